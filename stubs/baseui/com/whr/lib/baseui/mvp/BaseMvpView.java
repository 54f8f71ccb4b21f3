// Stand-in for com.whr.lib.baseui's BaseMvpView: what every presenter may ask of its screen.
package com.whr.lib.baseui.mvp;

public interface BaseMvpView {
    void showLoadingDialog(String msg);

    void dismissLoadingDialog();
}
