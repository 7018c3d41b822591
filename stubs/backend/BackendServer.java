// Stand-in for the app's own server (the endpoints under /m/ that the app calls), run on 127.0.0.1.
// Sign-in keeps users in memory and checks passwords; billing always answers unpaid; ad, switch, policy,
// version and VIP price answers come from backend-data.json; /m/speedtest.bin is a generated download.
// Only setVip (called by tests) makes anyone VIP.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {
    private static final int SPEED_TEST_BYTES = 8 * 1024 * 1024;

    /** One stored user; the field names are those of loginAndVip.model.User. */
    static class User {
        String id, appid, username, password, nickName, loginType, createDate;
        String vipType = "", vipDay = "", vipDeadline = "", vipTimes = "0";
        int isVip;
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        data = gson.fromJson(readData(), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/m/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test-only: makes a registered user VIP ("0" = permanent) for the given days; days <= 0 on a timed type ends it. */
    public void setVip(String username, String vipType, int days) {
        User u = users.get(username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        boolean permanent = "0".equals(vipType);
        u.isVip = permanent || days > 0 ? 1 : 0;
        u.vipType = vipType;
        u.vipDay = permanent ? "" : String.valueOf(Math.max(days, 0));
        u.vipDeadline = permanent ? "" : date(System.currentTimeMillis() + days * 86_400_000L);
    }

    /** Test-only: the login code last sent to this phone (there is no SMS), or null. */
    public String sentCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private static String readData() throws IOException {
        String file = System.getProperty("traight.backendData");
        InputStream in = file == null ? BackendServer.class.getResourceAsStream("backend-data.json") : null;
        if (in == null) {
            return new String(Files.readAllBytes(Paths.get(file != null ? file : "stubs/backend/backend-data.json")), StandardCharsets.UTF_8);
        }
        try (InputStream is = in) {
            return new String(readAll(is), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/m/".length());
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            switch (path) {
                case "speedtest.bin":
                    speedTest(ex);
                    return;
                case "page/privacy.html":
                    send(ex, 200, "text/html; charset=utf-8", data.get("privacyPage").getAsString());
                    return;
                case "wxPayOnConfig/viewNewOnLoading":
                    send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head>"
                            + "<body><h3>支付未完成</h3><p>The payment was not made.</p></body></html>");
                    return;
                default:
                    Object answer = answer(path, p);
                    if (answer == null) {
                        send(ex, 404, "text/plain; charset=utf-8", "not found");
                    } else {
                        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer));
                    }
            }
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "api/doRegisterOnNew": {
                String name = p.get("username");
                User u = new User();
                u.id = String.valueOf(nextId.incrementAndGet());
                u.appid = p.get("appid");
                u.username = name;
                u.password = p.get("pwd");
                u.nickName = p.containsKey("nickName") ? p.get("nickName") : name;
                u.loginType = p.get("loginType");
                u.createDate = date(System.currentTimeMillis());
                if (users.putIfAbsent(name, u) != null) return reply(1, "用户已存在");
                return withObj(reply(200, "注册成功"), u);
            }
            case "api/doLoginOnNew": {
                User u = users.get(String.valueOf(p.get("username")));
                if (u == null || !u.password.equals(p.get("pwd"))) return reply(201, "账号或密码错误");
                return withObj(reply(200, "登录成功"), u);
            }
            case "api/delAccount": {
                User u = users.get(String.valueOf(p.get("username")));
                if (u == null || !u.password.equals(p.get("password"))) return reply(0, "账号或密码错误");
                users.remove(u.username);
                return reply(200, "注销成功");
            }
            case "api/sendCode": {
                // No SMS here: the code is printed and tests read it with sentCode.
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(String.valueOf(p.get("phone")), code);
                System.out.println("Backend stand-in: code " + code + " for " + p.get("phone"));
                return reply(200, "发送成功");
            }
            case "api/doLoginByCode": {
                String phone = String.valueOf(p.get("phone"));
                if (!String.valueOf(p.get("code")).equals(codes.get(phone))) return reply(201, "验证码错误");
                codes.remove(phone);
                User u = new User();
                u.id = String.valueOf(nextId.incrementAndGet());
                u.appid = p.get("appid");
                u.username = phone;
                u.password = "";
                u.nickName = phone;
                u.loginType = "5";
                u.createDate = date(System.currentTimeMillis());
                User old = users.putIfAbsent(phone, u);
                return withObj(reply(200, "登录成功"), old != null ? old : u);
            }
            case "api/updatePsw": {
                User u = users.get(String.valueOf(p.get("username")));
                if (u == null || !u.password.equals(p.get("oldPwd"))) return reply(201, "原密码错误");
                u.password = p.get("newPwd");
                return withObj(reply(200, "修改成功"), u);
            }
            case "api/userIsVip": {
                User u = null;
                for (User each : users.values()) {
                    if (each.id.equals(p.get("userId"))) u = each;
                }
                if (u == null) return reply(-1, "用户不存在");
                return withObj(reply(200, ""), u);
            }
            case "api/queryAdIdByPackage": {
                JsonObject r = data.getAsJsonObject("adConfig").deepCopy();
                r.addProperty("code", 200);
                r.addProperty("msg", "");
                return r;
            }
            case "api/switch/getSwitchValueByParam": {
                Map<String, Object> r = reply(200, "");
                r.put("data", data.get("switch"));
                return r;
            }
            case "api/getPolicyInfo":
                return withObj(reply(200, ""), data.get("policy"));
            case "api/appIsRenew": {
                JsonObject v = data.getAsJsonObject("version");
                int sent = Integer.parseInt(p.containsKey("versionCode") ? p.get("versionCode") : "0");
                if (v.get("versionCode").getAsInt() <= sent) return reply(201, "已是最新版本");
                return withObj(reply(200, ""), v);
            }
            case "api/queryVipPriceByKey": {
                Map<String, Object> r = withObj(reply(200, ""), data.get("vipPrices"));
                r.put("isWechatAppPay", data.get("isWechatAppPay"));
                r.put("isAliAppPay", data.get("isAliAppPay"));
                return r;
            }
            case "api/queryConfigByKey": {
                JsonObject configs = data.getAsJsonObject("configs");
                String key = String.valueOf(p.get("key"));
                if (!configs.has(key)) return reply(0, "没有该配置");
                return withObj(reply(200, ""), configs.get(key).getAsString());
            }
            case "wxPayOnConfig/createOrderOnPackageName": {
                Map<String, Object> req = new LinkedHashMap<>();
                req.put("appId", "YOUR_WECHAT_APP_ID");
                req.put("partnerId", "1900000109");
                req.put("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
                req.put("package", "Sign=WXPay");
                req.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                req.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.put("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                Map<String, Object> r = reply(200, "");
                r.put("data", req);
                return r;
            }
            case "wxPayOnConfig/queryOrderStatusOnPackageName": {
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("out_trade_no", p.get("orderCode"));
                state.put("trade_state", "NOTPAY");
                state.put("trade_state_desc", "订单未支付");
                Map<String, Object> r = reply(200, "");
                r.put("data", state);
                return r;
            }
            case "orderApi/getOrderStatus": {
                // 1 = not paid; 2 (paid) is never reached.
                Map<String, Object> r = reply(200, "");
                r.put("data", 1);
                return r;
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> withObj(Map<String, Object> r, Object obj) {
        r.put("obj", obj);
        return r;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void speedTest(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, SPEED_TEST_BYTES);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            for (int sent = 0; sent < SPEED_TEST_BYTES; sent += chunk.length) {
                out.write(chunk);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
