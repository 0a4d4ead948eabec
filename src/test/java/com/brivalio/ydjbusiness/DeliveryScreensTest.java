/*
 * Drives three delivery screens under Robolectric against a stubbed HTTP server and checks both
 * what each screen asks for and what it shows. Each test registers a canned JSON reply for a path,
 * builds the activity, then reads the recorded request's parameters and the text in views and list
 * rows. The ranking test depends on request order: it waits until a request with rankType 2 is
 * recorded before it reads the reloaded list.
 */
package com.brivalio.ydjbusiness;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivalio.stubs.HttpStandIn;
import com.brivalio.ydjbusiness.activity.DeliveryManHelp;
import com.brivalio.ydjbusiness.activity.DeliveryRanking;
import com.brivalio.ydjbusiness.activity.LogisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The delivery screens: an order's logistics, the couriers' ranking and help. */
public class DeliveryScreensTest extends ScreenTest {
    /**
     * Replies are registered under the full path with the merchants/ prefix, while recorded
     * requests are looked up by the part after it, so the constant holds only that part.
     */
    private static final String RANKING = "express/getDeliverymanRanking";

    @Test
    public void logisticsShowsTheCarrierAndTheTrack() {
        // The track list comes newest first, and the row checks below expect row 0 to show the
        // first entry and row 1 the second, so the screen keeps the server's order.
        server.reply("merchants/order/mfOrderFreightInfo", "{\"success\":true,\"obj\":{\"FRT_name\":\"顺丰速运\",\"MFO_freightNumber\":\"SF100\","
                + "\"FRT_phone\":\"95338\",\"FRT_status\":5,\"FRT_sendList\":[{\"FRT_sendAddress\":\"【深圳】派件中\","
                + "\"FRT_sendFTime\":\"2024-05-02 10:00\"},{\"FRT_sendAddress\":\"【广州】已发出\",\"FRT_sendFTime\":\"2024-05-01 18:00\"}]}}");
        LogisticsActivity a = Robolectric.buildActivity(LogisticsActivity.class, new Intent(app, LogisticsActivity.class)
                .putExtra("orderId", "O1").putExtra("goodsPic", server.base() + "upload/goods.png")).setup().get();
        HttpStandIn.Recorded r = served("order/mfOrderFreightInfo");
        assertEquals("O1", r.params.get("orderId"));
        // The intent carries only orderId and goodsPic, so the screen adds the session token
        // itself.
        assertEquals("t1", r.params.get("token"));
        assertEquals("派件中", text(a, R.id.status_name_tv));
        assertEquals("承运商家：顺丰速运", text(a, R.id.business_name_tv));
        assertEquals("运单编号：SF100", text(a, R.id.id_tv));
        assertEquals("官方电话：95338", text(a, R.id.business_phone_tv));
        assertEquals("【深圳】派件中", text(row(a, 0), R.id.address_tv));
        assertEquals("2024-05-01 18:00", text(row(a, 1), R.id.time_tv));
    }

    @Test
    public void rankingListsCouriersByOrdersOrByEarnings() {
        server.reply("merchants/" + RANKING, "{\"success\":true,\"dataList\":[{\"expressmanName\":\"赵六\",\"expressmanEarnings\":350,"
                + "\"finishAmount\":28},{\"expressmanName\":\"钱七\",\"expressmanEarnings\":300,\"finishAmount\":25}]}");
        DeliveryRanking a = Robolectric.buildActivity(DeliveryRanking.class).setup().get();
        HttpStandIn.Recorded r = served(RANKING);
        assertEquals("1", r.params.get("timeType"));
        assertEquals("1", r.params.get("rankType"));
        assertEquals("20", r.params.get("pageSize"));
        // Row 1 shows rank "2", its position plus one.
        assertEquals("2", text(row(a, 1), R.id.textview1));
        assertEquals("钱七", text(row(a, 1), R.id.textview2));
        // In order ranking, textview3 holds the earnings with "元;" and textview4 the finished
        // count; after switching, the two fields swap roles, e.g. 350 and "28单;" below.
        assertEquals("300元;", text(row(a, 1), R.id.textview3));
        assertEquals("25", text(row(a, 1), R.id.textview4));

        click(a, R.id.linelayout2);
        // The reload is asynchronous, so the test polls the last recorded request until rankType
        // turns to 2 before consuming it.
        waitFor(() -> "2".equals(server.last(RANKING).params.get("rankType")));
        served(RANKING);
        // The count stays 2, so switching replaces the list rather than appending to it.
        assertEquals(2, list(a.getWindow().getDecorView()).getAdapter().getCount());
        assertEquals("28单;", text(row(a, 0), R.id.textview3));
        assertEquals("350", text(row(a, 0), R.id.textview4));
        assertEquals("元", text(row(a, 0), R.id.textview5));
    }

    @Test
    public void courierHelpShowsTheRules() {
        DeliveryManHelp a = Robolectric.buildActivity(DeliveryManHelp.class).setup().get();
        assertEquals("配送说明", title(a));
        // The rules text is expected as the first child of the content view.
        TextView rules = (TextView) ((ViewGroup) shadowOf(a).getContentView()).getChildAt(0);
        assertTrue(rules.getText().toString().startsWith("1. 在首页点击“开工”后即可接收新任务"));
    }
}
