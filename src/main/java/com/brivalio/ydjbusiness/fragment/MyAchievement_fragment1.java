/*
 * Shows one count for a period chosen with a radio group: today, the last 7 days or the last 30
 * days. intenet turns the checked button into start and end time strings and calls request with
 * the checked id as its sign. The three-argument onSuccess drops replies for a period that is no
 * longer checked. The two-argument onSuccess writes the reply's key() value into countTv.
 * Subclasses override request, key, name and color; the radio group wiring and the filtering stay
 * in this class.
 */
package com.brivalio.ydjbusiness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 扫码次数 page of MyAchievement: the store's QR scans (QrcodeCount) today, in the last 7 or the
 * last 30 days. The other two pages change only the request, the reply key and the colour.
 */
public class MyAchievement_fragment1 extends LXFragment {

    @BindView(id = R.id.period_rg)
    private RadioGroup periodRg;
    @BindView(id = R.id.count_tv)
    private TextView countTv;
    @BindView(id = R.id.count_name_tv)
    private TextView countNameTv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_my_achievement, container, false);
    }

    @Override
    protected void initWidget() {
        // color() returns a resource id, so it is resolved to a colour value before it is applied
        // to the text.
        countTv.setTextColor(getResources().getColor(color()));
        countNameTv.setText(name());
        periodRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every period change sends a new request; earlier replies are dropped in
                // onSuccess by their sign.
                intenet();
            }
        });
    }

    @Override
    protected void initData() {
        intenet();
    }

    private void intenet() {
        int checkedId = periodRg.getCheckedRadioButtonId();
        // 6 and 29 move the start back so that today counts as one of the 7 or 30 days. Any other
        // id, including -1 for no selection, gives 0, which is today only.
        int days = checkedId == R.id.week_rb ? 6 : checkedId == R.id.month_rb ? 29 : 0;
        long now = System.currentTimeMillis();
        // The sign is the period, so a late reply of an earlier period is dropped.
        request(DateUtils.getStrTime(DateUtils.getMorning(now, -days).getTimeInMillis()), DateUtils.getStrTime(now), "" + checkedId);
    }

    /**
     * The default counts QR scans for the store; subclasses replace this call and keep the same
     * start, end and sign.
     */
    protected void request(String start, String end, String sign) {
        UrlConfig.QrcodeCount(context.userBean.getStoreCode(), context.userBean.getToken(), start, end, kJHttp, this, sign);
    }

    /**
     * The key of the count in the reply's data.
     */
    protected String key() {
        return "qrcodeCount";
    }

    protected String name() {
        return "扫码次数";
    }

    protected int color() {
        return R.color.employee_scan_code_main;
    }

    @Override
    public void onSuccess(String url, String t, String sign) {
        // Replies that arrive while periodRg is not bound are dropped. Otherwise only a reply
        // whose sign equals the current checked id reaches the display.
        if (periodRg != null && sign.equals("" + periodRg.getCheckedRadioButtonId()))
            onSuccess(url, t);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // A failed reply leaves countTv showing the last good count.
        if (job.isSuccess()) {
            try {
                // optInt gives 0 when the key is missing, so an absent count is shown as "0".
                countTv.setText(new JSONObject(job.getObj()).optInt(key()) + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
