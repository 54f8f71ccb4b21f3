/*
 * Validates mobile-number input with one regular expression and rejects null.
 */
package com.nortazo.hipaike.utils;

public class CodeUtil {

    /**
     * 手机号: 11 digits beginning 13-19.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
