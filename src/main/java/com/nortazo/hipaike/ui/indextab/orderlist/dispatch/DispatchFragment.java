/*
 * Shows six order-list tabs: a SlidingTabLayout bound to a ViewPager whose pages are
 * OrderChildFragment instances, each created for one status code. initView fills mFragments. The
 * pager adapter reads pages and titles from mFragments and mTitles at the same position, so the
 * two arrays must stay aligned. ButterKnife binds the views in onCreateView before initView uses
 * them, and onDestroyView releases that binding.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.dispatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.ui.indextab.orderlist.listchild.OrderChildFragment;

import java.util.ArrayList;

public class DispatchFragment extends BaseMvpFragment<DispatchPresenter> implements DispatchContract.View {

    @BindView(R.id.stl)
    SlidingTabLayout sltab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    private MyPagerAdapter pagerAdapter;

    /**
     * Index i here pairs with mTitles[i], and getCount uses this list's size, so a title without a
     * page here is never shown.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "全部", "待接单",  "处理中", "退回", "完成", "取消"
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_order;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("订单列表");
        // The tabs, in order, load status codes 0, 1, 3, 5, 7 and 9; for example the third tab
        // loads status 3.
        mFragments.add(OrderChildFragment.newInstence(0));
        mFragments.add(OrderChildFragment.newInstence(1));
        mFragments.add(OrderChildFragment.newInstence(3));
        mFragments.add(OrderChildFragment.newInstence(5));
        mFragments.add(OrderChildFragment.newInstence(7));
        mFragments.add(OrderChildFragment.newInstence(9));

        // Uses the child fragment manager because the pages sit inside this fragment.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        sltab.setViewPager(viewPager,mTitles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * getItem returns the prebuilt fragments from mFragments rather than creating new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
