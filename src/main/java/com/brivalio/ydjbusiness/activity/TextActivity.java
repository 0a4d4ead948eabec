/*
 * Shows a text screen. The action title and the body come from the "title" and "content" intent
 * extras, which are read in setRootView and applied in initWidget.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;

import org.kymjs.kjframe.ui.BindView;

public class TextActivity extends LXActivity {
    private String title;

    @BindView(id = R.id.content_tv)
    TextView contentTv;
    private String content;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_text);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if(TextUtils.notEmpty(title))
            setActionTitle(title);
        content = intent.getStringExtra("content");
    }

    @Override
    public void initWidget() {
        // The body is set only when a non-empty title was passed; otherwise the text view keeps
        // its layout text.
        if(TextUtils.notEmpty(title))
            contentTv.setText(content);
    }
}
