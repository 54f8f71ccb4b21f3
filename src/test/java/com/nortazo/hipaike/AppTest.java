package com.nortazo.hipaike;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.google.gson.JsonParser;
import com.nortazo.hipaike.app.App;
import com.nortazo.hipaike.server.GateServer;
import com.nortazo.hipaike.start.StartApp;
import com.nortazo.hipaike.ui.main.MainActivity;
import com.nortazo.hipaike.utils.URLEncoderUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a new server stand-in for each test, the app's host setting pointed at
 * it, and calls to it as a given user, to set the scene and to check what the app did.
 */
public abstract class AppTest {
    protected static final String SENDER = "13800000001", SENDER2 = "13900000002";
    protected static final String TAKER = "15800000003", TAKER2 = "18600000004";
    protected GateServer server;
    private final Map<String, String> cookies = new HashMap<>();
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void serve() throws Exception {
        server = StartApp.serve();
    }

    /** Runs what the test left queued (ButterKnife's click guard turns back on there) and ends its screens. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : StartApp.shown) {
            controller.pause().stop().destroy();
        }
        StartApp.shown.clear();
    }

    /** Calls the gate as `mobile` (logged in on the first call); data as key, value pairs. */
    protected JsonObject call(String mobile, String api, String... data) throws Exception {
        if (!cookies.containsKey(mobile)) {
            cookies.put(mobile, "");
            send(mobile, "gate.user.smsSend", "mobile", mobile);
            send(mobile, "gate.user.loginBySms", "mobile", mobile, "validCode", server.smsCode(mobile));
        }
        return send(mobile, api, data);
    }

    private JsonObject send(String mobile, String api, String... data) throws Exception {
        JsonObject json = new JsonObject();
        for (int i = 0; i < data.length; i += 2) {
            json.addProperty(data[i], data[i + 1]);
        }
        HttpUrl url = HttpUrl.get(server.url() + "fx").newBuilder().addQueryParameter("api", api)
                .addQueryParameter("data", URLEncoderUtils.getEnCode(json.toString())).build();
        Response response = http.newCall(new Request.Builder().url(url).header("Cookie", cookies.get(mobile)).build()).execute();
        if (response.header("Set-Cookie") != null) {
            cookies.put(mobile, response.header("Set-Cookie").split(";")[0]);
        }
        return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("response");
    }

    /** A new order sent by `sender`; answers its id. */
    protected String order(String sender, String name) throws Exception {
        call(sender, "gate.order.addOrder", "type", "1", "name", name, "plateNumber", "浙A12345", "address", "文三路1号",
                "lon", "120.1", "lat", "30.2", "locationAddress", "西湖区", "sendRemark", "", "platform", "1", "sendPics", "");
        return call(sender, "gate.order.listOrder", "pageNum", "1", "pageSize", "1", "status", "0")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("orderId").getAsString();
    }

    /** An order's detail as the server has it, read as `mobile`. */
    protected JsonObject detail(String mobile, String orderId) throws Exception {
        return call(mobile, "gate.order.detailOrder", "orderId", orderId).getAsJsonObject("data");
    }

    /** The app logged in as `mobile` of `type`, as a login leaves it. */
    protected void loginAs(String mobile, int type) throws Exception {
        call(mobile, "gate.user.main");
        App.saveString("cookie", cookies.get(mobile));
        App.saveInt("isLogin", 1);
        App.saveInt("userType", type);
        cookies.remove(mobile);
    }

    /** The home screen, logged in as `mobile` of `type`. */
    protected MainActivity home(String mobile, int type) throws Exception {
        loginAs(mobile, type);
        return StartApp.show(MainActivity.class, null);
    }

    protected static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        StartApp.await(condition);
    }

    protected static <T extends Activity> T next(Activity from) throws Exception {
        return StartApp.next(from);
    }

    /** Waits until the screen has the OSS settings that it asks for as it opens, and shows nowhere. */
    protected static void awaitOss(final Object screen) throws Exception {
        final Field oss = screen.getClass().getDeclaredField("oss");
        oss.setAccessible(true);
        await(() -> oss.get(screen) != null);
    }

    /** A small real PNG in the device's Pictures folder, where the picker looks. */
    protected static File picture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "car.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The bytes that a GET of the url serves, or null. */
    protected static byte[] fetch(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.isSuccessful() ? r.body().bytes() : null;
        }
    }

    /** In the picture grid that `caller` started: taps the newest picture (then 完成 in multi mode), and hands back the result. */
    protected static void pick(Activity caller) throws Exception {
        Activity grid = next(caller);
        assertTrue(grid instanceof ImageGridActivity);
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        GridView cells = (GridView) root.getChildAt(0);
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        if (!grid.isFinishing()) {
            root.getChildAt(1).performClick();
        }
        shadowOf(caller).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }
}
