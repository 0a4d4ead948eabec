/*
 * Shows a member's high-density lipoprotein records: the individual measurements in an embedded
 * list fragment, the latest value with its time, week, month and year averages, and a line chart
 * that switches between week, month and year. initData embeds the list and calls refershView.
 * refershView builds the three chart datasets and, while requestDataState is NO_REQUEST, sends the
 * request whose answer arrives in onSuccess. onSuccess parses the JSON into JsonObj, refills
 * valueList and the three point lists, and calls refershView again to rebuild the charts and fill
 * the text views. Tapping the add view opens an entry screen, and a RESULT_OK return resets the
 * request state and reloads.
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

/**
 * 健康档案里的高密度脂蛋白
 */
public class Health_Fragment11 extends LXFragment {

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
    @Bind(R.id.root11)
    FrameLayout root11;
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
     * List fragment created in initWidget and placed into root11 by initData. It shows valueList
     * through ada and switches to the no-data image when valueList is empty.
     */
    private  ListLXFragment mainFragment;
    /**
     * Shared by the adapter and refershView. onSuccess replaces the list's contents in place, not
     * the reference, so ada keeps seeing the same list object. Element 0 is displayed as the most
     * recent measurement.
     */
    private List<JsonObj.ObjBean.HighdensitylipoproteinListBean> valueList=new ArrayList<JsonObj.ObjBean.HighdensitylipoproteinListBean>();
    private CommonAdapter<JsonObj.ObjBean.HighdensitylipoproteinListBean> ada;
    /**
     * Last parsed response obj. It stays null until a successful response carries one, and
     * refershView reads it for the three average texts.
     */
    private JsonObj.ObjBean mData;
    /**
     * The three datasets used by the chart are created and rebuilt only in refershView. The radio
     * buttons swap them into chart.
     */
    private LineChartData chart_week;
    private LineChartData chart_month;
    private LineChartData chart_year;
    private LineChartData chart_day;
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;
    List<PointValue> list_day = new ArrayList<>();
    /**
     * For each point, x is the parsed date as a long and y is the average as a float. These lists
     * are cleared and refilled on every response that has an obj.
     */
    List<PointValue> list_week=new ArrayList<>();
    List<PointValue> list_month=new ArrayList<>();
    List<PointValue> list_year=new ArrayList<>();
    /**
     * These window bounds are computed once, when the fragment object is created. A fragment that
     * lives past midnight keeps the old day boundaries until it is recreated. nighttime is the end
     * of the current day and closes all three windows.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();//往前6天
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();//往前30天
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();//往前365天
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    /**
     * Passed unchanged to all three chart builders, together with the fixed 0 to 150 y range.
     */
    float [] YTitle={50f,80f};

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment11_health, container, false);
    }

    @Override
    protected void initWidget() {
        // initData hands this fragment to changeFragment, so initWidget must create it first.
        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.HighdensitylipoproteinListBean>(context, valueList, R.layout.item_health_fragment1) {

            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.HighdensitylipoproteinListBean item) {

                // Rows are shaded by their position in valueList: index 0, 2, 4 are white and 1,
                // 3, 5 use color_fafafa. indexOf compares with equals, which the bean does not
                // override, so it finds this exact object.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }
                final LinearLayout remark_ll= (LinearLayout) helper.getView(R.id.remark_ll);
                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, item.getHighDensityLipoprotein() + "");

                // The remark row appears only when there is remark text. The text itself stays
                // collapsed unless the item's check flag is set.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                   helper.setVisibility(R.id.remark_ll, false);
                }

                // The expanded state lives on the item, not on the view. Each time convert runs, a
                // recycled row view gets the right visibility and icon angle, with 90 degrees
                // marking expanded.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }

                // A new listener is attached on every convert and captures this helper and item.
                // It reads whether the remark text is showing, flips it, turns the icon, and
                // stores the new state in item so the next convert keeps it.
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

    @Override
    @OnClick(R.id.add_value_tv)
    protected void widgetClick(View v) {
        // Opens RecordVIPDataDetailActivity with request code 1, passing type 10 and the member's
        // card number and name from the host. The casts require the host to be a
        // HealthRecordActivity; any other host throws ClassCastException.
        Intent i = new Intent();
        i.putExtra("type", 10);
        i.putExtra("cardNumber", ((HealthRecordActivity) (context)).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) (context)).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK return, whatever its request code, sets requestDataState back to
        // NO_REQUEST. refershView then sends a fresh request instead of only redrawing.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==context.RESULT_OK) {
            requestDataState=LXActivity.NO_REQUEST;
            refershView();
        }
    }

    @Override
    protected void initEvent() {
        // Each button swaps in a dataset that is already built: rb1 shows week, rb2 month and rb3
        // year. Nothing is fetched or rebuilt here, so the chart shows whatever refershView last
        // stored in the three fields.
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
        // The list fragment must be placed before refershView, because refershView's display
        // branch calls mainFragment.cutLayout.
        changeFragment(R.id.root11,mainFragment);
        refershView();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Only a response whose job reports success is parsed. Otherwise the held data is left as
        // is and no refresh happens.
        if(job.isSuccess()){

            // Parses the whole body into JsonObj and keeps only obj. A null obj leaves valueList
            // and every point list as they were, but the views are still refreshed below.
            mData=GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if(mData!=null){
                    List<JsonObj.ObjBean.HighdensitylipoproteinListBean> stafflist=mData.getHighdensitylipoproteinList();
                        // A missing record list keeps the previous rows. The point lists below are
                        // cleared even when their arrays are missing, so a chart can go empty
                        // while the list still shows old rows.
                        if(stafflist!=null){
                            valueList.clear();
                            valueList.addAll(stafflist);
                        }
                    List<JsonObj.ObjBean.HighdensitylipoproteinWeekMapListBean> weekList=mData.getHighdensitylipoproteinWeekMapList();
                    list_week.clear();
                    if(weekList!=null&&!weekList.isEmpty()){
                        for(int i=0;i<weekList.size();i++){
                            // x is the day string turned into a number through
                            // DateUtils.getlongTime with pattern yyyy-MM-dd and then
                            // Long.parseLong. A result that is not a plain integer throws
                            // NumberFormatException. y is the day's average narrowed from double
                            // to float, so an average of 1.35 becomes the point (that day's value,
                            // 1.35f).
                            list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgHighDensityLipoproteinWeekDay()));
                        }
                    }
                    List<JsonObj.ObjBean.HighdensitylipoproteinMonthMapBean> monthList=mData.getHighdensitylipoproteinMonthMapList();
                    list_month.clear();
                    if(monthList!=null&&!monthList.isEmpty()){
                        for(int i=0;i<monthList.size();i++){
                            list_month.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())), (float) monthList.get(i).getAvgHighDensityLipoproteinMonthDay()));
                        }
                    }
                    List<JsonObj.ObjBean.HighdensitylipoproteinYearMapBean> yearList=mData.getHighdensitylipoproteinYearMapList();
                    list_year.clear();
                    if(yearList!=null&&!yearList.isEmpty()){
                        for(int i=0;i<yearList.size();i++){
                            // Year points parse dateTime with yyyy-MM, so each entry is read as a
                            // month rather than a single day.
                            list_year.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())), (float) yearList.get(i).getAvgHighDensityLipoproteinYearDay()));
                        }
                    }

            }
            // Runs even when obj was null, so the views redraw from whatever data is held.
            refershView();
        }
    }

    /**
     * Makes sure all three chart datasets exist, shows the week chart, then takes one of two
     * branches. In NO_REQUEST state it sends the request; otherwise it fills the list and text
     * views from the held data.
     */
    private void refershView() {
        // A dataset is built on the first call even when its point list is empty. Later it is
        // rebuilt only if it holds at most one line and valueList has entries. For example, the
        // first call builds chart_week from an empty list_week. After a response brings three
        // records, chart_week is rebuilt from the new points if it has one line or none, while a
        // dataset already holding two or more lines is kept.
        if(chart_week==null){
            // The arguments are the end of today, the window start, the y range 0 to 150, the line
            // color main_color, and YTitle.
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0f, 150f, R.color.main_color,YTitle);
        }else if(chart_week.getLines().size()<=1&&!valueList.isEmpty()){
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0f, 150f, R.color.main_color,YTitle);
        }
        if(chart_month==null){
        chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0f, 150f, R.color.main_color,YTitle);
        }else if(chart_month.getLines().size()<=1&&!valueList.isEmpty()){
        chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0f, 150f, R.color.main_color,YTitle);
        }
        if(chart_year==null){
            chart_year = ChartUtil.getYearChartData(context, list_year,nighttime, Yearmorningtime, 0f, 150f, R.color.main_color,YTitle);
        }else if(chart_year.getLines().size()<=1&&!valueList.isEmpty()){
            chart_year = ChartUtil.getYearChartData(context, list_year,nighttime, Yearmorningtime, 0f, 150f, R.color.main_color,YTitle);
        }
        // The chart is set directly because RadioGroup.check does nothing, and fires no listener,
        // when rb1 is already checked. Every refresh returns the view to the week chart.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);
        if(requestDataState==LXActivity.NO_REQUEST){
            // Sends the user's token and the host's card number, with this fragment as the
            // callback, so the answer reaches onSuccess. The display branch is skipped on this
            // call.
            UrlConfig.GetGaoMiDuZDB(context.userBean.getToken(),((HealthRecordActivity)(context)).cardNumber,kJHttp,this);
        }else{
            if(!valueList.isEmpty()){
            ada.notifyDataSetChanged();
            }

            if(!valueList.isEmpty()){
                // Element 0 is shown as the latest value, with the unit mmol/L and its measurement
                // time. With no records, the value reads "--" and the time line says there is no
                // recent measurement.
                mainValueTv.setText(valueList.get(0).getHighDensityLipoprotein()+" mmol/L");
                mainValueTimeTv.setText("最近"+valueList.get(0).getMeTime()+"测量");
            }else{
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }
            if(mData!=null){
                // The averages are server strings placed as they arrive. They are set only after a
                // response with an obj.
                weekAvgTV.setText(mData.getAvgHighDensityLipoproteinWeek());
                monthAvgTV.setText(mData.getAvgHighDensityLipoproteinMonth());
                yearAvgTV.setText(mData.getAvgHighDensityLipoproteinYear());
            }

            // Switches the list fragment between the rows and the no_data image, depending on
            // valueList's size.
            mainFragment.cutLayout(0,valueList.size(), R.mipmap.no_data);//空页面

        }
    }

    @Override
    public void onDestroy() {
        // Drops the chart reference before the base class teardown runs.
        chart=null;
        super.onDestroy();
    }

    /**
     * Gson target for the response body: a message, a success flag held as a string, and obj with
     * the averages and the lists.
     */
    class JsonObj{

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
                         * Holds three average strings shown verbatim, plus four lists. These are
                         * the raw measurement records, the per-day week and month averages, and
                         * the year averages, whose dates are read per month.
                         */
                        public class ObjBean {
                            private String  avgHighDensityLipoproteinMonth;
                            private String  avgHighDensityLipoproteinWeek;
                            private String  avgHighDensityLipoproteinYear;
                            private List<ObjBean.HighdensitylipoproteinListBean> highdensitylipoproteinList;
                            private List<ObjBean.HighdensitylipoproteinMonthMapBean> highdensitylipoproteinMonthMapList;
                            private List<ObjBean.HighdensitylipoproteinWeekMapListBean> highdensitylipoproteinWeekMapList;
                            private List<ObjBean.HighdensitylipoproteinYearMapBean> highdensitylipoproteinYearMapList;

                            public String getAvgHighDensityLipoproteinYear() {
                                return avgHighDensityLipoproteinYear;
                            }

                            public void setAvgHighDensityLipoproteinYear(String avgHighDensityLipoproteinYear) {
                                this.avgHighDensityLipoproteinYear = avgHighDensityLipoproteinYear;
                            }

                            public String getAvgHighDensityLipoproteinWeek() {
                                return avgHighDensityLipoproteinWeek;
                            }

                            public void setAvgHighDensityLipoproteinWeek(String avgHighDensityLipoproteinWeek) {
                                this.avgHighDensityLipoproteinWeek = avgHighDensityLipoproteinWeek;
                            }

                            public String getAvgHighDensityLipoproteinMonth() {
                                return avgHighDensityLipoproteinMonth;
                            }

                            public void setAvgHighDensityLipoproteinMonth(String avgHighDensityLipoproteinMonth) {
                                this.avgHighDensityLipoproteinMonth = avgHighDensityLipoproteinMonth;
                            }

                            public List<HighdensitylipoproteinMonthMapBean> getHighdensitylipoproteinMonthMapList() {
                                return highdensitylipoproteinMonthMapList;
                            }

                            public void setHighdensitylipoproteinMonthMapList(List<HighdensitylipoproteinMonthMapBean> highdensitylipoproteinMonthMapList) {
                                this.highdensitylipoproteinMonthMapList = highdensitylipoproteinMonthMapList;
                            }

                            public List<HighdensitylipoproteinYearMapBean> getHighdensitylipoproteinYearMapList() {
                                return highdensitylipoproteinYearMapList;
                            }

                            public void setHighdensitylipoproteinYearMapList(List<HighdensitylipoproteinYearMapBean> highdensitylipoproteinYearMapList) {
                                this.highdensitylipoproteinYearMapList = highdensitylipoproteinYearMapList;
                            }

                            public List<HighdensitylipoproteinListBean> getHighdensitylipoproteinList() {
                                return highdensitylipoproteinList;
                            }

                            public void setHighdensitylipoproteinList(List<HighdensitylipoproteinListBean> highdensitylipoproteinList) {
                                this.highdensitylipoproteinList = highdensitylipoproteinList;
                            }

                            public List<HighdensitylipoproteinWeekMapListBean> getHighdensitylipoproteinWeekMapList() {
                                return highdensitylipoproteinWeekMapList;
                            }

                            public void setHighdensitylipoproteinWeekMapList(List<HighdensitylipoproteinWeekMapListBean> highdensitylipoproteinWeekMapList) {
                                this.highdensitylipoproteinWeekMapList = highdensitylipoproteinWeekMapList;
                            }

                            /**
                             * One point of the year chart. dateTime is parsed with yyyy-MM, and
                             * the average becomes the y value.
                             */
                            public class HighdensitylipoproteinYearMapBean {
                                private double avgHighDensityLipoproteinYearDay;
                                private String dateTime;

                                public String getDateTime() {
                                    return dateTime;
                                }

                                public void setDateTime(String dateTime) {
                                    this.dateTime = dateTime;
                                }

                                public double getAvgHighDensityLipoproteinYearDay() {
                                    return avgHighDensityLipoproteinYearDay;
                                }

                                public void setAvgHighDensityLipoproteinYearDay(double avgHighDensityLipoproteinYearDay) {
                                    this.avgHighDensityLipoproteinYearDay = avgHighDensityLipoproteinYearDay;
                                }
                            }

                            /**
                             * One point of the week chart. dateTime is parsed with yyyy-MM-dd.
                             */
                            public class HighdensitylipoproteinWeekMapListBean {
                                private double avgHighDensityLipoproteinWeekDay;
                                private String dateTime;

                                public String getDateTime() {
                                    return dateTime;
                                }

                                public void setDateTime(String dateTime) {
                                    this.dateTime = dateTime;
                                }

                                public double getAvgHighDensityLipoproteinWeekDay() {
                                    return avgHighDensityLipoproteinWeekDay;
                                }

                                public void setAvgHighDensityLipoproteinWeekDay(double avgHighDensityLipoproteinWeekDay) {
                                    this.avgHighDensityLipoproteinWeekDay = avgHighDensityLipoproteinWeekDay;
                                }
                            }

                            /**
                             * One measurement row in the list. meTime and the value are shown as
                             * text, and remark feeds the expandable remark row.
                             */
                            public class HighdensitylipoproteinListBean {
                                private int id;
                                private double highDensityLipoprotein;
                                private String meTime;
                                private String memberCard;
                                private String remark;
                                private String type;
                                private int typeValue;
                                /**
                                 * Flag used only by the UI, marking whether this row's remark is
                                 * expanded. It starts false and is flipped by the row's click
                                 * listener.
                                 */
                                private  boolean isCheck=false;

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

                                public double getHighDensityLipoprotein() {
                                    return highDensityLipoprotein;
                                }

                                public void setHighDensityLipoprotein(double highDensityLipoprotein) {
                                    this.highDensityLipoprotein = highDensityLipoprotein;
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
                             * One point of the month chart. dateTime is parsed with yyyy-MM-dd,
                             * the same as the week points.
                             */
                            public class HighdensitylipoproteinMonthMapBean {
                                private double avgHighDensityLipoproteinMonthDay;
                                private String dateTime;

                                public String getDateTime() {
                                    return dateTime;
                                }

                                public void setDateTime(String dateTime) {
                                    this.dateTime = dateTime;
                                }

                                public double getAvgHighDensityLipoproteinMonthDay() {
                                    return avgHighDensityLipoproteinMonthDay;
                                }

                                public void setAvgHighDensityLipoproteinMonthDay(double avgHighDensityLipoproteinMonthDay) {
                                    this.avgHighDensityLipoproteinMonthDay = avgHighDensityLipoproteinMonthDay;
                                }
                            }
                        }



    }
}
