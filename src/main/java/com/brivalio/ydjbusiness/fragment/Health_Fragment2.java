/*
 * Shows a member's weight history: the latest measurement, week, month and year averages, a line
 * chart that radio buttons switch between week, month and year series, and a list of measurements
 * with expandable remarks in a child list fragment. initWidget builds the list adapter, and
 * initData attaches the list and calls refershView. While requestDataState is NO_REQUEST,
 * refershView sends the weight request with this fragment as callback. onSuccess parses the reply
 * into valueList and the three point lists, then calls refershView again to redraw. An OK result
 * from the add-value screen resets the state, so the data is fetched anew.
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

public class Health_Fragment2 extends LXFragment {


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
    @Bind(R.id.root2)
    FrameLayout root2;
    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.week_avg)
    TextView weekavgTV;
    @Bind(R.id.month_avg)
    TextView monthavgTV;
    @Bind(R.id.year_avg)
    TextView yearavgTV;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;
    /**
     * Child list fragment that initData places into root2. It shows valueList through ada.
     */
    private ListLXFragment mainFragment;
    private CommonAdapter<JsonObj.ObjBean.WeightListBean> ada;
    /**
     * Backs ada. onSuccess refills it in place, so the adapter keeps the same list instance, and
     * refershView shows element 0 as the latest value.
     */
    private List<JsonObj.ObjBean.WeightListBean> valueList = new ArrayList<>();
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment2_health, container, false);
    }

    @Override
    protected void initWidget() {
        // refershView calls ada.notifyDataSetChanged and initData attaches mainFragment, so this
        // setup has to run before either.
        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.WeightListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.WeightListBean item) {
                // Stripes rows by their position in valueList: index 0 is white, index 1 uses
                // color_fafafa, index 2 is white again. WeightListBean does not override equals,
                // so indexOf matches by identity.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }
                final LinearLayout remark_ll = helper.getView(R.id.remark_ll);
                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, item.weight);

                // The remark row appears only when a remark exists. Whether its text is expanded
                // comes separately from item.isCheck, so the expanded state is restored when a row
                // view is reused for the same item.
                if (TextUtils.notEmpty(item.getRemark())) {

                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }
                // The click toggles according to what is currently on screen and writes the result
                // back with setCheck, keeping bean and view in step. Rotation 90 marks expanded
                // and 0 marks collapsed, matching the branch above.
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
        // Builds an initial week chart from list_week, which is still empty at this point, so the
        // chart has data before any response arrives. The bounds are taken from the clock at the
        // time of this call.
        if (chart_week == null) {
            long morningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
            long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, morningtime, 0, 150, R.color.main_color, new float[]{50,80});
        }
    }

    /**
     * Per-range chart models built by refershView (the week one also by initWidget) and handed to
     * chart by the radio listener.
     */
    private LineChartData chart_week, chart_month, chart_year, chart_day;


    //添加测量值
    @OnClick(R.id.add_value_tv)
    @Override
    protected void widgetClick(View v) {

        // The casts require the host activity to be HealthRecordActivity, which supplies
        // cardNumber and name. The detail screen gets type 1 and is started with request code 1.
        Intent i = new Intent();
        i.putExtra("type", 1);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, sets requestDataState back to NO_REQUEST. The
        // following refershView then sends a new request instead of only redrawing.
        if (resultCode == context.RESULT_OK) {
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }
    }

    @Override
    protected void initEvent() {
        // Maps each radio button to its prepared chart model. An id other than rb1, rb2 or rb3
        // leaves the chart unchanged. refershView builds all three models before it calls
        // radioGroup.check.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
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
        // mainFragment goes into root2 before the first refresh, which later passes it the row
        // count through cutLayout.
        changeFragment(R.id.root2, mainFragment);
        refershView();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Runs after the base handler, and job decides whether the reply is used at all. A failed
        // job skips both the parsing and the refresh.
        if (job.isSuccess()) {
            JsonObj.ObjBean obj = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (obj != null) {
                List<JsonObj.ObjBean.WeightListBean> stafflist = obj.getWeightList();
                // A null weightList keeps the previous measurements, while an empty one clears
                // them.
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                //周数据
                List<JsonObj.ObjBean.WeightWeekMapListBean> weekList = obj.getWeightWeekMapList();
                // The point list is cleared even when its series is null or empty, so such a
                // response empties that series. Each dateTime goes through DateUtils.getlongTime
                // and Long.parseLong to become the x value. A string that does not parse as a long
                // makes parseLong throw.
                list_week.clear();
                if (weekList != null && !weekList.isEmpty())
                    for (int i = 0; i < weekList.size(); i++) {
                        list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgWeightWeekDay()));
                    }
                //月数据
                List<JsonObj.ObjBean.WeightMonthMapListBean> monthList = obj.getWeightMonthMapList();
                list_month.clear();
                if (monthList != null && !monthList.isEmpty())
                    for (int i = 0; i < monthList.size(); i++) {
                        list_month.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())), (float) monthList.get(i).getAvgWeightMonthDay()));

                    }
                //年数据
                List<JsonObj.ObjBean.WeightYearMapListBean> yearhList = obj.getWeightYearMapList();
                // Year points parse dateTime with the yyyy-MM pattern, while week and month points
                // use yyyy-MM-dd.
                list_year.clear();
                if (yearhList != null && !yearhList.isEmpty())
                    for (int i = 0; i < yearhList.size(); i++) {
                        float f = (float) yearhList.get(i).getAvgWeightYearDay();
                        String d = yearhList.get(i).getDateTime();
                        String e = DateUtils.getlongTime("yyyy-MM", d);

                        PointValue p = new PointValue(Long.parseLong(e), f);
                        list_year.add(p);
                    }
                // The averages are shown as the strings received.
                weekavgTV.setText(obj.getAvgWeightWeek());
                monthavgTV.setText(obj.getAvgWeightMonth());
                yearavgTV.setText(obj.getAvgWeightYear());

            }
            // Runs for every successful job, including when obj is null, so the view then redraws
            // from the data it already had.
            refershView();
        }
    }

    /**
     * Point series that onSuccess fills and that ChartUtil receives when it builds each chart.
     */
    List<PointValue> list_day = new ArrayList<>();
    List<PointValue> list_week = new ArrayList<>();
    List<PointValue> list_month = new ArrayList<>();
    List<PointValue> list_year = new ArrayList<>();
    float[] YTitle = {50, 80};

    /**
     * These bounds are computed once, when the fragment object is constructed, from
     * System.currentTimeMillis() at that moment. They do not advance while the same instance
     * lives.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Weeknighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
    long Monthnighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
    long Yearnighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();

    /**
     * Rebuilds any chart model that is still missing or near-empty, shows the week chart, then
     * either fires the data request or, once a request has been made, updates the list and
     * headline.
     */
    private void refershView() {

        // Rebuild a chart when it is missing or still empty while data has arrived
        if (chart_week != null) {
            // Example: the first refresh builds the week chart from an empty list_week. After
            // onSuccess has put 3 rows into valueList, a chart with 1 or fewer lines is rebuilt
            // from the filled list_week. A chart with 2 or more lines is kept, so later responses
            // do not rebuild it.
            if (chart_week.getLines().size() <= 1 && !valueList.isEmpty())
                chart_week = ChartUtil.getWeekChartData(context, list_week, Weeknighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
        } else
            chart_week = ChartUtil.getWeekChartData(context, list_week, Weeknighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
        if (chart_month == null) {

            chart_month = ChartUtil.getMonthChartData(context, list_month, Monthnighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
        } else if (chart_month.getLines().size() <= 1 && !valueList.isEmpty())
            chart_month = ChartUtil.getMonthChartData(context, list_month, Monthnighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);


        if (chart_year == null) {
            chart_year = ChartUtil.getYearChartData(context, list_year, Yearnighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);
        } else if (chart_year.getLines().size() <= 1 && !valueList.isEmpty()) {
            chart_year = ChartUtil.getYearChartData(context, list_year, Yearnighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);

        }
        // Every refresh resets the view to the week range. If rb1 was not already checked, the
        // change listener fires and sets the week chart once more.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);
        // On the request branch nothing else on screen changes. The list, headline and empty view
        // are updated only once requestDataState is no longer NO_REQUEST.
        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetTiZhong(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {
            if (!valueList.isEmpty()) {
                ada.notifyDataSetChanged();
            }
            if (!valueList.isEmpty()) {
                // Element 0 is taken as the latest measurement: a weight of "65.2" shows as "65.2
                // Kg" along with its meTime. An empty list shows "--" and a no-measurement text
                // instead.
                mainValueTv.setText(valueList.get(0).getWeight() + " Kg");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }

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
     * Shape of the weight reply parsed in onSuccess. Of message, obj and success, only obj is read
     * in this class.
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
         * Payload holding three average strings, one point series each for week, month and year,
         * and the measurement rows in weightList.
         */
        public class ObjBean {

            private String avgWeightWeek;
            private String avgWeightMonth;
            private String avgWeightYear;
            private List<WeightWeekMapListBean> weightWeekMapList;

            public String getAvgWeightWeek() {
                return avgWeightWeek;
            }

            public String getAvgWeightMonth() {
                return avgWeightMonth;
            }

            public String getAvgWeightYear() {
                return avgWeightYear;
            }

            public List<WeightWeekMapListBean> getWeightWeekMapList() {
                return weightWeekMapList;
            }

            public void setWeightWeekMapList(List<WeightWeekMapListBean> weightWeekMapList) {
                this.weightWeekMapList = weightWeekMapList;
            }

            /**
             * One week-chart point: dateTime is parsed with yyyy-MM-dd for x, and avgWeightWeekDay
             * is cast to float for y.
             */
            public class WeightWeekMapListBean {

                private String dateTime;
                private double avgWeightWeekDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgWeightWeekDay() {
                    return avgWeightWeekDay;
                }

                public void setAvgWeightWeekDay(double avgWeightWeekDay) {
                    this.avgWeightWeekDay = avgWeightWeekDay;
                }
            }

            private List<WeightYearMapListBean> weightYearMapList;

            public List<WeightYearMapListBean> getWeightYearMapList() {
                return weightYearMapList;
            }

            public void setWeightYearMapList(List<WeightYearMapListBean> weightYearMapList) {
                this.weightYearMapList = weightYearMapList;
            }

            /**
             * One year-chart point. dateTime must match yyyy-MM, and the double average loses
             * precision when it is cast to float for the chart.
             */
            public class WeightYearMapListBean {

                private String dateTime;
                private double avgWeightYearDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgWeightYearDay() {
                    return avgWeightYearDay;
                }

                public void setAvgWeightYearDay(double avgWeightYearDay) {
                    this.avgWeightYearDay = avgWeightYearDay;
                }
            }

            private List<WeightListBean> weightList;
            private List<WeightMonthMapListBean> weightMonthMapList;

            public List<WeightListBean> getWeightList() {
                return weightList;
            }

            public void setWeightList(List<WeightListBean> weightList) {
                this.weightList = weightList;
            }

            public List<WeightMonthMapListBean> getWeightMonthMapList() {
                return weightMonthMapList;
            }

            public void setWeightMonthMapList(List<WeightMonthMapListBean> weightMonthMapList) {
                this.weightMonthMapList = weightMonthMapList;
            }

            /**
             * One month-chart point: dateTime is parsed with yyyy-MM-dd for x, and
             * avgWeightMonthDay becomes the float y value.
             */
            public class WeightMonthMapListBean {

                private String dateTime;
                private double avgWeightMonthDay;

                public double getAvgWeightMonthDay() {
                    return avgWeightMonthDay;
                }

                public void setAvgWeightMonthDay(double avgWeightMonthDay) {
                    this.avgWeightMonthDay = avgWeightMonthDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }

            /**
             * One measurement row. weight and meTime are shown as text, and remark fills the
             * expandable part. isCheck holds whether that remark is expanded and is changed by the
             * row's click listener.
             */
            public class WeightListBean {
                private String weight;
                private int id;
                private String meTime;
                private String memberCard;
                private String remark;
                private boolean isCheck;

                public String getWeight() {
                    return weight;
                }

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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
