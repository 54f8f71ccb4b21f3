/*
 * A text view that counts down once per second on the main thread and reports the remaining time
 * through a listener. start resets the count to the maximum, reports onStart and schedules the
 * first tick. Each tick decrements, then reports hours, minutes and seconds while time is left, or
 * reports finish and restarts when auto refresh is set.
 */
package com.nortazo.hipaike.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时TextView：start()后每秒减一，剩余时间大于0时回调onTiming，到0时回调onFinish
 */
public class TimingTextView extends AppCompatTextView {
    private int mMaxTime;
    private int mTimeLeft;
    private boolean mIsAutoRefresh;
    private OnTimingListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * With a maximum of 90, the first tick leaves 89 and reports "00", "01", "29"; the maximum
     * itself is never reported through onTiming.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimeLeft--;
            if (mTimeLeft > 0) {
                mListener.onTiming(twoDigits(mTimeLeft / 3600), twoDigits(mTimeLeft / 60 % 60),
                        twoDigits(mTimeLeft % 60), TimingTextView.this);
                mHandler.postDelayed(this, 1000);
            } else {
                mListener.onFinish();
                if (mIsAutoRefresh) {
                    start();
                }
            }
        }
    };

    public TimingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTime(int seconds) {
        mMaxTime = seconds;
    }

    public void setIsAutoRefresh(boolean isAutoRefresh) {
        mIsAutoRefresh = isAutoRefresh;
    }

    public void setOnTimingListener(OnTimingListener listener) {
        mListener = listener;
    }

    public void start() {
        // Dropping any pending tick keeps a second start from running two countdowns at once.
        mHandler.removeCallbacks(mTick);
        mTimeLeft = mMaxTime;
        mListener.onStart();
        mHandler.postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 界面销毁后不再计时
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    private static String twoDigits(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnTimingListener {
        void onTiming(String hour, String minute, String second, TextView textView);

        void onStart();

        void onFinish();
    }
}
