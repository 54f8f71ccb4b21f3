/*
 * Implements the order-handling presenter by building each request, sending it through ApiHelper
 * wrapped in attchCall, and forwarding the RtCallback result to the matching view callback.
 * Parameters go into a string map that Gson turns into JSON, passed through
 * URLEncoderUtils.getEnCode before the API call. Finishing and returning an order show a loading
 * dialog that only onRtCommon dismisses; fetching detail and upload info show none.
 */
package com.nortazo.hipaike.ui.indextab.processorder;

import com.google.gson.Gson;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.api.RtCallback;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import java.util.HashMap;

public class ProcessOrderPrensenter extends ProcessOrderContract.Presenter{

    @Override
    void requestOssUploadInfo(String api,int type) {
        HashMap<String,String> paramsMap = new HashMap<>();
        // type becomes a string, so 2 is sent as {"type":"2"}, not as a number.
        paramsMap.put("type",String.valueOf(type));
        String jsonStr = new Gson().toJson(paramsMap);
        // Same upload-info request as the place-order presenter, reporting to this contract's
        // view.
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
    void requestOrderDetail(String api, String orderId) {
        HashMap<String,String> paramsMap = new HashMap<>();
        // A single-key map: orderId "15" yields {"orderId":"15"}.
        paramsMap.put("orderId",orderId);
        String jsonStr = new Gson().toJson(paramsMap);
        attchCall(ApiHelper.api().requestOrderDetail(api,URLEncoderUtils.getEnCode(jsonStr))).enqueue(new RtCallback<OrderDetailBean>() {
            @Override
            public void onRtResponse(OrderDetailBean detailBean) {
                view.requestOrderDetailSuccess(detailBean);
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
    void requestFinishOrder(String api,String orderId,String receiptRemark, String receiptPics) {
        // Shown before the request is built; closed only in this call's onRtCommon, never in the
        // success or failure branches.
        view.showLoadingDialog("请稍等..");
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("orderId",orderId);
        paramsMap.put("receiptRemark",receiptRemark);
        paramsMap.put("receiptPics",receiptPics);
        // The three values go out as JSON strings, ordered by HashMap iteration rather than by the
        // puts above.
        String jsonStr = new Gson().toJson(paramsMap);
        attchCall(ApiHelper.api().requestFinishOrder(api,URLEncoderUtils.getEnCode(jsonStr))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestFinishOrderSuccess(nullData);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestFinishOrderFailed(errmsg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    void requestReturnOrder(String api, String orderId, String reasonCode, String otherReason) {
        // Same loading-dialog pattern as requestFinishOrder, closed only in onRtCommon.
        view.showLoadingDialog("请稍等..");
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("orderId",orderId);
        paramsMap.put("reasonCode",reasonCode);
        paramsMap.put("otherReason",otherReason);
        String jsonStr = new Gson().toJson(paramsMap);
        // Returning an order calls requestBackOrder on the API; the reason code and free-text
        // otherReason travel together in one JSON body.
        attchCall(ApiHelper.api().requestBackOrder(api,URLEncoderUtils.getEnCode(jsonStr))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestReturnOrderSuccess(nullData);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestReturnOrderFailed(errmsg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });
    }
}
