/*
 * Sends the order detail screen's network requests and reports each outcome back to the view.
 * Every method builds a one-entry map holding the order id and turns it into JSON with Gson. It
 * encodes that string with URLEncoderUtils and enqueues the call through ApiHelper, wrapped by
 * attchCall. The callbacks pass the result or the failure message to the matching view method. The
 * three action requests also show a loading dialog before sending and dismiss it in the common
 * callback.
 */
package com.nortazo.hipaike.ui.indextab.orderdetail;

import com.google.gson.Gson;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.api.RtCallback;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import java.util.HashMap;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {

    @Override
    void requestOrderDetail(String method, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Example: an orderId of "42" gives {"orderId":"42"}, which is encoded and then sent
        // together with the method name.
        String str = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestOrderDetail(method, URLEncoderUtils.getEnCode(str))).enqueue(new RtCallback<OrderDetailBean>() {
            @Override
            public void onRtResponse(OrderDetailBean bean) {
                view.requestOrderDetailSuccess(bean);
            }

            @Override
            public void onRtFailure(String msg) {
                view.requestOrderDetailFailed(msg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestReceiptOrder(String method, String orderId) {
        // Shown before the call is queued so it stays up while the request runs; onRtCommon takes
        // it down.
        view.showLoadingDialog("努力抢单中..");
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        String str = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestReceiptOrder(method, URLEncoderUtils.getEnCode(str))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestReceiptSuccesss(nullData);
            }

            @Override
            public void onRtFailure(String msg) {
                view.requestReceiptFailed(msg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });

    }

    @Override
    void requestConfimBack(String method, String orderId) {
        // Follows the same dialog, request and callback steps as requestReceiptOrder, with its own
        // API call and view callbacks.
        view.showLoadingDialog("请稍等..");
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        String str = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestConfimBackOrder(URLconstant.CONFIMBACKORDER, URLEncoderUtils.getEnCode(str))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestConfimBackSuccess(nullData);
            }

            @Override
            public void onRtFailure(String msg) {
                view.requestConfimBackFailed(msg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    void requestCancelOrder(String method, String orderId) {
        // Cancelling uses the same dialog, request and callback steps as the other actions.
        view.showLoadingDialog("取消中..");
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        String str = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestCancelOrder(method, URLEncoderUtils.getEnCode(str))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestCancelOrderSuccess(nullData);
            }

            @Override
            public void onRtFailure(String msg) {
                view.requestCancelOrderFailed(msg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });
    }
}
