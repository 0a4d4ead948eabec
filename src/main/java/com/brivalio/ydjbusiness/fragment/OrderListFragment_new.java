/*
 * Shows a paged list of orders for one status, fetched from the order-list endpoint, and lets the
 * user open an order, chat with the buyer or confirm shipping. The status and an optional "from"
 * value arrive as fragment arguments through the two factory methods and are read when the view is
 * inflated. The adapter is built once over orderBeanList, the shared list that every list response
 * clears or appends to. Refresh, search, scroll-to-bottom and pull-to-refresh all set the page and
 * call internet(), and a successful cancel or send-order response reloads from the first page. The
 * inner JsonObj classes are the shape Gson parses the response into, and MyDialog confirms
 * shipping and sends the send-order request.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.OrderDetailActivity_new;
import com.brivalio.ydjbusiness.activity.OrderManageActivity_new;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.bean.OrderBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.SuperTextView;
import com.brivalio.ydjbusiness.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

/**
 * Implements the scroll-position listener so that reaching the bottom of the list can ask for the
 * next page through onScrollBotton.
 */
public class OrderListFragment_new extends ListRefershFragment implements RefershListView.OnScrollPositionListener{

    /**
     * Backing list handed to the adapter by reference, so clearing or adding here and then setting
     * the adapter again is what redraws the rows; item clicks index into it by position.
     */
    public List<JsonObj.DataListBean> orderBeanList = new ArrayList<JsonObj.DataListBean>();
    /**
     * Only checked against null: when any value was passed, ordinary rows show the send button
     * instead of the status name.
     */
    private String from;

    /**
     * Keeps "0" only when no arguments exist; with arguments it takes whatever getString returns,
     * which is null if the key is absent.
     */
    private String status = "0";
    /**
     * Null until searchInternet runs; whatever is stored is sent with every later page request.
     */
    private String searchkey;
    /**
     * Holds the last send-confirmation dialog; each click on a send button replaces it with a new
     * one.
     */
    private MyDialog myDialog;

    /**
     * Without a "from" argument, rows show the status name and no send button.
     */
    public static OrderListFragment_new getIntance(String status) {
        OrderListFragment_new orderListFragment = new OrderListFragment_new();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    /**
     * Any non-null from, whatever its text, switches rows to the send-button layout.
     */
    public static OrderListFragment_new getIntance(String status ,String from) {
        OrderListFragment_new orderListFragment = new OrderListFragment_new();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("from", from);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Arguments are read at inflation, so status and from are set before the adapter and the
        // first request use them.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            from = getArguments().getString("from");
        }
        // Builds the adapter only once; on a later inflation the existing adapter and its list are
        // kept.
        getAdapter();
        // Registers this fragment so scrolling to the bottom reaches onScrollBotton.
        onScrollPositionListener = this;
        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        super.onItemClick(parent, view, i, id);
        // Positions at or past the end of orderBeanList are ignored, so such a click opens
        // nothing.
        if (orderBeanList.size() > i) {
            // Started through the host activity with request code 2, so the result is delivered to
            // that activity rather than to this fragment.
            Intent intent = new Intent(context, OrderDetailActivity_new.class);
            intent.putExtra("orderId", orderBeanList.get(i).getId());
            // 启动
            context.startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void initData() {
        // Uses the background colour as the divider, giving a 6dp gap between order cards.
        listview.setDivider(context.getResources().getDrawable(R.color.facebackground));
        listview.setDividerHeight(DisplayUitl.dip2px(context, 6));
        listview.setBackground(context.getResources().getDrawable(
                R.color.facebackground));
        // sign1True is set by refershData when it runs before listview exists and is cleared by
        // each order-list response; when set, the deferred load happens here, otherwise only the
        // layout for the current row count is shown.
        if (sign1True) {
            Log.i("OrderListFragment", sign1True
                    + "initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()");
            internet();
        }else{
            cutLyout(DATA_STATUS, orderBeanList.size(), R.mipmap.no_order);
        }
    }

    /**
     * Resets paging and empties the list, then either fetches at once or, when the view is not
     * built yet, leaves sign1True for initData to act on.
     */
    public void refershData() {
        orderBeanList.clear();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        setNextPage(false);
        if(listview == null){
            sign1True = true;
        }else{
            // The adapter is attached again before fetching, so the cleared list is drawn empty
            // until the first page arrives.
            listview.setAdapter(adapter);
            internet();
        }
    }

    /**
     * Creates the row adapter over orderBeanList; it does nothing if an adapter already exists.
     */
    private void getAdapter() {
        if(adapter == null){
            adapter = new CommonAdapter<JsonObj.DataListBean>(context,
                    orderBeanList, R.layout.item_order_new) {
                @Override
                public void convert(ViewHolder helper, final JsonObj.DataListBean item) {
                    helper.setText(R.id.status_code_txt, "订单号：" + item.getId());
                    helper.setText(R.id.name_time_txt, item.getTradeStatusName());
                    // Orders of type 2 hide both the status text and the send button, whatever
                    // from holds.
                    if (item.getOrderType() == 2) {
                        helper.setVisibility(R.id.name_time_txt, false);
                        helper.setVisibility(R.id.send_txt, false);
                    }else{
                        if(from != null) {
                            helper.setVisibility(R.id.name_time_txt, false);
                            helper.setVisibility(R.id.send_txt, true);
                            helper.getView(R.id.send_txt).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A freightParty of 0 makes the button do nothing; express
                                    // delivery only shows a toast, and every other value opens the
                                    // confirmation dialog.
                                    if (item.getFreightParty() != 0) {
                                        int freightParty = item.getFreightParty();
                                        if (item.getFreightParty() != OrderDetailActivity_new.DELIVERY_EXPRESS) {
                                            // A new dialog is built on each click, so isShowing is
                                            // false and it is always shown.
                                            myDialog = new MyDialog(context, freightParty, item.getId());
                                            if (!myDialog.isShowing()) {
                                                myDialog.show();
                                            }
                                        } else {
                                            context.showShortToast("此订单为快递配送，请在商家后台发货。");
                                        }
                                    }
                                }
                            });
                        }else{
                            helper.setVisibility(R.id.name_time_txt, true);
                            helper.setVisibility(R.id.send_txt, false);
                        }
                    }
                    // paymoney is a string and is shown as received after the currency sign, with
                    // no formatting.
                    helper.setText(R.id.order_price_txt, "¥" + item.getPaymoney());
                    WarpLinearLayout wll = (WarpLinearLayout) helper
                            .getView(R.id.imalist_wll);
                    // Row views can be reused for other orders, so thumbnails from the previous
                    // order are removed before new ones are added.
                    wll.removeAllViews();
                    if (item.getDetailMapList() != null
                            && !item.getDetailMapList().isEmpty()) {
                        // Shows at most three thumbnails: an order with five goods gets three
                        // images, while the count text below still reports the total.
                        for (int i = 0; i < item.getDetailMapList().size()
                                && i < 3; i++) {
                            JsonObj.DataListBean.DetailMapListBean goodsBean = item
                                    .getDetailMapList().get(i);
                            // Each thumbnail is an 80dp square, and FIT_XY stretches the picture
                            // to fill it.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    DisplayUitl.dip2px(context, 80), DisplayUitl
                                    .dip2px(context, 80));
                            ImageView im = new ImageView(context);
                            im.setScaleType(ImageView.ScaleType.FIT_XY);
                            im.setLayoutParams(lp);
                            PhotoUtils.displayImage(context,
                                    goodsBean.getGoodsPic(), im,
                                    R.drawable.defaultp);
                            wll.addView(im);
                        }
                    }
                    helper.setText(R.id.goods_count_tv, "共"
                            + item.getGoodsTotalAmount() + "件商品");
                    // The row's action button opens a chat with the buyer through doOperate.
                    Button dobut = (Button) helper.getView(R.id.do_but);
                    dobut.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            OrderBean.OrderOperate.getTypeById(item.getOrderOperate().split(",")[0]);
                            doOperate(item);
                        }

                    });

                }
            };
        }

    }
    /**
     * The order type comes from the hosting OrderManageActivity_new when there is one. Any other
     * host always asks for type "0". The last search key is sent with every page.
     */
    public void internet(){
        if (context instanceof OrderManageActivity_new) {
            // The page number comes from pageBean, and this fragment is passed as the callback, so
            // the result arrives in onPreStart, onSuccess or onFailure.
            UrlConfig.GetOrderList_new(context.userBean.getToken(), context.userBean.getStoreSelectIds(), ((OrderManageActivity_new)context).type,
                    status, searchkey, null,
                    pageBean.getRequestPageIndex(), kJHttp, this);
        }else{
            UrlConfig.GetOrderList_new(context.userBean.getToken(), context.userBean.getStoreSelectIds(), "0",
                    status, searchkey, null,
                    pageBean.getRequestPageIndex(), kJHttp, this);
        }
    }

    /**
     * Keeps the key (an empty one ends the search) for the next pages and restarts at the first
     * page.
     */
    public void searchInternet(String searchkey){

        // The list is not cleared here; onSuccess drops the old rows when the response reports
        // page 1.
        this.searchkey = searchkey;
        pageBean.setPageIndex(0);

        internet();

    }

    @Override
    public void onScrollBotton(ListView v) {
        // Loads more only when pageBean reports a further page; refershData clears that flag, so
        // scrolling after a refresh does nothing until a response sets it.
        if (pageBean.getNextPage()) {
            internet();
        }

    }

    @Override
    public void onPreStart(String url) {
        // Cancels every pending kJHttp request whenever a new one starts, so an older list page
        // cannot arrive after a newer request; this also covers a send-order call still in flight.
        kJHttp.cancelAll();
        super.onPreStart(url);
    }

    @Override
    public void onRefersh(ListView v) {
        // Pull-to-refresh restarts at the first page; the existing rows stay until that page
        // arrives and clears them.
        pageBean.setPageIndex(0);
        internet();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (url.equals(UrlConfig.OrderListUrl_new)) {
            // Any order-list response, even a failed one, ends the deferred-load state set by
            // refershData.
            sign1True = false;
            // Relies on outJsonObj for the success flag, page index and message of this response,
            // read after super.onSuccess has run.
            if (outJsonObj != null && outJsonObj.isSuccess()) {
                JsonObj jsonObjData = GsonUtil.parseJsonWithGson(t, JsonObj.class);
                if (jsonObjData!= null) {
                    List<JsonObj.DataListBean> objList = jsonObjData.getDataList();
                    // A page-1 response replaces the list, so a refresh or new search starts over;
                    // any other page is appended to the rows already shown.
                    if (outJsonObj.getPageIndex() == 1) {
                        orderBeanList.clear();
                    }
                    if (objList!= null && !objList.isEmpty()) {
                        orderBeanList.addAll(objList);
                    }
                    // Setting the adapter again is what redraws the list from orderBeanList.
                    setAdapter(adapter);
                }else{
                    // When the body cannot be parsed into JsonObj, the server message from
                    // outJsonObj is shown instead.
                    context.showShortToast(outJsonObj.getMsg());
                }
            }
            // Runs for success and failure alike, passing the current row count so an empty list
            // can show the no-order image.
            cutLyout(DATA_STATUS, orderBeanList.size(), R.mipmap.no_order);
        }else if(url.equals(UrlConfig.CancelOrderUrl) || url.equals(UrlConfig.SendOrderUrl)){
            if (outJsonObj != null && outJsonObj.isSuccess()) {
                pageBean.setPageIndex(0);
                internet();
            }
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // Error -1 shows the no-network image only while the list is empty; with rows already
        // loaded the normal data layout stays.
        if(errorNo == -1 && orderBeanList.isEmpty()){
            cutLyout(NO_NETWORK_STATUS, orderBeanList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, orderBeanList.size(), R.mipmap.no_order);
        }
    }

    /**
     * 与下单用户发起聊天
     *
     * @param ob
     */
    public void doOperate(JsonObj.DataListBean ob) {
        // Does nothing when the order has no userId.
        if(TextUtils.notEmpty(ob.getUserId())){
            ChatObjBase chatObjBase = new ChatObjBase();
            chatObjBase.setId(ob.getUserId());
            // The chat object pairs the buyer's id and name with the signed-in user's id.
            chatObjBase.setAppUserId(context.userBean.getId());
            chatObjBase.setName(ob.getUserName());
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("ChatObjBase", chatObjBase);
            startActivity(intent);
        }
    }

    /**
     * Gson target for the order-list response; only dataList is read from it.
     */
    class JsonObj {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One order as returned by the list endpoint; the field notes below show the sample
         * response.
         */
        public class DataListBean {
            /**
             * tradeStatusName : string
             * goodsTotalAmount : 0
             * paymoney : 0
             * operating : 0
             * storeName : string
             * userName : string
             * orderOperate : 0,0
             * tradeStatus : 0
             * storeNumber : string
             * id : string
             * orderType : 0
             * userId : string
             * referrerId : string
             * storeId : string
             * detailMapList : [{"goodsAmount":0,"goodsId":"string","goodsPic":"string","goodsName":"string","platformGoodsCode":"string"}]
             * freightParty : 0
             */

            private int freightParty;
            private String tradeStatusName;
            private int goodsTotalAmount;
            private String ordertime;
            /**
             * Kept as a string and shown verbatim after the currency sign in each row.
             */
            private String paymoney;
            private int operating;
            private String storeName;
            private String userName;
            /**
             * Comma-separated operation codes, as in the sample "0,0"; the row button reads the
             * first entry.
             */
            private String orderOperate;
            private int tradeStatus;
            private String storeNumber;
            private String id;
            /**
             * Type 2 hides the status text and the send button in the row.
             */
            private int orderType;
            /**
             * Identifies the buyer for chat; an empty value disables the chat action.
             */
            private String userId;
            private String referrerId;
            private String storeId;
            /**
             * Goods of the order; the first three pictures become row thumbnails.
             */
            private List<DetailMapListBean> detailMapList;

            public int getFreightParty() {
                return freightParty;
            }

            public void setFreightParty(int freightParty) {
                this.freightParty = freightParty;
            }

            public int getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(int tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getTradeStatusName() {
                return tradeStatusName;
            }

            public void setTradeStatusName(String tradeStatusName) {
                this.tradeStatusName = tradeStatusName;
            }

            public int getGoodsTotalAmount() {
                return goodsTotalAmount;
            }

            public void setGoodsTotalAmount(int goodsTotalAmount) {
                this.goodsTotalAmount = goodsTotalAmount;
            }

            public String getOrdertime() {
                return ordertime;
            }

            public void setOrdertime(String ordertime) {
                this.ordertime = ordertime;
            }

            public String getPaymoney() {
                return paymoney;
            }

            public void setPaymoney(String paymoney) {
                this.paymoney = paymoney;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderOperate() {
                return orderOperate;
            }

            public void setOrderOperate(String orderOperate) {
                this.orderOperate = orderOperate;
            }

            public String getStoreNumber() {
                return storeNumber;
            }

            public void setStoreNumber(String storeNumber) {
                this.storeNumber = storeNumber;
            }

            public int getOperating() {
                return operating;
            }

            public void setOperating(int operating) {
                this.operating = operating;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getReferrerId() {
                return referrerId;
            }

            public void setReferrerId(String referrerId) {
                this.referrerId = referrerId;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public List<DetailMapListBean> getDetailMapList() {
                return detailMapList;
            }

            public void setDetailMapList(List<DetailMapListBean> detailMapList) {
                this.detailMapList = detailMapList;
            }

            /**
             * One line item of an order; this list shows only goodsPic.
             */
            public class DetailMapListBean {
                /**
                 * goodsAmount : 0
                 * goodsId : string
                 * goodsPic : string
                 * goodsName : string
                 * platformGoodsCode : string
                 */
                private String goodsId;
                private int goodsAmount;
                private String goodsPic;
                private String goodsName;
                private String platformGoodsCode;

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public int getGoodsAmount() {
                    return goodsAmount;
                }

                public void setGoodsAmount(int goodsAmount) {
                    this.goodsAmount = goodsAmount;
                }

                public String getGoodsPic() {
                    return goodsPic;
                }

                public void setGoodsPic(String goodsPic) {
                    this.goodsPic = goodsPic;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getPlatformGoodsCode() {
                    return platformGoodsCode;
                }

                public void setPlatformGoodsCode(String platformGoodsCode) {
                    this.platformGoodsCode = platformGoodsCode;
                }
            }
        }
    }
    /**
     * Send-confirmation dialog whose constructor does all setup; its confirm button sends the
     * order and dismisses itself.
     */
    class MyDialog extends Dialog implements View.OnClickListener {
        public MyDialog(final Context context, int freightParty, final String orderid) {
            super(context);

            // The title feature has to be requested before setContentView, which is why this comes
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View recordDialog = getLayoutInflater().inflate(
                    R.layout.delivery_details_dislog, null);
            // A click on the dialog's root view closes it without sending.
            recordDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(recordDialog);

            SuperTextView button = (SuperTextView) recordDialog
                    .findViewById(R.id.button);
            TextView title = (TextView) recordDialog.findViewById(R.id.dialog_title);
            TextView text = (TextView) recordDialog.findViewById(R.id.dialog_text);

            title.setText("订单发货确认");
            // The explanatory text depends on the delivery party; values other than the three
            // checked leave the layout's own text.
            if(freightParty == OrderDetailActivity_new.MERCHANT_OWN_DELIVERY){
                text.setText("1.发货的同时务必在ERP中将此订单转零售单并出库复合。\n\n2.点击“立即发货”，您将负责此单的配送。配送完成后请务必点击“确认送达”。");
            }else if(freightParty == OrderDetailActivity_new.NEW_DADA_DELIVERY){
                text.setText("1.发货的同时务必在ERP中将此订单转零售单并出库复合。\n\n2.点击“立即发货”，系统将推送配送请求给第三方配送平台达达，随后会有达达配送员前来取货，请做好准备。");
            }else if(freightParty == OrderDetailActivity_new.DELIVERY_MAN){
                text.setText("1.发货的同时务必在ERP中将此订单转零售单并出库复合。\n\n2.点击“立即发货”，系统将安排配送员前来取货，请做好准备。");
            }
            button.setText("立即发货");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The response comes back to the fragment's onSuccess as SendOrderUrl, which
                    // reloads the list from the first page on success.
                    UrlConfig.SendOrder(OrderListFragment_new.this.context.userBean.getToken(),orderid,kJHttp, OrderListFragment_new.this);
                    dismiss();
                }
            });

            // Touching outside the dialog also closes it without sending.
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
