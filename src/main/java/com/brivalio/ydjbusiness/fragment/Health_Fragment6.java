/*
 * Shows one member's heart-rate history: a line chart with week, month and year ranges picked by
 * three radio buttons, a list of single readings with remarks that can be expanded, the latest
 * reading and three averages. initWidget builds the list, initData attaches it and calls
 * refershView, and refershView either starts the server request or, with data loaded, fills the
 * views. onSuccess parses the reply into valueList and the three point lists and calls refershView
 * again. A RESULT_OK from the add-record screen resets the request state so the same cycle runs
 * again.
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

public class Health_Fragment6 extends LXFragment {
    /**
     * Chart points built from the reply, one list per range; onSuccess clears and refills them,
     * and refershView hands them to ChartUtil. list_day is created but not filled.
     */
    List<PointValue> list_week;
    List<PointValue> list_month;
    List<PointValue> list_day;
    List<PointValue> list_year;
    /**
     * Prepared chart models for each range; the radio listener and refershView pick one of them to
     * show on the chart.
     */
    private LineChartData chart_day, chart_week, chart_month, chart_year;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.chart)
    LineChartView chart;
    /**
     * Time bounds for the ranges, computed only once in the constructor; each morning value is a
     * range's start and nighttime is the shared end bound for all three charts.
     */
    long Weekmorningtime;
    long Monthmorningtime;
    long Yearmorningtime;
    long nighttime;
    private CommonAdapter<JsonObj.ObjBean.HeartrateListBean> ada;
    /**
     * Rows shown by the adapter; the same instance is kept, and onSuccess replaces its contents in
     * place so the adapter sees them.
     */
    private List<JsonObj.ObjBean.HeartrateListBean> valueList = new ArrayList<>();
    private ListLXFragment mainFragment;
    /**
     * Passed unchanged to every ChartUtil builder together with the 0 to 150 value range.
     */
    float[] YTitle = new float[]{50, 80};

    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.week_avg)
    TextView weekAvg;
    @Bind(R.id.month_avg)
    TextView monthAvg;
    @Bind(R.id.year_avg)
    TextView yearAvg;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;

    /**
     * Last parsed reply body; refershView reads the three average strings from it.
     */
    private JsonObj.ObjBean mData;
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;


    /**
     * Uses offsets of -6, -30 and -365 days for the morning bounds and 0 for the night bound; a
     * fragment that lives past midnight keeps the old bounds.
     */
    public Health_Fragment6() {
        list_day = new ArrayList<>();
        list_week = new ArrayList<>();
        list_month = new ArrayList<>();
        list_year = new ArrayList<>();
        Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
        Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
        Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
        nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment6_health, container, false);
    }

    @Override
    protected void initWidget() {
        // The list lives in a child fragment that initData attaches to R.id.root6; ada is kept so
        // refershView can notify it after new data.
        mainFragment = new ListLXFragment();

        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.HeartrateListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.HeartrateListBean item) {
                // Rows alternate by position: index 0 white, index 1 color_fafafa, index 2 white.
                // indexOf finds the item by identity, because the bean does not override equals.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }
                final LinearLayout remark_ll = helper.getView(R.id.remark_ll);
                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, item.getHeartRate() + "");
                // A row with an empty remark hides the whole remark area, so it cannot be
                // expanded.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }
                // Both branches set visibility and rotation, so a recycled row view never keeps
                // the expanded state of the item it showed before; isCheck on the item carries
                // that state across rebinds.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }
                // Toggles the remark text and remembers the state on the item
                remark_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current visibility of the remark text decides the toggle: a
                        // 90-degree icon means expanded, 0 means collapsed.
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


    @Override
    @OnClick({R.id.add_value_tv})
    protected void widgetClick(View v) {
        Intent i = new Intent();
        i.putExtra("type", 5);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK triggers a reload, whatever the request code; setting
        // NO_REQUEST makes refershView send a new request rather than redraw old data.
        if (resultCode == context.RESULT_OK) {
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }
    }

    @Override
    protected void initEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The chart fields are read when the button changes, so a click picks up whatever
                // model refershView built last. rb1 gives week, rb2 month and rb3 year.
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
        // The child list fragment must be attached before refershView runs, because the
        // loaded-data branch calls cutLayout on it.
        changeFragment(R.id.root6, mainFragment);
        refershView();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // job is read after super.onSuccess; a reply that is not successful, or has no obj,
        // changes nothing.
        if (job.isSuccess()) {
            mData = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (mData != null) {
                List<JsonObj.ObjBean.HeartrateListBean> stafflist = mData.getHeartrateList();
                if (stafflist != null) {
                    // A reply without a heartrateList keeps the previous rows.
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                List<JsonObj.ObjBean.HeartrateWeekMapListBean> weekList = mData.getHeartrateWeekMapList();
                // Each range list is cleared whether or not the reply has data for it, so a range
                // missing from the reply ends up with no points.
                list_week.clear();
                if (weekList != null && !weekList.isEmpty()) {
                    for (int i = 0; i < weekList.size(); i++) {
                        // Each point's x is the server date string turned into a long by
                        // DateUtils.getlongTime, and its y is that day's average. If the string
                        // cannot be parsed as a number, Long.parseLong throws.
                        list_week.add(new PointValue(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgHeartRateWeekDay())));
                    }
                }
                List<JsonObj.ObjBean.HeartrateMonthMapListBean> monthList = mData.getHeartrateMonthMapList();
                list_month.clear();
                if (monthList != null && !monthList.isEmpty()) {
                    for (int i = 0; i < monthList.size(); i++) {
                        list_month.add(new PointValue(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())), (float) monthList.get(i).getAvgHeartRateMonthDay())));
                    }
                }
                List<JsonObj.ObjBean.HeartrateYearMapListBean> yearList = mData.getHeartrateYearMapList();
                list_year.clear();
                if (yearList != null && !yearList.isEmpty()) {
                    for (int i = 0; i < yearList.size(); i++) {
                        // Year entries are parsed with a month-only pattern, one point per month.
                        list_year.add(new PointValue(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) yearList.get(i).getAvgHeartRateYearDay())));
                    }
                }
                refershView();
            }
        }

    }


    // Builds the charts, then either requests the data or shows the loaded data
    private void refershView() {
        // The first call builds all three charts from the still-empty lists. Later calls rebuild a
        // chart only if it has at most one line and valueList holds rows, so a chart that already
        // has several lines keeps its points.
        if (chart_week != null) {
            if (chart_week.getLines().size() <= 1) {
                if (!valueList.isEmpty()) {
                    chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0f, 150f, R.color.main_color, YTitle);
                }
            }
        } else {
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0f, 150f, R.color.main_color, YTitle);
        }
        if (chart_month == null) {
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0f, 150f, R.color.main_color, YTitle);
        } else if (chart_month.getLines().size() <= 1) {
            if (!valueList.isEmpty()) {
                chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0f, 150f, R.color.main_color, YTitle);
            }
        }
        if (chart_year == null) {
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0f, 150f, R.color.main_color, YTitle);
        } else if (chart_year.getLines().size() <= 1) {
            if (!valueList.isEmpty()) {
                chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0f, 150f, R.color.main_color, YTitle);
            }
        }
        // Every refresh goes back to the week chart; check on rb1 also fires the listener if
        // another button was selected.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);
        // Only NO_REQUEST sends the request with the user's token and the member's card number,
        // and this fragment is the callback. Every other state shows the data already loaded.
        if (requestDataState == context.NO_REQUEST) {
            UrlConfig.GetXinLv(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {
            if (!valueList.isEmpty()) {
                ada.notifyDataSetChanged();
            }
            if (!valueList.isEmpty()) {
                // The first row is used as the latest reading; the double is turned into text as
                // is, so a rate of 72 shows as "72.0 bmp".
                mainValueTv.setText(valueList.get(0).getHeartRate() + " bmp");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }
            // The averages are shown as the strings received; a reply without its data object
            // leaves them as they were.
            if (mData != null) {
                weekAvg.setText(mData.getAvgHeartRateWeek());
                monthAvg.setText(mData.getAvgHeartRateMonth());
                yearAvg.setText(mData.getAvgHeartRateYear());
            }
            // Receives the row count and the no_data image for the list fragment.
            mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);
        }
    }


    @Override
    public void onDestroy() {
        // Drops the reference to the chart view before the base class is destroyed.
        chart = null;
        super.onDestroy();
    }

    /**
     * Gson model of the reply; field names must match the JSON keys. The success string is not
     * used here, since onSuccess checks job instead.
     */
    class JsonObj {

        private ObjBean obj;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        private String message;
        private String success;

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

        public class ObjBean {

            /**
             * The averages are kept as strings and shown as received.
             */
            private String avgHeartRateMonth;
            private String avgHeartRateWeek;
            private String avgHeartRateYear;
            private List<HeartrateYearMapListBean> heartrateYearMapList;
            private List<HeartrateWeekMapListBean> heartrateWeekMapList;
            private List<HeartrateMonthMapListBean> heartrateMonthMapList;
            private List<HeartrateListBean> heartrateList;

            public String getAvgHeartRateMonth() {
                return avgHeartRateMonth;
            }

            public void setAvgHeartRateMonth(String avgHeartRateMonth) {
                this.avgHeartRateMonth = avgHeartRateMonth;
            }

            public String getAvgHeartRateYear() {
                return avgHeartRateYear;
            }

            public void setAvgHeartRateYear(String avgHeartRateYear) {
                this.avgHeartRateYear = avgHeartRateYear;
            }

            public String getAvgHeartRateWeek() {
                return avgHeartRateWeek;
            }

            public void setAvgHeartRateWeek(String avgHeartRateWeek) {
                this.avgHeartRateWeek = avgHeartRateWeek;
            }

            public List<HeartrateYearMapListBean> getHeartrateYearMapList() {
                return heartrateYearMapList;
            }

            public void setHeartrateYearMapList(List<HeartrateYearMapListBean> heartrateYearMapList) {
                this.heartrateYearMapList = heartrateYearMapList;
            }

            public List<HeartrateWeekMapListBean> getHeartrateWeekMapList() {
                return heartrateWeekMapList;
            }

            public void setHeartrateWeekMapList(List<HeartrateWeekMapListBean> heartrateWeekMapList) {
                this.heartrateWeekMapList = heartrateWeekMapList;
            }

            public List<HeartrateMonthMapListBean> getHeartrateMonthMapList() {
                return heartrateMonthMapList;
            }

            public void setHeartrateMonthMapList(List<HeartrateMonthMapListBean> heartrateMonthMapList) {
                this.heartrateMonthMapList = heartrateMonthMapList;
            }

            public List<HeartrateListBean> getHeartrateList() {
                return heartrateList;
            }

            public void setHeartrateList(List<HeartrateListBean> heartrateList) {
                this.heartrateList = heartrateList;
            }

            public class HeartrateListBean {

                /**
                 * Holds whether the row's remark is expanded; the adapter sets it from the remark
                 * toggle.
                 */
                private boolean isCheck;
                /**
                 * A double, so its text form always has a decimal part, such as "72.0".
                 */
                private double heartRate;
                private int id;
                private String meTime;
                private String memberCard;
                private String remark;
                private String type;
                private int typeValue;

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

                public double getHeartRate() {
                    return heartRate;
                }

                public void setHeartRate(double heartRate) {
                    this.heartRate = heartRate;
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

            public class HeartrateMonthMapListBean {

                private double avgHeartRateMonthDay;
                private String dateTime;

                public double getAvgHeartRateMonthDay() {
                    return avgHeartRateMonthDay;
                }

                public void setAvgHeartRateMonthDay(double avgHeartRateMonthDay) {
                    this.avgHeartRateMonthDay = avgHeartRateMonthDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }

            public class HeartrateWeekMapListBean {

                private String dateTime;
                private double avgHeartRateWeekDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgHeartRateWeekDay() {
                    return avgHeartRateWeekDay;
                }

                public void setAvgHeartRateWeekDay(double avgHeartRateWeekDay) {
                    this.avgHeartRateWeekDay = avgHeartRateWeekDay;
                }
            }

            public class HeartrateYearMapListBean {

                private double avgHeartRateYearDay;
                private String dateTime;

                public double getAvgHeartRateYearDay() {
                    return avgHeartRateYearDay;
                }

                public void setAvgHeartRateYearDay(double avgHeartRateYearDay) {
                    this.avgHeartRateYearDay = avgHeartRateYearDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }
        }
    }


}
