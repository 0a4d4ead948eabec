/*
 * Shows the delivery instructions screen, a static layout titled 配送说明.
 */
package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;

public class DeliveryManHelp extends LXActivity{
    @Override
    public void setRootView() {
        setContentView(R.layout.delivery_man_help);
        setActionTitle("配送说明");
    }
}
