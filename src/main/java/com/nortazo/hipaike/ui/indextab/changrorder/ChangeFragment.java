/*
 * Loads an order by id, fills the place-order form with it, and sends the edited values back as an
 * update. The order details and the OSS credentials are requested together at start. The detail
 * answer fills the form and the picture list, and the OSS answer builds the upload client. Saving
 * first uploads any newly picked local pictures through PlaceOrderFragment.uploadPics, then sends
 * the form with the joined picture keys. Success posts ChangeOrder and closes the screen after a
 * delay.
 */
package com.nortazo.hipaike.ui.indextab.changrorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.OSS;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.event.ChangeOrder;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailAdapter;
import com.nortazo.hipaike.ui.indextab.placeorder.PlaceOrderFragment;
import com.nortazo.hipaike.utils.BigToastUtil;
import com.nortazo.hipaike.widget.ClearableEditText;
import com.nortazo.hipaike.widget.LoadingButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改被退回的订单: 与派单同样的表单, 已有图片的地址原样提交.
 */
public class ChangeFragment extends BaseMvpFragment<ChangePresenter> implements ChangeContract.View {
    @BindView(R.id.tv_place_type)
    TextView tvPlaceType;
    @BindView(R.id.ll_place_type)
    LinearLayout llPlaceType;
    @BindView(R.id.cedit_onwner_name)
    ClearableEditText ceditOnwnerName;
    @BindView(R.id.cledt_car_number)
    ClearableEditText cledtCarNumber;
    @BindView(R.id.tv_place_adress)
    TextView tvPlaceAdress;
    @BindView(R.id.tv_place_store)
    TextView tvPlaceStore;
    @BindView(R.id.cledt_detail_adress)
    ClearableEditText cledtDetailAdress;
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
    @BindView(R.id.cledt_remarks)
    ClearableEditText cledtRemarks;
    @BindView(R.id.lbtn_save)
    LoadingButton lbtnSave;
    Unbinder unbinder;
    /**
     * Set from the arguments in handleBundle; both the detail request and the update use it.
     */
    private String mOrderId;
    /**
     * Stays "1" until the detail answer replaces it with the order's type.
     */
    private String mType = "1";
    private OssAliBean mOssAli;
    /**
     * Null until requestOssInfoSuccess runs. Saving with local pictures before then shows an
     * upload failure instead of sending.
     */
    private OSS oss;
    private OrderDetailAdapter adapter;
    /**
     * The same list object is handed to the grid's click handler, so it is cleared and refilled,
     * never replaced. It mixes http URLs and local paths.
     */
    private List<String> imgList = new ArrayList<>();

    /**
     * Stores the id in the arguments, which the platform restores with the fragment and which
     * reach handleBundle.
     */
    public static ChangeFragment newInstence(String orderId) {
        ChangeFragment fragment = new ChangeFragment();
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
        return R.layout.fragment_change_order;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("修改订单");
        tvPlaceType.setText(PlaceOrderFragment.typeLabel(mType));
        adapter = PlaceOrderFragment.initPicGrid(mActivity, recyclerView, imgList);
        // The two answers may arrive in either order; neither depends on the other.
        mPresenter.requestOrderDetail(URLconstant.ORDERDETAIL, mOrderId);
        mPresenter.requestOssUploadInfo(URLconstant.OSSLOAD, 1);
    }

    @Override
    public void requestOrderDetailSuccess(OrderDetailBean bean) {
        // String.valueOf keeps mType a string, so the toggle and typeLabel can compare it with "1"
        // and "2".
        mType = String.valueOf(bean.getType());
        tvPlaceType.setText(PlaceOrderFragment.typeLabel(mType));
        ceditOnwnerName.setText(bean.getName());
        cledtCarNumber.setText(bean.getPlateNumber());
        tvPlaceAdress.setText(bean.getProvice() + bean.getCity() + bean.getArea());
        tvPlaceStore.setText(bean.getStoreName());
        cledtDetailAdress.setText(bean.getAddress());
        tvPlaceLocation.setText(bean.getLocationAddress());
        tvPlaceName.setText(bean.getSendName());
        tvPlaceMobile.setText(bean.getSendMobile());
        cledtRemarks.setText(bean.getSendRemark());
        // Replaces the grid with the server's URLs, so any pictures picked before this answer
        // arrived are dropped.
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
    public void requestOssInfoSuccess(OssAliBean ossAliBean) {
        mOssAli = ossAliBean;
        oss = PlaceOrderFragment.buildOss(mActivity, ossAliBean);
    }

    @Override
    public void requestOssInfoFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void requestUpdateSuccess(NullData bean) {
        BigToastUtil.showSuccess(mActivity, "修改成功!");
        EventBus.getDefault().post(new ChangeOrder());
        PlaceOrderFragment.closeLater(this);
    }

    @Override
    public void requestUpdateFailed(String msg) {
        showToast(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; afterwards the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends the picked local paths. The grid refreshes only when addPicked reports a result
        // for PICK_IMAGES.
        if (PlaceOrderFragment.addPicked(requestCode, resultCode, data, imgList)) {
            adapter.setData(imgList);
        }
    }

    @OnClick({R.id.ll_place_type, R.id.iv_big_add_btn, R.id.lbtn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_place_type:
                // Flips between "1" and "2"; any other value becomes "1".
                mType = "1".equals(mType) ? "2" : "1";
                tvPlaceType.setText(PlaceOrderFragment.typeLabel(mType));
                break;
            case R.id.iv_big_add_btn:
                // Passes the current count, so the picker lets the total reach at most 9.
                PlaceOrderFragment.pickPics(this, imgList.size());
                break;
            case R.id.lbtn_save:
                // Existing http pictures keep their URLs and only local paths are uploaded, so the
                // update goes out with both kinds of key joined together.
                PlaceOrderFragment.uploadPics(this, oss, mOssAli, imgList, new PlaceOrderFragment.OnPicsUploaded() {
                    @Override
                    public void onUploaded(String pics) {
                        mPresenter.requestChangeOrder(URLconstant.UPDATEORDER, mOrderId, mType, ceditOnwnerName.getText().toString().trim(),
                                cledtCarNumber.getText().toString().trim(), cledtDetailAdress.getText().toString().trim(),
                                cledtRemarks.getText().toString().trim(), pics);
                    }
                });
                break;
        }
    }
}
