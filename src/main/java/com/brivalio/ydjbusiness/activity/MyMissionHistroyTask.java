/*
 * Shows finished tasks for one month. The year and month come from the launching intent, and the
 * title is built from them as year年month月.
 */
package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.MyFinshTaskFragment;

public class MyMissionHistroyTask extends LXActivity {
    public int month;
    public int year;
    private MyFinshTaskFragment myFinshTaskFragment;


    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        // Missing extras default to 0, which gives a title of "0年0月".
        year = getIntent().getIntExtra("year",0);
        month = getIntent().getIntExtra("month",0);
        setActionTitle(year+"年"+month+"月");
        myFinshTaskFragment = new MyFinshTaskFragment();
    }

    @Override
    public void initData() {
        changeFragment(R.id.root, myFinshTaskFragment);

    }

}
