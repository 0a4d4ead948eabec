/*
 * Lists orders for one status string, passed in through getIntance arguments. Each row shows the
 * status, id, buyer, time, price, first goods item and goods count. An action button reflects the
 * first id in the order's comma-separated orderOperate value. Tapping a row opens the order detail
 * by id. Tapping the button runs doOperate, which opens a chat or sends a cancel or send-out
 * request through kJHttp with this fragment as the callback. Pull-to-refresh and bottom scrolling
 * drive paging through pageBean, and cutLyout switches between the loading, empty and no-network
 * states.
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
import android.widget.Button;
import android.widget.ListView;

import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.OrderDetailActivity_new;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.bean.GoodsBean;
import com.brivalio.ydjbusiness.bean.OrderBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

public class OrderListFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener {
    /**
     * The adapter is built over this exact list instance, so it must be changed in place with
     * clear and addAll rather than reassigned.
     */
    public List<OrderBean> orderBeanList = new ArrayList<>();
    /**
     * Stays "0" only when the fragment has no arguments; otherwise it is read from the "status"
     * key in inflaterView.
     */
    private String status = "0";

    /**
     * Keeps the status in the arguments bundle rather than a field, so Android hands it back when
     * it recreates the fragment.
     */
    public static OrderListFragment getIntance(String status) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, so a bundle without "status" leaves
            // status null rather than "0".
            status = getArguments().getString("status");
        }
        getAdapter();
        onScrollPositionListener = this;
        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        super.onItemClick(parent, view, i, id);
        // 订单详情
        if (orderBeanList.size() > i) {
            Intent intent = new Intent(context, OrderDetailActivity_new.class);
            intent.putExtra("orderId", orderBeanList.get(i).getId());
            context.showActivity(context, intent);
        }
    }

    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setDividerHeight(1);
        listview.setBackground(context.getResources().getDrawable(R.color.white));
        // sign1True is set by refershData when it is called before the view exists, and the
        // deferred load happens here; otherwise the current list is shown, with no_order when
        // empty.
        if (sign1True) {
            Log.i("OrderListFragment", sign1True + "initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()initData()");
            internet();
        } else {
            cutLyout(DATA_STATUS, orderBeanList.size(), R.mipmap.no_order);
        }
    }

    /**
     * Clears the orders and resets paging to index 0 with no next page. Before the view exists it
     * only flags the load for initData; afterwards it reattaches the adapter so the empty list is
     * drawn before requesting.
     */
    public void refershData() {
        orderBeanList.clear();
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
            adapter = new CommonAdapter<OrderBean>(context, orderBeanList, R.layout.item_order) {
                @Override
                public void convert(ViewHolder helper, OrderBean item) {
                    helper.setText(R.id.status_code_txt, item.getTradeStatusName() + "  " + item.getId());
                    helper.setText(R.id.name_time_txt, item.getUsernickName() + "  " + item.getOrdertime());
                    helper.setText(R.id.order_price_txt, "¥" + item.getPaymoney());
                    // Only the first goods entry is shown; a null or empty goods list blanks the
                    // name and falls back to the defaultp image.
                    if (item.getGoodsList() != null && !item.getGoodsList().isEmpty()) {
                        GoodsBean goods = item.getGoodsList().get(0);
                        helper.setText(R.id.goods_name_tv, goods.getName());
                        helper.setImageByUrl(R.id.goods_photo_ima, goods.getPhoto(), goods.getDefaultPhoto());
                    } else {
                        helper.setText(R.id.goods_name_tv, "");
                        helper.setImageByUrl(R.id.goods_photo_ima, "", R.drawable.defaultp);
                    }
                    // The count line wraps the total goods amount, e.g. 3 gives "共3件商品".
                    helper.setText(R.id.goods_count_tv, "共" + item.getGoodsTotalAmount() + "件商品");
                    Button dobut = helper.getView(R.id.do_but);
                    // Only the first id in the comma-separated list picks the button, e.g. a value
                    // holding two ids shows just the first one's name and style.
                    if (TextUtils.notEmpty(item.getOrderOperate())) {
                        String[] orderOperate = item.getOrderOperate().split(",");
                        dobut.setVisibility(View.VISIBLE);
                        OrderBean.OrderOperate oo = OrderBean.OrderOperate.getTypeById(orderOperate[0]);
                        dobut.setText(oo.getName());
                        if (OrderBean.OrderOperate.CHAT.getId().equals(orderOperate[0])) {
                            dobut.setTextColor(OrderListFragment.this.context.getResources().getColor(R.color.main_color));
                            dobut.setBackground(OrderListFragment.this.context.getResources().getDrawable(R.drawable.but_order_chat_bg));
                        } else if (OrderBean.OrderOperate.CANCELORDER.getId().equals(orderOperate[0])) {
                            dobut.setTextColor(OrderListFragment.this.context.getResources().getColor(R.color.textcolor_hint));
                            dobut.setBackground(OrderListFragment.this.context.getResources().getDrawable(R.drawable.but_order_cancel_bg));
                        } else if (OrderBean.OrderOperate.REfUND.getId().equals(orderOperate[0])) {
                            dobut.setTextColor(Color.parseColor("#FF6565"));
                            dobut.setBackground(OrderListFragment.this.context.getResources().getDrawable(R.drawable.but_order_send_bg));
                        } else if (OrderBean.OrderOperate.SENDOUT.getId().equals(orderOperate[0])) {
                            dobut.setTextColor(Color.parseColor("#FF6565"));
                            dobut.setBackground(OrderListFragment.this.context.getResources().getDrawable(R.drawable.but_order_send_bg));
                        } else {
                            dobut.setVisibility(View.GONE);
                        }
                        // The listener is set on every bind and captures this call's item, so a
                        // recycled row view acts on the order it currently shows; the operation is
                        // re-read from that item when clicked.
                        dobut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderBean.OrderOperate oo = OrderBean.OrderOperate.getTypeById(item.getOrderOperate().split(",")[0]);
                                doOperate(oo, item);
                            }
                        });
                    } else {
                        dobut.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    public void internet() {
    }

    @Override
    public void onScrollBotton(ListView v) {
        if (pageBean.getNextPage()) {
            internet();
        }
    }

    @Override
    public void onRefersh(ListView v) {
        pageBean.setPageIndex(0);
        internet();
    }

    @Override
    public void onPreStart(String url) {
        // Passes the current row count so the layout switch knows whether any orders are already
        // shown during loading.
        cutLyout(LOADING_STATUS, orderBeanList.size(), 0);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // errorNo -1 with no orders loaded shows the no-network screen; otherwise existing orders
        // stay visible under the data state with no_order as the empty image.
        if (errorNo == -1 && orderBeanList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, orderBeanList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, orderBeanList.size(), R.mipmap.no_order);
        }
    }


    /**
     * Maps the chosen operation to an action; an operation matching none of the branches does
     * nothing.
     */
    public void doOperate(OrderBean.OrderOperate oo, OrderBean ob) {
        if (oo == OrderBean.OrderOperate.CHAT) {
            // A chat opens only when the buyer has a user id; the chat target carries the buyer's
            // id, nickname and head picture plus the signed-in user's id.
            if (TextUtils.notEmpty(ob.getUserId())) {
                ChatObjBase chatObjBase = new ChatObjBase();
                chatObjBase.setId(ob.getUserId());
                chatObjBase.setAppUserId(context.userBean.getId());
                chatObjBase.setName(ob.getUsernickName());
                chatObjBase.setPhoto(ob.getUserheadPicture());
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("ChatObjBase", chatObjBase);
                startActivity(intent);
            }

        } else if (oo == OrderBean.OrderOperate.CANCELORDER || oo == OrderBean.OrderOperate.REfUND) {
            UrlConfig.CancelOrder(context.userBean.getToken(), ob.getId(), kJHttp, this);
        } else if (oo == OrderBean.OrderOperate.SENDOUT) {
            // Send-out posts SendOrder for the order id, with replies handled by the same
            // callbacks as the list requests.
            UrlConfig.SendOrder(context.userBean.getToken(), ob.getId(), kJHttp, this);
        }
    }
}
