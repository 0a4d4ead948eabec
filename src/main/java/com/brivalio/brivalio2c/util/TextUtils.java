package com.brivalio.brivalio2c.util;

/**
 * String checks used everywhere.
 */
public class TextUtils {

    public static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * s, or dflt when s is null or empty.
     */
    public static String ifNullReturn(String s, String dflt) {
        return notEmpty(s) ? s : dflt;
    }
}
