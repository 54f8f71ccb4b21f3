/*
 * Defines the view callbacks and presenter requests for handling one existing order: loading its
 * detail, getting upload credentials, finishing it with a remark and pictures, or returning it
 * with a reason code and optional explanation. Every request has a success and a failure callback,
 * the failures carrying an error message.
 */
package com.nortazo.hipaike.ui.indextab.processorder;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.bean.OssAliBean;

public interface ProcessOrderContract {
    interface View extends BaseMvpView{
        void requestOrderDetailSuccess(OrderDetailBean detailBean);

        void requestOrderDetailFailed(String errmsg);

        void requestOssInfoSuccess(OssAliBean aliBean);

        void requestOssInfoFailed(String errmsg);

        void requestFinishOrderSuccess(NullData nullData);
        void requestFinishOrderFailed(String errmsg);

        void requestReturnOrderSuccess(NullData nullData);
        void requestReturnOrderFailed(String errmsg);
    }

    /**
     * Methods are package-private abstract, so implementations must sit in this package.
     */
    abstract class Presenter extends BaseMvpPresenter<View>{
        abstract void requestOrderDetail(String api,String orderId);
        abstract void requestOssUploadInfo(String api,int type);
        //收货备注，上传凭证
        abstract void requestFinishOrder(String api,String orderId,String receiptRemark,String receiptPics);
        //订单id，退件原因编码，其它原因说明
        abstract void requestReturnOrder(String api,String orderId,String reasonCode,String otherReason);
    }
}
