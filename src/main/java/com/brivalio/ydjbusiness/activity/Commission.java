/*
 * Shows a paged list of the signed-in user's shop commission records, and keeps the commission
 * rules that come with them for a help screen. initWidget builds a ListLXFragment whose adapter
 * renders sourceList, and initData sends the request for page 1. Each successful reply in
 * onSuccess appends its rows and refreshes the adapter. Reaching the bottom of the list asks for
 * the following page, and pageIndex only advances once that reply succeeds. The reply's resultMap
 * is copied into resMap, which the help menu item sends to CommissionHelp as a Serializable extra.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.LoadMoreListview;

public class Commission extends LXActivity implements Serializable {

    @BindView(id = R.id.root)
    FrameLayout root;

    /**
     * Row data for the adapter built in initWidget. onSuccess only appends to it, so it grows page
     * by page and is never cleared in this class.
     */
    private List<Source> sourceList = new ArrayList<>();
    private CommonAdapter<Source> adapter;
    /**
     * Created in initWidget and used by initData, onSuccess and onFinish, so initWidget has to run
     * before any of them.
     */
    private ListLXFragment listLXFragment;
    /**
     * Paging for the request: page pageIndex with up to pageSize rows, so page 1 holds up to 20
     * records. Scrolling to the bottom asks for the next page while the last reply said nextPage.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page number of the request in flight. It becomes pageIndex only after a successful reply, so
     * a failed request leaves pageIndex where it was.
     */
    private int loadingPage = 1;
    /**
     * Holds the rules from the latest reply that carried a resultMap. Until such a reply arrives,
     * its doubles are 0.0 and its strings null, and the help screen would show those.
     */
    public ResMap resMap = new ResMap();

    /**
     * Mirrors JsonObj.ResultMapBean field for field. It is static and Serializable so it can
     * travel in a Bundle, and CommissionHelp casts the extra back to this type.
     */
    static class ResMap implements Serializable {
        double goods_proportion;
        String goods_Commission_target;
        double trade_proportion;
        String trade_Commission_target;
        String mercode;

        public String getMercode() {
            return mercode;
        }

        public void setMercode(String mercode) {
            this.mercode = mercode;
        }

        public String getGoods_Commission_target() {
            return goods_Commission_target;
        }

        public void setGoods_Commission_target(String goods_Commission_target) {
            this.goods_Commission_target = goods_Commission_target;
        }

        public double getGoods_proportion() {
            return goods_proportion;
        }

        public void setGoods_proportion(double goods_proportion) {
            this.goods_proportion = goods_proportion;
        }

        public String getTrade_Commission_target() {
            return trade_Commission_target;
        }

        public void setTrade_Commission_target(String trade_Commission_target) {
            this.trade_Commission_target = trade_Commission_target;
        }

        public double getTrade_proportion() {
            return trade_proportion;
        }

        public void setTrade_proportion(double trade_proportion) {
            this.trade_proportion = trade_proportion;
        }
    }

    @Override
    public void setRootView() {
        // empty_layout only has to provide the root FrameLayout, because the list itself lives in
        // the fragment placed there by initData.
        setContentView(R.layout.empty_layout);
        setActionTitle("商城提成");
    }

    /**
     * 绑定菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help, menu);
        // The inflated help menu supplies action_help, which onOptionsItemSelected handles.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.action_help:
                // resMap is handed over as it stands, so opening help before the first reply shows
                // the default values.
                if (resMap != null && !resMap.equals("")){
                    bundle = new Bundle();
                    intent = new Intent(Commission.this, CommissionHelp.class);
                    // The key "resultMap" has to match the one CommissionHelp reads with
                    // getSerializableExtra.
                    bundle.putSerializable("resultMap", resMap);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
        }
        // The superclass still sees every item, including help after the new screen has been
        // started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        // The adapter and the scroll listener are attached here, before initData shows the
        // fragment.
        listLXFragment = new ListLXFragment();
        // Each row fills four views from one Source: the time, the amount with the 元 suffix, the
        // source text and the order number.
        listLXFragment.setAdapter(adapter = new CommonAdapter<Source>(context,sourceList,
                R.layout.activity_commission_item) {
            @Override
            public void convert(ViewHolder helper, Source item) {
                helper.setText(R.id.time,item.getTime());
                // The double is concatenated as Java prints it, so an amount of 12.5 shows as
                // "12.5元".
                helper.setText(R.id.money,item.getCommission_money()+"元");
                // commission_source picks the wording. A value of 1 names the member by userid, so
                // a row with userid 1024 cites member 1024's online order. Any other value, 0 or 2
                // alike, names the goods code that was bought.
                if (item.getCommission_source() == 1){
                    helper.setText(R.id.source,"提成来源："+"推荐会员"+item.getUserid()+"的线上订单");
                }else {
                    helper.setText(R.id.source,"提成来源："+"推荐商品"+item.getGoodsCode()+"被购买");
                }
                helper.setText(R.id.orderNumber,"订单号："+item.getTradecode());
            }
        });
        listLXFragment.setOnScrollListener(new LoadMoreListview.OnScrollPositionListener() {
            @Override
            public void onScrollBotton(ListView v) {
                // After pages 1 and 2 have succeeded, pageIndex is 2 and this asks for page 3. If
                // that reply fails, pageIndex stays 2 and the next bottom scroll asks for page 3
                // again.
                loadingPage = pageIndex + 1;
                // Same request as initData, only with the next page number. The reply comes back
                // to this activity's onSuccess and onFinish.
                UrlConfig.CommissionShopping(context.userBean.getToken(),userBean.getId(),loadingPage,pageSize,
                        "","",kJHttp,Commission.this);
            }

            @Override
            public void onScrollTop(ListView v) {
            }
        });

    }

    @Override
    public void initData() {
        // First request. pageIndex and loadingPage are both 1, so a successful reply leaves
        // pageIndex at 1 and the first bottom scroll asks for page 2.
        UrlConfig.CommissionShopping(context.userBean.getToken(),userBean.getId(),pageIndex,pageSize,
                "","",kJHttp,this);
        // Shows the list fragment inside root.
        changeFragment(R.id.root, listLXFragment);
    }

    @Override
    public void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // On a failed reply nothing below changes: no rows are added, and neither paging nor rules
        // are updated.
        if (job.isSuccess()){
            // Commits the page just loaded, whether it was the first page or one asked for by a
            // bottom scroll.
            pageIndex = loadingPage;
            JsonObj obj = GsonUtil.parseJsonWithGson(result, JsonObj.class);
            List<JsonObj.DataListBean> dataList = obj.getDataList();
            // The fragment's flag is set from each successful reply, even one without rows, and
            // decides whether a further bottom scroll may load.
            listLXFragment.setNextPage(obj.isNextPage());
            // Rules are overwritten only when the reply has a resultMap. Otherwise the values from
            // an earlier page stay in resMap.
            if (obj.getResultMap() != null && !obj.getResultMap().equals("")){
                JsonObj.ResultMapBean resultMap = obj.getResultMap();
                // Copied field by field because the help screen reads Commission.ResMap, not the
                // parsed bean.
                resMap.setGoods_proportion(resultMap.getGoods_proportion());
                resMap.setGoods_Commission_target(resultMap.getGoods_Commission_target());
                resMap.setTrade_proportion(resultMap.getTrade_proportion());
                resMap.setTrade_Commission_target(resultMap.getTrade_Commission_target());
                resMap.setMercode(resultMap.getMercode());
            }


            // Rows are added after the ones already shown, so page 2 follows page 1. The adapter
            // is told once per page, after the whole loop.
            if (dataList != null && dataList.size()>0){
                for (int i = 0; i < dataList.size(); i++) {
                    // The two int ids of DataListBean widen to the long fields of Source without
                    // loss.
                    Source source = new Source();
                    JsonObj.DataListBean dataBean = dataList.get(i);
                    source.setTime(dataBean.getTime());
                    source.setVipCardNumber(dataBean.getVipCardNumber());
                    source.setTrade_userid(dataBean.getTrade_userid());
                    source.setMercode(dataBean.getMercode());
                    source.setTradecode(dataBean.getTradecode());
                    source.setUserid(dataBean.getUserid());
                    source.setCommission_source(dataBean.getCommission_source());
                    source.setCommission_source_str(dataBean.getCommission_source_str());
                    source.setGoodsCode(dataBean.getGoodsCode());
                    source.setFlatformCode(dataBean.getFlatformCode());
                    source.setCommission_money(dataBean.getCommission_money());
                    sourceList.add(source);
                }
                adapter.notifyDataSetChanged();
            }else {
                // A null or empty page shows the no-data image only while sourceList holds no rows
                // from earlier responses.
                listLXFragment.cutLayout(0, sourceList.size(), R.mipmap.no_data);
            }
        }
    }

    @Override
    public void onFinish(String url) {
        super.onFinish(url);
        // The list may ask for a further page once this one has ended, success or not.
        listLXFragment.setLoadComplete(true);
    }

    /**
     * Parse target for the commission response. This activity reads success, resultMap, dataList
     * and nextPage.
     */
    class JsonObj{

        private boolean success;
        private ResultMapBean resultMap;
        private int pageSize;
        private int totalCount;
        private int pageIndex;
        private int code;
        private int limitIndex;
        private String msg;
        private int pageCount;
        /**
         * Tells whether the server has a page after this one. onSuccess passes it to
         * listLXFragment.setNextPage.
         */
        private boolean nextPage;
        private boolean hasCondition;
        private String message;
        private List<DataListBean> dataList;
        private String queryString;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public ResultMapBean getResultMap() {
            return resultMap;
        }

        public void setResultMap(ResultMapBean resultMap) {
            this.resultMap = resultMap;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getLimitIndex() {
            return limitIndex;
        }

        public void setLimitIndex(int limitIndex) {
            this.limitIndex = limitIndex;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public boolean isHasCondition() {
            return hasCondition;
        }

        public void setHasCondition(boolean hasCondition) {
            this.hasCondition = hasCondition;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setQueryString(String queryString) {
            this.queryString = queryString;
        }

        /**
         * Commission rules of one reply. CommissionHelp shows the proportions with a "%" suffix,
         * so 5.0 appears as "5.0%".
         */
        public class ResultMapBean implements Serializable{

            private double goods_proportion;
            private String goods_Commission_target;
            private double trade_proportion;
            private String trade_Commission_target;
            private String mercode;

            public String getMercode() {
                return mercode;
            }

            public void setMercode(String mercode) {
                this.mercode = mercode;
            }

            public String getGoods_Commission_target() {
                return goods_Commission_target;
            }

            public void setGoods_Commission_target(String goods_Commission_target) {
                this.goods_Commission_target = goods_Commission_target;
            }

            public double getTrade_proportion() {
                return trade_proportion;
            }

            public void setTrade_proportion(double trade_proportion) {
                this.trade_proportion = trade_proportion;
            }

            public String getTrade_Commission_target() {
                return trade_Commission_target;
            }

            public void setTrade_Commission_target(String trade_Commission_target) {
                this.trade_Commission_target = trade_Commission_target;
            }

            public double getGoods_proportion() {
                return goods_proportion;
            }

            public void setGoods_proportion(double goods_proportion) {
                this.goods_proportion = goods_proportion;
            }

        }

        /**
         * One commission record of dataList, which onSuccess turns into a Source row.
         */
        public class DataListBean {

            private String commission_source_str;

            private String goodsCode;

            private String time;

            public String getCommission_source_str() {
                return commission_source_str;
            }

            public void setCommission_source_str(String commission_source_str) {
                this.commission_source_str = commission_source_str;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            private String mercode;

            public String  getVipCardNumber() {
                return vipCardNumber;
            }

            public void setVipCardNumber(String vipCardNumber) {
                this.vipCardNumber = vipCardNumber;
            }

            private String vipCardNumber;

            private int trade_userid;

            private String tradecode;
            private int userid;

            private String flatformCode;

            /**
             * A value of 1 selects the member-order wording in the adapter, and every other value
             * selects the goods wording.
             */
            private int commission_source;

            /**
             * Copied into Source and shown with the 元 suffix.
             */
            private double commission_money;

            public String getMercode() {
                return mercode;
            }

            public void setMercode(String mercode) {
                this.mercode = mercode;
            }


            public String getTradecode() {
                return tradecode;
            }

            public void setTradecode(String tradecode) {
                this.tradecode = tradecode;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getFlatformCode() {
                return flatformCode;
            }

            public void setFlatformCode(String flatformCode) {
                this.flatformCode = flatformCode;
            }

            public int getCommission_source() {
                return commission_source;
            }

            public void setCommission_source(int commission_source) {
                this.commission_source = commission_source;
            }

            public int getTrade_userid() {
                return trade_userid;
            }

            public void setTrade_userid(int trade_userid) {
                this.trade_userid = trade_userid;
            }

            public double getCommission_money() {
                return commission_money;
            }

            public void setCommission_money(double commission_money) {
                this.commission_money = commission_money;
            }

        }
    }

    /**
     * Row model the adapter renders. onSuccess fills it from DataListBean.
     */
    class Source {
        String mercode;
        String time;
        /**
         * Declared long although the parsed userid is int, so the value is widened when it is
         * copied.
         */
        long userid;
        String tradecode;
        String vipCardNumber;
        long trade_userid;
        double commission_money;
        int commission_source;
        String commission_source_str;
        double goods_proportion;
        String goods_Commission_target;
        double trade_proportion;
        String trade_Commission_target;
        String goodsCode;

        String flatformCode;




        public String getCommission_source_str() {
            return commission_source_str;
        }

        public void setCommission_source_str(String commission_source_str) {
            this.commission_source_str = commission_source_str;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getCommission_money() {
            return commission_money;
        }

        public void setCommission_money(double commission_money) {

            this.commission_money = commission_money;
        }

        public int getCommission_source() {
            return commission_source;
        }

        public void setCommission_source(int commission_source) {
            this.commission_source = commission_source;
        }

        public String getFlatformCode() {
            return flatformCode;
        }

        public void setFlatformCode(String flatformCode) {
            this.flatformCode = flatformCode;
        }

        public String getGoods_Commission_target() {
            return goods_Commission_target;
        }

        public void setGoods_Commission_target(String goods_Commission_target) {
            this.goods_Commission_target = goods_Commission_target;
        }

        public double getGoods_proportion() {
            return goods_proportion;
        }

        public void setGoods_proportion(double goods_proportion) {
            this.goods_proportion = goods_proportion;
        }

        public String getTrade_Commission_target() {
            return trade_Commission_target;
        }

        public void setTrade_Commission_target(String trade_Commission_target) {
            this.trade_Commission_target = trade_Commission_target;
        }

        public String getMercode() {
            return mercode;
        }

        public void setMercode(String mercode) {
            this.mercode = mercode;
        }

        public double getTrade_proportion() {
            return trade_proportion;
        }

        public void setTrade_proportion(double trade_proportion) {
            this.trade_proportion = trade_proportion;
        }

        public long getTrade_userid() {
            return trade_userid;
        }

        public void setTrade_userid(long trade_userid) {
            this.trade_userid = trade_userid;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }


        public String getTradecode() {
            return tradecode;
        }

        public void setTradecode(String tradecode) {
            this.tradecode = tradecode;
        }

        public String getVipCardNumber() {
            return vipCardNumber;
        }

        public void setVipCardNumber(String vipCardNumber) {
            this.vipCardNumber = vipCardNumber;
        }
    }
}
