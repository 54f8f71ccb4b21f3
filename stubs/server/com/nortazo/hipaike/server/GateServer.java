// Stand-in for the app's gate server (the "fx" API of shared/api.md) and the OSS store it names:
// users from /gate-users.json, SMS codes printed to stdout, cookie sessions, orders and objects kept in memory.
package com.nortazo.hipaike.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class GateServer {
    private static final String BUCKET = "hipaike";
    private static final String LOGIN_LOST = "登录失效，请重新登录";
    private static final String[][] REASONS = {{"1", "车主信息有误"}, {"2", "车辆资料不全"}, {"3", "联系不上车主"}, {"99", "其他原因"}};
    private static final String[] STATUS = {"", "待抢单", "", "处理中", "", "已退回", "", "已完成", "", "已取消"};
    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 1001;

    static class User {
        String mobile, name, storeName, provice, city, area, locationAddress, lon, lat, platform;
        int type;
        String icon = "";
    }

    static class Order {
        String id, name, plateNumber, address, locationAddress, lon, lat, sendRemark, platform;
        String receiptRemark = "", reason = "", otherReason = "";
        int type, status = 1;
        User sender, taker;
        List<String> sendPics, receiptPics = new ArrayList<>();
    }

    private static class Refused extends RuntimeException {
        final boolean stop;

        Refused(String msg) {
            this(msg, false);
        }

        Refused(String msg, boolean stop) {
            super(msg);
            this.stop = stop;
        }
    }

    public GateServer() {
        try (Reader r = new InputStreamReader(GateServer.class.getResourceAsStream("/gate-users.json"), StandardCharsets.UTF_8)) {
            users = gson.fromJson(r, new TypeToken<List<User>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        MWS_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        GateServer s = new GateServer();
        s.start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    private synchronized MockResponse handle(RecordedRequest rq) {
        List<String> path = rq.getRequestUrl().pathSegments();
        if (path.size() == 1 && path.get(0).equals("fx")) {
            return gate(rq);
        }
        // OSS: path style /{bucket}/{key}
        String key = String.join("/", path.subList(path.get(0).equals(BUCKET) ? 1 : 0, path.size()));
        // A PUT stores the body under the key without checking the request's Authorization
        // signature or the STS keys handed out by gate.base.ossUpload, whereas OSS rejects a
        // request whose signature does not verify. The Content-Type sent with the upload is also
        // not kept.
        if (rq.getMethod().equals("PUT")) {
            byte[] bytes = rq.getBody().readByteArray();
            objects.put(key, bytes);
            return new MockResponse().addHeader("ETag", "\"" + md5(bytes) + "\"").addHeader("x-oss-request-id", rnd(24));
        }
        byte[] bytes = objects.get(key);
        if (rq.getMethod().equals("GET") && bytes != null) {
            // Content-Type comes from the key's ending here: ".png" gives image/png and any other
            // key gives image/jpeg. OSS instead returns the type stored with the object at upload.
            return new MockResponse().addHeader("Content-Type", key.endsWith(".png") ? "image/png" : "image/jpeg")
                    .setBody(new Buffer().write(bytes));
        }
        // A missing key, and any method other than PUT or GET (HEAD or DELETE on a stored key
        // included), gets a bare 404 with no body. OSS answers HEAD and DELETE on an existing
        // object with success, and answers a missing key with an XML error body whose code is
        // NoSuchKey.
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse gate(RecordedRequest rq) {
        MockResponse res = new MockResponse().addHeader("Content-Type", "application/json;charset=utf-8");
        String api = null;
        try {
            Map<String, String> p = form(rq.getRequestUrl().encodedQuery());
            if (rq.getMethod().equals("POST")) {
                p.putAll(form(rq.getBody().readUtf8()));
            }
            api = p.get("api");
            Object data = call(api == null ? "" : api, data(p.get("data")), rq, res);
            return answer(res, api, true, false, "成功", data);
        } catch (Refused e) {
            return answer(res, api, false, e.stop, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return answer(res, api, false, false, "服务器内部错误", null);
        }
    }

    private MockResponse answer(MockResponse res, String api, boolean ok, boolean stop, String msg, Object data) {
        Map<String, Object> body = map("stop", stop, "code", ok ? 0 : 1, "success", ok, "msg", msg, "data", data);
        Object meta = map("api", api, "v", "1.0", "ttid", "1001", "mat", "inm720");
        return res.setBody(gson.toJson(map("meta", meta, "response", body)));
    }

    private Object call(String api, Map<String, String> d, RecordedRequest rq, MockResponse res) {
        String token = null;
        for (String c : rq.getHeaders().values("Cookie")) {
            for (String part : c.split(";")) {
                if (part.trim().startsWith("SESSION=")) {
                    token = part.trim().substring(8);
                }
            }
        }
        if (api.equals("gate.user.smsSend")) {
            User u = user(d.get("mobile"));
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(u.mobile, code);
            System.out.println("SMS code for " + u.mobile + ": " + code);
            return map("mobile", u.mobile);
        }
        if (api.equals("gate.user.loginBySms")) {
            User u = user(d.get("mobile"));
            String code = str(d, "validCode").trim();
            if (code.isEmpty()) {
                throw new Refused("请输入验证码");
            }
            if (codes.get(u.mobile) == null) {
                throw new Refused("请先获取验证码");
            }
            if (!code.equals(codes.get(u.mobile))) {
                throw new Refused("验证码错误");
            }
            String t = rnd(32);
            sessions.put(t, u);
            res.addHeader("Set-Cookie", "SESSION=" + t + "; Path=/");
            return map("type", u.type, "mobile", u.mobile);
        }
        if (api.equals("gate.user.logout")) {
            if (token != null) {
                sessions.remove(token);
            }
            return map();
        }
        if (token == null) {
            throw new Refused(LOGIN_LOST);
        }
        User u = sessions.get(token);
        if (u == null) {
            throw new Refused(LOGIN_LOST, true);
        }
        Order o;
        switch (api) {
            case "gate.user.main":
                return map("type", String.valueOf(u.type), "name", u.name, "icon", u.icon.isEmpty() ? "" : url() + BUCKET + "/" + u.icon,
                        "storeInfo", u.storeName + " " + u.provice + u.city + u.area + u.locationAddress);
            case "gate.user.mdf":
                u.icon = key(str(d, "icon").trim());
                return map();
            case "gate.base.ossUpload":
                return map("endpoint", "http://127.0.0.1:" + server.getPort(), "aki", "STS." + rnd(28), "aks", rnd(44),
                        "sk", "CAIS" + rnd(300), "bucketName", BUCKET, "dirPath", str(d, "type").equals("2") ? "avatar/" : "order/");
            case "gate.order.placeOrder":
                sender(u);
                return map("provice", u.provice, "city", u.city, "area", u.area, "storeName", u.storeName,
                        "locationAddress", u.locationAddress, "lon", u.lon, "lat", u.lat, "sendName", u.name,
                        "sendMobile", u.mobile, "platform", u.platform);
            case "gate.order.addOrder":
                sender(u);
                o = new Order();
                fill(o, d);
                o.sender = u;
                o.lon = or(d.get("lon"), u.lon);
                o.lat = or(d.get("lat"), u.lat);
                o.locationAddress = or(d.get("locationAddress"), u.locationAddress);
                o.platform = or(d.get("platform"), u.platform);
                o.id = String.valueOf(nextId++);
                orders.put(o.id, o);
                return map();
            case "gate.order.firstPageListOrder":
            case "gate.order.listOrder":
                return list(u, d, api.equals("gate.order.firstPageListOrder"));
            case "gate.order.detailOrder":
                o = order(d);
                if (o.sender != u && o.taker != u && !(u.type == 2 && o.status == 1)) {
                    throw new Refused("无权查看该订单");
                }
                return detail(o);
            case "gate.order.receiptOrder":
                o = order(d);
                if (u.type != 2) {
                    throw new Refused("只有接单员可以接单");
                }
                need(o, "接单", 1);
                o.status = 3;
                o.taker = u;
                return map();
            case "gate.order.finishOrder":
                o = mine(d, u, false);
                need(o, "完成", 3);
                o.receiptRemark = str(d, "receiptRemark");
                o.receiptPics = keys(d.get("receiptPics"));
                o.status = 7;
                return map();
            case "gate.order.backOrder":
                o = mine(d, u, false);
                need(o, "退回", 3);
                String code = str(d, "reasonCode"), reason = null;
                for (String[] r : REASONS) {
                    if (r[0].equals(code)) {
                        reason = r[1];
                    }
                }
                if (reason == null) {
                    throw new Refused("请选择退回原因");
                }
                String other = code.equals("99") ? str(d, "otherReason").trim() : "";
                if (code.equals("99") && other.isEmpty()) {
                    throw new Refused("请填写退回原因");
                }
                o.reason = reason;
                o.otherReason = other;
                o.status = 5;
                return map();
            case "gate.order.cancelOrder":
                o = mine(d, u, true);
                need(o, "取消", 1, 5);
                o.status = 9;
                return map();
            case "gate.order.confirmBackOrder":
                o = mine(d, u, true);
                need(o, "重新发布", 5);
                o.status = 1;
                o.taker = null;
                o.reason = "";
                o.otherReason = "";
                return map();
            case "gate.order.updateOrder":
                o = mine(d, u, true);
                need(o, "修改", 5);
                fill(o, d);
                return map();
            default:
                throw new Refused("未知的接口: " + api);
        }
    }

    private Object list(User u, Map<String, String> d, boolean first) {
        String st = str(d, "status");
        int status = first || st.isEmpty() ? 0 : num(st, -1);
        if (status != 0 && (status < 1 || status > 9 || STATUS[status].isEmpty())) {
            throw new Refused("订单状态有误");
        }
        List<Order> hit = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean show = first ? (u.type == 1 ? o.sender == u && o.status != 9 : o.status == 1)
                    : (u.type == 1 ? o.sender == u : o.taker == u) && (status == 0 || o.status == status);
            if (show) {
                hit.add(o);
            }
        }
        Collections.reverse(hit);
        int size = Math.max(1, num(d.get("pageSize"), 10));
        int from = (Math.max(1, num(d.get("pageNum"), 1)) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < Math.min(hit.size(), from + size); i++) {
            Order o = hit.get(i);
            page.add(map("orderId", o.id, "name", o.name, "plateNumber", o.plateNumber, "sendUserName", o.sender.name,
                    "type", o.type, "status", o.status));
        }
        return map("list", page);
    }

    private Object detail(Order o) {
        List<Object> reasons = new ArrayList<>();
        for (String[] r : REASONS) {
            reasons.add(map("key", r[0], "value", r[1]));
        }
        User s = o.sender, t = o.taker;
        return map("type", o.type, "typeValue", o.type == 1 ? "办理抵押" : "解除抵押", "name", o.name, "plateNumber", o.plateNumber,
                "provice", s.provice, "city", s.city, "area", s.area, "storeName", s.storeName, "address", o.address,
                "locationAddress", o.locationAddress, "sendName", s.name, "sendMobile", s.mobile, "sendRemark", o.sendRemark,
                "sendPics", urls(o.sendPics), "receiptName", t == null ? "" : t.name, "receiptMobile", t == null ? "" : t.mobile,
                "receiptRemark", o.receiptRemark, "receiptPics", urls(o.receiptPics), "reason", o.reason,
                "otherReason", o.otherReason, "reasonEnm", reasons);
    }

    // 新增与修改共用的必填项检查
    private void fill(Order o, Map<String, String> d) {
        String type = str(d, "type");
        if (str(d, "name").trim().isEmpty()) {
            throw new Refused("请输入车主姓名");
        }
        if (str(d, "plateNumber").trim().isEmpty()) {
            throw new Refused("请输入车牌号");
        }
        if (!type.equals("1") && !type.equals("2")) {
            throw new Refused("请选择业务类型");
        }
        o.type = Integer.parseInt(type);
        o.name = str(d, "name").trim();
        o.plateNumber = str(d, "plateNumber").trim();
        o.address = str(d, "address");
        o.sendRemark = str(d, "sendRemark");
        o.sendPics = keys(d.get("sendPics"));
    }

    private User user(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            throw new Refused("请输入手机号");
        }
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Refused("手机号格式不正确");
        }
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        throw new Refused("该手机号未注册");
    }

    private static void sender(User u) {
        if (u.type != 1) {
            throw new Refused("只有派单员可以派单");
        }
    }

    private Order order(Map<String, String> d) {
        Order o = orders.get(str(d, "orderId"));
        if (o == null) {
            throw new Refused("订单不存在");
        }
        return o;
    }

    private Order mine(Map<String, String> d, User u, boolean sent) {
        Order o = order(d);
        if (sent ? o.sender != u : o.taker != u) {
            throw new Refused(sent ? "这不是您派的订单" : "这不是您接的订单");
        }
        return o;
    }

    private static void need(Order o, String action, int... ok) {
        for (int s : ok) {
            if (o.status == s) {
                return;
            }
        }
        throw new Refused("该订单" + STATUS[o.status] + "，不能" + action);
    }

    private List<String> keys(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(key(s.trim()));
                }
            }
        }
        return out;
    }

    // 本服务答出的图片地址还原为对象 key
    private String key(String pic) {
        String base = url() + BUCKET + "/";
        return pic.startsWith(base) ? pic.substring(base.length()) : pic;
    }

    private List<String> urls(List<String> keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            out.add(url() + BUCKET + "/" + k);
        }
        return out;
    }

    private Map<String, String> data(String raw) {
        if (raw == null || raw.isEmpty()) {
            return new HashMap<>();
        }
        try {
            Map<String, String> d = gson.fromJson(dec(raw), new TypeToken<Map<String, String>>() {}.getType());
            return d == null ? new HashMap<String, String>() : d;
        } catch (RuntimeException e) {
            throw new Refused("请求参数有误");
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
                }
            }
        }
        return p;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Map<String, String> d, String k) {
        String v = d.get(k);
        return v == null ? "" : v;
    }

    private static String or(String v, String def) {
        return v == null || v.isEmpty() ? def : v;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private String rnd(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(abc.charAt(random.nextInt(abc.length())));
        }
        return sb.toString();
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
