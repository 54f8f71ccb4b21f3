/*
 * Runs the phone-number login screen: the user types a mobile number, requests a one-time code,
 * then sends the number and code through the presenter. Two text watchers enable the send-code
 * link and the login button only when their inputs allow it. After a successful code request the
 * link counts down from 60 seconds. On login success the screen saves the login flags and queues
 * the mobile number as the push alias and the user type as a push tag on mHandler, then opens
 * MainActivity. mHandler and mAliasCallback share the tags set and the two message ids, because a
 * 6002 result posts the same messages again one minute later.
 */
package com.nortazo.hipaike.ui.indextab.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.whr.lib.baseui.activity.BaseMvpActivity;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.app.App;
import com.nortazo.hipaike.bean.LoginBean;
import com.nortazo.hipaike.bean.MsgCodeBean;
import com.nortazo.hipaike.ui.main.MainActivity;
import com.nortazo.hipaike.utils.CodeUtil;
import com.nortazo.hipaike.widget.ClearableEditText;
import com.nortazo.hipaike.widget.LoadingButton;
import com.nortazo.hipaike.widget.TimingTextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The presenter field used in onViewClicked comes from BaseMvpActivity. Results come back through
 * the four LoginContract.View callbacks below.
 */
public class LoginActvity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
    private static final String TAG = "LoginActvity";
    @BindView(R.id.telephone_edittext)
    ClearableEditText telephoneEditText;
    @BindView(R.id.code_edittext)
    ClearableEditText codeEditText;
    @BindView(R.id.send_code_textview)
    TimingTextView sendCodeTextView;
    @BindView(R.id.lbtn_login)
    LoadingButton loginButton;

    /**
     * Holds the untrimmed number that setSendMsgTextStatus last accepted as a valid mobile number.
     */
    private String mTelephone;//手机号
    private String mMsgCode;//验证码
    /**
     * Time in ms of the last back press that showed the exit toast. It stays 0 until then, so the
     * first press only shows the toast.
     */
    private long mExitTime;



    /**
     * Set by ButterKnife.bind in initView.
     */
    Unbinder unbinder;
    /**
     * These ids serve both for the first push call from loginSuccess and for the delayed retry
     * from mAliasCallback.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Holds the user-type tags for the push service. loginSuccess adds to it, and the MSG_SET_TAGS
     * branch always sends this field rather than the message object.
     */
    Set<String> tags = new HashSet<>();
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj carries the alias string, which is the mobile number from LoginBean.
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    JPushInterface.setTags(getApplicationContext(), tags, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Both setAlias and setTags report through this one callback, so their results pass through
     * the same switch.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 0 records success. On 6002 the call that failed (alias or tags) is retried
            // after 60 000 ms. Any other code is dropped with no retry.
            switch (code) {
                case 0:
                    Log.e(TAG, "TagAliasCallback success");
                    // Saves the same flag under key "alias" whether the alias call or the tags
                    // call succeeded.
                    App.saveString("alias", "success");
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (alias != null) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    if (tags != null) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;

            }
        }
    };




    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View rootview) {
        setSwipeBackEnable(false);
         unbinder = ButterKnife.bind(this, rootview);
        // Checks the send-code link and the login button again on every edit of the number.
        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSendMsgTextStatus();
                //输入框不为空设置登录按钮可用
                if (telephoneEditText.getText().toString().trim().length() != 0
                        && codeEditText.getText().toString().trim().length() != 0) {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1.0f);
                } else {
                    //输入框为空设置登录按钮不可用
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                }
            }
        });
        // Repeats the login-button check for the code field. It leaves the send-code link alone,
        // because the link depends only on the number.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框不为空设置登录按钮可用
                if (telephoneEditText.getText().toString().trim().length() != 0
                        && codeEditText.getText().toString().trim().length() != 0) {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1.0f);
                } else {
                    //输入框为空设置登录按钮不可用
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                }
            }
        };
        codeEditText.addTextChangedListener(textWatcher);
        sendCodeTextView.setOnTimingListener(new TimingTextView.OnTimingListener() {

            @Override
            public void onTiming(String hour, String minute, String second, TextView textView) {

                // Shows only the seconds part. For example, a second value of "45" gives the label
                // "45s后重发".
                textView.setText(second + "s后重发");

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Brings back the idle label, colour and clickability that requestMsgCodeSuccess
                // replaced when it started the countdown.
                sendCodeTextView.setText("获取验证码");
                sendCodeTextView.setEnabled(true);
                sendCodeTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        // 60 matches the "60s后重发" label set in requestMsgCodeSuccess.
        sendCodeTextView.setMaxTime(60);
        sendCodeTextView.setIsAutoRefresh(false);
        //默认按钮不可点击
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.5f);
    }

    /**
     * Enables the link and records mTelephone only when the number is non-blank and
     * CodeUtil.isMobileNumber accepts it. A blank field fails the first test, so isMobileNumber is
     * never called on it. The untrimmed text is what gets checked.
     */
    private void setSendMsgTextStatus() {
        if (telephoneEditText.getText().toString().trim().length() != 0 && CodeUtil.isMobileNumber(telephoneEditText.getText().toString())) {
            mTelephone = telephoneEditText.getText().toString();
            //设置发送验证码可用
            sendCodeTextView.setEnabled(true);
            sendCodeTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // 设置发送验证码不可用
            sendCodeTextView.setEnabled(false);
            sendCodeTextView.setTextColor(getResources().getColor(R.color.light_text_color));
        }
    }

    /**
     * One handler serves both bound views. LoginActvity_ViewBinding routes their clicks here.
     */
    @OnClick({R.id.send_code_textview, R.id.lbtn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code_textview:
                // Only emptiness is checked here. setSendMsgTextStatus already disables the link
                // for a number that fails the mobile-number check.
                String telephone = telephoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(telephone)) {
                    showToast("号码不能为空哦!");
                    return;
                }
                presenter.requestMsgCode(URLconstant.MSG_CODE, telephone);
                break;
            case R.id.lbtn_login:
                String telephone2 = telephoneEditText.getText().toString().trim();
                // The code is passed as typed after trimming. The login button stays disabled
                // while the code field is blank.
                mMsgCode = codeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(telephone2)) {
                    showToast("号码不能为空哦!");
                    return;
                }
                // The check runs on the untrimmed text, but the trimmed telephone2 is what gets
                // sent.
                if (!CodeUtil.isMobileNumber(telephoneEditText.getText().toString())) {
                    showToast("请输入正确的手机号!");
                    return;
                }
                presenter.loginPhone(URLconstant.LOGIN_PHONE, telephone2, mMsgCode);
                break;
        }
    }

    @Override
    public void requestMsgCodeSuccess(MsgCodeBean msgCodeBean) {
        sendCodeTextView.setText("60s后重发");
        sendCodeTextView.setTextColor(getResources().getColor(R.color.light_text_color));
        sendCodeTextView.setEnabled(false);
        sendCodeTextView.start();
    }

    @Override
    public void requestMsgCodeFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        showToast("登录成功!");
        UiCoreHelper.getProxy().login(true);
        App.saveInt("isLogin",1);//记录登录状态
        // The same type also becomes the push tag as a string, so type 2 gives the tag "2".
        App.saveInt("userType",loginBean.getType());

        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, loginBean.getMobile()));
        tags.add(String.valueOf(loginBean.getType()));
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tags));

       MainActivity.startActivity(this);
    }
    /**
     * The task is cleared, so pressing back from this screen leaves the app rather than returning
     * to the caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActvity.class);
        // setFlags replaces any flags already on the intent. CLEAR_TASK works only with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void loginFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            // 双击退出程序
            long currentTime = System.currentTimeMillis();
            if (currentTime - mExitTime < 2000) {
                finish();
            } else {
                mExitTime = currentTime;
                showToast("再按一次，退出程序");
            }

        } else {
            // When fragment entries exist, back pops one of them instead of running the exit
            // logic.
            getSupportFragmentManager().popBackStack();
        }
    }




}
