/*
 * Replacement for the emoticon keyboard's EmoticonsRexgexUtils (com.keyboard, not served by any
 * registry), written from the project's callers. With no emoticon sets there is no emoticon text
 * to turn into images, so the text stays as it is.
 */
package com.keyboard.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

public class EmoticonsRexgexUtils {

    public static void setTextFace(Context context, TextView tv, String content,
                                   SpannableStringBuilder spannable, int width, int height) {
    }
}
