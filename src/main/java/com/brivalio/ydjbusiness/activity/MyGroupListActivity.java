package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.GroupListFragment;

public class MyGroupListActivity extends LXActivity {
    @Override
    public void setRootView(){
        setContentView(R.layout.empty_layout);
        setActionTitle("我的群组");
    }

    @Override
    public void initWidget() {
        // mainFragment must be assigned before initData, because cutMainLayout shows whatever it
        // holds.
        mainFragment = new GroupListFragment();
    }

    @Override
    public void initData() {
        cutMainLayout();
    }
}
