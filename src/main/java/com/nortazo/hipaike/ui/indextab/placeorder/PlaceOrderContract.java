/*
 * Defines the callbacks a form screen receives and the three requests its presenter must make:
 * base info, upload credentials and order submission. Each request has a success callback carrying
 * its parsed bean and a failure callback carrying an error message.
 */
package com.nortazo.hipaike.ui.indextab.placeorder;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderBaseInfo;
import com.nortazo.hipaike.bean.OssAliBean;

public interface PlaceOrderContract {
    interface View extends BaseMvpView{
        void requestBaseInfoSuccess(OrderBaseInfo infoBean);
        void requestBaseInfoFailed(String errmsg);

        void requestOssInfoSuccess(OssAliBean aliBean);
        void requestOssInfoFailed(String errmsg);

        void requestPlaceSuccess(NullData nullData);
        void requestPlaceFailed(String errmsg);
    }
    abstract class Presenter extends BaseMvpPresenter<PlaceOrderContract.View>{
        /**
         * Presenter methods are package-private, so only classes in this package can call or
         * implement them.
         */
        abstract void requestOssUploadInfo(String api,int type);
        abstract void requestBaseInfo(String api);
        //业务类型，车主名称，车牌号，收货地址，收货地址对应经度，收货地址对应的纬度，定位地址，送货备注，业务平台，上传凭证
        abstract void requestPlaceOrder(String api,String type,String name,String plateNumber,
                                        String address,String lon,String lat,String locationAddress,String sendRemark,
                                        String platform,String sendPics);
    }
}
