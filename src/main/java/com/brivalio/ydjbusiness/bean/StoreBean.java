/*
 * Builds a store from a JSON object. Every text field is copied with optString, and each entry of
 * the "supports" array becomes one SupportBean carrying its "content".
 */
package com.brivalio.ydjbusiness.bean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A store as the store detail reply gives it.
 */
public class StoreBean {
    private String name, address, introduce, photo;
    /**
     * Starts as an empty list, so a reply without "supports" yields no entries rather than null.
     */
    private List<SupportBean> supports = new ArrayList<>();

    public static StoreBean JsonResolve(JSONObject jo, Context context) {
        StoreBean sb = new StoreBean();
        // optString yields "" for a missing key, so none of the four text fields is null after
        // JsonResolve.
        sb.name = jo.optString("name");
        sb.address = jo.optString("address");
        sb.introduce = jo.optString("introduce");
        sb.photo = jo.optString("photo");
        JSONArray ja = jo.optJSONArray("supports");
        // The null check on ja ends the loop at once when "supports" is absent or not an array.
        for (int i = 0; ja != null && i < ja.length(); i++) {
            SupportBean s = new SupportBean();
            s.content = ja.optJSONObject(i).optString("content");
            sb.supports.add(s);
        }
        return sb;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getIntroduce() { return introduce; }
    public String getPhoto() { return photo; }
    public List<SupportBean> getSupports() { return supports; }

    public static class SupportBean {
        public String content;
    }
}
