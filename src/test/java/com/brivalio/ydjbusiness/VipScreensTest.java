package com.brivalio.ydjbusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivalio.stubs.HttpStandIn;
import com.brivalio.ydjbusiness.activity.LableForCRM;
import com.brivalio.ydjbusiness.activity.MemberVisitActivity;
import com.brivalio.ydjbusiness.activity.MyMissionToFeedback;
import com.brivalio.ydjbusiness.activity.RecordVIPData;
import com.brivalio.ydjbusiness.activity.RecordVIPDataDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member (VIP/CRM) screens: health readings, visit records, task feedback and CRM tags. */
public class VipScreensTest extends ScreenTest {

    private static void assertSentAndClosed(Activity a) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void recordVipDataOpensTheChosenReadingForTheCard() {
        RecordVIPData a = Robolectric.buildActivity(RecordVIPData.class).setup().get();
        click(a, R.id.next_button);
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ed_card_num)).setText(" 8800 ");
        click(a, R.id.type_xinlv);
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.type_xinlv)).getCurrentTextColor());
        click(a, R.id.next_button);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordVIPDataDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8800", next.getStringExtra("cardNumber"));
        RecordVIPDataDetailActivity detail = Robolectric.buildActivity(RecordVIPDataDetailActivity.class, next).setup().get();
        assertEquals("心率", title(detail));
        assertEquals("bmp", text(detail, R.id.record_health_data_value_unit_tv));
    }

    @Test
    public void aBloodPressureReadingIsSentForTheMember() {
        server.reply("merchants/crm/addbloodpressure", "{\"success\":true,\"msg\":\"记录成功\"}");
        RecordVIPDataDetailActivity a = Robolectric.buildActivity(RecordVIPDataDetailActivity.class,
                new Intent(app, RecordVIPDataDetailActivity.class).putExtra("type", 4).putExtra("cardNumber", "8800")
                        .putExtra("name", "王五")).setup().get();
        assertEquals("血压", title(a));
        assertEquals("王五(卡号：8800)", text(a, R.id.record_health_data_nameandcardnumber_tv));
        assertEquals("收缩压", text(a, R.id.record_health_data_value_title_tv));
        assertEquals("舒张压", text(a, R.id.record_health_data_value1_title_tv));

        ((EditText) a.findViewById(R.id.record_health_data_value_et)).setText("120");
        click(a, R.id.record_health_data_value_comfrom_but);
        assertEquals("请输入血压数据", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.record_health_data_value1_et)).setText("80");
        ((EditText) a.findViewById(R.id.record_health_data_value_remark_et)).setText("饭后");
        click(a, R.id.record_health_data_value_comfrom_but);
        HttpStandIn.Recorded r = served("crm/addbloodpressure");
        assertEquals("120", r.params.get("sys"));
        assertEquals("80", r.params.get("dia"));
        assertEquals("8800", r.params.get("member_card"));
        assertEquals("饭后", r.params.get("remark"));
        assertEquals(text(a, R.id.record_health_data_value_time_tv), r.params.get("meTime"));
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
        assertSentAndClosed(a);
    }

    @Test
    public void aVisitRecordIsSentForTheCard() {
        server.reply("merchants/crm/addCrmInitiativeFeedback", "{\"success\":true}");
        MemberVisitActivity a = Robolectric.buildActivity(MemberVisitActivity.class,
                new Intent(app, MemberVisitActivity.class).putExtra("cardNumber", "8800")).setup().get();
        click(a, R.id.button);
        assertEquals("请选择回访选项", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) a.findViewById(R.id.rg1)).check(R.id.rb3);
        ((EditText) a.findViewById(R.id.remark_et)).setText(" 上周已在医院开药 ");
        click(a, R.id.button);
        HttpStandIn.Recorded r = served("crm/addCrmInitiativeFeedback");
        assertEquals("8800", r.params.get("memberCard"));
        assertEquals("2", r.params.get("feedbackType"));
        assertEquals("3", r.params.get("feedStatus"));
        assertEquals("上周已在医院开药", r.params.get("feedRemark"));
        assertSentAndClosed(a);
    }

    @Test
    public void taskFeedbackAsksForTheReminderDateThenSends() {
        server.reply("merchants/crm/addFeedBackMsg", "{\"success\":true}");
        MyMissionToFeedback a = Robolectric.buildActivity(MyMissionToFeedback.class,
                new Intent(app, MyMissionToFeedback.class).putExtra("taskId", 42)).setup().get();
        ((RadioGroup) a.findViewById(R.id.rg1)).check(R.id.rb4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rg2).getVisibility());
        ((RadioGroup) a.findViewById(R.id.rg2)).check(R.id.rb6);
        ((RadioGroup) a.findViewById(R.id.rg3)).check(R.id.rb10);
        click(a, R.id.button);
        assertEquals("请输入提醒日期", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.time_et)).setText("7");
        ((EditText) a.findViewById(R.id.remark_et)).setText("下周再联系");
        click(a, R.id.button);
        HttpStandIn.Recorded r = served("crm/addFeedBackMsg");
        assertEquals("42", r.params.get("taskId"));
        assertEquals("4", r.params.get("taskstatus"));
        assertEquals("2", r.params.get("reason"));
        assertEquals("1", r.params.get("follow_up_work"));
        assertEquals("7", r.params.get("remind_day"));
        assertEquals("下周再联系", r.params.get("remark"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertSentAndClosed(a);
    }

    @Test
    public void crmTagsHighlightTheChoiceAndSaveCloses() {
        LableForCRM a = Robolectric.buildActivity(LableForCRM.class).setup().get();
        assertEquals("CRM标签", title(a));
        click(a, R.id.shop_3);
        click(a, R.id.shop_1);
        click(a, R.id.disease_2);
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.shop_1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) a.findViewById(R.id.shop_3)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.disease_2)).getCurrentTextColor());
        clickMenu(a, "保存");
        assertTrue(a.isFinishing());
    }
}
