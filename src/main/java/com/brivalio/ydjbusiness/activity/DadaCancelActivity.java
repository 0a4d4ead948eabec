/*
 * Lets the user choose a reason for cancelling an order whose orderId comes from the launching
 * Intent, then submits it through UrlConfig.DadaCancelOrderURL. A group listener keeps
 * CheckedRadioButton pointing at the current choice, and a second listener shows the free-text box
 * only while reason6 is checked. widgetClick maps the checked button's position in the group to a
 * reason id. After a successful reply the screen returns RESULT_OK and closes.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.kymjs.kjframe.ui.BindView;

public class DadaCancelActivity extends LXActivity {

    private String orderId;

    @BindView(id = R.id.rg)
    RadioGroup radioGroup;

    @BindView(id = R.id.reason1_rb)
    RadioButton reason1Ll;
    @BindView(id = R.id.reason2_rb)
    RadioButton reason2Ll;
    @BindView(id = R.id.reason3_rb)
    RadioButton reason3Ll;
    @BindView(id = R.id.reason4_rb)
    RadioButton reason4Ll;
    @BindView(id = R.id.reason5_rb)
    RadioButton reason5Ll;
    @BindView(id = R.id.reason6_rb)
    RadioButton reason6Ll;

    @BindView(id = R.id.reason_content_et)
    EditText reasonContentEt;

    @BindView(id = R.id.submit_but, click = true)
    Button submitBut;

    /**
     * Stays null until the user checks a button; submitting while it is null only prompts for a
     * reason.
     */
    RadioButton CheckedRadioButton;
    /**
     * Indexed by the checked button's position in radioGroup, so the array order must match the
     * group's child order: the child at index 2 sends "3", and the one at index 5 sends "10000".
     */
    private String[] cancelReasonIds = new String[]{"1", "2", "3", "4", "5", "10000"};       //退单原因Id
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_dada_cancel);

        orderId = getIntent().getStringExtra("orderId");
        setActionTitle("取消原因");
    }


    @Override
    public void initEvent() {


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CheckedRadioButton = (RadioButton)group.findViewById(checkedId);
            }
        });


        // The free-text box is visible only while reason6 is checked, which matches the submit
        // rule that typed text is needed only for that reason.
        reason6Ll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    reasonContentEt.setVisibility(View.VISIBLE);
                } else {
                    reasonContentEt.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.submit_but:
                if(CheckedRadioButton != null) {
                    // For reason6 the typed text, trimmed, is sent as the reason and must not be
                    // empty; every other reason sends the button's own label text.
                    if(CheckedRadioButton == reason6Ll) {       //输入其他原因
                        String reasonContent = reasonContentEt.getText().toString().trim();
                        if (TextUtils.notEmpty(reasonContent)) {
                            UrlConfig.DadaCancelOrderURL(orderId, context.userBean.getToken(),cancelReasonIds[radioGroup.indexOfChild(reason6Ll)],
                                    reasonContent,kJHttp, this);
                        }else {
                            showShortToast("请输入退单原因");
                        }

                    }else  {
                        UrlConfig.DadaCancelOrderURL(orderId, context.userBean.getToken(),cancelReasonIds[radioGroup.indexOfChild(CheckedRadioButton)],CheckedRadioButton.getText().toString(), kJHttp, this);

                    }
                }else {
                    showShortToast("请选择退单原因");
                }
                break;
        }
    }


    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Relies on the inherited job field; on failure the screen stays open so the user can try
        // again.
        if(job.isSuccess()) {
            setResult(RESULT_OK);
            finish();

        }
    }
}
