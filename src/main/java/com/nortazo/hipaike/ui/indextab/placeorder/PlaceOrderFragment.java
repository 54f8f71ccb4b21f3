/*
 * Builds a new order. It fetches the store and sender defaults and the OSS upload credentials,
 * lets the user pick the type and up to nine pictures, uploads the local pictures, then posts the
 * form with the picture keys. Its static helpers hold work shared with other screens: the type
 * label, the three-column grid, picking and collecting pictures under PICK_IMAGES, building the
 * OSS client, uploading and joining keys, and the delayed close. A screen calls initPicGrid once
 * with its picture list, passes onActivityResult through addPicked, and on save calls uploadPics,
 * sending its request from the callback.
 */
package com.nortazo.hipaike.ui.indextab.placeorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderBaseInfo;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.event.AddOrder;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailAdapter;
import com.nortazo.hipaike.ui.main.ImagePagerActivity;
import com.nortazo.hipaike.utils.BigToastUtil;
import com.nortazo.hipaike.utils.SystemUtil;
import com.nortazo.hipaike.widget.ClearableEditText;
import com.nortazo.hipaike.widget.LoadingButton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 派单. 图片的选取/九宫格/OSS上传 (静态方法) 修改订单和处理订单也用.
 */
public class PlaceOrderFragment extends BaseMvpFragment<PlaceOrderPresenter> implements PlaceOrderContract.View {
    /**
     * Request code shared by pickPics and addPicked; results with any other code are ignored.
     */
    public static final int PICK_IMAGES = 0x21;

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
    @BindView(R.id.lbtn_to_order)
    LoadingButton lbtnToOrder;
    Unbinder unbinder;
    //1:办理抵押;2:解除抵押
    private String mType = "1";
    /**
     * Null until the base-info answer arrives. Submitting sends lon, lat, location and platform
     * from it, so a tap re-requests it while it is missing.
     */
    private OrderBaseInfo mBaseInfo;
    private OssAliBean mOssAli;
    /**
     * Null until the OSS answer arrives; while it is null, local pictures cannot be uploaded.
     */
    private OSS oss;
    private OrderDetailAdapter adapter;
    /**
     * Local paths and http URLs in grid order. The grid's click handler also reads this list, so
     * it is only changed in place.
     */
    private List<String> imgList = new ArrayList<>();

    /**
     * Runs on the main thread with the comma-joined keys. When nothing needs uploading, it is
     * called synchronously from uploadPics.
     */
    public interface OnPicsUploaded {
        void onUploaded(String pics);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_place_order;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("派单");
        tvPlaceType.setText(typeLabel(mType));
        adapter = initPicGrid(mActivity, recyclerView, imgList);
        mPresenter.requestBaseInfo(URLconstant.ORDERBASEINFO);
        mPresenter.requestOssUploadInfo(URLconstant.OSSLOAD, 1);
    }

    @Override
    public void requestBaseInfoSuccess(OrderBaseInfo info) {
        mBaseInfo = info;
        // The parts are joined without separators, so X, Y and Z show as XYZ.
        tvPlaceAdress.setText(info.getProvice() + info.getCity() + info.getArea());
        tvPlaceStore.setText(info.getStoreName());
        tvPlaceLocation.setText(info.getLocationAddress());
        tvPlaceName.setText(info.getSendName());
        tvPlaceMobile.setText(info.getSendMobile());
    }

    @Override
    public void requestBaseInfoFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void requestOssInfoSuccess(OssAliBean aliBean) {
        mOssAli = aliBean;
        oss = buildOss(mActivity, aliBean);
    }

    @Override
    public void requestOssInfoFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void requestPlaceSuccess(NullData nullData) {
        BigToastUtil.showSuccess(mActivity, "派单成功!");
        EventBus.getDefault().post(new AddOrder());
        closeLater(this);
    }

    @Override
    public void requestPlaceFailed(String msg) {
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
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (addPicked(requestCode, resultCode, data, imgList)) {
            adapter.setData(imgList);
        }
    }

    @OnClick({R.id.ll_place_type, R.id.iv_big_add_btn, R.id.lbtn_to_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_place_type:
                // Toggles between the two types; any value other than "1" becomes "1".
                mType = "1".equals(mType) ? "2" : "1";
                tvPlaceType.setText(typeLabel(mType));
                break;
            case R.id.iv_big_add_btn:
                // The current count caps the picker, so the total stays at most 9.
                pickPics(this, imgList.size());
                break;
            case R.id.lbtn_to_order:
                // No order is sent on this tap: the base info is fetched again, and the user has
                // to tap once more.
                if (mBaseInfo == null) {
                    mPresenter.requestBaseInfo(URLconstant.ORDERBASEINFO);
                    return;
                }
                uploadPics(this, oss, mOssAli, imgList, new OnPicsUploaded() {
                    @Override
                    public void onUploaded(String pics) {
                        mPresenter.requestPlaceOrder(URLconstant.ADDORDER, mType, ceditOnwnerName.getText().toString().trim(),
                                cledtCarNumber.getText().toString().trim(), cledtDetailAdress.getText().toString().trim(),
                                mBaseInfo.getLon(), mBaseInfo.getLat(), mBaseInfo.getLocationAddress(),
                                cledtRemarks.getText().toString().trim(), mBaseInfo.getPlatform(), pics);
                    }
                });
                break;
        }
    }

    /**
     * 1.5秒后关掉界面, 好让成功提示先显示; 在这之前已经离开(返回键)就不再弹出.
     */
    public static void closeLater(final Fragment fragment) {
        // new Handler() uses the calling thread's looper, so this must be called on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    FragmentUtils.popFragment(fragment.getFragmentManager());
                }
            }
        }, 1500);
    }

    /**
     * Any value other than "2", including null, gets the first label; for example, "1" and "3"
     * both give 办理抵押.
     */
    public static String typeLabel(String type) {
        return "2".equals(type) ? "解除抵押" : "办理抵押";
    }

    /**
     * 三列图片格子, 点一张打开大图浏览 (pics 是界面持有的那个列表).
     */
    public static OrderDetailAdapter initPicGrid(final Activity activity, RecyclerView rv, final List<String> pics) {
        // pics is captured, not copied, so a clicked position indexes the caller's live list; the
        // adapter's data must come from that same list to stay in step.
        OrderDetailAdapter adapter = new OrderDetailAdapter(activity);
        adapter.setPicItemListener(new OrderDetailAdapter.OnPicItemClickListener() {
            @Override
            public void onClickItem(View itemView, int position) {
                // Passes the list, the position and the tapped cell's measured width and height.
                ImagePagerActivity.startImagePagerActivity(activity, pics, position, new ImagePagerActivity.ImageSize(itemView.getMeasuredWidth(), itemView.getMeasuredHeight()));
            }
        });
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        // Turned off so the grid does not scroll on its own inside the form's scrolling page.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * 多选打开相册, 最多共9张.
     */
    public static void pickPics(BaseMvpFragment fragment, int held) {
        // At 9 or more, only a toast is shown and no picker opens.
        if (held >= 9) {
            fragment.showToast("最多9张图片");
            return;
        }
        // ImagePicker is one shared instance, so the mode and the limit are set again on every
        // call.
        ImagePicker.getInstance().setMultiMode(true);
        // For example, 7 held allows 2 more, so picking cannot take the total past 9.
        ImagePicker.getInstance().setSelectLimit(9 - held);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageGridActivity.class), PICK_IMAGES);
    }

    @SuppressWarnings("unchecked")
    public static boolean addPicked(int requestCode, int resultCode, Intent data, List<String> pics) {
        // Returns false for another request code, a cancelled pick or missing data, so the caller
        // skips its refresh.
        if (requestCode != PICK_IMAGES || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return false;
        }
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images == null) {
            return false;
        }
        // Appends in picker order after the existing entries; duplicates are not removed.
        for (ImageItem item : images) {
            pics.add(item.path);
        }
        return true;
    }

    public static OSS buildOss(Context context, OssAliBean ali) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // aki, aks and sk fill the STS provider's access-key id, secret and security-token slots.
        // Each credentials answer builds a new client.
        return new OSSClient(context, ali.getEndpoint(), new OSSStsTokenCredentialProvider(ali.getAki(), ali.getAks(), ali.getSk()), conf);
    }

    /**
     * 本地图片传到OSS (dir/随机UUID+imgType), http开头的原样保留; 全部成功后在主线程把逗号连起来的
     * key交给listener, 没有图片则是"". 有一张失败就提示失败, 不再提交.
     */
    public static void uploadPics(final BaseMvpFragment fragment, OSS oss, OssAliBean ali, List<String> pics, final OnPicsUploaded listener) {
        // Works on a copy, so entries can be rewritten as object keys while pics keeps its local
        // paths.
        final String[] keys = pics.toArray(new String[0]);
        // A one-element array lets the callbacks change the count, and the callbacks touch it only
        // on the UI thread. It counts local pictures still uploading; -1 means a failure ended the
        // batch.
        final int[] left = {0};
        for (String path : keys) {
            // Anything starting with http is treated as already uploaded.
            if (!path.startsWith("http")) {
                left[0]++;
            }
        }
        if (left[0] == 0) {
            // For example, no pictures give "" and two URLs give "u1,u2"; the listener runs before
            // this method returns.
            listener.onUploaded(TextUtils.join(",", keys));
            return;
        }
        final Activity activity = fragment.getActivity();
        // Checked only when something must be uploaded, so a form with only URLs is sent even
        // without credentials.
        if (oss == null) {
            BigToastUtil.showFailed(activity, "图片上传失败");
            return;
        }
        fragment.showLoadingDialog("上传图片中..");
        // Loops by index so that each local entry of keys can be overwritten in place.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].startsWith("http")) {
                continue;
            }
            String path = keys[i];
            // The object key is dirPath, a random UUID, then what getImgType returns for the path.
            // It takes the picture's slot, so the joined string keeps the grid order.
            keys[i] = ali.getDirPath() + UUID.randomUUID().toString() + SystemUtil.getImgType(path);
            oss.asyncPutObject(new PutObjectRequest(ali.getBucketName(), keys[i], path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The upload callback arrives off the main thread, so the counter and the
                    // views are handled on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, three local pictures count down 3, 2, 1, 0, and only
                            // the last success sends. After a failure left is -1, so later
                            // successes do nothing. The decrement runs before isAdded, so a
                            // removed fragment still ends the batch without sending.
                            if (left[0] > 0 && --left[0] == 0 && fragment.isAdded()) {
                                fragment.dismissLoadingDialog();
                                listener.onUploaded(TextUtils.join(",", keys));
                            }
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (left[0] > 0 && fragment.isAdded()) {
                                // -1 blocks all later callbacks, so one failure gives one toast
                                // and no submit; uploads already started are not cancelled.
                                left[0] = -1;
                                fragment.dismissLoadingDialog();
                                BigToastUtil.showFailed(activity, "图片上传失败");
                            }
                        }
                    });
                }
            });
        }
    }
}
