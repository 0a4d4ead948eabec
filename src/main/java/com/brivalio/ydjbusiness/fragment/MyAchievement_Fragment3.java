/*
 * Counts the members the signed-in employee brought in during the chosen period, reusing the
 * parent's period selection and reply handling.
 */
package com.brivalio.ydjbusiness.fragment;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;

/**
 * 新增会员 page of MyAchievement: the members the employee brought in (EmployeeMemberCount).
 */
public class MyAchievement_Fragment3 extends MyAchievement_fragment1 {

    @Override
    protected void request(String start, String end, String sign) {
        // Sends the request by employee code instead of store code. The parent's sign is passed
        // through, so the same stale-reply check applies.
        UrlConfig.EmployeeMemberCount(context.userBean.getEmployeeCode(), context.userBean.getToken(), start, end, kJHttp, this, sign);
    }

    @Override
    protected String key() {
        return "memberCount";
    }

    @Override
    protected String name() {
        return "新增会员";
    }

    @Override
    protected int color() {
        return R.color.employee_vip_main;
    }
}
