package com.whr.lib.baseui.mvp;

// Stand-in for com.whr.lib.baseui's BaseMvpView: what every presenter may ask of its screen.
public interface BaseMvpView {
    void showLoadingDialog(String msg);

    void dismissLoadingDialog();
}
