/*
 * Shows a member's blood pressure history: a line chart that switches between week, month and year
 * views, period averages, the latest reading, and a list of readings inside a child list fragment.
 * initWidget builds the list adapter over valueList. initData mounts that list and calls
 * refershView, which either sends the GetXueYa request with this fragment as callback or, for any
 * other requestDataState, redraws the views from stored state. onSuccess parses the reply with
 * Gson into JsonObj, copies the readings into valueList, refills the point series and calls
 * refershView again. A RESULT_OK from a child activity resets requestDataState, so the next
 * refresh fetches again.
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

public class Health_Fragment5 extends LXFragment {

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
    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.week_avg)
    TextView weekAvgTV;
    @Bind(R.id.month_avg)
    TextView monthAvgTV;
    @Bind(R.id.year_avg)
    TextView yearAvgTV;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;

    /**
     * Child list fragment that shows valueList through ada. It is created in initWidget and
     * mounted into R.id.root5 by initData.
     */
    private ListLXFragment mainFragment;
    private CommonAdapter<JsonObj.ObjBean.BloodpressureListBean> ada;
    /**
     * Backing list of ada. onSuccess clears and refills it in place, so the adapter keeps the same
     * list object; entry 0 is shown as the latest reading.
     */
    private List<JsonObj.ObjBean.BloodpressureListBean> valueList = new ArrayList<>();

    /**
     * Last parsed obj from the reply. It stays null until a reply with obj arrives, and
     * refershView skips the average texts while it is null.
     */
    private JsonObj.ObjBean mData;

    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;
    private List<JsonObj.ObjBean.BloodpressureListBean> valueList2 = new ArrayList<>();

    List<PointValue> list_day = new ArrayList<>();
    /**
     * Systolic and diastolic series are kept apart for each period. onSuccess clears and refills
     * them in place rather than replacing the list objects.
     */
    List<PointValue> list_week_sys = new ArrayList<>();
    List<PointValue> list_month_sys = new ArrayList<>();
    List<PointValue> list_year_sys = new ArrayList<>();
    List<PointValue> list_week_dia = new ArrayList<>();
    List<PointValue> list_month_dia = new ArrayList<>();
    List<PointValue> list_year_dia = new ArrayList<>();
    /**
     * Passed unchanged to every ChartUtil builder, together with the same 0 and 150f arguments.
     */
    float[] YTitle = new float[]{80, 120};
    /**
     * These bounds are field initializers, so they are computed once from the clock when the
     * fragment object is built, with offsets of -6, -30 and -365 for the window starts and 0 for
     * nighttime. Later refreshes reuse them without recomputing.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    /**
     * Holds color resource ids, not resolved color values, and goes to every chart builder.
     */
    int[] colors = new int[]{R.color.main_color, R.color.jkda_line_color};
    /**
     * Cached chart data, one object per radio button. refershView builds each one lazily and
     * rebuilds it only under the line-count rule described there.
     */
    LineChartData chart_day, chart_week, chart_month, chart_year;

    /**
     * Line collections handed to ChartUtil. onSuccess appends the diastolic series before the
     * systolic one, so after the first non-empty reply index 0 is diastolic and index 1 is
     * systolic.
     */
    List<List<PointValue>> list_week = new ArrayList<>();
    List<List<PointValue>> list_month = new ArrayList<>();
    List<List<PointValue>> list_year = new ArrayList<>();


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment5_health, container, false);
    }

    @Override
    protected void initWidget() {
        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);

        // ada is assigned inline so refershView can notify it later. The adapter wraps valueList
        // itself, so in-place refills are visible to it.
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.BloodpressureListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.BloodpressureListBean item) {
                // indexOf finds the row's position using equals, which the bean does not override,
                // so it compares references. Index 0 gets white, 1 gets color_fafafa and 2 gets
                // white again. Each bind scans the list from the start.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }


                final LinearLayout remark_ll = (LinearLayout) helper.getView(R.id.remark_ll);


                helper.setText(R.id.time_tv, item.getMeTime());

                // sys and dia are doubles, so string concatenation shows 120 and 80 as
                // "120.0/80.0".
                helper.setText(R.id.value_tv, item.getSys() +
                        "/" + item.getDia());

                // The remark row, toggle included, appears only when there is remark text.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }

                // The expanded state is stored on the bean, so a recycled row view restores it on
                // rebind. Expanded shows the text with the icon at 90 degrees; collapsed hides the
                // text with the icon at 0.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90f);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0f);
                }

                // A new listener is set on every bind, replacing the one left by the item that the
                // recycled view held before.
                remark_ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The toggle is chosen from current on-screen visibility rather than from
                        // isCheck. It then writes isCheck so later binds of this item match what
                        // the user sees.
                        if (helper.getView(R.id.remark_tv).isShown()) {
                            helper.getView(R.id.remark_icon).setRotation(0f);
                            helper.setVisibility(R.id.remark_tv, false);
                            item.setCheck(false);
                        } else {
                            helper.getView(R.id.remark_icon).setRotation(90f);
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
        i.putExtra("type", 4);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        this.startActivityForResult(i, 1);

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

        // The checked id picks which cached chart data the chart shows: rb1 week, rb2 month, rb3
        // year. Any other id leaves the chart as it is. The fields are read at click time, so a
        // button shows whatever refershView last built.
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
        changeFragment(R.id.root5, mainFragment);
        refershView();
    }


    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            JsonObj asa = GsonUtil.parseJsonWithGson(t, JsonObj.class);
            mData = asa.getObj();
            if (mData != null) {

                List<JsonObj.ObjBean.BloodpressureListBean> stafflist = mData.getBloodpressureList();
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                List<JsonObj.ObjBean.BloodpressureWeekListBean> weekList = mData.getBloodpressureWeekList();
                // Each x value is the date text converted by getlongTime with pattern yyyy-MM-dd,
                // then read by Long.parseLong, which throws NumberFormatException if that text is
                // not a whole number. Each y value is the double average cast to float.
                if (weekList != null && !weekList.isEmpty()) {
                    list_week_dia.clear();
                    list_week_sys.clear();
                    for (int i = 0; i < weekList.size(); i++) {
                        list_week_sys.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgSysWeekDay()));
                        list_week_dia.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgDiaWeekDay()));
                    }
                    // Diastolic goes in first, fixing the line order that ChartUtil receives.
                    list_week.add(list_week_dia);
                    list_week.add(list_week_sys);
                }
                List<JsonObj.ObjBean.BloodpressureMonthListBean> monthList = mData.getBloodpressureMonthList();
                if (monthList != null && !monthList.isEmpty()) {
                    list_month_dia.clear();
                    list_month_sys.clear();
                    for (int i = 0; i < monthList.size(); i++) {
                        // The month bean's getDataTime returns its dateTime field, so Gson fills
                        // it from the same key the week and year beans use.
                        list_month_dia.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDataTime())), (float) monthList.get(i).getAvgDiaMonthDay()));
                        list_month_sys.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDataTime())), (float) monthList.get(i).getAvgSysMonthDay()));

                    }
                    list_month.add(list_month_dia);
                    list_month.add(list_month_sys);
                }
                List<JsonObj.ObjBean.BloodpressureYearListBean> yearList = mData.getBloodpressureYearList();
                if (yearList != null && !yearList.isEmpty()) {
                    list_year_dia.clear();
                    list_year_sys.clear();
                    for (int i = 0; i < yearList.size(); i++) {
                        // Year entries are converted with the yyyy-MM pattern, unlike the week and
                        // month entries, which use yyyy-MM-dd.
                        list_year_dia.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) yearList.get(i).getAvgDiaYearDay()));
                        list_year_sys.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) yearList.get(i).getAvgSysYearDay()));
                    }
                    list_year.add(list_year_dia);
                    list_year.add(list_year_sys);
                }
            }
            // Runs even when obj is null, so the views are redrawn from whatever state remains.
            refershView();
        }
    }


    /**
     * Single redraw path for the fragment. It first makes sure week, month and year chart data
     * exist, then shows the week chart, then either requests data or fills the text views and
     * list.
     */
    private void refershView() {


        // Example: before any reply, list_week is empty and chart_week is built from it. Once a
        // reply fills valueList, chart_week is rebuilt if it has at most one line. After a rebuild
        // with two or more lines, later refreshes keep that data object.
        if (chart_week != null) {
            //数据不为空且图表没数据则添加数据
            if (chart_week.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150f, colors, YTitle);
            }
        } else {
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150f, colors, YTitle);
        }
        // Same rule as for the week chart, with the null branch tested first.
        if (chart_month == null) {
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150f, colors, YTitle);
        } else {
            //数据不为空且图表没数据则添加数据
            if (chart_month.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150f, colors, YTitle);
            }
        }
        if (chart_year == null) {
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150f, colors, YTitle);
        } else {
            //数据不为空且图表没数据则添加数据
            if (chart_year.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150f, colors, YTitle);
            }
        }
        // Sets week data directly because RadioGroup.check does not notify the listener when rb1
        // is already checked. If another button was checked, the listener also sets week data.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);


        // In the request branch no views are touched. The reply arrives later in onSuccess, which
        // calls this method again.
        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetXueYa(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {
            //刷新界面
            if (!valueList.isEmpty()) {
                ada.notifyDataSetChanged();
            }


            if (mData != null) {
                // Only the diastolic text is tested for each period. When it is empty, "--" is
                // shown for that period.
                if (TextUtils.notEmpty(mData.getAvgDiaWeek())) {
                    weekAvgTV.setText(mData.getAvgSysWeek() + "/" + mData.getAvgDiaWeek());
                } else {
                    weekAvgTV.setText("--");
                }
                if (TextUtils.notEmpty(mData.getAvgDiaMonth())) {
                    monthAvgTV.setText(mData.getAvgSysMonth() + "/" + mData.getAvgDiaMonth());
                } else {
                    monthAvgTV.setText("--");
                }
                if (TextUtils.notEmpty(mData.getAvgDiaYear())) {
                    yearAvgTV.setText(mData.getAvgSysYear() + "/" + mData.getAvgDiaYear());
                } else {
                    yearAvgTV.setText("--");
                }
            }


            // Entry 0 of the server's list is shown as the latest reading, with the same double
            // formatting as the rows, for example 120.0/80.0 followed by the systolic/diastolic
            // label. An empty list shows dashes and a no-measurement message instead.
            if (!valueList.isEmpty()) {
                mainValueTv.setText(valueList.get(0).getSys() +
                        "/" +
                        valueList.get(0).getDia() + " (收缩压/舒张压)");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }
            // Gets 0, the current row count and the no_data image on every redraw, including when
            // the count is zero.
            mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);
        }
    }


    /**
     * Gson target for the reply. Gson maps JSON keys to these field names by default, so renaming
     * a field breaks parsing. The success string is not read here, because the success check uses
     * job.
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
         * Averages are kept as strings and shown as received. Any list is null when its key is
         * absent, which onSuccess checks for before using it.
         */
        public class ObjBean {

            private String avgDiaWeek;
            private String avgSysMonth;
            private String avgDiaMonth;
            private String avgDiaYear;
            private String avgSysWeek;
            private String avgSysYear;
            private List<BloodpressureWeekListBean> bloodpressureWeekList;
            private List<BloodpressureListBean> bloodpressureList;
            private List<BloodpressureMonthListBean> bloodpressureMonthList;
            private List<BloodpressureYearListBean> bloodpressureYearList;

            public String getAvgDiaWeek() {
                return avgDiaWeek;
            }

            public void setAvgDiaWeek(String avgDiaWeek) {
                this.avgDiaWeek = avgDiaWeek;
            }

            public String getAvgDiaMonth() {
                return avgDiaMonth;
            }

            public void setAvgDiaMonth(String avgDiaMonth) {
                this.avgDiaMonth = avgDiaMonth;
            }

            public String getAvgSysWeek() {
                return avgSysWeek;
            }

            public void setAvgSysWeek(String avgSysWeek) {
                this.avgSysWeek = avgSysWeek;
            }

            public String getAvgDiaYear() {
                return avgDiaYear;
            }

            public void setAvgDiaYear(String avgDiaYear) {
                this.avgDiaYear = avgDiaYear;
            }

            public String getAvgSysMonth() {
                return avgSysMonth;
            }

            public void setAvgSysMonth(String avgSysMonth) {
                this.avgSysMonth = avgSysMonth;
            }

            public String getAvgSysYear() {
                return avgSysYear;
            }

            public void setAvgSysYear(String avgSysYear) {
                this.avgSysYear = avgSysYear;
            }

            public List<BloodpressureMonthListBean> getBloodpressureMonthList() {
                return bloodpressureMonthList;
            }

            public void setBloodpressureMonthList(List<BloodpressureMonthListBean> bloodpressureMonthList) {
                this.bloodpressureMonthList = bloodpressureMonthList;
            }

            public List<BloodpressureListBean> getBloodpressureList() {
                return bloodpressureList;
            }

            public void setBloodpressureList(List<BloodpressureListBean> bloodpressureList) {
                this.bloodpressureList = bloodpressureList;
            }

            public List<BloodpressureYearListBean> getBloodpressureYearList() {
                return bloodpressureYearList;
            }

            public void setBloodpressureYearList(List<BloodpressureYearListBean> bloodpressureYearList) {
                this.bloodpressureYearList = bloodpressureYearList;
            }

            public List<BloodpressureWeekListBean> getBloodpressureWeekList() {
                return bloodpressureWeekList;
            }

            public void setBloodpressureWeekList(List<BloodpressureWeekListBean> bloodpressureWeekList) {
                this.bloodpressureWeekList = bloodpressureWeekList;
            }

            /**
             * If a key is missing, Gson leaves the double fields at their default of 0.0, which
             * would plot a zero point.
             */
            public class BloodpressureWeekListBean {

                private double avgDiaWeekDay;
                private double avgSysWeekDay;
                private String dateTime;

                public double getAvgSysWeekDay() {
                    return avgSysWeekDay;
                }

                public void setAvgSysWeekDay(double avgSysWeekDay) {
                    this.avgSysWeekDay = avgSysWeekDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgDiaWeekDay() {
                    return avgDiaWeekDay;
                }

                public void setAvgDiaWeekDay(double avgDiaWeekDay) {
                    this.avgDiaWeekDay = avgDiaWeekDay;
                }
            }

            public class BloodpressureYearListBean {

                private double avgDiaYearDay;
                private double avgSysYearDay;
                private String dateTime;

                public double getAvgDiaYearDay() {
                    return avgDiaYearDay;
                }

                public void setAvgDiaYearDay(double avgDiaYearDay) {
                    this.avgDiaYearDay = avgDiaYearDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgSysYearDay() {
                    return avgSysYearDay;
                }

                public void setAvgSysYearDay(double avgSysYearDay) {
                    this.avgSysYearDay = avgSysYearDay;
                }
            }

            /**
             * One reading row. isCheck holds the row's expanded remark state and starts false
             * unless the reply carries an isCheck key.
             */
            public class BloodpressureListBean {

                private boolean isCheck;

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                /**
                 * sys and dia are doubles, which is why displayed readings carry a decimal such as
                 * 120.0.
                 */
                private double dia;
                private int id;
                private String meTime;
                private String memberCard;
                private String remark;
                private double sys;
                private String type;
                private String typeValue;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public double getSys() {
                    return sys;
                }

                public void setSys(double sys) {
                    this.sys = sys;
                }

                public double getDia() {
                    return dia;
                }

                public void setDia(double dia) {
                    this.dia = dia;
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
             * The accessors are named getDataTime and setDataTime, but they read and write the
             * dateTime field that Gson fills.
             */
            public class BloodpressureMonthListBean {

                private double avgDiaMonthDay;
                private double avgSysMonthDay;
                private String dateTime;

                public double getAvgDiaMonthDay() {
                    return avgDiaMonthDay;
                }

                public void setAvgDiaMonthDay(double avgDiaMonthDay) {
                    this.avgDiaMonthDay = avgDiaMonthDay;
                }

                public String getDataTime() {
                    return dateTime;
                }

                public void setDataTime(String dataTime) {
                    this.dateTime = dataTime;
                }

                public double getAvgSysMonthDay() {
                    return avgSysMonthDay;
                }

                public void setAvgSysMonthDay(double avgSysMonthDay) {
                    this.avgSysMonthDay = avgSysMonthDay;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        chart = null;
        super.onDestroy();
    }
}
