// Stand-in for the app's backend (StudentApi's "<base>/v3/" paths) and the translation service
// BaiduTranslator posts to; the real servers are not here. Plain JDK HttpServer on 127.0.0.1,
// state in memory, catalogue from catalog.json beside this class.
package com.altaren.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StudentServer {

    static final String API = "/v3/";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    interface Route {
        Object handle(Req req) throws ApiError;
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Part {
        String filename;
        String contentType;
        byte[] data;
    }

    /** One API request: its parameters (JSON body or form fields), file parts and caller. */
    final class Req {
        final JSONObject p;
        final Map<String, Part> files;

        Req(JSONObject p, Map<String, Part> files) {
            this.p = p;
            this.files = files;
        }

        String str(String key) {
            String v = p.getString(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) throws ApiError {
            String v = str(key);
            if (v.isEmpty()) throw new ApiError(10001, "缺少参数 " + key);
            return v;
        }

        int num(String key, int def) throws ApiError {
            String v = str(key);
            if (v.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(10001, "参数错误 " + key);
            }
        }

        String token() {
            return str("token");
        }

        Accounts.User userOrNull() {
            return accounts.byToken(token());
        }

        Accounts.User user() throws ApiError {
            Accounts.User u = userOrNull();
            if (u == null) throw new ApiError(90004, "登录已失效，请重新登录");
            return u;
        }
    }

    final Catalog catalog;
    final Accounts accounts;
    final Shop shop;
    final Lessons lessons;
    final Map<String, Part> files = new HashMap<>();
    final List<byte[]> logUploads = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    public StudentServer(int port) {
        requestedPort = port;
        catalog = new Catalog(this);
        accounts = new Accounts(this);
        shop = new Shop(this);
        lessons = new Lessons(this);
        catalog.register(routes);
        accounts.register(routes);
        shop.register(routes);
        lessons.register(routes);
        routes.put("logger/add", req -> {
            Part zip = req.files.get("filedata");
            if (zip == null || zip.data.length == 0) throw new ApiError(10001, "缺少日志文件");
            logUploads.add(zip.data);
            return Util.obj("size", zip.data.length);
        });
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getRoot() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String getBaseUrl() {
        return getRoot() + API.substring(1);
    }

    public String getTranslateUrl() {
        return getRoot() + "translate";
    }

    // ---- test-side calls: what the billing, card office, SMS gateway and teacher would do ----

    public synchronized boolean markPaid(String orderId) {
        return shop.markPaid(orderId);
    }

    public synchronized String issueCard(String specialId, int days) {
        return shop.issueCard(specialId, days);
    }

    public synchronized String lastSms(String phone) {
        return accounts.outbox.get(phone);
    }

    public synchronized String activeCall(String phone) {
        Lessons.Call c = lessons.active(accounts.byPhone.get(phone));
        return c == null ? null : c.id;
    }

    public synchronized boolean teacherAccept(String callLogIdOrPhone) {
        return lessons.teacherAccept(callLogIdOrPhone);
    }

    public synchronized boolean teacherProgress(String callLogIdOrPhone, String pageinfo, int points) {
        return lessons.teacherProgress(callLogIdOrPhone, pageinfo, points);
    }

    public synchronized boolean endClass(String callLogIdOrPhone, Map<String, Integer> scores, int points, String comment) {
        return lessons.teacherEnd(callLogIdOrPhone, scores, points, comment);
    }

    /** What the student sent about a lesson record: score, comment, comment_en, tags, vote. */
    public synchronized JSONObject studentComment(String topicLogId) {
        return lessons.studentComment(topicLogId);
    }

    public synchronized List<byte[]> logUploads() {
        return new ArrayList<>(logUploads);
    }

    public synchronized JSONObject recommendInfo(String phone) {
        return accounts.byPhone.get(phone).recommend;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(API)) {
                reply(ex, 200, "application/json; charset=utf-8", api(path.substring(API.length()), ex, body));
            } else if (path.equals("/translate")) {
                // Only q and to are read here. Baidu's translation API also takes from, appid,
                // salt and an MD5 sign and answers with an error on a missing or wrong sign, but
                // this branch checks none of them.
                JSONObject p = params(ex, body, null);
                reply(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(catalog.translate(p.getString("q"), p.getString("to"))).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                Part f;
                synchronized (this) {
                    f = files.get(path.substring(7));
                }
                if (f == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, f.contentType, f.data);
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                reply(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/static/") && path.endsWith(".html")) {
                reply(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(8) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] api(String name, HttpExchange ex, byte[] body) {
        JSONObject out = new JSONObject(true);
        Route route = routes.get(name);
        try {
            if (route == null) throw new ApiError(10404, "未知接口 " + name);
            Map<String, Part> parts = new HashMap<>();
            JSONObject p = params(ex, body, parts);
            Object data;
            synchronized (this) {
                data = route.handle(new Req(p, parts));
            }
            out.put("code", 0);
            out.put("message", "");
            out.put("data", data);
        } catch (ApiError e) {
            out.put("code", e.code);
            out.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.put("code", 10001);
            out.put("message", "请求格式错误");
        }
        return JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    /** Query string, then a JSON, url-encoded or multipart body; file parts go to parts. */
    private static JSONObject params(HttpExchange ex, byte[] body, Map<String, Part> parts) {
        JSONObject p = new JSONObject();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            for (Map.Entry<String, Part> e : Util.multipart(body, type).entrySet()) {
                if (e.getValue().filename == null) p.put(e.getKey(), new String(e.getValue().data, StandardCharsets.UTF_8));
                else if (parts != null) parts.put(e.getKey(), e.getValue());
            }
        } else if (text.startsWith("{")) {
            p.putAll(JSON.parseObject(text));
        } else {
            decodeForm(text, p);
        }
        return p;
    }

    private static void decodeForm(String s, JSONObject into) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        StudentServer server = new StudentServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("Student server at " + server.getBaseUrl() + " (translation: " + server.getTranslateUrl() + ")");
    }
}
