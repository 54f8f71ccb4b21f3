/*
 * Shows a tab strip over a pager of four OrderChildFragment lists, one per status filter, titled
 * from mTitles. The child fragments are created once in initView and handed out by index from the
 * adapter.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.receipt;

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

/**
 * The 接单员's order lists: one tab per status a taken order passes through.
 */
public class ReceiptFragment extends BaseMvpFragment<ReceiptPresenter> implements ReceiptContract.View {

    @BindView(R.id.stl)
    SlidingTabLayout sltab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    private MyPagerAdapter pagerAdapter;

    /**
     * Filled in initView; its size drives getCount, so it must match the length of mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    // paired by index with mFragments
    private final String[] mTitles = {
            "全部", "处理中", "退回", "完成"
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_order;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("订单列表");
        // Status codes 0, 3, 5, 7: the ones OrderChildFragment.receiptOrder acts on.
        mFragments.add(OrderChildFragment.newInstence(0));
        mFragments.add(OrderChildFragment.newInstence(3));
        mFragments.add(OrderChildFragment.newInstence(5));
        mFragments.add(OrderChildFragment.newInstence(7));

        // The pages are nested fragments, so they go into this fragment's child fragment manager.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The strip reads the pager's adapter, so the adapter is set first; the four titles match
        // the four pages.
        sltab.setViewPager(viewPager, mTitles);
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

    /**
     * FragmentPagerAdapter calls getItem only for a page it has not yet added, then keeps that
     * fragment, so the list's instances are the ones shown.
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
            // Index 0 is the all tab, followed by statuses 3, 5 and 7 in order.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
