// Stand-in backend (see StudentServer): the catalogue from catalog.json (cities, schools, grades,
// categories, specials, textbooks, topics, events, tags), "my textbooks" per user, and the
// plain word-for-word translation service.
package com.altaren.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altaren.server.StudentServer.ApiError;
import com.altaren.server.StudentServer.Route;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {

    private final StudentServer server;
    final JSONObject data;
    final Map<String, JSONObject> specials = new LinkedHashMap<>();
    final Map<String, JSONObject> textbooks = new LinkedHashMap<>();
    final Map<String, JSONObject> topics = new LinkedHashMap<>();
    final Map<String, String> topicBook = new LinkedHashMap<>();
    private final Map<String, String> zhToEn = new LinkedHashMap<>();

    Catalog(StudentServer server) {
        this.server = server;
        try (InputStream in = Catalog.class.getResourceAsStream("catalog.json")) {
            if (in == null) throw new IllegalStateException("catalog.json not on the class path next to " + Catalog.class.getName());
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            data = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JSONObject s : list("specials")) specials.put(s.getString("id"), s);
        for (JSONObject t : list("textbooks")) {
            textbooks.put(t.getString("id"), t);
            for (Object o : t.getJSONArray("topics")) {
                JSONObject topic = (JSONObject) o;
                topics.put(topic.getString("topic_id"), topic);
                topicBook.put(topic.getString("topic_id"), t.getString("id"));
            }
        }
        for (Map.Entry<String, Object> e : data.getJSONObject("dictionary").entrySet()) zhToEn.putIfAbsent((String) e.getValue(), e.getKey());
    }

    List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray(key)) out.add((JSONObject) o);
        return out;
    }

    JSONObject find(String key, String idField, String id) {
        for (JSONObject o : list(key)) if (o.getString(idField).equals(id)) return o;
        return null;
    }

    JSONObject special(String id) throws ApiError {
        JSONObject s = specials.get(id);
        if (s == null) throw new ApiError(10007, "专辑不存在");
        return s;
    }

    JSONObject textbook(String id) throws ApiError {
        JSONObject t = textbooks.get(id);
        if (t == null) throw new ApiError(10007, "教材不存在");
        return t;
    }

    JSONObject topic(String id) throws ApiError {
        JSONObject t = topics.get(id);
        if (t == null) throw new ApiError(10007, "课程不存在");
        return t;
    }

    /** Ids of the specials whose textbooks include this one, in catalogue order. */
    List<String> specialsOf(String textbookId) {
        List<String> out = new ArrayList<>();
        for (JSONObject s : specials.values()) if (s.getJSONArray("textbook_ids").contains(textbookId)) out.add(s.getString("id"));
        return out;
    }

    /** "@/x" in the data file means a path on this server. */
    String url(String s) {
        return s != null && s.startsWith("@/") ? server.getRoot() + s.substring(2) : s;
    }

    JSONObject copyUrls(JSONObject o, String... keys) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        for (String k : keys) c.put(k, url(o.getString(k)));
        return c;
    }

    /** The special a textbook is shown under: the first one the user holds, else the first. */
    String specialFor(Accounts.User u, String textbookId) {
        List<String> ids = specialsOf(textbookId);
        for (String id : ids) if (server.shop.holds(u, id, LocalDate.now())) return id;
        return ids.isEmpty() ? "" : ids.get(0);
    }

    JSONObject textbookView(JSONObject t, Accounts.User u, boolean withTopics) {
        String id = t.getString("id");
        String sid = specialFor(u, id);
        JSONObject s = specials.get(sid);
        boolean now = server.shop.owns(u, sid, LocalDate.now());
        boolean held = server.shop.holds(u, sid, LocalDate.now());
        int index = u == null ? -1 : u.textbooks.indexOf(id);
        JSONObject v = Util.obj("id", id, "textbook_id", id, "special_id", sid, "title", t.getString("title"),
                "description", t.getString("description"), "cover", url(t.getString("cover")), "logo", url(t.getString("logo")),
                "tips", t.getString("tips"), "school_time", s == null ? "" : s.getString("school_time"),
                "detail_url", url(t.getString("detail_url")), "user_textbook_status", index >= 0 ? 1 : 0,
                "is_my_textbook", index >= 0 ? 1 : 0, "user_special_status", now ? 2 : held ? 1 : 0,
                "user_button_status", held ? 1 : 0, "index", index);
        if (withTopics) v.put("topics", topicViews(t, u, sid));
        return v;
    }

    /** topic_status: 2 learned, 1 the next one to learn, 0 later. */
    JSONArray topicViews(JSONObject t, Accounts.User u, String specialId) {
        Set<String> learned = server.lessons.learnedTopics(u);
        JSONArray out = new JSONArray();
        boolean nextGiven = false;
        for (Object o : t.getJSONArray("topics")) {
            JSONObject topic = (JSONObject) o;
            int status = learned.contains(topic.getString("topic_id")) ? 2 : nextGiven ? 0 : 1;
            if (status == 1) nextGiven = true;
            out.add(topicView(topic, t.getString("id"), specialId, status));
        }
        return out;
    }

    JSONObject topicView(JSONObject topic, String textbookId, String specialId, int status) {
        JSONArray links = new JSONArray();
        for (Object l : topic.getJSONArray("links")) links.add(url((String) l));
        return Util.obj("topic_id", topic.getString("topic_id"), "sort", topic.getString("sort"), "title", topic.getString("title"),
                "links", links, "topic_status", status, "special_id", specialId, "textbook_id", textbookId);
    }

    JSONObject specialView(JSONObject s, Accounts.User u) {
        JSONArray books = new JSONArray();
        int total = 0;
        int done = 0;
        Set<String> learned = server.lessons.learnedTopics(u);
        for (Object id : s.getJSONArray("textbook_ids")) {
            JSONObject t = textbooks.get((String) id);
            books.add(textbookView(t, u, false));
            for (Object o : t.getJSONArray("topics")) {
                total++;
                if (learned.contains(((JSONObject) o).getString("topic_id"))) done++;
            }
        }
        return Util.obj("id", s.getString("id"), "title", s.getString("title"), "readme", s.getString("readme"),
                "logo", url(s.getString("logo")), "topic_current", done + "/" + total, "remarks", s.getString("remarks"),
                "detail_url", url(s.getString("detail_url")), "textbooks", books);
    }

    private JSONArray specialViews(List<String> ids, Accounts.User u) {
        JSONArray out = new JSONArray();
        for (String id : ids) out.add(specialView(specials.get(id), u));
        return out;
    }

    private JSONArray myTextbooks(Accounts.User u) {
        JSONArray out = new JSONArray();
        for (String id : u.textbooks) out.add(textbookView(textbooks.get(id), u, false));
        return out;
    }

    private List<String> ids(JSONObject o, String key) {
        return o.getJSONArray(key).toJavaList(String.class);
    }

    private List<JSONObject> eventsIn(String city) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : list("events")) {
            String c = e.getString("city");
            if (c.isEmpty() || city.contains(c)) out.add(copyUrls(e, "link", "title_picture", "ad_picture"));
        }
        return out;
    }

    void register(Map<String, Route> r) {
        r.put("area/cities", req -> data.getJSONArray("cities"));
        r.put("school", req -> {
            String city = req.need("city_id");
            JSONArray out = new JSONArray();
            for (JSONObject s : list("schools")) if (s.getString("city_id").equals(city)) out.add(s);
            return out;
        });
        r.put("school/query", req -> {
            String name = req.need("school_name");
            String city = req.str("city_id");
            JSONArray out = new JSONArray();
            for (JSONObject s : list("schools")) {
                if (s.getString("name").contains(name) && (city.isEmpty() || city.equals("0") || s.getString("city_id").equals(city))) out.add(s);
            }
            return Util.obj("current_page", 1, "last_page", 1, "have_next", 0, "data", out);
        });
        r.put("school/grades", req -> {
            JSONObject school = find("schools", "school_id", req.str("school_id"));
            JSONArray out = new JSONArray();
            for (JSONObject g : list("grades")) {
                if (school == null || g.getString("school_type_id").equals(school.getString("school_type_id"))) out.add(g);
            }
            return out;
        });
        r.put("special/recommend", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : textbooks.values()) if (t.getBooleanValue("recommend")) out.add(textbookView(t, req.userOrNull(), false));
            return out;
        });
        r.put("special/list", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : list("categories")) {
                JSONArray books = new JSONArray();
                List<String> seen = new ArrayList<>();
                for (String sid : ids(c, "special_ids")) {
                    for (String tid : ids(specials.get(sid), "textbook_ids")) {
                        if (!seen.contains(tid)) {
                            seen.add(tid);
                            books.add(textbookView(textbooks.get(tid), req.userOrNull(), false));
                        }
                    }
                }
                out.add(Util.obj("category_id", c.getString("category_id"), "title", c.getString("title"), "textbooks", books));
            }
            return out;
        });
        r.put("special/get-specials", req -> {
            JSONObject c = find("categories", "category_id", req.need("category_id"));
            if (c == null) throw new ApiError(10007, "分类不存在");
            return specialViews(ids(c, "special_ids"), req.userOrNull());
        });
        // without a textbook (the main screen's buy entry) every special is listed
        r.put("special/lists", req -> specialViews(req.str("textbook_id").isEmpty() ? new ArrayList<>(specials.keySet())
                : specialsOf(textbook(req.need("textbook_id")).getString("id")), req.userOrNull()));
        r.put("user/specials", req -> {
            Accounts.User u = req.user();
            List<String> held = new ArrayList<>();
            for (String id : specials.keySet()) if (server.shop.holds(u, id, LocalDate.now())) held.add(id);
            return specialViews(held, u);
        });
        r.put("special/textbook-detail", req -> textbookView(textbook(req.need("textbook_id")), req.userOrNull(), true));
        r.put("student/topic", req -> {
            Accounts.User u = req.user();
            JSONObject t = textbook(req.need("textbook_id"));
            String topicId = req.need("topic_id");
            String sid = specialFor(u, t.getString("id"));
            for (Object o : topicViews(t, u, sid)) if (((JSONObject) o).getString("topic_id").equals(topicId)) return o;
            throw new ApiError(10007, "课程不在该教材中");
        });
        r.put("student/getMyTextbook", req -> myTextbooks(req.user()));
        r.put("student/addMyTextbook", req -> {
            Accounts.User u = req.user();
            String id = textbook(req.need("textbook_id")).getString("id");
            if (!u.textbooks.contains(id)) u.textbooks.add(id);
            return myTextbooks(u);
        });
        r.put("student/removeMyTextbook", req -> {
            Accounts.User u = req.user();
            if (!u.textbooks.remove(req.need("textbook_id"))) throw new ApiError(10007, "该教材不在我的教材中");
            return myTextbooks(u);
        });
        r.put("student/topMyTextbook", req -> {
            Accounts.User u = req.user();
            String id = req.need("textbook_id");
            if (!u.textbooks.remove(id)) throw new ApiError(10007, "该教材不在我的教材中");
            u.textbooks.add(0, id);
            return myTextbooks(u);
        });
        r.put("student/choose/textbook", req -> {
            Accounts.User u = req.user();
            String id = textbook(req.need("textbook_id")).getString("id");
            u.textbooks.remove(id);
            u.textbooks.add(0, id);
            return textbookView(textbooks.get(id), u, true);
        });
        r.put("events", req -> eventsIn(req.str("city")));
        r.put("event/new", req -> {
            for (JSONObject e : eventsIn(req.str("city"))) if (!e.getString("ad_picture").isEmpty()) return e;
            return null;
        });
        r.put("lesson/tags/toteacher", req -> data.getJSONArray("lesson_tags"));
    }

    /** Baidu-shaped reply: dst on top (what BDResultInfo reads) and in trans_result; to is "en" or "zh". */
    JSONObject translate(String q, String to) {
        if (q == null || q.trim().isEmpty() || to == null || to.isEmpty()) return Util.obj("error_code", "54000", "error_msg", "PARAMETER ERROR");
        if (!to.equals("en") && !to.equals("zh")) return Util.obj("error_code", "58001", "error_msg", "INVALID_TO_PARAM");
        boolean zh = q.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
        String dst;
        // Translation here is only a dictionary lookup, unlike Baidu's machine translation. For
        // "en", the longest dictionary phrase matching at each position is replaced. For "zh",
        // each Latin word is replaced by its lowercase entry. Anything unmatched passes through
        // unchanged.
        if (to.equals("en")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < q.length(); ) {
                String hit = null;
                for (String w : zhToEn.keySet()) if (q.startsWith(w, i) && (hit == null || w.length() > hit.length())) hit = w;
                if (hit == null) sb.append(q.charAt(i++));
                else {
                    sb.append(' ').append(zhToEn.get(hit)).append(' ');
                    i += hit.length();
                }
            }
            dst = sb.toString().trim().replaceAll(" +", " ");
        } else {
            JSONObject dict = data.getJSONObject("dictionary");
            Matcher m = Pattern.compile("[A-Za-z']+").matcher(q);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String w = dict.getString(m.group().toLowerCase());
                m.appendReplacement(sb, Matcher.quoteReplacement(w == null ? m.group() : w));
            }
            m.appendTail(sb);
            dst = sb.toString();
        }
        JSONArray result = new JSONArray();
        result.add(Util.obj("src", q, "dst", dst));
        return Util.obj("from", zh ? "zh" : "en", "to", to, "src", q, "dst", dst, "trans_result", result);
    }
}
