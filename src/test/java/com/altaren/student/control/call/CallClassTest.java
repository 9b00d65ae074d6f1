/*
 * Robolectric tests drive the student app through a one-to-one class against a test server. The
 * first test goes from buying a special and opening its textbook, through placing a call and the
 * teacher joining, ending and leaving, to the student's rating and a second lesson on the same
 * topic. The second test reopens an accepted class whose time has run out and checks that it ends
 * at once and that the rating screen still works offline. Teacher actions are made through server
 * calls and through RTC handler callbacks with one uid, and each step waits for the screen the one
 * before it opens.
 */
package com.altaren.student.control.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.Screens;
import com.altaren.student.control.avchat.AVChatActivity;
import com.altaren.student.control.avchat.EvaluateActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.MainFragment;
import com.altaren.student.control.textbook.TextbookDetailsActivity;
import com.altaren.student.control.welcome.StartTestBase;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.PayInfo;
import com.altaren.student.utils.StudentApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallClassTest extends StartTestBase {

    private static final String PHONE = "13900008302";
    /**
     * The same uid is passed to onUserJoined and onUserOffline, so the user who leaves is the one
     * who joined.
     */
    private static final int TEACHER = 59001;

    @Test
    public void aClassTheTeacherAcceptsIsHeldEndedAndRated() {
        registerAndLogIn(PHONE, "secret1");
        // special 1 bought and paid (the test's own server call), its textbook 101 in my textbooks
        StudentApi api = new StudentApi("test");
        // The empty braces make an anonymous subclass, so the PayInfo type argument stays in its
        // class signature at runtime.
        Recorder<PayInfo> order = new Recorder<PayInfo>() { };
        api.createOrder("11", "1", "", "1", order);
        assertTrue(server.markPaid(order.await().data.getOrder_id()));
        Recorder<Object> added = new Recorder<Object>() { };
        api.addMyTextbook("101", added);
        added.await();
        MainActivity main = (MainActivity) launch();
        // Both the main fragment and the textbook title must be present before the click, or
        // clickText would find nothing.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()) != null
                && Screens.shows(main, "三年级上册"));
        clickText(main, "三年级上册");
        TextbookDetailsActivity details = next(TextbookDetailsActivity.class);
        clickText(details, details.getString(R.string.textbook_start_lesson));

        CallClassActivity call = next(CallClassActivity.class);
        waitFor(() -> Screens.shows(call, call.getString(R.string.call_class_call)));
        clickText(call, call.getString(R.string.call_class_call));
        // not on Wi-Fi: the app asks before calling
        Dialog noWifi = ShadowDialog.getLatestDialog();
        clickText(noWifi.getWindow().getDecorView(), call.getString(R.string.main_no_wifi_ok));
        AVChatActivity chat = next(AVChatActivity.class);
        // The id of the call just placed is what every teacher action below is keyed on.
        String callId = server.activeCall(PHONE);

        // the teacher accepts and joins the channel: the class timer starts
        assertTrue(server.teacherAccept(callId));
        RtcEngine.handler().onUserJoined(TEACHER, 0);
        // Idling the main looper runs the posted UI work, after which the waiting image is hidden
        // and exactly one teacher video view is added.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, chat.findViewById(R.id.waiting_image).getVisibility());
        assertEquals(1, ((ViewGroup) chat.findViewById(R.id.teacher_video_container)).getChildCount());

        // the teacher ends the class and leaves: the student rates the teacher
        Map<String, Integer> scores = new HashMap<>();
        scores.put("1", 4);
        assertTrue(server.endClass(callId, scores, 3, "Well done"));
        RtcEngine.handler().onUserOffline(TEACHER, 0);
        // Finishing the chat screen is the signal that it has started the rating screen, which
        // next then picks up.
        waitFor(chat::isFinishing);
        EvaluateActivity evaluate = next(EvaluateActivity.class);
        ((ViewGroup) evaluate.findViewById(R.id.property_rating_bar)).getChildAt(4).performClick();
        click(evaluate, R.id.btn_comment_commit);
        waitFor(() -> server.studentComment("1") != null && "5".equals(server.studentComment("1").getString("score")));
        // back on the call screen with the classroom's result: leaving asks first, then ends the call log
        call.onActivityResult(406, shadowOf(chat).getResultCode(), null);
        // Here finish() brings up a confirmation dialog, and isFinishing only turns true after its
        // yes button is clicked.
        call.finish();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), call.getString(R.string.call_class_finish_yes));
        waitFor(call::isFinishing);

        // the learned topic can be taken again
        clickText(details, details.getString(R.string.textbook_start_lesson));
        CallClassActivity again = next(CallClassActivity.class);
        waitFor(() -> Screens.shows(again, "已学过，可再次上课"));
        clickText(again, again.getString(R.string.call_class_call));
        next(AVChatActivity.class);
    }

    @Test
    public void reEnteringAClassPastItsTimeEndsItAndOpensTheRating() {
        String callId = acceptedCall("13900008303");
        Recorder<ClassroomInfo> room = new Recorder<ClassroomInfo>() { };
        new StudentApi("test").getCallTopic(callId, room);
        ClassroomInfo classroom = room.await().data;
        // 26 minutes of the special's 25 have passed (the stand-in server can't age a class)
        classroom.setClass_time(26 * 60);
        // Any activity that has been set up can serve as the context that starts the chat.
        AVChatActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), classroom);
        next(AVChatActivity.class);
        EvaluateActivity evaluate = next(EvaluateActivity.class);
        assertEquals("本节课已结束", ShadowToast.getTextOfLatestToast());
        // A null active call shows that reopening the class also ended it on the server.
        assertEquals(null, server.activeCall("13900008303"));

        // offline, a comment can't be translated: the rating is still sent and its failure shown
        shadowOf((ConnectivityManager) evaluate.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(evaluate, R.id.et_content, "Thank you");
        click(evaluate, R.id.btn_comment_commit);
        // The failure appears in a dialog layout rather than a Toast, so its text is read from
        // engine_toast_message.
        TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.engine_toast_message);
        assertEquals(evaluate.getString(R.string.no_internet), shown.getText().toString());
    }
}
