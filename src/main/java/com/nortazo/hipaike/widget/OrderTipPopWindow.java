/*
 * Shows a centered new-order tip popup with one receipt button and dims the host activity with a
 * translucent overlay added to its decor view. show() displays the window and fades the overlay
 * in. Every dismissal, whatever its cause, goes through onDismiss, which removes the overlay and
 * calls the listener's onDisMissClick. The receipt button calls onPositiveClick but does not
 * dismiss the window. A listener must be set with setDialogClickListener before the button is
 * tapped or the window is dismissed, because both paths call it directly.
 */
package com.nortazo.hipaike.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortazo.hipaike.R;

/**
 * 描述：接单弹出的Dialog
 */

public class OrderTipPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    public interface onDialogClickListener {

        void onPositiveClick();

        void onDisMissClick();

    }

    private Activity mActivity;
    private Animation mBGInanim;
    private Animation mBGOutanim;
    /**
     * Full-screen overlay tinted black at alpha 0x66, about 40 percent; it is attached to the
     * decor view only while the popup is showing.
     */
    private FrameLayout mFramLayout;
    private onDialogClickListener dialogClickListener;
    private final LoadingButton mLbtnReceipt;
    private final TextView mTvOrderType;
    private final TextView mTvDesc;

    public OrderTipPopWindow(Activity activity,String orderType) {
        mFramLayout = new FrameLayout(activity);
        mActivity = activity;
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));
        setFocusable(true);
        //设置显示、隐藏的动画
        setAnimationStyle(R.style.anim_pop_ipad);
        // The popup's own background is fully transparent, so the only visible dimming comes from
        // mFramLayout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mBGInanim = new AlphaAnimation(0, 1);
        mBGInanim.setDuration(500);
        mBGOutanim = new AlphaAnimation(1, 0);
        mBGOutanim.setDuration(500);

        // 设置消失监听
        this.setOnDismissListener(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_tip, null);
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //View
        mTvOrderType = view.findViewById(R.id.tv_tip_desc);
        mLbtnReceipt = view.findViewById(R.id.lbtn_Receipt_Order);
        mLbtnReceipt.setOnClickListener(this);
        mTvDesc = view.findViewById(R.id.tv_tip_desc);
        mTvOrderType.setText("您的地区有新的"+orderType+"订单请快速接单");


        Spannable tipText = new SpannableString(mTvOrderType.getText().toString());
        // The prefix "您的地区有新的" is 7 characters, so span 7–11 covers the four characters of
        // orderType ("办理抵押" or "解除抵押"). A longer type is only partly highlighted.
        tipText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.index_tip_text)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setSpan(new StyleSpan(Typeface.BOLD), 7, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDesc.setText(tipText);

    }


    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public OrderTipPopWindow setDialogClickListener(onDialogClickListener listener) {
        this.dialogClickListener = listener;
        return this;
    }


    /**
     * The anchor only supplies the window token for showAtLocation; the window is placed at the
     * screen center.
     */
    public void show(View anchor) {
        this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        bgAlpha(0);
    }

    /**
     * 设置窗口背景 0-显示，1-消失
     */
    private void bgAlpha(int status) {
        // clearAnimation stops any fade still running from an earlier call. The null-parent check
        // keeps a second show from adding the overlay twice, which would throw. On hide, the
        // fade-out is set before removeView so the decor view can keep drawing the overlay as a
        // disappearing child until the animation ends.
        ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        mFramLayout.clearAnimation();
        if (status == 0) {
            if (mFramLayout.getParent() == null) {
                viewGroup.addView(mFramLayout);
            }
            mFramLayout.setAnimation(mBGInanim);

        } else {
            mFramLayout.setAnimation(mBGOutanim);
            if (mFramLayout.getParent() == viewGroup) {
                viewGroup.removeView(mFramLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLbtnReceipt) {
            dialogClickListener.onPositiveClick();
        }

    }

    /**
     * Runs on any dismissal, including the caller's own dismiss() after a positive click, so in
     * that case onDisMissClick follows onPositiveClick.
     */
    @Override
    public void onDismiss() {
        bgAlpha(1);
        dialogClickListener.onDisMissClick();
    }

}
