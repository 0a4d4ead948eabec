/*
 * Lets the user edit one piece of text and hand it back to the caller. setRootView reads the
 * extras and splits the title at its first newline into an action-bar title and a tip. initWidget
 * then fills the field, hint and tip from those fields, so it depends on setRootView having run
 * first. The always-shown 保存 item ends the screen with the trimmed text.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;

import org.kymjs.kjframe.ui.BindView;

/**
 * Edits one line of text. Extras in: "title" (the text after "\n" is shown as a tip), "content"
 * and "hintContent". 保存 returns RESULT_OK with the text in "content"; back cancels.
 */
public class EditActivity extends LXActivity {
    private String title;
    private String tip;
    private CharSequence content;
    private String hintContent;

    @BindView(id = R.id.content_et)
    EditText contentEt;
    @BindView(id = R.id.tip_tv)
    TextView tipTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_edit);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if (TextUtils.notEmpty(title)) {
            // Only the first newline splits: "Name\nShort\nform" gives title "Name" and tip
            // "Short\nform". A title with no newline leaves tip null, so no tip is shown.
            int i = title.indexOf("\n");
            if (i >= 0) {
                tip = title.substring(i + 1);
                title = title.substring(0, i);
            }
            setActionTitle(title);
        }
        content = intent.getCharSequenceExtra("content");
        hintContent = intent.getStringExtra("hintContent");
    }

    @Override
    public void initWidget() {
        if (content != null) {
            contentEt.setText(content);
            // Puts the cursor after the last character, so typing continues the given text.
            contentEt.setSelection(contentEt.length());
        }
        if (TextUtils.notEmpty(hintContent))
            contentEt.setHint(hintContent);
        if (TextUtils.notEmpty(tip)) {
            tipTv.setText(tip);
            tipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem save = menu.add("保存");
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        save.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent data = new Intent();
                // The text is trimmed, so input of only spaces comes back as an empty string,
                // still with RESULT_OK.
                data.putExtra("content", contentEt.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
