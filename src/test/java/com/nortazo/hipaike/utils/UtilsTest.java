/*
 * Tests three helper areas without the app's server: BigToastUtil through the latest toast,
 * MoneyUtils' formatting, parsing and conversion, and FileProvider reading back a file from the
 * app's files directory. Only the Robolectric application is used; there is no AppTest set-up.
 */
package com.nortazo.hipaike.utils;

import android.app.Application;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.nortazo.hipaike.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 13: BigToastUtil's toasts, MoneyUtils' rules, and files shared through BuglyFileProvider. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins every text in the toast's view, trims it and adds " long" for LENGTH_LONG, so "网络异常"
     * shown long reads "网络异常 long".
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return StartApp.texts(t.getView()).trim() + (t.getDuration() == Toast.LENGTH_LONG ? " long" : "");
    }

    @Test
    public void toastsShowTheirText() {
        BigToastUtil.show("请稍后");
        assertEquals("请稍后", toast());
        BigToastUtil.showLong("网络异常");
        assertEquals("网络异常 long", toast());
        BigToastUtil.showSuccess(app, "抢单成功!");
        assertEquals("抢单成功!", toast());
        BigToastUtil.showFailed(app, "该订单处理中，不能接单");
        assertEquals("该订单处理中，不能接单", toast());
        BigToastUtil.showSaveImgSuccessShort("已保存到相册");
        assertEquals("已保存到相册", toast());
        // No text of its own: the layout's own words stay.
        BigToastUtil.showSaveImgSuccessLong("");
        assertEquals("图片已保存 long", toast());
    }

    @Test
    public void moneyRules() {
        // moneyFormat takes fen: 123456 fen is 1,234.56 yuan, with grouping commas and two
        // decimals, so 0 gives "0.00".
        assertEquals("1,234.56", MoneyUtils.moneyFormat(123456));
        assertEquals("1,234,567.89", MoneyUtils.moneyFormat(123456789));
        assertEquals("0.00", MoneyUtils.moneyFormat(0));
        // Half a fen rounds up.
        assertEquals("1.51", MoneyUtils.getMoneyFixTwo("150.5"));
        // Empty or non-numeric input gives "0.00" rather than an exception.
        assertEquals("0.00", MoneyUtils.getMoneyFixTwo(""));
        assertEquals("0.00", MoneyUtils.getMoneyFixTwo("12元"));
        // 12.34 yuan is 1234 fen, and 0.29 must give exactly 29, not a value bent by binary
        // floating point.
        assertEquals(1234, MoneyUtils.yuanToPoints(12.34));
        assertEquals(29, MoneyUtils.yuanToPoints(0.29));
        try {
            // 0.295 yuan is 29.5 fen, not a whole number of fen, so ArithmeticException is
            // expected.
            MoneyUtils.yuanToPoints(0.295);
            fail("a fraction of a fen");
        } catch (ArithmeticException expected) {
        }
        for (String n : new String[]{"12", "-3.5", "+0.25", ".5"}) {
            assertTrue(n, MoneyUtils.isNum(n));
        }
        // Exponents, a trailing point, units, a lone sign and the empty string are all rejected.
        for (String n : new String[]{"1e3", "1.", "12元", "-", ""}) {
            assertFalse(n, MoneyUtils.isNum(n));
        }
    }

    @Test
    public void fileProviderSharesAppFiles() throws Exception {
        File file = new File(app.getFilesDir(), "receipt.txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("回执");
        }
        // This authority's "files" path maps app.getFilesDir(), so receipt.txt there gets this
        // content URI.
        Uri uri = FileProvider.getUriForFile(app, "com.nortazo.hipaike.fileProvider", file);
        assertEquals("content://com.nortazo.hipaike.fileProvider/files/receipt.txt", uri.toString());
        // Left open: closing it under JDK 17 wants --add-opens java.base/java.io in Robolectric.
        InputStream in = app.getContentResolver().openInputStream(uri);
        assertEquals("回执", new Scanner(in, "UTF-8").nextLine());
    }
}
