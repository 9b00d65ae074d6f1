/*
 * Checks class records, the lesson detail and the student's rating of the teacher, using lessons
 * played on the test server. holdCourse pays a card for special "1". playLesson then takes each
 * topic through the status check, call start, teacher accept and class end, with per-item scores,
 * points and a comment. This gives the records screen finished lessons to list. openFirstRecord
 * checks the summary row and both lessons, newest first, then opens the newest in
 * EvaluateDetailActivity. Rating screens are built from the intents the detail starts, and their
 * results are handed back by hand.
 */
package com.altaren.student.control.record;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altaren.student.R;
import com.altaren.student.ServerTestBase;
import com.altaren.student.control.avchat.EvaluateActivity;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.entity.StudentInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.altaren.student.control.Screens.click;
import static com.altaren.student.control.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassRecordTest extends ServerTestBase {

    private final StudentApi api = new StudentApi("test");

    /** Holds special 1 through a course card, as InputSerialActivity does. */
    private void holdCourse() {
        Recorder<Object> paid = new Recorder<Object>() { };
        api.payCard(server.issueCard("1", 30), "", paid);
        // A null failure shows the card was accepted, which every playLesson call depends on.
        assertEquals(null, paid.await().failure);
    }

    /** A lesson as CallClassActivity starts it; the teacher accepts and ends it with each item at itemScore. */
    private ClassroomInfo playLesson(String topicId, int itemScore, int points, String comment) {
        Recorder<StudentInfo> status = new Recorder<StudentInfo>() { };
        api.checkStatus("1", topicId, status);
        // A lesson is only started from student status 0 for the topic.
        assertEquals(0, status.await().data.getStudent_status());
        Recorder<ClassroomInfo> call = new Recorder<ClassroomInfo>() { };
        api.startCall(topicId, 1, call);
        ClassroomInfo classroom = call.await().data;
        // The teacher's side is driven through the test server, which returns true when the step
        // succeeds.
        assertTrue(server.teacherAccept(classroom.getCall_log_id()));
        Map<String, Integer> scores = new HashMap<>();
        // All four items get the same score, so a lesson's total is 4 × itemScore; itemScore 5
        // gives the 20 the detail shows.
        for (String item : new String[]{"1", "2", "3", "4"}) scores.put(item, itemScore);
        assertTrue(server.endClass(classroom.getCall_log_id(), scores, points, comment));
        return classroom;
    }

    /**
     * Collects each TextView's text separately in depth-first order, going into every ViewGroup,
     * lists included.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private EvaluateDetailActivity openFirstRecord() {
        ClassRecordActivity records = Robolectric.buildActivity(ClassRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lvRecord);
        // Waits for both lesson titles, then reads rows by position: child 0 is the summary, 1 the
        // newest lesson and 2 the older one.
        waitFor(() -> shows(records, "Colours") && shows(records, "Hello!"));
        List<String> newest = texts(list.getChildAt(1), new ArrayList<>());
        List<String> oldest = texts(list.getChildAt(2), new ArrayList<>());
        // Each lesson row shows its title and points: 9 for "Colours" and 6 for "Hello!".
        assertTrue(newest.toString(), newest.contains("Colours") && newest.contains("9"));
        assertTrue(oldest.toString(), oldest.contains("Hello!") && oldest.contains("6"));
        // The summary row's values are compared as the strings shown, so "18.0" must keep its
        // decimal.
        assertTrue(texts(list.getChildAt(0), new ArrayList<>()).containsAll(java.util.Arrays.asList("2", "15", "18.0", "36")));

        // Clicking the newest row starts the detail, which is built from that intent and waited on
        // until the teacher's comment shows.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        EvaluateDetailActivity detail = Robolectric.buildActivity(EvaluateDetailActivity.class, intent).setup().get();
        waitFor(() -> shows(detail, "Very good pronunciation"));
        return detail;
    }

    @Test
    public void recordsShowBothLessonsAndTheDetailTheTeachersCommentAndItsTranslation() {
        registerAndLogIn("13900000501", "secret1");
        holdCourse();
        playLesson("10101", 4, 6, "Nice class");
        playLesson("10102", 5, 9, "Very good pronunciation");

        EvaluateDetailActivity detail = openFirstRecord();
        // The detail shows the total 20 out of a full 20 and labels the first item.
        assertTrue(shows(detail, "20") && shows(detail, "/满分20") && shows(detail, "1. 发音"));
        // The translated comment arrives after the English one and is waited for separately; the
        // server keeps it under id "2".
        waitFor(() -> shows(detail, "非常 好 发音"));
        Recorder<RecordInfo> saved = new Recorder<RecordInfo>() { };
        api.getCommentDetail("2", saved);
        assertEquals("非常 好 发音", saved.await().data.getTeacher_comment_cn());
    }

    @Test
    public void aRatingWithTwoTagsAndACommentReachesTheServer() {
        registerAndLogIn("13900000502", "secret1");
        holdCourse();
        playLesson("10101", 4, 6, "Nice class");
        playLesson("10102", 5, 9, "Very good pronunciation");
        EvaluateDetailActivity detail = openFirstRecord();

        detail.findViewById(R.id.rl_evaluate_teacher).performClick();
        // The rating screen is started for a result, so its intent comes from the for-result
        // record, and the same intent is used later to deliver the result.
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class, opened.intent).setup().get();
        RecyclerView tags = rate.findViewById(R.id.rv);
        // The five tags load from the server before any tag is tapped.
        waitFor(() -> tags.getAdapter().getItemCount() == 5);
        ((ViewGroup) rate.findViewById(R.id.property_rating_bar)).getChildAt(2).performClick();
        // Tapping star child 2 gives rating 3, so child 0 is one star.
        assertEquals(3, ((ProperRatingBar) rate.findViewById(R.id.property_rating_bar)).getRating());
        waitFor(() -> shows(rate, "耐心"));
        // 耐心 and 准时 reach the server as tags "1" and "5", in that order.
        click(rate, "耐心");
        click(rate, "准时");
        ((EditText) rate.findViewById(R.id.et_content)).setText("老师很耐心");
        rate.findViewById(R.id.btn_comment_commit).performClick();

        // Submission is asynchronous, so the test polls until the stored comment has a score.
        waitFor(() -> !server.studentComment("2").getString("score").isEmpty());
        JSONObject sent = server.studentComment("2");
        assertEquals("3", sent.getString("score"));
        assertEquals("[\"1\",\"5\"]", sent.getString("tags"));
        assertEquals("老师很耐心", sent.getString("comment"));
        // Only a key word of the English version is checked, not its full wording.
        assertTrue(sent.getString("comment_en"), sent.getString("comment_en").contains("patient"));

        // the detail gets the rating screen's result and shows the lesson as rated
        waitFor(() -> {
            // Idling a second per poll lets the delayed finish run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return rate.isFinishing();
        });
        // The result is passed with null data, so the detail turns to 已评价 on the result code
        // alone.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(rate).getResultCode(), null);
        waitFor(() -> shows(detail, "已评价"));

        // a second rating of the lesson is answered "already rated", which the screen takes as done
        EvaluateActivity again = Robolectric.buildActivity(EvaluateActivity.class, opened.intent).setup().get();
        ((ViewGroup) again.findViewById(R.id.property_rating_bar)).getChildAt(4).performClick();
        again.findViewById(R.id.btn_comment_commit).performClick();
        waitFor(again::isFinishing);
        // The toast reads 评价成功 even though the server refused the repeat.
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheRatingAfterClassAsksWhetherTheLessonWasLikedAndKeepsTheAnswer() {
        registerAndLogIn("13900000503", "secret1");
        holdCourse();
        ClassroomInfo classroom = playLesson("10101", 4, 6, "Nice class");
        // The screen is built as it is after a class, with the classroom and isFrom 0 as extras.
        Intent intent = new Intent().putExtra(ClassroomInfo.TAG, classroom).putExtra("isFrom", 0);
        EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();

        // finish() does not close the screen here: it stays open and shows a dialog asking whether
        // the lesson was liked.
        rate.finish();
        assertTrue(!rate.isFinishing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog, new ArrayList<>()).contains("你喜欢这节课吗？"));
        // The 是 answer is found among the dialog's touchable TextViews and clicked.
        for (View v : dialog.getTouchables()) {
            if (v instanceof TextView && "是".contentEquals(((TextView) v).getText())) v.performClick();
        }
        // The answer is stored as vote 1 under id "1", after which the screen finishes.
        waitFor(() -> server.studentComment("1").getIntValue("vote") == 1);
        assertTrue(rate.isFinishing());
    }
}
