/*
 * Adds the recording length and the played flag to the file keys BinaryMessage handles: analyze
 * lets the parent read the shared keys before its own, and contentFields extends the parent's map,
 * so reading and writing use the same keys.
 */
package com.brivalio.brivalio2c.chat;

import java.util.HashMap;

/**
 * Voice message (speex file). Content adds recordTime (seconds) and, once the receiver has played
 * it, "isRead": true.
 */
public class AudioMessage extends BinaryMessage {
    private int recordTime;
    private boolean read;

    @Override
    protected void analyze(HashMap<String, Object> map) {
        super.analyze(map);
        if (map.get("recordTime") != null) {
            recordTime = (int) toLong(map.get("recordTime"));
        }
        // read is set only here, from content; parseBoolean over toString takes both a boolean
        // true and the text "true", and anything else gives false.
        if (map.get("isRead") != null) {
            read = Boolean.parseBoolean(map.get("isRead").toString());
        }
    }

    @Override
    protected HashMap<String, Object> contentFields() {
        HashMap<String, Object> map = super.contentFields();
        map.put("recordTime", recordTime);
        if (read) {
            map.put("isRead", true);
        }
        return map;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public boolean isRead() {
        return read;
    }
}
