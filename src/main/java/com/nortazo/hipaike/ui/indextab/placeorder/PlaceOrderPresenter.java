/*
 * Turns the three contract requests into network calls through ApiHelper, each wrapped by
 * attchCall and enqueued with an RtCallback that forwards the parsed bean or the error message to
 * the matching view method. Requests with parameters put them in a string map, serialize it to
 * JSON with Gson and pass it through URLEncoderUtils.getEnCode before it reaches the API method.
 * Only order submission shows a loading dialog.
 */
package com.nortazo.hipaike.ui.indextab.placeorder;

import com.google.gson.Gson;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.api.RtCallback;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderBaseInfo;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import java.util.HashMap;

public class PlaceOrderPresenter extends PlaceOrderContract.Presenter {

    @Override
    void requestBaseInfo(String api) {
        // Takes no parameters beyond the endpoint; no loading dialog is shown and onRtCommon does
        // nothing.
        attchCall(ApiHelper.api().requestOrderBaseInfo(api)).enqueue(new RtCallback<OrderBaseInfo>() {
            @Override
            public void onRtResponse(OrderBaseInfo orderBaseInfo) {
                view.requestBaseInfoSuccess(orderBaseInfo);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestBaseInfoFailed(errmsg);
            }

            @Override
            public void onRtCommon() {
            }
        });
    }

    @Override
    void requestOssUploadInfo(String api,int type) {
        HashMap<String,String> paramsMap = new HashMap<>();
        // The int is stored as a string, so type 3 serializes as {"type":"3"} rather than as a
        // JSON number.
        paramsMap.put("type",String.valueOf(type));
        String jsonStr = new Gson().toJson(paramsMap);
        attchCall(ApiHelper.api().requestAliOssUploadInfo(api,URLEncoderUtils.getEnCode(jsonStr))).enqueue(new RtCallback<OssAliBean>() {
            @Override
            public void onRtResponse(OssAliBean ossAliBean) {
                view.requestOssInfoSuccess(ossAliBean);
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
    void requestPlaceOrder(String api, String type, String name, String plateNumber, String address, String lon, String lat, String locationAddress, String sendRemark, String platform, String sendPics) {
        // The dialog opened here is closed only in onRtCommon below, not in the success or failure
        // branches.
        view.showLoadingDialog("提交中..");
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("type",type);
        paramsMap.put("name",name);
        paramsMap.put("plateNumber",plateNumber);
        paramsMap.put("address",address);
        paramsMap.put("lon",lon);
        paramsMap.put("lat",lat);
        paramsMap.put("locationAddress",locationAddress);
        paramsMap.put("sendRemark",sendRemark);
        paramsMap.put("platform",platform);
        paramsMap.put("sendPics",sendPics);
        // Key order in the JSON follows HashMap iteration, not the put order above, and every
        // value is sent as a JSON string.
        String jsonStr = new Gson().toJson(paramsMap);
        attchCall(ApiHelper.api().requestCommitOrder(api,URLEncoderUtils.getEnCode(jsonStr))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestPlaceSuccess(nullData);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestPlaceFailed(errmsg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });

    }
}
