/*
 * Handles push-service broadcasts by switching on the intent action. A registration broadcast
 * stores its id in the static regId, and a custom message is only logged. A received notification
 * has its extra JSON turned into a NewOrder that is posted on EventBus. A tapped notification
 * opens MainActivity with the same extras. Every branch runs inside one try block, so any
 * exception, including one from a missing extras bundle, is printed and the broadcast is dropped.
 */
package com.nortazo.hipaike.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.whr.lib.baseui.utils.LogUtils;
import com.nortazo.hipaike.event.NewOrder;
import com.nortazo.hipaike.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "Hi!派客";
    /**
     * Latest registration id, replaced on each registration broadcast and null until the first one
     * arrives; being static, it is shared by every receiver instance and can be read without one.
     */
    public static String regId;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息(内容为): " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String extra_json = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(extra_json)) {
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知附加字段" + extra_json);
                }
                // Runs even when the extra is empty or missing: a JSONException is caught inside
                // processMessage, and any other exception falls through to the catch below.
                processMessage(context, extra_json,notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                // NEW_TASK is needed to start an activity from a receiver's non-activity context;
                // CLEAR_TOP brings an existing MainActivity forward by finishing the activities
                // above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the extra to be a JSON object with a data field. getString also returns a nested
     * object as its JSON text, so data may be a string or an object for Gson to map to NewOrder.
     * The notification id is stored on the order before posting, so subscribers receive it
     * together with the order.
     */
    private void processMessage(Context context, String s,int notifactionId) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String data = jsonObject.getString("data");
            NewOrder newOrder = new Gson().fromJson(data, NewOrder.class);
            newOrder.setNotifactionId(notifactionId);
            LogUtils.e(newOrder.toString());
            EventBus.getDefault().post(newOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "收到了自定义消息--------->:message：" + message);
        Log.d(TAG, "收到了自定义消息@@消息extra是extras：" + extras);
    }
}
