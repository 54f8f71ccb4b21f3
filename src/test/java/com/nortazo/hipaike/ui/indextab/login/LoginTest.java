/*
 * Covers SMS login on LoginActvity. It checks the route to it from a home screen with no session.
 * It checks the send-code control, which is enabled only for a full number and counts down on the
 * main looper. It also checks the refusals for a bad number and a wrong code, and the two-press
 * back exit. The tests drive the real screen against the test server and read the code the server
 * issued. JPushInterface's static alias and tags show what the login registered.
 */
package com.nortazo.hipaike.ui.indextab.login;

import android.app.Activity;
import android.widget.TextView;

import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.app.App;
import com.nortazo.hipaike.start.StartApp;
import com.nortazo.hipaike.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: log in by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void loginOpensHome() throws Exception {
        // alias is static and outlives tests, so it is reset here to show that this login sets it.
        JPushInterface.alias = null;
        // Without a session the home screen sends the user here.
        Activity login = next(StartApp.show(MainActivity.class, null));
        assertTrue(login instanceof LoginActvity);
        assertTrue(StartApp.login(login, TAKER) instanceof MainActivity);
        // Logging in as TAKER stores userType 2, and the push tags below are expected to be the
        // single tag "2".
        assertEquals(2, App.getInt("userType", 0));
        assertEquals(1, App.getInt("isLogin", 0));
        assertEquals(TAKER, JPushInterface.alias);
        assertEquals(Collections.singleton("2"), JPushInterface.tags);
    }

    @Test
    public void sendCodeCountsDown() throws Exception {
        Activity login = StartApp.show(LoginActvity.class, null);
        TextView phone = (TextView) login.findViewById(R.id.telephone_edittext);
        final TextView send = (TextView) login.findViewById(R.id.send_code_textview);
        phone.setText(SENDER);
        assertTrue(send.isEnabled());
        // Ten digits disable the control while SENDER's eleven enable it, so the enabled state
        // follows the number as typed.
        phone.setText("1380000000");
        assertFalse(send.isEnabled());
        phone.setText(SENDER);
        assertTrue(send.isEnabled());
        send.performClick();
        // The countdown text appears only after the click is handled, so the test waits for it and
        // does not assert at once.
        await(() -> "60s后重发".contentEquals(send.getText()));
        assertFalse(send.isEnabled());
        assertNotNull(server.smsCode(SENDER));
        // Advancing the main looper's clock by one second turns 60s into 59s, so the countdown
        // ticks on that looper once a second.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重发", send.getText().toString());
        // The number is cleared while the control waits; at the end it is on again.
        phone.setText("");
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
        send.performClick();
        // The number was cleared during the countdown, so the re-enabled control reports an empty
        // number and does not send.
        assertEquals("号码不能为空哦!", ShadowToast.getTextOfLatestToast());
        // ButterKnife's clicks stay off (a static flag) until the looper runs again.
        shadowOf(login.getMainLooper()).idle();
    }

    @Test
    public void refusals() throws Exception {
        Activity login = StartApp.show(LoginActvity.class, null);
        TextView phone = (TextView) login.findViewById(R.id.telephone_edittext);
        TextView code = (TextView) login.findViewById(R.id.code_edittext);
        // The number has eleven digits but is refused before any request, because the 12 prefix
        // fails the phone-number check.
        phone.setText("12800000001");
        code.setText("123456");
        login.findViewById(R.id.lbtn_login).performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        // Idling lets ButterKnife's click guard turn back on, so the next click registers.
        shadowOf(login.getMainLooper()).idle();
        phone.setText(SENDER);
        final TextView send = (TextView) login.findViewById(R.id.send_code_textview);
        send.performClick();
        await(() -> !send.isEnabled());
        // Appending a digit makes the code wrong. The server's refusal text is shown as a toast
        // and no screen is started.
        code.setText(server.smsCode(SENDER) + "9");
        login.findViewById(R.id.lbtn_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        Activity login = StartApp.show(LoginActvity.class, null);
        // The first press only warns; the second, within two seconds, finishes the screen.
        login.onBackPressed();
        assertEquals("再按一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
