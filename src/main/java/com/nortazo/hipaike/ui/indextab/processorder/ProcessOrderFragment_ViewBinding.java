/*
 * Binds the order-handling screen's views into the fragment's fields, most of them plain
 * TextViews, and routes taps on three views to the fragment's one onViewClicked. Lookups fail at
 * once when an id is missing or has the wrong type. The three clickable views are kept in fields
 * so unbind can detach their listeners, and unbind may run only once.
 */
package com.nortazo.hipaike.ui.indextab.processorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortazo.hipaike.R;
import com.nortazo.hipaike.widget.ClearableEditText;
import com.nortazo.hipaike.widget.LoadingButton;

public class ProcessOrderFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the binding is spent.
   */
  private ProcessOrderFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View ivBigAddProcessView;
  private View lbtnToCommitView;
  private View lbtnToReturnView;

  @UiThread
  public ProcessOrderFragment_ViewBinding(final ProcessOrderFragment target, View source) {
    this.target = target;

    View view;
    // Unlike the place-order binding, tvOnwnerName, tvCarNumber, tvDetailAdress and tvRemark are
    // TextViews here; cledtReceiptRemark is the only ClearableEditText.
    target.tvPlaceType = Utils.findRequiredViewAsType(source, R.id.tv_place_type, "field 'tvPlaceType'", TextView.class);
    target.tvOnwnerName = Utils.findRequiredViewAsType(source, R.id.tv_onwner_name, "field 'tvOnwnerName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvPlaceAdress = Utils.findRequiredViewAsType(source, R.id.tv_place_adress, "field 'tvPlaceAdress'", TextView.class);
    target.tvPlaceStore = Utils.findRequiredViewAsType(source, R.id.tv_place_store, "field 'tvPlaceStore'", TextView.class);
    target.tvDetailAdress = Utils.findRequiredViewAsType(source, R.id.tv_detail_adress, "field 'tvDetailAdress'", TextView.class);
    target.tvPlaceLocation = Utils.findRequiredViewAsType(source, R.id.tv_place_location, "field 'tvPlaceLocation'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceMobile = Utils.findRequiredViewAsType(source, R.id.tv_place_mobile, "field 'tvPlaceMobile'", TextView.class);
    // iv_big_add_btn is bound only as a field here, with no click listener, so taps on it never
    // reach onViewClicked.
    target.ivBigAddBtn = Utils.findRequiredViewAsType(source, R.id.iv_big_add_btn, "field 'ivBigAddBtn'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // iv_big_add_process is the clickable image in this layout; looking it up untyped lets the
    // same view receive both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.iv_big_add_process, "field 'ivBigAddProcess' and method 'onViewClicked'");
    target.ivBigAddProcess = Utils.castView(view, R.id.iv_big_add_process, "field 'ivBigAddProcess'", ImageView.class);
    ivBigAddProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second list, separate from recyclerView, bound from recyclerViewTwo.
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recyclerViewTwo, "field 'recyclerViewTwo'", RecyclerView.class);
    target.cledtReceiptRemark = Utils.findRequiredViewAsType(source, R.id.cledt_receipt_remark, "field 'cledtReceiptRemark'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.lbtn_to_commit, "field 'lbtnToCommit' and method 'onViewClicked'");
    target.lbtnToCommit = Utils.castView(view, R.id.lbtn_to_commit, "field 'lbtnToCommit'", LoadingButton.class);
    lbtnToCommitView = view;
    // Both buttons call the same onViewClicked, so the passed view is all that separates commit
    // from return.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lbtn_to_return, "field 'lbtnToReturn' and method 'onViewClicked'");
    target.lbtnToReturn = Utils.castView(view, R.id.lbtn_to_return, "field 'lbtnToReturn'", LoadingButton.class);
    lbtnToReturnView = view;
    // DebouncingOnClickListener drops a fast second tap, which keeps one press from firing twice.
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
    ProcessOrderFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference from the fragment to views of the old layout.
    target.tvPlaceType = null;
    target.tvOnwnerName = null;
    target.tvCarNumber = null;
    target.tvPlaceAdress = null;
    target.tvPlaceStore = null;
    target.tvDetailAdress = null;
    target.tvPlaceLocation = null;
    target.tvPlaceName = null;
    target.tvPlaceMobile = null;
    target.ivBigAddBtn = null;
    target.recyclerView = null;
    target.tvRemark = null;
    target.ivBigAddProcess = null;
    target.recyclerViewTwo = null;
    target.cledtReceiptRemark = null;
    target.lbtnToCommit = null;
    target.lbtnToReturn = null;

    // Detaching listeners removes each anonymous listener's hold on the fragment.
    ivBigAddProcessView.setOnClickListener(null);
    ivBigAddProcessView = null;
    lbtnToCommitView.setOnClickListener(null);
    lbtnToCommitView = null;
    lbtnToReturnView.setOnClickListener(null);
    lbtnToReturnView = null;
  }
}
