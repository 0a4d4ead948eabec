package com.brivalio.brivalio2c.chat;

import java.util.HashMap;

/**
 * Picture message: the frame carries a small thumbnail, fileUrl the uploaded picture. width and
 * height (content, 0 when absent) size the bubble.
 */
public class PictureMessage extends BinaryMessage {
    private int width;
    private int height;

    @Override
    protected void analyze(HashMap<String, Object> map) {
        super.analyze(map);
        if (map.get("width") != null) {
            width = (int) toLong(map.get("width"));
        }
        if (map.get("height") != null) {
            height = (int) toLong(map.get("height"));
        }
    }

    @Override
    protected HashMap<String, Object> contentFields() {
        HashMap<String, Object> map = super.contentFields();
        if (width != 0) {
            map.put("width", width);
            map.put("height", height);
        }
        return map;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
