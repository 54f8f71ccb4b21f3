/*
 * Sends the two login requests and reports the results to the view. Each method shows a loading
 * dialog and builds a JSON object from its arguments with Gson. It encodes that JSON with
 * URLEncoderUtils.getEnCode and enqueues the ApiHelper call after registering it through
 * attchCall. Each callback checks view for null and does nothing when it is null.
 */
package com.nortazo.hipaike.ui.indextab.login;

import com.google.gson.Gson;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.api.RtCallback;
import com.nortazo.hipaike.bean.LoginBean;
import com.nortazo.hipaike.bean.MsgCodeBean;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import java.util.HashMap;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    void requestMsgCode(String api, String telephone) {

        // view is used here without a null check, so this must run while a view is set, as it does
        // from onViewClicked.
        view.showLoadingDialog("发送中...");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", telephone);

        // For example, telephone "123" gives {"mobile":"123"} before encoding.
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestPhoneCode(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<MsgCodeBean>() {
                    @Override
                    public void onRtResponse(MsgCodeBean msgCodeBean) {

                        if (view != null) {
                            view.requestMsgCodeSuccess(msgCodeBean);
                        }

                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestMsgCodeFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {
                        // Closes the dialog shown at the start of this request.
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    void loginPhone(String api, String telephone, String msgCode) {
        view.showLoadingDialog("登录中...");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", telephone);
        // Under the key validCode the code is sent as typed after trimming.
        map.put("validCode", msgCode);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestPhoneLogin(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<LoginBean>() {
                    @Override
                    public void onRtResponse(LoginBean loginBean) {
                        if (view != null) {
                            view.loginSuccess(loginBean);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.loginFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }
                });
    }
}
