/*
 * Finds DispatchFragment's tab strip and pager in the given root and assigns them to its fields.
 * unbind nulls them and the target.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortazo.hipaike.R;

/**
 * Binds DispatchFragment's tab strip and pager from its layout root; unbind clears them.
 */
public class DispatchFragment_ViewBinding implements Unbinder {
  private DispatchFragment target;

  @UiThread
  public DispatchFragment_ViewBinding(final DispatchFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the id is missing or the view has another
    // type.
    target.sltab = Utils.findRequiredViewAsType(source, R.id.stl, "field 'sltab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sltab = null;
    target.viewPager = null;
  }
}
