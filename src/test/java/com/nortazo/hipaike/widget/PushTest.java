/*
 * Sends JPush-style broadcasts to the app and checks what MyReceiver does with them. push() builds
 * the intent, asserts that MyReceiver is registered for it and lets the main looper run, while
 * newOrder() builds the extra a new-order push carries. A new-order push on a TAKER's home screen
 * shows a popup whose button takes that order. An opened notification starts MainActivity, a
 * registration push stores its id in MyReceiver.regId, and pushes without an order show nothing.
 */
package com.nortazo.hipaike.widget;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.start.StartApp;
import com.nortazo.hipaike.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: JPush's broadcasts to MyReceiver, and the new-order popup on a 接单员's home screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a JPush broadcast as the push service does; `extra` null sends no extras at all. */
    private void push(String action, String extra) {
        Intent intent = new Intent("cn.jpush.android.intent." + action);
        if (extra != null) {
            // Notification id 7 matches the notification the first test posts.
            intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
            intent.putExtra("cn.jpush.android.EXTRA", extra);
            // The same text is sent as the extra and as the registration id, so one helper serves
            // every push kind here.
            intent.putExtra("cn.jpush.android.REGISTRATION_ID", extra);
        }
        // Fails, with the action as message, if no MyReceiver would get this intent.
        assertTrue(action, shadowOf(app).getReceiversForIntent(intent).stream().anyMatch(r -> r instanceof MyReceiver));
        app.sendBroadcast(intent);
        // Runs the work the receiver posted to the main thread before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String newOrder(String id) {
        // The order sits in "data" as a JSON string and is escaped twice: newOrder("5") gives
        // {"data": "{\"orderId\": \"5\", \"typeValue\": \"办理抵押\"}"}.
        return "{\"data\": \"{\\\"orderId\\\": \\\"" + id + "\\\", \\\"typeValue\\\": \\\"办理抵押\\\"}\"}";
    }

    @Test
    public void newOrderPushShowsPopupThatTakesIt() throws Exception {
        String older = order(SENDER, "冯旧单"), id = order(SENDER, "陈新单");
        MainActivity home = home(TAKER, 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under id 7, the id the pushes carry; it is expected to be gone once the order is
        // taken.
        nm.notify(7, new Notification());
        // A second push replaces the first popup: 接单 takes the order it announces.
        push("NOTIFICATION_RECEIVED", newOrder(older));
        push("NOTIFICATION_RECEIVED", newOrder(id));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView tip = popup.getContentView().findViewById(R.id.tv_tip_desc);
        assertEquals("您的地区有新的办理抵押订单请快速接单", tip.getText().toString());
        Spanned text = (Spanned) tip.getText();
        // The coloured span runs from 7 to 11, covering the four characters of typeValue "办理抵押"
        // inside the tip.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(7, text.getSpanStart(span));
        assertEquals(11, text.getSpanEnd(span));
        assertEquals(ContextCompat.getColor(app, R.color.index_tip_text), span.getForegroundColor());

        // The new order must be in TAKER's list before it is taken, so its leaving the list can be
        // seen.
        await(() -> StartApp.texts(home.findViewById(R.id.refreshLayout)).contains("陈新单"));
        popup.getContentView().findViewById(R.id.lbtn_Receipt_Order).performClick();
        await(() -> !popup.isShowing() && !StartApp.texts(home.findViewById(R.id.refreshLayout)).contains("陈新单"));
        // Only the order of the last push is taken: the newer order gets a receiptName, and the
        // older one keeps an empty one.
        assertEquals("陈立明", detail(SENDER, id).get("receiptName").getAsString());
        assertEquals("", detail(SENDER, older).get("receiptName").getAsString());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void openedStartsHomeAndRegistrationKeepsId() throws Exception {
        // An opened notification starts MainActivity with FLAG_ACTIVITY_NEW_TASK, which a start
        // from a receiver's context needs.
        push("NOTIFICATION_OPENED", "{}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        push("REGISTRATION", "reg-160a3797c8");
        assertEquals("reg-160a3797c8", MyReceiver.regId);
    }

    /** Extras without an order (empty, no "data", none at all) post nothing and do not crash. */
    @Test
    public void extrasWithoutOrderShowNothing() throws Exception {
        home(TAKER, 2);
        push("NOTIFICATION_RECEIVED", "");
        push("NOTIFICATION_RECEIVED", "{\"other\": 1}");
        push("NOTIFICATION_RECEIVED", null);
        // None of the three pushes created a popup window.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
