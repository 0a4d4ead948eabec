/*
 * Collects feedback on one task and submits it. Three radio groups set the task status, a purchase
 * reason and the follow-up work, and two text fields hold a reminder date and a remark. The
 * listeners in initEvent turn each checked button into an int field, which onClick checks before
 * sending everything through UrlConfig.AddTaskBackInfo. A successful response closes the screen
 * with RESULT_OK.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;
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
import com.brivalio.ydjbusiness.widget.FlowRadioGroup;

public class MyMissionToFeedback extends LXActivity {
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rg1)
    RadioGroup rg1;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.rb6)
    RadioButton rb6;
    @Bind(R.id.rb7)
    RadioButton rb7;
    @Bind(R.id.rb8)
    RadioButton rb8;
    @Bind(R.id.rg2)
    FlowRadioGroup rg2;
    @Bind(R.id.remark_et)
    EditText remarkEt;
    @Bind(R.id.time_et)
    EditText timeEt;
    @Bind(R.id.rb9)
    RadioButton rb9;
    @Bind(R.id.rb10)
    RadioButton rb10;
    @Bind(R.id.rb11)
    RadioButton rb11;
    @Bind(R.id.rg3)
    RadioGroup rg3;
    @Bind(R.id.button)
    Button button;
    /**
     * Read from the launching intent in setRootView and sent unchanged with the feedback.
     */
    private int taskId;
    /**
     * These three start at 0 and are only changed by the radio group listeners, so they hold
     * whatever was last chosen.
     */
    int taskstatus;
    int reason;
    int follow_up_work;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_mission_to_feedback);
        setActionTitle("填写反馈信息");
        // Stays -1 when the intent carries no "taskId" extra.
        taskId = getIntent().getIntExtra("taskId", -1);
    }

    @Override
    public void initEvent() {
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 to rb4 map to status 1 to 4, and only status 4 shows the reason group rg2.
                // Moving from rb4 back to another status hides rg2, but reason keeps its last
                // value and is still submitted.
                switch (checkedId) {
                    case R.id.rb1:
                        taskstatus = 1;
                        rg2.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        taskstatus = 2;
                        rg2.setVisibility(View.GONE);
                        break;
                    case R.id.rb3:
                        taskstatus = 3;
                        rg2.setVisibility(View.GONE);
                        break;
                    case R.id.rb4:
                        taskstatus = 4;
                        rg2.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb5 to rb8 map to reason 1 to 4.
                switch (checkedId) {
                    case R.id.rb5:
                        reason = 1;
                        break;
                    case R.id.rb6:
                        reason = 2;
                        break;
                    case R.id.rb7:
                        reason = 3;
                        break;
                    case R.id.rb8:
                        reason = 4;
                        break;
                }
            }
        });
        rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb9 to rb11 map to 0, 1 and 2. Only value 1 makes the reminder date required in
                // onClick.
                switch (checkedId) {
                    case R.id.rb9:
                        follow_up_work = 0;
                        break;
                    case R.id.rb10:
                        follow_up_work = 1;
                        break;
                    case R.id.rb11:
                        follow_up_work = 2;
                        break;
                }
            }
        });
    }

    @OnClick(R.id.button)
    public void onClick() {
        // RadioGroup reports -1 when no button is checked, so both status and follow-up work must
        // be chosen before anything is sent.
        if (rg1.getCheckedRadioButtonId() == -1) {
            showShortToast("请选择反馈信息");
            return;
        }
        if (rg3.getCheckedRadioButtonId() == -1) {
            showShortToast("请选择反馈信息");
            return;
        }
        // A reason is only required for status 4. For example, status 2 with nothing checked in
        // rg2 passes this check and sends reason 0.
        if (taskstatus == 4 && rg2.getCheckedRadioButtonId() == -1) {
            showShortToast("请选择购药原因");
            return;
        }
        // The date is only checked for follow-up value 1. For the other values the trimmed date
        // text is still sent, even when it is empty.
        if (follow_up_work == 1) {
            if (!TextUtils.notEmpty(timeEt.getText().toString().trim())) {
                showShortToast("请输入提醒日期");
                return;
            }
        }
        // Both text fields are trimmed before sending, and the activity itself is passed as the
        // response callback, which leads to onSuccess.
        UrlConfig.AddTaskBackInfo(context.userBean.getToken(), taskId, taskstatus, reason, follow_up_work,
                timeEt.getText().toString().trim(), remarkEt.getText().toString().trim(), kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Only a successful job closes the screen; any other result leaves the form filled in so
        // it can be submitted again.
        if (job.isSuccess()) {
            showShortToast("提交成功");
            setResult(RESULT_OK);
            finish();
        }
    }
}
