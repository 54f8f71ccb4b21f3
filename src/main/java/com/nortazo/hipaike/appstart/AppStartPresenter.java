/*
 * Requests the runtime permissions the app uses at start through PUtils and forwards the outcome
 * to the attached view. The whole list is passed in one call, and the result arrives later through
 * the callback. Each branch checks view for null before using it, so an answer that comes after
 * the view has detached is dropped.
 */
package com.nortazo.hipaike.appstart;

import android.Manifest;

import com.whr.lib.baseui.utils.PUtils;

public class AppStartPresenter extends AppStartContract.Presenter {
    @Override
    void requestPermissions(AppStartActivity activity) {
        String[] permissions = new String[]{
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        PUtils.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new PUtils.PermissionsResultAction() {
            @Override
            public void onGranted() {

                if (view != null) {
                    view.requestPermissionsSuccess();
                }
            }

            @Override
            public void onDenied(String permission) {
                // The denied permission string is passed on unchanged as the failure message.
                if (view != null) {
                    view.requestPermissionsFailure(permission);
                }
            }
        });
    }

}
