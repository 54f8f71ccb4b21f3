/*
 * Pairs an empty view interface with an empty presenter, adding nothing beyond the base MVP types.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.receipt;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface ReceiptContract{
    interface View extends BaseMvpView{}
    abstract class Presenter extends BaseMvpPresenter<View>{}
}
