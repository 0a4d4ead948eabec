/*
 * Shows a member's details read-only as rows in a BaseItemLayout, labelled by vip_info_title. The
 * right-hand texts are in rightTags, indexed by row. refershData fills them from the host
 * VipDetailActivity's objBean and rebuilds the rows through referitem. Only the three signing rows
 * respond to clicks, opening VipSignActivity. A successful reply makes the activity run initData
 * again.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.EditActivity;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.activity.VipSignActivity;
import com.brivalio.ydjbusiness.widget.item.BaseItemLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class VIPDetail_Fragment4 extends LXFragment implements DatePickerDialog.OnDateSetListener {
    @BindView(id = R.id.item_layout)
    BaseItemLayout itemLayout;
    List<String> valueList = new ArrayList<>();
    private DatePickerDialog mDatePicker;
    private Calendar mCalendar;
    private AlertDialog.Builder dialog;
    private String employeeCode;
    private String employeeName;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment1_vipdetail, container, false);
    }

    @Override
    protected void initWidget() {
        referitem();
    }

    @Override
    protected void initData() {
        // The member's reply may have come before this page's view was made.
        if (((VipDetailActivity) context).objBean != null) {
            // Without an objBean in the activity, the rows stay blank until refershData runs.
            refershData();
        }
    }

    @Override
    protected void initEvent() {
        mCalendar = Calendar.getInstance();
        itemLayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent(context, EditActivity.class);
                // Only rows 10 to 12 respond, and only when the activity has a non-empty vipId.
                // The signing screen starts from the activity with code 4, so its result goes to
                // the activity.
                if (position == 10 || position == 11 || position == 12) {//签约相关
                    if (TextUtils.notEmpty(((VipDetailActivity) context).vipId)) {
                        Intent intent = new Intent();
                        intent.putExtra("vipId", ((VipDetailActivity) context).vipId);
                        intent.setClass(context, VipSignActivity.class);
                        context.startActivityForResult(intent, 4);
                    }
                }
            }
        });
    }

    /**
     * Nineteen slots, one per row. Header rows 0, 9 and 13 are never filled and stay "".
     */
    String[] rightTags = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * All zeros, one per row, so no row gets an icon.
     */
    Integer[] picids = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Rebuilds the layout from the arrays. Rows 0, 9 and 13 get header styling, and only the
     * signing rows 10 to 12 get the arrow.
     */
    public void referitem() {
        int[] tagItems = new int[]{0, 9, 13};
        int[] showArrow = new int[]{10,11,12};
        itemLayout.setValueList(Arrays.asList(context.getResources().getStringArray(R.array.vip_info_title)))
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
            // Only 1 shows "男"; any other value shows "女".
            if (obj.getMemberSex() == 1) {
                rightTags[4] = "男";
            } else {
                rightTags[4] = "女";
            }
            rightTags[5] = obj.getMemberBirthday();
            rightTags[6] = obj.getMobliePhone();
            // Masks all but the first length-4 characters, so "ABCDEFGH" becomes "ABCD****". IDs
            // of four characters or fewer show unchanged.
            if (TextUtils.notEmpty(obj.getIDCard()) && obj.getIDCard().length() > 4) {
                String personID = obj.getIDCard();
                rightTags[7] = personID.substring(0, personID.length() - 4) + "****";
            } else {
                rightTags[7] = obj.getIDCard();
            }
            rightTags[8] = obj.getMemberAddress();


            // Tag names of types 1, 2 and 3 go to rows 10, 11 and 12, joined by commas with the
            // final comma cut off. Other types are dropped, and an empty or null list blanks all
            // three rows.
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
                    rightTags[10] = sb1.toString().substring(0, sb1.length() - 1);
                } else {
                    rightTags[10] = "";
                }
                if (sb2.toString().length() > 0) {
                    rightTags[11] = sb2.toString().substring(0, sb2.length() - 1);
                } else {
                    rightTags[11] = "";
                }
                if (sb3.toString().length() > 0) {
                    rightTags[12] = sb3.toString().substring(0, sb3.length() - 1);
                } else {
                    rightTags[12] = "";
                }
            } else {
                rightTags[10] = "";
                rightTags[11] = "";
                rightTags[12] = "";
            }

            // Concatenated with "" so the number shows as text.
            rightTags[14] = "" + obj.getIntegral();
            rightTags[15] = obj.getCreateTime();
            rightTags[16] = obj.getRegisterSource();
            rightTags[17] = obj.getStartStore();
            rightTags[18] = obj.getRecommendEmployee();
            // Rebuilds the layout so the new texts appear.
            referitem();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSuccess(String url, String t, String sign) {
        super.onSuccess(url, t, sign);
        // job is read after super.onSuccess. A successful reply makes the activity run initData
        // again.
        if (job.isSuccess()) {
            ((VipDetailActivity) context).initData();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
}
