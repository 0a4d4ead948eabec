/*
 * Replacement for the emoticon keyboard's EmoticonsUtils (com.keyboard, not served by any
 * registry), written from the project's callers. initEmoticonsDB does nothing: the replacement
 * keeps no emoticon database.
 */
package com.keyboard.utils;

import android.content.Context;

public class EmoticonsUtils {

    public static void initEmoticonsDB(Context context) {
    }
}
