/*
 * Shows the to-ship order list for quick delivery. initWidget builds the list fragment and makes
 * it mainFragment, which initData then shows through cutMainLayout. A return with request code 2
 * reloads the list.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.OrderListFragment_new;

/**
 * 快速发货：待发货订单列表，每行有发货按钮（OrderListFragment_new 传入 from 时显示），确认后发货并刷新。
 */
public class FastDeliverGoods_new extends LXActivity {
    private OrderListFragment_new orderListFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("快速发货");
    }

    @Override
    public void initWidget() {
        mainFragment = orderListFragment = OrderListFragment_new.getIntance("2", "FastDeliverGoods");
    }

    @Override
    public void initData() {
        cutMainLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads whatever the result code is, so the list is fresh even when the
        // started screen returns without RESULT_OK.
        if (requestCode == 2) {
            orderListFragment.refershData();
        }
    }
}
