/*
 * Shows the settings screen: the app version label plus rows for checking for updates, changing
 * the password, chat notification settings and logging out. Clicks on the bound views go through
 * widgetClick. Logout sends a request with this activity as callback, and a successful response in
 * onSuccess clears the stored user information.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.CheckVersion;
import com.brivalio.ydjbusiness.Util.SystemUtils;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.kymjs.kjframe.ui.BindView;

/**
 * 设置界面
 */

public class SetActivity extends LXActivity {
    @BindView(id = R.id.certificate_count_tv)
    TextView certificate_count_tv;
    @BindView(click = true, id = R.id.updata_password_ll)
    LinearLayout updata_password_ll;
    @BindView(click = true, id = R.id.account_exit_tv)
    TextView account_exit_but;
    @BindView(click = true, id = R.id.check_version_ll)
    LinearLayout check_version_ll;
    @BindView(click = true, id = R.id.notification_chat_ll)
    LinearLayout notification_chat_ll;
    /**
     * Created once in setRootView with toast feedback on, so widgetClick relies on setRootView
     * having run.
     */
    private CheckVersion cv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setting);
        setActionTitle("设置");
        cv = new CheckVersion(context);
        cv.setToast(true);
    }

    @Override
    public void initWidget() {
        // Adds a v before the version name, so 1.2.0 is shown as v1.2.0.
        certificate_count_tv.setText("v" + SystemUtils.getVersionName(context));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.check_version_ll://检查版本信息
                cv.checkVersion();
                break;
            case R.id.updata_password_ll://修改密码
                startActivity(UpdataPasswordActivity.class);
                break;
            case R.id.notification_chat_ll:
                startActivity(SettingsActivity.class);
                break;
            case R.id.account_exit_tv://账号退出
                // Sends the current token with this activity as callback; the reply is handled in
                // onSuccess, not here.
                UrlConfig.ExitAccount(context.userBean.getToken(),
                        kJHttp, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Runs after the superclass handler. User info is cleared only when job exists and reports
        // success, so a failed logout leaves the stored info in place.
        if (job != null && job.isSuccess()) {
            UserBean.clearInfo(this);
        }
    }
}
