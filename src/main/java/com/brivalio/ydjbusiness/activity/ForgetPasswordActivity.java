/*
 * Recovers a forgotten password in two server steps: a code is requested for the phone number,
 * then the phone and code are verified. Each click reads the fields and sends the matching
 * UrlConfig request. onSuccess tells the two replies apart by URL and, once verification passes,
 * moves on to ResetPasswordActivity with the same phone and code.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.kymjs.kjframe.ui.BindView;

/**
 * 忘记密码：获取验证码并校验，通过后到重设密码界面（extra "phone"、"code"）
 */
public class ForgetPasswordActivity extends LXActivity {

    @BindView(id = R.id.phone_et)
    EditText phoneEt;
    @BindView(id = R.id.code_et)
    EditText codeEt;
    @BindView(id = R.id.get_code_but, click = true)
    Button getCodeBut;
    @BindView(id = R.id.next_but, click = true)
    Button nextBut;
    private String phone;
    private String code;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forget_password);
        setActionTitle("找回密码");
    }

    @Override
    public void initWidget() {
        String p = getIntent().getStringExtra("phone");
        // A phone number passed in, such as the one typed on the login screen, prefills the field.
        if (p != null) phoneEt.setText(p);
    }

    @Override
    public void widgetClick(View v) {
        // Read on every click and kept in a field, so onSuccess forwards the number from the
        // latest click.
        phone = phoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.get_code_but:
                if (TextUtils.notEmpty(phone)) {
                    UrlConfig.GetVerifycode(phone, kJHttp, this);
                } else {
                    showShortToast("请输入手机号");
                }
                break;
            case R.id.next_but:
                code = codeEt.getText().toString().trim();
                if (TextUtils.notEmpty(phone) && TextUtils.notEmpty(code)) {
                    UrlConfig.GoVerify(phone, code, kJHttp, this);
                } else {
                    showShortToast("手机号和验证码不能为空");
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // A failed reply stops here, so neither the toast nor the next screen follows.
        if (!job.isSuccess()) return;
        if (url.equals(UrlConfig.GetVerifycodeUrl)) {
            showShortToast("验证码已发送");
        } else if (url.equals(UrlConfig.GoVerifyUrl)) {
            Intent intent = new Intent(context, ResetPasswordActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            startActivity(intent);
            // finish removes this screen, so backing out of the reset screen does not come back
            // here.
            finish();
        }
    }
}
