/*
 * Binds the order detail screen's views to fields on an OrderDetailFragment and wires its three
 * LoadingButtons to the fragment's onViewClicked handler. The constructor looks up each view under
 * the given source view, casts it to the field's declared type and assigns it on the target.
 * unbind reverses this by clearing the same fields and removing the click listeners. The binding
 * keeps the target and the three button views so that unbind can reach them, and it can be unbound
 * only once.
 */
package com.nortazo.hipaike.ui.indextab.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortazo.hipaike.R;
import com.nortazo.hipaike.widget.LoadingButton;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private OrderDetailFragment target;

  /**
   * Plain view of the order button, kept only so unbind can remove its click listener; the two
   * fields below do the same for the other buttons.
   */
  private View lbtnToOrderView;

  private View lbtnToChangeView;

  private View lbtnCancelOrderView;

  /**
   * Must run on the main thread because it touches views and sets listeners. Each ButterKnife
   * lookup throws if the id is missing under source or the view has another type. The quoted text
   * names the field, and the method where one is bound, in that error. A layout without any of
   * these ids therefore fails here rather than leaving a null field.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    target.tvPlaceType = Utils.findRequiredViewAsType(source, R.id.tv_place_type, "field 'tvPlaceType'", TextView.class);
    target.tvOnwnerName = Utils.findRequiredViewAsType(source, R.id.tv_onwner_name, "field 'tvOnwnerName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvPlaceAdress = Utils.findRequiredViewAsType(source, R.id.tv_place_adress, "field 'tvPlaceAdress'", TextView.class);
    target.tvPlaceStore = Utils.findRequiredViewAsType(source, R.id.tv_place_store, "field 'tvPlaceStore'", TextView.class);
    target.tvDetailAdress = Utils.findRequiredViewAsType(source, R.id.tv_detail_adress, "field 'tvDetailAdress'", TextView.class);
    target.tvPlaceLocation = Utils.findRequiredViewAsType(source, R.id.tv_place_location, "field 'tvPlaceLocation'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceMobile = Utils.findRequiredViewAsType(source, R.id.tv_place_mobile, "field 'tvPlaceMobile'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // A button with a click handler is bound in two steps: first find the plain view, which gets
    // the listener and is kept for unbind, then cast it for the typed field.
    View view = Utils.findRequiredView(source, R.id.lbtn_to_order, "field 'lbtnToOrder' and method 'onViewClicked'");
    target.lbtnToOrder = Utils.castView(view, R.id.lbtn_to_order, "field 'lbtnToOrder'", LoadingButton.class);
    lbtnToOrderView = view;
    // The debouncing listener ignores repeated taps that come in quick succession, so a double tap
    // does not send the request twice. The clicked view is passed on so the single handler can
    // tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBackReason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'tvBackReason'", TextView.class);
    target.tvOtherReason = Utils.findRequiredViewAsType(source, R.id.tv_other_reason, "field 'tvOtherReason'", TextView.class);
    target.llOtherReason = Utils.findRequiredViewAsType(source, R.id.ll_other_reason, "field 'llOtherReason'", LinearLayout.class);
    target.llBackReason = Utils.findRequiredViewAsType(source, R.id.ll_back_reason, "field 'llBackReason'", LinearLayout.class);
    // Reuses the local view variable for the second button, with the same find, cast, keep and
    // listen steps as above.
    view = Utils.findRequiredView(source, R.id.lbtn_to_change, "field 'lbtnToChange' and method 'onViewClicked'");
    target.lbtnToChange = Utils.castView(view, R.id.lbtn_to_change, "field 'lbtnToChange'", LoadingButton.class);
    lbtnToChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReceiptName = Utils.findRequiredViewAsType(source, R.id.tv_receipt_name, "field 'tvReceiptName'", TextView.class);
    target.tvReceiptMobile = Utils.findRequiredViewAsType(source, R.id.tv_receipt_mobile, "field 'tvReceiptMobile'", TextView.class);
    target.tvProcessInfo = Utils.findRequiredViewAsType(source, R.id.tv_process_info, "field 'tvProcessInfo'", TextView.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recyclerViewTwo, "field 'recyclerViewTwo'", RecyclerView.class);
    target.llReceiptInfo = Utils.findRequiredViewAsType(source, R.id.ll_receipt_info, "field 'llReceiptInfo'", LinearLayout.class);
    target.llReceiptName = Utils.findRequiredViewAsType(source, R.id.ll_receipt_name, "field 'llReceiptName'", LinearLayout.class);
    target.llReceiptMobile = Utils.findRequiredViewAsType(source, R.id.ll_receipt_mobile, "field 'llReceiptMobile'", LinearLayout.class);
    target.tvReceiptRemark = Utils.findRequiredViewAsType(source, R.id.tv_receipt_remark, "field 'tvReceiptRemark'", TextView.class);
    target.llReceiptRemark = Utils.findRequiredViewAsType(source, R.id.ll_receipt_remark, "field 'llReceiptRemark'", LinearLayout.class);
    target.llSendRemark = Utils.findRequiredViewAsType(source, R.id.ll_send_remark, "field 'llSendRemark'", LinearLayout.class);
    // Third and last button, bound the same way; all three call the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.lbtn_cancel_order, "field 'lbtnCancelOrder' and method 'onViewClicked'");
    target.lbtnCancelOrder = Utils.castView(view, R.id.lbtn_cancel_order, "field 'lbtnCancelOrder'", LoadingButton.class);
    lbtnCancelOrderView = view;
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
    OrderDetailFragment target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error rather
    // than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so from this point the binding counts as unbound.
    this.target = null;

    // Nulling every view field means the fragment no longer holds references to these views after
    // unbinding.
    target.tvPlaceType = null;
    target.tvOnwnerName = null;
    target.tvCarNumber = null;
    target.tvPlaceAdress = null;
    target.tvPlaceStore = null;
    target.tvDetailAdress = null;
    target.tvPlaceLocation = null;
    target.tvPlaceName = null;
    target.tvPlaceMobile = null;
    target.recyclerView = null;
    target.tvRemark = null;
    target.lbtnToOrder = null;
    target.tvBackReason = null;
    target.tvOtherReason = null;
    target.llOtherReason = null;
    target.llBackReason = null;
    target.lbtnToChange = null;
    target.tvReceiptName = null;
    target.tvReceiptMobile = null;
    target.tvProcessInfo = null;
    target.recyclerViewTwo = null;
    target.llReceiptInfo = null;
    target.llReceiptName = null;
    target.llReceiptMobile = null;
    target.tvReceiptRemark = null;
    target.llReceiptRemark = null;
    target.llSendRemark = null;
    target.lbtnCancelOrder = null;

    // The listeners are anonymous classes that capture the fragment, so they are removed before
    // the kept views are dropped. Otherwise the views would keep the fragment reachable.
    lbtnToOrderView.setOnClickListener(null);
    lbtnToOrderView = null;
    lbtnToChangeView.setOnClickListener(null);
    lbtnToChangeView = null;
    lbtnCancelOrderView.setOnClickListener(null);
    lbtnCancelOrderView = null;
  }
}
