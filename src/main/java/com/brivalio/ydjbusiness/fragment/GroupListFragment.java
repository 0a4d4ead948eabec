/*
 * Shows the current user's chat groups in a pull-to-refresh list. The groups are read from the
 * local group table first, and the server is asked only when that table is empty. A successful
 * response is saved into the table and the list is rebuilt from it through refershUi, so the list
 * always shows what the table holds. Tapping a row opens a chat with that group, and tapping the
 * search bar opens group search. sign1false is set after the first successful response, which
 * stops refershUi from requesting again when the table stays empty.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.annotations.Expose;
import com.brivalio.brivalio2c.dao.GroupTableDao;
import com.brivalio.brivalio2c.person.GroupBean;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.SearchGroupActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

/**
 * 群组列表页面
 */
public class GroupListFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener {

    /**
     * The adapter is built over this list, so refershUi clears and refills it in place instead of
     * reassigning it, then notifies the adapter.
     */
    public List<GroupBean> salesmanList = new ArrayList<GroupBean>();

    /**
     * Created in initWidget and always queried or written with the current user's id, so each user
     * sees only their own stored groups.
     */
    private GroupTableDao groupTableDao;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the parent's inflaterView, and getAdapter only builds an adapter when none
        // exists, so inflating again keeps the same adapter.
        getAdapter();
        // Routes the list's bottom-reached and pull-to-refresh callbacks to onScrollBotton and
        // onRefersh here.
        onScrollPositionListener = this;
        return super.inflaterView(inflater, container, savedInstanceState);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout_ll:
                Intent intent = new Intent(context, SearchGroupActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Positions at or past the end of salesmanList are ignored, so a row outside the data
        // cannot throw.
        if(position < salesmanList.size()){
            GroupBean  groupBean= salesmanList.get(position);
            Intent intent = new Intent(context, ChatActivity.class);
            // The whole GroupBean travels in the intent under the key ChatObjBase, so it must be
            // Serializable or Parcelable.
            intent.putExtra("ChatObjBase", groupBean);
            startActivity(intent);
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setShowSearchView(true);
        setHintContent("输入群名称");
        // refershUi needs this DAO, so it can only run after initWidget, which is why initData
        // calls it afterwards.
        groupTableDao=new GroupTableDao(context);

    }

    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setDividerHeight(1);
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
        listview.setVerticalScrollBarEnabled(false);
        refershListView.setPullToRefreshEnabled(true);
        // Loads only when nothing is shown yet, so coming back to a filled list does not reload
        // it.
        if (salesmanList.isEmpty()) {
            refershUi();
        }
    }


    private void refershUi() {
        // Example: a new user has no stored groups, so internet() is called. The server returns 3
        // groups, which are saved, and this method runs again, finds 3 and sets the footer to
        // "3个群组". If the server returns an empty list, sign1false is already true, so no second
        // request is made.
        List<GroupBean> groupBeanlist =groupTableDao.findAll(context.userBean.getId());
        if(groupBeanlist==null||groupBeanlist.isEmpty()){
            if (!sign1false){
                internet();
            }
        }else{
            salesmanList.clear();
            salesmanList.addAll(groupBeanlist);
            adapter.notifyDataSetChanged();
            // The load-more footer is reused as a count label, with its spinner hidden.
            if (listview != null && refershListView.loadmore_layout != null) {
                refershListView.loadmore_layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
                refershListView.loadmore_layout.setVisibility(View.VISIBLE);
                refershListView.loadmoreProgress.setVisibility(View.GONE);
                refershListView.loadmoreText.setText(salesmanList.size()+"个群组");
            }
        }
    }
    private void getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<GroupBean>(context, salesmanList,
                    R.layout.item_horizontal_picture_name) {
                @Override
                public void convert(ViewHolder helper, final GroupBean item) {
                    int index = salesmanList.indexOf(item);
                    // Shows R.mipmap.head while the photo loads or when it cannot be shown.
                    helper.setImageByUrl(R.id.picture_iv,item.getPhoto(),R.mipmap.head);
                    helper.setText(R.id.name_tv, item.getName());

                }
            };
        }
    }


    public void internet() {
        // Results come back to onSuccess or onFailure because this fragment is passed as the
        // callback; the page size comes from pageBean.
        UrlConfig.GroupList(context.userBean.getToken(), -1, pageBean.getPageSize(), kJHttp, this);
    }

    @Override
    public void onScrollBotton(ListView view) {
        // Fetches only while pageBean reports that another page exists.
        if (pageBean.getNextPage()) {
            internet();
        }
    }

    @Override
    public void onRefersh(ListView view) {
        // Marks the page state as a refresh before sending the request.
        pageBean.setRefersh(true);
        internet();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // super.onSuccess runs before job is checked.
        if (job.isSuccess()) {
            // 已请求过一次，本地仍无数据时不再重复请求
            sign1false = true;
            JsonObj jsonObj = GsonUtil.parseJsonWithExposeGson(t, JsonObj.class);

           List<GroupBean> grouplist= jsonObj.getData();
            // A null data list leaves the table and the list unchanged, but cutLyout below still
            // runs.
            if(grouplist!=null){
                groupTableDao.save(grouplist, context.userBean.getId());
                refershUi();
            }
        }
        // Runs on every response, so an empty list switches to the no-data image.
        cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_data);
    }
    @Override
    public void onFinish(String url) {
        super.onFinish(url);
    }
    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // The no-network screen appears only for errorNo -1 when nothing is shown; otherwise
        // cached groups stay visible.
        if (errorNo == -1 && salesmanList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, salesmanList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_data);
        }
    }

    /**
     * Holds the response body, whose data list is parsed straight into GroupBean objects and then
     * given to the DAO.
     */
    static class JsonObj{
        @Expose
        private List<GroupBean> data;

        public List<GroupBean> getData() {
            return data;
        }

        public void setData(List<GroupBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String createTime;
            private int groupId;
            private String groupName;
            private int groupStatus;
            private int ownerId;
            private String introduce;
            private String headPic;
            private int createUserId;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getGroupStatus() {
                return groupStatus;
            }

            public void setGroupStatus(int groupStatus) {
                this.groupStatus = groupStatus;
            }

            public int getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(int ownerId) {
                this.ownerId = ownerId;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }
        }
    }
}
