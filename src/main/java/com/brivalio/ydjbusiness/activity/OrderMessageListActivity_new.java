/*
 * Uses messageList as the one list the adapter draws and refershData as the single place it is
 * rebuilt from OrderMessageDao. A tap writes the unread reset to the DAO and patches that row in
 * memory, while a delete, a menu action or a broadcast writes to the DAO if needed and then
 * rebuilds the whole list. Store filtering reads the user's storeSelectIds on each rebuild, so a
 * store change elsewhere shows up on the next refresh. The receiver is created in
 * registerBroadcast and only released in unRegisterBroadcast.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.dao.OrderMessageDao;
import com.brivalio.brivalio2c.person.OrderMessageBean;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.CustomAction;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 本地保存的订单消息，只列出所选门店的，最新的在前，未读的带红点。点击打开订单详情并清除未读，长按删除；
 * 菜单：全部已读、清空。收到 OrderMessageUpdate 广播时重新读取。
 */
public class OrderMessageListActivity_new extends LXActivity {
    @BindView(id = R.id.listview)
    ListView listview;
    @BindView(id = R.id.empty_tv)
    TextView empty_tv;

    /**
     * The one DAO used by refershData and every listener, built once per screen in setRootView.
     */
    private OrderMessageDao omd;
    private List<OrderMessageBean> messageList = new ArrayList<>();
    private CommonAdapter<OrderMessageBean> adapter;
    private BroadcastReceiver receiver;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_message_list_new);
        setActionTitle("订单消息");
        omd = new OrderMessageDao(this);
    }

    @Override
    public void initWidget() {
        adapter = new CommonAdapter<OrderMessageBean>(context, messageList, R.layout.item_order_message) {
            @Override
            public void convert(ViewHolder helper, OrderMessageBean item) {
                helper.setImageByUrl(R.id.photo_iv, item.getClentPhoto(), R.drawable.defaultp);
                helper.setText(R.id.name_tv, item.getClentName());
                helper.setText(R.id.status_tv, item.getTradeStatusName());
                helper.setText(R.id.serial_tv, "订单号：" + item.getSerialNumber());
                helper.setImageByUrl(R.id.goods_iv, item.getFirstGoodsPic(), R.drawable.defaultp);
                helper.setText(R.id.goods_tv, item.getGoodsNames());
                helper.setText(R.id.time_tv, item.getOrderCreateTime());
                helper.setText(R.id.money_tv, "¥" + item.getPayMoney());
                // The red dot shows for any positive unread count and is hidden for 0 or less.
                helper.setVisibility(R.id.unread_v, item.getNoReadMsgNum() > 0);
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderMessageBean omb = messageList.get(position);
                // Cleared in storage by order and user, then in the bean itself, so the dot goes
                // away without reloading the list.
                omd.clearNoReadMsgNum(omb.getOrderId(), userBean.getId());
                omb.setNoReadMsgNum(0);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(context, OrderDetailActivity_new.class);
                intent.putExtra("orderId", omb.getOrderId());
                startActivity(intent);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // final so the dialog callback can still reach this bean after the long press has
                // returned.
                final OrderMessageBean omb = messageList.get(position);
                showAlertDialog("删除提示！", "是否删除这条消息？", "删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        omd.deleteById(omb);
                        // Reloads from storage instead of removing by position, since a broadcast
                        // may rebuild the list while the dialog is open.
                        refershData();
                    }
                });
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        refershData();
    }

    /**
     * 读取当前用户的订单消息（已按 sendTime 倒序），只留所选门店的。
     */
    public void refershData() {
        messageList.clear();
        List<OrderMessageBean> all = omd.findAll(userBean.getId());
        // A null result leaves the list empty, so the empty text shows.
        if (all != null) {
            // Wrapping both sides in commas makes the match whole-id: with storeSelectIds "12,3"
            // the text ",12,3," contains ",3," but not ",1,", so store 1 is not taken for part of
            // 12.
            String storeIds = "," + userBean.getStoreSelectIds() + ",";
            for (OrderMessageBean omb : all) {
                if (storeIds.contains("," + omb.getStoreId() + ",")) {
                    messageList.add(omb);
                }
            }
        }
        adapter.notifyDataSetChanged();
        empty_tv.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void registerBroadcast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refershData();
            }
        };
        // Only broadcasts carrying the action from CustomAction.OrderMessageUpdate trigger a
        // reload.
        registerReceiver(receiver, new IntentFilter(CustomAction.OrderMessageUpdate(context)));
    }

    @Override
    public void unRegisterBroadcast() {
        // Relies on registerBroadcast having run first, since receiver is set only there.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("全部已读").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Passes null as the order id, where the per-row tap passes one order id.
                omd.clearNoReadMsgNum(null, userBean.getId());
                refershData();
                return true;
            }
        });
        menu.add("清空").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With nothing listed the confirm dialog is skipped and nothing is deleted.
                if (!messageList.isEmpty()) {
                    showAlertDialog("删除提示！", "是否清空订单消息？", "清空", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            omd.deleteAll(userBean.getId());
                            refershData();
                        }
                    });
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
