/*
 * Shows the history task fragment under the title "历史任务"; it is opened from MyMission's menu
 * action.
 */
package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.MyHistoryTaskFragment;

public class MyMissionList extends LXActivity {
    private MyHistoryTaskFragment myHistoryTaskFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("历史任务");
    }

    @Override
    public void initData() {
        // The fragment is created here rather than in setRootView, so a new instance is made each
        // time initData runs.
        myHistoryTaskFragment = new MyHistoryTaskFragment();
        changeFragment(R.id.root, myHistoryTaskFragment);

    }
}
