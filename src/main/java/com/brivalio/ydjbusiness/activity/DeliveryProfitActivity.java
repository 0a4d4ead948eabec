/*
 * Shows a delivery person's earnings: a summary passed in from the previous screen and a
 * month-by-month list fetched from the server. onCreate hides the action bar and styles the status
 * bar, and initWidget fills the four summary TextViews from the "dBean" extra. initEvent sets up
 * back navigation, row taps and the adapter. initData sends the request; onSuccess replaces
 * datalist with the reply, attaches or refreshes the adapter, then fixes the ListView's height
 * from its row count. Tapping a row opens DeliveryProfitDetail with that month's DataListBean.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.MainFragmentDM3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 配送人员 配送收益
 */
public class DeliveryProfitActivity extends LXActivity  {

    @BindView(click = true, id = R.id.toolbar)
    Toolbar toolbar;

    @BindView(id = R.id.text1)
    TextView text1;
    @BindView(id = R.id.text2)
    TextView text2;
    @BindView(id = R.id.text3)
    TextView text3;
    @BindView(id = R.id.text4)
    TextView text4;
    @BindView(id = R.id.back_button)
    ImageView backbut;
    @BindView(id = R.id.listview)
    ListView listview;

    /**
     * Month rows backing ada; the whole list is replaced on each successful response.
     */
    List<JsonObj.DataListBean> datalist = new ArrayList<>();
    private CommonAdapter<JsonObj.DataListBean> ada;
    /**
     * pageIndex stays at 1 and is never changed here, so only page 1 with pageSize 20 is
     * requested.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // On API 21 and up the layout extends under the status bar, which is tinted #ff6765. On
        // API 19–20, where setStatusBarColor does not exist, the translucent-status flag is added
        // to the window attributes instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            context.getWindow().getDecorView().setSystemUiVisibility(option);
            context.getWindow().setStatusBarColor(Color.parseColor("#ff6765"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = context.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);

        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery_profit);
        setActionTitle("配送收益");
    }

    @Override
    public void initWidget() {

        // The cast expects the extra to be a MainFragmentDM3.Jsonobj.DataBean; any other
        // Serializable type throws ClassCastException. With no extra, dBean is null and the
        // summary texts keep their layout values.
        MainFragmentDM3.Jsonobj.DataBean dBean = (MainFragmentDM3.Jsonobj.DataBean) getIntent().getSerializableExtra("dBean");

        if (null != dBean && !dBean.equals("")) {
            text1.setText("" + dBean.getTodayExpressmanEarnings());
            // With todayFinishAmount 5 this reads "今日已配送完成 5 单"; the other three values are shown
            // bare, turned to text by concatenation with "".
            text2.setText("今日已配送完成 " + dBean.getTodayFinishAmount() + " 单");
            text3.setText("" + dBean.getAllExpressEarnings());
            text4.setText("" + dBean.getAllFinishCount());
            }
    }

    @Override
    public void initEvent() {
        backbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(context,DeliveryProfitDetail.class);
                // DataListBean implements Serializable so it can travel in the Intent under the
                // key "data"; position indexes datalist because the adapter is built over that
                // same list.
                i.putExtra("data",datalist.get(position));
                startActivity(i);
            }
        });
        // Built here but attached only in onSuccess, so it has to exist before the first response
        // arrives.
        ada = new CommonAdapter<JsonObj.DataListBean>(context,datalist,R.layout.delivery_profit_activity_item) {
            @Override
            public void convert(ViewHolder helper, JsonObj.DataListBean item) {
                // Compares by reference with the first element, so only the list's first row gets
                // the fixed label "本月配送收益" (this month's delivery earnings) instead of its
                // monthDate.
                if (item == datalist.get(0)){
                    helper.setText(R.id.text1,"本月配送收益");
                    }else{ helper.setText(R.id.text1, item.getMonthDate());
                        }
                // For 12 orders and earnings 35.5 the row reads "12单," then "35.5元"; the double
                // becomes text through string concatenation.
                helper.setText(R.id.text2, item.getMonthFinishAmount() + "单,");
                helper.setText(R.id.text3, item.getMonthExpressmanEarnings() + "元");
            }
        };
    }

    @Override
    public void initData() {
        super.initData();
        intenet();
    }

    private void intenet() {
        // The activity is the callback, so the reply arrives in onSuccess.
        UrlConfig.GetgetSelfExpressDeliveryInfo(context.userBean.getToken(),pageSize,pageIndex,kJHttp,this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);

        if (job.isSuccess()) {
            // Clearing before refilling makes each response replace the list rather than add to
            // it.
            datalist.clear();
            // When dataList is missing, the only visible effect is the "暂无数据" (no data) toast; the
            // adapter is neither attached nor refreshed in that branch.
            if (null == GsonUtil.parseJsonWithGson(t, JsonObj.class).getDataList()|| GsonUtil.parseJsonWithGson(t, JsonObj.class).getDataList().equals("")) {
                showShortToast("暂无数据");
            } else {
                List<JsonObj.DataListBean> datalist1 = GsonUtil.parseJsonWithGson(t, JsonObj.class).getDataList();
                for (JsonObj.DataListBean db : datalist1) {
                    datalist.add(db);
                }
                // The first successful response attaches ada; later ones only notify it that the
                // rows changed.
                if (listview.getAdapter() == null) {
                    listview.setAdapter(ada);
                } else {
                    ada.notifyDataSetChanged();
                }
                    // Runs after the adapter is set, because the height is computed from the
                    // adapter's row count.
                    setListViewHeightBasedOnChildren(listview);
                }
            }
        }

    private void setListViewHeightBasedOnChildren(ListView listView) { // 获取ListView对应的Adapter
        // Leaves the height unchanged until an adapter is attached.
        ListAdapter listAdapter = listView.getAdapter(); if (listAdapter == null) {
            return; }
        // 每项按固定 50dp 计算，再加上子项间分隔符占用的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is computed rather than measured. If dip2px turns 50dp into 100 px and there
        // are 3 rows with a 2-px divider, the height is 100*3 + 2*(3-1) = 304 px. A row taller
        // than 50dp is not allowed for.
        params.height = DisplayUitl.dip2px(context, 50.0F) * listAdapter.getCount()
                + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Response envelope read through GsonUtil, with field names serving as the JSON keys; this
     * activity reads only dataList, while success is checked through the inherited job.
     */
    public static class JsonObj {

        private Object resultMap;
        private boolean nextPage;
        private Object queryString;
        private int pageIndex;
        private int totalCount;
        private int pageSize;
        private int limitIndex;
        private int pageCount;
        private boolean hasCondition;

        private List<DataListBean> dataList;
        private boolean success;
        private String msg;
        private String message;
        private int code;

        public Object getResultMap() {
            return resultMap;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResultMap(Object resultMap) {
            this.resultMap = resultMap;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public Object getQueryString() {
            return queryString;
        }

        public void setQueryString(Object queryString) {
            this.queryString = queryString;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getLimitIndex() {
            return limitIndex;
        }

        public void setLimitIndex(int limitIndex) {
            this.limitIndex = limitIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public boolean isHasCondition() {
            return hasCondition;
        }

        public void setHasCondition(boolean hasCondition) {
            this.hasCondition = hasCondition;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One month's totals; monthDate labels every row except the first, and Serializable lets a
         * row be put into an Intent.
         */
        public static class DataListBean implements Serializable{

            private int year;
            private int month;
            private String monthDate;
            private int monthFinishAmount;
            private double monthExpressmanEarnings;

            public String getMonthDate() {
                return monthDate;
            }

            public void setMonthDate(String monthDate) {
                this.monthDate = monthDate;
            }

            public int getMonthFinishAmount() {
                return monthFinishAmount;
            }

            public void setMonthFinishAmount(int monthFinishAmount) {
                this.monthFinishAmount = monthFinishAmount;
            }

            public double getMonthExpressmanEarnings() {
                return monthExpressmanEarnings;
            }

            public void setMonthExpressmanEarnings(double monthExpressmanEarnings) {
                this.monthExpressmanEarnings = monthExpressmanEarnings;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }
    }
}
