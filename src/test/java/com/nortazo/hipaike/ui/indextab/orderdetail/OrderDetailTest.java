/*
 * Exercises OrderDetailFragment laid over a logged-in MainActivity. Orders are created and moved
 * through states by server calls as the sender or the taker. The fragment is added with a user
 * type, an order id and a status. The tests check the text shown, the picture pager's URLs against
 * the server's, and that each action changes the server's state, reloads the home list and removes
 * the detail after two seconds. The statuses follow the server: 1 after adding, 3 after
 * receiptOrder, 5 after backOrder, 7 after finishOrder, 9 after cancelling.
 */
package com.nortazo.hipaike.ui.indextab.orderdetail;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.ui.indextab.processorder.ProcessOrderFragment;
import com.nortazo.hipaike.ui.main.MainActivity;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.nortazo.hipaike.start.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the order's detail, its buttons by user type and status, and their actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends AppTest {

    /** The detail laid over the home screen as the lists lay it; once its fields are in when `loaded`. */
    private static View open(MainActivity home, int type, String id, int status, boolean loaded) throws Exception {
        Fragment detail = OrderDetailFragment.newInstence(type, id, status);
        FragmentUtils.addFragment(home.getSupportFragmentManager(), detail, BaseActivity.FCID);
        await(() -> detail.getView() != null);
        // When loaded is false, only the view is awaited. This covers id "0" and orders a taker
        // cannot have, where no owner name may arrive.
        await(() -> !loaded || ((TextView) detail.getView().findViewById(R.id.tv_onwner_name)).length() > 0);
        return detail.getView();
    }

    /**
     * Gathers all the text under the home screen's list, to see whether that list reloaded after
     * an action.
     */
    private static String rows(MainActivity home) {
        return texts(home.findViewById(R.id.refreshLayout));
    }

    private boolean has(String mobile, String id, int status) throws Exception {
        // Looks for the id in the raw JSON of the first ten orders with that status, so an order
        // past the first page would read as absent.
        return call(mobile, "gate.order.listOrder", "pageNum", "1", "pageSize", "10", "status", "" + status)
                .toString().contains("\"orderId\":\"" + id + "\"");
    }

    /** Taps a picture cell; answers the picture pager once its URLs are checked against the server's. */
    private Activity picture(MainActivity home, View detail, int grid, int i, String id, String pics) throws Exception {
        RecyclerView rv = detail.findViewById(grid);
        await(() -> rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        Activity pager = next(home);
        // Compares the server's picture field, as JSON, with the URL list handed to the pager, so
        // the count and order of the pictures must agree.
        assertEquals(detail(SENDER, id).get(pics).toString(), new Gson().toJson(pager.getIntent().getStringArrayListExtra("urls")));
        return pager;
    }

    /** After its delay the screen is gone. */
    private static void closes(View detail) {
        // Two seconds of main-looper time covers the delayed close after an action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(detail.isAttachedToWindow());
    }

    @Test
    public void senderSeesFieldsOpensPicturesAndCancels() throws Exception {
        // The order is added directly, not with order(), so it can have type 2, a remark and two
        // pictures for the detail to show.
        call(SENDER, "gate.order.addOrder", "type", "2", "name", "孙车主", "plateNumber", "浙B54321", "address", "文三路5号",
                "lon", "120.1", "lat", "30.2", "locationAddress", "西湖区文三路", "sendRemark", "钥匙在前台", "platform", "1",
                "sendPics", "order/a.jpg,order/b.jpg");
        String id = call(SENDER, "gate.order.listOrder", "pageNum", "1", "pageSize", "1", "status", "0")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("orderId").getAsString();
        MainActivity home = home(SENDER, 1);
        View detail = open(home, 1, id, 1, true);
        String shown = texts(detail);
        for (String field : new String[]{"解除抵押", "孙车主", "浙B54321", "浙江省杭州市西湖区", "鑫源二手车行", "文三路5号",
                "西湖区文三路", "王建国", "13800000001", "钥匙在前台", "取消订单"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        // This is the first cell of the sender's picture grid. With two pictures, the pager's
        // indicator reads 1/2.
        Activity pager = picture(home, detail, R.id.recyclerView, 0, id, "sendPics");
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());

        await(() -> rows(home).contains("孙车主"));
        detail.findViewById(R.id.lbtn_cancel_order).performClick();
        // CancelOrder: the home list reloads, without the cancelled order.
        await(() -> !rows(home).contains("孙车主"));
        // Status 9 on the server shows the cancel took effect there, not only in the list.
        assertTrue(has(SENDER, id, 9));
        closes(detail);
    }

    @Test
    public void senderPublishesReturnedOrderAgain() throws Exception {
        String id = order(SENDER, "周退回");
        call(TAKER, "gate.order.receiptOrder", "orderId", id);
        call(TAKER, "gate.order.backOrder", "orderId", id, "reasonCode", "2", "otherReason", "");
        MainActivity home = home(SENDER, 1);
        View detail = open(home, 1, id, 5, true);
        // A returned order shows the taker's block followed by the return reason, in this order,
        // as texts() joins them with newlines.
        assertTrue(texts(detail).contains("陈立明\n接单人电话\n15800000003\n退回原因\n车辆资料不全"));
        await(() -> rows(home).contains("已退回"));
        // For status 5, lbtn_to_order is 再次发布. Afterwards the server lists the order under status
        // 1 again.
        detail.findViewById(R.id.lbtn_to_order).performClick();
        // BackSuccess: the home list reloads and shows it waiting again.
        await(() -> rows(home).contains("待抢单"));
        assertTrue(has(SENDER, id, 1));
        closes(detail);
    }

    @Test
    public void takerTakesWaitingOrderOrIsToldItIsGone() throws Exception {
        // gone is SENDER2's order and TAKER2 takes it first, so TAKER's tap on it must be refused.
        String id = order(SENDER, "吴待接"), gone = order(SENDER2, "郑已接");
        call(TAKER2, "gate.order.receiptOrder", "orderId", gone);
        MainActivity home = home(TAKER, 2);
        // Taken by another meanwhile: the server's refusal shows and nothing moves.
        open(home, 2, gone, 1, false).findViewById(R.id.lbtn_to_order).performClick();
        await(() -> shadowOf(home.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && texts(t.getView()).contains("不能接单")));
        // The first taker is still recorded, so the refused tap changed nothing on the server.
        assertEquals("赵晓东", detail(SENDER2, gone).get("receiptName").getAsString());

        View detail = open(home, 2, id, 1, true);
        await(() -> rows(home).contains("吴待接"));
        detail.findViewById(R.id.lbtn_to_order).performClick();
        // ReceiptOrder: the taker's home list (waiting orders) reloads without it.
        await(() -> !rows(home).contains("吴待接"));
        // Status 3 under TAKER and the receiver's name on the sender's side both show the take was
        // recorded.
        assertTrue(has(TAKER, id, 3));
        assertEquals("陈立明", detail(SENDER, id).get("receiptName").getAsString());
        closes(detail);
    }

    @Test
    public void finishedOrderShowsReceiptPictures() throws Exception {
        String id = order(SENDER, "钱完成");
        call(TAKER, "gate.order.receiptOrder", "orderId", id);
        call(TAKER, "gate.order.finishOrder", "orderId", id, "receiptRemark", "已办结", "receiptPics", "order/r1.jpg,order/r2.jpg");
        MainActivity home = home(SENDER, 1);
        View detail = open(home, 1, id, 7, true);
        // Status 7 shows the finish remark, and the heading of the receipt pictures follows it.
        assertTrue(texts(detail).contains("处理备注\n已办结\n处理图片"));
        // This is the second cell of recyclerViewTwo, the receipt grid. With two receipt pictures,
        // the indicator reads 2/2.
        Activity pager = picture(home, detail, R.id.recyclerViewTwo, 1, id, "receiptPics");
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());
    }

    /** initView's branches: the buttons shown (+R receipt info, +B return reason) by user type and status. */
    @Test
    public void buttonsByUserTypeAndStatus() throws Exception {
        MainActivity home = home(SENDER, 1);
        // Each case is {user type, status, expected}. Expected is the visible button texts of
        // to_order, to_change and cancel, joined by spaces, then a +R or +B marker. Order id "0"
        // is used because only the layout by type and status is checked. For example, {1, 5}
        // expects three buttons with both blocks shown.
        Object[][] cases = {{1, 1, "取消订单"}, {1, 3, ""}, {1, 5, "再次发布 修改订单 取消订单+R+B"}, {1, 7, "+R"}, {1, 9, ""},
                {2, 1, "接单"}, {2, 3, "处理订单+R"}, {2, 5, "+R"}, {2, 7, "+R"}};
        for (Object[] c : cases) {
            View v = open(home, (Integer) c[0], "0", (Integer) c[1], false);
            String seen = (texts(v.findViewById(R.id.lbtn_to_order)) + texts(v.findViewById(R.id.lbtn_to_change))
                    + texts(v.findViewById(R.id.lbtn_cancel_order))).trim().replace('\n', ' ')
                    + (v.findViewById(R.id.ll_receipt_info).isShown() ? "+R" : "")
                    + (v.findViewById(R.id.ll_back_reason).isShown() ? "+B" : "");
            assertEquals("type " + c[0] + " status " + c[1], c[2], seen);
        }
        // A taker's 处理订单 opens the process screen.
        open(home, 2, "0", 3, false).findViewById(R.id.lbtn_to_order).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentByTag(ProcessOrderFragment.class.getName()) != null);
    }
}
