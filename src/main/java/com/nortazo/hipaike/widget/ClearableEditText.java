/*
 * An edit text whose right compound drawable is a grey circle, shown only while the field has
 * focus and text, and whose tap clears the input. Focus changes and text changes both recompute
 * the drawable, and the touch handler tests whether the tap landed in the drawable's slot.
 */
package com.nortazo.hipaike.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除标记，点击标记清空内容
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable mClear;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sixteen dp in pixels, for example 32 px at density 2.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        GradientDrawable clear = new GradientDrawable();
        clear.setShape(GradientDrawable.OVAL);
        clear.setColor(Color.LTGRAY);
        // Bounds must be set here because setCompoundDrawables draws each drawable at its existing
        // bounds.
        clear.setBounds(0, 0, size, size);
        mClear = clear;
        updateClear();
    }

    private void updateClear() {
        // the TextView constructor sets text before mClear exists
        if (mClear == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right slot changes.
        setCompoundDrawables(d[0], d[1], isFocused() && length() > 0 ? mClear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起的位置落在清除标记上则清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still goes to the superclass, so normal edit-text touch handling runs after a
        // clear.
        return super.onTouchEvent(event);
    }
}
