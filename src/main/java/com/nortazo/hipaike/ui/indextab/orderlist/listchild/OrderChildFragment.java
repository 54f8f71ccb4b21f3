/*
 * Shows one paged, pull-to-refresh order list, filtered by the status code the fragment was
 * created with. A refresh or a load-more asks the presenter for a page of LIMIT items. The reply
 * arrives in requestOrderListSuccess or requestOrderListFailed, which replace or append rows, move
 * currentPage on and tell the RefreshLayout whether a full page came back. Tapping a row opens a
 * detail or processing screen, chosen by user type and order status. EventBus events about
 * finished, returned or cancelled orders start a fresh refresh.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.listchild;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.URLconstant;
import com.nortazo.hipaike.app.App;
import com.nortazo.hipaike.bean.FinishOrder;
import com.nortazo.hipaike.bean.OrderListBean;
import com.nortazo.hipaike.event.BackOrder;
import com.nortazo.hipaike.event.BackSuccess;
import com.nortazo.hipaike.event.CancelOrder;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailFragment;
import com.nortazo.hipaike.ui.indextab.processorder.ProcessOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderChildFragment extends BaseMvpFragment<OrderChildPresenter> implements
        OrderChildContract.View, OnRefreshLoadMoreListener, BaseRvAdapter.OnItemClickListener {


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private OrderChildAdapter adapter;
    // page counter of this tab
    private int currentPage = 1;
    /**
     * The page size sent with every request, and also the test for a full page in
     * requestOrderListSuccess.
     */
    private static final int LIMIT = 10;
    /**
     * Taken from the arguments and sent as text with each request; for example 3 is sent as "3".
     */
    private int mStatus;
    /**
     * 1 sends every tap to dispatchOrder; 2 routes taps by order status.
     */
    private int mUserType;


    /**
     * Stores the status under the key "status", which handleBundle reads back into mStatus.
     */
    public static OrderChildFragment newInstence(int status) {
        OrderChildFragment childFragment = new OrderChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        childFragment.setArguments(bundle);

        return childFragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mStatus = bundle.getInt("status");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_child;
    }

    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        mHeaderView.setVisibility(View.GONE);
        mViewHeaderLine.setVisibility(View.GONE);


        adapter = new OrderChildAdapter(mActivity);
        refreshLayout.init(true, new LinearLayoutManager(mActivity), adapter);
        refreshLayout.getRecyclerView().setHasFixedSize(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        // Starts the first load only after the adapter and listener are in place.
        refreshLayout.autoRefresh();
        mUserType = App.getInt("userType", 1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered together with the view and unregistered in onDestroyView, so events arrive
        // only while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The button on the no-data view switches back to the list and reloads from page 1.
     */
    @OnClick(R.id.bt_waiting)
    public void onViewClicked() {
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    /**
     * Taps do nothing for user types other than 1 and 2.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (mUserType == 1) {
            dispatchOrder(position);
        } else if (mUserType == 2) {
            receiptOrder(position);
        }
    }

    /**
     * Status 3 opens ProcessOrderFragment, statuses 5 and 7 open OrderDetailFragment, and any
     * other status does nothing; each screen is added to the BaseActivity.FCID container through
     * the parent fragment's manager.
     */
    private void receiptOrder(int position) {
        String orderId = adapter.getData().get(position).getOrderId();
        int orderStatus = adapter.getData().get(position).getStatus();
        if (orderStatus == 3) {
            FragmentUtils.addFragment(getParentFragment().getFragmentManager(), ProcessOrderFragment.newInstence(orderId), BaseActivity.FCID);
        } else if (orderStatus == 5) {
            FragmentUtils.addFragment(getParentFragment().getFragmentManager(), OrderDetailFragment.newInstence(mUserType, orderId, orderStatus), BaseActivity.FCID);
        } else if (orderStatus == 7) {
            FragmentUtils.addFragment(getParentFragment().getFragmentManager(), OrderDetailFragment.newInstence(mUserType, orderId, orderStatus), BaseActivity.FCID);

        }
    }

    /**
     * Opens OrderDetailFragment for every status, passing the user type, the order id and the
     * status.
     */
    private void dispatchOrder(int position) {
        String orderId = adapter.getData().get(position).getOrderId();
        int orderStatus = adapter.getData().get(position).getStatus();
        FragmentUtils.addFragment(getParentFragment().getFragmentManager(), OrderDetailFragment.newInstence(mUserType, orderId, orderStatus), BaseActivity.FCID);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, so currentPage always equals the number of pages loaded.
        currentPage = 1;
        LogUtils.e("当前是"+ mStatus);
        if (mPresenter != null) {
            mPresenter.requestOrderList(URLconstant.ORDERLIST, currentPage, LIMIT, String.valueOf(mStatus));
        }
    }

    @Override
    public void onLoadMore() {
        // For example, after pages 1 and 2 have loaded, currentPage is 2 and this asks for page 3.
        if (mPresenter != null) {
            // currentPage only moves on success, so a failed load asks for the same page again next
            // time.
            mPresenter.requestOrderList(URLconstant.ORDERLIST, currentPage + 1, LIMIT, String.valueOf(mStatus));
        }
    }


    @Override
    public void requestOrderListSuccess(OrderListBean orderListBean) {
        // While refreshing, the reply is page 1 and replaces the rows; otherwise it is a load-more
        // page, which is appended and only then moves currentPage on.
        if (refreshLayout.isRefreshing()) {
            adapter.setData(orderListBean.getList());

            // The no-data view appears only when a refresh returns an empty list; a load-more
            // success, the retry button or any of the events hides it again.
            if (EmptyUtils.isEmpty(adapter.getData()) && EmptyUtils.isEmpty(orderListBean.getList())) {
                llNoData.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            llNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.addData(orderListBean.getList());
            currentPage = currentPage + 1;
        }
        // Passes true only for a full page: 10 items give true, while 7 items or a null list give
        // false.
        refreshLayout.setComplete(orderListBean.getList() != null && orderListBean.getList().size() == LIMIT);
    }

    @Override
    public void requestOrderListFailed(String errMsg) {
        // A failure shows the message and ends the refresh or load-more. The list and currentPage stay
        // unchanged; a failed next page may be asked again, a failed page 1 waits for a refresh.
        showToast(errMsg);
        // Passes true when a load-more failed and false when a refresh failed.
        refreshLayout.setComplete(!refreshLayout.isRefreshing());
    }

    /**
     * All four event handlers do the same thing: show the list and reload from page 1, so the tab
     * shows the changed order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishOrder(FinishOrder finishOrder) {
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backOrder(BackOrder backOrder) {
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
        llNoData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }
}
