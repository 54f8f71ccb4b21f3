// Stand-in for com.whr.lib.baseui's BaseMvpActivity: makes P from the type argument, attaches the
// activity as its view before initView and detaches it in onDestroy.
package com.whr.lib.baseui.activity;

import android.os.Bundle;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseActivity {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type t = getClass().getGenericSuperclass();
        while (!(t instanceof ParameterizedType) || ((ParameterizedType) t).getRawType() != BaseMvpActivity.class) {
            Class<?> c = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
            t = c.getGenericSuperclass();
        }
        try {
            Class<?> pc = (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            Constructor<?> ctor = pc.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (P) ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter", e);
        }
    }
}
