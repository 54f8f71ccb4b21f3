/*
 * Declares the contract between the change-order presenter and its view: the abstract Presenter
 * issues three requests (order detail, OSS upload info and order change), and the View gets one
 * success and one failure callback per request, where failures receive only an error message
 * string.
 */
package com.nortazo.hipaike.ui.indextab.changrorder;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.bean.OssAliBean;

public interface ChangeContract {

    /**
     * The abstract methods are package-private, so only a subclass in this package can implement
     * them.
     */
    abstract class Presenter extends BaseMvpPresenter<View>{

        abstract void requestOrderDetail(String api, String orderId);

        abstract void requestOssUploadInfo(String api, int type);

        abstract void requestChangeOrder(String api, String orderId, String type, String name, String plateNumber,
                                         String address, String sendRemark, String sendPics);
    }

    interface View extends BaseMvpView {

        void requestOrderDetailSuccess(OrderDetailBean detailBean);

        void requestOrderDetailFailed(String errmsg);


        void requestOssInfoSuccess(OssAliBean ossAliBean);

        void requestOssInfoFailed(String errmsg);

        void requestUpdateSuccess(NullData bean);

        void requestUpdateFailed(String errmsg);
    }

}
