/*
 * Shows one member's haemoglobin readings: a list of past entries, the latest value, week, month
 * and year averages, and a line chart that switches among week, month and year data. initWidget
 * builds a list fragment whose adapter renders valueList; initData places that fragment in root9
 * and calls refershView. While requestDataState equals NO_REQUEST, refershView sends the request
 * with the user token and the host activity's card number. onSuccess parses the reply into
 * JsonObj, refills valueList and the three point lists, and calls refershView again, which renders
 * once the state has changed. When the add screen returns RESULT_OK, the state is reset and the
 * whole load runs again.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.annotations.SerializedName;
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

/**
 * 血红蛋白
 *
 */
public class Health_Fragment9 extends LXFragment {
    /**
     * The view fields are package-private so that the generated binder in this package can assign
     * them directly.
     */
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.chart)
    LineChartView chart;
    @Bind(R.id.root9)
    FrameLayout root9;
    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;
    /**
     * The child fragment that displays the reading rows; it is created once in initWidget and
     * attached to root9 in initData.
     */
    private ListLXFragment mainFragment;
    /**
     * The adapter is built on the same valueList instance, so refreshing the rows only needs that
     * list changed in place followed by notifyDataSetChanged.
     */
    private CommonAdapter<JsonObj.ObjBean.GlycosylatedhemoglobinListBean> ada;
    /**
     * This list is only ever cleared and refilled, never reassigned, because the adapter keeps a
     * reference to this exact object.
     */
    private List<JsonObj.ObjBean.GlycosylatedhemoglobinListBean> valueList = new ArrayList<>();
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;
    /**
     * Holds the last parsed payload; it stays null until a successful response arrives, and
     * refershView writes the averages only when it is set.
     */
    private JsonObj.ObjBean mData;
    @Bind(R.id.week_avg)
    TextView weekAvgTV;
    @Bind(R.id.month_avg)
    TextView monthAvgTV;
    @Bind(R.id.year_avg)
    TextView yearAvgTV;

    /**
     * Chart models for the three radio tabs; refershView builds them and the radio listener
     * switches among them without fetching again.
     */
    private LineChartData chart_week;
    private LineChartData chart_month;
    private LineChartData chart_year;
    private LineChartData chart_day;


    List<PointValue> list_day = new ArrayList<>();
    /**
     * Chart points for each range, rebuilt from the server's series lists on every successful
     * response.
     */
    List<PointValue> list_week = new ArrayList<>();
    List<PointValue> list_month = new ArrayList<>();
    List<PointValue> list_year = new ArrayList<>();
    /**
     * These time bounds are computed once from the clock when the fragment is constructed, so they
     * stay fixed for the fragment's whole life, even past midnight, and are passed to ChartUtil
     * together with each point list.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    /**
     * The same two-value array goes to every ChartUtil call, so the week, month and year charts
     * always share it.
     */
    float[] YTitle = new float[]{50, 80};

    /**
     * Inflating with attachToRoot false returns the layout's own root and leaves attaching it to
     * the caller.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment9_health, container, false);
    }

    @Override
    protected void initWidget() {
        // The list fragment and its adapter are set up here, before initData attaches the fragment
        // and starts the load.
        mainFragment = new ListLXFragment();
        // A colour resource read as a drawable produces a plain fill, which serves as a one-pixel
        // row separator together with the height set below.
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.GlycosylatedhemoglobinListBean>(context,
                valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(ViewHolder helper, JsonObj.ObjBean.GlycosylatedhemoglobinListBean item) {

                // indexOf scans the list for every row; the bean does not override equals, so the
                // match is by reference and yields the row's own position. For example, row index
                // 2 gets white and row index 3 gets the light grey.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }
                // The remark row, its text and the arrow icon all belong to one recycled view, so
                // every branch below sets both states explicitly.
                LinearLayout remark_ll = (LinearLayout) helper.getView(R.id.remark_ll);
                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, item.getGlycosylatedHemoglobin() + "");
                // The remark row is shown only when the reading has non-empty remark text.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }
                // The expanded state lives on the item rather than on the view, so a recycled view
                // that is rebound to this item restores the same arrow angle and visibility.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }
                // A new listener replaces the old one on each bind, so it always holds the helper
                // and item of the current binding and not of a recycled row.
                remark_ll.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The toggle reads the text's current on-screen visibility, flips
                                // it, rotates the icon between 0 and 90 degrees, and saves the
                                // result on the item for the next bind.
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
        });

    }

    /**
     * The generated binder wires the add-value view to this method through its own debouncing
     * listener.
     */
    @OnClick(R.id.add_value_tv)
    @Override
    protected void widgetClick(View v) {
        // Opens the add-reading screen for the member currently shown; the casts require the
        // fragment to be hosted by HealthRecordActivity.
        Intent i = new Intent();
        // The detail screen receives the type value 8, which is fixed for this fragment.
        i.putExtra("type", 8);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        // Request code 1 is sent, but onActivityResult does not check it, so any child result
        // equal to RESULT_OK reloads the data.
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == context.RESULT_OK) {
            // Resetting the state makes refershView send a new request instead of only redrawing
            // data it already holds.
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }
    }

    @Override
    protected void initEvent() {
        // Switching tabs only swaps among chart models already built; any checked id other than
        // the three buttons leaves the chart unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        //本周
                        chart.setLineChartData(chart_week);
                        break;
                    case R.id.rb2:
                        //本月
                        chart.setLineChartData(chart_month);
                        break;
                    case R.id.rb3:
                        //历年
                        chart.setLineChartData(chart_year);
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list fragment goes into root9 before the first refresh, and that refresh is the one
        // that sends the initial request.
        changeFragment(R.id.root9, mainFragment);
        refershView();

    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // job is state set up by the base class in super.onSuccess; when it does not report
        // success, the lists, the charts and the text are all left as they were.
        if (job.isSuccess()) {
            // The whole body is parsed again into this fragment's own model, and only its obj part
            // is kept.
            mData = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (mData != null) {
                List<JsonObj.ObjBean.GlycosylatedhemoglobinListBean> stafflist = mData.getGlycosylatedhemoglobinList();
                // A missing reading list keeps the previous entries, while an empty list clears
                // them.
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                List<JsonObj.ObjBean.GlycosylatedhemoglobinWeekMapListBean> weekList = mData.getGlycosylatedhemoglobinWeekMapList();
                // The point lists are cleared even when the server omits a series, so a missing
                // series draws as no points rather than as stale ones.
                list_week.clear();
                if (weekList != null && !weekList.isEmpty()) {
                    for (int i = 0; i < weekList.size(); i++) {
                        // getlongTime must return a string of decimal digits for parseLong to
                        // succeed. PointValue takes floats, so the parsed long is widened to float
                        // and the double average is narrowed.
                        list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgGlycosylatedHemoglobinWeekDay()));
                    }

                }
                List<JsonObj.ObjBean.GlycosylatedhemoglobinMonthMapListBean> monthList = mData.getGlycosylatedhemoglobinMonthMapList();
                list_month.clear();
                if (monthList != null && !monthList.isEmpty()) {
                    for (int i = 0; i < monthList.size(); i++) {
                        list_month.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())), (float) monthList.get(i).getAvgGlycosylatedHemoglobinMonthDay()));
                    }

                }
                List<JsonObj.ObjBean.GlycosylatedhemoglobinYearMapListBean> yearList = mData.getGlycosylatedhemoglobinYearMapList();
                list_year.clear();
                if (yearList != null && !yearList.isEmpty()) {
                    for (int i = 0; i < yearList.size(); i++) {
                        // Year points parse their dateTime with a year-month pattern, while week
                        // and month points use a full day pattern.
                        list_year.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) yearList.get(i).getAvgGlycosylatedHemoglobinYearDay()));
                    }

                }
            }
            // This refresh runs after every successful response, even when obj was null, and then
            // it re-renders whatever data is held.
            refershView();
        }
    }

    /**
     * The method builds or reuses the three chart models, resets the chart to the week tab, and
     * then either starts a request or fills the list and text views.
     */
    private void refershView() {
        // Each chart is built on the first call, while the point lists are still empty. Afterwards
        // it is rebuilt only when it holds at most one line and valueList has entries, which is
        // the case on the refresh after the first response. Once a chart holds two or more lines,
        // later refreshes keep it unchanged.
        if (chart_week != null) {
            if (chart_week.getLines().size() <= 1 && !valueList.isEmpty())
                chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
        } else {
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
        }
        if (chart_month == null) {
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
        } else if (chart_month.getLines().size() <= 1 && !valueList.isEmpty())
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
        if (chart_year == null)

            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);
        else if (chart_year.getLines().size() <= 1 && !valueList.isEmpty())
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);

        // The week data is set directly because RadioGroup.check calls the listener only when the
        // selection changes, and rb1 may already be checked.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);
        // The NO_REQUEST branch only sends the request; the views are filled on the later call
        // from onSuccess, once the state differs.
        if (requestDataState == LXActivity.NO_REQUEST) {
            // The token comes from the logged-in user and the card number from the host activity,
            // and this fragment receives the reply through onSuccess.
            UrlConfig.GetTangHUaHDB(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {
            if (!valueList.isEmpty())
                ada.notifyDataSetChanged();
            if (!valueList.isEmpty()) {
                // The first entry is shown as the latest reading, with the unit text appended; for
                // example, a value of 6.5 shows as "6.5 mmol/L".
                mainValueTv.setText(valueList.get(0).getGlycosylatedHemoglobin() + " mmol/L");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                // With no readings, a dash placeholder and a no-measurement message replace any
                // earlier values.
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }
            // The averages arrive as strings and are shown exactly as the server sent them.
            if (mData != null) {
                weekAvgTV.setText(mData.getAvgGlycosylatedHemoglobinWeek());
                monthAvgTV.setText(mData.getAvgGlycosylatedHemoglobinMonth());
                yearAvgTV.setText(mData.getAvgGlycosylatedHemoglobinYear());
            }
            // The list fragment receives the row count together with the no-data image resource.
            mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);
        }
    }

    @Override
    public void onDestroy() {
        // The chart reference is dropped before the base class tears down, so the fragment no
        // longer holds that view.
        chart = null;
        super.onDestroy();
    }


    /**
     * Gson model of the reply: success and message are plain strings, and obj carries the
     * readings, the averages and the chart series.
     */
    class JsonObj {

        private ObjBean obj;
        private String success;
        private String message;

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
         * Field names match the reply's keys, so Gson fills the fields wherever they are declared,
         * including the series lists declared after the getters.
         */
        public class ObjBean {
            /**
             * The individual readings that feed the adapter and the latest-value text.
             */
            private List<GlycosylatedhemoglobinListBean> glycosylatedhemoglobinList;
            /**
             * The three averages are kept as text and written to the summary views unchanged.
             */
            private String avgGlycosylatedHemoglobinWeek;
            private String avgGlycosylatedHemoglobinYear;
            private String avgGlycosylatedHemoglobinMonth;

            public List<GlycosylatedhemoglobinMonthMapListBean> getGlycosylatedhemoglobinMonthMapList() {
                return glycosylatedhemoglobinMonthMapList;
            }

            public void setGlycosylatedhemoglobinMonthMapList(List<GlycosylatedhemoglobinMonthMapListBean> glycosylatedhemoglobinMonthMapList) {
                this.glycosylatedhemoglobinMonthMapList = glycosylatedhemoglobinMonthMapList;
            }

            public String getAvgGlycosylatedHemoglobinWeek() {
                return avgGlycosylatedHemoglobinWeek;
            }

            public void setAvgGlycosylatedHemoglobinWeek(String avgGlycosylatedHemoglobinWeek) {
                this.avgGlycosylatedHemoglobinWeek = avgGlycosylatedHemoglobinWeek;
            }

            public String getAvgGlycosylatedHemoglobinYear() {
                return avgGlycosylatedHemoglobinYear;
            }

            public void setAvgGlycosylatedHemoglobinYear(String avgGlycosylatedHemoglobinYear) {
                this.avgGlycosylatedHemoglobinYear = avgGlycosylatedHemoglobinYear;
            }

            public String getAvgGlycosylatedHemoglobinMonth() {
                return avgGlycosylatedHemoglobinMonth;
            }

            public void setAvgGlycosylatedHemoglobinMonth(String avgGlycosylatedHemoglobinMonth) {
                this.avgGlycosylatedHemoglobinMonth = avgGlycosylatedHemoglobinMonth;
            }

            public List<GlycosylatedhemoglobinWeekMapListBean> getGlycosylatedhemoglobinWeekMapList() {
                return glycosylatedhemoglobinWeekMapList;
            }

            public void setGlycosylatedhemoglobinWeekMapList(List<GlycosylatedhemoglobinWeekMapListBean> glycosylatedhemoglobinWeekMapList) {
                this.glycosylatedhemoglobinWeekMapList = glycosylatedhemoglobinWeekMapList;
            }

            /**
             * The per-day series for week and month and the per-month series for the year tab,
             * each turned into chart points in onSuccess.
             */
            private List<GlycosylatedhemoglobinWeekMapListBean> glycosylatedhemoglobinWeekMapList;
            private List<GlycosylatedhemoglobinYearMapListBean> glycosylatedhemoglobinYearMapList;
            private List<GlycosylatedhemoglobinMonthMapListBean> glycosylatedhemoglobinMonthMapList;

            public List<GlycosylatedhemoglobinListBean> getGlycosylatedhemoglobinList() {
                return glycosylatedhemoglobinList;
            }

            public void setGlycosylatedhemoglobinList(List<GlycosylatedhemoglobinListBean> glycosylatedhemoglobinList) {
                this.glycosylatedhemoglobinList = glycosylatedhemoglobinList;
            }

            public List<GlycosylatedhemoglobinYearMapListBean> getGlycosylatedhemoglobinYearMapList() {
                return glycosylatedhemoglobinYearMapList;
            }

            public void setGlycosylatedhemoglobinYearMapList(List<GlycosylatedhemoglobinYearMapListBean> glycosylatedhemoglobinYearMapList) {
                this.glycosylatedhemoglobinYearMapList = glycosylatedhemoglobinYearMapList;
            }

            /**
             * One point of the month series: a dateTime string in the day pattern and the average
             * for that day.
             */
            public class GlycosylatedhemoglobinMonthMapListBean {

                private String dateTime;
                private double avgGlycosylatedHemoglobinMonthDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgGlycosylatedHemoglobinMonthDay() {
                    return avgGlycosylatedHemoglobinMonthDay;
                }

                public void setAvgGlycosylatedHemoglobinMonthDay(double avgGlycosylatedHemoglobinMonthDay) {
                    this.avgGlycosylatedHemoglobinMonthDay = avgGlycosylatedHemoglobinMonthDay;
                }
            }

            /**
             * One point of the year series; its dateTime is parsed with the year-month pattern, so
             * it gives one point per month.
             */
            public class GlycosylatedhemoglobinYearMapListBean {

                private String dateTime;
                private double avgGlycosylatedHemoglobinYearDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgGlycosylatedHemoglobinYearDay() {
                    return avgGlycosylatedHemoglobinYearDay;
                }

                public void setAvgGlycosylatedHemoglobinYearDay(double avgGlycosylatedHemoglobinYearDay) {
                    this.avgGlycosylatedHemoglobinYearDay = avgGlycosylatedHemoglobinYearDay;
                }
            }

            /**
             * One stored reading as it appears in the list rows: the value, the time text, an
             * optional remark and identifying fields.
             */
            public class GlycosylatedhemoglobinListBean {

                private double glycosylatedHemoglobin;
                private String meTime;
                private int id;
                private String remark;
                private int typeValue;
                private String type;
                private String memberCard;
                /**
                 * isCheck is read and set only by the list rows to remember whether the remark is
                 * expanded; it stays false unless the reply carries that key.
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

                public double getGlycosylatedHemoglobin() {
                    return glycosylatedHemoglobin;
                }

                public void setGlycosylatedHemoglobin(double glycosylatedHemoglobin) {
                    this.glycosylatedHemoglobin = glycosylatedHemoglobin;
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

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public int getTypeValue() {
                    return typeValue;
                }

                public void setTypeValue(int typeValue) {
                    this.typeValue = typeValue;
                }
            }

            /**
             * One point of the week series: a dateTime string in the day pattern and that day's
             * average.
             */
            public class GlycosylatedhemoglobinWeekMapListBean {

                private String dateTime;
                private double avgGlycosylatedHemoglobinWeekDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgGlycosylatedHemoglobinWeekDay() {
                    return avgGlycosylatedHemoglobinWeekDay;
                }

                public void setAvgGlycosylatedHemoglobinWeekDay(double avgGlycosylatedHemoglobinWeekDay) {
                    this.avgGlycosylatedHemoglobinWeekDay = avgGlycosylatedHemoglobinWeekDay;
                }
            }
        }
    }


    /**
     * A static Gson model for a goods list reply, holding a count, an error flag and the items;
     * its snake_case field names match the JSON keys directly.
     */
    static class JsonBbj1 {

        private int count;
        private boolean is_error;
        private List<GoodsListBean> goods_list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isIs_error() {
            return is_error;
        }

        public void setIs_error(boolean is_error) {
            this.is_error = is_error;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One goods entry, with text fields, two numeric index values, four picture fields,
         * category strings, a nested instruction block and a list of pharmacology categories.
         */
        public static class GoodsListBean {

            private String name;
            private String code;
            private String image;
            private String intor;
            private String unit;
            private String barcode;
            private String brand;
            private String create_time;
            private String modify_time;
            private double index;
            private double doctor_index;
            /**
             * The nested object is filled from its own JSON object under the same key.
             */
            private DrugInstructonsBean drug_instructons;
            private String pic1;
            private String pic2;
            private String pic3;
            private String pic4;
            private String pathology_category_1;
            private String pathology_category_2;
            /**
             * Each category entry holds up to three levels as separate strings.
             */
            private List<PharmacologyCategoryBean> pharmacology_category;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIntor() {
                return intor;
            }

            public void setIntor(String intor) {
                this.intor = intor;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getModify_time() {
                return modify_time;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public double getIndex() {
                return index;
            }

            public void setIndex(double index) {
                this.index = index;
            }

            public double getDoctor_index() {
                return doctor_index;
            }

            public void setDoctor_index(double doctor_index) {
                this.doctor_index = doctor_index;
            }

            public DrugInstructonsBean getDrug_instructons() {
                return drug_instructons;
            }

            public void setDrug_instructons(DrugInstructonsBean drug_instructons) {
                this.drug_instructons = drug_instructons;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic2() {
                return pic2;
            }

            public void setPic2(String pic2) {
                this.pic2 = pic2;
            }

            public String getPic3() {
                return pic3;
            }

            public void setPic3(String pic3) {
                this.pic3 = pic3;
            }

            public String getPathology_category_1() {
                return pathology_category_1;
            }

            public void setPathology_category_1(String pathology_category_1) {
                this.pathology_category_1 = pathology_category_1;
            }

            public String getPathology_category_2() {
                return pathology_category_2;
            }

            public void setPathology_category_2(String pathology_category_2) {
                this.pathology_category_2 = pathology_category_2;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getPic4() {
                return pic4;
            }

            public void setPic4(String pic4) {
                this.pic4 = pic4;
            }

            public List<PharmacologyCategoryBean> getPharmacology_category() {
                return pharmacology_category;
            }

            public void setPharmacology_category(List<PharmacologyCategoryBean> pharmacology_category) {
                this.pharmacology_category = pharmacology_category;
            }

            /**
             * The instruction block of a drug entry; every field maps to the JSON key of the same
             * name, except the one renamed below.
             */
            public static class DrugInstructonsBean {

                private String drug_name;
                private boolean is_rx;
                private String specifications;
                private double validity;
                private String generic_name;
                private String approval_number;
                private String manufacturer;
                private String cfda_number;
                private String dosage_form;
                private String dosage_and_administration;
                private String storage;
                /**
                 * package is a Java keyword and cannot be a field name, so this annotation maps
                 * that JSON key onto packageX.
                 */
                @SerializedName("package")
                private String packageX;
                private String indications;
                private String composition;
                private String description;
                private String adverse_reactions;
                private String contraindications;
                private String pharmacological_actions;
                private String precautions;
                private String dose_unit;
                private String unit_of_concentration;
                private String packing_unit_conversion;

                public String getDrug_name() {
                    return drug_name;
                }

                public void setDrug_name(String drug_name) {
                    this.drug_name = drug_name;
                }

                public boolean isIs_rx() {
                    return is_rx;
                }

                public void setIs_rx(boolean is_rx) {
                    this.is_rx = is_rx;
                }

                public String getSpecifications() {
                    return specifications;
                }

                public void setSpecifications(String specifications) {
                    this.specifications = specifications;
                }

                public double getValidity() {
                    return validity;
                }

                public void setValidity(double validity) {
                    this.validity = validity;
                }

                public String getGeneric_name() {
                    return generic_name;
                }

                public void setGeneric_name(String generic_name) {
                    this.generic_name = generic_name;
                }

                public String getApproval_number() {
                    return approval_number;
                }

                public void setApproval_number(String approval_number) {
                    this.approval_number = approval_number;
                }

                public String getManufacturer() {
                    return manufacturer;
                }

                public void setManufacturer(String manufacturer) {
                    this.manufacturer = manufacturer;
                }

                public String getCfda_number() {
                    return cfda_number;
                }

                public void setCfda_number(String cfda_number) {
                    this.cfda_number = cfda_number;
                }

                public String getDosage_form() {
                    return dosage_form;
                }

                public void setDosage_form(String dosage_form) {
                    this.dosage_form = dosage_form;
                }

                public String getDosage_and_administration() {
                    return dosage_and_administration;
                }

                public void setDosage_and_administration(String dosage_and_administration) {
                    this.dosage_and_administration = dosage_and_administration;
                }

                public String getStorage() {
                    return storage;
                }

                public void setStorage(String storage) {
                    this.storage = storage;
                }

                public String getPackageX() {
                    return packageX;
                }

                public void setPackageX(String packageX) {
                    this.packageX = packageX;
                }

                public String getIndications() {
                    return indications;
                }

                public void setIndications(String indications) {
                    this.indications = indications;
                }

                public String getComposition() {
                    return composition;
                }

                public void setComposition(String composition) {
                    this.composition = composition;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getAdverse_reactions() {
                    return adverse_reactions;
                }

                public void setAdverse_reactions(String adverse_reactions) {
                    this.adverse_reactions = adverse_reactions;
                }

                public String getContraindications() {
                    return contraindications;
                }

                public void setContraindications(String contraindications) {
                    this.contraindications = contraindications;
                }

                public String getPharmacological_actions() {
                    return pharmacological_actions;
                }

                public void setPharmacological_actions(String pharmacological_actions) {
                    this.pharmacological_actions = pharmacological_actions;
                }

                public String getPrecautions() {
                    return precautions;
                }

                public void setPrecautions(String precautions) {
                    this.precautions = precautions;
                }

                public String getDose_unit() {
                    return dose_unit;
                }

                public void setDose_unit(String dose_unit) {
                    this.dose_unit = dose_unit;
                }

                public String getUnit_of_concentration() {
                    return unit_of_concentration;
                }

                public void setUnit_of_concentration(String unit_of_concentration) {
                    this.unit_of_concentration = unit_of_concentration;
                }

                public String getPacking_unit_conversion() {
                    return packing_unit_conversion;
                }

                public void setPacking_unit_conversion(String packing_unit_conversion) {
                    this.packing_unit_conversion = packing_unit_conversion;
                }
            }

            /**
             * A three-level pharmacology category for one goods entry, with each level stored as a
             * string.
             */
            public static class PharmacologyCategoryBean {

                private String pharmacology_category_1;
                private String pharmacology_category_2;
                private String pharmacology_category_3;

                public String getPharmacology_category_1() {
                    return pharmacology_category_1;
                }

                public void setPharmacology_category_1(String pharmacology_category_1) {
                    this.pharmacology_category_1 = pharmacology_category_1;
                }

                public String getPharmacology_category_2() {
                    return pharmacology_category_2;
                }

                public void setPharmacology_category_2(String pharmacology_category_2) {
                    this.pharmacology_category_2 = pharmacology_category_2;
                }

                public String getPharmacology_category_3() {
                    return pharmacology_category_3;
                }

                public void setPharmacology_category_3(String pharmacology_category_3) {
                    this.pharmacology_category_3 = pharmacology_category_3;
                }
            }
        }
    }
}
