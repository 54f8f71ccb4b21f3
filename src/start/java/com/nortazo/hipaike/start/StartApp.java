package com.nortazo.hipaike.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.app.App;
import com.nortazo.hipaike.appstart.WelcomeActivity;
import com.nortazo.hipaike.server.GateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as Android launches it, against the gate server
 * stand-in on 127.0.0.1, and prints the screen reached. -Dmobile=... logs in as that user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static GateServer server;

    /** A new server stand-in, with the app's host setting pointed at it. */
    public static GateServer serve() throws Exception {
        if (server != null) {
            server.shutdown();
        }
        server = new GateServer();
        server.start();
        App.saveString("host", server.url());
        ApiHelper.api(true);
        return server;
    }

    /** Runs the main looper, where the app's answers arrive, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The activity that `from` started, created and shown as Android would, once it is started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        return show((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Every activity shown here, so that tests can end them. */
    public static final List<ActivityController<?>> shown = new ArrayList<>();

    /** The activity created and shown as Android would. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    /** Launches the app and answers its permission request as a user who allows them. */
    public static Activity launch() throws Exception {
        Activity welcome = show(WelcomeActivity.class, null);
        Activity appStart = next(welcome);
        ShadowActivity.PermissionsRequest request = shadowOf(appStart).getLastRequestedPermission();
        shadowOf(appStart.getApplication()).grantPermissions(request.requestedPermissions);
        appStart.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return next(appStart);
    }

    /** On the login screen: asks for the code, types the one the server sent, and logs in. */
    public static Activity login(Activity loginScreen, String mobile) throws Exception {
        ((TextView) loginScreen.findViewById(R.id.telephone_edittext)).setText(mobile);
        final View send = loginScreen.findViewById(R.id.send_code_textview);
        send.performClick();
        // The control turns off once the app has the server's answer.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !send.isEnabled();
            }
        });
        ((TextView) loginScreen.findViewById(R.id.code_edittext)).setText(server.smsCode(mobile));
        loginScreen.findViewById(R.id.lbtn_login).performClick();
        return next(loginScreen);
    }

    /** Every text that a view tree shows. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        serve();
        Activity screen = launch();
        // Without a session the home screen sends the user to the login screen.
        screen = next(screen);
        String mobile = System.getProperty("mobile");
        if (mobile != null) {
            screen = login(screen, mobile);
            final TextView name = (TextView) screen.findViewById(R.id.tv_name);
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return name.getText().length() > 0;
                }
            });
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n"
                + texts(screen.getWindow().getDecorView()));
    }
}
