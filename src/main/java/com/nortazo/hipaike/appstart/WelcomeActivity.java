/*
 * Shows a screen whose only job is to hand off to AppStartActivity and then close itself.
 */
package com.nortazo.hipaike.appstart;

import android.content.Intent;
import android.view.View;

import com.whr.lib.baseui.activity.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {
        // Posting to the decor view defers the launch until the current initView work has finished
        // and the view is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, AppStartActivity.class));
                // Finishing removes this activity, so going back from the start screen does not
                // return here.
                finish();

            }
        });
    }

}
