/*
 * Names the revoked message by mid in content; analyzeContent reads rmid and buildContent writes
 * it, so a sender calls buildContent after setRmid.
 */
package com.brivalio.brivalio2c.chat;

import com.brivalio.socket.client.JsonUtil;

import java.util.HashMap;

/**
 * Revokes an earlier message: content {"rmid": mid of the revoked message}.
 */
public class RevokeMessage extends MessageBase {
    private String rmid;

    @Override
    public void analyzeContent() {
        HashMap<String, Object> map = contentMap();
        // With no content or no rmid key, rmid keeps its value.
        if (map != null && map.get("rmid") != null) {
            rmid = str(map.get("rmid"));
        }
    }

    public void buildContent() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("rmid", rmid);
        setContent(JsonUtil.objectToString(map));
    }

    public String getRmid() {
        return rmid;
    }

    public void setRmid(String rmid) {
        this.rmid = rmid;
    }
}
