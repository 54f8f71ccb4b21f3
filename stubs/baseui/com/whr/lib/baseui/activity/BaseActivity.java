// Stand-in for com.whr.lib.baseui's BaseActivity: sets the layout, calls initView, shows toasts and
// a modal loading dialog, and hands permission results to PUtils.
package com.whr.lib.baseui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.whr.lib.baseui.mvp.BaseMvpView;
import com.whr.lib.baseui.utils.PUtils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseMvpView {
    // screens are laid over the activity in this container
    public static final int FCID = android.R.id.content;
    private ProgressDialog mLoadingDialog;
    private boolean mSwipeBackEnable = true;

    public abstract int getLayoutId();

    protected abstract void initView(View rootView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            View root = LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(root);
            initView(root);
        } else {
            initView(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View v) {
    }

    // no swipe-back gesture here; the flag is only kept
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
