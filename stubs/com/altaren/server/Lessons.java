// Stand-in backend (see StudentServer): calls, classrooms and lesson records. The teacher's side
// is not here: tests play it through StudentServer.teacherAccept / teacherProgress / endClass.
package com.altaren.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altaren.server.StudentServer.ApiError;
import com.altaren.server.StudentServer.Route;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Lessons {

    static final int WAITING = 0, IN_CLASS = 1, ENDED = 10, CANCELLED = 11;

    static final class Call {
        String id;
        Accounts.User user;
        String topicId;
        String textbookId;
        String specialId;
        JSONObject teacher;
        int status;
        long begun;
        long ended;
        String pageinfo = "";
        int pointAssign;
        final String studentKey = Util.hex(16);
        final String teacherKey = Util.hex(16);
        Record record;
    }

    static final class Record {
        String id;
        Call call;
        JSONArray scores = new JSONArray();
        int studentScore;
        int totalScore;
        int point;
        boolean teacherCommented;
        String teacherComment = "";
        String teacherCommentCn = "";
        boolean studentCommented;
        String rating = "";
        String comment = "";
        String commentEn = "";
        String tags = "";
        int vote;
    }

    private final StudentServer server;
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();

    Lessons(StudentServer server) {
        this.server = server;
    }

    Call active(Accounts.User u) {
        for (Call c : calls.values()) if (c.user == u && u != null && (c.status == WAITING || c.status == IN_CLASS)) return c;
        return null;
    }

    Set<String> learnedTopics(Accounts.User u) {
        Set<String> out = new HashSet<>();
        for (Record r : records) if (r.call.user == u) out.add(r.call.topicId);
        return out;
    }

    /** A call log id, or a phone for that user's latest call. */
    private Call resolve(String idOrPhone) {
        Call c = calls.get(idOrPhone);
        if (c != null) return c;
        Accounts.User u = server.accounts.byPhone.get(idOrPhone);
        for (Call x : calls.values()) if (x.user == u && u != null) c = x;
        return c;
    }

    boolean teacherAccept(String idOrPhone) {
        Call c = resolve(idOrPhone);
        if (c == null || c.status != WAITING) return false;
        c.status = IN_CLASS;
        c.begun = Util.seconds();
        return true;
    }

    boolean teacherProgress(String idOrPhone, String pageinfo, int points) {
        Call c = resolve(idOrPhone);
        if (c == null || c.status != IN_CLASS) return false;
        c.pageinfo = pageinfo == null ? "" : pageinfo;
        c.pointAssign = points;
        return true;
    }

    /** The teacher ends the class (or scores one the student ended): scores by score_item_id. */
    boolean teacherEnd(String idOrPhone, Map<String, Integer> scores, int points, String comment) {
        Call c = resolve(idOrPhone);
        if (c == null) return false;
        if (c.status == IN_CLASS) finish(c);
        Record r = c.record;
        if (r == null || r.teacherCommented) return false;
        JSONArray levels = server.catalog.data.getJSONArray("score_levels");
        for (JSONObject item : server.catalog.list("score_items")) {
            int max = item.getIntValue("max");
            r.totalScore += max;
            Integer v = scores == null ? null : scores.get(item.getString("score_item_id"));
            if (v == null) continue;
            if (v < 0 || v > max) throw new IllegalArgumentException("score " + v + " out of 0.." + max);
            JSONObject level = null;
            for (Object o : levels) if (level == null && v >= ((JSONObject) o).getDoubleValue("min") * max) level = (JSONObject) o;
            r.scores.add(Util.obj("score_item_id", item.getString("score_item_id"), "score_item_zh_cn", item.getString("score_item_zh_cn"),
                    "score", String.valueOf(v), "score_description_zh_cn", level.getString("zh_cn"), "score_description_en", level.getString("en")));
            r.studentScore += v;
        }
        r.point = Math.max(0, points);
        r.teacherComment = comment == null ? "" : comment;
        r.teacherCommented = true;
        return true;
    }

    JSONObject studentComment(String recordId) {
        for (Record r : records) {
            if (r.id.equals(recordId)) return Util.obj("score", r.rating, "comment", r.comment, "comment_en", r.commentEn, "tags", r.tags, "vote", r.vote);
        }
        return null;
    }

    private void finish(Call c) {
        c.status = ENDED;
        c.ended = Util.seconds();
        Record r = new Record();
        r.id = String.valueOf(records.size() + 1);
        r.call = c;
        r.point = c.pointAssign;
        c.record = r;
        records.add(r);
    }

    private Call own(Accounts.User u, String id) throws ApiError {
        Call c = calls.get(id);
        if (c == null || c.user != u) throw new ApiError(10007, "课程记录不存在");
        return c;
    }

    private Record ownRecord(Accounts.User u, String id) throws ApiError {
        for (Record r : records) if (r.id.equals(id) && r.call.user == u) return r;
        throw new ApiError(10007, "课程记录不存在");
    }

    private JSONObject classroom(Call c) {
        JSONObject topic = server.catalog.topics.get(c.topicId);
        JSONObject special = server.catalog.specials.get(c.specialId);
        return Util.obj("teacher_id", c.teacher.getString("teacher_id"), "teacher_name", c.teacher.getString("teacher_name"),
                "teacher_avatar", server.catalog.url(c.teacher.getString("teacher_avatar")), "call_log_id", c.id,
                "title", topic.getString("title"), "links", server.catalog.topicView(topic, c.textbookId, c.specialId, 1).get("links"),
                "status", c.status, "topic_id", c.topicId, "class_time", c.begun == 0 ? 0 : Util.seconds() - c.begun,
                "channel_name", "class_" + c.id, "student_key", c.studentKey, "teacher_key", c.teacherKey,
                "teacher_agora_id", c.teacher.getIntValue("teacher_agora_id"), "special_time", special.getIntValue("class_minutes"),
                "point_limit", special.getString("point_limit"), "point_assign", String.valueOf(c.pointAssign));
    }

    private JSONObject recordView(Record r) {
        Call c = r.call;
        return Util.obj("topic_log_id", r.id, "call_log_id", c.id, "topic_id", c.topicId,
                "topic_title", server.catalog.topics.get(c.topicId).getString("title"),
                "textbook_title", server.catalog.textbooks.get(c.textbookId).getString("title"),
                "teacher_avatar", server.catalog.url(c.teacher.getString("teacher_avatar")), "teacher_nick", c.teacher.getString("teacher_name"),
                "is_comment", r.teacherCommented ? 1 : 0, "total_score", r.totalScore, "student_score", r.studentScore,
                "begin_time", c.begun, "end_time", c.ended, "is_student_commented", r.studentCommented ? 1 : 0,
                "scores", r.scores, "teacher_comment", r.teacherComment, "teacher_comment_cn", r.teacherCommentCn, "point", r.point);
    }

    private List<Record> recordsOf(Accounts.User u) {
        List<Record> out = new ArrayList<>();
        for (Record r : records) if (r.call.user == u) out.add(0, r);
        return out;
    }

    private JSONObject stats(Accounts.User u) {
        List<Record> mine = recordsOf(u);
        long seconds = 0;
        int scored = 0;
        int scoreSum = 0;
        int points = 0;
        for (Record r : mine) {
            seconds += r.call.ended - r.call.begun;
            points += r.point;
            if (r.teacherCommented) {
                scored++;
                scoreSum += r.studentScore;
            }
        }
        float average = scored == 0 ? 0 : Math.round(scoreSum * 10f / scored) / 10f;
        return Util.obj("total", mine.size(), "user_time", (int) ((seconds + 59) / 60), "average_score", average,
                "total_score", scoreSum, "user_point", String.valueOf(points));
    }

    private JSONObject ranks(Accounts.User me, Predicate<LocalDate> period) {
        Map<Accounts.User, Integer> points = new LinkedHashMap<>();
        for (Record r : records) {
            LocalDate day = Instant.ofEpochSecond(r.call.ended).atZone(ZoneId.systemDefault()).toLocalDate();
            if (period.test(day)) points.merge(r.call.user, r.point, Integer::sum);
        }
        List<Map.Entry<Accounts.User, Integer>> order = new ArrayList<>(points.entrySet());
        order.sort((a, b) -> b.getValue().equals(a.getValue()) ? a.getKey().id.compareTo(b.getKey().id) : b.getValue() - a.getValue());
        JSONArray items = new JSONArray();
        JSONObject mine = Util.obj("nick", me.nick, "avatar", me.avatar, "rank", 0, "score", "0");
        for (int i = 0; i < order.size(); i++) {
            Accounts.User u = order.get(i).getKey();
            JSONObject e = Util.obj("nick", u.nick, "avatar", u.avatar, "rank", i + 1, "score", String.valueOf(order.get(i).getValue()));
            if (i < 50) items.add(e);
            if (u == me) mine = e;
        }
        return Util.obj("user", mine, "items", items);
    }

    private JSONObject freeTeacher() {
        for (JSONObject t : server.catalog.list("teachers")) {
            boolean busy = false;
            for (Call c : calls.values()) busy |= (c.status == WAITING || c.status == IN_CLASS) && c.teacher.getString("teacher_id").equals(t.getString("teacher_id"));
            if (!busy) return t;
        }
        return null;
    }

    void register(Map<String, Route> r) {
        r.put("student/checkstatus", req -> {
            Accounts.User u = req.user();
            String topicId = server.catalog.topic(req.need("topic_id")).getString("topic_id");
            JSONObject special = server.catalog.special(req.need("special_id"));
            String sid = special.getString("id");
            LocalDate today = LocalDate.now();
            if (!special.getJSONArray("textbook_ids").contains(server.catalog.topicBook.get(topicId)) || !server.shop.holds(u, sid, today)) {
                throw new ApiError(15003, "您还没有购买该课程");
            }
            Call c = active(u);
            if (c != null) return Util.obj("student_status", 2, "call_log_id", c.id, "student_topic_status", 1, "message", "您有未结束的课程");
            if (!server.shop.owns(u, sid, today)) {
                return Util.obj("student_status", 1, "call_log_id", "", "student_topic_status", 2,
                        "message", "课程将于" + server.shop.firstStartAfter(u, sid, today) + "开课");
            }
            boolean learned = learnedTopics(u).contains(topicId);
            return Util.obj("student_status", 0, "call_log_id", "", "student_topic_status", 1, "message", learned ? "已学过，可再次上课" : "");
        });
        r.put("student/call", req -> {
            Accounts.User u = req.user();
            String topicId = server.catalog.topic(req.need("topic_id")).getString("topic_id");
            String textbookId = server.catalog.topicBook.get(topicId);
            LocalDate today = LocalDate.now();
            String sid = null;
            LocalDate later = null;
            for (String id : server.catalog.specialsOf(textbookId)) {
                if (sid == null && server.shop.owns(u, id, today)) sid = id;
                LocalDate s = server.shop.firstStartAfter(u, id, today);
                if (s != null && (later == null || s.isBefore(later))) later = s;
            }
            if (sid == null && later != null) throw new ApiError(15008, "课程将于" + later + "开课&&&请到时再来上课");
            if (sid == null) throw new ApiError(15003, "您还没有购买该课程");
            if (active(u) != null) throw new ApiError(15008, "您有未结束的课程&&&请先继续或结束该课程");
            JSONObject teacher = freeTeacher();
            if (teacher == null) throw new ApiError(15004, "老师都在上课，请稍后再试");
            Call c = new Call();
            c.id = String.valueOf(calls.size() + 1);
            c.user = u;
            c.topicId = topicId;
            c.textbookId = textbookId;
            c.specialId = sid;
            c.teacher = teacher;
            calls.put(c.id, c);
            return classroom(c);
        });
        r.put("calllog/log", req -> {
            Call c = own(req.user(), req.need("log_id"));
            return Util.obj("topic_id", c.topicId, "status", c.status, "log_id", c.id);
        });
        r.put("calllog/topic", req -> {
            Call c = own(req.user(), req.need("call_log_id"));
            if (c.status != WAITING && c.status != IN_CLASS) throw new ApiError(15007, "课程已结束");
            return classroom(c);
        });
        r.put("calllog/getpage", req -> {
            Call c = own(req.user(), req.need("call_log_id"));
            return Util.obj("pageinfo", c.pageinfo, "point_assign", c.pointAssign);
        });
        r.put("student/call/cancel", req -> {
            Call c = own(req.user(), req.need("log_id"));
            if (c.status == WAITING) c.status = CANCELLED;
            else if (c.status == IN_CLASS) finish(c);
            else throw new ApiError(15007, "课程已结束");
            return null;
        });
        r.put("student/call/cancel/nolog", req -> {
            Accounts.User u = req.user();
            for (Call c : calls.values()) if (c.user == u && c.status == WAITING) c.status = CANCELLED;
            return null;
        });
        r.put("teacher/endclass", req -> {
            Call c = own(req.user(), req.need("log_id"));
            if (c.status == WAITING) {
                c.status = CANCELLED;
                throw new ApiError(15009, "老师尚未进入课堂，本次呼叫已取消");
            }
            if (c.status == CANCELLED) throw new ApiError(15007, "课程已结束");
            if (c.status == IN_CLASS) finish(c);
            return null;
        });
        r.put("student/topics/all", req -> {
            Accounts.User u = req.user();
            JSONObject out = stats(u);
            List<JSONObject> views = new ArrayList<>();
            for (Record x : recordsOf(u)) views.add(recordView(x));
            out.putAll(Util.page(views, req.num("page", 1)));
            return out;
        });
        r.put("lesson/comment/detail", req -> recordView(ownRecord(req.user(), req.need("topic_log_id"))));
        r.put("topic/set_comment_cn", req -> {
            ownRecord(req.user(), req.need("topic_log_id")).teacherCommentCn = req.need("comment_cn");
            return null;
        });
        r.put("lesson/comment/toteacher", req -> {
            Accounts.User u = req.user();
            Record rec;
            if (!req.str("topic_log_id").isEmpty()) rec = ownRecord(u, req.str("topic_log_id"));
            else {
                Call c = own(u, req.need("call_log_id"));
                if (c.record == null) throw new ApiError(15009, c.status == CANCELLED ? "本次课程未开始" : "课程尚未结束");
                rec = c.record;
            }
            if (rec.studentCommented) throw new ApiError(30002, "已经评价过了");
            float score;
            try {
                score = Float.parseFloat(req.need("score"));
            } catch (NumberFormatException e) {
                throw new ApiError(10001, "评分错误");
            }
            if (score < 1 || score > 5) throw new ApiError(10001, "评分应为1-5");
            rec.rating = req.str("score");
            rec.comment = req.str("comment");
            rec.commentEn = req.str("comment_en");
            rec.tags = req.str("tags");
            rec.studentCommented = true;
            return null;
        });
        r.put("student/teacher_vote", req -> {
            Call c = own(req.user(), req.need("call_log_id"));
            if (c.record == null) throw new ApiError(15009, "课程尚未结束");
            c.record.vote = req.num("value", 0);
            return null;
        });
        Route stats = req -> stats(req.user());
        r.put("student/scores", stats);
        r.put("user/total_score", stats);
        r.put("user/average_score", stats);
        r.put("ranks/daily", req -> {
            LocalDate today = LocalDate.now();
            return ranks(req.user(), today::equals);
        });
        r.put("ranks/monthly", req -> {
            LocalDate today = LocalDate.now();
            return ranks(req.user(), d -> d.getYear() == today.getYear() && d.getMonth() == today.getMonth());
        });
    }
}
