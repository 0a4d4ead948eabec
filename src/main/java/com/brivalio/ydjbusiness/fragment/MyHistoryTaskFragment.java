/*
 * Shows a paged list of monthly task summaries from the server, where each row gives a month label
 * and a finished/total count, and tapping a row opens MyMissionHistroyTask for that year and
 * month. inflaterView builds the adapter over taskList and registers this fragment for scroll
 * events. initData styles the list and loads at once only if refershData ran before the view
 * existed. Reaching the bottom asks for the next page while pageBean reports one. onSuccess parses
 * the reply into JsonBean and updates the shared list, and every response or failure ends by
 * switching the layout to the loading, data, empty or no-network state.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.MyMissionHistroyTask;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.LoadMoreListview;

public class MyHistoryTaskFragment extends ListLXFragment implements LoadMoreListview.OnScrollPositionListener {
    /**
     * The adapter is built over this exact list instance, so it must be changed in place with
     * clear and addAll, never reassigned, or the rows would stop following the data.
     */
    List<JsonBean.DataListBean> taskList = new ArrayList<>();
    int openIndex = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        getAdapter();
        // This fragment answers the list's scroll-position events itself, which is how
        // bottom-of-list paging reaches onScrollBotton.
        onScrollPositionListener = this;
        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        super.onItemClick(parent, view, i, id);
        // 跳转到月度任务
        if (taskList.size() > i) {
            Intent intent = new Intent(context, MyMissionHistroyTask.class);
            intent.putExtra("year", taskList.get(i).getYear());
            intent.putExtra("month", taskList.get(i).getMonth());
            context.showActivity(context, intent);
        }
    }

    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.facebackground));
        listview.setDividerHeight(DisplayUitl.dip2px(context, 5));
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
        // sign1True is set by refershData when it is called before listview exists, and the
        // deferred load then happens here; otherwise the current list, possibly empty, is shown as
        // is.
        if (sign1True) {
            internet();
        } else {
            cutLayout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
        }
    }


    /**
     * Drops all rows and resets paging to index 0 with no next page. Without a view it only flags
     * the load for initData; with a view it reattaches the adapter so the emptied list is drawn,
     * then requests the first page.
     */
    public void refershData() {
        taskList.clear();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        setNextPage(false);
        if (listview == null) {
            sign1True = true;
        } else {
            listview.setAdapter(adapter);
            internet();
        }
    }

    private void getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<JsonBean.DataListBean>(context, taskList, R.layout.item_mymission_list) {
                @Override
                public void convert(ViewHolder helper, JsonBean.DataListBean item) {
                    // The schedule text is finished over total, e.g. finishAmount 3 and allAmount
                    // 10 give "3/10".
                    helper.setText(R.id.time_tv, item.getMonthDate());
                    helper.setText(R.id.schedule_tv, item.getFinishAmount()+"/"+item.getAllAmount());
                }
            };
        }
    }


    private String checkTime(long time) {
        return time < 0 ? "--" : DateUtils.getStrTime(time);
    }

    private void itemVisibilityAndGone(ViewGroup viewGroup, int index) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (index == i) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }


    public void internet() {
        // Sends the token, page size and requested page index from pageBean, and passes this
        // fragment as the callback, so results come back through onPreStart, onSuccess and
        // onFailure.
        UrlConfig.GetMyCrmHistoryTasks(context.userBean.getToken(),pageBean.getPageSize(),pageBean.getRequestPageIndex(),kJHttp,this);
    }

    @Override
    public void onScrollBotton(ListView v) {
        if (pageBean.getNextPage()) {
            internet();
        }
    }

    @Override
    public void onScrollTop(ListView v) {
    }

    @Override
    public void onPreStart(String url) {
        cutLayout(LOADING_STATUS, taskList.size(), 0);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // outJsonObj is read after super.onSuccess has handled the same response; the rows are
        // parsed separately from the raw text t.
        if (outJsonObj != null && outJsonObj.isSuccess()) {
            JsonBean jsonObjData = GsonUtil.parseJsonWithGson(t, JsonBean.class);
            if (jsonObjData != null) {
                List<JsonBean.DataListBean> objList = jsonObjData.getDataList();
                // Page 1 replaces the list and later pages append, e.g. 10 rows on page 1 then 5
                // on page 2 leave 15 rows.
                if (outJsonObj.getPageIndex() == 1) {
                    taskList.clear();
                }
                if (objList != null && !objList.isEmpty()) {
                    taskList.addAll(objList);
                }
                setAdapter(adapter);
            } else {
                // The reply was marked successful but did not parse into JsonBean, so the server
                // message is shown and the list is left unchanged.
                context.showShortToast(outJsonObj.getMsg());
            }
        }
        // Runs on every success path, so the loading state set in onPreStart is always replaced,
        // and an empty list shows the no_data image.
        cutLayout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // errorNo -1 with nothing loaded shows the no-network screen; with rows already present
        // they stay visible under the data state.
        if (errorNo == -1 && taskList.isEmpty()) {
            cutLayout(NO_NETWORK_STATUS, taskList.size(), R.drawable.no_network);
        } else {
            cutLayout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
        }
    }


    /**
     * The shape Gson fills from the reply: a dataList whose entries carry the month label,
     * finished and total counts, and the year and month passed on when a row is tapped.
     */
    class JsonBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public class DataListBean {
            private String monthDate;
            private int finishAmount;
            private int allAmount;
            private int month;
            private int year;

            public String getMonthDate() {
                return monthDate;
            }

            public void setMonthDate(String monthDate) {
                this.monthDate = monthDate;
            }

            public int getFinishAmount() {
                return finishAmount;
            }

            public void setFinishAmount(int finishAmount) {
                this.finishAmount = finishAmount;
            }

            public int getAllAmount() {
                return allAmount;
            }

            public void setAllAmount(int allAmount) {
                this.allAmount = allAmount;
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
