/*
 * Shows one member's low-density lipoprotein readings: a latest value, week, month and year
 * averages, a line chart that switches between week, month and year, and a list of past readings
 * with expandable remarks. initWidget builds the child list fragment with an adapter over
 * valueList, initEvent wires the radio group to swap chart models, and initData mounts the list
 * into root12 and calls refershView. refershView sends the request when requestDataState is
 * NO_REQUEST and otherwise renders the data it holds. onSuccess parses the response into valueList
 * and the three point lists, then calls refershView again. An OK result from the add screen resets
 * requestDataState so the data is fetched afresh.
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
 * 低密度胆固醇
 */

public class Health_Fragment12 extends LXFragment {
    /**
     * Child list fragment, created in initWidget and passed to changeFragment by initData, so it
     * must exist before initData runs.
     */
    private ListLXFragment mainFragment;
    private CommonAdapter<JsonObj.ObjBean.LowdensitylipoproteinListBean> ada;//列表的adapter
    /**
     * Shared by the adapter and refershView. onSuccess replaces its contents in place, so the
     * adapter keeps the same list object and only needs notifyDataSetChanged.
     */
    private List<JsonObj.ObjBean.LowdensitylipoproteinListBean> valueList = new ArrayList<>();//列表的数据集合
    private LineChartData chart_day;
    /**
     * Chart models are built by refershView from the point lists and swapped into chart by the
     * radio group listener; each is null until the first refershView.
     */
    private LineChartData chart_week;//周图
    private LineChartData chart_month;//月图
    private LineChartData chart_year;//年图
    List<PointValue> list_day = new ArrayList<>();
    /**
     * Filled by onSuccess. Each point's x is the date string converted by DateUtils.getlongTime
     * and parsed as a long; y is the average from the response.
     */
    List<PointValue> list_week = new ArrayList<>();
    List<PointValue> list_month = new ArrayList<>();
    List<PointValue> list_year = new ArrayList<>();
    /**
     * Last parsed response object; it stays null until a successful parse, and refershView shows
     * the averages only once it is set.
     */
    private JsonObj.ObjBean mData;
    float YTitle[] = {50, 80};
    private StoreMemberAmountActivity.JsonObj.DataBean dataObj;
    /**
     * Chart window bounds come from DateUtils with offsets of -6, -30 and -365, plus 0 for the end
     * bound. They are computed once when the instance is created and never reassigned, so every
     * refershView call uses the same values.
     */
    long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();//一周
    long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();//一月
    long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();//一年
    long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();//今天结束的时间

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Passes false so the view is not attached here; the fragment machinery attaches the
        // returned view to container itself.
        return inflater.inflate(R.layout.fragment12_health, container, false);
    }

    @Override
    protected void initWidget() {
        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        // The adapter draws every row from valueList using item_health_fragment1, and the same
        // instance is kept in ada so refershView can notify it.
        mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.LowdensitylipoproteinListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.LowdensitylipoproteinListBean item) {
                // Stripes rows by the item's first position in valueList. indexOf compares with
                // equals, which JsonObj beans do not override, so it matches the same object.
                // Index 0 or 2 gets white; index 1 or 3 gets color_fafafa.
                if (valueList.indexOf(item) % 2 == 0)
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                else
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                LinearLayout remark_ll = helper.getView(R.id.remark_ll);
                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, item.getLowDensityLipoprotein() + "");
                // The remark row appears only when notEmpty passes for the remark; otherwise the
                // whole row is hidden.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else
                    helper.setVisibility(R.id.remark_ll, false);
                // isCheck is stored on the data item, not on the row view. A recycled row
                // therefore restores this item's own expanded or collapsed state and arrow angle.
                if (item.isCheck()) {
                    helper.setVisibility(R.id.remark_tv, true);
                    helper.getView(R.id.remark_icon).setRotation(90);
                } else {
                    helper.setVisibility(R.id.remark_tv, false);
                    helper.getView(R.id.remark_icon).setRotation(0);
                }
                remark_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles based on what is on screen, then records the new state in the
                        // item so the next convert call agrees with it. The arrow turns to 90
                        // degrees when expanded and back to 0 when collapsed.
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
    protected void widgetClick(View v) {//添加按钮
        // Opens RecordVIPDataDetailActivity with type 11 plus the member's card number and name
        // read from the host activity. The casts assume the host is HealthRecordActivity; any
        // other host throws ClassCastException.
        Intent i = new Intent();
        i.putExtra("type", 11);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        // Uses request code 1, but onActivityResult checks only the result code.
        startActivityForResult(i, 1);
    }


    /**
     * These fields are filled by Health_Fragment12$$ViewBinder and set back to null by its unbind.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, from any request code, is treated as a possible new reading. Resetting
        // requestDataState makes refershView send a fresh request instead of redrawing the old
        // data.
        if (resultCode == context.RESULT_OK) {
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }
    }

    @Override
    protected void initEvent() {
        // Only swaps which prebuilt model the chart shows; nothing is fetched here. An id outside
        // the three buttons leaves the chart unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1://一周
                        chart.setLineChartData(chart_week);
                        break;
                    case R.id.rb2://一月
                        chart.setLineChartData(chart_month);
                        break;
                    case R.id.rb3://一年
                        chart.setLineChartData(chart_year);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list fragment is mounted before refershView, because refershView's display branch
        // calls mainFragment.cutLayout.
        changeFragment(R.id.root12, mainFragment);

        refershView();
    }

    //url调用后台返回的json类
    class JsonObj {

        /**
         * Field names mirror the response keys read by GsonUtil.parseJsonWithGson, so renaming a
         * field stops it being filled. success is kept as text but is not read in this file.
         */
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
            /**
             * The averages arrive as strings and go into the TextViews unchanged, so their format
             * comes from the response.
             */
            private String avgLowDensityLipoproteinMonth;
            private String avgLowDensityLipoproteinWeek;
            private String avgLowDensityLipoproteinYear;
            /**
             * Any of these lists may be missing from the response, and onSuccess checks each one
             * for null before use.
             */
            private List<LowdensitylipoproteinListBean> lowdensitylipoproteinList;
            private List<LowdensitylipoproteinYearMapBean> lowdensitylipoproteinYearMap;
            private List<LowdensitylipoproteinMonthMapBean> lowdensitylipoproteinMonthMap;
            private List<LowdensitylipoproteinWeekMapBean> lowdensitylipoproteinWeekMap;

            public String getAvgLowDensityLipoproteinMonth() {
                return avgLowDensityLipoproteinMonth;
            }

            public void setAvgLowDensityLipoproteinMonth(String avgLowDensityLipoproteinMonth) {
                this.avgLowDensityLipoproteinMonth = avgLowDensityLipoproteinMonth;
            }


            public String getAvgLowDensityLipoproteinWeek() {
                return avgLowDensityLipoproteinWeek;
            }

            public void setAvgLowDensityLipoproteinWeek(String avgLowDensityLipoproteinWeek) {
                this.avgLowDensityLipoproteinWeek = avgLowDensityLipoproteinWeek;
            }


            public String getAvgLowDensityLipoproteinYear() {
                return avgLowDensityLipoproteinYear;
            }

            public void setAvgLowDensityLipoproteinYear(String avgLowDensityLipoproteinYear) {
                this.avgLowDensityLipoproteinYear = avgLowDensityLipoproteinYear;
            }


            public List<LowdensitylipoproteinListBean> getLowdensitylipoproteinList() {
                return lowdensitylipoproteinList;
            }

            public void setLowdensitylipoproteinList(List<LowdensitylipoproteinListBean> lowdensitylipoproteinList) {
                this.lowdensitylipoproteinList = lowdensitylipoproteinList;
            }

            public List<LowdensitylipoproteinYearMapBean> getLowdensitylipoproteinYearMap() {
                return lowdensitylipoproteinYearMap;
            }

            public void setLowdensitylipoproteinYearMap(List<LowdensitylipoproteinYearMapBean> lowdensitylipoproteinYearMap) {
                this.lowdensitylipoproteinYearMap = lowdensitylipoproteinYearMap;
            }

            public List<LowdensitylipoproteinMonthMapBean> getLowdensitylipoproteinMonthMap() {
                return lowdensitylipoproteinMonthMap;
            }

            public void setLowdensitylipoproteinMonthMap(List<LowdensitylipoproteinMonthMapBean> lowdensitylipoproteinMonthMap) {
                this.lowdensitylipoproteinMonthMap = lowdensitylipoproteinMonthMap;
            }


            public List<LowdensitylipoproteinWeekMapBean> getLowdensitylipoproteinWeekMap() {
                return lowdensitylipoproteinWeekMap;
            }

            public void setLowdensitylipoproteinWeekMap(List<LowdensitylipoproteinWeekMapBean> lowdensitylipoproteinWeekMap) {
                this.lowdensitylipoproteinWeekMap = lowdensitylipoproteinWeekMap;
            }

            /**
             * One stored reading, shown as one row of the list.
             */
            public class LowdensitylipoproteinListBean {
                /**
                 * id : 0
                 * lowDensityLipoprotein : 0.0
                 * meTime : 
                 * memberCard : 
                 * remark : 
                 * type : 
                 * typeValue : 0
                 */
                private boolean isCheck;//是否打开查看更多
                /**
                 * isCheck above is local UI state, not a response key, so parsed items keep its
                 * default false and every row starts collapsed.
                 */
                private int id;
                /**
                 * Printed by appending an empty string, so a whole value such as 5 shows as 5.0.
                 */
                private double lowDensityLipoprotein;
                /**
                 * Shown unchanged both in the list row and in the latest-reading label.
                 */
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


                public double getLowDensityLipoprotein() {
                    return lowDensityLipoprotein;
                }

                public void setLowDensityLipoprotein(double lowDensityLipoprotein) {
                    this.lowDensityLipoprotein = lowDensityLipoprotein;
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
             * Its dateTime is parsed with the yyyy-MM pattern in onSuccess, while the week and
             * month beans use yyyy-MM-dd.
             */
            public class LowdensitylipoproteinYearMapBean {

                private String dateTime;
                private double avgLowDensityLipoproteinYearDay;

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public double getAvgLowDensityLipoproteinYearDay() {
                    return avgLowDensityLipoproteinYearDay;
                }

                public void setAvgLowDensityLipoproteinYearDay(double avgLowDensityLipoproteinYearDay) {
                    this.avgLowDensityLipoproteinYearDay = avgLowDensityLipoproteinYearDay;
                }


            }

            /**
             * Daily average for the month chart, paired with its yyyy-MM-dd date.
             */
            public class LowdensitylipoproteinMonthMapBean {

                private String dateTime;
                private double avgLowDensityLipoproteinMonthDay;

                public double getAvgLowDensityLipoproteinMonthDay() {
                    return avgLowDensityLipoproteinMonthDay;
                }

                public void setAvgLowDensityLipoproteinMonthDay(double avgLowDensityLipoproteinMonthDay) {
                    this.avgLowDensityLipoproteinMonthDay = avgLowDensityLipoproteinMonthDay;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }

            /**
             * Daily average for the week chart, paired with its yyyy-MM-dd date.
             */
            public class LowdensitylipoproteinWeekMapBean {
                private double avgLowDensityLipoproteinWeekDay;
                private String dateTime;

                public double getAvgLowDensityLipoproteinWeekDay() {
                    return avgLowDensityLipoproteinWeekDay;
                }

                public void setAvgLowDensityLipoproteinWeekDay(double avgLowDensityLipoproteinWeekDay) {
                    this.avgLowDensityLipoproteinWeekDay = avgLowDensityLipoproteinWeekDay;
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

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Nothing is parsed or redrawn unless job.isSuccess() holds; on failure the fragment keeps
        // its previous data and charts.
        if (job.isSuccess()) {
            // A null obj leaves valueList and the point lists unchanged, but mData becomes null
            // and refershView still runs.
            mData = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();
            if (mData != null) {
                //列表的data
                List<JsonObj.ObjBean.LowdensitylipoproteinListBean> stafflist = mData.getLowdensitylipoproteinList();
                // A missing list keeps the previous readings, while an empty list clears them.
                if (stafflist != null) {
                    valueList.clear();
                    valueList.addAll(stafflist);
                }
                //周图的集合
                List<JsonObj.ObjBean.LowdensitylipoproteinWeekMapBean> weekList = mData.getLowdensitylipoproteinWeekMap();
                // Cleared even when the new map is absent or empty, so a chart rebuilt later holds
                // no stale points.
                list_week.clear();
                if (weekList != null && !weekList.isEmpty()) {
                    for (int i = 0; i < weekList.size(); i++) {
                        // Long.parseLong throws NumberFormatException if the string from
                        // getlongTime is not a plain integer. The y value is narrowed from double
                        // to float.
                        list_week.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())),
                                (float) weekList.get(i).getAvgLowDensityLipoproteinWeekDay()));
                    }
                }

                //月图的集合
                List<JsonObj.ObjBean.LowdensitylipoproteinMonthMapBean> monthList = mData.getLowdensitylipoproteinMonthMap();
                list_month.clear();
                if (monthList != null && !monthList.isEmpty()) {
                    for (int i = 0; i < monthList.size(); i++) {
                        list_month.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())),
                                (float) monthList.get(i).getAvgLowDensityLipoproteinMonthDay()));
                    }
                }

                //年图的集合
                List<JsonObj.ObjBean.LowdensitylipoproteinYearMapBean> yearList = mData.getLowdensitylipoproteinYearMap();
                list_year.clear();
                if (yearList != null && !yearList.isEmpty()) {
                    for (int i = 0; i < yearList.size(); i++) {
                        // Yearly points use the yyyy-MM pattern, giving one point per month entry
                        // in the response.
                        list_year.add(new PointValue(Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())),
                                (float) yearList.get(i).getAvgLowDensityLipoproteinYearDay()));
                    }
                }
            }
            // refershView shows the parsed data only if requestDataState is no longer NO_REQUEST
            // at this point; otherwise it sends the request again.
            refershView();
        }
    }

    private void refershView() {
        // Each model is built on the first call, even from empty point lists. It is rebuilt only
        // while it has at most one line and valueList is not empty. For example, the call from
        // initData builds chart_week with nothing in list_week. After onSuccess fills valueList, a
        // model with 0 or 1 lines is rebuilt from the new points, while one with two or more lines
        // is kept. All three calls pass 0f and 150f.
        if (chart_week == null)
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0f, 150f, R.color.main_color, YTitle);
        else if (chart_week.getLines().size() <= 1 && !valueList.isEmpty())
            chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0f, 150f, R.color.main_color, YTitle);
        if (chart_month == null)
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0f, 150f, R.color.main_color, YTitle);
        else if (chart_month.getLines().size() <= 1 && !valueList.isEmpty())
            chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0f, 150f, R.color.main_color, YTitle);
        if (chart_year == null)
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0f, 150f, R.color.main_color, YTitle);
        else if (chart_year.getLines().size() <= 1 && !valueList.isEmpty())
            chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0f, 150f, R.color.main_color, YTitle);
        // Sets the week model directly because check(rb1) fires the change listener only when the
        // selection changes. If rb1 is already checked, the listener would not redraw anything.
        chart.setLineChartData(chart_week);
        radioGroup.check(R.id.rb1);


        // With NO_REQUEST, a request goes out with the user token, the card number and this
        // fragment as callback, and the answer arrives in onSuccess. Any other state draws the
        // data already held.
        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetDiMiDuZDB(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {
            //刷新列表
            if (!valueList.isEmpty())
                ada.notifyDataSetChanged();
            //显示主要数值
            if (!valueList.isEmpty()) {
                // The headline is the first list element, so the response order decides which
                // reading is shown. A value of 3.2 shows as "3.2 mmol/L".
                mainValueTv.setText(valueList.get(0).getLowDensityLipoprotein() + " mmol/L");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
            }
            // 显示平均值
            if (mData != null) {
                // Averages are updated only once a response object exists; before that the
                // TextViews keep their layout text.
                weekAvgTV.setText(mData.getAvgLowDensityLipoproteinWeek());
                monthAvgTV.setText(mData.getAvgLowDensityLipoproteinMonth());
                yearAvgTV.setText(mData.getAvgLowDensityLipoproteinYear());
            }

            //刷新列表的格式
            mainFragment.cutLayout(0, valueList.size(), R.mipmap.no_data);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the chart reference before the inherited teardown runs.
        chart = null;
        super.onDestroy();
    }

    /**
     * Also bound by the ViewBinder; root12 is the container that initData mounts the list fragment
     * into.
     */
    @Bind(R.id.root12)
    FrameLayout root12;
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
}
