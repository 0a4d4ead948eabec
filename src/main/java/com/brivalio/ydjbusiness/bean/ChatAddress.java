package com.brivalio.ydjbusiness.bean;

import java.io.Serializable;

/**
 * A place picked for a chat location message: GetAddressActivity returns it under "AddressBase".
 * photo is the path of the map snapshot image.
 */
public class ChatAddress implements Serializable {
    private String address;
    private double latitude;
    private double longitude;
    private String photo;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
