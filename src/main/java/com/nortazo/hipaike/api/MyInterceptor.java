/*
 * Adds the saved session cookie to each outgoing request. When a response sets cookies, it stores
 * their name=value parts back through App, so the next request carries them.
 */
package com.nortazo.hipaike.api;

import android.text.TextUtils;

import com.nortazo.hipaike.app.App;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Carries the login session: sends the saved cookie, keeps the cookie the server sets.
 */
public class MyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The default is an empty string, and in that case the request goes out without a Cookie
        // header.
        String cookie = App.getString("cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        Response response = chain.proceed(request);
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            // 只保留 name=value
            StringBuilder sb = new StringBuilder();
            for (String c : setCookies) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                // Cuts each header at its first semicolon. For example, "SID=ab; Path=/; HttpOnly"
                // and "t=1" are saved as "SID=ab; t=1".
                int i = c.indexOf(';');
                sb.append(i < 0 ? c : c.substring(0, i));
            }
            // Replaces the whole saved value, so only the cookies from the latest response that
            // set any are kept.
            App.saveString("cookie", sb.toString());
        }
        return response;
    }
}
