/*
 * Concrete presenter that inherits everything and adds no behavior of its own.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.receipt;

public class ReceiptPresenter extends ReceiptContract.Presenter{}
