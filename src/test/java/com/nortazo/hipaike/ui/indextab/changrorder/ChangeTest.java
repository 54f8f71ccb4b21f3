/*
 * Builds a returned order through the server: the sender adds it, the taker takes it, then sends
 * it back. The test opens its detail over the home screen with status 5 and follows the change
 * button to ChangeFragment. The form must arrive filled from the server. After saving, both the
 * name in the still-open detail and the server's record must hold the new value.
 */
package com.nortazo.hipaike.ui.indextab.changrorder;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nortazo.hipaike.AppTest;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.ui.indextab.orderdetail.OrderDetailFragment;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 9: a returned order is changed from its detail; the server keeps the change and the detail shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTest extends AppTest {

    @Test
    public void changesReturnedOrder() throws Exception {
        String id = order(SENDER, "张三");
        call(TAKER, "gate.order.receiptOrder", "orderId", id);
        call(TAKER, "gate.order.backOrder", "orderId", id, "reasonCode", "1", "otherReason", "");
        final FragmentManager fm = home(SENDER, 1).getSupportFragmentManager();
        // The fragment is added by hand into the same container id that the lists use. Type 1 is
        // the sender's view and 5 is the status that backOrder leaves.
        FragmentUtils.addFragment(fm, OrderDetailFragment.newInstence(1, id, 5), BaseActivity.FCID);
        await(() -> fm.findFragmentByTag(OrderDetailFragment.class.getName()) != null);
        final View detail = fm.findFragmentByTag(OrderDetailFragment.class.getName()).getView();
        final TextView owner = (TextView) detail.findViewById(R.id.tv_onwner_name);
        // Waiting for the owner name means the detail has loaded before its change button is
        // tapped.
        await(() -> owner.getText().toString().equals("张三"));
        detail.findViewById(R.id.lbtn_to_change).performClick();
        await(() -> fm.findFragmentByTag(ChangeFragment.class.getName()) != null);
        final View form = fm.findFragmentByTag(ChangeFragment.class.getName()).getView();
        final TextView name = (TextView) form.findViewById(R.id.cedit_onwner_name);
        await(() -> name.getText().toString().equals("张三"));
        // The plate comes from the value that order() sent, so this checks that the form was
        // filled from the server's order.
        assertEquals("浙A12345", ((TextView) form.findViewById(R.id.cledt_car_number)).getText().toString());
        name.setText("李四");
        form.findViewById(R.id.lbtn_save).performClick();
        // the ChangeOrder event reloads the detail below
        await(() -> owner.getText().toString().equals("李四"));
        // The server is also checked, so the save is known to have reached it and not only the
        // screen.
        assertEquals("李四", detail(SENDER, id).get("name").getAsString());
    }
}
