/*
 * Pairs the main screen's view with its presenter. Each Presenter request reports back through one
 * success and one failure callback on View, carrying either a parsed bean or an error message
 * string.
 */
package com.nortazo.hipaike.ui.main;

import android.app.Activity;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderListBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.bean.UserInfoBean;

public interface MainContract {

    interface View extends BaseMvpView{

       /**
        * Receives the requestCode given to requestReadSDCard, so the caller can tell which action
        * asked for storage access.
        */
       void requestReadSDCardSuccess(int requestCode);

       void requestReadSDCardError(String msg, int requestCode);

       void requestOssAliSuccess(OssAliBean ossAliBean);

       void requestOssAliFailed(String errmsg);

       void requestReceiptSuccesss(NullData nullData);

       void requestReceiptFailed(String errmsg);

       void requestOrderListFailed(String errmsg);

       void requestOrderListSuccess(OrderListBean orderListBean);

       void requestUploadAcatarFailed(String errmsg);

       void requestUploadAvatarSuccess(NullData nullData);

       void requestLogOutFailed(String errmsg);

       void requestLogOutSuccess(NullData nullData);

       void requestUserCenterFailed(String errmsg);

       void requestUserCenterSuccess(UserInfoBean userInfoBean);

    }

    /**
     * The request methods are package-private and abstract, so their implementations have to live
     * in this package.
     */
    abstract class Presenter extends BaseMvpPresenter<View>{
        abstract void requestReadSDCard(Activity activity, int requestCode);

        abstract void requestOssAli(String api, int type);

        abstract void requestReceiptOrder(String api,String orderId);

        abstract void requestIndexOrderList(String api,int pageNum, int pageSize);

        abstract void requestUploadAvatar(String api, String icon);

        abstract void requestUserInfo(String api);

        abstract void reuqestLogout(String api);

    }

}
