/*
 * Lists coupons for one status value, fetched page by page through UrlConfig.CouponList, and opens
 * CouponDetailActivity with the tapped coupon's id. getIntance stores the status in the arguments,
 * and inflaterView reads it back before building the adapter. Each reply is parsed into the nested
 * JsonObj, whose DataListBean rows the adapter turns into an amount, a usage condition and a
 * validity period. As in the other lists, refershData either fetches at once or, before the view
 * exists, sets sign1True so that initData fetches later.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.CouponDetailActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

public class CouponFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener {
    /**
     * Rows shown by the adapter; refershData clears them, and so does a page-1 reply in onSuccess.
     */
    public List<CouponFragment.JsonObj.DataListBean> couponBeanList = new ArrayList<>();
    /**
     * Sent as the first argument of every CouponList request; it stays 1 when the fragment has no
     * arguments.
     */
    private int status=1;
    /**
     * Puts status into the fragment's arguments, where inflaterView reads it back when the view is
     * built.
     */
    public static CouponFragment getIntance(int status){
        CouponFragment couponListFragment=new CouponFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("status",status);
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if(getArguments() != null){
            status =getArguments().getInt("status");
        }
        getAdapter();
        this.onScrollPositionListener = this;
        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Runs the base click handling first; positions with no coupon behind them open nothing.
        super.onItemClick(parent, view, i, id);
        if(couponBeanList.size()>i){
            Intent intent = new Intent(context, CouponDetailActivity.class);
            intent.putExtra("couponId",couponBeanList.get(i).getId());
            context.showActivity(context,intent);
        }
    }
    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.facebackground));
        // Converts 10dp to pixels, so rows are separated by a 10dp gap in the background color.
        listview.setDividerHeight(DisplayUitl.dip2px(context,10.0F));
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
        // True when refershData was called before the view existed; the deferred fetch then
        // happens here, otherwise the current rows are shown with no_ticket as the empty image.
        if(sign1True) {
            Log.i("OrderListFragment", sign1True + "initData()initData()initData()initData()initData()initData()" +
                    "initData()initData()initData()initData()initData()initData()initData()");
            internet();
        }
        else {
            cutLyout(DATA_STATUS,couponBeanList.size(),R.mipmap.no_ticket);
        }
    }
    public void refershData(){
        couponBeanList.clear();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        setNextPage(false);
        // Without a list view there is nothing to bind, so the fetch waits for initData through
        // sign1True.
        if(listview==null){
            sign1True = true;
        }
        else {
            listview.setAdapter(adapter);
            internet();
        }
    }

    private void getAdapter(){
        if(adapter==null){
            adapter=new CommonAdapter<JsonObj.DataListBean>(context,couponBeanList,R.layout.item_coupon) {
                @Override
                public void convert(ViewHolder helper, JsonObj.DataListBean item) {
                    helper.setText(R.id.name_tv,item.getTitle());
                    TextView content_tv=(TextView) helper.getView(R.id.content_tv);
                    // Cleared first because the next steps read the text back and add to it;
                    // skipping this would carry over text from an earlier binding of the same
                    // view.
                    content_tv.setText("");
                    // The condition is built in steps: moneyLimit 100.0 with isLimitGoods gives
                    // 满100.0可用(指定商品), moneyLimit 0 with isLimitGoods gives (指定商品), and moneyLimit
                    // 0 without it gives 无限制. The double prints with a decimal, so 100 appears as
                    // 100.0.
                    if(item.getMoneyLimit()!=0.00){
                        content_tv.setText("满"+item.getMoneyLimit()+"可用");
                    }
                    if(item.isIsLimitGoods()){
                        String con=content_tv.getText().toString();
                        content_tv.setText(con+"(指定商品)");
                    }else{
                        String con=content_tv.getText().toString();
                        if(!TextUtils.notEmpty(con)){
                            content_tv.setText("无限制");
                        }

                    }
                    // The first matching case wins: invalidDays 3 and effectiveDays 30 give
                    // 自领取日起3天后生效，生效后30天失效. Only one of them gives a delay or a duration alone.
                    // With neither, the start and end dates are joined by ~. With no start date
                    // either, time_tv is not written.
                    if(item.getInvalidDays()>0&&item.getEffectiveDays()>0)
                        helper.setText(R.id.time_tv,"自领取日起"+item.getInvalidDays()+"天后生效，生效后"+item.getEffectiveDays()+"天失效");
                    else if(item.getInvalidDays()>0)
                        helper.setText(R.id.time_tv,"自领取日起"+item.getInvalidDays()+"天后生效");
                    else if(item.getEffectiveDays()>0)
                        helper.setText(R.id.time_tv,"自领取日起"+item.getEffectiveDays()+"天有效");
                    else if(item.getBecomeEffectiveTime()!=null)
                        helper.setText(R.id.time_tv,item.getBecomeEffectiveTime()+"~"+item.getLoseEffectiveTime());
                    // Types 1, 2 and 4 show money with 折 or 元 and a visible type tag; type 3 puts
                    // the label 礼品券 in the amount field and hides the tag; any other type leaves
                    // these views unchanged. money is a string and is printed as received.
                    if(item.getType()==1) {
                        helper.setText(R.id.type_tv, "折扣券");
                        helper.setText(R.id.amount_tv, ""+item.getMoney());
                        helper.setText(R.id.amount_type_tv, "折");
                        helper.setVisibility(R.id.type_tv,true);
                    }else if(item.getType()==2) {
                        helper.setText(R.id.type_tv, "抵价券");
                        helper.setText(R.id.amount_tv,""+ item.getMoney());
                        helper.setText(R.id.amount_type_tv, "元");
                        helper.setVisibility(R.id.type_tv,true);
                    }else if(item.getType()==3) {
                        helper.setText(R.id.amount_tv,"礼品券");
                        helper.setText(R.id.type_tv, "");
                        helper.setText(R.id.amount_type_tv,"");
                        helper.setVisibility(R.id.type_tv,false);
                    }else if(item.getType()==4) {
                        helper.setText(R.id.type_tv, "现金券");
                        helper.setText(R.id.amount_tv,""+ item.getMoney());
                        helper.setText(R.id.amount_type_tv, "元");
                        helper.setVisibility(R.id.type_tv,true);
                    }
                    // color must be a string that Color.parseColor accepts, such as #RRGGBB, or
                    // the call throws; the same color tints the amount, its unit and the edge
                    // strip.
                    helper.setTextColor(R.id.amount_tv, Color.parseColor(item.getColor()));
                    helper.setTextColor(R.id.amount_type_tv, Color.parseColor(item.getColor()));
                    helper.setBackGroundColor(R.id.edge_ll,Color.parseColor(item.getColor()));
                }
            };
        }
    }
    public void internet(){
        // Asks for the page that pageBean requests, using the stored status, the user's token and
        // the page size; the reply comes back to onSuccess or onFailure.
        UrlConfig.CouponList(status,context.userBean.getToken(),pageBean.getRequestPageIndex(),pageBean.getPageSize(),kJHttp,this);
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
        // Rows are not cleared here; the page-1 check in onSuccess replaces them.
        pageBean.setPageIndex(0);
        internet();
    }
    @Override
    public void onPreStart(String url) {
        // Switches to the loading layout before each request, passing the current row count.
        cutLyout(LOADING_STATUS, couponBeanList.size(), 0);
    }
    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // The success flag and the page index come from outJsonObj, a base-class field, rather
        // than from pageBean.
        if(outJsonObj != null && outJsonObj.isSuccess()){

            JsonObj jsonObjData = GsonUtil.parseJsonWithGson(t, JsonObj.class);
            if(jsonObjData != null){
                List<JsonObj.DataListBean> objList = jsonObjData.getDataList();
                // Here page 1 clears the rows even when the new page is empty, so an empty first
                // page leaves no stale coupons.
                if(outJsonObj.getPageIndex() == 1)
                    couponBeanList.clear();
                if(objList != null && !objList.isEmpty())
                    couponBeanList.addAll(objList);
                setAdapter(adapter);
            }else{
                // When the body does not parse into a JsonObj, the server's message is shown
                // instead.
                context.showShortToast(outJsonObj.getMsg());
            }
        }
        // Runs for every reply, so the layout matches the final row count, with no_ticket as the
        // empty image.
        cutLyout(DATA_STATUS, couponBeanList.size(), R.mipmap.no_ticket);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // errorNo -1 with no rows yet shows the no-network page; otherwise the loaded rows stay
        // under the data layout.
        if(errorNo == -1 && couponBeanList.isEmpty()){
            cutLyout(NO_NETWORK_STATUS, couponBeanList.size(), R.drawable.no_network);
        }else{
            cutLyout(DATA_STATUS, couponBeanList.size(), R.mipmap.no_ticket);
        }
    }
    /**
     * Gson target for the reply body; only dataList is read, matched by field name.
     */
    class JsonObj{
        private List<DataListBean> dataList;
        public List<DataListBean> getDataList() {
            return dataList;
        }
        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }
        public class DataListBean {
            /**
             * becomeEffectiveTime : 生效日期
             * loseEffectiveTime : 到期日期
             * effectiveDays : 有效天数
             * money : 折扣券时为折扣
             */
            private String becomeEffectiveTime;
            private String loseEffectiveTime;
            private int effectiveDays;
            /**
             * Printed unchanged before the unit; for discount coupons it is the discount figure
             * shown with 折.
             */
            private String money;
            private String id;
            private String title;
            /**
             * Picks the branch in convert: 1 is a discount, 2 and 4 are amounts in 元, and 3 is a
             * gift.
             */
            private int type;
            private String typeName;
            /**
             * Parsed by Color.parseColor in convert for three views.
             */
            private String color;
            private boolean isLimitGoods;//是否指定商品可用
            private double moneyLimit;//满多少金额可用
            /**
             * Days between claiming the coupon and its taking effect, as written into the validity
             * text in convert.
             */
            private int invalidDays;
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBecomeEffectiveTime() {
                return becomeEffectiveTime;
            }

            public void setBecomeEffectiveTime(String becomeEffectiveTime) {
                this.becomeEffectiveTime = becomeEffectiveTime;
            }

            public String getLoseEffectiveTime() {
                return loseEffectiveTime;
            }

            public void setLoseEffectiveTime(String loseEffectiveTime) {
                this.loseEffectiveTime = loseEffectiveTime;
            }

            public int getEffectiveDays() {
                return effectiveDays;
            }

            public void setEffectiveDays(int effectiveDays) {
                this.effectiveDays = effectiveDays;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public boolean isIsLimitGoods() {
                return isLimitGoods;
            }

            public void setIsLimitGoods(boolean isLimitGoods) {
                this.isLimitGoods = isLimitGoods;
            }

            public double getMoneyLimit() {
                return moneyLimit;
            }

            public void setMoneyLimit(double moneyLimit) {
                this.moneyLimit = moneyLimit;
            }

            public int getInvalidDays() {
                return invalidDays;
            }

            public void setInvalidDays(int invalidDays) {
                this.invalidDays = invalidDays;
            }
        }
    }

}
