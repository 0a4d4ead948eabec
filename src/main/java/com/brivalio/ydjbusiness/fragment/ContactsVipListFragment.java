/*
 * Shows the logged-in user's members in a list filled page by page from UrlConfig.VipList. Tapping
 * a row opens ChatActivity with that member, and the search bar opens VipSearchActivity.
 * refershData and initData share the sign1True flag: a refresh asked for before the list view
 * exists waits until initData runs. Replies arrive in onSuccess or onFailure, which append rows,
 * notify the adapter and choose the layout state through cutLyout.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivalio.brivalio2c.person.PersonBase;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.VipSearchActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

public class ContactsVipListFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener{
    /**
     * Rows that back the adapter built in getAdapter; onSuccess appends each non-empty page and
     * refershData clears them.
     */
    public List<VipListFragment_new.JsonObj.DataListBean> VIPbeanList=new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The adapter is built before the base inflates the view, so it already exists whenever
        // listview is non-null and refershData can bind it.
        getAdapter();
        this.onScrollPositionListener=this;
        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setHintContent("输入会员名称");
        setShowSearchView(true);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.search_layout_ll:
                Intent intent=new Intent(context, VipSearchActivity.class);
                intent.putExtra("sign", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Positions with no entry behind them in VIPbeanList open nothing.
        if(i<VIPbeanList.size()) {
            Intent intent = new Intent(context, ChatActivity.class);
            PersonBase pb = new PersonBase();
            pb.setId(VIPbeanList.get(i).getUserId());
            pb.setName(VIPbeanList.get(i).getMemberName());
            pb.setPhoto(VIPbeanList.get(i).getHeadPicture());
            // appUserId is the logged-in user, while id, name and photo describe the member being
            // chatted with.
            pb.setAppUserId(context.userBean.getId());
            intent.putExtra("ChatObjBase", pb);
            context.showActivity(context, intent);
        }
    }
    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setDividerHeight(1);
        listview.setBackground(context.getResources().getDrawable(R.color.white));
        refershListView.setPullToRefreshEnabled(false);
        // sign1True is set when refershData ran before the view existed, so the deferred first
        // fetch happens here; otherwise the current rows are shown with no_goods as the empty
        // image.
        if(sign1True) {
            internet();
        }
        else
            cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_goods);
    }
    public void refershData(){
        VIPbeanList.clear();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        setNextPage(false);
        // Before inflation there is no list to bind, so only the flag is left for initData to act
        // on.
        if(listview == null) {
            sign1True = true;
        }
        else{
            VIPbeanList.clear();
            listview.setAdapter(adapter);
            internet();
        }
    }
    private void getAdapter(){
        if(adapter==null){
            adapter=new CommonAdapter<VipListFragment_new.JsonObj.DataListBean>(context,VIPbeanList,R.layout.item_vip) {
                @Override
                public void convert(ViewHolder helper, VipListFragment_new.JsonObj.DataListBean item) {
                    helper.setText(R.id.name_tv,item.getMemberName());
                    helper.setText(R.id.card_code_tv,item.getCardNumber());
                    helper.setImageByUrl(R.id.head_ima,item.getHeadPicture(),R.mipmap.head);
                    // Either the text 女 or the code 0 means female; any other value, null
                    // included, gets the male icon.
                    if("女".equals(item.getMemberSex())||"0".equals(item.getMemberSex())){
                        helper.setImageResource(R.id.sex_ima,R.mipmap.female);
                    }else{
                        helper.setImageResource(R.id.sex_ima,R.mipmap.male);
                    }
                }
            };
        }
    }

    public void internet(){
        // Requests the page that pageBean asks for, with the user's token; the reply comes back to
        // onSuccess or onFailure.
        UrlConfig.VipList(null,0,null,null,pageBean.getRequestPageIndex(),context.userBean.getToken(),kJHttp,this);
    }
    @Override
    public void onScrollBotton(ListView v) {
        if(pageBean.getNextPage()){
            internet();
        }
    }

    @Override
    public void onRefersh(ListView v) {
        // Rows are not cleared here; the page-1 check in onSuccess replaces them when the reply
        // arrives.
        pageBean.setPageIndex(0);
        internet();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()){
            sign1True = false;
            List<VipListFragment_new.JsonObj.DataListBean> VIPbeanlist = GsonUtil.parseJsonWithGson(t, VipListFragment_new.JsonObj.class).getDataList();
            // An empty page leaves the rows as they are, even for page 1, so in that case only
            // refershData empties the list.
            if(VIPbeanlist!=null&&!VIPbeanlist.isEmpty()) {
                // A first-page reply (page index 1) replaces the rows and later pages append: with
                // 10 rows shown, page 1 with 8 gives 8 rows and page 2 with 8 more gives 16.
                if(pageBean.getPageIndex()==1)
                    VIPbeanList.clear();
                VIPbeanList.addAll(VIPbeanlist);
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs whether or not the request succeeded, so the empty image and the toast follow the
        // final row count.
        cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
        if(VIPbeanList.size() == 0){
            context.showShortToast("暂无会员");
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // errorNo -1 with no rows yet shows the no-network page; once rows exist they stay visible
        // under the data layout.
        if(errorNo == -1 && VIPbeanList.isEmpty()){
            cutLyout(NO_NETWORK_STATUS, VIPbeanList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
        }
    }
}
