/*
 * Shows a contact list inside R.id.root, with the staff list by default. Employees of type 3 get a
 * plain "同事列表" title and only the staff fragment. Everyone else gets a radio group in the action
 * bar that swaps between the staff and the member fragments. Both fragments are created once in
 * initWidget and reused on every switch.
 */
package com.brivalio.ydjbusiness.activity;

import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.ContactsVipListFragment;
import com.brivalio.ydjbusiness.fragment.StaffFragment;

public class ContactsActivity extends LXActivity {
    private RadioGroup radioGroup_rg;
    private StaffFragment staffFragment;//员工
    private ContactsVipListFragment contactsVipListFragment;//会员

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_search_layout);
        // No radio group is created for type 3, so radioGroup_rg stays null for those users.
        if (context.userBean.getEmployeeType() == 3) {
            this.setActionTitle("同事列表");
        } else {
            // The inflated layout replaces the action bar title as a centered custom view holding
            // the two radio buttons.
            View actionview = LayoutInflater.from(context).inflate(R.layout.action_radio, null);
            radioGroup_rg = (RadioGroup) bindView(actionview, R.id.radioGroup, false);
            actionBar.setCustomView(actionview, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public void initWidget() {
        // Created once so that switching tabs reuses the same instances; initData depends on these
        // already existing.
        staffFragment = new StaffFragment();
        contactsVipListFragment = new ContactsVipListFragment();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    public void initEvent() {
        // The null check covers type 3 users, whose screen has no radio group to listen to.
        if (radioGroup_rg != null) {
            radioGroup_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio1:
                            changeFragment(R.id.root, staffFragment);
                            break;
                        case R.id.radio2:
                            changeFragment(R.id.root, contactsVipListFragment);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The staff list is shown first whatever radio button the layout has checked.
        changeFragment(R.id.root, staffFragment);
    }

}
