/*
 * A static help screen: setRootView only sets the explanation layout and title, with no data
 * loading or events.
 */
package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;

/**
 * 配送员配送的说明页（OrderTrack 的帮助菜单），只有布局和标题。
 */
public class OrderDeliveryExplain extends LXActivity {
    @Override
    public void setRootView() {
        setContentView(R.layout.order_delivery_explain);
        setActionTitle("配送说明");
    }
}
