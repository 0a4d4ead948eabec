/*
 * Shows every order of one member by hosting a VipOrderListFragment built from the "vipId" extra.
 * The nested fragment reuses OrderListFragment_new but overrides internet(), so each page request
 * carries the member id along with the user's token and selected stores. initWidget creates the
 * fragment and initData attaches it. When a screen started with request code 2 returns, the list
 * reloads.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.OrderListFragment_new;

/**
 * 某个会员的订单（extra "vipId"），用 OrderListFragment_new 的列表，请求时带上会员 id。
 */
public class OrderListByVip extends LXActivity {
    private VipOrderListFragment orderListFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("会员订单");
    }

    @Override
    public void initWidget() {
        mainFragment = orderListFragment = VipOrderListFragment.getIntance(getIntent().getStringExtra("vipId"));
    }

    @Override
    public void initData() {
        cutMainLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on request code 2 whatever the result code, so a plain back press also
        // refreshes.
        if (requestCode == 2) {
            orderListFragment.refershData();
        }
    }

    /**
     * 全部状态的订单，只取这个会员的。
     */
    public static class VipOrderListFragment extends OrderListFragment_new {

        public static VipOrderListFragment getIntance(String vipId) {
            VipOrderListFragment fragment = new VipOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", "0");
            // The id travels in the fragment arguments, which internet() reads on every request,
            // including later pages.
            bundle.putString("vipId", vipId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void internet() {
            // The "0" and null arguments are fixed for this list; only vipId differs from the base
            // request, and the page index still comes from pageBean, so paging works as in the
            // base list.
            UrlConfig.GetOrderList_new(context.userBean.getToken(), context.userBean.getStoreSelectIds(), "0",
                    "0", null, getArguments().getString("vipId"),
                    pageBean.getRequestPageIndex(), kJHttp, this);
        }
    }
}
