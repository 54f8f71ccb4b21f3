/*
 * Defines the start screen MVP contract, in which the presenter requests permissions for an
 * AppStartActivity and reports either success or the denied permission to the view.
 */
package com.nortazo.hipaike.appstart;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface AppStartContract {
    interface View extends BaseMvpView {

        void requestPermissionsSuccess();

        /**
         * Receives the denied permission's name as the failure text.
         */
        void requestPermissionsFailure(String fail);


    }

    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestPermissions(AppStartActivity activity);
    }

}
