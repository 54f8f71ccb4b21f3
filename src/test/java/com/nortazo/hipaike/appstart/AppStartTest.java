/*
 * Checks the launch path: when permissions are granted, StartApp.launch() ends on MainActivity.
 * When the camera permission is refused, the start screen shows a toast that names it and still
 * starts MainActivity. The refusal test steps from WelcomeActivity to the next screen and answers
 * that screen's last permission request by hand.
 */
package com.nortazo.hipaike.appstart;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.start.StartApp;
import com.nortazo.hipaike.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher asks for the permissions, then opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {

    @Test
    public void grantedOpensHome() throws Exception {
        Activity home = StartApp.launch();
        assertTrue(home instanceof MainActivity);
    }

    @Test
    public void refusedSaysWhichAndGoesOn() throws Exception {
        Activity welcome = StartApp.show(WelcomeActivity.class, null);
        Activity appStart = next(welcome);
        ShadowActivity.PermissionsRequest request = shadowOf(appStart).getLastRequestedPermission();
        // A new int array holds zeros, the value of PERMISSION_GRANTED. So only CAMERA is marked
        // denied and every other requested permission counts as granted.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (Manifest.permission.CAMERA.equals(request.requestedPermissions[i])) {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        // The callback is called directly with the request's own code and permission list, as the
        // system would call it.
        appStart.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Manifest.permission.CAMERA));
        assertEquals(MainActivity.class.getName(), shadowOf(appStart).getNextStartedActivity().getComponent().getClassName());
    }
}
