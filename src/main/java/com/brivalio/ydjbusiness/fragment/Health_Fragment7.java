/*
 * Displays a member's measurement history as a list of readings plus week, month and year line
 * charts, with a button that opens an entry screen. initWidget builds a child list fragment whose
 * adapter draws valueList. initData places that fragment in root7 and calls refershView; while
 * requestDataState is NO_REQUEST, refershView sends the request. onSuccess parses the reply into
 * valueList and three point lists and calls refershView again, which rebuilds the charts and fills
 * the labels. The host activity must be HealthRecordActivity, because its cardNumber and name are
 * read by cast.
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

public class Health_Fragment7 extends LXFragment {


    @Bind(R.id.week_avg)
    TextView weekAvgTV;
    @Bind(R.id.month_avg)
    TextView monthAvgTV;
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
    @Bind(R.id.root7)
    FrameLayout root7;
    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;
    @Bind(R.id.year_avg)
    TextView yearAvgTV;
    /**
     * Child list fragment that initData places into root7; it shows the rows drawn by ada.
     */
    private ListLXFragment mainFragment;
    /**
     * Rows for ada. onSuccess refills this same list object instead of replacing it.
     */
    private List<JsonObj.ObjBean.OxygenListBean> valueList = new ArrayList<>();
    private CommonAdapter<JsonObj.ObjBean.OxygenListBean> ada;
    /**
     * Chart models that refershView builds and the radio buttons swap into chart; they stay null
     * until the first refershView.
     */
    private LineChartData chart_day, chart_week, chart_month, chart_year;
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;
    private JsonObj.ObjBean mData;
    /**
     * Chart points passed to ChartUtil; onSuccess clears the week, month and year lists and
     * rebuilds them on each successful reply that carries obj.
     */
    List<PointValue> list_day = new ArrayList<>();
    List<PointValue> list_week = new ArrayList<>();
    List<PointValue> list_month = new ArrayList<>();
    List<PointValue> list_year = new ArrayList<>();
    /**
     * These bounds are computed once, when the fragment object is constructed. A fragment kept
     * alive past midnight still charts from the day it was created on.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    /**
     * Passed unchanged to every ChartUtil call, together with the fixed 0 to 150 value range.
     */
    float[] YTitle = {50,80};

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        return inflater.inflate(R.layout.fragment7_health, container, false);
    }

    @Override
    protected void initWidget() {
        // Must run before initData, which attaches mainFragment, and before refershView, which
        // calls ada.
        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.OxygenListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.OxygenListBean item) {

                // Stripes rows by their position in valueList: items at index 0, 2 and 4 are
                // white, and items at 1, 3 and 5 get color_fafafa. indexOf uses equals, which
                // OxygenListBean does not override, so each item finds its own slot.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }
                LinearLayout remark_ll = helper.getView(R.id.remark_ll);

                helper.setText(R.id.time_tv, item.getMeTime());
                // String concatenation formats the double, so a reading of 98 shows as 98.0.
                helper.setText(R.id.value_tv, "" + item.getApo());
                // describe_tv is shown only when TextUtils.notEmpty accepts the type; otherwise it
                // is hidden so a recycled row does not keep old text visible.
                if (TextUtils.notEmpty(item.getType())) {
                    helper.setText(R.id.describe_tv, item.getType());
                    helper.setVisibility(R.id.describe_tv, true);
                } else {
                    helper.setVisibility(R.id.describe_tv, false);
                }

                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }

                // Row views are reused, so the expanded state is restored from item.isCheck on
                // every bind rather than left over from the previous item.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0f);
                }

                // A new listener replaces the old one on each bind, so it always toggles the item
                // now in this row. It writes the state back to the item, which keeps it across
                // scrolling.
                remark_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Whether remark_tv is currently visible decides the direction of the
                        // toggle.
                        if (helper.getView(R.id.remark_tv).isShown()) {
                            helper.getView(R.id.remark_icon).setRotation(0f);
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
        // The casts throw ClassCastException unless context is a HealthRecordActivity. type 6, the
        // member's card number and the name go to the entry screen.
        Intent i = new Intent();
        i.putExtra("type", 6);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name",  ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        // onActivityResult does not check request code 1.
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its requestCode, resets requestDataState to NO_REQUEST, so the
        // following refershView sends a new request instead of only redrawing.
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
                // Other ids leave the chart unchanged. When refershView checks rb1 and the
                // selection changes, this listener runs as well.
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
        // The list fragment must be attached before refershView fills it.
        changeFragment(R.id.root7, mainFragment);
        refershView();
    }

    @Override
    public void onSuccess(String url, String json) {
        super.onSuccess(url, json);
        // job is read after super.onSuccess; when job reports failure, nothing in this fragment
        // changes.
        if (job.isSuccess()) {
            mData = GsonUtil.parseJsonWithGson(json, JsonObj.class).getObj();
            if (mData != null) {
                List<JsonObj.ObjBean.OxygenListBean> stafflist = mData.getOxygenList();
                // A null list keeps the earlier readings, while an empty list clears them.
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                List<JsonObj.ObjBean.OxygenWeekMapListBean> weekList = mData.getOxygenWeekMapList();
                // Each range list is cleared even when the reply lacks that range, so a missing
                // range draws no points.
                list_week.clear();
                if (weekList != null && !weekList.isEmpty()) {
                    for (int i = 0; i < weekList.size(); i++) {
						// x is the date string converted by DateUtils.getlongTime with the
						// yyyy-MM-dd pattern and parsed as a long; y is the day's average cast to
						// float.
						list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) (weekList.get(i).getAvgApoWeekDay())));
                    }
                }

                List<JsonObj.ObjBean.OxygenMonthMapListBean> monthList = mData.getOxygenMonthMapList();
                list_month.clear();
                if (monthList != null && !monthList.isEmpty()) {
                    for (int i = 0; i < monthList.size(); i++) {
						list_month.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())), (float) (monthList.get(i).getAvgApoMonthDay())));
                    }
                }

                List<JsonObj.ObjBean.OxygenYearMapListBean> yearList = mData.getOxygenYearMapList();
                list_year.clear();
                if (yearList != null && !yearList.isEmpty()) {
                    for (int i = 0; i < yearList.size(); i++) {
						// Year points use the yyyy-MM pattern, so dateTime here carries only a
						// year and a month.
						list_year.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) (yearList.get(i).getAvgApoYearDay())));
                    }
                }
            }
            // Runs even when obj is null, so the list and labels are redrawn from the data already
            // held.
            refershView();
        }


    }

    /**
     * requestDataState chooses what happens after the charts are prepared. With NO_REQUEST it
     * sends GetXueYang with the user's token and the host's card number, using this fragment as
     * callback. Otherwise it redraws the list, headline and averages from the stored data.
     */
    private void refershView() {
        // Charts are rebuilt only while they still hold no data line
        if (chart_week != null) {
            // Example: the first call builds chart_week from an empty list_week. After onSuccess
            // adds points, a chart with at most one line is rebuilt if valueList is non-empty.
            // Once ChartUtil returns more than one line, later refreshes keep that chart and do
            // not redraw the refreshed points.
            if (chart_week.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime,
                        Weekmorningtime, 0f, 150f, R.color.main_color,YTitle);
            }
        } else {
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime,
                    Weekmorningtime, 0f, 150f, R.color.main_color,YTitle);
        }

        // Month and year follow the same rule as the week chart, with the null test written the
        // other way round.
        if (chart_month == null) {
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime,
                    Monthmorningtime, 0f, 150f, R.color.main_color,YTitle);
        } else {
            if (chart_month.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime,
                        Monthmorningtime, 0f, 150f, R.color.main_color,YTitle);
            }
        }

        if (chart_year == null) {
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime,
                    Yearmorningtime, 0f, 150f, R.color.main_color,YTitle);
        } else {
            if (chart_year.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_year = ChartUtil.getYearChartData(context, list_year, nighttime,
                        Yearmorningtime, 0f, 150f, R.color.main_color,YTitle);
            }
        }
        // Every refresh returns to the week chart and selects rb1.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);

        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetXueYang(context.userBean.getToken(), ((HealthRecordActivity)context).cardNumber, kJHttp, this);
        } else {
            if (!valueList.isEmpty()) {
                ada.notifyDataSetChanged();
            }

            if (!valueList.isEmpty()) {
                // The headline uses the element at index 0; a reading of 97.5 shows as "97.5
                // %bmp".
                mainValueTv.setText(valueList.get(0).getApo() + " %bmp");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                // With no readings, the headline shows a placeholder and the time label shows a
                // fixed text.
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }

            if (mData != null) {
                // Averages arrive as strings and are shown as given; a missing one is null and
                // shows as empty text.
                weekAvgTV.setText(mData.getAvgApoWeek());
                monthAvgTV.setText(mData.getAvgApoMonth());
                yearAvgTV.setText(mData.getAvgApoYear());
            }

            // Passes the row count and the no_data image to the list fragment.
            mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);
        }
    }

    /**
     * Blanks both headline labels and redraws the rows from valueList.
     */
    private void refershUI(String code) {

        mainValueTv.setText("");
        mainValueTimeTv.setText("");
        ada.notifyDataSetChanged();

    }


    @Override
    public void onDestroy() {
        // Drops the chart reference before the base class destroys the fragment.
        chart = null;
        super.onDestroy();
    }

    /**
     * Gson model of the reply; fields are matched to JSON keys by name. success and message are
     * kept as strings, and obj holds the averages and lists.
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
         * Three average strings for the labels, plus four lists: single readings for the list, and
         * per-period averages for the week, month and year charts.
         */
        public class ObjBean {

            private String avgApoWeek;
            private String avgApoMonth;
            private String avgApoYear;
            private List<OxygenListBean> oxygenList;
            private List<OxygenYearMapListBean> oxygenYearMapList;
            private List<OxygenWeekMapListBean> oxygenWeekMapList;
            private List<OxygenMonthMapListBean> oxygenMonthMapList;

            public String getAvgApoYear() {
                return avgApoYear;
            }

            public void setAvgApoYear(String avgApoYear) {
                this.avgApoYear = avgApoYear;
            }

            public String getAvgApoWeek() {
                return avgApoWeek;
            }

            public void setAvgApoWeek(String avgApoWeek) {
                this.avgApoWeek = avgApoWeek;
            }

            public String getAvgApoMonth() {
                return avgApoMonth;
            }

            public void setAvgApoMonth(String avgApoMonth) {
                this.avgApoMonth = avgApoMonth;
            }

            public List<OxygenYearMapListBean> getOxygenYearMapList() {
                return oxygenYearMapList;
            }

            public void setOxygenYearMapList(List<OxygenYearMapListBean> oxygenYearMapList) {
                this.oxygenYearMapList = oxygenYearMapList;
            }

            public List<OxygenListBean> getOxygenList() {
                return oxygenList;
            }

            public void setOxygenList(List<OxygenListBean> oxygenList) {
                this.oxygenList = oxygenList;
            }

            public List<OxygenWeekMapListBean> getOxygenWeekMapList() {
                return oxygenWeekMapList;
            }

            public void setOxygenWeekMapList(List<OxygenWeekMapListBean> oxygenWeekMapList) {
                this.oxygenWeekMapList = oxygenWeekMapList;
            }

            public List<OxygenMonthMapListBean> getOxygenMonthMapList() {
                return oxygenMonthMapList;
            }

            public void setOxygenMonthMapList(List<OxygenMonthMapListBean> oxygenMonthMapList) {
                this.oxygenMonthMapList = oxygenMonthMapList;
            }

            /**
             * One reading for a list row: apo is the value shown, meTime is its time text, and
             * type and remark are optional extras.
             */
            public class OxygenListBean {
                /**
                 * Remark expanded state, read and written by the adapter. Gson leaves it false
                 * unless the JSON has a key of the same name.
                 */
                private boolean isCheck;

                private double apo;
                private String meTime;
                private int id;
                private String memberCard;
                private String remark;
                private String type;
                private String typeValue;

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

                public double getApo() {
                    return apo;
                }

                public void setApo(double apo) {
                    this.apo = apo;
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

                public String getTypeValue() {
                    return typeValue;
                }

                public void setTypeValue(String typeValue) {
                    this.typeValue = typeValue;
                }
            }

            /**
             * One year-chart point; dateTime is parsed with the yyyy-MM pattern.
             */
            public class OxygenYearMapListBean {

                private double avgApoYearDay;
                private String dateTime;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgApoYearDay() {
                    return avgApoYearDay;
                }

                public void setAvgApoYearDay(double avgApoYearDay) {
                    this.avgApoYearDay = avgApoYearDay;
                }
            }

            /**
             * One week-chart point; dateTime is parsed with the yyyy-MM-dd pattern.
             */
            public class OxygenWeekMapListBean {

                private double avgApoWeekDay;
                private String dateTime;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgApoWeekDay() {
                    return avgApoWeekDay;
                }

                public void setAvgApoWeekDay(double avgApoWeekDay) {
                    this.avgApoWeekDay = avgApoWeekDay;
                }
            }

            /**
             * One month-chart point; dateTime is parsed with the yyyy-MM-dd pattern.
             */
            public class OxygenMonthMapListBean {

                private double avgApoMonthDay;
                private String dateTime;

                public double getAvgApoMonthDay() {
                    return avgApoMonthDay;
                }

                public void setAvgApoMonthDay(double avgApoMonthDay) {
                    this.avgApoMonthDay = avgApoMonthDay;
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
