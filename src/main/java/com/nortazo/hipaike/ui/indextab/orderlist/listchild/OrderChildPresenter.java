/*
 * Turns one page request into one network call. pageNum, pageSize and status go into a map, Gson
 * writes the map as JSON, and URLEncoderUtils.getEnCode encodes it. ApiHelper's requestOrderList
 * then sends it to the given endpoint, and attchCall wraps the call before it is queued.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.listchild;

import com.google.gson.Gson;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.api.RtCallback;
import com.nortazo.hipaike.bean.OrderListBean;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import java.util.HashMap;

public class OrderChildPresenter extends OrderChildContract.Presenter {
    @Override
    void requestOrderList(String api, final int pageNum, final int pageSize, String status) {
        HashMap<String,String> map = new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        map.put("status",status);

        String formString = new Gson().toJson(map);

        attchCall(ApiHelper.api().requestOrderList(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<OrderListBean>() {
            @Override
            public void onRtResponse(OrderListBean orderListBean) {
                // The view may have been detached while the call was pending, so each callback
                // checks it first.
                if(view!=null){
                    view.requestOrderListSuccess(orderListBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if(view!=null){
                    view.requestOrderListFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {
            }
        });
    }

}
