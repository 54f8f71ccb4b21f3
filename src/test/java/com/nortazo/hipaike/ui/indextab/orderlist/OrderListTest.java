/*
 * Walks the drawer's 订单列表 on a logged-in home screen. It opens the screen once the drawer shows
 * the user type, checks the tab titles for a dispatcher and a taker, turns the pager by tapping
 * tabs and opens rows. The helpers poll the fragment manager's last fragment and each page's
 * RefreshLayout, so every step waits for the screen or data it needs. A dispatcher's row opens
 * OrderDetailFragment, and a taker's in-progress row opens ProcessOrderFragment.
 */
package com.nortazo.hipaike.ui.indextab.orderlist;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailFragment;
import com.nortazo.hipaike.ui.indextab.orderlist.dispatch.DispatchFragment;
import com.nortazo.hipaike.ui.indextab.orderlist.receipt.ReceiptFragment;
import com.nortazo.hipaike.ui.indextab.processorder.ProcessOrderFragment;
import com.nortazo.hipaike.ui.main.MainActivity;
import com.whr.lib.baseui.refresh.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.nortazo.hipaike.start.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: the drawer's 订单列表, its tabs by user type, a tab's orders by status, and a row's screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends AppTest {

    /** The screen on top once it is a `type`. */
    private static Fragment top(MainActivity home, Class<?> type) throws Exception {
        // The last fragment added counts as the top one. The test polls because the fragment
        // appears only after its transaction runs.
        await(() -> type.isInstance(last(home.getSupportFragmentManager().getFragments())));
        return last(home.getSupportFragmentManager().getFragments());
    }

    private static Fragment last(List<Fragment> f) {
        // Returns null for an empty list, so the await condition reads false and does not throw.
        return f.isEmpty() ? null : f.get(f.size() - 1);
    }

    /** The drawer's 订单列表 once gate.user.main has answered; answers its tab titles. */
    private static Fragment lists(MainActivity home, String typeLabel, Class<?> type, String tabs) throws Exception {
        // The label appears once gate.user.main has answered, so the menu is tapped only after
        // that.
        await(() -> ((TextView) home.findViewById(R.id.tv_user_type)).getText().toString().equals(typeLabel));
        home.findViewById(R.id.ll_menu_one).performClick();
        Fragment lists = top(home, type);
        assertEquals(tabs, texts(lists.getView().findViewById(R.id.stl)));
        return lists;
    }

    /** Taps the tab titled `title`; answers the page the pager turns to, once loaded. */
    private static View tab(Fragment lists, String title) throws Exception {
        ViewGroup tabs = lists.getView().findViewById(R.id.stl);
        ViewPager pager = lists.getView().findViewById(R.id.view_pager);
        int i = 0;
        // A linear search by title. A title that is not there runs past the last child and throws.
        while (!((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
            i++;
        }
        tabs.getChildAt(i).performClick();
        // Tapping a tab must turn the pager to the same index.
        assertEquals(i, pager.getCurrentItem());
        // The page is found by the tag that FragmentPagerAdapter gives each item. For example,
        // index 1 gives "android:switcher:" + the pager id + ":1".
        View page = lists.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
        // The test waits for the page's load to end before its rows are read.
        await(() -> !((RefreshLayout) page.findViewById(R.id.refreshLayout)).isRefreshing());
        return page;
    }

    private static View row(View page, int i) throws Exception {
        RecyclerView rv = ((RefreshLayout) page.findViewById(R.id.refreshLayout)).getRecyclerView();
        // Rows are bound only after layout, so the test polls for the holder.
        await(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void dispatcherTabsShowOrdersByStatusAndOpenDetail() throws Exception {
        String waiting = order(SENDER, "张待接"), cancelled = order(SENDER, "李取消");
        // The cancelled order must stay out of the 待接单 tab.
        call(SENDER, "gate.order.cancelOrder", "orderId", cancelled);
        MainActivity home = home(SENDER, 1);
        Fragment lists = lists(home, "派单员", DispatchFragment.class, "全部\n待接单\n处理中\n退回\n完成\n取消\n");
        View page = tab(lists, "待接单");
        // Exactly one row, the waiting order, shows under 待接单.
        assertEquals(1, ((RefreshLayout) page.findViewById(R.id.refreshLayout)).getRecyclerView().getAdapter().getItemCount());
        assertTrue(texts(row(page, 0)).contains("张待接\n"));
        assertFalse(texts(page).contains("李取消"));
        row(page, 0).performClick();
        assertEquals(waiting, top(home, OrderDetailFragment.class).getArguments().getString("orderId"));
    }

    @Test
    public void takerTabsOpenProcessingAndEmptyViewRefreshes() throws Exception {
        String taken = order(SENDER, "王处理");
        call(TAKER, "gate.order.receiptOrder", "orderId", taken);
        MainActivity home = home(TAKER, 2);
        Fragment lists = lists(home, "接单员", ReceiptFragment.class, "全部\n处理中\n退回\n完成\n");
        row(tab(lists, "处理中"), 0).performClick();
        // For a taker, an in-progress row opens the process screen with that order's id.
        assertEquals(taken, top(home, ProcessOrderFragment.class).getArguments().getString("orderId"));

        // Nothing finished yet: the empty view; once the server has it finished, 点击刷新 shows it.
        View done = tab(lists, "完成");
        assertTrue(done.findViewById(R.id.ll_no_data).isShown());
        // The order is finished on the server after the empty view shows. Tapping bt_waiting must
        // then load it fresh.
        call(TAKER, "gate.order.finishOrder", "orderId", taken, "receiptRemark", "", "receiptPics", "");
        done.findViewById(R.id.bt_waiting).performClick();
        assertTrue(texts(row(done, 0)).contains("王处理\n"));
        assertFalse(done.findViewById(R.id.ll_no_data).isShown());

        // A failed page ends the refresh and says why.
        View back = tab(lists, "退回");
        // With the server down, the refresh from bt_waiting fails. Calling tab() again waits for
        // the refresh to stop before the toast is checked.
        server.shutdown();
        back.findViewById(R.id.bt_waiting).performClick();
        tab(lists, "退回");
        assertTrue(ShadowToast.showedToast("网络连接失败,请检查网络"));
    }
}
