package com.brivalio.ydjbusiness.fragment;

import com.brivalio.ydjbusiness.R;

/**
 * 首次关注 page of MyAchievement: the first follows, a second count of the QrcodeCount reply.
 */
public class MyAchievement_Fragment2 extends MyAchievement_fragment1 {

    @Override
    protected String key() {
        return "followCount";
    }

    @Override
    protected String name() {
        return "首次关注";
    }

    @Override
    protected int color() {
        return R.color.employee_follow_main;
    }
}
