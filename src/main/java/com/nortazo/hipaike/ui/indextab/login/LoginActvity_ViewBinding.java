/*
 * Connects LoginActvity's four annotated fields to their views and sends clicks on the send-code
 * link and the login button to onViewClicked. The constructor looks up each id under the source
 * view and casts it to the declared widget type. It keeps the two clickable views so that unbind
 * can detach their listeners. unbind clears every reference, and a second call throws
 * IllegalStateException.
 */
package com.nortazo.hipaike.ui.indextab.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortazo.hipaike.R;
import com.nortazo.hipaike.widget.ClearableEditText;
import com.nortazo.hipaike.widget.LoadingButton;
import com.nortazo.hipaike.widget.TimingTextView;

public class LoginActvity_ViewBinding implements Unbinder {
  private LoginActvity target;

  private View sendCodeView;

  private View loginButtonView;

  @UiThread
  public LoginActvity_ViewBinding(LoginActvity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActvity_ViewBinding(final LoginActvity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or has the wrong view
    // type.
    target.telephoneEditText = Utils.findRequiredViewAsType(source, R.id.telephone_edittext, "field 'telephoneEditText'", ClearableEditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_edittext, "field 'codeEditText'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_textview, "field 'sendCodeTextView' and method 'onViewClicked'");
    target.sendCodeTextView = Utils.castView(view, R.id.send_code_textview, "field 'sendCodeTextView'", TimingTextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lbtn_login, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.lbtn_login, "field 'loginButton'", LoadingButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActvity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telephoneEditText = null;
    target.codeEditText = null;
    target.sendCodeTextView = null;
    target.loginButton = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
