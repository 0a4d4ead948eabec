/*
 * Shows four store figures for a period chosen with a radio group: today, the last 7 days or the
 * last 30 days. intenet derives a start and end time from the checked button and sends four
 * requests, each tagged with the checked id as its sign. The three-argument onSuccess drops any
 * reply whose sign no longer matches the checked button. The two-argument onSuccess then routes
 * each remaining reply by URL to one TextView. Both the first load and each change of period go
 * through intenet, so the figures always follow the current selection.
 */
package com.brivalio.ydjbusiness.activity;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 门店业绩: the current store's new members, finished orders, turnover and sales for today, the
 * last 7 or the last 30 days.
 */
public class StoreAchievementActivity extends LXActivity {

    @BindView(id = R.id.period_rg)
    private RadioGroup periodRg;
    @BindView(id = R.id.member_tv)
    private TextView memberTv;
    @BindView(id = R.id.order_tv)
    private TextView orderTv;
    @BindView(id = R.id.turnover_tv)
    private TextView turnoverTv;
    @BindView(id = R.id.sale_tv)
    private TextView saleTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_store_achievement);
        setActionTitle("门店业绩");
    }

    @Override
    public void initEvent() {
        // Any change of period starts a new set of requests; replies to the old period are still
        // delivered but then fail the sign check in onSuccess.
        periodRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                intenet();
            }
        });
    }

    @Override
    public void initData() {
        intenet();
    }

    private void intenet() {
        int checkedId = periodRg.getCheckedRadioButtonId();
        // The week button gives 6 and the month button 29, because the start is moved back that
        // many days from today and today is itself part of the span (6 + 1 = 7 days, 29 + 1 = 30).
        // Any other id, including -1 when nothing is checked, gives 0, which is today only.
        int days = checkedId == R.id.week_rb ? 6 : checkedId == R.id.month_rb ? 29 : 0;
        long now = System.currentTimeMillis();
        long start = DateUtils.getMorning(now, -days).getTimeInMillis();
        long end = DateUtils.getNight(now, 0).getTimeInMillis();
        // The sign is the period, so a late reply of an earlier period is dropped.
        String sign = "" + checkedId;
        String storeCode = userBean.getStoreCode(), token = userBean.getToken();
        // The member and sales requests take the start as formatted text, and sales takes no end
        // at all. The order and turnover requests take raw milliseconds. The four calls differ in
        // argument type, so they cannot be swapped.
        UrlConfig.StoreAchievementVIP(storeCode, token, DateUtils.getStrTime(start), DateUtils.getStrTime(end), kJHttp, this, sign);
        UrlConfig.StoreAchievementOrdercount(storeCode, token, start, end, kJHttp, this, sign);
        UrlConfig.StoreAchievementTurnover(storeCode, token, start, end, kJHttp, this, sign);
        UrlConfig.StoreAchievement(storeCode, token, DateUtils.getStrTime(start), kJHttp, this, sign);
    }

    @Override
    public void onSuccess(String url, String t, String sign) {
        // The sign was built the same way in intenet, so this comparison matches only replies sent
        // for the period that is checked now.
        if (sign.equals("" + periodRg.getCheckedRadioButtonId()))
            onSuccess(url, t);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // job is read only after super.onSuccess has run. When the reply reports failure, no
        // figure changes, and each view keeps the value of the last good reply.
        if (!job.isSuccess()) return;
        try {
            JSONObject data = new JSONObject(job.getObj());
            if (url.equals(UrlConfig.StoreAchievementVIPURL)) {
                memberTv.setText(data.optInt("memberCount") + "");
            } else if (url.equals(UrlConfig.StoreAchievementOrdercountURL)) {
                orderTv.setText(data.optInt("finishAmount") + "");
            } else if (url.equals(UrlConfig.StoreAchievementTurnoverURL)) {
                // optDouble falls back to 0, so a reply without payMoney shows "0.0元". optInt in
                // the other branches falls back to 0 in the same way.
                turnoverTv.setText(data.optDouble("payMoney", 0) + "元");
            } else if (url.equals(UrlConfig.StoreAchievementURL)) {
                saleTv.setText(data.optInt("saleCount") + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
