// Stand-in for com.whr.lib.baseui's PUtils: asks Android for the permissions not yet held and
// answers onGranted() or onDenied(first denied permission); BaseActivity passes the results in.
package com.whr.lib.baseui.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PUtils {
    private static final PUtils INSTANCE = new PUtils();
    private final Map<Integer, PermissionsResultAction> mPending = new HashMap<>();
    private int mLastCode;

    public static abstract class PermissionsResultAction {
        private String[] mAsked;

        public abstract void onGranted();

        public abstract void onDenied(String permission);
    }

    public static PUtils getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        action.mAsked = missing.toArray(new String[0]);
        mLastCode = mLastCode % 0xff + 1; // request codes must fit in 16 bits
        mPending.put(mLastCode, action);
        ActivityCompat.requestPermissions(activity, action.mAsked, mLastCode);
    }

    // called from BaseActivity.onRequestPermissionsResult
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsResultAction action = mPending.remove(requestCode);
        if (action == null) {
            return;
        }
        List<String> answered = Arrays.asList(permissions);
        for (String p : action.mAsked) {
            int i = answered.indexOf(p);
            // an interrupted request comes back with empty arrays: nothing was granted
            if (i < 0 || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(p);
                return;
            }
        }
        action.onGranted();
    }
}
