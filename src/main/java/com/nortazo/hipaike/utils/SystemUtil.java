package com.nortazo.hipaike.utils;

public class SystemUtil {

    /**
     * The picture's extension with its dot, e.g. ".jpg"; "" when the path has none.
     */
    public static String getImgType(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf('.');
        return i < 0 ? "" : path.substring(i);
    }
}
