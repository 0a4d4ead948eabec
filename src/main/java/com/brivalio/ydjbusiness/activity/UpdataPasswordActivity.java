/*
 * Lets a logged-in user set a new password. The user types it twice, and an eye checkbox switches
 * both fields between hidden and plain text. Tapping the confirm button closes the keyboard and
 * checks that the two trimmed entries are non-empty and equal. Only then does it send the trimmed
 * new password with the user's token. When the reply's job reports success, a toast is shown and
 * UserBean.clearInfo is called.
 */
package com.brivalio.ydjbusiness.activity;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.CheckVersion;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.kymjs.kjframe.ui.BindView;

public class UpdataPasswordActivity extends LXActivity {
    private CheckVersion cv;
    @BindView(id = R.id.eye_checkBox)
    CheckBox eye_cb;

    @BindView(id = R.id.newpassword_et)
    EditText newpassword_et;

    @BindView(id = R.id.conform_newpassword_et)
    EditText conform_newpassword_et;


    @BindView(click = true,id = R.id.conform_newpassword_but)
    TextView conform_newpassword_but;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_updata_password);
        setActionTitle("修改密码");
        cv = new CheckVersion(context);
        cv.setToast(true);
    }

    @Override
    public void initEvent() {
        eye_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {


                // Checked means hidden (password input), and unchecked means plain text. After
                // each switch the cursor is moved to the end of the existing text in both fields.
                if (isChecked) {
                    newpassword_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    conform_newpassword_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newpassword_et.setSelection(newpassword_et.getText().length());
                    conform_newpassword_et.setSelection(conform_newpassword_et.getText().length());
                }else {
                    newpassword_et.setInputType(InputType.TYPE_CLASS_TEXT);
                    conform_newpassword_et.setInputType(InputType.TYPE_CLASS_TEXT);
                    newpassword_et.setSelection(newpassword_et.getText().length());
                    conform_newpassword_et.setSelection(conform_newpassword_et.getText().length());

                }


            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.conform_newpassword_but:
                DisplayUitl.closeSoftKeyboard(context);
                // The request is sent only when VerificationPassword returns true; otherwise its
                // toast explains why.
                if(VerificationPassword())
                    UrlConfig.UpdataPassword(context.userBean.getToken(), newpassword_et.getText().toString().trim(), kJHttp, this);
                break;
        }
    }

    //验证密码
    private boolean VerificationPassword() {
        // Both entries are trimmed before they are compared. For example, "abc1 " and "abc1" count
        // as equal and pass, while an empty or all-space entry gives the "新密码不能为空" toast.
        boolean isTrue = false;
        String newpassword1 = newpassword_et.getText().toString().trim();
        String newpassword2 = conform_newpassword_et.getText().toString().trim();
        if (TextUtils.notEmpty(newpassword1) && TextUtils.notEmpty(newpassword2)) {
            if(!newpassword1.equals(newpassword2)){
                showShortToast("请确认两次输入密码一致");
            }else{
                isTrue = true;
            }
        }else{
            showShortToast("新密码不能为空");
        }
        return isTrue;
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);

        // Only a successful job clears the stored user info; a failed job leaves it unchanged and
        // shows no toast here.
        if (job != null) {
            if (job.isSuccess()) {
                showShortToast("修改成功");
                UserBean.clearInfo(context);
            }
        }
    }
}
