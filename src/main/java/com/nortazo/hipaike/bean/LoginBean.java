package com.nortazo.hipaike.bean;

/**
 * Login answer: the user's type (1 派单员, 2 接单员) and mobile.
 */
public class LoginBean {
    private int type;
    private String mobile;

    public int getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }
}
