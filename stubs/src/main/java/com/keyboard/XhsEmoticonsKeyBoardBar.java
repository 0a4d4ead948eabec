/*
 * Replacement for the emoticon keyboard bar (com.keyboard, not served by any registry), written
 * from the project's callers: the chat input bar. A row of voice/keyboard switch, text box (or
 * the hold-to-talk button), video, "more" and send buttons; under it the "more" panel, which
 * holds whatever the layout puts inside the bar (the chat screen's char_add_* buttons). It calls
 * its KeyBoardBarViewListener. No emoticon pages.
 */
package com.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.keyboard.utils.EmoticonsKeyboardBuilder;
import com.keyboard.utils.Utils;

public class XhsEmoticonsKeyBoardBar extends LinearLayout {

    public static final int KEYBOARD_STATE_NONE = 100;
    /** The "more" panel is open. */
    public static final int KEYBOARD_STATE_FUNC = 102;
    /** The "more" panel is open and the text box was tapped (soft keyboard over it). */
    public static final int KEYBOARD_STATE_BOTH = 103;

    public interface KeyBoardBarViewListener {
        void OnKeyBoardStateChange(int state, int height);

        void OnSendBtnClick(String msg);

        void OnVideoBtnClick();

        void OnMultimediaBtnClick();
    }

    private EditText et_chat;
    private Button btn_voice;
    private Button btn_voice_or_text;
    private FrameLayout ly_foot_func;
    private KeyBoardBarViewListener listener;
    private int mKeyboardState = KEYBOARD_STATE_NONE;

    public XhsEmoticonsKeyBoardBar(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        btn_voice_or_text = button("语音");
        row.addView(btn_voice_or_text);
        et_chat = new EditText(context);
        row.addView(et_chat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btn_voice = button("点击录音");
        btn_voice.setVisibility(GONE);
        row.addView(btn_voice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button video = button("视频");
        row.addView(video);
        Button more = button("+");
        row.addView(more);
        Button send = button("发送");
        row.addView(send);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ly_foot_func = new FrameLayout(context);
        ly_foot_func.setVisibility(GONE);

        btn_voice_or_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = btn_voice.getVisibility() != VISIBLE;
                btn_voice.setVisibility(toVoice ? VISIBLE : GONE);
                et_chat.setVisibility(toVoice ? GONE : VISIBLE);
                btn_voice_or_text.setText(toVoice ? "键盘" : "语音");
                Utils.closeSoftKeyboard(getContext());
                hideAutoView();
            }
        });
        et_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyboardState == KEYBOARD_STATE_FUNC) setState(KEYBOARD_STATE_BOTH);
            }
        });
        video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnVideoBtnClick();
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ly_foot_func.getVisibility() == VISIBLE) {
                    hideAutoView();
                } else {
                    Utils.closeSoftKeyboard(getContext());
                    ly_foot_func.setVisibility(VISIBLE);
                    setState(KEYBOARD_STATE_FUNC);
                }
                if (listener != null) listener.OnMultimediaBtnClick();
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnSendBtnClick(et_chat.getText().toString());
                et_chat.setText("");
            }
        });
    }

    private Button button(String text) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        return b;
    }

    /**
     * Moves the children the layout put inside the bar into the "more" panel, under the row.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 1) {
            View child = getChildAt(1);
            removeViewAt(1);
            ly_foot_func.addView(child);
        }
        addView(ly_foot_func, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setState(int state) {
        mKeyboardState = state;
        if (listener != null) listener.OnKeyBoardStateChange(state, ly_foot_func.getHeight());
    }

    /**
     * The builder is ignored and the bar has no emoticon pages. The library's bar fills its
     * emoticon pages from this builder.
     */
    public void setBuilder(EmoticonsKeyboardBuilder builder) {
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
        this.listener = listener;
    }

    public EditText getEt_chat() {
        return et_chat;
    }

    public Button getBtn_voice() {
        return btn_voice;
    }

    public int getmKeyboardState() {
        return mKeyboardState;
    }

    /**
     * Closes the "more" panel.
     */
    public void hideAutoView() {
        if (ly_foot_func.getVisibility() == VISIBLE) {
            ly_foot_func.setVisibility(GONE);
            setState(KEYBOARD_STATE_NONE);
        }
    }
}
