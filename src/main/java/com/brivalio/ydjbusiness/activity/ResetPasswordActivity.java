/*
 * Sets a new password for the account given by the phone and code passed in the Intent. The
 * confirm button checks that both fields are non-empty and equal after trimming. It then calls
 * UrlConfig.ResetPassword with kJHttp and this activity as the callback. onSuccess checks job
 * after super.onSuccess; on success it clears the open activities and opens Login2Activity.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.kymjs.kjframe.ui.BindView;

public class ResetPasswordActivity extends LXActivity {

	@BindView(id = R.id.password_et)
	private EditText password_et;
	@BindView(id = R.id.reset_password_et)
	private EditText reset_password_et;
	@BindView(id = R.id.confirm_but, click = true)
	private Button confirm_but;
	private String phone;
	private String code;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_reset_password);
		setActionTitle("重设密码");
		// Read once while the layout is set up; both values are passed unchanged to the reset
		// request along with the new password.
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
	}

	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
		case R.id.confirm_but:
			String password = password_et.getText().toString().trim();
			String reset_password = reset_password_et.getText().toString().trim();
			if (TextUtils.notEmpty(password) && TextUtils.notEmpty(reset_password)) {
				// The comparison uses the trimmed strings, so input that differs only in leading
				// or trailing spaces counts as a match.
				if (password.equals(reset_password)) {
					UrlConfig.ResetPassword(phone, code, password, kJHttp, this);
				} else {
					showShortToast("两次密码不一致");
				}
			} else {
				showShortToast("密码不能为空");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		if (job.isSuccess()) {
			// The activities are cleared before Login2Activity is started, so the login screen is
			// launched after the clear.
			cleanAllActivity();
			startActivity(Login2Activity.class);
			showShortToast("修改密码成功");
		}
	}

}
