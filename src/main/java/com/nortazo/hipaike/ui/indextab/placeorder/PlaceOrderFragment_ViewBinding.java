/*
 * Binds the order form's views from an inflated layout into the fragment's fields and routes taps
 * on three of them to the fragment's single onViewClicked. The constructor looks up each id in
 * source and fails at once if one is missing or of the wrong type. It keeps the three clickable
 * views so unbind can detach their listeners. unbind clears every field and listener and may run
 * only once per binding.
 */
package com.nortazo.hipaike.ui.indextab.placeorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortazo.hipaike.R;
import com.nortazo.hipaike.widget.ClearableEditText;
import com.nortazo.hipaike.widget.LoadingButton;

public class PlaceOrderFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private PlaceOrderFragment target;

  /**
   * Kept so unbind can remove the click listeners without looking the views up again.
   */
  private View llPlaceTypeView;
  private View ivBigAddBtnView;
  private View lbtnToOrderView;

  @UiThread
  public PlaceOrderFragment_ViewBinding(final PlaceOrderFragment target, View source) {
    this.target = target;

    View view;
    target.tvPlaceType = Utils.findRequiredViewAsType(source, R.id.tv_place_type, "field 'tvPlaceType'", TextView.class);
    // Looked up untyped first so the same view can both be cast into the field and get a listener;
    // the quoted description names field and method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_place_type, "field 'llPlaceType' and method 'onViewClicked'");
    target.llPlaceType = Utils.castView(view, R.id.ll_place_type, "field 'llPlaceType'", LinearLayout.class);
    llPlaceTypeView = view;
    // DebouncingOnClickListener drops rapid repeat taps; the tapped view is passed on, the only
    // thing that tells the three buttons' calls to onViewClicked apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ceditOnwnerName = Utils.findRequiredViewAsType(source, R.id.cedit_onwner_name, "field 'ceditOnwnerName'", ClearableEditText.class);
    target.cledtCarNumber = Utils.findRequiredViewAsType(source, R.id.cledt_car_number, "field 'cledtCarNumber'", ClearableEditText.class);
    target.tvPlaceAdress = Utils.findRequiredViewAsType(source, R.id.tv_place_adress, "field 'tvPlaceAdress'", TextView.class);
    target.tvPlaceStore = Utils.findRequiredViewAsType(source, R.id.tv_place_store, "field 'tvPlaceStore'", TextView.class);
    target.cledtDetailAdress = Utils.findRequiredViewAsType(source, R.id.cledt_detail_adress, "field 'cledtDetailAdress'", ClearableEditText.class);
    target.tvPlaceLocation = Utils.findRequiredViewAsType(source, R.id.tv_place_location, "field 'tvPlaceLocation'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceMobile = Utils.findRequiredViewAsType(source, R.id.tv_place_mobile, "field 'tvPlaceMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_big_add_btn, "field 'ivBigAddBtn' and method 'onViewClicked'");
    target.ivBigAddBtn = Utils.castView(view, R.id.iv_big_add_btn, "field 'ivBigAddBtn'", ImageView.class);
    ivBigAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cledtRemarks = Utils.findRequiredViewAsType(source, R.id.cledt_remarks, "field 'cledtRemarks'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.lbtn_to_order, "field 'lbtnToOrder' and method 'onViewClicked'");
    target.lbtnToOrder = Utils.castView(view, R.id.lbtn_to_order, "field 'lbtnToOrder'", LoadingButton.class);
    lbtnToOrderView = view;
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
    PlaceOrderFragment target = this.target;
    // Guards against a second unbind; clearing target first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of the old layout.
    target.tvPlaceType = null;
    target.llPlaceType = null;
    target.ceditOnwnerName = null;
    target.cledtCarNumber = null;
    target.tvPlaceAdress = null;
    target.tvPlaceStore = null;
    target.cledtDetailAdress = null;
    target.tvPlaceLocation = null;
    target.tvPlaceName = null;
    target.tvPlaceMobile = null;
    target.ivBigAddBtn = null;
    target.recyclerView = null;
    target.cledtRemarks = null;
    target.lbtnToOrder = null;

    // Removing listeners breaks the link from each view back to the fragment held by the anonymous
    // listener.
    llPlaceTypeView.setOnClickListener(null);
    llPlaceTypeView = null;
    ivBigAddBtnView.setOnClickListener(null);
    ivBigAddBtnView = null;
    lbtnToOrderView.setOnClickListener(null);
    lbtnToOrderView = null;
  }
}
