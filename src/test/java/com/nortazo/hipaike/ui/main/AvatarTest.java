/*
 * Checks the home screen's avatar for SENDER. Picking a picture shows it cropped round, stores it
 * through OSS and the server, and removing it in the preview falls back to the default image. The
 * second test covers failed uploads, first with no OSS settings and then with the store
 * unreachable, and expects the server's icon to stay empty. The last test refuses the storage
 * permission and expects an IosDialog. The first two tests grant both storage permissions up front
 * so picking goes straight on.
 */
package com.nortazo.hipaike.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.start.StartApp;
import com.nortazo.hipaike.widget.IosDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the avatar is picked, put to OSS and kept by the server; deleting it in the preview resets it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends AppTest {

    @Test
    public void pickedAvatarIsKeptAndDeletingResetsIt() throws Exception {
        final byte[] png = Files.readAllBytes(picture().toPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final MainActivity home = home(SENDER, 1);
        final TextView name = (TextView) home.findViewById(R.id.tv_name);
        // A non-empty name means the user info has arrived.
        await(() -> name.getText().length() > 0);
        awaitOss(home);
        final ImageView avatar = (ImageView) home.findViewById(R.id.iv_avatar);
        avatar.performClick();
        pick(home);
        // shown round: the picture's corner is left clear
        await(() -> avatar.getDrawable() != null);
        // Pixel (0, 0) is the top-left corner; a round crop leaves it fully transparent, alpha 0.
        assertEquals(0, Color.alpha(((GlideBitmapDrawable) avatar.getDrawable().getCurrent()).getBitmap().getPixel(0, 0)));
        // Polls until the server reports a non-empty icon whose download equals the picked
        // picture's bytes.
        await(() -> {
            String icon = call(SENDER, "gate.user.main").getAsJsonObject("data").get("icon").getAsString();
            return !icon.isEmpty() && Arrays.equals(png, fetch(icon));
        });
        avatar.performClick();
        // Tapping the avatar again, once it is set, opens ImagePreviewDelActivity instead of the
        // picker.
        Activity preview = next(home);
        assertTrue(preview instanceof ImagePreviewDelActivity);
        ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The preview's result code and intent are passed back to home through Robolectric's
        // shadow, so home's result handling runs.
        shadowOf(home).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(R.mipmap.ic_avatar_bg, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedUploadsLeaveTheServersAvatar() throws Exception {
        picture();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // No OSS settings came: the picture is not put, and the settings are asked for again.
        loginAs(SENDER, 1);
        // The server is down before the home screen starts, so the OSS settings never arrive.
        server.shutdown();
        MainActivity home = StartApp.show(MainActivity.class, null);
        home.findViewById(R.id.iv_avatar).performClick();
        pick(home);
        assertTrue(ShadowToast.showedToast("头像上传失败,请重试"));

        // The store cannot be reached: the server is given no key of a picture it never got.
        serve();
        home = home(SENDER, 1);
        awaitOss(home);
        serve();
        loginAs(SENDER, 1);
        home.findViewById(R.id.iv_avatar).performClick();
        pick(home);
        // Gives the background upload real time to fail, then runs what it posted to the main
        // looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The icon is still the empty string, so no key was sent to the server.
        assertEquals("", call(SENDER, "gate.user.main").getAsJsonObject("data").get("icon").getAsString());
    }

    @Test
    public void refusedStorageAsksAgain() throws Exception {
        MainActivity home = home(SENDER, 1);
        home.findViewById(R.id.iv_avatar).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, given for both requested permissions.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertTrue(ShadowDialog.getLatestDialog() instanceof IosDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
