/*
 * Shows a two-row menu for tasks and customers, each with an icon, an arrow and a count in
 * brackets loaded from the server. valueList, resIdList and counts are parallel lists with index 0
 * for tasks and 1 for customers; initWidget fills them and refershUI hands them to BaseItemLayout.
 * initData sends the count request only while requestDataState is LXActivity.NO_REQUEST, and
 * onSuccess replaces counts and rebuilds the rows. A click opens the screen matching the row
 * index.
 */
package com.brivalio.ydjbusiness.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.MyCustomers;
import com.brivalio.ydjbusiness.activity.MyMission;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.item.BaseItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MainFragment5 extends LXFragment {

    @BindView(id = R.id.itemlayout)
    BaseItemLayout itemlayout;

    @BindView(id = R.id.status_ll, click = true)
    View statusLl;

    /**
     * Parallel lists: position 0 is the task row and 1 the customer row, and the click handler in
     * initEvent relies on this order.
     */
    List<String> valueList = new ArrayList<>();
    List<Integer> resIdList = new ArrayList<>();
    List<String> counts = new ArrayList<>();

    /**
     * Gson target for the count reply; DataBean field names must match the JSON keys to be filled.
     */
    private class JsonObj {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {

            private int totalCountTask; //我的任务总数
            private int totalCountCustomer; //我的顾客数量

            public int getTotalCountTask() {
                return totalCountTask;
            }

            public void setTotalCountTask(int totalCountTask) {
                this.totalCountTask = totalCountTask;
            }

            public int getTotalCountCustomer() {
                return totalCountCustomer;
            }

            public void setTotalCountCustomer(int totalCountCustomer) {
                this.totalCountCustomer = totalCountCustomer;
            }
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment5, container, false);
        return view;
    }

    @Override
    protected void initWidget() {
        if (Build.VERSION.SDK_INT < 21) {
            if (Build.VERSION.SDK_INT >= 19) {
                statusLl.setBackgroundColor(Color.parseColor("#33000000"));
            } else {
                statusLl.setVisibility(View.GONE);
            }
        }

        // The isEmpty checks stop a repeated initWidget from appending the labels again, since
        // these lists are fields that outlive the view.
        if (valueList.isEmpty()) {
            valueList.add("我的任务");
            valueList.add("我的顾客");
        }
        if (resIdList.isEmpty()) {
            resIdList.add(R.mipmap.renwu);
            resIdList.add(R.mipmap.guke);
        }
        // Counts start as two blank strings so there is one right-hand text per row before the
        // response arrives.
        if (counts.isEmpty()) {
            counts.add("");
            counts.add("");
        }

        refershUI();
    }

    private void refershUI() {
        // create() comes last in the chain, after every setting, and runs again on each refresh to
        // redraw the rows with the current counts.
        itemlayout.setValueList(valueList).setArrowResId(R.mipmap.youjiantou2).setResIdList(resIdList).setItemRightText(counts).setRightText(false).setItemMode(BaseItemLayout.Mode.TXT)
                .setItemMarginTop(0).create();
    }

    @Override
    protected void initData() {
        super.initData();

        // The request is sent only while requestDataState still equals LXActivity.NO_REQUEST.
        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetCRMTaskCount(context.userBean.getToken(), kJHttp, this);
        }

    }

    @Override
    protected void initEvent() {
        itemlayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int i) {
                if (i == 0) {
                    context.startActivity(MyMission.class);
                } else if (i == 1) {
                    context.startActivity(MyCustomers.class);
                }
            }
        });
    }


    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);

        if (job.isSuccess()) {
            JsonObj.DataBean dataBean = GsonUtil.parseJsonWithGson(t, JsonObj.class).getData();
            counts.clear();
            // Cleared and refilled in row order, so totals of 5 tasks and 12 customers show as
            // "(5)" and "(12)".
            counts.add("(" + dataBean.getTotalCountTask() + ")");
            counts.add("(" + dataBean.getTotalCountCustomer() + ")");
            refershUI();
        }
    }


    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
    }

}
