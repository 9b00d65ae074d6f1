// Stand-in backend (see StudentServer): accounts, SMS captcha codes, tokens, profile, avatar.
package com.altaren.server;

import com.alibaba.fastjson.JSONObject;
import com.altaren.server.StudentServer.ApiError;
import com.altaren.server.StudentServer.Route;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {

    static final int CODE_LENGTH = 4;
    private static final long CODE_LIFETIME = 10 * 60;

    static final class User {
        String id;
        String phone;
        String salt;
        String passwordHash;
        String nick = "";
        String realName = "";
        String avatar = "";
        String email = "";
        String birthday = "";
        String address = "";
        int gender;
        int areaId;
        int schoolId;
        int gradeId;
        int agoraId;
        String signalingKey = Util.hex(16);
        JSONObject recommend;
        final List<String> textbooks = new ArrayList<>();
    }

    private static final class Code {
        String code;
        long expires;
        boolean verified;
    }

    private final StudentServer server;
    final Map<String, User> byPhone = new LinkedHashMap<>();
    final Map<String, User> byId = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> outbox = new HashMap<>();
    private int nextId = 10001;
    private int avatars;

    Accounts(StudentServer server) {
        this.server = server;
    }

    User byToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    private static String phone(String s) throws ApiError {
        String p = s.replace(" ", "");
        if (!p.matches("1\\d{10}")) throw new ApiError(10001, "请输入正确的手机号");
        return p;
    }

    private static void checkPassword(String p) throws ApiError {
        if (p.length() < 6 || p.length() > 15) throw new ApiError(10001, "密码长度应为6-15位");
    }

    private void setPassword(User u, String password) {
        u.salt = Util.hex(8);
        u.passwordHash = Util.sha256(u.salt + password);
    }

    private String issueToken(User u) {
        String t = Util.hex(16);
        tokens.put(t, u);
        return t;
    }

    private void dropTokens(User u) {
        for (Iterator<User> it = tokens.values().iterator(); it.hasNext(); ) if (it.next() == u) it.remove();
    }

    private void sendCode(String purpose, String phone) {
        Code c = new Code();
        c.code = Util.digits(CODE_LENGTH);
        c.expires = Util.seconds() + CODE_LIFETIME;
        codes.put(purpose + ":" + phone, c);
        outbox.put(phone, c.code);
        // No SMS leaves here: the code is only printed and kept in outbox under the phone number,
        // and each new send for that number replaces the previous outbox entry.
        System.out.println("SMS to " + phone + ": " + c.code);
    }

    private Code checkCode(String purpose, String phone, String code) throws ApiError {
        Code c = codes.get(purpose + ":" + phone);
        if (c == null || c.expires < Util.seconds()) throw new ApiError(10005, "验证码已过期，请重新获取");
        if (!c.code.equals(code)) throw new ApiError(10005, "验证码错误");
        c.verified = true;
        return c;
    }

    JSONObject view(User u, String token) {
        JSONObject city = server.catalog.find("cities", "area_id", String.valueOf(u.areaId));
        JSONObject school = server.catalog.find("schools", "school_id", String.valueOf(u.schoolId));
        JSONObject grade = server.catalog.find("grades", "grade_id", String.valueOf(u.gradeId));
        Lessons.Call call = server.lessons.active(u);
        return Util.obj("token", token, "user_id", u.id, "nick", u.nick, "real_name", u.realName, "avatar", u.avatar,
                "phone", u.phone, "account", u.phone, "email", u.email, "gender", u.gender, "birthday", u.birthday,
                "area_id", u.areaId, "address", u.address, "status", 1, "area_name", city == null ? "" : city.getString("fullname"),
                "school_id", u.schoolId, "school_name", school == null ? "" : school.getString("name"),
                "grade_id", u.gradeId, "grade_name", grade == null ? "" : grade.getString("name"),
                "student_status", call == null ? 0 : 2, "call_log_id", call == null ? "" : call.id,
                "agora_id", u.agoraId, "signaling_key", u.signalingKey, "channel_name", "student_" + u.id,
                "channel_key", Util.sha256(u.signalingKey + u.id).substring(0, 32));
    }

    void register(Map<String, Route> r) {
        r.put("code/send/regist", req -> {
            String phone = phone(req.need("phone"));
            if (byPhone.containsKey(phone)) throw new ApiError(10003, "该手机号已注册");
            sendCode("regist", phone);
            return null;
        });
        r.put("code/verify/regist", req -> {
            checkCode("regist", phone(req.need("phone")), req.need("code"));
            return null;
        });
        r.put("user/register", req -> {
            String phone = phone(req.need("account"));
            String password = req.need("password");
            checkPassword(password);
            if (byPhone.containsKey(phone)) throw new ApiError(10003, "该手机号已注册");
            Code c = codes.get("regist:" + phone);
            if (c == null || !c.verified || c.expires < Util.seconds()) throw new ApiError(10005, "请先验证手机号");
            codes.remove("regist:" + phone);
            User u = new User();
            u.id = String.valueOf(nextId++);
            u.agoraId = Integer.parseInt(u.id);
            u.phone = phone;
            u.nick = "学员" + phone.substring(7);
            setPassword(u, password);
            byPhone.put(phone, u);
            byId.put(u.id, u);
            return view(u, issueToken(u));
        });
        r.put("user/login", req -> {
            User u = byPhone.get(req.need("account").replace(" ", ""));
            String password = req.need("password");
            if (u == null) throw new ApiError(10004, "该手机号未注册");
            if (!u.passwordHash.equals(Util.sha256(u.salt + password))) throw new ApiError(10002, "帐号或密码错误");
            return view(u, issueToken(u));
        });
        r.put("user/autologin", req -> view(req.user(), req.token()));
        r.put("user/logout", req -> {
            req.user();
            tokens.remove(req.token());
            return null;
        });
        r.put("user/changepwd", req -> {
            User u = req.user();
            String old = req.need("oldpassword");
            String neu = req.need("newpassword");
            if (!u.passwordHash.equals(Util.sha256(u.salt + old))) throw new ApiError(10006, "原密码错误");
            checkPassword(neu);
            setPassword(u, neu);
            return null;
        });
        r.put("code/send/resetpwd", req -> {
            String phone = phone(req.need("phone"));
            if (!byPhone.containsKey(phone)) throw new ApiError(10004, "该手机号未注册");
            sendCode("resetpwd", phone);
            return null;
        });
        r.put("code/verify/resetpwd", req -> {
            checkCode("resetpwd", phone(req.need("phone")), req.need("code"));
            return null;
        });
        r.put("user/reset/password", req -> {
            String phone = phone(req.need("phone"));
            String password = req.need("password");
            User u = byPhone.get(phone);
            if (u == null) throw new ApiError(10004, "该手机号未注册");
            checkCode("resetpwd", phone, req.need("code"));
            checkPassword(password);
            codes.remove("resetpwd:" + phone);
            setPassword(u, password);
            dropTokens(u);
            return null;
        });
        r.put("user/modify", req -> {
            User u = req.user();
            String value = req.str("value");
            switch (req.need("key")) {
                case "nick":
                    if (value.isEmpty() || value.length() > 20) throw new ApiError(10001, "昵称应为1-20个字");
                    u.nick = value;
                    break;
                case "real_name":
                    u.realName = value;
                    break;
                case "email":
                    if (!value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(10001, "邮箱格式错误");
                    u.email = value;
                    break;
                case "address":
                    u.address = value;
                    break;
                case "birthday":
                    if (Util.date(value).isAfter(LocalDate.now())) throw new ApiError(10001, "生日不能晚于今天");
                    u.birthday = value;
                    break;
                case "gender":
                    if (!value.equals("1") && !value.equals("2")) throw new ApiError(10001, "性别参数错误");
                    u.gender = Integer.parseInt(value);
                    break;
                case "area_id":
                    if (server.catalog.find("cities", "area_id", value) == null) throw new ApiError(10007, "城市不存在");
                    u.areaId = Integer.parseInt(value);
                    break;
                case "school_id": {
                    JSONObject s = server.catalog.find("schools", "school_id", value);
                    if (s == null) throw new ApiError(10007, "学校不存在");
                    u.schoolId = Integer.parseInt(value);
                    u.areaId = s.getIntValue("city_id");
                    break;
                }
                case "grade_id": {
                    JSONObject g = server.catalog.find("grades", "grade_id", value);
                    if (g == null) throw new ApiError(10007, "年级不存在");
                    JSONObject s = server.catalog.find("schools", "school_id", String.valueOf(u.schoolId));
                    if (s != null && !s.getString("school_type_id").equals(g.getString("school_type_id"))) throw new ApiError(10001, "年级与学校不符");
                    u.gradeId = Integer.parseInt(value);
                    break;
                }
                default:
                    throw new ApiError(10001, "不支持修改 " + req.str("key"));
            }
            return view(u, req.token());
        });
        r.put("user/collect-recommend-info", req -> {
            User u = req.user();
            u.recommend = Util.obj("nick", req.str("nick"), "grade_id", req.num("grade_id", 0), "gender", req.num("gender", 0),
                    "score", req.str("score"), "interests", req.str("interests"));
            if (!req.str("nick").isEmpty()) u.nick = req.str("nick");
            if (req.num("gender", 0) > 0) u.gender = req.num("gender", 0);
            if (server.catalog.find("grades", "grade_id", req.str("grade_id")) != null) u.gradeId = req.num("grade_id", 0);
            return null;
        });
        r.put("user/avatar", req -> {
            User u = req.user();
            StudentServer.Part f = req.files.get("avatar");
            if (f == null || f.data.length == 0) throw new ApiError(10001, "缺少头像文件");
            String name = f.filename == null ? "" : f.filename;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            if (f.contentType.equals("application/octet-stream")) f.contentType = ext.equals(".png") ? "image/png" : "image/jpeg";
            String key = "avatar/" + u.id + "-" + (++avatars) + ext;
            server.files.put(key, f);
            u.avatar = server.getRoot() + "files/" + key;
            return Util.obj("avatar", u.avatar);
        });
    }
}
