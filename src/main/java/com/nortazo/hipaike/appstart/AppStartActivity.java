package com.nortazo.hipaike.appstart;

import android.content.Intent;
import android.view.View;

import com.whr.lib.baseui.activity.BaseMvpActivity;
import com.nortazo.hipaike.ui.main.MainActivity;

/**
 * Asks for the app's permissions, then opens the home screen whatever the answer.
 */
public class AppStartActivity extends BaseMvpActivity<AppStartPresenter> implements AppStartContract.View {
    @Override
    public int getLayoutId() {
        // No layout resource.
        return 0;
    }

    @Override
    protected void initView(View rootView) {
        presenter.requestPermissions(this);
    }

    @Override
    public void requestPermissionsSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void requestPermissionsFailure(String permission) {
        // The home screen asks again for storage where it needs it.
        showToast("权限" + permission + "被拒绝");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
