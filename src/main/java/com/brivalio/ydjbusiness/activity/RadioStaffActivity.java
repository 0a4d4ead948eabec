package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.StaffFragment;

/**
 * Picks one employee: StaffFragment in pick mode returns employeeId, employeeName and
 * employeeCode with RESULT_OK and closes this screen.
 */
public class RadioStaffActivity extends LXActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("选择员工");
        StaffFragment staffFragment = new StaffFragment();
        // Before it is attached: its initWidget reads the mode.
        staffFragment.setDoType(1);
        mainFragment = staffFragment;
    }

    @Override
    public void initData() {
        cutMainLayout();
    }
}
