package com.brivalio.socket.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * JSON text to and from objects and maps. Whole numbers in untyped values come back as Long,
 * others as Double.
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }

    /** null for empty or malformed JSON. */
    public static <T> T stringToObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
