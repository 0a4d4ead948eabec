/*
 * Shows a member's temperature readings as a line chart that switches between a day view and a
 * week view, above a list of individual records with expandable remarks. initWidget builds the
 * list fragment and its adapter over valueList, initEvent lets the radio group swap the chart's
 * data, and initData attaches the list and calls refershView. While requestDataState equals
 * LXActivity.NO_REQUEST, refershView only starts the GetTiWen request. onSuccess parses the reply
 * into the point lists and valueList, then calls refershView again, which fills the header and
 * list whenever the state differs from NO_REQUEST. A RESULT_OK return from the record-entry screen
 * resets the state, so the whole cycle repeats.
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
 *体温
 */
public class Health_Fragment3 extends LXFragment {
    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.chart)
    LineChartView chart;
    @Bind(R.id.root3)
    FrameLayout root3;
    /**
     * Rows shown by the adapter. onSuccess replaces them, and element 0 feeds the header, so the
     * order of the response decides which record is shown as the latest.
     */
    List<JsonObj.ObjBean.TemperatureListBean> valueList = new ArrayList<>();
    private CommonAdapter<JsonObj.ObjBean.TemperatureListBean> ada;
    private ListLXFragment mainFragment;

    /**
     * Built in refershView and swapped into chart by the radio group listener; switching views
     * never rebuilds them.
     */
    private  LineChartData chart_day;
    private  LineChartData chart_week;
    private  LineChartData chart_month;
    private  LineChartData chart_year;

    /**
     * Points handed to ChartUtil, with x taken from a parsed time string and y from the
     * temperature. onSuccess clears the day and week lists and refills them on every successful
     * reply.
     */
    List<PointValue> list_day = new ArrayList<>();
    List<PointValue> list_week = new ArrayList<>();
    List<PointValue> list_month = new ArrayList<>();
    List<PointValue> list_year = new ArrayList<>();

    /**
     * Computed once, when the fragment instance is created, and never updated. The day window runs
     * from today's morning to tonight, and the week window starts from getMorning with offset -6.
     */
    long Daymorningtime = DateUtils.getMorning(System.currentTimeMillis(), 0).getTimeInMillis();
    long Daynighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
    long Weeknighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();

    /**
     * Passed as the last argument to every ChartUtil build, so the day and week charts share it.
     */
    float[] YTitle = new float[]{37f};

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment3_health, container, false);
    }

    @Override
    protected void initWidget() {

        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.TemperatureListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.TemperatureListBean item) {
                // Alternates row colours by the item's index in valueList rather than by the
                // view's position. For example, the item at index 0 gets white and the item at
                // index 1 gets color_fafafa.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }

                LinearLayout remark_ll = helper.getView(R.id.remark_ll);

                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, item.getTemperature());

                // With no remark text the whole remark row is hidden. Otherwise the row is shown,
                // and whether the text itself is expanded follows item.isCheck.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }

                // The expanded state lives on the bean rather than the view, so it is reapplied on
                // every bind.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }

                // Toggles on whether remark_tv is currently shown. It writes the new state back to
                // the item, so the next convert call draws the row the same way, and the icon
                // turns 90 degrees while the row is open.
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
    protected void widgetClick(final View v) {
        Intent i = new Intent();
        i.putExtra("type", 2);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == context.RESULT_OK)

        {
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }

    }

    @Override
    protected void initEvent() {
        // Only rb1 and rb2 are handled. The listener just points the chart at the day or week data
        // that already exists.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        chart.setLineChartData(chart_day);
                        break;
                    case R.id.rb2:
                        chart.setLineChartData(chart_week);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Attaches the list fragment into root3 before the first refresh, because refershView ends
        // by calling mainFragment.cutLayout.
        changeFragment(R.id.root3, mainFragment);
        refershView();
    }

    /**
     * Gson model of the GetTiWen reply. onSuccess keeps only obj, which holds the raw records plus
     * a per-day series and a per-week series.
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

        public class ObjBean {
            private List<TemperatureListBean> temperatureList;

            private List<TemperatureWeekMapListBean> temperatureWeekMapList;

            private List<TemperatureDayMapListBean> temperatureDayMapList;

            public List<TemperatureListBean> getTemperatureList() {
                return temperatureList;
            }

            public void setTemperatureList(List<TemperatureListBean> temperatureList) {
                this.temperatureList = temperatureList;
            }

            public List<TemperatureWeekMapListBean> getTemperatureWeekMapList() {
                return temperatureWeekMapList;
            }

            public void setTemperatureWeekMapList(List<TemperatureWeekMapListBean> temperatureWeekMapList) {
                this.temperatureWeekMapList = temperatureWeekMapList;
            }

            public List<TemperatureDayMapListBean> getTemperatureDayMapList() {
                return temperatureDayMapList;
            }

            public void setTemperatureDayMapList(List<TemperatureDayMapListBean> temperatureDayMapList) {
                this.temperatureDayMapList = temperatureDayMapList;
            }

            public class TemperatureListBean {

                private int id;
                private String temperature;
                private String meTime;
                private String memberCard;
                private String remark;
                private String type;
                private String typeValue;

                /**
                 * Expand flag for the remark row, set by the adapter's click handler and read back
                 * in convert.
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

                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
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

            public class TemperatureWeekMapListBean {
                /**
                 * One averaged value per dateTime. onSuccess parses dateTime with the pattern
                 * yyyy-MM-dd.
                 */
                private double avgTemperature;
                private String dateTime;

                public double getAvgTemperature() {
                    return avgTemperature;
                }

                public void setAvgTemperature(double avgTemperature) {
                    this.avgTemperature = avgTemperature;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }

            public class TemperatureDayMapListBean {
                /**
                 * A single reading. onSuccess parses its dateTime with the pattern yyyy-MM-dd
                 * HH:mm.
                 */
                private double temperature;
                private String dateTime;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getTemperature() {
                    return temperature;
                }

                public void setTemperature(double temperature) {
                    this.temperature = temperature;
                }
            }
        }
    }

    /**
     * Last parsed payload. It is kept as a field but read only inside onSuccess.
     */
    private JsonObj.ObjBean obj;

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);

        if (job.isSuccess()) {
            obj = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (obj != null) {

                // list_day is cleared before the null check, so a reply with no day series empties
                // the day points. Each entry's x is the Long parsed from DateUtils.getlongTime. A
                // non-numeric result makes Long.parseLong throw NumberFormatException, which
                // aborts the rest of this update.
                List<JsonObj.ObjBean.TemperatureDayMapListBean> dayList = obj.getTemperatureDayMapList();
                list_day.clear();
                if (dayList != null && !dayList.isEmpty()) {
                    for (int i = 0; i < dayList.size(); i++) {
                        list_day.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd HH:mm", dayList.get(i).getDateTime())), (float) dayList.get(i).getTemperature()));
                    }
                }

                // The week series is handled the same way, with dates in yyyy-MM-dd and the
                // averaged temperature as y.
                List<JsonObj.ObjBean.TemperatureWeekMapListBean> weekList = obj.getTemperatureWeekMapList();
                list_week.clear();
                if (weekList != null && !weekList.isEmpty()) {
                    for (int i = 0; i < weekList.size(); i++) {
                        list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())), (float) weekList.get(i).getAvgTemperature()));
                    }
                }

                // Unlike the point lists, valueList is replaced only when the record list is
                // present. A null list keeps the previous rows.
                List<JsonObj.ObjBean.TemperatureListBean> stafflist = obj.getTemperatureList();
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
            }
            // Runs even when obj is null, so the view is still redrawn from the data already held.
            refershView();
        }
    }

    /**
     * First rebuilds chart data as needed and shows the day view. It then either starts a request
     * and returns, or updates the list, the header and the empty state.
     */
    private void refershView() {
        // An existing chart is rebuilt only when it has at most one line and valueList is
        // non-empty. On the first call both charts are built from empty points. After a reply
        // with, say, five records, a one-line chart_day is rebuilt from the new points. A chart
        // with two or more lines is kept as is.
        if (chart_day != null) {
            if (chart_day.getLines().size() <= 1 && !valueList.isEmpty()) {
                chart_day = ChartUtil.getDayChartData(context, list_day, Daynighttime, Daymorningtime, 40, 30, R.color.main_color, YTitle);
            }

        } else {
            chart_day = ChartUtil.getDayChartData(context, list_day, Daynighttime, Daymorningtime, 40, 30, R.color.main_color, YTitle);

        }
        if (chart_week == null) {
            chart_week = ChartUtil.getWeekChartData(context, list_week, Weeknighttime, Weekmorningtime, 40, 30, R.color.main_color, YTitle);
        } else if (chart_week.getLines().size() <= 1 && !valueList.isEmpty()){
            chart_week = ChartUtil.getWeekChartData(context, list_week, Weeknighttime, Weekmorningtime, 40, 30, R.color.main_color, YTitle);
        }
        // Every refresh resets the display to the day view and checks rb1, so a week selection is
        // replaced.
        chart.setLineChartData(chart_day);
        radioGroup.check(R.id.rb1);

        // While no request is marked, this fetches and returns early. The list and header are
        // filled only on a later call made after the state has changed.
        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetTiWen(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
            return;
        }


        if (!valueList.isEmpty()) {
            ada.notifyDataSetChanged();
        }
        if (!valueList.isEmpty()){
            // The header treats the first record as the latest. For example, temperature "36.8"
            // with meTime "08:30" gives "36.8 ℃" and "最近08:30测量".
            mainValueTv.setText(valueList.get(0).getTemperature() + " ℃");
            mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
        }else {

            mainValueTv.setText("--");
            mainValueTimeTv.setText("最近没有测量");
        }

        // Called after every data refresh, including an empty one, with 0, the record count and
        // the no_data image.
        mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);

    }

    @Override
    public void onDestroy() {
        chart = null;
        super.onDestroy();
    }
}
