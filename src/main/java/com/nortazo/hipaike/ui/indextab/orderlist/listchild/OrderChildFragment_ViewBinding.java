/*
 * Assigns OrderChildFragment's refresh layout and empty-state view, and wires the retry button to
 * its onViewClicked. unbind reverses each step and may run only once.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.listchild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.whr.lib.baseui.refresh.RefreshLayout;
import com.nortazo.hipaike.R;

/**
 * Binds OrderChildFragment's list, its empty view and the empty view's retry button.
 */
public class OrderChildFragment_ViewBinding implements Unbinder {
  private OrderChildFragment target;

  // The retry button, kept so unbind can remove its listener.
  private View btWaitingView;

  @UiThread
  public OrderChildFragment_ViewBinding(final OrderChildFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // Looked up as a plain View because only its click listener is needed, not a field.
    view = Utils.findRequiredView(source, R.id.bt_waiting, "method 'onViewClicked'");
    btWaitingView = view;
    // Debouncing ignores further taps until a re-enable posted to the main thread runs, so a burst
    // of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.llNoData = null;

    // Removing the listener drops the listener's reference to the fragment.
    btWaitingView.setOnClickListener(null);
    btWaitingView = null;
  }
}
