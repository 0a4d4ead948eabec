/*
 * Lets the user record a follow-up visit for the member card passed in the intent. Picking one of
 * seven radio options sets a numeric status. Pressing the button sends that status together with
 * the card number, a timestamp and the trimmed remark. The activity closes with RESULT_OK only
 * when the reply reports success.
 */
package com.brivalio.ydjbusiness.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;

//回访记录填写
public class MemberVisitActivity extends LXActivity {
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.rb6)
    RadioButton rb6;
    @Bind(R.id.rb7)
    RadioButton rb7;
    @Bind(R.id.rg1)
    RadioGroup rg1;
    @Bind(R.id.remark_et)
    EditText remarkEt;
    @Bind(R.id.button)
    Button button;

    /**
     * Status code 1 to 7, matching rb1 to rb7; it stays 0 until the user picks an option.
     */
    private int taskstatus;
    private String cardNumber;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_member_visit);
        setActionTitle("填写回访记录");
        // Null when the intent carries no card number, and then the button does nothing.
        cardNumber = getIntent().getStringExtra("cardNumber");
    }

    @Override
    public void initEvent() {
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its status; for example, tapping rb3 stores 3. Any
                // other id leaves the previous value.
                switch (checkedId) {
                    case R.id.rb1:
                        taskstatus = 1;
                        break;
                    case R.id.rb2:
                        taskstatus = 2;
                        break;
                    case R.id.rb3:
                        taskstatus = 3;
                        break;
                    case R.id.rb4:
                        taskstatus = 4;
                        break;
                    case R.id.rb5:
                        taskstatus = 5;
                        break;
                    case R.id.rb6:
                        taskstatus = 6;
                        break;
                    case R.id.rb7:
                        taskstatus = 7;
                        break;

                }
            }
        });
    }

    @OnClick(R.id.button)
    public void onClick() {
        if (TextUtils.notEmpty(cardNumber)) {
            // RadioGroup reports -1 when nothing is checked, so a request goes out only after an
            // option was picked. The timestamp is the current epoch time in milliseconds, sent as
            // text.
            if (rg1.getCheckedRadioButtonId() != -1) {
                UrlConfig.AddMainTaskBackInfo(context.userBean.getToken(), cardNumber, "" + System.currentTimeMillis(), taskstatus, remarkEt.getText().toString().trim(), kJHttp, this);
            } else {
                showShortToast("请选择回访选项");
            }

        }
    }

    @Override
    public void onSuccess(String url, String t) {
        // job is read only after the parent call has processed the reply. On failure the screen
        // stays open, so the user can submit again.
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            setResult(RESULT_OK);
            finish();
        }

    }
}
