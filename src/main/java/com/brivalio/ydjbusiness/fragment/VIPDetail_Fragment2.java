/*
 * Shows one member's latest health readings in 21 rows and opens the detailed record for a tapped
 * row. The host must be a VipDetailActivity. initData and intenet read its objBean for the card
 * number and getMerCode() and send the request through UrlConfig.VipDAdetail. onSuccess parses the
 * reply into JsonObj, keeps it in mData and, while the bound views still exist, calls refershUI.
 * refershUI reads only the first health entry and fills each row's value, time and, for most rows,
 * a coloured label. A tap on a row calls widgetClick, which starts HealthRecordActivity; on return
 * with request code 1, onActivityResult sends the request again.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.HealthRecordActivity;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.List;

/**
 * Uses the inherited context, kJHttp and job members and fills in LXFragment's inflaterView,
 * initWidget and initData hooks. context must be a VipDetailActivity, since every method that
 * reads member data casts it to that type.
 */
public class VIPDetail_Fragment2 extends LXFragment {

    /**
     * Each row has four bound views: value, time, type label and the clickable container. The
     * fields stay package-private so the binder can assign them, and they are null before binding
     * and after onDestroyView.
     */
    @Bind(R.id.vip_attribute1_value)
    TextView vipAttribute1Value;
    @Bind(R.id.vip_attribute1_time)
    TextView vipAttribute1Time;
    @Bind(R.id.vip_attribute1_type)
    TextView vipAttribute1type;
    @Bind(R.id.vip_attribute1_ll)
    LinearLayout vipAttribute1Ll;
    @Bind(R.id.vip_attribute2_value)
    TextView vipAttribute2Value;
    @Bind(R.id.vip_attribute2_time)
    TextView vipAttribute2Time;
    @Bind(R.id.vip_attribute2_type)
    TextView vipAttribute2type;
    @Bind(R.id.vip_attribute2_ll)
    LinearLayout vipAttribute2Ll;
    @Bind(R.id.vip_attribute3_value)
    TextView vipAttribute3Value;
    @Bind(R.id.vip_attribute3_time)
    TextView vipAttribute3Time;
    @Bind(R.id.vip_attribute3_type)
    TextView vipAttribute3type;
    @Bind(R.id.vip_attribute3_ll)
    LinearLayout vipAttribute3Ll;
    @Bind(R.id.vip_attribute4_value)
    TextView vipAttribute4Value;
    @Bind(R.id.vip_attribute4_time)
    TextView vipAttribute4Time;
    @Bind(R.id.vip_attribute4_type)
    TextView vipAttribute4type;
    @Bind(R.id.vip_attribute4_ll)
    LinearLayout vipAttribute4Ll;
    /**
     * Rows 5 and 6 show sys and dia of one blood pressure reading, labelled from the two halves of
     * a slash-separated type string.
     */
    @Bind(R.id.vip_attribute5_value)
    TextView vipAttribute5Value;
    @Bind(R.id.vip_attribute5_time)
    TextView vipAttribute5Time;
    @Bind(R.id.vip_attribute5_type)
    TextView vipAttribute5type;
    @Bind(R.id.vip_attribute5_ll)
    LinearLayout vipAttribute5Ll;
    @Bind(R.id.vip_attribute6_value)
    TextView vipAttribute6Value;
    @Bind(R.id.vip_attribute6_time)
    TextView vipAttribute6Time;
    @Bind(R.id.vip_attribute6_type)
    TextView vipAttribute6type;
    @Bind(R.id.vip_attribute6_ll)
    LinearLayout vipAttribute6Ll;
    @Bind(R.id.vip_attribute7_value)
    TextView vipAttribute7Value;
    @Bind(R.id.vip_attribute7_time)
    TextView vipAttribute7Time;
    @Bind(R.id.vip_attribute7_type)
    TextView vipAttribute7type;
    @Bind(R.id.vip_attribute7_ll)
    LinearLayout vipAttribute7Ll;
    @Bind(R.id.vip_attribute8_value)
    TextView vipAttribute8Value;
    @Bind(R.id.vip_attribute8_time)
    TextView vipAttribute8Time;
    @Bind(R.id.vip_attribute8_type)
    TextView vipAttribute8type;
    @Bind(R.id.vip_attribute8_ll)
    LinearLayout vipAttribute8Ll;
    /**
     * Rows 9 to 15 are blood sugar slots, picked by vagueTimePoint 1 to 7 of each entry in the
     * blood sugar list.
     */
    @Bind(R.id.vip_attribute9_value)
    TextView vipAttribute9Value;
    @Bind(R.id.vip_attribute9_time)
    TextView vipAttribute9Time;
    @Bind(R.id.vip_attribute9_type)
    TextView vipAttribute9type;
    @Bind(R.id.vip_attribute9_ll)
    LinearLayout vipAttribute9Ll;
    @Bind(R.id.vip_attribute10_value)
    TextView vipAttribute10Value;
    @Bind(R.id.vip_attribute10_time)
    TextView vipAttribute10Time;
    @Bind(R.id.vip_attribute10_type)
    TextView vipAttribute10type;
    @Bind(R.id.vip_attribute10_ll)
    LinearLayout vipAttribute10Ll;
    /**
     * From row 11 the fields are declared type before time; each field has its own id, so this
     * order does not affect binding.
     */
    @Bind(R.id.vip_attribute11_value)
    TextView vipAttribute11Value;
    @Bind(R.id.vip_attribute11_type)
    TextView vipAttribute11type;
    @Bind(R.id.vip_attribute11_time)
    TextView vipAttribute11Time;
    @Bind(R.id.vip_attribute11_ll)
    LinearLayout vipAttribute11Ll;
    @Bind(R.id.vip_attribute12_value)
    TextView vipAttribute12Value;
    @Bind(R.id.vip_attribute12_type)
    TextView vipAttribute12type;
    @Bind(R.id.vip_attribute12_time)
    TextView vipAttribute12Time;
    @Bind(R.id.vip_attribute12_ll)
    LinearLayout vipAttribute12Ll;
    @Bind(R.id.vip_attribute13_value)
    TextView vipAttribute13Value;
    @Bind(R.id.vip_attribute13_type)
    TextView vipAttribute13type;
    @Bind(R.id.vip_attribute13_time)
    TextView vipAttribute13Time;
    @Bind(R.id.vip_attribute13_ll)
    LinearLayout vipAttribute13Ll;
    @Bind(R.id.vip_attribute14_value)
    TextView vipAttribute14Value;
    @Bind(R.id.vip_attribute14_type)
    TextView vipAttribute14type;
    @Bind(R.id.vip_attribute14_time)
    TextView vipAttribute14Time;
    @Bind(R.id.vip_attribute14_ll)
    LinearLayout vipAttribute14Ll;
    @Bind(R.id.vip_attribute15_value)
    TextView vipAttribute15Value;
    @Bind(R.id.vip_attribute15_type)
    TextView vipAttribute15type;
    @Bind(R.id.vip_attribute15_time)
    TextView vipAttribute15Time;
    @Bind(R.id.vip_attribute15_ll)
    LinearLayout vipAttribute15Ll;
    /**
     * Rows 16 to 21 each show one reading with an mmol/L suffix, plus a label and colour.
     */
    @Bind(R.id.vip_attribute16_value)
    TextView vipAttribute16Value;
    @Bind(R.id.vip_attribute16_type)
    TextView vipAttribute16type;
    @Bind(R.id.vip_attribute16_time)
    TextView vipAttribute16Time;
    @Bind(R.id.vip_attribute16_ll)
    LinearLayout vipAttribute16Ll;
    @Bind(R.id.vip_attribute17_value)
    TextView vipAttribute17Value;
    @Bind(R.id.vip_attribute17_type)
    TextView vipAttribute17type;
    @Bind(R.id.vip_attribute17_time)
    TextView vipAttribute17Time;
    @Bind(R.id.vip_attribute17_ll)
    LinearLayout vipAttribute17Ll;
    @Bind(R.id.vip_attribute18_value)
    TextView vipAttribute18Value;
    @Bind(R.id.vip_attribute18_type)
    TextView vipAttribute18type;
    @Bind(R.id.vip_attribute18_time)
    TextView vipAttribute18Time;
    @Bind(R.id.vip_attribute18_ll)
    LinearLayout vipAttribute18Ll;
    @Bind(R.id.vip_attribute19_value)
    TextView vipAttribute19Value;
    @Bind(R.id.vip_attribute19_type)
    TextView vipAttribute19type;
    @Bind(R.id.vip_attribute19_time)
    TextView vipAttribute19Time;
    @Bind(R.id.vip_attribute19_ll)
    LinearLayout vipAttribute19Ll;
    @Bind(R.id.vip_attribute20_value)
    TextView vipAttribute20Value;
    @Bind(R.id.vip_attribute20_type)
    TextView vipAttribute20type;
    @Bind(R.id.vip_attribute20_time)
    TextView vipAttribute20Time;
    @Bind(R.id.vip_attribute20_ll)
    LinearLayout vipAttribute20Ll;
    @Bind(R.id.vip_attribute21_value)
    TextView vipAttribute21Value;
    @Bind(R.id.vip_attribute21_type)
    TextView vipAttribute21type;
    @Bind(R.id.vip_attribute21_time)
    TextView vipAttribute21Time;
    @Bind(R.id.vip_attribute21_ll)
    LinearLayout vipAttribute21Ll;
    /**
     * Holds the last reply object whose health list was non-empty; it starts null and is replaced
     * only in onSuccess. It outlives onDestroyView, but refershUI reads it only when called from
     * onSuccess.
     */
    private JsonObj.ObjBean mData;

    /**
     * Inflates with attachToRoot false, so container only supplies layout parameters and the view
     * is returned unattached.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment2_vipdetail, container, false);
    }

    /**
     * Left empty: the views are set up by binding and are filled only by refershUI.
     */
    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {
        // The member's reply may have come before this page's view was made: ask then, as
        // VipDetailActivity.refershUI does, for a member with a card number.
        VipDetailActivity.JsonBean.DataBean obj = ((VipDetailActivity) context).objBean;
        // When obj is null or its card number fails TextUtils.notEmpty, no request is sent and no
        // toast appears, so the rows keep the text the layout gave them.
        if (obj != null && TextUtils.notEmpty(obj.getCardNumber())) {
            // intenet repeats its own checks before sending; the reply arrives later in onSuccess.
            intenet();
        }
    }

    /**
     * Requests the health data for the card number of the host's member. A null or empty card
     * number shows a toast and sends no request. Before the view is made it sends nothing:
     * initData asks then. This method also runs on every return from HealthRecordActivity started
     * with request code 1.
     */
    public void intenet() {
        // Returns quietly whenever context is null, before any cast or toast.
        if (context == null) return;
        // A null or "" card number shows the toast "该用户非会员！" ("this user is not a member") and
        // sends nothing. Any other string, even one made only of spaces, goes on to the request.
        if (((VipDetailActivity) context).objBean.getCardNumber() == null || ((VipDetailActivity) context).objBean.getCardNumber().equals("")) {
            context.showShortToast("该用户非会员！");
            return;
        }

        if (((VipDetailActivity) context).objBean != null) {
            // getMerCode(), the card number and the token are read fresh on each call, so a reload
            // after HealthRecordActivity uses the host's current member and user.
            String mercode = ((VipDetailActivity) context).objBean.getMerCode();
            String memberCard = ((VipDetailActivity) context).objBean.getCardNumber();
            // Passes kJHttp and this fragment; the fragment's onSuccess handles the reply to this
            // request.
            UrlConfig.VipDAdetail(mercode, context.userBean.getToken(), memberCard, kJHttp, this);
        }
    }

    /**
     * Turns any text that TextUtils.notEmpty rejects into the "--" placeholder that refershUI
     * writes for missing readings, and returns all other text unchanged.
     */
    private String filterText(String text) {
        return !TextUtils.notEmpty(text) ? "--" : text;
    }

    /**
     * Called only from onSuccess, after mData is set and while the views are bound. Most rows show
     * the value plus a unit and the time when both pass TextUtils.notEmpty, and otherwise show
     * "--" with an empty time and label. For example, height "172" with a time gives "172 cm", but
     * height "172" with an empty time gives "--". The blood pressure and blood sugar rows have no
     * such reset and keep older text when their data is missing.
     */
    private void refershUI() {
        // Only a present but empty list skips the refresh
        if (mData != null && mData.getHealthDataList() != null && mData.getHealthDataList().isEmpty()) {
            return;
        }
        // Only index 0 is shown; any further entries in the list are ignored.
        JsonObj.ObjBean.HealthDataListBean healthList = mData.getHealthDataList().get(0);

        // Row 1 needs both the reading and its time; a reading without a time is shown as missing.
        if (TextUtils.notEmpty(healthList.getHeight()) && TextUtils.notEmpty(healthList.getHeight_time())) {
            vipAttribute1Value.setText(healthList.getHeight() + " cm");
            vipAttribute1Time.setText(healthList.getHeight_time());
        } else {
            vipAttribute1Value.setText("--");
            vipAttribute1Time.setText("");
        }
        if (TextUtils.notEmpty(healthList.getWeight()) && TextUtils.notEmpty(healthList.getWeight_time())) {
            vipAttribute2Value.setText(healthList.getWeight() + " Kg");
            vipAttribute2Time.setText(healthList.getWeight_time());
        } else {
            vipAttribute2Value.setText("--");
            vipAttribute2Time.setText("");
        }
        // Row 3 also sets its label from getTemperatureType and its colour from
        // getTemperatureTypeValue. On the missing branch the label text is cleared, but its colour
        // stays as it was.
        if (TextUtils.notEmpty(healthList.getTemperature()) && TextUtils.notEmpty(healthList.getTemperature_time())) {
            vipAttribute3Value.setText(healthList.getTemperature() + " ℃");
            vipAttribute3Time.setText(healthList.getTemperature_time());
            vipAttribute3type.setText(healthList.getTemperatureType());
            vipAttribute3type.setTextColor(getTextColor(healthList.getTemperatureTypeValue()));
        } else {
            vipAttribute3Value.setText("--");
            vipAttribute3Time.setText("");
            vipAttribute3type.setText("");
        }
        // Row 4, like rows 1 and 2, never touches its type label.
        if (TextUtils.notEmpty(healthList.getStep_count()) && TextUtils.notEmpty(healthList.getStep_count_time())) {
            vipAttribute4Value.setText(healthList.getStep_count() + " 步");
            vipAttribute4Time.setText(healthList.getStep_count_time());
        } else {
            vipAttribute4Value.setText("--");
            vipAttribute4Time.setText("");
        }
        // Blood pressure fills two rows and has no else branch. When sys or either type string is
        // missing, rows 5 and 6 keep whatever they showed before; dia is never checked on its own.
        if (TextUtils.notEmpty(healthList.getSys()) && healthList.getBloodpressureType() != null
                && healthList.getBloodpressureTypeValue() != null) {
            // split takes a regular expression, but "/" has no special meaning in one, so "a/b"
            // gives two parts. A trailing slash, as in "a/", gives just one part because split
            // drops trailing empty strings, and the length check below then fails.
            String[] types = healthList.getBloodpressureType().split("/");
            String[] typevs = healthList.getBloodpressureTypeValue().split("/");
            // Unless both the label and the value string split into exactly two parts, rows 5 and 6
            // are left as they were, values included.
            if (types.length == 2 && typevs.length == 2) {
                // Both rows show the one bloodpressure_time. Row 5 takes its label and colour from
                // the first halves of the two strings, and row 6 from the second halves. For
                // example, labels "x/y" with codes "2/3" colour row 5 #ff6262 and row 6 #55c5ff.
                vipAttribute5Value.setText(healthList.getSys() + " mm/Hg");
                vipAttribute5Time.setText(healthList.getBloodpressure_time());
                vipAttribute5type.setText(types[0]);
                vipAttribute5type.setTextColor(getTextColor(typevs[0]));
                vipAttribute6Value.setText(healthList.getDia() + " mm/Hg");
                vipAttribute6Time.setText(healthList.getBloodpressure_time());
                vipAttribute6type.setText(types[1]);
                vipAttribute6type.setTextColor(getTextColor(typevs[1]));
            }
        }
        // Rows 7 and 8 follow the row 3 pattern, with the label and colour taken from their own
        // Type and TypeValue getters.
        if (TextUtils.notEmpty(healthList.getHeart_rate()) && TextUtils.notEmpty(healthList.getHeart_rate_time())) {
            vipAttribute7Value.setText(healthList.getHeart_rate() + " bmp");
            vipAttribute7Time.setText(healthList.getHeart_rate_time());
            vipAttribute7type.setText(healthList.getHeartRateType());
            vipAttribute7type.setTextColor(getTextColor(healthList.getHeartRateTypeValue()));
        } else {
            vipAttribute7Value.setText("--");
            vipAttribute7Time.setText("");
            vipAttribute7type.setText("");
        }
        if (TextUtils.notEmpty(healthList.getApo()) && TextUtils.notEmpty(healthList.getApo_time())) {
            vipAttribute8Value.setText(healthList.getApo() + " %bmp");
            vipAttribute8Time.setText(healthList.getApo_time());
            vipAttribute8type.setText(healthList.getApoType());
            vipAttribute8type.setTextColor(getTextColor(healthList.getApoTypeValue()));
        } else {
            vipAttribute8Value.setText("--");
            vipAttribute8Time.setText("");
            vipAttribute8type.setText("");
        }
        // The blood sugar rows have no reset. A row keeps its earlier text when the list holds no
        // entry with that row's vagueTimePoint and a non-empty bloodsugar value.
        if (healthList.getBloodsugarTypeDataList() != null && !healthList.getBloodsugarTypeDataList().isEmpty()) {
            List<JsonObj.ObjBean.HealthDataListBean.BloodsugarTypeDataListBean> bslist = healthList.getBloodsugarTypeDataList();
            // Entries are visited in list order, so when two share a vagueTimePoint the later one
            // wins. A point outside 1 to 7, such as 0 for an entry left without one, matches no
            // row.
            for (int i = 0; i < bslist.size(); i++) {
                // vagueTimePoint n, from 1 to 7, selects row n + 8; for example, 3 selects row 11.
                if (bslist.get(i).getVagueTimePoint() == 1) {
                    if (TextUtils.notEmpty(bslist.get(i).getBloodsugar())) {
                        vipAttribute9Value.setText(bslist.get(i).getBloodsugar() + " mmol/L");
                        vipAttribute9Time.setText(bslist.get(i).getBloodsugar_time());
                        // bloodpressureType and bloodpressureTypeValue of the blood sugar entry
                        // give this row its label and colour code.
                        vipAttribute9type.setText(bslist.get(i).getBloodpressureType());
                        vipAttribute9type.setTextColor(getTextColor(bslist.get(i).getBloodpressureTypeValue()));
                    }
                } else if (bslist.get(i).getVagueTimePoint() == 2) {
                    if (TextUtils.notEmpty(bslist.get(i).getBloodsugar())) {
                        vipAttribute10Value.setText(bslist.get(i).getBloodsugar() + " mmol/L");
                        vipAttribute10Time.setText(bslist.get(i).getBloodsugar_time());
                        vipAttribute10type.setText(bslist.get(i).getBloodpressureType());
                        vipAttribute10type.setTextColor(getTextColor(bslist.get(i).getBloodpressureTypeValue()));
                    }
                } else if (bslist.get(i).getVagueTimePoint() == 3) {
                    if (TextUtils.notEmpty(bslist.get(i).getBloodsugar())) {
                        vipAttribute11Value.setText(bslist.get(i).getBloodsugar() + " mmol/L");
                        vipAttribute11Time.setText(bslist.get(i).getBloodsugar_time());
                        vipAttribute11type.setText(bslist.get(i).getBloodpressureType());
                        vipAttribute11type.setTextColor(getTextColor(bslist.get(i).getBloodpressureTypeValue()));
                    }
                } else if (bslist.get(i).getVagueTimePoint() == 4) {
                    if (TextUtils.notEmpty(bslist.get(i).getBloodsugar())) {
                        vipAttribute12Value.setText(bslist.get(i).getBloodsugar() + " mmol/L");
                        vipAttribute12Time.setText(bslist.get(i).getBloodsugar_time());
                        vipAttribute12type.setText(bslist.get(i).getBloodpressureType());
                        vipAttribute12type.setTextColor(getTextColor(bslist.get(i).getBloodpressureTypeValue()));
                    }
                } else if (bslist.get(i).getVagueTimePoint() == 5) {
                    if (TextUtils.notEmpty(bslist.get(i).getBloodsugar())) {
                        vipAttribute13Value.setText(bslist.get(i).getBloodsugar() + " mmol/L");
                        vipAttribute13Time.setText(bslist.get(i).getBloodsugar_time());
                        vipAttribute13type.setText(bslist.get(i).getBloodpressureType());
                        vipAttribute13type.setTextColor(getTextColor(bslist.get(i).getBloodpressureTypeValue()));
                    }
                } else if (bslist.get(i).getVagueTimePoint() == 6) {
                    if (TextUtils.notEmpty(bslist.get(i).getBloodsugar())) {
                        vipAttribute14Value.setText(bslist.get(i).getBloodsugar() + " mmol/L");
                        vipAttribute14Time.setText(bslist.get(i).getBloodsugar_time());
                        vipAttribute14type.setText(bslist.get(i).getBloodpressureType());
                        vipAttribute14type.setTextColor(getTextColor(bslist.get(i).getBloodpressureTypeValue()));
                    }
                } else if (bslist.get(i).getVagueTimePoint() == 7) {
                    if (TextUtils.notEmpty(bslist.get(i).getBloodsugar())) {
                        vipAttribute15Value.setText(bslist.get(i).getBloodsugar() + " mmol/L");
                        vipAttribute15Time.setText(bslist.get(i).getBloodsugar_time());
                        vipAttribute15type.setText(bslist.get(i).getBloodpressureType());
                        vipAttribute15type.setTextColor(getTextColor(bslist.get(i).getBloodpressureTypeValue()));
                    }
                }
            }
        }
        // Rows 16 to 21 use the full pattern: the value and time must both be present, and the
        // label and colour come from the matching Type and TypeValue getters. On the missing
        // branch the text is cleared but the colour is kept.
        if (TextUtils.notEmpty(healthList.getGlycosylated_hemoglobin()) && TextUtils.notEmpty(healthList.getGlycosylated_hemoglobin_time())) {
            vipAttribute16Value.setText(healthList.getGlycosylated_hemoglobin() + " mmol/L");
            vipAttribute16Time.setText(healthList.getGlycosylated_hemoglobin_time());
            vipAttribute16type.setText(healthList.getGlycosylatedHemoglobinType());
            vipAttribute16type.setTextColor(getTextColor(healthList.getGlycosylatedHemoglobinTypeValue()));
        } else {
            vipAttribute16Value.setText("--");
            vipAttribute16Time.setText("");
            vipAttribute16type.setText("");
        }
        if (TextUtils.notEmpty(healthList.getTotal_cholesterol()) && TextUtils.notEmpty(healthList.getTotal_cholesterol_time())) {
            vipAttribute17Value.setText(healthList.getTotal_cholesterol() + " mmol/L");
            vipAttribute17Time.setText(healthList.getTotal_cholesterol_time());
            vipAttribute17type.setText(healthList.getTotalCholesterolType());
            vipAttribute17type.setTextColor(getTextColor(healthList.getTotalCholesterolTypeValue()));
        } else {
            vipAttribute17Value.setText("--");
            vipAttribute17Time.setText("");
            vipAttribute17type.setText("");
        }
        if (TextUtils.notEmpty(healthList.getHigh_density_lipoprotein()) && TextUtils.notEmpty(healthList.getHigh_density_lipoprotein_time())) {
            vipAttribute18Value.setText(healthList.getHigh_density_lipoprotein() + " mmol/L");
            vipAttribute18Time.setText(healthList.getHigh_density_lipoprotein_time());
            vipAttribute18type.setText(healthList.getHighDensityLipoproteinType());
            vipAttribute18type.setTextColor(getTextColor(healthList.getHighDensityLipoproteinTypeValue()));
        } else {
            vipAttribute18Value.setText("--");
            vipAttribute18Time.setText("");
            vipAttribute18type.setText("");
        }
        if (TextUtils.notEmpty(healthList.getLow_density_lipoprotein()) && TextUtils.notEmpty(healthList.getLow_density_lipoprotein_time())) {
            vipAttribute19Value.setText(healthList.getLow_density_lipoprotein() + " mmol/L");
            vipAttribute19Time.setText(healthList.getLow_density_lipoprotein_time());
            vipAttribute19type.setText(healthList.getLowDensityLipoproteinType());
            vipAttribute19type.setTextColor(getTextColor(healthList.getLowDensityLipoproteinTypeValue()));
        } else {
            vipAttribute19Value.setText("--");
            vipAttribute19Time.setText("");
            vipAttribute19type.setText("");
        }
        if (TextUtils.notEmpty(healthList.getTriglyceride()) && TextUtils.notEmpty(healthList.getTriglyceride_time())) {
            vipAttribute20Value.setText(healthList.getTriglyceride() + " mmol/L");
            vipAttribute20Time.setText(healthList.getTriglyceride_time());
            vipAttribute20type.setText(healthList.getTriglycerideType());
            vipAttribute20type.setTextColor(getTextColor(healthList.getTriglycerideTypeValue()));
        } else {
            vipAttribute20Value.setText("--");
            vipAttribute20Time.setText("");
            vipAttribute20type.setText("");
        }
        if (TextUtils.notEmpty(healthList.getHomocysteine_chloride()) && TextUtils.notEmpty(healthList.getHomocysteine_chloride_time())) {
            vipAttribute21Value.setText(healthList.getHomocysteine_chloride() + " mmol/L");
            vipAttribute21Time.setText(healthList.getHomocysteine_chloride_time());
            vipAttribute21type.setText(healthList.getHomocysteineChlorideType());
            vipAttribute21type.setTextColor(getTextColor(healthList.getHomocysteineChlorideTypeValue()));
        } else {
            vipAttribute21Value.setText("--");
            vipAttribute21Time.setText("");
            vipAttribute21type.setText("");
        }
    }

    /**
     * Maps a type value code to a label colour: "2" gives #ff6262, "3" gives #55c5ff, and anything
     * else, such as "1" or a missing code, gives #ffbd28.
     */
    private int getTextColor(String type) {
        // The literal comes first, so a null type falls through to the default colour instead of
        // throwing.
        if ("2".equals(type)) {
            return Color.parseColor("#ff6262");
        } else if ("3".equals(type)) {
            return Color.parseColor("#55c5ff");
        }
        return Color.parseColor("#ffbd28");
    }

    /**
     * This id list must stay in step with the _ll lookups in the binder. Its order does not
     * matter, because the switch below picks the type by id.
     */
    @OnClick({R.id.vip_attribute4_ll, R.id.vip_attribute5_ll, R.id.vip_attribute6_ll, R.id.vip_attribute7_ll,
            R.id.vip_attribute8_ll, R.id.vip_attribute9_ll, R.id.vip_attribute10_ll, R.id.vip_attribute11_ll,
            R.id.vip_attribute12_ll, R.id.vip_attribute13_ll, R.id.vip_attribute14_ll, R.id.vip_attribute15_ll, R.id.vip_attribute16_ll,
            R.id.vip_attribute17_ll, R.id.vip_attribute18_ll, R.id.vip_attribute19_ll, R.id.vip_attribute20_ll, R.id.vip_attribute21_ll,
            R.id.vip_attribute1_ll, R.id.vip_attribute2_ll, R.id.vip_attribute3_ll})
    @Override
    protected void widgetClick(View v) {
        // Nothing happens while the host has no member. The card number is not checked here, so
        // whatever getCardNumber returns, null included, goes into the extra.
        if (((VipDetailActivity) context).objBean != null) {
            Intent intent = new Intent(context, HealthRecordActivity.class);
            // The extras are keyed "cardNumber", "name" and "type"; these key strings must match
            // the ones HealthRecordActivity reads.
            intent.putExtra("cardNumber", ((VipDetailActivity) context).objBean.getCardNumber());
            if (TextUtils.notEmpty(((VipDetailActivity) context).objBean.getMemberName())) {
                intent.putExtra("name", ((VipDetailActivity) context).objBean.getMemberName());
            } else {
                intent.putExtra("name", ((VipDetailActivity) context).objBean.getMemberName());
            }
            // Maps each row to an int record type. Rows 1 to 4 give 0 to 3, rows 5 and 6 share 4,
            // row 7 gives 5 and row 8 gives 6. Rows 9 to 15 share 7, and rows 16 to 21 give 8 to
            // 13, so row 18 gives 10. An id not listed here would leave the type extra unset.
            switch (v.getId()) {
                case R.id.vip_attribute1_ll:
                    intent.putExtra("type", 0);
                    break;
                case R.id.vip_attribute2_ll:
                    intent.putExtra("type", 1);
                    break;
                case R.id.vip_attribute3_ll:
                    intent.putExtra("type", 2);
                    break;
                case R.id.vip_attribute4_ll:
                    intent.putExtra("type", 3);
                    break;
                case R.id.vip_attribute5_ll:
                case R.id.vip_attribute6_ll:
                    intent.putExtra("type", 4);   //血压
                    break;
                case R.id.vip_attribute7_ll:
                    intent.putExtra("type", 5);   //心率
                    break;
                case R.id.vip_attribute8_ll:
                    intent.putExtra("type", 6);    //血氧
                    break;
                case R.id.vip_attribute9_ll:
                case R.id.vip_attribute10_ll:
                case R.id.vip_attribute11_ll:
                case R.id.vip_attribute12_ll:
                case R.id.vip_attribute13_ll:
                case R.id.vip_attribute14_ll:
                case R.id.vip_attribute15_ll:
                    intent.putExtra("type", 7);      //血糖
                    break;
                case R.id.vip_attribute16_ll:
                    intent.putExtra("type", 8);
                    break;
                case R.id.vip_attribute17_ll:
                    intent.putExtra("type", 9);
                    break;
                case R.id.vip_attribute18_ll:
                    intent.putExtra("type", 10);
                    break;
                case R.id.vip_attribute19_ll:
                    intent.putExtra("type", 11);
                    break;
                case R.id.vip_attribute20_ll:
                    intent.putExtra("type", 12);
                    break;
                case R.id.vip_attribute21_ll:
                    intent.putExtra("type", 13);
                    break;

            }

            // onActivityResult checks for request code 1 to decide whether to reload; the result
            // code is not looked at.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * ButterKnife.unbind runs the binder's unbind, which nulls every bound field until the next
     * bind. onSuccess relies on this to tell whether the view still exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Handles the reply to intenet's request. super.onSuccess runs first, and job is checked after
     * it. A reply whose health list is empty returns before mData changes, so the rows keep
     * showing the previous reply.
     */
    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            // t is parsed here only to test the list and parsed again below to set mData. Both
            // parses read the same text, so they see the same data.
            if (GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj().getHealthDataList().isEmpty()) {
                return;
            }
            // mData is replaced whole; refershUI then reads the first entry of its list.
            mData = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            // A reply that comes after the view is gone only keeps mData: initData asks again.
            if (vipAttribute1Value != null) {
                refershUI();
            }
        }
    }

    /**
     * Reloads for request code 1 whatever the result code, including when the user backs out of
     * HealthRecordActivity without a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after returning from the health record screen
        if (requestCode == 1) {
            intenet();
        }
    }

    /**
     * Models the reply as GsonUtil.parseJsonWithGson fills it: obj holds the data, and message and
     * success are kept as strings. onSuccess reads only getObj, while the success test goes
     * through job.
     */
    class JsonObj {

        private ObjBean obj;
        private String message;
        private String success;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        /**
         * Holds the list that refershUI reads from. Only element 0 is read, and onSuccess rejects
         * an empty list before storing it.
         */
        public class ObjBean {

            private List<HealthDataListBean> healthDataList;

            public List<HealthDataListBean> getHealthDataList() {
                return healthDataList;
            }

            public void setHealthDataList(List<HealthDataListBean> healthDataList) {
                this.healthDataList = healthDataList;
            }

            /**
             * Holds one set of latest readings. Every reading, its time and its Type/TypeValue
             * pair are strings, so refershUI appends units to whatever text arrives without
             * parsing a number. Each Type string is the label shown, and its TypeValue is the code
             * that getTextColor turns into a colour.
             */
            public class HealthDataListBean {
                private String height;
                private String weight;
                private String heart_rate;
                private String high_density_lipoprotein;
                private String temperature_time;
                private String mercode;
                private String low_density_lipoprotein;
                private String total_cholesterol;
                private String member_card;
                private String height_time;
                /**
                 * dia and sys share bloodpressure_time; refershUI shows sys on row 5 and dia on
                 * row 6.
                 */
                private String dia;
                private int id;
                private String step_count;
                private String triglyceride;
                private String homocysteine_chloride;
                private String apo;
                private int download_status;
                /**
                 * sys gates the whole blood pressure update in refershUI: if it fails
                 * TextUtils.notEmpty, rows 5 and 6 are left untouched.
                 */
                private String sys;
                private int line_status;
                private String weight_time;
                private String temperature;
                private String triglyceride_time;
                private String high_density_lipoprotein_time;
                private String total_cholesterol_time;
                private String low_density_lipoprotein_time;
                private String heart_rate_time;
                private String bloodpressure_time;
                private String step_count_time;
                private String glycosylated_hemoglobin;
                private String glycosylated_hemoglobin_time;
                /**
                 * Blood sugar readings arrive as this list rather than as single fields, and
                 * refershUI places each entry by its own vagueTimePoint.
                 */
                private List<BloodsugarTypeDataListBean> bloodsugarTypeDataList;
                private String glycosylatedHemoglobinType;
                private String glycosylatedHemoglobinTypeValue;
                private String apo_time;
                private String homocysteine_chloride_time;
                private String temperatureType;
                private String temperatureTypeValue;
                /**
                 * These two strings are split at "/" into halves, the first for row 5 and the
                 * second for row 6; both must have exactly two parts.
                 */
                private String bloodpressureType;
                private String bloodpressureTypeValue;
                private String heartRateType;
                private String heartRateTypeValue;
                private String apoType;
                private String apoTypeValue;
                private String vagueTime;
                /**
                 * This vagueTimePoint is a String. The one refershUI switches on is the int field
                 * of BloodsugarTypeDataListBean.
                 */
                private String vagueTimePoint;
                private String bloodsugarType;
                private String bloodsugarTypeValue;
                private String bloodsugar_time;
                private String totalCholesterolType;
                private String totalCholesterolTypeValue;
                private String highDensityLipoproteinType;
                private String highDensityLipoproteinTypeValue;
                private String lowDensityLipoproteinType;
                private String lowDensityLipoproteinTypeValue;
                private String triglycerideType;
                private String triglycerideTypeValue;
                private String homocysteineChlorideType;
                private String homocysteineChlorideTypeValue;
                private String bloodsugar;

                public String getHeight() {
                    return height;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public String getHeart_rate() {
                    return heart_rate;
                }

                public void setHeart_rate(String heart_rate) {
                    this.heart_rate = heart_rate;
                }

                public String getHigh_density_lipoprotein() {
                    return high_density_lipoprotein;
                }

                public void setHigh_density_lipoprotein(String high_density_lipoprotein) {
                    this.high_density_lipoprotein = high_density_lipoprotein;
                }

                public String getTemperature_time() {
                    return temperature_time;
                }

                public void setTemperature_time(String temperature_time) {
                    this.temperature_time = temperature_time;
                }

                public String getMercode() {
                    return mercode;
                }

                public void setMercode(String mercode) {
                    this.mercode = mercode;
                }

                public String getLow_density_lipoprotein() {
                    return low_density_lipoprotein;
                }

                public void setLow_density_lipoprotein(String low_density_lipoprotein) {
                    this.low_density_lipoprotein = low_density_lipoprotein;
                }

                public String getTotal_cholesterol() {
                    return total_cholesterol;
                }

                public void setTotal_cholesterol(String total_cholesterol) {
                    this.total_cholesterol = total_cholesterol;
                }

                public String getMember_card() {
                    return member_card;
                }

                public void setMember_card(String member_card) {
                    this.member_card = member_card;
                }

                public String getHeight_time() {
                    return height_time;
                }

                public void setHeight_time(String height_time) {
                    this.height_time = height_time;
                }

                public String getDia() {
                    return dia;
                }

                public void setDia(String dia) {
                    this.dia = dia;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getStep_count() {
                    return step_count;
                }

                public void setStep_count(String step_count) {
                    this.step_count = step_count;
                }

                public String getTriglyceride() {
                    return triglyceride;
                }

                public void setTriglyceride(String triglyceride) {
                    this.triglyceride = triglyceride;
                }

                public String getHomocysteine_chloride() {
                    return homocysteine_chloride;
                }

                public void setHomocysteine_chloride(String homocysteine_chloride) {
                    this.homocysteine_chloride = homocysteine_chloride;
                }

                public String getApo() {
                    return apo;
                }

                public void setApo(String apo) {
                    this.apo = apo;
                }

                public int getDownload_status() {
                    return download_status;
                }

                public void setDownload_status(int download_status) {
                    this.download_status = download_status;
                }

                public String getSys() {
                    return sys;
                }

                public void setSys(String sys) {
                    this.sys = sys;
                }

                public int getLine_status() {
                    return line_status;
                }

                public void setLine_status(int line_status) {
                    this.line_status = line_status;
                }

                public String getWeight_time() {
                    return weight_time;
                }

                public void setWeight_time(String weight_time) {
                    this.weight_time = weight_time;
                }

                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
                }

                public String getTriglyceride_time() {
                    return triglyceride_time;
                }

                public void setTriglyceride_time(String triglyceride_time) {
                    this.triglyceride_time = triglyceride_time;
                }

                public String getHigh_density_lipoprotein_time() {
                    return high_density_lipoprotein_time;
                }

                public void setHigh_density_lipoprotein_time(String high_density_lipoprotein_time) {
                    this.high_density_lipoprotein_time = high_density_lipoprotein_time;
                }

                public String getTotal_cholesterol_time() {
                    return total_cholesterol_time;
                }

                public void setTotal_cholesterol_time(String total_cholesterol_time) {
                    this.total_cholesterol_time = total_cholesterol_time;
                }

                public String getLow_density_lipoprotein_time() {
                    return low_density_lipoprotein_time;
                }

                public void setLow_density_lipoprotein_time(String low_density_lipoprotein_time) {
                    this.low_density_lipoprotein_time = low_density_lipoprotein_time;
                }

                public String getHeart_rate_time() {
                    return heart_rate_time;
                }

                public void setHeart_rate_time(String heart_rate_time) {
                    this.heart_rate_time = heart_rate_time;
                }

                public String getBloodpressure_time() {
                    return bloodpressure_time;
                }

                public void setBloodpressure_time(String bloodpressure_time) {
                    this.bloodpressure_time = bloodpressure_time;
                }

                public String getStep_count_time() {
                    return step_count_time;
                }

                public void setStep_count_time(String step_count_time) {
                    this.step_count_time = step_count_time;
                }

                public String getGlycosylated_hemoglobin() {
                    return glycosylated_hemoglobin;
                }

                public void setGlycosylated_hemoglobin(String glycosylated_hemoglobin) {
                    this.glycosylated_hemoglobin = glycosylated_hemoglobin;
                }

                public String getGlycosylated_hemoglobin_time() {
                    return glycosylated_hemoglobin_time;
                }

                public void setGlycosylated_hemoglobin_time(String glycosylated_hemoglobin_time) {
                    this.glycosylated_hemoglobin_time = glycosylated_hemoglobin_time;
                }

                /**
                 * Returns null when the list was never set; refershUI checks for both null and
                 * empty before looping.
                 */
                public List<BloodsugarTypeDataListBean> getBloodsugarTypeDataList() {
                    return bloodsugarTypeDataList;
                }

                public void setBloodsugarTypeDataList(List<BloodsugarTypeDataListBean> bloodsugarTypeDataList) {
                    this.bloodsugarTypeDataList = bloodsugarTypeDataList;
                }

                public String getGlycosylatedHemoglobinType() {
                    return glycosylatedHemoglobinType;
                }

                public void setGlycosylatedHemoglobinType(String glycosylatedHemoglobinType) {
                    this.glycosylatedHemoglobinType = glycosylatedHemoglobinType;
                }

                public String getGlycosylatedHemoglobinTypeValue() {
                    return glycosylatedHemoglobinTypeValue;
                }

                public void setGlycosylatedHemoglobinTypeValue(String glycosylatedHemoglobinTypeValue) {
                    this.glycosylatedHemoglobinTypeValue = glycosylatedHemoglobinTypeValue;
                }

                public String getApo_time() {
                    return apo_time;
                }

                public void setApo_time(String apo_time) {
                    this.apo_time = apo_time;
                }

                public String getHomocysteine_chloride_time() {
                    return homocysteine_chloride_time;
                }

                public void setHomocysteine_chloride_time(String homocysteine_chloride_time) {
                    this.homocysteine_chloride_time = homocysteine_chloride_time;
                }

                public String getTemperatureType() {
                    return temperatureType;
                }

                public void setTemperatureType(String temperatureType) {
                    this.temperatureType = temperatureType;
                }

                public String getTemperatureTypeValue() {
                    return temperatureTypeValue;
                }

                public void setTemperatureTypeValue(String temperatureTypeValue) {
                    this.temperatureTypeValue = temperatureTypeValue;
                }

                public String getBloodpressureType() {
                    return bloodpressureType;
                }

                public void setBloodpressureType(String bloodpressureType) {
                    this.bloodpressureType = bloodpressureType;
                }

                public String getBloodpressureTypeValue() {
                    return bloodpressureTypeValue;
                }

                public void setBloodpressureTypeValue(String bloodpressureTypeValue) {
                    this.bloodpressureTypeValue = bloodpressureTypeValue;
                }

                public String getHeartRateType() {
                    return heartRateType;
                }

                public void setHeartRateType(String heartRateType) {
                    this.heartRateType = heartRateType;
                }

                public String getHeartRateTypeValue() {
                    return heartRateTypeValue;
                }

                public void setHeartRateTypeValue(String heartRateTypeValue) {
                    this.heartRateTypeValue = heartRateTypeValue;
                }

                public String getApoType() {
                    return apoType;
                }

                public void setApoType(String apoType) {
                    this.apoType = apoType;
                }

                public String getApoTypeValue() {
                    return apoTypeValue;
                }

                public void setApoTypeValue(String apoTypeValue) {
                    this.apoTypeValue = apoTypeValue;
                }

                public String getVagueTime() {
                    return vagueTime;
                }

                public void setVagueTime(String vagueTime) {
                    this.vagueTime = vagueTime;
                }

                public String getVagueTimePoint() {
                    return vagueTimePoint;
                }

                public void setVagueTimePoint(String vagueTimePoint) {
                    this.vagueTimePoint = vagueTimePoint;
                }

                public String getBloodsugarType() {
                    return bloodsugarType;
                }

                public void setBloodsugarType(String bloodsugarType) {
                    this.bloodsugarType = bloodsugarType;
                }

                public String getBloodsugarTypeValue() {
                    return bloodsugarTypeValue;
                }

                public void setBloodsugarTypeValue(String bloodsugarTypeValue) {
                    this.bloodsugarTypeValue = bloodsugarTypeValue;
                }

                public String getBloodsugar_time() {
                    return bloodsugar_time;
                }

                public void setBloodsugar_time(String bloodsugar_time) {
                    this.bloodsugar_time = bloodsugar_time;
                }

                public String getTotalCholesterolType() {
                    return totalCholesterolType;
                }

                public void setTotalCholesterolType(String totalCholesterolType) {
                    this.totalCholesterolType = totalCholesterolType;
                }

                public String getTotalCholesterolTypeValue() {
                    return totalCholesterolTypeValue;
                }

                public void setTotalCholesterolTypeValue(String totalCholesterolTypeValue) {
                    this.totalCholesterolTypeValue = totalCholesterolTypeValue;
                }

                public String getHighDensityLipoproteinType() {
                    return highDensityLipoproteinType;
                }

                public void setHighDensityLipoproteinType(String highDensityLipoproteinType) {
                    this.highDensityLipoproteinType = highDensityLipoproteinType;
                }

                public String getHighDensityLipoproteinTypeValue() {
                    return highDensityLipoproteinTypeValue;
                }

                public void setHighDensityLipoproteinTypeValue(String highDensityLipoproteinTypeValue) {
                    this.highDensityLipoproteinTypeValue = highDensityLipoproteinTypeValue;
                }

                public String getLowDensityLipoproteinType() {
                    return lowDensityLipoproteinType;
                }

                public void setLowDensityLipoproteinType(String lowDensityLipoproteinType) {
                    this.lowDensityLipoproteinType = lowDensityLipoproteinType;
                }

                public String getLowDensityLipoproteinTypeValue() {
                    return lowDensityLipoproteinTypeValue;
                }

                public void setLowDensityLipoproteinTypeValue(String lowDensityLipoproteinTypeValue) {
                    this.lowDensityLipoproteinTypeValue = lowDensityLipoproteinTypeValue;
                }

                public String getTriglycerideType() {
                    return triglycerideType;
                }

                public void setTriglycerideType(String triglycerideType) {
                    this.triglycerideType = triglycerideType;
                }

                public String getTriglycerideTypeValue() {
                    return triglycerideTypeValue;
                }

                public void setTriglycerideTypeValue(String triglycerideTypeValue) {
                    this.triglycerideTypeValue = triglycerideTypeValue;
                }

                public String getHomocysteineChlorideType() {
                    return homocysteineChlorideType;
                }

                public void setHomocysteineChlorideType(String homocysteineChlorideType) {
                    this.homocysteineChlorideType = homocysteineChlorideType;
                }

                public String getHomocysteineChlorideTypeValue() {
                    return homocysteineChlorideTypeValue;
                }

                public void setHomocysteineChlorideTypeValue(String homocysteineChlorideTypeValue) {
                    this.homocysteineChlorideTypeValue = homocysteineChlorideTypeValue;
                }

                public String getBloodsugar() {
                    return bloodsugar;
                }

                public void setBloodsugar(String bloodsugar) {
                    this.bloodsugar = bloodsugar;
                }

                /**
                 * Holds one blood sugar reading with its own time, label and colour code. Its int
                 * vagueTimePoint places it on one of rows 9 to 15.
                 */
                public class BloodsugarTypeDataListBean {

                    private int id;
                    private String bloodsugar;
                    private String bloodsugar_time;
                    private String memberCard;
                    private String mercode;
                    /**
                     * An unset vagueTimePoint stays 0, the int default, and no row uses 0.
                     */
                    private int vagueTimePoint;
                    /**
                     * refershUI uses bloodpressureType as this reading's label text and
                     * bloodpressureTypeValue as the code passed to getTextColor.
                     */
                    private String bloodpressureType;
                    private String bloodpressureTypeValue;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getBloodsugar() {
                        return bloodsugar;
                    }

                    public void setBloodsugar(String bloodsugar) {
                        this.bloodsugar = bloodsugar;
                    }

                    public String getBloodsugar_time() {
                        return bloodsugar_time;
                    }

                    public void setBloodsugar_time(String bloodsugar_time) {
                        this.bloodsugar_time = bloodsugar_time;
                    }

                    public String getMemberCard() {
                        return memberCard;
                    }

                    public void setMemberCard(String memberCard) {
                        this.memberCard = memberCard;
                    }

                    public String getMercode() {
                        return mercode;
                    }

                    public void setMercode(String mercode) {
                        this.mercode = mercode;
                    }

                    /**
                     * Returns a primitive int, so refershUI compares it with == against 1 to 7.
                     */
                    public int getVagueTimePoint() {
                        return vagueTimePoint;
                    }

                    public void setVagueTimePoint(int vagueTimePoint) {
                        this.vagueTimePoint = vagueTimePoint;
                    }

                    public String getBloodpressureType() {
                        return bloodpressureType;
                    }

                    public void setBloodpressureType(String bloodpressureType) {
                        this.bloodpressureType = bloodpressureType;
                    }

                    public String getBloodpressureTypeValue() {
                        return bloodpressureTypeValue;
                    }

                    public void setBloodpressureTypeValue(String bloodpressureTypeValue) {
                        this.bloodpressureTypeValue = bloodpressureTypeValue;
                    }
                }
            }
        }
    }
}
