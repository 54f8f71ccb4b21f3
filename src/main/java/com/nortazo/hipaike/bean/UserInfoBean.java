package com.nortazo.hipaike.bean;

/**
 * The user center: type "1"/"2" (a string), name, icon URL and store.
 */
public class UserInfoBean {
    private String type;
    private String name;
    private String icon;
    private String storeInfo;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getStoreInfo() {
        return storeInfo;
    }
}
