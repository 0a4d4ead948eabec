/*
 * Fills customerList with pages from UrlConfig.GetCRMMyCustomer filtered by searchKey; each row
 * shows name, sex, age and card number. doSearch resets paging, stores the key and calls
 * refershData, which fetches at once when the list view exists and otherwise sets sign1True.
 * onSuccess and onFailure receive the replies, append rows and choose the layout state through
 * cutLyout.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

/**
 * Customer search results; tapping a row opens the member detail by card number. Nothing loads
 * until doSearch supplies a key; initData fetches only a search requested before the view existed.
 */
public class CustomerSearchListFragment_crm extends ListRefershFragment implements RefershListView.OnScrollPositionListener{
    /**
     * Rows bound to the adapter; cleared on each refresh and added to by onSuccess.
     */
    public List<MyCustomerListFragment_crm.JsonObj.DataListBean> customerList=new ArrayList<>();
    /**
     * Null until doSearch sets it; sent unchanged as the filter in every request.
     */
    String searchKey;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Built before inflation so the adapter exists whenever listview does and refershData can
        // bind it.
        getAdapter();
        this.onScrollPositionListener=this;
        return super.inflaterView(inflater, container, bundle);
    }
    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        if(i<customerList.size()) {
            Intent intent=new Intent(context, VipDetailActivity.class);
            intent.putExtra("cardNumber",customerList.get(i).getMemberCard());
            context.showActivity(context,intent);
        }
    }
    public void doSearch(String searchKey) {
        // Cancels requests still pending on kJHttp, so a reply for the previous key does not land
        // in the new results.
        this.kJHttp.cancelAll();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        this.searchKey=searchKey;
        refershData();
    }
    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setDividerHeight(1);
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
        // Pull-to-refresh is turned off here, and onRefersh does nothing.
        refershListView.setPullToRefreshEnabled(false);
        if(sign1True){
            refershData();
        }
    }
    public void refershData(){
        customerList.clear();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        setNextPage(false);
        if(listview==null){
            sign1True = true;
        }else{
            customerList.clear();
            listview.setAdapter(adapter);
            internet();
        }

    }
    private void getAdapter(){
        if(adapter==null){
            adapter=new CommonAdapter<MyCustomerListFragment_crm.JsonObj.DataListBean>(context,customerList,R.layout.my_customers_item) {
                @Override
                public void convert(ViewHolder helper, MyCustomerListFragment_crm.JsonObj.DataListBean item) {
                    final TextView name_=(TextView)helper.getView(R.id.name);
                    final TextView age_sex=(TextView)helper.getView(R.id.age_sex);
                    TextView vipnumber=(TextView) helper.getView(R.id.vipnumber);
                    name_.setText(item.getMemberName());
                    // Ages below 1 are shown as --: sex 男 with age 30 gives (男/30岁), and with age
                    // 0 gives (男/--).
                    if(item.getAge()>=1){
                        age_sex.setText("("+item.getSex()+"/"+item.getAge()+"岁)");
                    }else{
                        age_sex.setText("("+item.getSex()+"/--)");
                    }
                    vipnumber.setText(item.getMemberCard());
                }
            };
        }
    }

    public void internet(){
        // Asks for the page that pageBean requests, with the token, the fixed argument 1,
        // searchKey and the page size.
        UrlConfig.GetCRMMyCustomer(context.userBean.getToken(),1,searchKey,pageBean.getPageSize(),pageBean.getRequestPageIndex(),kJHttp,this);
    }
    @Override
    public void onScrollBotton(ListView v) {
        // Loads more only while pageBean reports a next page.
        if(pageBean.getNextPage()){
            internet();
        }
    }

    @Override
    public void onRefersh(ListView v) {

    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()){
            sign1True = false;
            List<MyCustomerListFragment_crm.JsonObj.DataListBean> bcustomerList = GsonUtil.parseJsonWithGson(t, MyCustomerListFragment_crm.JsonObj.class).getDataList();
            // An empty page leaves the rows unchanged; a page-1 reply replaces them and later
            // pages append.
            if(bcustomerList!=null&&!bcustomerList.isEmpty()) {
                if(pageBean.getPageIndex()==1)
                    customerList.clear();
                customerList.addAll(bcustomerList);
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every reply, so the layout matches the final row count, with no_member as the
        // empty image.
        cutLyout(DATA_STATUS, customerList.size(), R.mipmap.no_member);
        if(customerList.size() == 0){
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // errorNo -1 with no rows yet shows the no-network page; otherwise the loaded rows stay
        // under the data layout.
        if(errorNo == -1 && customerList.isEmpty()){
            cutLyout(NO_NETWORK_STATUS, customerList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, customerList.size(), R.mipmap.no_member);
        }
    }
}
