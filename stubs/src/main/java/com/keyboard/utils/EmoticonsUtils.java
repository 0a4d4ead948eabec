/*
 * Replacement for the emoticon keyboard's EmoticonsUtils (com.keyboard, not served by any
 * registry), written from the project's callers. The replacement keeps no emoticon database and
 * no emoticon sets: initEmoticonsDB does nothing and getBuilder gives an empty builder.
 */
package com.keyboard.utils;

import android.content.Context;

public class EmoticonsUtils {

    public static void initEmoticonsDB(Context context) {
    }

    public static EmoticonsKeyboardBuilder getBuilder(Context context) {
        return new EmoticonsKeyboardBuilder();
    }
}
