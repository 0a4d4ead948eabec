/*
 * Shows one member's cholesterol readings: a list of past readings, the latest value with its
 * time, week, month and year averages as text, and a line chart whose range the three radio
 * buttons switch. initData hands mainFragment, built in initWidget, to root10 and calls
 * refershView, which only issues the network request while requestDataState is NO_REQUEST.
 * onSuccess parses the reply into valueList and the three point lists and calls refershView again
 * to draw them. valueList is shared with the list adapter, so it is cleared and refilled in place
 * rather than replaced. An OK result from the add-reading screen resets requestDataState, and the
 * whole fetch-and-render cycle runs again.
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

public class Health_Fragment10 extends LXFragment {
    /**
     * Child list fragment that shows valueList through ada inside root10; created in initWidget
     * and attached in initData.
     */
    private ListLXFragment mainFragment;
    /**
     * Backing list of the adapter ada; refershView treats index 0 as the most recent reading for
     * the headline text.
     */
    private List<JsonObj.ObjBean.TotalcholesterolListBean> valueList = new ArrayList<>();
    /**
     * Last parsed response body; stays null until a successful reply, and the average text views
     * are only filled when it is non-null.
     */
    private JsonObj.ObjBean mData;
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;
    /**
     * Kept so refershView can call notifyDataSetChanged after valueList is refilled.
     */
    private CommonAdapter<JsonObj.ObjBean.TotalcholesterolListBean> ada;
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
    @Bind(R.id.root10)
    FrameLayout root10;
    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;
    @Bind(R.id.week_avg)
    TextView weekAvgTV;
    @Bind(R.id.month_avg)
    TextView monthAvgTV;
    @Bind(R.id.year_avg)
    TextView yearAvgTV;
    /**
     * Chart data per range, built by refershView and swapped into chart by the radio group
     * listener; null until the first refershView call.
     */
    private LineChartData chart_week;
    private LineChartData chart_month;
    private LineChartData chart_year;
    private LineChartData chart_day;
    List<PointValue> list_day = new ArrayList<PointValue>();
    /**
     * Points for the chart: x is a millisecond time parsed from the server's date, y the average
     * reading for that period; cleared and refilled by each onSuccess.
     */
    List<PointValue> list_week = new ArrayList<PointValue>();
    List<PointValue> list_month = new ArrayList<PointValue>();
    List<PointValue> list_year = new ArrayList<PointValue>();
    /**
     * Passed unchanged to every ChartUtil builder, together with the fixed 0 and 150 arguments.
     */
    float[] YTitle = {50, 80};
    /**
     * Time bounds are computed once when the fragment object is created, using day offsets of -6,
     * -30 and -365 from the current time; nighttime, with offset 0, is passed as the other bound
     * to each builder. They do not move if the fragment stays alive past midnight.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment10_health, container, false);
    }

    @Override
    protected void initWidget() {
        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.TotalcholesterolListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.TotalcholesterolListBean item) {
                // Alternates row colours by position: entry 0 is white, entry 1 uses color_fafafa,
                // entry 2 white again. indexOf searches the list per row and, with no equals
                // override on the bean, matches the same object.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }
                LinearLayout remark_ll = helper.getView(R.id.remark_ll);
                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, "" + item.getTotalCholesterol());
                // The remark row only appears when the reading has a remark; otherwise the expand
                // control is hidden too.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }
                // Expansion state is read from the item, not the view, so a recycled row view
                // shows the state of the reading it now displays. An expanded remark shows the
                // icon turned 90 degrees, a collapsed one 0.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }
                // Toggles from what is on screen and writes the new state back to the item, so the
                // next convert call for this row redraws it the same way.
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
        });
    }

    @OnClick(R.id.add_value_tv)
    @Override
    protected void widgetClick(View v) {
        Intent i = new Intent();
        i.putExtra("type", 9);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == context.RESULT_OK) {
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }
    }

    @Override
    protected void initEvent() {
        // Switches the chart between the week, month and year data; the chart data is whatever
        // refershView last built for that range.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        //周
                        chart.setLineChartData(chart_week);
                        break;
                    case R.id.rb2:
                        //月
                        chart.setLineChartData(chart_month);
                        break;
                    case R.id.rb3:
                        //年
                        chart.setLineChartData(chart_year);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        changeFragment(R.id.root10, mainFragment);
        refershView();

    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            mData = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (mData != null) {
                List<JsonObj.ObjBean.TotalcholesterolListBean> stafflist = mData.getTotalcholesterolList();
                if (stafflist != null) {
                    // Refilled only when the reply carries a list; a null list keeps the previous
                    // readings. A fresh parse replaces every entry, so remark expansion state
                    // resets after each load.
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                //周
                List<JsonObj.ObjBean.TotalcholesterolWeekMapListBean> weekList = mData.getTotalcholesterolWeekMapList();
                list_week.clear();
                if (weekList != null && !weekList.isEmpty()) {
                    for (int i = 0; i < weekList.size(); i++) {
                        // getlongTime returns text that Long.parseLong turns into milliseconds; a
                        // value that is not numeric throws NumberFormatException here. PointValue
                        // stores floats, so for millisecond values between 2^40 and 2^41 the x
                        // coordinate is rounded to steps of 131072 ms.
                        list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgTotalCholesterolWeekDay()));
                    }
                }
                //月
                List<JsonObj.ObjBean.TotalcholesterolMonthMapListBean> monthList = mData.getTotalcholesterolMonthMapList();
                list_month.clear();
                if (monthList != null && !monthList.isEmpty()) {
                    for (int i = 0; i < monthList.size(); i++) {
                        list_month.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())), (float) monthList.get(i).getAvgTotalCholesterolMonthDay()));
                    }
                }
                //年
                List<JsonObj.ObjBean.TotalcholesterolYearMapBean> yearList = mData.getTotalcholesterolYearMap();
                list_year.clear();
                if (yearList != null && !yearList.isEmpty()) {
                    for (int i = 0; i < yearList.size(); i++) {
                        // Year points use the "yyyy-MM" pattern because the year series has one
                        // entry per month, unlike the "yyyy-MM-dd" day entries of week and month.
                        list_year.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) yearList.get(i).getAvgTotalCholesterolYearDay()));
                    }
                }
            }
            refershView();
        }
    }


    /**
     * Builds or refreshes the charts, then either starts a request (NO_REQUEST) or renders the
     * loaded data into the list, headline and average views. It is called from initData, onSuccess
     * and onActivityResult.
     */
    private void refershView() {

        //生成对应图表类型对象
        if (chart_week == null) {
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
        } else {
            // An existing chart is rebuilt only when it has at most one line and valueList has
            // entries; a chart with two or more lines is kept as it is, even after new points
            // arrive.
            if (chart_week.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
            }
        }
        if (chart_month == null) {
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
        } else {
            if (chart_month.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
            }
        }
        if (chart_year == null) {
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);
        } else {
            if (chart_year.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);
            }
        }

        // Set directly because RadioGroup.check does nothing when rb1 is already checked, so the
        // listener would not run. Every refresh therefore returns the view to the week range.
        chart.setLineChartData(chart_week);

        radioGroup.check(R.id.rb1);

        // The request is sent with the user's token and the member's card number; onSuccess then
        // calls back into this method to render.
        if (requestDataState == context.NO_REQUEST) {
            UrlConfig.GetZongDGC(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {
            if (!valueList.isEmpty()) {
                ada.notifyDataSetChanged();
            }
            if (!valueList.isEmpty()) {
                // Headline shows the first reading, for example a value of 5.2 gives "5.2 mmol/L",
                // with its measure time; an empty list shows "--" and a no-measurement message
                // instead.
                mainValueTv.setText(valueList.get(0).getTotalCholesterol() + " mmol/L");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }
            if (mData != null) {
                // The averages arrive as ready-made strings from the server and are shown without
                // formatting.
                weekAvgTV.setText(mData.getAvgTotalCholesterolWeek());
                monthAvgTV.setText(mData.getAvgTotalCholesterolMonth());
                yearAvgTV.setText(mData.getAvgTotalCholesterolYear());
            }
            // Passes the row count and the no_data image to the list fragment, which receives 0
            // when there are no readings.
            mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);
        }
    }

    private void refershUI(String code) {
        mainValueTv.setText("");
        mainValueTimeTv.setText("");
        ada.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        chart = null;
        super.onDestroy();
    }

    /**
     * Response model read by GsonUtil: its field names are the keys matched in the reply, and obj
     * carries all data the screen shows.
     */
    class JsonObj {

        private String message;
        private ObjBean obj;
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
         * Holds the three average strings, the three per-range series for the chart and the list
         * of individual readings; any list may be null when the reply omits it.
         */
        public class ObjBean {

            private String avgTotalCholesterolMonth;
            private String avgTotalCholesterolWeek;
            private String avgTotalCholesterolYear;
            private List<TotalcholesterolWeekMapListBean> totalcholesterolWeekMapList;
            private List<TotalcholesterolYearMapBean> totalcholesterolYearMap;
            private List<TotalcholesterolMonthMapListBean> totalcholesterolMonthMapList;
            private List<TotalcholesterolListBean> totalcholesterolList;

            public String getAvgTotalCholesterolMonth() {
                return avgTotalCholesterolMonth;
            }

            public void setAvgTotalCholesterolMonth(String avgTotalCholesterolMonth) {
                this.avgTotalCholesterolMonth = avgTotalCholesterolMonth;
            }

            public String getAvgTotalCholesterolWeek() {
                return avgTotalCholesterolWeek;
            }

            public void setAvgTotalCholesterolWeek(String avgTotalCholesterolWeek) {
                this.avgTotalCholesterolWeek = avgTotalCholesterolWeek;
            }

            public String getAvgTotalCholesterolYear() {
                return avgTotalCholesterolYear;
            }

            public void setAvgTotalCholesterolYear(String avgTotalCholesterolYear) {
                this.avgTotalCholesterolYear = avgTotalCholesterolYear;
            }

            public List<TotalcholesterolYearMapBean> getTotalcholesterolYearMap() {
                return totalcholesterolYearMap;
            }

            public void setTotalcholesterolYearMap(List<TotalcholesterolYearMapBean> totalcholesterolYearMap) {
                this.totalcholesterolYearMap = totalcholesterolYearMap;
            }

            public List<TotalcholesterolMonthMapListBean> getTotalcholesterolMonthMapList() {
                return totalcholesterolMonthMapList;
            }

            public void setTotalcholesterolMonthMapList(List<TotalcholesterolMonthMapListBean> totalcholesterolMonthMapList) {
                this.totalcholesterolMonthMapList = totalcholesterolMonthMapList;
            }

            public List<TotalcholesterolWeekMapListBean> getTotalcholesterolWeekMapList() {
                return totalcholesterolWeekMapList;
            }

            public void setTotalcholesterolWeekMapList(List<TotalcholesterolWeekMapListBean> totalcholesterolWeekMapList) {
                this.totalcholesterolWeekMapList = totalcholesterolWeekMapList;
            }

            public List<TotalcholesterolListBean> getTotalcholesterolList() {
                return totalcholesterolList;
            }

            public void setTotalcholesterolList(List<TotalcholesterolListBean> totalcholesterolList) {
                this.totalcholesterolList = totalcholesterolList;
            }

            /**
             * One measurement shown as a list row: value, measure time text and optional remark.
             */
            public class TotalcholesterolListBean {
                private int id;
                private String memberCard;
                private double totalCholesterol;
                private String remark;
                private String type;
                private int typeValue;
                private String meTime;
                /**
                 * Set by the list adapter to remember whether the row's remark is expanded;
                 * onSuccess replaces the entries, so it resets after each load.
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

                public double getTotalCholesterol() {
                    return totalCholesterol;
                }

                public void setTotalCholesterol(double totalCholesterol) {
                    this.totalCholesterol = totalCholesterol;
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
             * One week-chart point: the day's average and its "yyyy-MM-dd" date text.
             */
            public class TotalcholesterolWeekMapListBean {

                private double avgTotalCholesterolWeekDay;
                private String dateTime;

                public double getAvgTotalCholesterolWeekDay() {
                    return avgTotalCholesterolWeekDay;
                }

                public void setAvgTotalCholesterolWeekDay(double avgTotalCholesterolWeekDay) {
                    this.avgTotalCholesterolWeekDay = avgTotalCholesterolWeekDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }

            /**
             * One month-chart point, with the date in the same "yyyy-MM-dd" form as the week
             * series.
             */
            public class TotalcholesterolMonthMapListBean {

                private double avgTotalCholesterolMonthDay;
                private String dateTime;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgTotalCholesterolMonthDay() {
                    return avgTotalCholesterolMonthDay;
                }

                public void setAvgTotalCholesterolMonthDay(double avgTotalCholesterolMonthDay) {
                    this.avgTotalCholesterolMonthDay = avgTotalCholesterolMonthDay;
                }
            }

            /**
             * One year-chart point per month, with the date in "yyyy-MM" form.
             */
            public class TotalcholesterolYearMapBean {

                private double avgTotalCholesterolYearDay;
                private String dateTime;

                public double getAvgTotalCholesterolYearDay() {
                    return avgTotalCholesterolYearDay;
                }

                public void setAvgTotalCholesterolYearDay(double avgTotalCholesterolYearDay) {
                    this.avgTotalCholesterolYearDay = avgTotalCholesterolYearDay;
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
