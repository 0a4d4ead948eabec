/*
 * Carries a product card in content: analyzeContent fills the four fields from the content JSON
 * and buildContent writes them back, so after using the setters, buildContent must run before
 * toJsonStr for the change to reach the wire.
 */
package com.brivalio.brivalio2c.chat;

import com.brivalio.socket.client.JsonUtil;

import java.util.HashMap;

/**
 * Product card. Content keys: id (the product page URL), name, picUrl, functional.
 */
public class MedicinalMessage extends MessageBase {
    private String id;
    private String name;
    private String picUrl;
    private String functional;

    @Override
    public void analyzeContent() {
        // Null or unparsable content leaves every field as it was; a key that is missing or null
        // likewise keeps the current value, so a reparse never clears a field.
        HashMap<String, Object> map = contentMap();
        if (map != null) {
            if (map.get("id") != null) {
                id = str(map.get("id"));
            }
            if (map.get("name") != null) {
                name = str(map.get("name"));
            }
            if (map.get("picUrl") != null) {
                picUrl = str(map.get("picUrl"));
            }
            if (map.get("functional") != null) {
                functional = str(map.get("functional"));
            }
        }
    }

    public void buildContent() {
        // All four keys go into the map even when null, and the result replaces content as a
        // whole.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("name", name);
        map.put("picUrl", picUrl);
        map.put("functional", functional);
        setContent(JsonUtil.objectToString(map));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFunctional() {
        return functional;
    }

    public void setFunctional(String functional) {
        this.functional = functional;
    }
}
