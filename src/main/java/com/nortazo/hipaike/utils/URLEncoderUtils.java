/*
 * URL-encodes a JSON string as UTF-8 so it can be sent as a form parameter; spaces become + and
 * the result is null if encoding fails.
 */
package com.nortazo.hipaike.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLEncoderUtils {

    public static String getEnCode(String jsonString){
        String enCode = null;
        try {
           enCode =  URLEncoder.encode(jsonString,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return enCode;
    }
}
