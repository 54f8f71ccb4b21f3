/*
 * Implements the change-order presenter. Each request puts its arguments into a string map, turns
 * the map into JSON with Gson, encodes that JSON with URLEncoderUtils.getEnCode, and passes it
 * with the endpoint name to an ApiHelper call that is wrapped by attchCall and then enqueued. Each
 * RtCallback forwards either the parsed bean or the error message to the matching view method.
 * Only the change-order submission shows a loading dialog, which it dismisses in its onRtCommon
 * callback.
 */
package com.nortazo.hipaike.ui.indextab.changrorder;

import com.google.gson.Gson;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.api.RtCallback;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import java.util.HashMap;

public class ChangePresenter extends ChangeContract.Presenter {

    @Override
    void requestOrderDetail(String api, String orderId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        // For example, orderId "42" becomes {"orderId":"42"} before encoding.
        String str = new Gson().toJson(hashMap);
        String  changeStr = URLEncoderUtils.getEnCode(str);
        attchCall(ApiHelper.api().requestOrderDetail(api, changeStr)).enqueue(new RtCallback<OrderDetailBean>() {
            @Override
            public void onRtResponse(OrderDetailBean bean) {
                view.requestOrderDetailSuccess(bean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestOrderDetailFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestOssUploadInfo(String api, int type) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The int becomes a string so the map stays String-valued; for example, type 2 is written
        // as {"type":"2"}.
        hashMap.put("type", String.valueOf(type));
        String str = new Gson().toJson(hashMap);
        String changeStr = URLEncoderUtils.getEnCode(str);
        attchCall(ApiHelper.api().requestAliOssUploadInfo(api, changeStr)).enqueue(new RtCallback<OssAliBean>() {
            @Override
            public void onRtResponse(OssAliBean bean) {
                view.requestOssInfoSuccess(bean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestOssInfoFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestChangeOrder(String api, String orderId, String type, String name, String plateNumber,
                            String address, String remark, String pics) {
        // The two request methods above show no dialog, so this one is the only one paired with
        // dismissLoadingDialog below.
        view.showLoadingDialog("提交中..");
        // HashMap does not keep insertion order, so the order of fields in the JSON is not fixed.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("name", name);
        hashMap.put("plateNumber", plateNumber);
        hashMap.put("address", address);
        hashMap.put("orderId", orderId);
        // The parameters named remark and pics are sent under the keys sendRemark and sendPics.
        hashMap.put("sendRemark", remark);
        hashMap.put("sendPics", pics);
        String str = new Gson().toJson(hashMap);
        String changeStr = URLEncoderUtils.getEnCode(str);
        attchCall(ApiHelper.api().requestChangeOrder(api, changeStr)).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData bean) {
                view.requestUpdateSuccess(bean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestUpdateFailed(errmsg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });
    }
}
