/*
 * Shows toasts with custom inflated layouts instead of the default toast view. The plain and
 * save-image variants inflate with the application context from Utils.getApp(), so they need no
 * caller context and accept a short or long duration. showSuccess and showFailed use the caller's
 * context and are always short. Every variant uses centre gravity; the application-context ones
 * add a y offset of 70 pixels.
 */
package com.nortazo.hipaike.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.nortazo.hipaike.R;

public class BigToastUtil {



    /**
     * Short-duration entry point; showLong differs only in passing LENGTH_LONG.
     */
    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        Context context = Utils.getApp();

        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView title = view.findViewById(R.id.toast_tv);
        title.setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }


    /**
     * 成功 提示成功的toast
     */
    public static void showSuccess(Context context,String msg){
        // Inflates through the given context, so the layout picks up that context's theme rather
        // than the application's.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_center_success, null);
        TextView textView = layout.findViewById(R.id.toast_msg);
        textView.setText(msg);
        Log.i("BigToastUtil", "Toast start...");
        // 创建Toast
        Toast toast = new Toast(context);
//设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);
//设置显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }


    /**
     * 失败 提示失败的toast
     */
    public static void showFailed(Context context, String msg) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_center_failed, null);
        TextView textView = layout.findViewById(R.id.toast_msg);
        textView.setText(msg);
        Log.i("BigToastUtil", "Toast start...");
        // 创建Toast
        Toast toast = new Toast(context);
//设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);
//设置显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    public static void showSaveImgSuccessShort(String msg) {
        showSaveImgSuccess(msg, Toast.LENGTH_SHORT);
    }

    public static void showSaveImgSuccessLong(String msg) {
        showSaveImgSuccess(msg, Toast.LENGTH_LONG);
    }

    private static void showSaveImgSuccess(String msg, int duration) {
        Context context = Utils.getApp();

        View view = LayoutInflater.from(context).inflate(R.layout.toast_save_img, null);
        TextView title = view.findViewById(R.id.tv_toast);
        // A null or empty message keeps whatever text toast_save_img defines for tv_toast.
        if (!TextUtils.isEmpty(msg)) {
            title.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
