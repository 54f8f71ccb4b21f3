/*
 * Defines the order-list exchange: requestOrderList takes an endpoint, page number, page size and
 * status text, and the view's success or failure callback receives the answer.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.listchild;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.nortazo.hipaike.bean.OrderListBean;

public interface OrderChildContract {
    interface View extends BaseMvpView{

        void requestOrderListSuccess(OrderListBean orderListBean);

        void requestOrderListFailed(String errMsg);
    }

    abstract  class  Presenter extends BaseMvpPresenter<View>{
        abstract void requestOrderList(String api,int pageNum,int pageSize,String status);
    }


}
