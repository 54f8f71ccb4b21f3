/*
 * Runs the app's home screen: a side drawer with the user's avatar, name, role and store, and a
 * paged list of orders with pull-to-refresh and load-more. Clicks, list callbacks and EventBus
 * order events go out as requests through the presenter, and its answers come back through the
 * MainContract.View callbacks, which update the views. The avatar flow runs as a chain: permission
 * request, image picker, local preview, upload of the file to OSS under a random key, then sending
 * that key to the server. The OSS settings and client must already have arrived from
 * requestOssAliSuccess before an upload can run. The login flag kept in App is shared with the
 * login screen and is read before most actions.
 */
package com.nortazo.hipaike.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.Transformation;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.activity.BaseMvpActivity;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.app.App;
import com.nortazo.hipaike.bean.FinishOrder;
import com.nortazo.hipaike.bean.NullData;
import com.nortazo.hipaike.bean.OrderListBean;
import com.nortazo.hipaike.bean.OssAliBean;
import com.nortazo.hipaike.bean.UserInfoBean;
import com.nortazo.hipaike.event.AddOrder;
import com.nortazo.hipaike.event.BackSuccess;
import com.nortazo.hipaike.event.CancelOrder;
import com.nortazo.hipaike.event.ChangeOrder;
import com.nortazo.hipaike.event.LoginOverDue;
import com.nortazo.hipaike.event.NewOrder;
import com.nortazo.hipaike.event.ReceiptOrder;
import com.nortazo.hipaike.impl.ImagePickerImageLoaderImpl;
import com.nortazo.hipaike.ui.indextab.login.LoginActvity;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailFragment;
import com.nortazo.hipaike.ui.indextab.orderlist.dispatch.DispatchFragment;
import com.nortazo.hipaike.ui.indextab.orderlist.receipt.ReceiptFragment;
import com.nortazo.hipaike.ui.indextab.placeorder.PlaceOrderFragment;
import com.nortazo.hipaike.utils.BigToastUtil;
import com.nortazo.hipaike.utils.SystemUtil;
import com.nortazo.hipaike.widget.IosDialog;
import com.nortazo.hipaike.widget.LoadingButton;
import com.nortazo.hipaike.widget.OrderTipPopWindow;
import com.nortazo.hipaike.widget.ReturnOrderPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the click handler for the drawer and main panel, the list's
 * refresh and load-more listener, and the adapter's item-click listener.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View,
        View.OnClickListener, OnRefreshLoadMoreListener, BaseRvAdapter.OnItemClickListener {

    private static final String TAG = "MainActivity";
    /**
     * Page size for every order-list request, and the count that marks a full page when an answer
     * comes back.
     */
    private static final int LIMIT = 10;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;

    /**
     * 侧边栏控件
     */
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvUserType;
    private TextView tvAdress;
    private LinearLayout llOrderList;
    private LinearLayout llLogOut;
    /**
     * 主面板控件
     */
    private LoadingButton lbtnOrder;
    private RefreshLayout refreshLayout;
    private LinearLayout llNoData;
    private TextView tvNoData;
    private MainAdapter adapter;

    /**
     * Static, so every instance of this class shares it. onRefresh sets it back to 1, and only a
     * successful load-more raises it.
     */
    private static int currentPage = 1;
    /**
     * OSS上传
     */
    private OSS oss;
    /**
     * oss 上传需要的图片
     */
    private ArrayList<ImageItem> mImageItems = new ArrayList<>();
    /**
     * Holds the local paths of picked avatars. addOrDeleteImg checks only whether it is empty to
     * choose between picking a new image and previewing the current one.
     */
    private List<String> mPathList = new ArrayList<>();

    /**
     * The avatar click passes this to requestReadSDCard too, so the permission callback can match it.
     */
    private static final int USERAVATAR = 0x11;
    //用户中心图片预览删除后返回的问题
    private static final int USERAVATARREVIEW = 0x12;

    /**
     * Key of the most recent OSS upload, built in uploadAvatar.
     */
    private String objectKey;

    /**
     * Stays null until requestOssAliSuccess, and uploadAvatar refuses to run while it is null.
     */
    private OssAliBean mOssAli;
    /**
     * Role code from the server's user info. Before that answer arrives it is null, and the
     * order-list menu then falls to the receipt screen.
     */
    private String mUserType;

    private IosDialog dialog;

    /**
     * Built lazily in showNewOrderDialog. Each new-order event drops it, so the next one is built
     * with that order's ids.
     */
    private OrderTipPopWindow orderTipPopWindow;
    private ReturnOrderPopupWindow returnOrderPopupWindow;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below run only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View rootView) {
        setSwipeBackEnable(false);
        initImagePicker();
        /**
         * 侧滑菜单界面初始化
         */
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerlayout);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvUserType = findViewById(R.id.tv_user_type);
        tvAdress = findViewById(R.id.tv_adress);
        llOrderList = findViewById(R.id.ll_menu_one);
        llLogOut = findViewById(R.id.ll_logout);
        llOrderList.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        llLogOut.setOnClickListener(this);
        /**
         * 主内容初始化
         */
        lbtnOrder = findViewById(R.id.lbtn_to_order);
        lbtnOrder.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        llNoData = findViewById(R.id.ll_no_data);
        llNoData.setOnClickListener(this);
        tvNoData = findViewById(R.id.tv_no_data);
        // The adapter's data list is read by onItemClick and replaced or extended by
        // requestOrderListSuccess.
        adapter = new MainAdapter(this);
        //设置RecyclerView
        refreshLayout.init(true, new LinearLayoutManager(this), adapter);
        refreshLayout.getRecyclerView().setHasFixedSize(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        refreshLayout.autoRefresh();
        //隐藏返回按钮
        setSupportActionBar(toolbar);
        // The up indicator is turned on so the drawer toggle can draw its menu icon in the
        // toolbar, and syncState in onPostCreate makes that icon match the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        //本地判断是否是派单员
        int userType = App.getInt("userType", 1);
        if (userType == 2) {
            lbtnOrder.setVisibility(View.GONE);
        }
        // uploadAvatar reads mOssAli and oss, which stay null until requestOssAliSuccess; without
        // them it asks for the settings again.
        presenter.requestOssAli(URLconstant.OSSLOAD, 2);
        presenter.requestUserInfo(URLconstant.USERINFO);

    }

    /**
     * 图片选择器初始化
     */
    private void initImagePicker() {
        ImagePicker mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new ImagePickerImageLoaderImpl());   //设置图片加载器
        mImagePicker.setShowCamera(true);  //显示拍照按钮
        mImagePicker.setCrop(true);        //允许裁剪（单选才有效）
        mImagePicker.setSelectLimit(1);    //选中数量限制
        mImagePicker.setMultiMode(false);
        mImagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        mImagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lbtn_to_order:
                // An isLogin of 0 means logged out. requestUserCenterSuccess sets it to 1, and
                // logout or an expired login sets it back to 0.
                if (App.getInt("isLogin", 0) == 0) {
                    // 到登录界面
                    LoginActvity.startActivity(this);
                    return;
                }
                FragmentUtils.addFragment(getSupportFragmentManager(), new PlaceOrderFragment(), BaseActivity.FCID);
                break;
            case R.id.ll_no_data:
                // Tapping the empty view swaps it back for the list and reloads page 1.
                llNoData.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.autoRefresh();
                break;
            case R.id.iv_avatar:
                if (App.getInt("isLogin", 0) == 0) {
                    // 到登录界面
                    LoginActvity.startActivity(this);
                    return;
                }
                //打开相册
                presenter.requestReadSDCard(this, USERAVATAR);
                break;
            case R.id.ll_menu_one:
                // The drawer closes 500 ms later whichever branch below runs, including the jump
                // to the login screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                }, 500);
                if (App.getInt("isLogin", 0) == 0) {
                    // 到登录界面
                    LoginActvity.startActivity(this);
                    return;
                }else {
                    // "1" opens the dispatch list. Any other value, null included, opens the
                    // receipt list.
                    if ("1".equals(mUserType)) {
                        FragmentUtils.addFragment(getSupportFragmentManager(), new DispatchFragment(), BaseActivity.FCID);
                    } else {
                        FragmentUtils.addFragment(getSupportFragmentManager(), new ReceiptFragment(), BaseActivity.FCID);
                    }
                }
                break;
            case R.id.ll_logout:
                if (App.getInt("isLogin", 0) == 0) {
                    // 到登录界面
                    LoginActvity.startActivity(this);
                    return;
                }
                // The answer arrives in requestLogOutSuccess or requestLogOutFailed. Only success
                // clears the login flag and leaves this screen.
                presenter.reuqestLogout(URLconstant.LOGIN_OUT);
                //退出到登录界面
                break;
            default:
                break;

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picking a new image and returning from the preview screen arrive with different result
        // codes, and each is matched to the request code that opened it.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == USERAVATAR) {
                // 单选获取回来的取code
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Each successful pick is appended, so the lists grow with every new avatar
                    // chosen. Only an emptied preview clears them.
                    mImageItems.add(images.get(0));
                    mPathList.add(images.get(0).path);
                    LogUtils.e("本地头像:" + images.get(0).path);
                    // The local file is shown in a circle straight away, before the upload
                    // finishes, so the drawer shows the new avatar even if the upload later fails.
                    GlideUtils.load(this, ivAvatar, images.get(0).path, new Transformation[]{new CropCircleTransformation(this)});
                    uploadAvatar(images.get(0).path);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == USERAVATARREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // Cleared only when the preview screen hands back an empty list, that is, when the
                // picked image was deleted there. The avatar then goes back to the default
                // drawable.
                if (images != null && images.size() == 0) {
                    mImageItems.clear();
                    mPathList.clear();
                    ivAvatar.setImageResource(R.mipmap.ic_avatar_bg);
                }
            }

        }
    }


    /**
     * Uploads a local image to OSS under a new random key and, once it is stored, sends that key to
     * the server as the avatar. Without the OSS settings it asks for them again and uploads nothing.
     */
    private void uploadAvatar(String path) {
        if (mOssAli == null || oss == null) {
            showToast("头像上传失败,请重试");
            presenter.requestOssAli(URLconstant.OSSLOAD, 2);
            return;
        }
        /**
         * dir/随机UUID+imgType
         */
        objectKey = mOssAli.getDirPath() + UUID.randomUUID().toString() + SystemUtil.getImgType(path);
        // Uploads the local file at path into the bucket named by the OSS settings, under
        // objectKey.
        PutObjectRequest put = new PutObjectRequest(mOssAli.getBucketName(), objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged. Nothing on screen follows it.
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The key goes to the server only once OSS has stored the picture; a failed put only logs.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                Log.e("PutObject", "UploadSuccess");
                Log.e("ETag", result.getETag());
                Log.e("RequestId", result.getRequestId());
                // Hops to the UI thread before checking isFinishing and calling the presenter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A closed screen's presenter has no view to answer.
                        if (!isFinishing()) {
                            presenter.requestUploadAvatar(URLconstant.USERAVATAR, request.getObjectKey());
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }

                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after the activity's state is restored, so the toggle icon reflects whether the
        // drawer is open.
        actionBarDrawerToggle.syncState();
        super.onPostCreate(savedInstanceState);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes the activities already in the task, leaving this screen
        // as the only one, for example after login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * never exits.
     */
    private long mExitTime;

    /**
     * OnBackPressed当fragment不为空时候是回退栈弹出，而不是直接结束activity
     */
    @Override
    public void onBackPressed() {
        // With fragments on the back stack, Back pops one. Only on the bare screen does the
        // double-press rule apply: a press at 10000 ms toasts and stores 10000, a second press at
        // 11500 finishes, and a second press at 12500 only toasts again and stores 12500.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - mExitTime) < 2000) {
                finish();
            } else {
                mExitTime = currentTime;
                showToast("再按一次，退出程序");
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The role comes from the locally stored userType, defaulting to 1, not from mUserType.
        // position indexes the adapter's current data.
        int userType = App.getInt("userType", 1);
        String orderId = adapter.getData().get(position).getOrderId();
        int status = adapter.getData().get(position).getStatus();
        FragmentUtils.addFragment(getSupportFragmentManager(), OrderDetailFragment.newInstence(userType, orderId, status), BaseActivity.FCID);
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1. requestOrderListSuccess tells a refresh from a
        // load-more by refreshLayout.isRefreshing.
        currentPage = 1;
        if (presenter != null) {
            presenter.requestIndexOrderList(URLconstant.INDEXORDERLIST, currentPage, LIMIT);
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            // Asks for the next page without changing currentPage. If the request fails, the next
            // load-more asks for the same page again.
            presenter.requestIndexOrderList(URLconstant.INDEXORDERLIST, currentPage + 1, LIMIT);
        }
    }

    @Override
    public void requestOssAliSuccess(OssAliBean ossAliBean) {
        LogUtils.e(ossAliBean.getEndpoint());
        mOssAli = ossAliBean;
        String endpoint = ossAliBean.getEndpoint();
        // The three values from the settings answer feed an STS token provider, so every later
        // upload signs with those credentials.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossAliBean.getAki(), ossAliBean.getAks(), ossAliBean.getSk());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        // Each settings answer builds a new client that replaces the previous one, which is why
        // uploadAvatar asks for settings again when the client is missing.
        oss = new OSSClient(this, endpoint, credentialProvider, conf);
    }

    @Override
    public void requestOssAliFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestReadSDCardSuccess(int requestCode) {
        // Only the avatar request code leads on to the picker. Other codes are ignored.
        if (requestCode == USERAVATAR) {
            addOrDeleteImg();
        }
    }

    @Override
    public void requestReadSDCardError(String errMsg, final int requestCode) {
        // The dialog's cancel button is labelled as a retry and asks again for permission with the
        // same code. The confirm button only closes the dialog.
        String message = "获取权限" + errMsg + "失败，是否重新获取？";
        dialog = new IosDialog.DialogBuilder(this)
                .setTitle("")
                .setText(message)
                .setCancelText("重新获取")
                .setAsureText("退出添加照片")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        //退出添加照片
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        //重新获取权限
                        dialog.dismiss();
                        if (requestCode == USERAVATAR) {
                            presenter.requestReadSDCard(MainActivity.this, USERAVATAR);
                        }
                    }
                }).create();
    }

    @Override
    public void requestOrderListSuccess(OrderListBean orderListBean) {
        // Refresh path: page 1 replaces the data and currentPage stays 1. Load-more path: the page
        // is appended and currentPage goes up. For example, a refresh returns 10 items, so the
        // flag below is true; a load-more then returns 4, currentPage moves from 1 to 2, and the
        // flag is false.
        if (refreshLayout.isRefreshing()) {
            adapter.setData(orderListBean.getList());
            // The empty view is shown only when page 1 comes back empty. Takers (type "2") also
            // get a tap-to-refresh hint.
            if (EmptyUtils.isEmpty(adapter.getData()) && EmptyUtils.isEmpty(orderListBean.getList())) {
                llNoData.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                if ("2".equals(mUserType)) {
                    tvNoData.setText("暂无新订单,点击刷新");
                }
            }
        } else {
            llNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.addData(orderListBean.getList());
            currentPage++;
        }
        // Passes true only when exactly LIMIT items came back. A null list or a shorter page, such
        // as 7, passes false.
        refreshLayout.setComplete(orderListBean.getList() != null && orderListBean.getList().size() == LIMIT);
    }

    @Override
    public void requestOrderListFailed(String errMsg) {
        LogUtils.e(errMsg);
        // Ends the refresh or load-more; a failed next page may be asked again, a failed page 1
        // waits for a refresh.
        showToast(errMsg);
        // A failed refresh passes false and a failed load-more passes true. currentPage is left as
        // it was either way.
        refreshLayout.setComplete(!refreshLayout.isRefreshing());
    }

    @Override
    public void requestUploadAvatarSuccess(NullData nullData) {
        LogUtils.e("上传头像成功..");
    }

    @Override
    public void requestUploadAcatarFailed(String errMsg) {
        LogUtils.e("上传头像失败:" + errMsg);
    }

    @Override
    public void requestUserCenterSuccess(UserInfoBean userInfoBean) {
        // Stores the server's role for the drawer menu and marks the user as logged in. A type
        // other than "1" or "2" leaves the role label unchanged.
        mUserType = userInfoBean.getType();
        GlideUtils.load(this, ivAvatar, userInfoBean.getIcon(), new Transformation[]{new CropCircleTransformation(this)});
        tvName.setText(userInfoBean.getName());
        if (userInfoBean.getType().equals("1")) {
            tvUserType.setText("派单员");
        } else if (userInfoBean.getType().equals("2")) {
            tvUserType.setText("接单员");
        }
        App.saveInt("isLogin", 1);
        tvAdress.setText(userInfoBean.getStoreInfo());
    }

    @Override
    public void requestUserCenterFailed(String errMsg) {
        // Only a message containing the expired-login text clears the login flag and opens the
        // login screen. This activity stays open behind it.
        if (errMsg.contains("登录失效")){
            App.saveInt("isLogin", 0);
            LoginActvity.startActivity(this);
        }else {
            showToast(errMsg);
        }
    }

    @Override
    public void requestLogOutSuccess(NullData nullData) {
        showToast("退出成功!");
        App.saveInt("isLogin", 0);
        LoginActvity.startActivity(this);
        // The login screen is started first, then this activity is closed so Back does not return
        // to it.
        finish();
    }

    @Override
    public void requestLogOutFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestReceiptSuccesss(NullData nullData) {
        // The receipt request is sent only from the popup's positive click, so the popup already
        // exists when this runs. The list then reloads to show the taken order.
        BigToastUtil.showSuccess(this, "抢单成功!");
        orderTipPopWindow.dismiss();
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Override
    public void requestReceiptFailed(String errMsg) {
        orderTipPopWindow.dismiss();
        showToast(errMsg);
    }


    /**
     * With no image picked yet, this opens the picker grid under USERAVATAR. Otherwise it opens
     * the preview-and-delete screen with the current items under USERAVATARREVIEW, whose result
     * onActivityResult handles separately.
     */
    private void addOrDeleteImg() {
        if (mPathList.size() == 0) {
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, USERAVATAR);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, USERAVATARREVIEW);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewOrder(NewOrder newOrder) {
        // The old popup and its listener are dropped because the listener keeps the order id and
        // notification id it was built with. A fresh one is then built for this order.
        if (orderTipPopWindow != null) {
            orderTipPopWindow.dismiss();
            orderTipPopWindow = null;
        }
        drawerLayout.closeDrawers();
        final String orderId = newOrder.getOrderId();
        String orderType = newOrder.getTypeValue();
        final int ntifactionId = newOrder.getNotifactionId();
        // The list is reloaded and brought back from the empty view before the popup is shown over
        // it.
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
        showNewOrderDialog(this, orderId, orderType, ntifactionId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOverDue(LoginOverDue overDue) {
        // The login screen is opened without clearing isLogin or finishing this activity.
        showToast("您的登录过期,请重新登录");
        LoginActvity.startActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOrderSuccess(AddOrder addOrder) {
        // Every order event below reloads page 1 the same way, bringing the list back if the empty
        // view was showing.
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeOrderSuccess(ChangeOrder changeOrder) {
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceiptOrderSuccess(ReceiptOrder receiptOrder) {
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishOrder(FinishOrder finishOrder) {
        // Marks a finished order by reloading the first page.
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BackOrderSuccess(BackSuccess backSuccess) {
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelOrderSuccess(CancelOrder cancelOrder) {
        // Marks a cancelled order by reloading the first page.
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    private void showNewOrderDialog(final Activity activity, final String orderId, final String orderType, final int ntifactionId) {
        // Built only when none exists. Its listener keeps this call's orderId and ntifactionId,
        // which getNewOrder relies on by clearing the field first.
        if (orderTipPopWindow == null) {
            orderTipPopWindow = new OrderTipPopWindow(this, orderType).setDialogClickListener(new OrderTipPopWindow.onDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    // The push notification is removed whichever button is pressed. The popup is
                    // dismissed later, in the receipt success or failure callback.
                    JPushInterface.clearNotificationById(activity, ntifactionId);
                    presenter.requestReceiptOrder(URLconstant.RECEIPTORDER, orderId);
                }

                @Override
                public void onDisMissClick() {
                    JPushInterface.clearNotificationById(activity, ntifactionId);
                    orderTipPopWindow.dismiss();
                }
            });
        }
        // Anchored to the root layout of this activity's view.
        orderTipPopWindow.show(findViewById(R.id.ll_root));
    }
}
