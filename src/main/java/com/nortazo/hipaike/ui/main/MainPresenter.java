/*
 * Carries out the main screen's network and permission requests and relays each outcome to the
 * attached view. Most requests put their parameters in a HashMap, serialise it to JSON with Gson,
 * URL-encode that JSON and pass it to the matching ApiHelper call along with the endpoint path in
 * api. The call is registered through attchCall and enqueued with an RtCallback: onRtResponse
 * forwards the parsed bean to the view's success method, and onRtFailure forwards the error text
 * to its failure method. Only the order-grab request shows a loading dialog, and it closes that
 * dialog in onRtCommon.
 */
package com.nortazo.hipaike.ui.main;

import android.Manifest;
import android.app.Activity;

import com.google.gson.Gson;
import com.whr.lib.baseui.utils.PUtils;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.api.RtCallback;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderListBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.bean.UserInfoBean;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import java.util.HashMap;

public class MainPresenter extends MainContract.Presenter {

    @Override
    void requestOssAli(String api, int type) {
        // Values are stored as strings, so type 2 serialises to {"type":"2"} and is encoded to
        // %7B%22type%22%3A%222%22%7D before sending.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestAliOssUploadInfo(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<OssAliBean>() {
                    @Override
                    public void onRtResponse(OssAliBean ossAliBean) {
                        view.requestOssAliSuccess(ossAliBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestOssAliFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestReadSDCard(Activity activity, int requestCode) {
        // Both storage permissions are requested in one batch, and both outcomes echo requestCode
        // back. On denial the view's message argument is the name of the denied permission, not a
        // readable error.
        PUtils.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new PUtils.PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        view.requestReadSDCardSuccess(requestCode);
                    }

                    @Override
                    public void onDenied(String permission) {
                        view.requestReadSDCardError(permission, requestCode);
                    }
                });
    }

    @Override
    void requestReceiptOrder(String api, String orderId) {

        // Shown before the call is queued and dismissed only in onRtCommon, so that hook must keep
        // calling dismissLoadingDialog.
        view.showLoadingDialog("努力抢单中..");
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestReceiptOrder(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData nullData) {
                        view.requestReceiptSuccesss(nullData);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestReceiptFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {
                        view.dismissLoadingDialog();
                    }
                });

    }

    @Override
    void requestIndexOrderList(String api, int pageNum, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        // Both paging values go into the JSON as strings; for example, pageNum 1 and pageSize 20
        // become "1" and "20". No range check is done here.
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestOrderList(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<OrderListBean>() {
                    @Override
                    public void onRtResponse(OrderListBean orderListBean) {
                        view.requestOrderListSuccess(orderListBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestOrderListFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestUploadAvatar(String api, String icon) {
        HashMap<String, String> map = new HashMap<>();
        // The icon value is sent as given. Gson escapes quotes inside it when building the JSON,
        // and URLEncoder then encodes any non-ASCII characters.
        map.put("icon", icon);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestCommitAvatar(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData nullData) {
                        view.requestUploadAvatarSuccess(nullData);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestUploadAcatarFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestUserInfo(String api) {
        // No form body is built; only the endpoint path is passed.
        attchCall(ApiHelper.api().requestUserInfo(api))
                .enqueue(new RtCallback<UserInfoBean>() {
                    @Override
                    public void onRtResponse(UserInfoBean userInfoBean) {
                        view.requestUserCenterSuccess(userInfoBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestUserCenterFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    /**
     * Changes no local state; the view's callbacks receive the result.
     */
    @Override
    void reuqestLogout(String api) {
        attchCall(ApiHelper.api().requestLogOut(api))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData nullData) {
                        view.requestLogOutSuccess(nullData);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestLogOutFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
