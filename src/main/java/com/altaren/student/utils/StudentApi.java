/*
 * Sends the student app's server calls. Each public method fills a new RequestInfo with only the
 * fields its endpoint needs. It then hands that object, a relative path and a role type to
 * sendRequest, which posts it as JSON through one RequestSender with the token given at
 * construction. Results reach the caller only through the supplied JsonCallback, and no method
 * returns data. Several methods read the current user's area, school or user id from MyApplication
 * at call time, so user info must already be loaded when they run.
 */
package com.altaren.student.utils;

import com.yanzhenjie.nohttp.FileBinary;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.net.RequestSender;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.student.app.MyApplication;
import com.altaren.student.entity.RequestInfo;

import java.io.File;

public class StudentApi {

    /**
     * Created once in the constructor and shared by every call, including the file upload in
     * uploadLog, which bypasses sendRequest.
     */
    private RequestSender client;
    /**
     * Set only in the constructor and sent unchanged with every request; clearSession also passes
     * it to the application request queue.
     */
    private String token;


    /**
     * 初始化api, 要使用StudentApi必须授权
     */
    public StudentApi(String token) {
        this.token = token;
        // The sender exists as soon as the object is built, so every method below can be called
        // right after construction.
        client = new RequestSender();
    }


    /**
     * Api方法-注册
     *
     * @param roleType 角色类型
     * @param account  帐号
     * @param password 密码
     */
    public void register(int roleType, String account, String password, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.account = account;
        info.password = password;
        // Like login, modifyUser and cancelCall, this passes the caller's role type through, while
        // most other methods always send role 1.
        sendRequest(roleType, "user/register", info, callback);
    }

    /**
     * 账户登录
     *
     * @param account  帐号
     * @param password 密码
     */
    public void login(int roleType, String account, String password, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // Login is the only method that sets type to the fixed value "1"; startCall reuses the
        // same field for its call type.
        info.type = "1";
        info.account = account;
        info.password = password;
        sendRequest(roleType, "user/login", info, callback);

    }

    /**
     * 设备登录
     */
    public void autoLogin(JsonCallback callback) {
        // Sends an empty body, so the server has only the token and role 1 to go on.
        sendRequest(1, "user/autologin", new RequestInfo(), callback);
    }

    /**
     * 注销
     */
    public void logoutUser(JsonCallback callback) {
        sendRequest(1, "user/logout", new RequestInfo(), callback);
    }

    /**
     * 获取城市列表
     */
    public void getCities(JsonCallback callback) {
        sendRequest(1, "area/cities", new RequestInfo(), callback);

    }

    /**
     * 学校检索
     */
    public void searchSchool(String schoolName, int page, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.school_name = schoolName;
        info.page = page;
        // The city filter comes from the logged-in user's area id, not from a parameter. The user
        // info must therefore be loaded before a search.
        info.city_id = MyApplication.initOnMainProcess().getUserInfo().getArea_id();
        sendRequest(1, "school/query", info, callback);
    }

    /**
     * 修改密码
     *
     * @param oldpassword 旧密码
     * @param newpassword 新密码
     */
    public void changePassword(String oldpassword, String newpassword, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.oldpassword = oldpassword;
        info.newpassword = newpassword;
        sendRequest(1, "user/changepwd", info, callback);
    }

    /**
     * 重设密码
     *
     * @param phone    电话
     * @param password 密码
     * @param code     验证码
     */
    public void resetPassword(String phone, String password, String code, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phone;
        info.password = password;
        info.code = code;
        // Sends the phone, new password and code in one request; the code is not checked in a
        // separate call first.
        sendRequest(1, "user/reset/password", info, callback);

    }


    /**
     * 注册发送验证码
     */
    public void sendRegisterCode(String phone, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phone;
        sendRequest(1, "code/send/regist", info, callback);

    }

    /**
     * 注册验证验证码
     */
    public void verifyRegisterCode(String phone, String code, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phone;
        info.code = code;
        sendRequest(1, "code/verify/regist", info, callback);
    }

    /**
     * 重置密码发送验证码
     */
    public void sendResetCode(String phone, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phone;
        sendRequest(1, "code/send/resetpwd", info, callback);
    }


    /**
     * 重置密码验证验证码
     */
    public void verifyResetCode(String phone, String code, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phone;
        info.code = code;
        sendRequest(1, "code/verify/resetpwd", info, callback);
    }


    /**
     * 更新用户信息
     */
    public void modifyUser(int role, String key, String value, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.key = key;
        info.value = value;
        // One generic update: the changed attribute is named by key, and value carries its new
        // content as a string.
        sendRequest(role, "user/modify", info, callback);
    }


    /**
     * 收集智能课表推荐信息
     */
    public void collectRecommendInfo(String nick, int grade_id, int gender, String score, String interests, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.nick = nick;
        info.grade_id = grade_id;
        info.gender = gender;
        info.score = score;
        info.interests = interests;
        sendRequest(1, "user/collect-recommend-info", info, callback);
    }

    /**
     * 获取年级列表
     */
    public void getSchoolGrades(int school_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.school_id = school_id;
        sendRequest(1, "school/grades", info, callback);
    }

    /**
     * 获取年级列表
     */
    public void getSchoolGradesForUser(JsonCallback callback) {
        // Reuses getSchoolGrades with the logged-in user's school id, so both reach the same
        // endpoint.
        getSchoolGrades(MyApplication.initOnMainProcess().getUserInfo().getSchool_id(), callback);
    }

    /**
     * 获取所有学校
     */
    public void getSchoolsInCity(Integer city_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.city_id = city_id;
        sendRequest(1, "school", info, callback);
    }

    /**
     * 获取用户所在市区的学校
     */
    public void getSchoolsInArea(JsonCallback callback) {
        // The user's area id is converted to Integer to fit getSchoolsInCity's parameter. The
        // request itself sends it as city_id, the same field searchSchool fills.
        getSchoolsInCity(
                Integer.valueOf(MyApplication.initOnMainProcess().getUserInfo().getArea_id()), callback
        );
    }

    /**
     * 获取推荐专辑
     */
    public void getRecommendSpecials(JsonCallback callback) {
        sendRequest(1, "special/recommend", new RequestInfo(), callback);
    }

    /**
     * 获取专辑类表
     */
    public void getSpecialList(JsonCallback callback) {
        sendRequest(1, "special/list", new RequestInfo(), callback);
    }

    /**
     * 获取用户专辑列表
     */
    public void getUserSpecials(JsonCallback callback) {
        sendRequest(1, "user/specials", new RequestInfo(), callback);
    }


    /**
     * 根据分类获取专辑
     */
    public void getSpecialsByCategory(String category_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.category_id = category_id;
        // Category ids are sent as strings here, while school and grade ids elsewhere are ints.
        sendRequest(1, "special/get-specials", info, callback);
    }


    /**
     * 所有可用教材列表
     *
     * @param textbook_id 教材ID
     */
    public void getSpecialLists(String textbook_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbook_id;
        sendRequest(1, "special/lists", info, callback);
    }

    /**
     * 我的教材列表
     */
    public void getMyTextbooks(JsonCallback callback) {
        sendRequest(1, "student/getMyTextbook", new RequestInfo(), callback);
    }


    /**
     * 删除教材列表
     */
    public void removeMyTextbook(String textbook_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbook_id;
        sendRequest(1, "student/removeMyTextbook", info, callback);
    }

    /**
     * 上移教材列表
     */
    public void topMyTextbook(String textbook_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbook_id;
        // Takes only the textbook id; the new position is not sent.
        sendRequest(1, "student/topMyTextbook", info, callback);
    }


    /**
     * 添加教材列表
     */
    public void addMyTextbook(String textbook_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbook_id;
        sendRequest(1, "student/addMyTextbook", info, callback);
    }


    /**
     * 获取开课记录
     */
    public void getLeaveRecords(JsonCallback callback) {
        sendRequest(1, "student/leaveRecords", new RequestInfo(), callback);
    }

    /**
     * 提交开课请求
     */
    public void chooseTextbook(String textbook_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbook_id;
        sendRequest(1, "student/choose/textbook", info, callback);
    }


    /**
     * 获取分数
     */
    public void getTotalScore(JsonCallback callback) {
        sendRequest(1, "user/total_score", new RequestInfo(), callback);
    }

    /**
     * 获取平均分
     */
    public void getAverageScore(JsonCallback callback) {
        sendRequest(1, "user/average_score", new RequestInfo(), callback);
    }


    /**
     * 获取分数
     */
    public void getScores(JsonCallback callback) {
        sendRequest(1, "student/scores", new RequestInfo(), callback);
    }

    /**
     * 评价老师
     */
    public void voteTeacher(String log_id, int value) {
        // The vote's outcome is ignored: the callback below has empty bodies, and the method takes
        // no callback from the caller.
        RequestInfo info = new RequestInfo();
        info.call_log_id = log_id;
        // The int rating goes into the same string value field that modifyUser uses.
        info.value = String.valueOf(value);
        sendRequest(1, "student/teacher_vote", info, new JsonCallback() {
            @Override
            protected void onSucceed(int what, Object response, String msg) {

            }

            @Override
            protected void onFailed(int what, String url, int code) {

            }

            @Override
            protected void onRequestStarted(int what) {

            }
        });
    }


    /**
     * 获取教材内容
     */
    public void getTextbookDetail(String textbook_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbook_id;
        sendRequest(1, "special/textbook-detail", info, callback);
    }


    /**
     * 获取日历活动
     */
    public void getEvents(String city, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.city = city;
        sendRequest(1, "events", info, callback);
    }


    public void addEvent(String city, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.city = city;
        // Fills the same single field as getEvents and differs only in the path.
        sendRequest(1, "event/new", info, callback);
    }


    /**
     * 获取评价老师的标签
     */
    public void getLessonTags(JsonCallback callback) {
        sendRequest(1, "lesson/tags/toteacher", new RequestInfo(), callback);
    }


    /**
     * 获取课程评论的内容
     *
     * @param topic_log_id
     * @param callback
     */
    public void getCommentDetail(String topic_log_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.topic_log_id = topic_log_id;
        sendRequest(1, "lesson/comment/detail", info, callback);
    }

    /**
     * 设置课程中文评论
     *
     * @param topic_log_id
     * @param callback
     */
    public void setTopicCommentCn(String topic_log_id, String comment_cn, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.topic_log_id = topic_log_id;
        info.comment_cn = comment_cn;
        sendRequest(1, "topic/set_comment_cn", info, callback);
    }

    /**
     * 提交上课评论
     *
     * @param logType     为0时call_log_id作为call_log_id提交, 否则作为topic_log_id提交
     * @param score       用户评分
     */
    public void submitLessonComment(int logType, String score, String call_log_id, String comment, String comment_en, String tags, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.score = score;
        // Example: logType 0 with id "42" sends call_log_id "42" and leaves topic_log_id unset.
        // Any other logType, such as 1, sends topic_log_id "42" instead. Exactly one of the two id
        // fields is filled.
        if (logType == 0) {
            info.call_log_id = call_log_id;
        } else {
            info.topic_log_id = call_log_id;
        }
        info.comment = comment;
        info.comment_en = comment_en;
        info.tags = tags;
        // Score, both comment languages and tags go in one request, so a partial comment is sent
        // with whatever fields were passed.
        sendRequest(1, "lesson/comment/toteacher", info, callback);

    }

    /**
     * 获取课件详情
     *
     * @param call_log_id
     * @param callback
     */
    public void getCallLogPage(String call_log_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.call_log_id = call_log_id;
        sendRequest(1, "calllog/getpage", info, callback);
    }

    /**
     * 获取所有课程
     */
    public void getAllTopics(int page, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // Page numbers are passed through unchanged; no check is made on their range.
        info.page = page;
        sendRequest(1, "student/topics/all", info, callback);
    }

    /**
     * 今日排行榜
     */
    public void requestDailyRanks(JsonCallback callback) {
        sendRequest(1, "ranks/daily", new RequestInfo(), callback);
    }

    /**
     * 本月排行榜
     */
    public void requestMonthlyRanks(JsonCallback callback) {
        sendRequest(1, "ranks/monthly", new RequestInfo(), callback);
    }

    /**
     * 获取订单支付状态
     *
     * @param callback
     */
    public void getOrderStatus(String order_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.order_id = order_id;
        sendRequest(1, "pay/order/status", info, callback);
    }

    /**
     * 获取套餐信息
     */
    public void getSpecialPackages(String special_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.special_id = special_id;
        sendRequest(1, "pay/packages/special", info, callback);
    }


    /**
     * 创建订单
     */
    public void createOrder(String package_id, String amount, String order_date, String channel_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.package_id = package_id;
        // The parameter names and request fields differ here: amount fills count, order_date fills
        // begin_date, and channel_id fills pay_channel_id. app_id is always "1".
        info.count = amount;
        info.begin_date = order_date;
        info.pay_channel_id = channel_id;
        info.app_id = "1";

        // The path has the prefix "opay", unlike the other payment calls, which use "pay/".
        sendRequest(1, "opay/order", info, callback);
    }

    /**
     * 获取充值记录
     */
    public void getPayLogs(int page, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.page = page;

        sendRequest(1, "student/paylogs", info, callback);
    }

    /**
     * 获取充值记录详情。
     */
    public void getPayLogDetail(String pay_log_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // The student id comes from the in-memory user info, while checkStatus reads it from
        // stored preferences. The two can differ if they fall out of step.
        info.student_id = MyApplication.initOnMainProcess().getUserInfo().getUser_id();
        info.pay_log_id = pay_log_id;
        sendRequest(1, "student/paylogDetail", info, callback);
    }

    /**
     * 获取支付渠道
     */
    public void getPayChannels(JsonCallback callback) {
        sendRequest(1, "pay/channels", new RequestInfo(), callback);
    }

    /**
     * 获取卡详情
     */
    public void getCardDetail(String serial, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.serial = serial;
        sendRequest(1, "card/detail", info, callback);
    }

    /**
     * 充卡
     */
    public void payCard(String serial, String begin_date, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.serial = serial;
        info.begin_date = begin_date;
        sendRequest(1, "pay/card", info, callback);
    }

    /**
     * 检查某个课程的状态 包括是否有课件
     * 是否有习题
     * 是否有单词
     */
    public void checkStatus(String special_id, String topic_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // Reads the stored "user_id" preference and falls back to an empty string when none is
        // stored. The cast throws ClassCastException if a non-string value was saved under that
        // key.
        info.student_id = (String) PreferencesUtil.getDefault().get("user_id", "");
        info.special_id = special_id;
        info.topic_id = topic_id;
        sendRequest(1, "student/checkstatus", info, callback);
    }

    /**
     * 获取课程状态
     */
    public void getTopicStatus(String textbook_id, String topic_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbook_id;
        info.topic_id = topic_id;
        sendRequest(1, "student/topic", info, callback);
    }


    //**************************************************************//
    //***************************上课环节******************************//
    //**************************************************************//


    /**
     * 上课第一步
     */
    public void startCall(String topic_id, int type, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.topic_id = topic_id;
        // The int call type is sent as a string in the same type field that login fills with "1".
        info.type = String.valueOf(type);
        sendRequest(1, "student/call", info, callback);
    }

    /**
     * 查询容联的callid
     * 并等待老师接单
     */
    public void getCallLog(String call_log_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // This endpoint takes the id in log_id, while getCallTopic and getCallLogPage send it as
        // call_log_id.
        info.log_id = call_log_id;

        sendRequest(1, "calllog/log", info, callback);
    }

    /**
     * 获取课程内容
     */
    public void getCallTopic(String call_log_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.call_log_id = call_log_id;

        sendRequest(1, "calllog/topic", info, callback);
    }

    /**
     * 提交上传日志请求
     */
    public void uploadLog(int role, File file, JsonCallback callback) {
        // The file goes through postWithParams under the part name "filedata" rather than as JSON,
        // and the caller's role is passed through.
        FileBinary fileBinary = new FileBinary(file);
        client.postWithParams(token, role, "logger/add", "filedata", fileBinary, callback);
    }


    /**
     * 发送取消课程请求
     */
    public void requestPath(String path, JsonCallback callback) {
        // The path argument is used as the log id, and the role is always 1. So no status field is
        // ever added on this route.
        cancelCall(1, path, callback);
    }

    /**
     * 取消课程
     */
    public void cancelCall(int roleType, String log_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.log_id = log_id;
        //传入当前状态变量
        if (roleType == 12) {
            info.status = String.valueOf(roleType);
        }
        // The same role type that decided the status is also passed on as the request's role.
        sendRequest(roleType, "student/call/cancel", info, callback);
    }

    /**
     * 老师结束上课
     */
    public void endClass(String call_log_id, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // Uses the log_id field, like getCallLog and cancelCall.
        info.log_id = call_log_id;
        sendRequest(1, "teacher/endclass", info, callback);
    }


    /**
     * 发送请求
     */
    public void sendRequest(int roleType, String path, RequestInfo info, JsonCallback callback) {
        // Every JSON request above ends here, so the token and the sender are applied in one
        // place. The call is asynchronous, and its result reaches only the callback.
        client.postJson(token, roleType, path, info, callback);
    }

    /**
     * 取消课程, 忽略回调结果
     */
    public void cancelCallNoLog() {
        // Sends an empty body with role 1. The callback below ignores every outcome, so the caller
        // learns nothing of failure.
        sendRequest(1, "student/call/cancel/nolog", new RequestInfo(), new JsonCallback() {
            @Override
            protected void onSucceed(int what, Object response, String msg) {

            }

            @Override
            protected void onFailed(int what, String url, int code) {

            }

            @Override
            protected void onRequestStarted(int what) {

            }
        });
    }


    public void clearSession() {
        // Works on the application-wide request queue, not this instance's sender, and passes it
        // the same token used for every request.
        MyApplication.initOnMainProcess().getRequestQueue().a(token);
    }


}
