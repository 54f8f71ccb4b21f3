// Stand-in for com.whr.lib.baseui's BaseMvpPresenter: holds the view and the calls made for it;
// detaching cancels those calls and clears the view.
package com.whr.lib.baseui.mvp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseMvpPresenter<V extends BaseMvpView> {
    protected V view;
    private final List<Call<?>> mCalls = new ArrayList<>();

    public void attachView(V v) {
        view = v;
    }

    public void detachView() {
        for (Call<?> call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
        view = null;
    }

    public <T> Call<T> attchCall(Call<T> call) {
        mCalls.add(call);
        return call;
    }
}
