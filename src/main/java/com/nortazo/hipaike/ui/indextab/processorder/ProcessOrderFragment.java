/*
 * Shows one order's details and lets the user either complete it with a receipt remark and
 * pictures or send it back with a reason. initView starts two independent requests, order detail
 * and upload credentials, whose answers land in the success callbacks and fill mDetail, mOssAli
 * and oss. The top picture grid shows the sender's pictures, and the second grid collects receipt
 * pictures through the picker helpers on PlaceOrderFragment. Commit uploads those pictures first
 * and only then asks the presenter to finish the order, while return needs the loaded detail for
 * its reason list. Either success posts an EventBus event and closes the screen.
 */
package com.nortazo.hipaike.ui.indextab.processorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.OSS;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.bean.FinishOrder;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.event.BackOrder;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailAdapter;
import com.nortazo.hipaike.ui.indextab.placeorder.PlaceOrderFragment;
import com.nortazo.hipaike.utils.BigToastUtil;
import com.nortazo.hipaike.widget.ClearableEditText;
import com.nortazo.hipaike.widget.LoadingButton;
import com.nortazo.hipaike.widget.ReturnOrderPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理订单: 订单信息 + 回执(备注, 图片)完成, 或选原因退回.
 */
public class ProcessOrderFragment extends BaseMvpFragment<ProcessOrderPrensenter> implements ProcessOrderContract.View {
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
    @BindView(R.id.iv_big_add_btn)
    ImageView ivBigAddBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Opens the picture picker for the receipt grid, as handled in onViewClicked.
     */
    @BindView(R.id.iv_big_add_process)
    ImageView ivBigAddProcess;
    @BindView(R.id.recyclerViewTwo)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.cledt_receipt_remark)
    ClearableEditText cledtReceiptRemark;
    @BindView(R.id.lbtn_to_commit)
    LoadingButton lbtnToCommit;
    @BindView(R.id.lbtn_to_return)
    LoadingButton lbtnToReturn;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Read from the arguments in handleBundle and sent with every presenter request.
     */
    private String mOrderId;
    /**
     * Null until the detail answer arrives; the return button does nothing before then because the
     * reasons come from it.
     */
    private OrderDetailBean mDetail;
    /**
     * Set together with oss when the upload credentials arrive, and both are handed to the upload
     * helper on commit.
     */
    private OssAliBean mOssAli;
    private OSS oss;
    /**
     * Rebuilt on every return tap; the success callback dismisses the one currently shown.
     */
    private ReturnOrderPopupWindow returnPopup;
    private OrderDetailAdapter adapter;
    private OrderDetailAdapter adapterTwo;
    /**
     * Sender's pictures, shown by adapter and replaced on each detail answer.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Receipt pictures picked by the user, shown by adapterTwo and uploaded on commit; new picks
     * are appended to it.
     */
    private List<String> imgListTwo = new ArrayList<>();

    /**
     * Stores the order id under the key that handleBundle reads back.
     */
    public static ProcessOrderFragment newInstence(String orderId) {
        ProcessOrderFragment fragment = new ProcessOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mOrderId = bundle.getString("orderId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_process_order;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("处理订单");
        // The grids are set up before the requests, so adapter already exists when the detail
        // answer calls setData on it.
        adapter = PlaceOrderFragment.initPicGrid(mActivity, recyclerView, imgList);
        adapterTwo = PlaceOrderFragment.initPicGrid(mActivity, recyclerViewTwo, imgListTwo);
        // The two requests are not ordered against each other; each answer is handled by its own
        // callback.
        mPresenter.requestOrderDetail(URLconstant.ORDERDETAIL, mOrderId);
        mPresenter.requestOssUploadInfo(URLconstant.OSSLOAD, 1);
    }

    @Override
    public void requestOrderDetailSuccess(OrderDetailBean bean) {
        mDetail = bean;
        tvPlaceType.setText(bean.getTypeValue());
        tvOnwnerName.setText(bean.getName());
        tvCarNumber.setText(bean.getPlateNumber());
        // Province, city and area are joined with no separator into one line.
        tvPlaceAdress.setText(bean.getProvice() + bean.getCity() + bean.getArea());
        tvPlaceStore.setText(bean.getStoreName());
        tvDetailAdress.setText(bean.getAddress());
        tvPlaceLocation.setText(bean.getLocationAddress());
        tvPlaceName.setText(bean.getSendName());
        tvPlaceMobile.setText(bean.getSendMobile());
        tvRemark.setText(bean.getSendRemark());
        // Clearing first keeps a repeated answer from doubling the pictures; a null picture list
        // leaves the grid empty.
        imgList.clear();
        if (bean.getSendPics() != null) {
            imgList.addAll(bean.getSendPics());
        }
        adapter.setData(imgList);
    }

    @Override
    public void requestOrderDetailFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void requestOssInfoSuccess(OssAliBean aliBean) {
        mOssAli = aliBean;
        // The client is built by the shared helper from the returned credentials and kept for
        // commit.
        oss = PlaceOrderFragment.buildOss(mActivity, aliBean);
    }

    @Override
    public void requestOssInfoFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void requestFinishOrderSuccess(NullData nullData) {
        BigToastUtil.showSuccess(mActivity, "提交成功!");
        // Subscribers learn that the order is finished before the screen closes through
        // closeLater.
        EventBus.getDefault().post(new FinishOrder());
        PlaceOrderFragment.closeLater(this);
    }

    @Override
    public void requestFinishOrderFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void requestReturnOrderSuccess(NullData nullData) {
        // The popup that sent the request is closed before the toast and the event.
        returnPopup.dismiss();
        BigToastUtil.showSuccess(mActivity, "退回成功!");
        // BackOrder lets subscribers react to the returned order.
        EventBus.getDefault().post(new BackOrder());
        PlaceOrderFragment.closeLater(this);
    }

    @Override
    public void requestReturnOrderFailed(String msg) {
        showToast(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow the base class creating the root view, since the bound fields are
        // looked up in it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base tears down drops the references to the destroyed views.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // addPicked appends a successful pick to imgListTwo and reports whether it did; only then
        // is the grid refreshed.
        if (PlaceOrderFragment.addPicked(requestCode, resultCode, data, imgListTwo)) {
            adapterTwo.setData(imgListTwo);
        }
    }

    @OnClick({R.id.iv_big_add_process, R.id.lbtn_to_commit, R.id.lbtn_to_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_big_add_process:
                // Passes the number of receipt pictures already chosen.
                PlaceOrderFragment.pickPics(this, imgListTwo.size());
                break;
            case R.id.lbtn_to_commit:
                // Pictures are uploaded first; the finish request is sent from the callback with
                // the uploaded pictures string and the trimmed remark, so nothing is sent until
                // the upload reports back.
                PlaceOrderFragment.uploadPics(this, oss, mOssAli, imgListTwo, new PlaceOrderFragment.OnPicsUploaded() {
                    @Override
                    public void onUploaded(String pics) {
                        mPresenter.requestFinishOrder(URLconstant.FINISHORDER, mOrderId, cledtReceiptRemark.getText().toString().trim(), pics);
                    }
                });
                break;
            case R.id.lbtn_to_return:
                if (mDetail == null) {
                    return;
                }
                // The popup lists the reasons from the loaded detail; confirming sends the chosen
                // reason key and remark, and cancelling only closes it.
                returnPopup = new ReturnOrderPopupWindow(mActivity, mDetail.getReasonEnm()).setDialogClickListener(new ReturnOrderPopupWindow.onDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        mPresenter.requestReturnOrder(URLconstant.BACKORDER, mOrderId, returnPopup.getReasonKey(), returnPopup.getResonRemark());
                    }

                    @Override
                    public void onDisMissClick() {
                        returnPopup.dismiss();
                    }
                });
                // Anchored to the fragment's root view.
                returnPopup.show(getView());
                break;
        }
    }
}
