/*
 * Declares the empty view and presenter types that link DispatchFragment to DispatchPresenter.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.dispatch;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface DispatchContract {
    interface View extends BaseMvpView {
    }

    abstract class Presenter extends BaseMvpPresenter<View> {

    }
}
