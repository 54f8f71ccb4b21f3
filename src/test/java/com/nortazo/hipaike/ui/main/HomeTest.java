/*
 * Checks the home screen for both roles: the user header and order list, paging, the empty view
 * that reloads on tap, a failed refresh, logout, and an expired session. Orders are made through
 * the API with order(...) before the home screen opens, so its first load sees them. list() and
 * text() read views of the activity passed in.
 */
package com.nortazo.hipaike.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.api.ApiHelper;
import com.nortazo.hipaike.start.StartApp;
import com.nortazo.hipaike.ui.indextab.login.LoginActvity;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailFragment;
import com.whr.lib.baseui.refresh.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 3 (home), 5 (log out) and 12 (expired session). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * The RecyclerView sits inside the RefreshLayout and is reached through it.
     */
    private static RecyclerView list(Activity home) {
        return ((RefreshLayout) home.findViewById(R.id.refreshLayout)).getRecyclerView();
    }

    private static String text(Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsUserAndOrders() throws Exception {
        order(SENDER, "张三");
        MainActivity home = home(SENDER, 1);
        final RecyclerView list = list(home);
        // Waits for both the single order row and the user header, since they load separately.
        await(() -> list.getChildCount() == 1 && text(home, R.id.tv_name).length() > 0);
        assertEquals("王建国", text(home, R.id.tv_name));
        assertEquals("派单员", text(home, R.id.tv_user_type));
        assertTrue(text(home, R.id.tv_adress).startsWith("鑫源二手车行"));
        assertTrue(StartApp.texts(list).contains("张三"));
        // Tapping the row opens OrderDetailFragment, found by its class-name tag.
        list.getChildAt(0).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentByTag(OrderDetailFragment.class.getName()) != null);
    }

    @Test
    public void pagesOfTen() throws Exception {
        // Twelve orders make a first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) {
            order(SENDER, "车主" + i);
        }
        final RecyclerView list = list(home(SENDER, 1));
        await(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to position 9, the last loaded row, loads the next page: 10 + 2 = 12 rows.
        list.scrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void emptyListRefreshesOnTap() throws Exception {
        MainActivity home = home(TAKER, 2);
        final View noData = home.findViewById(R.id.ll_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE
                && "接单员".equals(text(home, R.id.tv_user_type)));
        // Made after the first load showed the empty view, so only a fresh load can show it.
        order(SENDER, "张三");
        noData.performClick();
        final RecyclerView list = list(home);
        await(() -> list.getAdapter().getItemCount() == 1 && noData.getVisibility() == View.GONE);
    }

    @Test
    public void failedRefreshEndsAndSaysWhy() throws Exception {
        MainActivity home = home(TAKER, 2);
        final RefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        await(() -> home.findViewById(R.id.ll_no_data).isShown());
        // The server is down before the tap, so the reload fails.
        server.shutdown();
        home.findViewById(R.id.ll_no_data).performClick();
        // The refresh indicator must stop even on failure, and the network toast must have been
        // shown.
        await(() -> !refresh.isRefreshing());
        assertTrue(ShadowToast.showedToast("网络连接失败,请检查网络"));
    }

    @Test
    public void logoutEndsSession() throws Exception {
        MainActivity home = home(SENDER, 1);
        await(() -> text(home, R.id.tv_name).length() > 0);
        home.findViewById(R.id.ll_logout).performClick();
        Activity login = next(home);
        assertTrue(login instanceof LoginActvity);
        // The login screen starts a new task in place of the old screens.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(task, login.getIntent().getFlags() & task);
        // After logout, a gate.user.main request through the app's API client comes back with
        // response.stop set.
        assertTrue(ApiHelper.api().requestUserInfo("gate.user.main").execute().body().response.stop);
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        loginAs(SENDER, 1);
        // The login comes before serve(); opening the home screen afterwards must lead to
        // LoginActvity with the expiry toast.
        serve();
        Activity home = StartApp.show(MainActivity.class, null);
        assertTrue(next(home) instanceof LoginActvity);
        assertEquals("您的登录过期,请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
