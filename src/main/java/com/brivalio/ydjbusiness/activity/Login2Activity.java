/*
 * Signs the user in with phone and password. A successful reply is parsed into userBean and the
 * store selection is defaulted. Push, the WebSocketService and a login broadcast are then started.
 * The user is sent to the delivery screen or the main screen by employee type, and this screen
 * closes.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.push.PushCenter;
import com.brivalio.ydjbusiness.service.UpdateLocation;
import com.brivalio.ydjbusiness.service.WebSocketService;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 登录界面：手机号和密码登录，成功后按员工类型进入主界面
 */
public class Login2Activity extends LXActivity {

    @BindView(id = R.id.phone_et)
    EditText phoneEt;
    @BindView(id = R.id.password_et)
    EditText passwordEt;
    @BindView(id = R.id.login_but, click = true)
    Button loginBut;
    @BindView(id = R.id.forget_tv, click = true)
    TextView forgetTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login2);
        setActionTitle("登录");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login_but:
                String phone = phoneEt.getText().toString().trim();
                // The password is trimmed like the phone, so leading or trailing spaces are not
                // sent.
                String password = passwordEt.getText().toString().trim();
                if (TextUtils.notEmpty(phone) && TextUtils.notEmpty(password)) {
                    UrlConfig.Login(phone, password, kJHttp, this);
                } else {
                    showShortToast("手机号和密码不能为空");
                }
                break;
            case R.id.forget_tv://忘记密码
                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                // The typed number goes along so ForgetPasswordActivity can prefill it.
                intent.putExtra("phone", phoneEt.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        // A failed reply is toasted by super with the server's message.
        super.onSuccess(url, t);
        if (!job.isSuccess()) return;
        try {
            // The user object is the reply's obj.
            userBean = UserBean.JsonResolve(new JSONObject(job.getObj()), context);
        } catch (JSONException e) {
            e.printStackTrace();
            // If obj is not a JSON object, the user stays on this screen and nothing is started.
            return;
        }
        // The orders shown and notified are those of storeSelectIds; until a choice is made
        // (ChooseStoresActivity), all of the user's stores.
        if (!TextUtils.notEmpty(userBean.getStoreSelectIds()))
            userBean.set(context, "storeSelectIds", userBean.getStoreIds());
        // Runs only after userBean is set, so push and the socket start with the new login.
        PushCenter.initPush(getApplicationContext());
        startService(new Intent(getApplicationContext(), WebSocketService.class));
        // Main2Activity listens for this action and refreshes its 我的 page with the new login.
        sendBroadcast(new Intent(CustomAction.Login(context)));
        //根据是否是配送员跳转
        Intent intent = new Intent();
        // Employee type 3 gets the delivery screen and the location service; every other type gets
        // Main2Activity.
        if (userBean.getEmployeeType() == 3) {
            intent.setClass(context, MainActivityForDeliveryMan.class);
            startService(new Intent(getApplicationContext(), UpdateLocation.class));
        } else {
            intent.setClass(context, Main2Activity.class);
        }
        startActivity(intent);
        // finish takes the login screen off the back stack.
        finish();
    }
}
