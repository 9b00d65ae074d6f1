// Stand-in backend (see StudentServer): packages, pay channels, orders (stay unpaid until a test's
// own markPaid), course cards (valid only once issueCard made them), pay logs, leave records and
// the specials each user holds.
package com.altaren.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altaren.server.StudentServer.ApiError;
import com.altaren.server.StudentServer.Route;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Shop {

    /** A user's hold on a special from start for days days. */
    private static final class Grant {
        Accounts.User user;
        String specialId;
        LocalDate start;
        int days;

        LocalDate end() {
            return start.plusDays(days);
        }
    }

    private static final class Order {
        String id;
        Accounts.User user;
        JSONObject pack;
        int count;
        LocalDate begin;
        String channelId;
        String status = "1";
    }

    private static final class Card {
        String serial;
        String specialId;
        int days;
        Accounts.User usedBy;
    }

    private final StudentServer server;
    private final List<Grant> grants = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final List<JSONObject> payLogs = new ArrayList<>();
    private final List<JSONObject> leaveRecords = new ArrayList<>();
    private int seq;

    Shop(StudentServer server) {
        this.server = server;
    }

    /** True when a grant of the user covers that day. */
    boolean owns(Accounts.User u, String specialId, LocalDate day) {
        for (Grant g : grants) {
            if (g.user == u && g.specialId.equals(specialId) && !day.isBefore(g.start) && day.isBefore(g.end())) return true;
        }
        return false;
    }

    /** True when a grant covers that day or starts later. */
    boolean holds(Accounts.User u, String specialId, LocalDate day) {
        return owns(u, specialId, day) || firstStartAfter(u, specialId, day) != null;
    }

    LocalDate firstStartAfter(Accounts.User u, String specialId, LocalDate day) {
        LocalDate first = null;
        for (Grant g : grants) {
            if (g.user == u && g.specialId.equals(specialId) && g.start.isAfter(day) && (first == null || g.start.isBefore(first))) first = g.start;
        }
        return first;
    }

    /** Adds days to the user's hold from begin, or from the end of a hold that covers begin. */
    private LocalDate grant(Accounts.User u, String specialId, LocalDate begin, int days, String title, JSONObject payLog) {
        Grant g = new Grant();
        g.user = u;
        g.specialId = specialId;
        g.start = begin;
        g.days = days;
        for (boolean moved = true; moved; ) {
            moved = false;
            for (Grant o : grants) {
                if (o.user == u && o.specialId.equals(specialId) && !g.start.isBefore(o.start) && g.start.isBefore(o.end())) {
                    g.start = o.end();
                    moved = true;
                }
            }
        }
        grants.add(g);
        String id = String.valueOf(++seq);
        payLog.put("pay_log_id", id);
        payLog.put("pay_time", Util.seconds());
        payLog.put("user_id", u.id);
        payLog.put("order_detail", (payLog.containsKey("serial") ? "课程卡号：" + payLog.getString("serial")
                : "订单号：" + payLog.getString("order_id")) + "\n有效期：" + g.start + " 至 " + g.end().minusDays(1));
        payLogs.add(0, payLog);
        leaveRecords.add(0, Util.obj("user_id", u.id, "days", days, "special_name", title,
                "start_date", g.start.toString(), "end_date", g.end().minusDays(1).toString()));
        return g.start;
    }

    boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.status.equals("1")) return false;
        o.status = "3";
        JSONObject s = server.catalog.specials.get(o.pack.getString("special_id"));
        grant(o.user, s.getString("id"), o.begin, o.pack.getIntValue("days"), s.getString("title"),
                Util.obj("package_id", o.pack.getString("package_id"), "package_title", o.pack.getString("title"),
                        "package_logo_url", server.catalog.url(o.pack.getString("logo_url")), "price", total(o.pack, 1),
                        "amount", total(o.pack, o.count), "order_id", o.id));
        return true;
    }

    String issueCard(String specialId, int days) {
        if (!server.catalog.specials.containsKey(specialId) || days <= 0) throw new IllegalArgumentException("unknown special or days " + specialId);
        Card c = new Card();
        do {
            c.serial = Util.digits(16);
        } while (cards.containsKey(c.serial));
        c.specialId = specialId;
        c.days = days;
        cards.put(c.serial, c);
        return c.serial;
    }

    private static String total(JSONObject pack, int count) {
        return pack.getBigDecimal("price").multiply(BigDecimal.valueOf(count)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Card card(String serial) throws ApiError {
        Card c = cards.get(serial.replace(" ", ""));
        if (c == null) throw new ApiError(16001, "卡号无效");
        if (c.usedBy != null) throw new ApiError(16002, "该卡已被使用");
        return c;
    }

    private JSONObject cardView(Card c) {
        JSONObject s = server.catalog.specials.get(c.specialId);
        return Util.obj("title", s.getString("title"), "description", c.days + "天课程卡",
                "detail", "激活后可学习「" + s.getString("title") + "」" + c.days + "天，从所选开课日期起计算。");
    }

    private static LocalDate beginDate(String s) throws ApiError {
        LocalDate d = s.isEmpty() ? LocalDate.now() : Util.date(s);
        if (d.isBefore(LocalDate.now())) throw new ApiError(10001, "开课日期不能早于今天");
        return d;
    }

    /** pay_info as each channel's client reads it: Alipay (1) an order string, WeChat (2) its pay request as JSON. */
    private JSONObject orderView(Order o) {
        // Alipay's app payment expects an order string of signed parameters such as app_id,
        // method, biz_content and sign, but this one carries only order_id, subject and
        // total_amount and has no signature.
        String payInfo = "order_id=" + o.id + "&subject=" + o.pack.getString("title") + "&total_amount=" + total(o.pack, o.count);
        if (o.channelId.equals("2")) {
            // The appid and partnerid are fixed values and the prepayid is made locally rather
            // than from a WeChat Pay unified order. The sign below is a SHA-256 of the TreeMap's
            // toString with no merchant key, whereas WeChat Pay signs the sorted key=value&...
            // string with the merchant API key using MD5 or HMAC-SHA256 and rejects any other
            // sign.
            JSONObject wx = Util.obj("appid", "wxstudentstandin", "partnerid", "1900000001", "prepayid", "prepay_" + o.id,
                    "package", "Sign=WXPay", "noncestr", Util.hex(16), "timestamp", String.valueOf(Util.seconds()));
            wx.put("sign", Util.sha256(new TreeMap<>(wx).toString()));
            payInfo = wx.toJSONString();
        }
        return Util.obj("order_id", o.id, "pay_info", payInfo, "channel_id", o.channelId, "status", o.status);
    }

    private List<JSONObject> mine(List<JSONObject> all, Accounts.User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) if (o.getString("user_id").equals(u.id)) out.add(o);
        return out;
    }

    void register(Map<String, Route> r) {
        r.put("pay/channels", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : server.catalog.list("pay_channels")) out.add(server.catalog.copyUrls(c, "logo_url"));
            return out;
        });
        r.put("pay/packages/special", req -> {
            String sid = server.catalog.special(req.need("special_id")).getString("id");
            JSONArray out = new JSONArray();
            for (JSONObject p : server.catalog.list("packages")) {
                if (p.getString("special_id").equals(sid)) {
                    JSONObject v = server.catalog.copyUrls(p, "logo_url");
                    v.put("textbook_id", server.catalog.specials.get(sid).getJSONArray("textbook_ids").getString(0));
                    out.add(v);
                }
            }
            return out;
        });
        r.put("opay/order", req -> {
            Order o = new Order();
            o.user = req.user();
            o.pack = server.catalog.find("packages", "package_id", req.need("package_id"));
            if (o.pack == null) throw new ApiError(10007, "套餐不存在");
            o.count = req.num("count", 1);
            if (o.count < 1) throw new ApiError(10001, "上课次数错误");
            o.begin = beginDate(req.str("begin_date"));
            o.channelId = req.need("pay_channel_id");
            if (server.catalog.find("pay_channels", "pay_channel_id", o.channelId) == null) throw new ApiError(10007, "支付方式不存在");
            o.id = LocalDate.now().toString().replace("-", "") + Util.digits(8);
            orders.put(o.id, o);
            return orderView(o);
        });
        r.put("pay/order/status", req -> {
            Order o = orders.get(req.need("order_id"));
            if (o == null || o.user != req.user()) throw new ApiError(10007, "订单不存在");
            return orderView(o);
        });
        r.put("card/detail", req -> {
            req.user();
            return cardView(card(req.need("serial")));
        });
        r.put("pay/card", req -> {
            Accounts.User u = req.user();
            Card c = card(req.need("serial"));
            LocalDate begin = beginDate(req.str("begin_date"));
            c.usedBy = u;
            JSONObject view = cardView(c);
            LocalDate start = grant(u, c.specialId, begin, c.days, server.catalog.specials.get(c.specialId).getString("title"),
                    Util.obj("package_id", "", "package_title", view.getString("title") + " " + view.getString("description"),
                            "package_logo_url", server.catalog.url(server.catalog.specials.get(c.specialId).getString("logo")),
                            "price", "0.00", "amount", "0.00", "serial", c.serial));
            view.put("start_date", start.toString());
            return view;
        });
        r.put("student/paylogs", req -> Util.page(mine(payLogs, req.user()), req.num("page", 1)));
        r.put("student/paylogDetail", req -> {
            String id = req.need("pay_log_id");
            for (JSONObject p : mine(payLogs, req.user())) if (p.getString("pay_log_id").equals(id)) return p;
            throw new ApiError(10007, "记录不存在");
        });
        r.put("student/leaveRecords", req -> mine(leaveRecords, req.user()));
    }
}
