/*
 * Shows a member's step-count history: a line chart with week, month and year views chosen by a
 * radio group, the latest reading with its time, and a list of all readings with expandable
 * remarks. initWidget builds the list fragment and its adapter, initEvent hooks up the radio
 * buttons, and initData attaches the list and calls refershView. refershView either sends the
 * step-count request, when requestDataState is NO_REQUEST, or renders valueList into the list and
 * labels. onSuccess parses the response into valueList and the point lists and calls refershView
 * again. Returning from the record-entry screen with RESULT_OK resets the state so the data is
 * requested again.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.ChartUtil;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.HealthRecordActivity;
import com.brivalio.ydjbusiness.activity.RecordVIPDataDetailActivity;
import com.brivalio.ydjbusiness.activity.StoreMemberAmountActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class Health_Fragment4 extends LXFragment {


    @Bind(R.id.chart)
    LineChartView chart;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;
    private LineChartData chart_day;
    /**
     * Chart data for each range, built by refershView from the matching point list; the radio
     * listener swaps the chart among week, month and year.
     */
    private LineChartData chart_week;
    private LineChartData chart_month;
    private LineChartData chart_year;
    /**
     * Child list fragment shown in R.id.root4; it holds the adapter and receives valueList's size
     * through cutLayout.
     */
    private ListLXFragment mainFragment;
    private CommonAdapter<JsonObj.ObjBean.StepcountListBean> ada;
    /**
     * Backing list shared by the adapter, the latest-value labels and refershView. It is cleared
     * and refilled in place, so the adapter keeps the same reference and only needs
     * notifyDataSetChanged.
     */
    private List<JsonObj.ObjBean.StepcountListBean> valueList = new ArrayList<>();

    List<PointValue> list_day = new ArrayList<>();
    /**
     * Points for each range, filled from the response in onSuccess. Each list is cleared before
     * refilling, even when the response lacks that series.
     */
    List<PointValue> list_week = new ArrayList<>();
    List<PointValue> list_month = new ArrayList<>();
    List<PointValue> list_year = new ArrayList<>();
    /**
     * These bounds are computed once when the fragment is created and are not recomputed on later
     * refreshes, so the chart ranges stay fixed to creation time.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    /**
     * Shared by all three ChartUtil calls along with the 0 and 10000 arguments.
     */
    float[] YTitle = new float[]{5000};
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment4_health, container, false);
    }

    @Override
    protected void initWidget() {
        // mainFragment must exist before initData passes it to changeFragment.
        mainFragment = new ListLXFragment();

        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);

        // Each row shows a reading's time and step count. The adapter reads valueList directly.
        ada = new CommonAdapter<JsonObj.ObjBean.StepcountListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.StepcountListBean item) {

                // Striping by the item's position in valueList: index 0 is white, index 1 gets
                // color_fafafa, index 2 is white again. indexOf compares with equals, which
                // StepcountListBean does not override, so the row is found by identity.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }
                LinearLayout remark_ll = (LinearLayout) helper.getView(R.id.remark_ll);
                helper.setText(R.id.time_tv, item.getMeTime());
                // stepCount is a double, so concatenation prints a decimal part: 8000 steps shows
                // as "8000.0".
                helper.setText(R.id.value_tv, item.stepCount + "");
                // The remark block appears only when the remark has text; otherwise it is hidden
                // whatever isCheck holds.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }
                // The expanded state lives on the item, not the row view, so a recycled view is
                // restored to this item's state. Checked means text shown and icon at 90 degrees;
                // unchecked means text hidden and icon at 0.
                if (item.isCheck()) {

                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }
                // A new listener is set on every bind, so it captures the current helper and item.
                // It toggles based on the remark text's current visibility and keeps isCheck in
                // step, so the state survives scrolling.
                remark_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (helper.getView(R.id.remark_tv).isShown()) {
                            helper.getView(R.id.remark_icon).setRotation(0);
                            helper.setVisibility(R.id.remark_tv, false);
                            item.setCheck(false);
                        } else {
                            helper.getView(R.id.remark_icon).setRotation(90);
                            helper.setVisibility(R.id.remark_tv, true);
                            item.setCheck(true);
                        }
                    }
                });
            }
        };

        mainFragment.setAdapter(ada);
    }

    @Override
    @OnClick({R.id.add_value_tv})
    protected void widgetClick(View v) {
        // Opens the record-entry screen with type 3 and the member's card number and name, both
        // read from the host. The host must be a HealthRecordActivity, or the cast throws
        // ClassCastException.
        Intent i = new Intent();
        i.putExtra("type", 3);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any RESULT_OK return triggers a reload, whatever the
        // request code.
        if (resultCode == context.RESULT_OK) {
            // Resetting to NO_REQUEST makes refershView send a new request instead of rendering
            // the list it already holds.
            requestDataState = LXActivity.NO_REQUEST;
            refershView();

        }
    }

    @Override
    protected void initEvent() {

        // Maps each button to its prebuilt chart data: rb1 to week, rb2 to month and rb3 to year;
        // other ids leave the chart unchanged. refershView checks rb1, so every refresh returns to
        // the week chart.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        chart.setLineChartData(chart_week);
                        break;
                    case R.id.rb2:
                        chart.setLineChartData(chart_month);
                        break;
                    case R.id.rb3:
                        chart.setLineChartData(chart_year);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list fragment is attached before the first refershView, because the rendering branch
        // calls notifyDataSetChanged and cutLayout on it.
        changeFragment(R.id.root4, mainFragment);
        refershView();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // When job does not report success, nothing is parsed and refershView is not called.
        if (job.isSuccess()) {
            // The body is parsed again into JsonObj. If obj is null, the lists keep their old
            // contents, but refershView still runs.
            obj = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (obj != null) {
                List<JsonObj.ObjBean.StepcountListBean> stafflist = obj.getStepcountList();
                // A missing stepcountList keeps the previous readings; an empty one clears them.
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }

                List<JsonObj.ObjBean.StepcountWeekMapListBean> weekList = obj.getStepcountWeekMapList();
                list_week.clear();
                if (weekList != null && !weekList.isEmpty()) {

                    for (int i = 0; i < weekList.size(); i++) {
                        // DateUtils.getlongTime turns each date string into a String that is
                        // parsed to the long x value, and the average, sent as a string, becomes
                        // y. A non-numeric average makes Float.parseFloat throw
                        // NumberFormatException.
                        list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), Float.parseFloat(weekList.get(i).getAvgStepCountWeekDay())));
                    }

                }
                List<JsonObj.ObjBean.StepcountMonthMapListBean> monthList = obj.getStepcountMonthMapList();
                list_month.clear();
                if (monthList != null && !monthList.isEmpty()) {
                    for (int i = 0; i < monthList.size(); i++) {
                        list_month.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())), Float.parseFloat(monthList.get(i).getAvgStepCountMonthDay())));
                    }
                }

                List<JsonObj.ObjBean.StepcountYearMapListBean> yearList = obj.getStepcountYearMapList();
                list_year.clear();
                if (yearList != null && !yearList.isEmpty()) {
                    for (int i = 0; i < yearList.size(); i++) {
                        // Year points parse their dates with the yyyy-MM pattern instead of
                        // yyyy-MM-dd.
                        list_year.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), Float.parseFloat(yearList.get(i).getAvgStepCountYearDay())));
                    }
                }
            }
            // This call renders the new data only if requestDataState is no longer NO_REQUEST by
            // now; otherwise refershView sends another request.
            refershView();
        }

    }

    private void refershView() {
        // Each range's chart is built once. The existing chart is replaced only while it has at
        // most one line and readings exist. For example, chart_week built before any response uses
        // the empty list_week. After a response with readings, it is rebuilt from the filled list.
        // Once a build has more than one line, later refreshes keep it.
        if (chart_week == null) {//显示默认
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 10000, R.color.main_color, YTitle);
        } else if (chart_week.getLines().size() <= 1 && !valueList.isEmpty()) {//对比默认数据
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 10000, R.color.main_color, YTitle);
        }

        if (chart_month == null) {
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 10000, R.color.main_color, YTitle);
        } else if (chart_month.getLines().size() <= 1 && !valueList.isEmpty()) {//对比默认数据
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 10000, R.color.main_color, YTitle);
        }

        if (chart_year == null) {
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 10000, R.color.main_color, YTitle);
        } else if (chart_year.getLines().size() <= 1 && !valueList.isEmpty()) {//对比默认数据
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 10000, R.color.main_color, YTitle);
        }

        // Every refresh resets the chart and the radio selection to week, whichever range was
        // showing.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);

        // While requestDataState is NO_REQUEST, the step data is requested with the user's token
        // and the member's card number, with this fragment as the callback. Otherwise the current
        // valueList is rendered.
        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetBuShu(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {


            if (!valueList.isEmpty()) {

                ada.notifyDataSetChanged();
            }

            if (!valueList.isEmpty()) {
                // The first entry of valueList is shown as the most recent reading, with its step
                // count and time.
                mainValueTv.setText(valueList.get(0).getStepCount() + " 步");

                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }
            // Called for both empty and filled lists, passing the current size and the no_data
            // image.
            mainFragment.cutLayout(0,  valueList.size(), R.mipmap.no_data);
        }
    }

    private void refershUI(String code) {
        mainValueTv.setText("");
        mainValueTimeTv.setText("");
        ada.notifyDataSetChanged();
    }


    /**
     * 获取步数记录
     */
    private JsonObj.ObjBean obj;

    @Override
    public void onDestroy() {
        chart = null;
        super.onDestroy();

    }

    /**
     * Response model parsed by GsonUtil.parseJsonWithGson in onSuccess; only obj is read from it.
     */
    class JsonObj {

        private String message;
        private ObjBean obj;
        /**
         * Kept as a string; onSuccess checks job.isSuccess rather than this field.
         */
        private String success;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        /**
         * Holds the individual readings plus one averaged series for each chart range.
         */
        public class ObjBean {
            private List<StepcountListBean> stepcountList;
            private List<StepcountWeekMapListBean> stepcountWeekMapList;
            private List<StepcountYearMapListBean> stepcountYearMapList;
            private List<StepcountMonthMapListBean> stepcountMonthMapList;

            public List<StepcountListBean> getStepcountList() {
                return stepcountList;
            }

            public void setStepcountList(List<StepcountListBean> stepcount) {
                this.stepcountList = stepcount;
            }

            public List<StepcountWeekMapListBean> getStepcountWeekMapList() {
                return stepcountWeekMapList;
            }

            public void setStepcountWeekMapList(List<StepcountWeekMapListBean> stepcountWeekMapList) {
                this.stepcountWeekMapList = stepcountWeekMapList;
            }

            public List<StepcountYearMapListBean> getStepcountYearMapList() {
                return stepcountYearMapList;
            }

            public void setStepcountYearMapList(List<StepcountYearMapListBean> stepcountYearMapList) {
                this.stepcountYearMapList = stepcountYearMapList;
            }

            public List<StepcountMonthMapListBean> getStepcountMonthMapList() {
                return stepcountMonthMapList;
            }

            public void setStepcountMonthMapList(List<StepcountMonthMapListBean> stepcountMonthMapList) {
                this.stepcountMonthMapList = stepcountMonthMapList;
            }

            public class StepcountMonthMapListBean {

                /**
                 * The averages arrive as strings and are parsed with Float.parseFloat in
                 * onSuccess; the same holds for the year and week beans.
                 */
                private String avgStepCountMonthDay;
                private String dateTime;

                public String getAvgStepCountMonthDay() {
                    return avgStepCountMonthDay;
                }

                public void setAvgStepCountMonthDay(String avgStepCountMonthDay) {
                    this.avgStepCountMonthDay = avgStepCountMonthDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }

            public class StepcountYearMapListBean {

                private String avgStepCountYearDay;
                private String dateTime;

                public String getAvgStepCountYearDay() {
                    return avgStepCountYearDay;
                }

                public void setAvgStepCountYearDay(String avgStepCountYearDay) {
                    this.avgStepCountYearDay = avgStepCountYearDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }

            public class StepcountWeekMapListBean {

                private String dateTime;
                private String avgStepCountWeekDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public String getAvgStepCountWeekDay() {
                    return avgStepCountWeekDay;
                }

                public void setAvgStepCountWeekDay(String avgStepCountWeekDay) {
                    this.avgStepCountWeekDay = avgStepCountWeekDay;
                }
            }

            public class StepcountListBean {

                private int id;
                private String meTime;
                private String memberCard;
                private String remark;
                private double stepCount;
                /**
                 * Holds whether the row's remark is expanded. It is set by the adapter's click
                 * handler and is false for a parsed item unless the JSON carries that key.
                 */
                private boolean isCheck;

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public double getStepCount() {
                    return stepCount;
                }

                public void setStepCount(double stepCount) {
                    this.stepCount = stepCount;
                }

                public String getMeTime() {
                    return meTime;
                }

                public void setMeTime(String meTime) {
                    this.meTime = meTime;
                }

                public String getMemberCard() {
                    return memberCard;
                }

                public void setMemberCard(String memberCard) {
                    this.memberCard = memberCard;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }


        }
    }
}
