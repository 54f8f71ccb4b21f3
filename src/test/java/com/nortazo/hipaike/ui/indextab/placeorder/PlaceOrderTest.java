/*
 * Drives the place-order screen of a 派单员 (SENDER, role 1) from the home screen and checks the
 * result against the server. open() fills the shared home and screen fields, which text, type and
 * tap then read, so a test must call open() before using those helpers; the taker test builds its
 * own home screen instead. The first test fills the form, adds one picked picture, submits, and
 * reads the stored order back through the API. The second submits without an owner and expects the
 * refusal toast.
 */
package com.nortazo.hipaike.ui.indextab.placeorder;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.ui.main.MainActivity;
import com.whr.lib.baseui.refresh.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a 派单员 places an order with a picture; the server refuses one without an owner. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest extends AppTest {
    private MainActivity home;
    /**
     * Root view of the PlaceOrderFragment rather than the activity, so ids are looked up inside
     * the place-order screen only.
     */
    private View screen;

    /** The place-order screen opened from the home screen's button, its base info shown. */
    private void open() throws Exception {
        home = home(SENDER, 1);
        home.findViewById(R.id.lbtn_to_order).performClick();
        // The fragment is found by its class name used as tag; it may not be attached on the same
        // pass as the click, hence the wait before getView().
        await(() -> home.getSupportFragmentManager().findFragmentByTag(PlaceOrderFragment.class.getName()) != null);
        screen = home.getSupportFragmentManager().findFragmentByTag(PlaceOrderFragment.class.getName()).getView();
        // The store and sender details arrive from the server after the screen opens, so nothing
        // is read until tv_place_name shows the sender's name.
        await(() -> text(R.id.tv_place_name).equals("王建国"));
        awaitOss(home.getSupportFragmentManager().findFragmentByTag(PlaceOrderFragment.class.getName()));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private void tap(int id) throws Exception {
        screen.findViewById(id).performClick();
        await(() -> true); // a bound click takes the next one only after the looper ran
    }

    @Test
    public void placesOrderWithPicture() throws Exception {
        // Read up front so the uploaded copy can be compared byte for byte at the end.
        byte[] png = Files.readAllBytes(picture().toPath());
        open();
        assertEquals("鑫源二手车行", text(R.id.tv_place_store));
        final RecyclerView list = ((RefreshLayout) home.findViewById(R.id.refreshLayout)).getRecyclerView();
        // The home list starts empty, so the single item awaited after submitting can only be the
        // new order.
        assertEquals(0, list.getAdapter().getItemCount());
        // Tapping the type row sets the order type; the stored typeValue checked below is "解除抵押".
        tap(R.id.ll_place_type);
        type(R.id.cedit_onwner_name, "张三");
        type(R.id.cledt_car_number, "浙A88888");
        type(R.id.cledt_detail_adress, "文三路2号");
        type(R.id.cledt_remarks, "急");
        tap(R.id.iv_big_add_btn);
        pick(home);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tap(R.id.lbtn_to_order);
        // the AddOrder event refreshes the home list, which then holds the new order
        await(() -> list.getAdapter().getItemCount() == 1);
        // With pageSize 1 only the first status-1 order is read; since the sender had none before,
        // it is the one just placed.
        String id = call(SENDER, "gate.order.listOrder", "pageNum", "1", "pageSize", "1", "status", "1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("orderId").getAsString();
        JsonObject order = detail(SENDER, id);
        // The five fields are joined with spaces, so one assertion checks type, owner, plate,
        // address and remark in that order.
        assertEquals("解除抵押 张三 浙A88888 文三路2号 急", order.get("typeValue").getAsString() + " " + order.get("name").getAsString()
                + " " + order.get("plateNumber").getAsString() + " " + order.get("address").getAsString() + " " + order.get("sendRemark").getAsString());
        assertArrayEquals(png, fetch(order.getAsJsonArray("sendPics").get(0).getAsString()));
        // After 1500 ms of main-looper time, the place-order screen is expected to be off the back
        // stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void emptyOwnerIsRefused() throws Exception {
        open();
        type(R.id.cledt_car_number, "浙A88888");
        // Only the plate is filled, so the owner field is the one left empty.
        tap(R.id.lbtn_to_order);
        await(() -> "请输入车主姓名".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noPlaceButtonForTaker() throws Exception {
        assertEquals(View.GONE, home(TAKER, 2).findViewById(R.id.lbtn_to_order).getVisibility());
    }
}
