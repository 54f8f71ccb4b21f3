/*
 * Wires a ChangeFragment's view fields and click handlers with ButterKnife helpers, and later
 * undoes that wiring. The constructor looks up each view by id in the source tree and assigns it
 * to the fragment. For the three clickable views (place-type row, big add button and save button),
 * it installs a debouncing listener that forwards to the fragment's onViewClicked, and it keeps
 * each of those views in a field. unbind may run once after construction; it nulls the fragment's
 * fields and removes those listeners.
 */
package com.nortazo.hipaike.ui.indextab.changrorder;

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

public class ChangeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads and clears it first so that a second call
   * fails its null check.
   */
  private ChangeFragment target;

  /**
   * This and the two fields below keep the clickable views so that unbind can still remove their
   * listeners after the fragment's own fields are nulled.
   */
  private View llPlaceTypeView;

  private View ivBigAddBtnView;

  private View lbtnSaveView;

  @UiThread
  public ChangeFragment_ViewBinding(final ChangeFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from source or the view has a different type, so
    // a mismatch between layout and fragment surfaces here at bind time.
    target.tvPlaceType = Utils.findRequiredViewAsType(source, R.id.tv_place_type, "field 'tvPlaceType'", TextView.class);
    View view;
    // Clickable views are fetched first as a plain View, so the same object can receive a listener
    // and also be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.ll_place_type, "field 'llPlaceType' and method 'onViewClicked'");
    target.llPlaceType = Utils.castView(view, R.id.ll_place_type, "field 'llPlaceType'", LinearLayout.class);
    llPlaceTypeView = view;
    // All three clickable views route to the single onViewClicked, which receives the clicked view
    // so it can tell them apart; the debouncing base class drops rapid repeat clicks.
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
    view = Utils.findRequiredView(source, R.id.lbtn_save, "field 'lbtnSave' and method 'onViewClicked'");
    target.lbtnSave = Utils.castView(view, R.id.lbtn_save, "field 'lbtnSave'", LoadingButton.class);
    lbtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangeFragment target = this.target;
    // A repeated unbind stops here instead of touching a fragment that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.lbtnSave = null;

    // Each listener captures target, so it is removed to stop the views from keeping the fragment
    // reachable after unbind.
    llPlaceTypeView.setOnClickListener(null);
    llPlaceTypeView = null;
    ivBigAddBtnView.setOnClickListener(null);
    ivBigAddBtnView = null;
    lbtnSaveView.setOnClickListener(null);
    lbtnSaveView = null;
  }
}
