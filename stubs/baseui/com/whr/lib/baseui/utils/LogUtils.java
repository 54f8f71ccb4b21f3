// Stand-in for com.whr.lib.baseui's LogUtils: error-level logging under one tag.
package com.whr.lib.baseui.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "baseui";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
