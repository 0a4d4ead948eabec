package com.brivalio.ydjbusiness.Util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson helpers. Every reply is parsed blindly, so bad JSON gives null instead of an exception.
 */
public class GsonUtil {

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads only fields marked @Expose.
     */
    public static <T> T parseJsonWithExposeGson(String json, Class<T> type) {
        try {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String cteatJsonWithGson(Object o) {
        return new Gson().toJson(o);
    }

    /**
     * The envelope fields that screens read besides JsonOutBean.
     */
    public static class JsonObj {
        private boolean success;
        private String msg;
        private int pageIndex;
        private int totalCount;

        public boolean isSuccess() { return success; }
        public String getMsg() { return msg; }
        public int getPageIndex() { return pageIndex; }
        public int getTotalCount() { return totalCount; }
    }
}
