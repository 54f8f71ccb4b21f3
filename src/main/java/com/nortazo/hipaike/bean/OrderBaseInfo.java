/*
 * Holds the place-order defaults: the store's region, name and location plus the sender's name and
 * mobile. It has getters only.
 */
package com.nortazo.hipaike.bean;

/**
 * What the place-order screen shows and sends on (the store and the sender).
 */
public class OrderBaseInfo {
    /**
     * provice, city and area are joined without separators for the address line, so X, Y and Z
     * show as XYZ.
     */
    private String provice;
    private String city;
    private String area;
    private String storeName;
    private String locationAddress;
    /**
     * lon, lat, locationAddress and platform are passed to the order request as strings, without
     * parsing.
     */
    private String lon;
    private String lat;
    private String sendName;
    private String sendMobile;
    private String platform;

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public String getPlatform() {
        return platform;
    }
}
