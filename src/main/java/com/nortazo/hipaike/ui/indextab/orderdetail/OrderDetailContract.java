/*
 * Defines the order-detail MVP pair. The Presenter takes a request method constant and an order id
 * for each of four operations: load detail, take the order, confirm back and cancel. The View has
 * a success and a failed callback for each operation. Success carries the parsed bean and failure
 * carries a message string.
 */
package com.nortazo.hipaike.ui.indextab.orderdetail;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;

public interface OrderDetailContract {
    interface View extends BaseMvpView {

        void requestOrderDetailSuccess(OrderDetailBean bean);

        void requestOrderDetailFailed(String msg);

        void requestReceiptSuccesss(NullData bean);

        void requestReceiptFailed(String msg);

        void requestConfimBackSuccess(NullData bean);

        void requestConfimBackFailed(String msg);

        void requestCancelOrderSuccess(NullData bean);

        void requestCancelOrderFailed(String msg);
    }

    /**
     * The abstract methods have package access, so a presenter that implements them must sit in
     * this package.
     */
    abstract class Presenter extends BaseMvpPresenter<OrderDetailContract.View> {
        abstract void requestOrderDetail(String method, String orderId);

        abstract void requestReceiptOrder(String method, String orderId);

        abstract void requestConfimBack(String method, String orderId);

        abstract void requestCancelOrder(String method, String orderId);
    }
}
