/*
 * Shows a member's blood sugar readings as a list, along with the latest value, three averages and
 * a line chart. The chart can be switched between week, month and year and between seven
 * time-point buttons. initWidget creates 21 chart series and the list adapter. initData places the
 * child list fragment and calls refershView, which draws the chart and, while requestDataState is
 * NO_REQUEST, sends the request with this fragment as the callback. onSuccess parses the reply
 * into valueList and the series in listv, then calls refershView again to fill the labels and the
 * list. Returning from the add-value screen with RESULT_OK resets requestDataState, which triggers
 * a reload. valueList, listv, mData, timeSlot and vagueTP are the state these steps share.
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
 * Expects to be hosted by HealthRecordActivity: widgetClick and refershView cast context to it to
 * read cardNumber and name, so any other host fails with a ClassCastException.
 */
public class Health_Fragment8 extends LXFragment {
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb_TP1)
    RadioButton tp1;
    @Bind(R.id.rb_TP2)
    RadioButton tp2;
    @Bind(R.id.rb_TP3)
    RadioButton tp3;
    @Bind(R.id.rb_TP4)
    RadioButton tp4;
    @Bind(R.id.rb_TP5)
    RadioButton tp5;
    @Bind(R.id.rb_TP6)
    RadioButton tp6;
    @Bind(R.id.rb_TP7)
    RadioButton tp7;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.radioGroup_TP)
    RadioGroup radioGroup_TP;
    @Bind(R.id.chart)
    LineChartView chart;
    @Bind(R.id.root8)
    FrameLayout root8;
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
     * Child list fragment placed in root8 by initData. It shows valueList through ada and switches
     * to a no-data image when the list is empty.
     */
    private ListLXFragment mainFragment;
    /**
     * Rows of the latest successful reply; refershView shows element 0 as the most recent reading.
     * The adapter is built over this same list object, so it is refilled in place rather than
     * replaced.
     */
    private List<JsonObj.ObjBean.BloodsugarListBean> valueList = new ArrayList<JsonObj.ObjBean.BloodsugarListBean>();
    private CommonAdapter<JsonObj.ObjBean.BloodsugarListBean> ada;//血糖值适配器
    /**
     * Data object of the last parsed reply. It stays null until the first one arrives, which is
     * why refershView checks it before filling the averages.
     */
    private JsonObj.ObjBean mData;
    /**
     * Holds 21 point series indexed as period*7 + time point: 0-6 for week, 7-13 for month and
     * 14-20 for year, one per time-point button. onSuccess fills them and initLineChart reads
     * them.
     */
    List<List<PointValue>> listv = new ArrayList<>();
    List<LineChartData> listc = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment8_health, container, false);
    }

    @Override
    protected void initWidget() {

        // Creates all 21 series up front so that onSuccess and initLineChart can index listv
        // without size checks. For this reason initWidget must run before either of them.
        for (int i = 0; i < 21; i++) {
            listv.add(new ArrayList<PointValue>());
        }

        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(
                ada = new CommonAdapter<JsonObj.ObjBean.BloodsugarListBean>(context, valueList, R.layout.item_health_fragment1) {
                    @Override
                    public void convert(ViewHolder helper, final JsonObj.ObjBean.BloodsugarListBean item) {
                        // Stripes rows by position in valueList: even indexes get white, odd ones
                        // color_fafafa. indexOf compares with equals, which BloodsugarListBean
                        // does not override, so it finds this exact item.
                        if (valueList.indexOf(item) % 2 == 0) {
                            helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                        }
                        final LinearLayout remark_ll = (LinearLayout) helper.getView(R.id.remark_ll);
                        helper.setText(R.id.time_tv, item.getMeTime());
                        helper.setText(R.id.value_tv, item.getBloodsugar() + "");
                        // The remark row is shown only when the reading has a non-empty remark.
                        if (TextUtils.notEmpty(item.getRemark())) {
                            helper.setText(R.id.remark_tv, item.getRemark());
                            helper.setVisibility(R.id.remark_ll, true);
                        } else {
                            helper.setVisibility(R.id.remark_ll, false);
                        }
                        // The expanded state lives on the item, not on the view, so a recycled row
                        // is restored to whatever state its reading was left in. The icon turns 90
                        // degrees when the remark is open.
                        if (item.isCheck()) {
                            helper.setVisibility(R.id.remark_tv, true);
                            helper.getView(R.id.remark_icon).setRotation(90);
                        } else {
                            helper.setVisibility(R.id.remark_tv, false);
                            helper.getView(R.id.remark_icon).setRotation(0);
                        }
                        remark_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Toggles based on what is currently on screen, then records the
                                // new state on the item so convert redraws it the same way after
                                // scrolling.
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
                }
        );
    }

    @Override
    @OnClick(R.id.add_value_tv)
    protected void widgetClick(View v) {
        // Opens the entry screen with type 7 and the member's card number and name read from the
        // HealthRecordActivity host.
        Intent i = new Intent();
        i.putExtra("type", 7);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the data, whatever the request code. Setting requestDataState to
        // NO_REQUEST makes refershView send a fresh request instead of only redrawing.
        if (resultCode == context.RESULT_OK) {
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }
    }

    @Override
    protected void initEvent() {
        // Period buttons map to timeSlot 0, 1 and 2. An id outside the switch leaves timeSlot
        // unchanged, but the chart is still redrawn.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        timeSlot = 0;
                        break;
                    case R.id.rb2:
                        timeSlot = 1;
                        break;
                    case R.id.rb3:
                        timeSlot = 2;
                        break;
                }
                initLineChart();
            }
        });
        // rb_TP1 through rb_TP7 map to vagueTP 0-6, which together with timeSlot selects one of
        // the 21 series.
        radioGroup_TP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_TP1:
                        vagueTP = 0;
                        break;
                    case R.id.rb_TP2:
                        vagueTP = 1;
                        break;
                    case R.id.rb_TP3:
                        vagueTP = 2;
                        break;
                    case R.id.rb_TP4:
                        vagueTP = 3;
                        break;
                    case R.id.rb_TP5:
                        vagueTP = 4;
                        break;
                    case R.id.rb_TP6:
                        vagueTP = 5;
                        break;
                    case R.id.rb_TP7:
                        vagueTP = 6;
                        break;

                }
                initLineChart();
            }
        });
    }

    /**
     * Chart data for each period, built on first use and then reused on every later redraw.
     */
    LineChartData chart_week;
    LineChartData chart_month;
    LineChartData chart_year;
    /**
     * The list passed to ChartUtil when each chart is first built. The same list object is cleared
     * and refilled from the selected series on every later redraw.
     */
    List<PointValue> list_week = new ArrayList<>();
    List<PointValue> list_month = new ArrayList<>();
    List<PointValue> list_year = new ArrayList<>();
    /**
     * X-axis bounds from DateUtils.getMorning with offsets -6, -30 and -365 and from getNight with
     * 0. As field initializers, they are evaluated once when the fragment object is created, not
     * on each redraw.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    float YTitle[] = {50, 80};

    /**
     * Draws the series at index timeSlot*7 + vagueTP. Example: month (timeSlot 1) with the third
     * time point (vagueTP 2) reads listv index 9. A timeSlot outside 0-2 leaves the chart
     * unchanged.
     */
    private void initLineChart() {
        if (timeSlot == 0) {
            list_week.clear();
            list_week.addAll(listv.get(timeSlot*7+vagueTP));
            // Built only on the first call. Later calls refill list_week and set the cached data
            // again without rebuilding it, so the bounds passed here stay fixed from then on.
            if (chart_week == null)
                chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
            chart.setLineChartData(chart_week);
        }
        else if (timeSlot == 1) {
            list_month.clear();
            list_month.addAll(listv.get(timeSlot*7+vagueTP));
            if (chart_month == null)
                chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
            chart.setLineChartData(chart_month);
        }
        else if (timeSlot == 2) {
            list_year.clear();
            list_year.addAll(listv.get(timeSlot*7+vagueTP));
            if (chart_year == null)
                chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);
            chart.setLineChartData(chart_year);
        }
    }

    @Override
    protected void initData() {
        // Attaches the list first so it exists before refershView updates it, then starts the
        // first load.
        changeFragment(R.id.root8, mainFragment);
        refershView();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Nothing changes unless job reports success and the reply contains a data object.
        if (job.isSuccess()) {
            mData = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (mData != null) {
                List<JsonObj.ObjBean.BloodsugarListBean> stafflist = mData.getBloodsugarList();
                // A missing list keeps the previous rows, while an empty list clears them.
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                // All 21 series are emptied before refilling, so points from an earlier reply
                // never remain.
                for (List<PointValue> pointValues : listv) {
                    pointValues.clear();
                }
                List<JsonObj.ObjBean.BloodsugarWeekMapListBean> weekList = mData.getBloodsugarWeekMapList();
                // vagueTimePoint is expected to be 1-7, and the -1 maps it to 0-6. Week entries go
                // to 0-6, month entries add 7 and year entries add 14. The x value is the date
                // passed through DateUtils.getlongTime and must parse as a long, or Long.parseLong
                // throws.
                if (weekList != null && !weekList.isEmpty()) {
                    for (int i = 0; i < weekList.size(); i++) {
                        listv.get(weekList.get(i).getVagueTimePoint()-1).add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd",weekList.get(i).getDateTime())), (float) (weekList.get(i).getAvgBloodsugarWeekDay())));
                    }
                }
                List<JsonObj.ObjBean.BloodsugarMonthMapListBean> monthList = mData.getBloodsugarMonthMapList();
                if (monthList != null && !monthList.isEmpty()) {
                    for (int i = 0; i < monthList.size(); i++) {
                        long xv = Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime()));
                        float yv = (float) (monthList.get(i).getAvgBloodsugarMonthDay());
                        // Example: a month entry with vagueTimePoint 3 goes to index 3 - 1 + 7 =
                        // 9, the series the month button with rb_TP3 selected reads.
                        listv.get(monthList.get(i).getVagueTimePoint() - 1 + 7).add(new PointValue(xv, yv));
                    }
                }
                List<JsonObj.ObjBean.BloodsugarYearMapListBean> yearList = mData.getBloodsugarYearMapList();
                if (yearList != null && !yearList.isEmpty()) {
                    for (int i = 0; i < yearList.size(); i++) {
                        // Year entries are parsed with the yyyy-MM pattern, so their dates carry
                        // month precision only.
                        listv.get(yearList.get(i).getVagueTimePoint() - 1 + 14).add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) yearList.get(i).getAvgBloodsugarYearDay()));
                    }
                }
                // Redraws with the new series and rows. This depends on requestDataState no longer
                // being NO_REQUEST; otherwise refershView would send another request.
                refershView();
            }
        }
    }

    private void refershView() {
        // The chart is drawn on every call, before the request check, so the first call draws
        // whatever the current series hold (empty until a reply arrives).
        initLineChart();
        if (requestDataState == LXActivity.NO_REQUEST) {
            // Passes this fragment as the callback, so the reply arrives in onSuccess.
            UrlConfig.GetXueTang(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {
            // notifyDataSetChanged is skipped when there are no rows; in that case cutLayout below
            // shows the no-data image instead of the list.
            if (!valueList.isEmpty())
                ada.notifyDataSetChanged();
            // A reply without its data object keeps the earlier rows but leaves mData null, so the
            // averages are then left as they were.
            if (!valueList.isEmpty()) {
                // The first row is shown as the most recent reading.
                mainValueTv.setText(valueList.get(0).getBloodsugar() + " mmol/L");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
                if (mData != null) {
                    weekAvgTV.setText(mData.getAvgBloodsugarWeek());
                    monthAvgTV.setText(mData.getAvgBloodsugarMonth());
                    yearAvgTV.setText(mData.getAvgBloodsugarYear());
                }
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
                weekAvgTV.setText("--");
                monthAvgTV.setText("--");
                yearAvgTV.setText("--");
            }
            mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);//血糖值 切换布局 list无值时 显示无数据提示图片 有值时显示列表
        }
    }

    /**
     * Blanks the latest-value labels and refreshes the list rows.
     */
    private void refershUI(String code) {
        mainValueTv.setText("");
        mainValueTimeTv.setText("");
        ada.notifyDataSetChanged();
    }

    /**
     * 血糖JAVA对象类
     */
    class JsonObj {
        /**
         * Gson fills these fields by matching JSON keys to field names, so renaming a field stops
         * that key from being read.
         */
        private String message;
        private ObjBean obj;
        /**
         * Kept as a string here; onSuccess decides success through job rather than this field.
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
         * The three averages are strings and are written directly into the average labels.
         */
        public class ObjBean {

            private String avgBloodsugarMonth;
            private String avgBloodsugarWeek;
            private String avgBloodsugarYear;
            /**
             * Raw readings for the list. The three MapList fields hold the per-period averages
             * that feed the chart series.
             */
            private List<BloodsugarListBean> bloodsugarList;
            private List<BloodsugarMonthMapListBean> bloodsugarMonthMapList;
            private List<BloodsugarWeekMapListBean> bloodsugarWeekMapList;
            private List<BloodsugarYearMapListBean> bloodsugarYearMapList;

            public String getAvgBloodsugarWeek() {
                return avgBloodsugarWeek;
            }

            public void setAvgBloodsugarWeek(String avgBloodsugarWeek) {
                this.avgBloodsugarWeek = avgBloodsugarWeek;
            }

            public String getAvgBloodsugarYear() {
                return avgBloodsugarYear;
            }

            public void setAvgBloodsugarYear(String avgBloodsugarYear) {
                this.avgBloodsugarYear = avgBloodsugarYear;
            }

            public String getAvgBloodsugarMonth() {
                return avgBloodsugarMonth;
            }

            public void setAvgBloodsugarMonth(String avgBloodsugarMonth) {
                this.avgBloodsugarMonth = avgBloodsugarMonth;
            }

            public List<BloodsugarListBean> getBloodsugarList() {
                return bloodsugarList;
            }

            public void setBloodsugarList(List<BloodsugarListBean> bloodsugarList) {
                this.bloodsugarList = bloodsugarList;
            }

            public List<BloodsugarWeekMapListBean> getBloodsugarWeekMapList() {
                return bloodsugarWeekMapList;
            }

            public void setBloodsugarWeekMapList(List<BloodsugarWeekMapListBean> bloodsugarWeekMapList) {
                this.bloodsugarWeekMapList = bloodsugarWeekMapList;
            }

            public List<BloodsugarMonthMapListBean> getBloodsugarMonthMapList() {
                return bloodsugarMonthMapList;
            }

            public void setBloodsugarMonthMapList(List<BloodsugarMonthMapListBean> bloodsugarMonthMapList) {
                this.bloodsugarMonthMapList = bloodsugarMonthMapList;
            }

            public List<BloodsugarYearMapListBean> getBloodsugarYearMapList() {
                return bloodsugarYearMapList;
            }

            public void setBloodsugarYearMapList(List<BloodsugarYearMapListBean> bloodsugarYearMapList) {
                this.bloodsugarYearMapList = bloodsugarYearMapList;
            }

            /**
             * One average per date and time point for the year chart. The date uses month
             * precision, and vagueTimePoint is expected to be 1-7.
             */
            public class BloodsugarYearMapListBean {

                private double avgBloodsugarYearDay;
                private String dateTime;
                private int vagueTimePoint;

                public double getAvgBloodsugarYearDay() {
                    return avgBloodsugarYearDay;
                }

                public void setAvgBloodsugarYearDay(double avgBloodsugarYearDay) {
                    this.avgBloodsugarYearDay = avgBloodsugarYearDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public int getVagueTimePoint() {
                    return vagueTimePoint;
                }

                public void setVagueTimePoint(int vagueTimePoint) {
                    this.vagueTimePoint = vagueTimePoint;
                }
            }

            /**
             * One daily average per time point for the month chart, stored at series index
             * vagueTimePoint - 1 + 7.
             */
            public class BloodsugarMonthMapListBean {

                private double avgBloodsugarMonthDay;
                private String dateTime;
                private int vagueTimePoint;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public int getVagueTimePoint() {
                    return vagueTimePoint;
                }

                public void setVagueTimePoint(int vagueTimePoint) {
                    this.vagueTimePoint = vagueTimePoint;
                }

                public double getAvgBloodsugarMonthDay() {
                    return avgBloodsugarMonthDay;
                }

                public void setAvgBloodsugarMonthDay(double avgBloodsugarMonthDay) {
                    this.avgBloodsugarMonthDay = avgBloodsugarMonthDay;
                }
            }

            /**
             * One daily average per time point for the week chart, stored at series index
             * vagueTimePoint - 1.
             */
            public class BloodsugarWeekMapListBean {

                private double avgBloodsugarWeekDay;

                public double getAvgBloodsugarWeekDay() {
                    return avgBloodsugarWeekDay;
                }

                public void setAvgBloodsugarWeekDay(double avgBloodsugarWeekDay) {
                    this.avgBloodsugarWeekDay = avgBloodsugarWeekDay;
                }

                private String dateTime;
                private int vagueTimePoint;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public int getVagueTimePoint() {
                    return vagueTimePoint;
                }

                public void setVagueTimePoint(int vagueTimePoint) {
                    this.vagueTimePoint = vagueTimePoint;
                }
            }

            public class BloodsugarListBean {

                private int id;
                private double bloodsugar;
                private String meTime;
                private String vagueTime;
                private String memberCard;
                private String remark;
                private String mercode;
                private String type;
                private int vagueTimePoint;
                private String typeValue;
                /**
                 * View state kept with the reading: the adapter uses it to remember whether the
                 * remark is expanded. It is false after parsing unless the reply carries that key.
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

                public double getBloodsugar() {
                    return bloodsugar;
                }

                public void setBloodsugar(double bloodsugar) {
                    this.bloodsugar = bloodsugar;
                }

                public String getMeTime() {
                    return meTime;
                }

                public void setMeTime(String meTime) {
                    this.meTime = meTime;
                }

                public String getVagueTime() {
                    return vagueTime;
                }

                public void setVagueTime(String vagueTime) {
                    this.vagueTime = vagueTime;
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

                public String getMercode() {
                    return mercode;
                }

                public void setMercode(String mercode) {
                    this.mercode = mercode;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public int getVagueTimePoint() {
                    return vagueTimePoint;
                }

                public void setVagueTimePoint(int vagueTimePoint) {
                    this.vagueTimePoint = vagueTimePoint;
                }

                public String getTypeValue() {
                    return typeValue;
                }

                public void setTypeValue(String typeValue) {
                    this.typeValue = typeValue;
                }
            }
        }
    }

    /**
     * Current period (0 week, 1 month, 2 year) and time-point button (0-6). Both start at 0, so
     * the first chart drawn uses series 0.
     */
    int timeSlot = 0;
    int vagueTP = 0;
}
