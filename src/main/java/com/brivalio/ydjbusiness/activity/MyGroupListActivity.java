/*
 * Shows the group list fragment in an empty container and adds an always-visible action that opens
 * group creation. mainFragment is assigned in initWidget and displayed by cutMainLayout in
 * initData.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.Menu;
import android.view.MenuItem;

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
        // cutMainLayout in initData displays mainFragment, so this must be assigned before that
        // call.
        mainFragment = new GroupListFragment();
    }

    @Override
    public void initData() {
        cutMainLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added in code rather than from a menu resource; SHOW_AS_ACTION_ALWAYS keeps it in the
        // action bar instead of the overflow.
        MenuItem creat = menu.add("创建群组");
        creat.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        creat.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(GroupCreatActivity.class);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
