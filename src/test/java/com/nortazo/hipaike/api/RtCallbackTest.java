/*
 * Drives real Retrofit calls from ApiHelper.api() against the test server and records what
 * RtCallback reports in one shared log. Each success adds "ok ", each failure adds its message,
 * and onRtCommon adds "common". run() clears the log, enqueues the call and waits for "common", so
 * each assertion reads one call's outcome as a single string, such as "ok common". A LoginOverDue
 * subscriber adds "overdue " only while a test has registered this object with EventBus.
 */
package com.nortazo.hipaike.api;

import android.os.Looper;

import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.app.App;
import com.nortazo.hipaike.bean.Result;
import com.nortazo.hipaike.bean.UserInfoBean;
import com.nortazo.hipaike.event.LoginOverDue;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** RtCallback's outcomes, and MyInterceptor keeping the session, through ApiHelper.api(). */
@RunWith(RobolectricTestRunner.class)
public class RtCallbackTest extends AppTest {
    private final StringBuilder log = new StringBuilder();
    private Object data;

    /**
     * An inner class, so its callbacks write into this test's log and data. The order of the
     * entries shows which callbacks fired and in what order.
     */
    private class Rec<T> extends RtCallback<T> {
        public void onRtResponse(T t) {
            data = t;
            log.append("ok ");
        }

        public void onRtFailure(String errmsg) {
            log.append(errmsg).append(' ');
        }

        public void onRtCommon() {
            log.append("common");
        }
    }

    @Subscribe
    public void overDue(LoginOverDue e) {
        log.append("overdue ");
    }

    /**
     * It waits for "common" because onRtCommon is the entry that closes every outcome, and the
     * answer arrives on another thread. Clearing the log first keeps an earlier call's entries out
     * of the result.
     */
    private <T> String run(Call<Result<T>> call) throws Exception {
        log.setLength(0);
        call.enqueue(new Rec<T>());
        await(() -> log.indexOf("common") >= 0);
        return log.toString();
    }

    @Test
    public void sessionKeptAcrossCalls() throws Exception {
        Api api = ApiHelper.api();
        run(api.requestPhoneCode("gate.user.smsSend", URLEncoderUtils.getEnCode("{\"mobile\":\"" + SENDER + "\"}")));
        // The code is read from the server after smsSend, so the login uses the one that the
        // server issued.
        String code = server.smsCode(SENDER);
        assertEquals("ok common", run(api.requestPhoneLogin("gate.user.loginBySms",
                URLEncoderUtils.getEnCode("{\"mobile\":\"" + SENDER + "\",\"validCode\":\"" + code + "\"}"))));
        // The call goes through only if the session from the login is sent back on this later
        // call.
        assertEquals("ok common", run(api.requestUserInfo("gate.user.main")));
        assertEquals("王建国", ((UserInfoBean) data).getName());
        // Answers without a cookie leave the session as it is.
        assertEquals("ok common", run(api.requestUserInfo("gate.user.main")));
    }

    @Test
    public void failures() throws Exception {
        // There is no session yet, so the server's refusal reaches onRtFailure with its message.
        assertEquals("登录失效，请重新登录 common", run(ApiHelper.api().requestUserInfo("gate.user.main")));
        // A cookie that the server does not know takes the other path: LoginOverDue is posted in
        // place of a failure message. The subscriber is registered only around this call and
        // removed in finally, so a failed assertion does not leave this test subscribed.
        App.saveString("cookie", "SESSION=never");
        EventBus.getDefault().register(this);
        try {
            assertEquals("overdue common", run(ApiHelper.api().requestUserInfo("gate.user.main")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The host with an added "x/" path makes the server answer 404, which comes back as the
        // 服务器异常(404) message.
        App.saveString("host", server.url() + "x/");
        assertEquals("服务器异常(404),请稍后重试 common", run(ApiHelper.api(true).requestUserInfo("gate.user.main")));
        // With the server down, the connection itself fails and gives the network message.
        server.shutdown();
        assertEquals("网络连接失败,请检查网络 common", run(ApiHelper.api().requestUserInfo("gate.user.main")));
    }

    @Test
    public void cancelledCallsNothing() throws Exception {
        Call<Result<UserInfoBean>> call = ApiHelper.api().requestUserInfo("gate.user.main");
        call.enqueue(new Rec<UserInfoBean>());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The answer waits on the main looper, as when a screen closes while it is on its way.
        for (int i = 0; i < 1000 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        assertFalse(main.isIdle());
        // Cancelling before the looper runs the queued answer must silence every callback,
        // including onRtCommon, so the log stays empty.
        call.cancel();
        main.idle();
        assertEquals("", log.toString());
    }
}
