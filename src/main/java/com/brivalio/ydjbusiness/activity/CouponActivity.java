/*
 * Shows coupons in three tabs, each a CouponFragment built for one status code, swapped into
 * R.id.root by the radio group. The fragments are created in setRootView and reused, and initData
 * opens the first tab.
 */
package com.brivalio.ydjbusiness.activity;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.CouponFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * @Description: 优惠券界面
 */

public class CouponActivity extends LXActivity{
    @BindView(id = R.id.rb1)
    RadioButton rb1;
    @BindView(id = R.id.rb2)
    RadioButton rb2;
    @BindView(id = R.id.rb3)
    RadioButton rb3;
    @BindView(id = R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(id = R.id.root)
    FrameLayout root;

    private CouponFragment mainFragment1;
    private CouponFragment mainFragment2;
    private CouponFragment mainFragment3;
    /**
     * Status codes in tab order, so rb1 uses 2, rb2 uses 1 and rb3 uses 3.
     */
    int[] status = {2, 1, 3};

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_coupon);
        setActionTitle("优惠券");

        // All three fragments are built up front, so switching tabs never creates a new one.
        mainFragment1 = CouponFragment.getIntance(status[0]);
        mainFragment2 = CouponFragment.getIntance(status[1]);
        mainFragment3 = CouponFragment.getIntance(status[2]);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        changeFragment(R.id.root, mainFragment1);
                        break;
                    case R.id.rb2:
                        changeFragment(R.id.root, mainFragment2);
                        break;
                    case R.id.rb3:
                        changeFragment(R.id.root, mainFragment3);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // RadioGroup.check does not call the listener when rb1 is already checked, so the first
        // fragment is also shown explicitly.
        radioGroup.check(R.id.rb1);
        changeFragment(R.id.root, mainFragment1);
    }

}
