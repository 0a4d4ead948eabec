/*
 * Borderless dialog with a transparent window background, built from dialog_chat_recording.
 */
package com.brivalio.ydjbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brivalio.ydjbusiness.R;

/**
 * Shown while a voice message is being recorded.
 */
public class ChatRecordingDialog extends Dialog {

    public ChatRecordingDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView, because Android rejects
        // feature changes once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_recording);
        // The transparent window background lets only the layout's own shapes show.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
