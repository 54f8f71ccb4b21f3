/*
 * Shows a centered popup for rejecting an order and dims the host activity with a translucent
 * overlay added to its decor view. Tapping the reason row toggles a RecyclerView of key/value
 * reasons. Picking a reason writes its value into the reason text, hides the list, and shows a
 * remarks field only for key "99". Sure and Cancel only notify the listener, which must be set
 * before either is tapped or the window is dismissed; the caller then reads getReasonKey and
 * getResonRemark.
 */
package com.nortazo.hipaike.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.ui.indextab.processorder.ReasonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：拒单Dialog
 */

public class ReturnOrderPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener, BaseRvAdapter.OnItemClickListener {
    public interface onDialogClickListener {

        void onPositiveClick();

        void onDisMissClick();

    }

    private Activity mActivity;
    private Animation mBGInanim;
    private Animation mBGOutanim;
    private FrameLayout mFramLayout;
    private onDialogClickListener dialogClickListener;

    private final RecyclerView recyclerView;
    private ReasonAdapter reasonAdapter;
    private final LinearLayout mLlRetrunReason;
    private final TextView mTvReason;
    private final ClearableEditText mCledtReason;
    private final LoadingButton mLbtnCancle;
    private final LoadingButton mLbtnSure;
    private final LinearLayout llRemarks;
    /**
     * Replaced in the constructor by the caller's list, which is the same reference given to the
     * adapter; getReasonKey searches it.
     */
    private List<OrderDetailBean.ReasonEnmBean> reasonEnmBeanList = new ArrayList<>();
    /**
     * Records whether the reason list is expanded; it starts false, so the first tap on the reason
     * row makes the list visible.
     */
    private boolean isShow;
    /**
     * Set on each item click; getReasonKey declares its own local of the same name and derives the
     * key from the displayed text instead.
     */
    private String reasonCode;

    public ReturnOrderPopupWindow(Activity activity, List<OrderDetailBean.ReasonEnmBean> reasonEnmBeanList) {
        mFramLayout = new FrameLayout(activity);
        mActivity = activity;
        this.reasonEnmBeanList = reasonEnmBeanList;
        isShow = false;
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));
        setFocusable(true);
        //设置显示、隐藏的动画
        setAnimationStyle(R.style.anim_pop_ipad);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mBGInanim = new AlphaAnimation(0, 1);
        mBGInanim.setDuration(500);
        mBGOutanim = new AlphaAnimation(1, 0);
        mBGOutanim.setDuration(500);

        // 设置消失监听
        this.setOnDismissListener(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_return_order, null);
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        //View
        recyclerView = view.findViewById(R.id.recyclerView);
        reasonAdapter = new ReasonAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        reasonAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(reasonAdapter);
        reasonAdapter.setData(reasonEnmBeanList);

        llRemarks = view.findViewById(R.id.ll_remarks);
        mLlRetrunReason = view.findViewById(R.id.ll_return_reason);
        mTvReason = view.findViewById(R.id.tv_return_reason);
        mCledtReason = view.findViewById(R.id.cledt_reason);
        mLbtnCancle = view.findViewById(R.id.lbtn_cancel);
        mLbtnSure = view.findViewById(R.id.lbtn_sure);
        mLlRetrunReason.setOnClickListener(this);
        mLbtnCancle.setOnClickListener(this);
        mLbtnSure.setOnClickListener(this);
    }


    public ReturnOrderPopupWindow setDialogClickListener(onDialogClickListener listener) {
        this.dialogClickListener = listener;
        return this;
    }


    @Override
    public void onItemClick(View itemView, int position) {
        mTvReason.setText(reasonAdapter.getData().get(position).getValue());
        // INVISIBLE keeps the list's space in the layout, unlike the GONE used when the reason row
        // collapses it.
        recyclerView.setVisibility(View.INVISIBLE);
        // 列表已隐藏，下次点击原因栏时重新展开
        isShow = false;
        // Example: a reason with key "99" makes the remarks row visible; any other key, such as
        // "1", makes it INVISIBLE, so its space stays reserved.
        if (reasonAdapter.getData().get(position).getKey().equals("99")) {
            llRemarks.setVisibility(View.VISIBLE);
        } else {
            llRemarks.setVisibility(View.INVISIBLE);
        }
        reasonCode = reasonAdapter.getData().get(position).getKey();

    }


    public void show(View anchor) {
        this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        bgAlpha(0);
    }

    /**
     * 设置窗口背景 0-显示，1-消失
     */
    private void bgAlpha(int status) {
        // clearAnimation stops any fade still running. The overlay is added only when it has no
        // parent, because adding it twice would throw. The fade-out is set before removeView so
        // the decor view can keep drawing the overlay until the fade ends.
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
        // Neither button dismisses the window. Cancel calls onDisMissClick directly, so if the
        // caller then dismisses, onDismiss calls it a second time.
        if (v == mLbtnSure) {
            dialogClickListener.onPositiveClick();
        } else if (v == mLbtnCancle) {
            dialogClickListener.onDisMissClick();
        } else if (v == mLlRetrunReason) {
            // Collapsing uses GONE, so the list gives up its space; isShow is the only record of
            // this state, and onItemClick also resets it.
            if (!isShow) {
                isShow = true;
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                isShow = false;
                recyclerView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDismiss() {
        bgAlpha(1);
        dialogClickListener.onDisMissClick();
    }

    public String getResonRemark() {
        // Returns the trimmed remarks text whether or not the remarks row is visible.
        return mCledtReason.getText().toString().trim();
    }

    public String getReasonKey() {
        // Matches the trimmed reason text on screen against each value and returns that entry's
        // key. The loop does not stop early, so with duplicate values the last match wins. If
        // nothing was chosen or nothing matches, the result stays "-1". Example: entries (1, Late)
        // and (99, Other) with "Other" shown give "99".
        String selectReason = mTvReason.getText().toString().trim();
        String reasonCode = "-1";
        for (int i = 0; i < reasonEnmBeanList.size(); i++) {
            if (reasonEnmBeanList.get(i).getValue().equals(selectReason)) {
                reasonCode = reasonEnmBeanList.get(i).getKey();
            }
        }
        return reasonCode;
    }
}
