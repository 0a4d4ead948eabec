/*
 * Holds the place of a location message: analyze reads address and coordinates from content after
 * the parent's file keys, and contentFields writes them back beside those keys for buildContent to
 * turn into JSON.
 */
package com.brivalio.brivalio2c.chat;

import java.util.HashMap;

/**
 * Location message: the frame carries a map snapshot; content adds address, latitude, longitude.
 */
public class MapMessage extends BinaryMessage {
    private String address;
    private double latitude;
    private double longitude;

    @Override
    protected void analyze(HashMap<String, Object> map) {
        super.analyze(map);
        if (map.get("address") != null) {
            address = str(map.get("address"));
        }
        if (map.get("latitude") != null) {
            latitude = toDouble(map.get("latitude"));
        }
        if (map.get("longitude") != null) {
            longitude = toDouble(map.get("longitude"));
        }
    }

    @Override
    protected HashMap<String, Object> contentFields() {
        HashMap<String, Object> map = super.contentFields();
        map.put("address", address);
        // Coordinates are always written, so a message whose position was never set goes out as 0,
        // 0.
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        return map;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
