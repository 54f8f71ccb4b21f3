/*
 * Presenter for DispatchFragment; it adds nothing to the contract's presenter.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.dispatch;

public class DispatchPresenter extends DispatchContract.Presenter {

}
