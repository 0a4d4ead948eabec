package com.brivalio.socket.client;

/**
 * String helpers of the socket client.
 */
public class StringUtil {

    /** True for a non-empty string. */
    public static boolean isNotNull(String s) {
        return s != null && s.length() > 0;
    }

    /** The number in s, or def when s is not a whole number. */
    public static int strToInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
