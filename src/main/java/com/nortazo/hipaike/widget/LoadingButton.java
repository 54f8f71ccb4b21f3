/*
 * A plain AppCompatButton; its single constructor, the one XML inflation calls, only passes
 * context and attributes up.
 */
package com.nortazo.hipaike.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 各界面通用的按钮
 */
public class LoadingButton extends AppCompatButton {

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
