// Stand-in for com.whr.lib.baseui's BaseMvpFragment: an opaque screen with a header (back button,
// title, line) over the getLayoutId() content; P is made from the type argument and attached while
// the view exists.
package com.whr.lib.baseui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends Fragment implements BaseMvpView {
    protected P mPresenter;
    protected Activity mActivity;
    protected View mHeaderView;
    protected ImageView mIvHeaderBack;
    protected TextView mTvHeaderTitle;
    protected View mViewHeaderLine;
    private ProgressDialog mLoadingDialog;
    private boolean mSwipeBackEnable = true;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void handleBundle(Bundle args) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            handleBundle(getArguments());
        }
        mPresenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter.attachView(this);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true); // touches stop here, not on the screen below
        // header: back button on the left, title centred
        FrameLayout header = new FrameLayout(mActivity);
        mHeaderView = header;
        mIvHeaderBack = new ImageView(mActivity);
        GradientDrawable back = new GradientDrawable();
        back.setColor(Color.parseColor("#333333"));
        back.setSize(dp(10), dp(18));
        mIvHeaderBack.setImageDrawable(back);
        mIvHeaderBack.setScaleType(ImageView.ScaleType.CENTER);
        mIvHeaderBack.setVisibility(View.GONE);
        mIvHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        header.addView(mIvHeaderBack, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));
        mTvHeaderTitle = new TextView(mActivity);
        mTvHeaderTitle.setTextColor(Color.parseColor("#333333"));
        mTvHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.addView(mTvHeaderTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        mViewHeaderLine = new View(mActivity);
        mViewHeaderLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(mViewHeaderLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    // no swipe-back gesture here; the flag is only kept
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(mActivity);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type t = getClass().getGenericSuperclass();
        while (!(t instanceof ParameterizedType) || ((ParameterizedType) t).getRawType() != BaseMvpFragment.class) {
            Class<?> c = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
            t = c.getGenericSuperclass();
        }
        try {
            Class<?> pc = (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            Constructor<?> ctor = pc.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (P) ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter", e);
        }
    }
}
