/*
 * Shows a member's basic details as rows in a BaseItemLayout and lets staff edit them. Each row's
 * right-hand text lives in rightTags at the row's position. refershData copies the host
 * VipDetailActivity's objBean into rightTags and rebuilds the layout through referitem. A click on
 * an editable row opens an editor, a sex dialog, a date picker or a staff picker. Every result
 * reaches intenet, which resends all editable fields with one replaced through
 * UrlConfig.UpdataCRMMemberInfo. A successful reply makes onSuccess call the activity's initData.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.EditActivity;
import com.brivalio.ydjbusiness.activity.RadioStaffActivity;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.activity.VipSignActivity;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.item.BaseItemLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 基本信息fragment
 */

public class VIPDetail_Fragment1 extends LXFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Bound by id, so it can still be null when refershData runs; refershData checks for that.
     */
    @BindView(id = R.id.item_layout)
    BaseItemLayout itemLayout;
    List<String> valueList = new ArrayList<>();
    /**
     * Built on the first birthday click and reused after that, so later opens keep the dialog's
     * earlier state.
     */
    private DatePickerDialog mDatePicker;
    private Calendar mCalendar;
    /**
     * Created once on the first sex-row click. Each show() builds a new dialog from this same
     * builder.
     */
    private AlertDialog.Builder dialog; //性别弹窗
    /**
     * Set from RadioStaffActivity's result (request code 29) and read by intenet only for that
     * code.
     */
    private String employeeCode;
    private String employeeName;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment1_vipdetail, container, false);
    }

    @Override
    protected void initWidget() {
        // Builds the rows with empty right-hand texts; the member values arrive later through
        // refershData.
        referitem();
    }

    /**
     * If the activity has no objBean yet, the rows stay blank until refershData runs.
     */
    @Override
    protected void initData() {
        // The member's reply may have come before this page's view was made.
        if (((VipDetailActivity) context).objBean != null) {
            refershData();
        }
    }

    @Override
    protected void initEvent() {
        // Read only when the date picker is first built, so the picker opens on the current date
        // rather than the member's birthday.
        mCalendar = Calendar.getInstance();
        // Each position is both the index into crm_vip_info_title and rightTags and the request
        // code for its edit. This lets onActivityResult pass requestCode straight to intenet as
        // the field selector.
        itemLayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent(context, EditActivity.class);
                if (position == 2) { // VIP姓名
                    // Editing is allowed only when the activity holds a non-empty cardNumber;
                    // otherwise the click does nothing.
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        // The editor's title is the label of the row that was clicked.
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 2);
                    }
                } else if (position == 3) { // VIP昵称
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 3);
                    }
                } else if (position == 4) { // VIP性别
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        if (dialog == null) {
                            String[] sexString = new String[]{"男", "女"};
                            dialog = new AlertDialog.Builder(context);
                            dialog.setItems(sexString, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Item 0 sends "男" and any other item sends "女", both as field
                                    // 4. No activity result is involved.
                                    if (which == 0) {
                                        intenet(4, "男");
                                    } else {
                                        intenet(4, "女");
                                    }
                                }
                            });
                        }
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                } else if (position == 5) { // VIP 生日
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        if (mDatePicker == null) {
                            // This fragment is the OnDateSetListener, so the chosen date reaches
                            // onDateSet.
                            mDatePicker = new DatePickerDialog(context, VIPDetail_Fragment1.this,
                                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                        }
                        mDatePicker.show();
                    }
                } else if (position == 6) {//手机
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 6);
                    }
                } else if (position == 7) {//座机
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 7);
                    }
                } else if (position == 8) { // VIP身份证号
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 8);
                    }
                } else if (position == 9) { // VIP医保信息
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 9);
                    }
                } else if (position == 10) { // VIP所在区域
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 10);
                    }
                } else if (position == 11) { // VIP地址
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        i.putExtra("title", context.getResources().getStringArray(R.array.crm_vip_info_title)[position]);
                        startActivityForResult(i, 11);
                    }
                } else if (position == 12 || position == 13 || position == 14 || position == 15 || position == 16 || position == 17) {//不能响应
                } else if (position == 18 || position == 19 || position == 20 || position == 21) {//签约相关
                    // Signing rows are gated on vipId, not cardNumber. They start from the
                    // activity, so the result goes to the activity and not to this fragment, even
                    // though code 4 is also the sex field here.
                    if (TextUtils.notEmpty(((VipDetailActivity) context).vipId)) {
                        Intent intent = new Intent();
                        intent.putExtra("vipId", ((VipDetailActivity) context).vipId);
                        intent.setClass(context, VipSignActivity.class);
                        context.startActivityForResult(intent, 4);
                    }
                } else if (position == 29) {//选择员工
                    if (TextUtils.notEmpty(((VipDetailActivity) context).cardNumber)) {
                        Intent intent = new Intent();
                        intent.setClass(context, RadioStaffActivity.class);
                        // Started from the fragment, so the result comes back to onActivityResult
                        // with code 29.
                        startActivityForResult(intent, 29);
                    }
                }
            }
        });
    }

    /**
     * Thirty slots, one per row, with the index equal to the row position. Header rows 0, 12, 18
     * and 22 are never filled, so they stay "".
     */
    String[] rightTags = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * All zeros, one per row, so no row gets an icon.
     */
    Integer[] picids = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Rebuilds the whole layout from the current arrays. tagItems are section header rows: 25
     * high, tinted background, size-12 hint text and a top margin of 10. Only the showArrow rows
     * get the arrow icon.
     */
    public void referitem() {
        int[] tagItems = new int[]{0, 12, 18, 22};
        int[] showArrow = new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 18, 29};
        itemLayout.setValueList(Arrays.asList(context.getResources().getStringArray(R.array.crm_vip_info_title)))
                .setResIdList(Arrays.asList(picids))
                .setItemRightText(Arrays.asList(rightTags))
                .setArrowResId(showArrow, R.mipmap.youjiantou2)
                .setItemMode(BaseItemLayout.Mode.TXT)
                .setItemHeight(tagItems, 25)
                .setItemBackground(tagItems, R.color.color_fafafa)
                .setTextSize(tagItems, 12)
                .setTextColor(tagItems, R.color.textcolor_hint)
                .setItemMarginTop(0)
                .setRightText(false)
                .setItemMarginTop(tagItems, 10)
                .create();
    }

    public void refershData() {
        if (itemLayout != null) {//避免空指针
            // objBean must be non-null here; initData checks this before calling.
            VipDetailActivity.JsonBean.DataBean obj = ((VipDetailActivity) context).objBean;
            rightTags[1] = obj.getCardNumber();
            rightTags[2] = obj.getMemberName();
            rightTags[3] = obj.getNotename();
            // Only 1 shows "男". Any other value, 0 included, shows "女".
            if (obj.getMemberSex() == 1) {
                rightTags[4] = "男";
            } else {
                rightTags[4] = "女";
            }
            rightTags[5] = obj.getMemberBirthday();
            rightTags[6] = obj.getMobliePhone();
            rightTags[7] = obj.getPhoneNumber();
            // Keeps all but the last four characters, so "ABCDEFGH" becomes "ABCD****". An ID of
            // four characters or fewer, or an empty one, is shown as is.
            if (TextUtils.notEmpty(obj.getIDCard()) && obj.getIDCard().length() > 4) {
                String personID = obj.getIDCard();
                rightTags[8] = personID.substring(0, personID.length() - 4) + "****";
            } else {
                rightTags[8] = obj.getIDCard();
            }
            rightTags[9] = obj.getMedicareMessage();
            rightTags[10] = obj.getArea();
            rightTags[11] = obj.getMemberAddress();
            rightTags[13] = obj.getAgeTag();
            rightTags[14] = obj.getJobTag();
            rightTags[15] = obj.getShoppingTag();
            rightTags[16] = obj.getLifeTag();
            rightTags[17] = obj.getBodyType();


            // Tag names are grouped by type 1, 2 and 3 into rows 19, 20 and 21; other types are
            // dropped. Each name gets a trailing comma, and the last one is cut off, so type-1
            // tags "a" and "b" give "a,b,", which becomes "a,b".
            if (obj.getMemberTagList() != null && !obj.getMemberTagList().isEmpty()) {
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                StringBuilder sb3 = new StringBuilder();
                for (VipDetailActivity.JsonBean.DataBean.MemberTagListBean memberTagListBean : obj.getMemberTagList()) {
                    if (memberTagListBean.getType() == 1) {
                        sb1.append(memberTagListBean.getTagName()).append(",");
                    } else if (memberTagListBean.getType() == 2) {
                        sb2.append(memberTagListBean.getTagName()).append(",");
                    } else if (memberTagListBean.getType() == 3) {
                        sb3.append(memberTagListBean.getTagName()).append(",");
                    }
                }
                if (sb1.toString().length() > 0) {
                    rightTags[19] = sb1.toString().substring(0, sb1.length() - 1);
                } else {
                    rightTags[19] = "";
                }
                if (sb2.toString().length() > 0) {
                    rightTags[20] = sb2.toString().substring(0, sb2.length() - 1);
                } else {
                    rightTags[20] = "";
                }
                if (sb3.toString().length() > 0) {
                    rightTags[21] = sb3.toString().substring(0, sb3.length() - 1);
                } else {
                    rightTags[21] = "";
                }
            } else {
                rightTags[19] = "";
                rightTags[20] = "";
                rightTags[21] = "";
            }

            // Concatenated with "" so the number shows as text.
            rightTags[23] = "" + obj.getIntegral();
            rightTags[24] = obj.getWxMember();
            rightTags[25] = obj.getCreateTime();
            rightTags[26] = obj.getRegisterSource();
            rightTags[27] = obj.getStartStore();
            rightTags[28] = obj.getRecommendEmployee();

            // Shown as "name(code)" only when there is a code; otherwise the row is blank.
            if(TextUtils.notEmpty(obj.getHealthEmployeeCode())){
                rightTags[29] = obj.getHealthEmployeeName()+"("+obj.getHealthEmployeeCode()+")";
            } else {
                rightTags[29] = "";
            }
            // Needed because the layout copies the texts only when it is rebuilt.
            referitem();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled edits send nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The staff picker returns employeeName and employeeCode. Every other editor returns a
            // "content" extra, and an empty one sends nothing.
            if (requestCode == 29) {//选择员工
                if (data != null) {
                    employeeName = data.getStringExtra("employeeName");
                    employeeCode = data.getStringExtra("employeeCode");
                    if (TextUtils.notEmpty(employeeCode)) {
                        // Content is "" because the employee values travel in the fields, not in
                        // content.
                        intenet(requestCode,"");
                    }
                }
            } else {
                if (data != null) {
                    String content = data.getStringExtra("content");
                    if (TextUtils.notEmpty(content)) {
                        intenet(requestCode, content);
                    }
                }
            }


        }
    }

    @Override
    public void onSuccess(String url, String t, String sign) {
        super.onSuccess(url, t, sign);
        // job is read after super.onSuccess. Only a successful reply makes the activity run
        // initData again.
        if (job.isSuccess()) {
            ((VipDetailActivity) context).initData();
        }
    }

    /**
     * Starts from the values now shown, replaces only the field picked by requestCode, and sends
     * them all. Every unchanged field is therefore resent as it stands.
     */
    private void intenet(int requestCode, String content) {
        String text2 = rightTags[2];
        String text3 = rightTags[3];
        String text4 = rightTags[4];
        // The birthday is sent as the bean's timestamp, not the displayed date text.
        String text5 = "" + ((VipDetailActivity) context).objBean.getMemberBirthdayTimestamp();
        String text6 = rightTags[6];
        String text7 = rightTags[7];
        // Taken from the bean because rightTags[8] holds the masked "****" form, which would
        // otherwise be sent back.
        String text8 = ((VipDetailActivity) context).objBean.getIDCard();
        String text9 = rightTags[9];
        String text10 = rightTags[10];
        String text11 = rightTags[11];
        if (requestCode == 2) {//姓名
            text2 = content;
        }
        if (requestCode == 3) {//昵称
            text3 = content;
        }
        if (requestCode == 4) {//性别
            text4 = content;
        }
        if (requestCode == 5) {//生日
            // content is the "year-month-day" text built in onDateSet.
            text5 = DateUtils.getlongTime("yyyy-MM-dd", content);
        }
        if (requestCode == 6) {//手机
            text6 = content;
        }
        if (requestCode == 7) {//座机
            text7 = content;
        }
        if (requestCode == 8) {//身份证
            text8 = content;
        }
        if (requestCode == 9) {//医保信息
            text9 = content;
        }
        if (requestCode == 10) {//地区
            text10 = content;
        }
        if (requestCode == 11) {//详细地址
            text11 = content;
        }
        // Only the staff request sends the newly picked employee. Every other request resends the
        // bean's current health employee code and name.
        if (requestCode == 29) {//员工工号
            if (TextUtils.notEmpty(employeeCode)) {
                // The last argument tags the request with content and code, for example "女,4".
                UrlConfig.UpdataCRMMemberInfo(context.userBean.getToken(), rightTags[1], text2, text3, text4, text5, text6,
                        text7, text8, text9, text10, text11,
                        employeeCode,employeeName,kJHttp, VIPDetail_Fragment1.this, content + "," + requestCode);
            }
        } else {
            UrlConfig.UpdataCRMMemberInfo(context.userBean.getToken(), rightTags[1], text2, text3, text4, text5, text6,
                    text7, text8, text9, text10, text11,
                    ((VipDetailActivity) context).objBean.getHealthEmployeeCode(),
                    ((VipDetailActivity) context).objBean.getHealthEmployeeName(), kJHttp, VIPDetail_Fragment1.this, content + "," + requestCode);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePickerDialog months start at 0, hence the +1. 5 March 2020 gives monthOfYear 2 and
        // the text "2020-3-5", with no zero padding.
        intenet(5, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
