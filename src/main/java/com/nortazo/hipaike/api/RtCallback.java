/*
 * Turns Retrofit callbacks for Result<T> answers into three hooks that subclasses implement.
 * onResponse picks exactly one outcome from the HTTP status and the success and stop flags, and
 * onFailure covers transport errors. Both then call onRtCommon unless the call was cancelled.
 */
package com.nortazo.hipaike.api;

import com.nortazo.hipaike.bean.DataBean;
import com.nortazo.hipaike.bean.Result;
import com.nortazo.hipaike.event.LoginOverDue;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps Result: success -> onRtResponse(data), otherwise onRtFailure(msg); stop posts
 * LoginOverDue instead. onRtCommon follows either. A cancelled call calls nothing.
 */
public abstract class RtCallback<T> implements Callback<Result<T>> {

    public abstract void onRtResponse(T t);

    public abstract void onRtFailure(String errmsg);

    public abstract void onRtCommon();

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        if (call.isCanceled()) {
            return;
        }
        // Retrofit leaves the body null for non-2xx responses, so the status check comes first and
        // reports the code; for example, a 502 gives the 服务器异常(502) message.
        Result<T> result = response.body();
        DataBean<T> data = result == null ? null : result.response;
        if (!response.isSuccessful()) {
            onRtFailure("服务器异常(" + response.code() + "),请稍后重试");
        } else if (data == null) {
            onRtFailure("服务器返回数据异常");
        } else if (data.success) {
            onRtResponse(data.data);
        } else if (data.stop) {
            // 登录过期
            EventBus.getDefault().post(new LoginOverDue());
        } else {
            // Reached when neither flag is set; a null msg falls back to the generic 请求失败 text.
            onRtFailure(data.msg == null ? "请求失败" : data.msg);
        }
        onRtCommon();
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        // Every transport error, such as a timeout or no connection, maps to the same network
        // message; the Throwable is not inspected.
        onRtFailure("网络连接失败,请检查网络");
        onRtCommon();
    }
}
