/*
 * Placeholder screen for features not yet open: it sets the 更多功能 title and puts an InformFragment
 * into the layout's root container, showing the under-development text and the no_data image.
 */
package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.InformFragment;

/**
 * 尚未开放的功能的占位界面（订单首页的“更多功能”卡片打开）
 */
public class EmptyActivity extends LXActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("更多功能");
    }

    @Override
    public void initWidget() {
        InformFragment informFragment = new InformFragment();
        informFragment.setContent("正在开发中，敬请期待", null, R.mipmap.no_data);
        changeFragment(R.id.root, informFragment);
    }
}
