/*
 * Shows one order's details to a dispatcher (user type 1) or a taker (user type 2), using the
 * order id, type and status passed through newInstence. initView picks the visible buttons and
 * receipt sections from type and status, wires two picture grids and asks the presenter for the
 * detail. requestOrderDetailSuccess then fills the text fields and both grids. Button clicks
 * either call the presenter or open another fragment. Each action's success callback shows a
 * toast, posts an EventBus event and closes this fragment, while a ChangeOrder event reloads the
 * detail.
 */
package com.nortazo.hipaike.ui.indextab.orderdetail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.event.BackSuccess;
import com.nortazo.hipaike.event.CancelOrder;
import com.nortazo.hipaike.event.ChangeOrder;
import com.nortazo.hipaike.event.ReceiptOrder;
import com.nortazo.hipaike.ui.indextab.changrorder.ChangeFragment;
import com.nortazo.hipaike.ui.indextab.placeorder.PlaceOrderFragment;
import com.nortazo.hipaike.ui.indextab.processorder.ProcessOrderFragment;
import com.nortazo.hipaike.ui.main.ImagePagerActivity;
import com.nortazo.hipaike.utils.BigToastUtil;
import com.nortazo.hipaike.widget.LoadingButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PS: 订单详情 公用了.
 */

public class OrderDetailFragment extends BaseMvpFragment<OrderDetailPresenter> implements OrderDetailContract.View, OrderDetailAdapter.OnPicItemClickListener, BaseRvAdapter.OnItemClickListener {
    /**
     * User types other than 1 and 2 match no branch in initView, so every button and section keeps
     * its layout visibility.
     */
    private int mUserType;
    private String mOrderId;
    /**
     * Holds the status passed in by the caller, not the one in the loaded bean, so visibility and
     * click routing stay the same after a reload.
     */
    private int mOrderStatus;


    @BindView(R.id.tv_place_type)
    TextView tvPlaceType;
    @BindView(R.id.tv_onwner_name)
    TextView tvOnwnerName;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_place_adress)
    TextView tvPlaceAdress;
    @BindView(R.id.tv_place_store)
    TextView tvPlaceStore;
    @BindView(R.id.tv_detail_adress)
    TextView tvDetailAdress;
    @BindView(R.id.tv_place_location)
    TextView tvPlaceLocation;
    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;
    @BindView(R.id.tv_place_mobile)
    TextView tvPlaceMobile;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_process_info)
    TextView tvProcessInfo;
    @BindView(R.id.recyclerViewTwo)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.tv_receipt_remark)
    TextView tvReceiptRemark;
    @BindView(R.id.tv_back_reason)
    TextView tvBackReason;
    @BindView(R.id.lbtn_to_order)
    LoadingButton lbtnToOrder;
    Unbinder unbinder;
    @BindView(R.id.lbtn_to_change)
    LoadingButton lbtnToChange;
    @BindView(R.id.lbtn_cancel_order)
    LoadingButton lbtnCancelOrder;
    @BindView(R.id.ll_receipt_info)
    LinearLayout llReceiptInfo;
    @BindView(R.id.ll_back_reason)
    LinearLayout llBackReason;
    @BindView(R.id.tv_receipt_name)
    TextView tvReceiptName;
    @BindView(R.id.tv_receipt_mobile)
    TextView tvReceiptMobile;
    @BindView(R.id.tv_other_reason)
    TextView tvOtherReason;
    @BindView(R.id.ll_send_remark)
    LinearLayout llSendRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_receipt_name)
    LinearLayout llReceiptName;
    @BindView(R.id.ll_receipt_mobile)
    LinearLayout llReceiptMobile;
    @BindView(R.id.ll_other_reason)
    LinearLayout llOtherReason;
    @BindView(R.id.ll_receipt_remark)
    LinearLayout llReceiptRemark;
    private OrderDetailAdapter adapter;
    private OrderDetailTwoAdapter adapterTwo;
    /**
     * Both lists are replaced by each detail load, so a picture tap opens the pager on the list
     * its grid is showing.
     */
    private List<String> imgList = new ArrayList<>();
    private List<String> imgListTwo = new ArrayList<>();

    /**
     * The bundle keys written here must match the keys read in handleBundle.
     */
    public static OrderDetailFragment newInstence(int userType,String orderId,int status) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userType", userType);
        bundle.putString("orderId", orderId);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getInt returns 0 for an absent key, and 0 matches no user type or status branch in initView.
     */
    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mUserType = bundle.getInt("userType");
        mOrderId = bundle.getString("orderId");
        mOrderStatus = bundle.getInt("status");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("订单详情");
        //1:派单员;2:接单员;
        if (mUserType == 1) {
            // A dispatcher in status 1 is offered only cancel; llBackReason is not set here and
            // keeps its layout visibility.
            if (mOrderStatus == 1) {
                lbtnCancelOrder.setVisibility(View.VISIBLE);
                lbtnToOrder.setVisibility(View.GONE);
                lbtnToChange.setVisibility(View.GONE);
                llReceiptInfo.setVisibility(View.GONE);
                llReceiptName.setVisibility(View.GONE);
                llReceiptMobile.setVisibility(View.GONE);
                llReceiptRemark.setVisibility(View.GONE);
            } else if (mOrderStatus == 5) {
                // The only dispatcher status that leaves lbtnToOrder visible; a dispatcher's click
                // always sends confirmBackOrder, so the label and action go together here.
                lbtnToOrder.setText("再次发布");
                lbtnToOrder.setBackgroundResource(R.mipmap.ic_cancle_bg);
                lbtnToChange.setVisibility(View.VISIBLE);
                llReceiptInfo.setVisibility(View.VISIBLE);
                llBackReason.setVisibility(View.VISIBLE);
                lbtnCancelOrder.setVisibility(View.VISIBLE);
                llReceiptName.setVisibility(View.VISIBLE);
                llReceiptMobile.setVisibility(View.VISIBLE);
            } else if (mOrderStatus == 7) {
                lbtnToChange.setVisibility(View.GONE);
                lbtnToOrder.setVisibility(View.GONE);
                llReceiptInfo.setVisibility(View.VISIBLE);
                llBackReason.setVisibility(View.GONE);
                llReceiptName.setVisibility(View.VISIBLE);
                llReceiptMobile.setVisibility(View.VISIBLE);
            } else if (mOrderStatus == 9) {
                lbtnToChange.setVisibility(View.GONE);
                lbtnToOrder.setVisibility(View.GONE);
                llReceiptInfo.setVisibility(View.GONE);
                llBackReason.setVisibility(View.GONE);
                llReceiptName.setVisibility(View.GONE);
                llReceiptMobile.setVisibility(View.GONE);
            } else {
                // Dispatcher statuses other than 1, 5, 7 and 9 hide the order button and receipt
                // info but show the receipt name and mobile; the change and cancel buttons keep
                // their layout visibility.
                lbtnToOrder.setVisibility(View.GONE);
                llBackReason.setVisibility(View.GONE);
                llReceiptInfo.setVisibility(View.GONE);
                llReceiptName.setVisibility(View.VISIBLE);
                llReceiptMobile.setVisibility(View.VISIBLE);
            }
        } else if (mUserType == 2) {
            // Taker statuses other than 1, 3, 5 and 7 (9, for example) match no branch, so the
            // layout's default visibility stays in force.
            if (mOrderStatus == 1) {
                // A taker's click in status 1 sends receiptOrder; see onViewClicked.
                lbtnToOrder.setText("接单");
                lbtnToChange.setVisibility(View.GONE);
                llReceiptInfo.setVisibility(View.GONE);
                llReceiptName.setVisibility(View.GONE);
                llReceiptMobile.setVisibility(View.GONE);
                llReceiptRemark.setVisibility(View.GONE);
            } else if (mOrderStatus == 3) {
                // A taker's click in status 3 opens the process screen; see onViewClicked.
                lbtnToOrder.setText("处理订单");
                llReceiptName.setVisibility(View.VISIBLE);
                llReceiptMobile.setVisibility(View.VISIBLE);
            } else if (mOrderStatus == 5) {
                // A taker in status 5 sees the receipt info but no order action; the change and
                // cancel buttons are not touched here.
                lbtnToOrder.setVisibility(View.GONE);
                llReceiptInfo.setVisibility(View.VISIBLE);
                llReceiptName.setVisibility(View.VISIBLE);
                llReceiptMobile.setVisibility(View.VISIBLE);
            }else if (mOrderStatus == 7) {
                lbtnToChange.setVisibility(View.GONE);
                lbtnToOrder.setVisibility(View.GONE);
                llReceiptInfo.setVisibility(View.VISIBLE);
                llBackReason.setVisibility(View.GONE);
                llReceiptName.setVisibility(View.VISIBLE);
                llReceiptMobile.setVisibility(View.VISIBLE);
            }
        }


        // The first grid shows the sender's pictures, and taps on it come back through
        // onClickItem.
        adapter = new OrderDetailAdapter(mActivity);
        adapter.setPicItemListener(this);
        // With three columns and nested scrolling turned off, the grid does not scroll on its own
        // inside the page.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // The second grid uses the base adapter's item-click hook, so its taps arrive at
        // onItemClick rather than onClickItem.
        adapterTwo = new OrderDetailTwoAdapter(mActivity);
        adapterTwo.setOnItemClickListener(this);
        recyclerViewTwo.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerViewTwo.setNestedScrollingEnabled(false);
        recyclerViewTwo.setAdapter(adapterTwo);



        // The detail request is sent only after both adapters exist, because the success callback
        // writes into them.
        mPresenter.requestOrderDetail(URLconstant.ORDERDETAIL, mOrderId);


    }

    @Override
    public void requestOrderDetailSuccess(OrderDetailBean bean) {
        LogUtils.e(bean.toString());
        // imgList takes the same list the adapter is given, so pager positions match grid cells.
        imgList = bean.getSendPics();
        adapter.setData(bean.getSendPics());
        tvPlaceType.setText(bean.getTypeValue());
        tvOnwnerName.setText(bean.getName());
        tvCarNumber.setText(bean.getPlateNumber());
        // The three parts are joined with no separator, so "A", "B" and "C" show as "ABC"; a null
        // part shows as the text null.
        tvPlaceAdress.setText(bean.getProvice() + bean.getCity() + bean.getArea());
        tvPlaceStore.setText(bean.getStoreName());
        tvDetailAdress.setText(bean.getAddress());
        tvPlaceLocation.setText(bean.getLocationAddress());
        tvPlaceName.setText(bean.getSendName());
        tvPlaceMobile.setText(bean.getSendMobile());
        // Optional sections are shown when their value is set and hidden when it is empty, so a
        // reload triggered by ChangeOrder shows the new values only.
        if (!TextUtils.isEmpty(bean.getSendRemark())){
            llSendRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(bean.getSendRemark());
        } else {
            llSendRemark.setVisibility(View.GONE);
        }

        // The receipt heading and grid are shown only when the list has entries; otherwise
        // adapterTwo keeps whatever it held before, while imgListTwo still takes the new value.
        imgListTwo = bean.getReceiptPics();
        if (!EmptyUtils.isEmpty(bean.getReceiptPics())) {
            tvProcessInfo.setVisibility(View.VISIBLE);
            recyclerViewTwo.setVisibility(View.VISIBLE);
            adapterTwo.setData(bean.getReceiptPics());
        } else {
            tvProcessInfo.setVisibility(View.GONE);
            recyclerViewTwo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getReceiptRemark())){
            llReceiptRemark.setVisibility(View.VISIBLE);
            tvReceiptRemark.setText(bean.getReceiptRemark());
        } else {
            llReceiptRemark.setVisibility(View.GONE);
        }
        // Back reason, receipt name and mobile are always written; whether their containers show
        // is decided in initView alone.
        tvBackReason.setText(bean.getReason());
        tvReceiptName.setText(bean.getReceiptName());
        tvReceiptMobile.setText(bean.getReceiptMobile());
        if (!TextUtils.isEmpty(bean.getOtherReason())){
            llOtherReason.setVisibility(View.VISIBLE);
            tvOtherReason.setText(bean.getOtherReason());
        } else {
            llOtherReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestOrderDetailFailed(String msg) {
        showToast(msg);
    }

    /**
     * Posting ReceiptOrder tells any registered subscriber that the order was taken, and then this
     * fragment is scheduled to close.
     */
    @Override
    public void requestReceiptSuccesss(NullData bean) {
        BigToastUtil.showSuccess(mActivity, "抢单成功!");
        EventBus.getDefault().post(new ReceiptOrder());
        // The 1500 ms delay lets the success toast show before the fragment is popped, unless it
        // was left already.
        PlaceOrderFragment.closeLater(this);
    }

    @Override
    public void requestReceiptFailed(String msg) {
        BigToastUtil.showFailed(mActivity,msg);
    }

    /**
     * Posts BackSuccess for subscribers and then closes this fragment the same way the take-order
     * path does.
     */
    @Override
    public void requestConfimBackSuccess(NullData bean) {
        BigToastUtil.showSuccess(mActivity, "发布成功!");
        EventBus.getDefault().post(new BackSuccess());
        PlaceOrderFragment.closeLater(this);
    }

    @Override
    public void requestConfimBackFailed(String msg) {
        showToast(msg);
    }

    /**
     * Posts CancelOrder for subscribers and then closes this fragment.
     */
    @Override
    public void requestCancelOrderSuccess(NullData bean) {
        BigToastUtil.showSuccess(mActivity, "取消成功!");
        EventBus.getDefault().post(new CancelOrder());
        PlaceOrderFragment.closeLater(this);
    }

    @Override
    public void requestCancelOrderFailed(String msg) {
        showToast(msg);
    }

    /**
     * The views are bound to the layout that the base class returns, and event registration is
     * paired with the unregister in onDestroyView, so events reach this fragment only while its
     * views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Unregistering before unbind stops ChangeOrderSuccess from firing and starting a reload once
     * the bound views are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * The change and cancel actions ignore user type and status; only the visibility set in
     * initView limits when they can be pressed.
     */
    @OnClick({R.id.lbtn_to_order, R.id.lbtn_to_change, R.id.lbtn_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lbtn_to_order:
                // For a dispatcher, the click sends confirmBackOrder whatever the status; initView
                // leaves the button visible only for status 5.
                if (mUserType == 1) {
                    mPresenter.requestConfimBack(URLconstant.CONFIMBACKORDER, mOrderId);
                } else if (mUserType == 2) {
                    // A taker's click in any status other than 1 or 3 does nothing; initView hides
                    // the button for statuses 5 and 7.
                    if (mOrderStatus == 1) {
                        mPresenter.requestReceiptOrder(URLconstant.RECEIPTORDER, mOrderId);
                    } else if (mOrderStatus == 3) {
                        // The process screen gets only the order id and is added on the base
                        // activity's fragment container.
                        FragmentUtils.addFragment(getFragmentManager(), ProcessOrderFragment.newInstence(mOrderId), BaseActivity.FCID);
                    }
                }
                break;
            case R.id.lbtn_to_change:
                FragmentUtils.addFragment(getFragmentManager(), ChangeFragment.newInstence(mOrderId), BaseActivity.FCID);
                break;
            case R.id.lbtn_cancel_order:
                mPresenter.requestCancelOrder(URLconstant.CANCELORDER, mOrderId);
                break;
        }
    }

    /**
     * Runs on the main thread and reloads only the text and pictures; the button layout chosen in
     * initView stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeOrderSuccess(ChangeOrder order) {
        mPresenter.requestOrderDetail(URLconstant.ORDERDETAIL, mOrderId);
    }

    /**
     * Opens the pager on the sender pictures at the tapped index, passing the tapped cell's
     * measured width and height.
     */
    @Override
    public void onClickItem(View itemView, int position) {
        ImagePagerActivity.startImagePagerActivity(mActivity, imgList, position, new ImagePagerActivity.ImageSize(itemView.getMeasuredWidth(), itemView.getMeasuredHeight()));
    }

    /**
     * Does the same for the receipt pictures in the second grid.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        ImagePagerActivity.startImagePagerActivity(mActivity, imgListTwo, position, new ImagePagerActivity.ImageSize(itemView.getMeasuredWidth(), itemView.getMeasuredHeight()));
    }
}
