/*
 * Pairs the login screen's callbacks with the presenter's requests. requestMsgCode answers with
 * requestMsgCodeSuccess or requestMsgCodeFailed, and loginPhone answers with loginSuccess or
 * loginFailed. The presenter methods are package-private, so only classes in this package can call
 * them.
 */
package com.nortazo.hipaike.ui.indextab.login;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.nortazo.hipaike.bean.LoginBean;
import com.nortazo.hipaike.bean.MsgCodeBean;

public interface LoginContract {
    interface View extends BaseMvpView {
        void requestMsgCodeSuccess(MsgCodeBean msgCodeBean);

        void requestMsgCodeFailed(String errMsg);

        void loginSuccess(LoginBean loginBean);

        void loginFailed(String errMsg);

    }

    abstract class Presenter extends BaseMvpPresenter<View> {

        abstract void requestMsgCode(String api, String telephone);

        abstract void loginPhone(String api, String telephone, String msgCode);

    }

}
