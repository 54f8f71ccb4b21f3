/*
 * Checks how a 接单员 (TAKER, role 2) finishes or returns an order that SENDER placed and TAKER
 * already took through the API. open() does that set-up, adds ProcessOrderFragment straight into
 * the activity's content container and keeps its view in screen, which the first two tests search.
 * Finishing is checked through the stored remark, status 7 and the receipt picture. Returning is
 * checked through BackOrder events counted by onBackOrder, the stored reasons and status 5. The
 * last test drives ReturnOrderPopupWindow alone, with no server or home screen.
 */
package com.nortazo.hipaike.ui.indextab.processorder;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.bean.OrderDetailBean;
import com.nortazo.hipaike.event.BackOrder;
import com.nortazo.hipaike.ui.main.MainActivity;
import com.nortazo.hipaike.widget.ReturnOrderPopupWindow;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a 接单员 finishes a taken order with a receipt, or returns one with a reason; the popup's reason keys. */
@RunWith(RobolectricTestRunner.class)
public class ProcessOrderTest extends AppTest {
    private MainActivity home;
    private View screen;
    /**
     * Counts BackOrder events; it only grows while this test object is registered with EventBus.
     */
    private int backOrders;

    @Subscribe
    public void onBackOrder(BackOrder event) {
        backOrders++;
    }

    /** An order of SENDER taken by TAKER, and its processing screen opened as the lists open it. */
    private String open(String owner) throws Exception {
        // Placed as SENDER, then taken as TAKER, so the order is already taken when the screen
        // opens.
        String id = order(SENDER, owner);
        call(TAKER, "gate.order.receiptOrder", "orderId", id);
        home = home(TAKER, 2);
        final FragmentManager fm = home.getSupportFragmentManager();
        // Added the way the lists add it: into FCID, with the order id passed through newInstence.
        FragmentUtils.addFragment(fm, ProcessOrderFragment.newInstence(id), BaseActivity.FCID);
        await(() -> fm.findFragmentByTag(ProcessOrderFragment.class.getName()) != null);
        screen = fm.findFragmentByTag(ProcessOrderFragment.class.getName()).getView();
        // The owner name comes from the order detail, so seeing it means the detail has loaded.
        await(() -> ((TextView) screen.findViewById(R.id.tv_onwner_name)).getText().toString().equals(owner));
        awaitOss(fm.findFragmentByTag(ProcessOrderFragment.class.getName()));
        return id;
    }

    @Test
    public void finishesWithRemarkAndPicture() throws Exception {
        byte[] png = Files.readAllBytes(picture().toPath());
        final String id = open("张三");
        ((TextView) screen.findViewById(R.id.cledt_receipt_remark)).setText("已办结");
        screen.findViewById(R.id.iv_big_add_process).performClick();
        pick(home);
        // The picked receipt picture shows as one item in recyclerViewTwo.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerViewTwo)).getAdapter().getItemCount());
        screen.findViewById(R.id.lbtn_to_commit).performClick();
        // Committing is asynchronous, so the server's detail is polled until the remark is stored.
        await(() -> detail(TAKER, id).get("receiptRemark").getAsString().equals("已办结"));
        JsonObject order = detail(TAKER, id);
        // The finished order is expected to be listed under status 7 and to report that status
        // itself.
        assertEquals(7, call(TAKER, "gate.order.listOrder", "pageNum", "1", "pageSize", "1", "status", "7")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsInt());
        assertArrayEquals(png, fetch(order.getAsJsonArray("receiptPics").get(0).getAsString()));
    }

    @Test
    public void returnsWithOtherReason() throws Exception {
        final String id = open("李四");
        // EventBus.getDefault() is shared by every test in the process, so registration is undone
        // in finally even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            screen.findViewById(R.id.lbtn_to_return).performClick();
            // The return button shows the popup; Robolectric's shadow application keeps the latest
            // popup window, which is how the test reaches it.
            ReturnOrderPopupWindow popup = (ReturnOrderPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View content = popup.getContentView();
            content.findViewById(R.id.ll_return_reason).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list is laid out
            ((RecyclerView) content.findViewById(R.id.recyclerView)).getChildAt(3).performClick();
            ((TextView) content.findViewById(R.id.cledt_reason)).setText("车主改期");
            // Confirming leads to one BackOrder event; the wait ends when the counter reaches
            // exactly 1.
            content.findViewById(R.id.lbtn_sure).performClick();
            await(() -> backOrders == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        JsonObject order = detail(TAKER, id);
        // The chosen row's label and the typed text are stored as reason and otherReason.
        assertEquals("其他原因 车主改期", order.get("reason").getAsString() + " " + order.get("otherReason").getAsString());
        // A returned order is expected to be listed under status 5.
        assertEquals(5, call(TAKER, "gate.order.listOrder", "pageNum", "1", "pageSize", "1", "status", "5")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void reasonKeyFollowsTheChosenLabel() throws Exception {
        // Two reasons with keys "1" and "99"; only the second carries the "其他原因" label.
        List<OrderDetailBean.ReasonEnmBean> reasons = new Gson().fromJson("[{key:'1',value:'车主信息有误'},{key:'99',value:'其他原因'}]",
                new TypeToken<List<OrderDetailBean.ReasonEnmBean>>() {}.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReturnOrderPopupWindow popup = new ReturnOrderPopupWindow(activity, reasons);
        View remarks = popup.getContentView().findViewById(R.id.ll_remarks);
        // Before any row is chosen, the key is "-1".
        assertEquals("-1", popup.getReasonKey());
        // Position 1 gives key "99" and shows the remarks row. Position 0 then gives "1" and hides
        // that row as INVISIBLE, not GONE.
        popup.onItemClick(null, 1);
        assertEquals("99", popup.getReasonKey());
        assertEquals(View.VISIBLE, remarks.getVisibility());
        popup.onItemClick(null, 0);
        assertEquals("1", popup.getReasonKey());
        assertEquals(View.INVISIBLE, remarks.getVisibility());
    }
}
