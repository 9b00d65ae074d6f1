/*
 * Drives the course-card screens against the test server from ServerTestBase. A serial the server
 * issues is typed into InputSerialActivity, and the intent that screen starts is used to build
 * CourseCodeDetailActivity. The activation is then traced through the purchase, pay-log and leave
 * records. No screen starts the next by itself, so nextStarted waits for each started intent and
 * checks its class before the test builds the following activity. texts flattens a screen into one
 * string for comparison, and waitFor polls for the server's replies.
 */
package com.altaren.student.control.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.student.R;
import com.altaren.student.ServerTestBase;
import com.altaren.student.control.record.LeaveRecordActivity;
import com.altaren.student.control.record.PayLogDetailActivity;
import com.altaren.student.control.record.PurchaseRecordActivity;
import com.altaren.student.utils.StudentApi;
import com.altaren.student.widget.LoadListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeeming a course card (InputSerial -> CourseCodeDetail) and the purchase / open-class records. */
public class CourseCardTest extends ServerTestBase {

    @Before
    public void logIn() {
        // Runs before every test, so each one acts as this freshly registered, logged-in user.
        registerAndLogIn("13900000601", "secret1");
    }

    @Test
    public void anIssuedCardIsActivatedAndShowsInTheRecords() {
        // Issues a 30-day card for course "2". The serial is split at character 8 below and typed
        // with a leading space and a space inside it, so the lookup only succeeds if the input
        // screen ignores those spaces.
        String serial = server.issueCard("2", 30);
        InputSerialActivity input = Robolectric.buildActivity(InputSerialActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_input_serial)).setText(" " + serial.substring(0, 8) + " " + serial.substring(8));
        input.findViewById(R.id.btn_input_serial_ok).performClick();
        // The detail screen is built from the intent InputSerialActivity started after the lookup
        // succeeded.
        CourseCodeDetailActivity detail = Robolectric.buildActivity(CourseCodeDetailActivity.class,
                nextStarted(input, CourseCodeDetailActivity.class)).setup().get();
        assertTrue(texts(detail).contains("自然拼读30天课程卡"));

        // The first activate tap, before a start date is chosen, brings up a HintDialog instead of
        // activating.
        detail.findViewById(R.id.activate_course_code).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        detail.findViewById(R.id.ll_start_date).performClick();
        // Confirming the picker without moving it chooses today, which the label shows as the
        // formatted date followed by " (今天)".
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_ok).performClick();
        assertEquals(DateUtil.formatChineseDate(new Date()) + " (今天)",
                ((TextView) detail.findViewById(R.id.tv_start_date)).getText().toString());
        detail.findViewById(R.id.activate_course_code).performClick();
        // Activation is taken as done once the latest broadcast is action_textbook_buy. Only the
        // last intent is checked, so earlier broadcasts do not end the wait.
        waitFor(() -> {
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            return !sent.isEmpty() && "action_textbook_buy".equals(sent.get(sent.size() - 1).getAction());
        });
        // Idling for two seconds lets delayed main-thread work run, after which both the detail
        // and the input screen have finished.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(detail.isFinishing() && input.isFinishing());

        PurchaseRecordActivity records = Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_record);
        // The leave-record entry is the second child of the layout's root and is reached by
        // position.
        View leaveEntry = ((ViewGroup) ((ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The ListView's adapter wraps the records adapter, so the record count is read from the
        // wrapped one. One record and a visible leave entry together show that loading is
        // finished.
        waitFor(() -> ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1
                && leaveEntry.getVisibility() == View.VISIBLE);
        View row = list.getAdapter().getView(0, null, list);
        // A "yyyy-MM-dd HH:mm:ss" timestamp is cut out so the row compares without the time it was
        // bought.
        assertEquals("自然拼读 30天课程卡¥0.00", texts(row).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", ""));
        // Clicking the row opens the pay log, which must name the card's serial and a paid amount
        // of ¥0.00.
        list.performItemClick(row, 0, 0);
        String payLog = texts(Robolectric.buildActivity(PayLogDetailActivity.class,
                nextStarted(records, PayLogDetailActivity.class)).setup().get());
        assertTrue(payLog, payLog.contains("课程卡号：" + serial) && payLog.contains("实付金额：¥0.00"));

        leaveEntry.performClick();
        LeaveRecordActivity leave = Robolectric.buildActivity(LeaveRecordActivity.class,
                nextStarted(records, LeaveRecordActivity.class)).setup().get();
        // The leave list is also found by position: the second child of the layout root.
        ListView leaveList = (ListView) ((ViewGroup) ((ViewGroup) leave.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        View leaveRow = leaveList.getAdapter().getView(0, null, leaveList);
        // Idling after getView lets posted updates to the row land before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("自然拼读" + DateUtil.formatDashDate(new Date()) + "共30天", texts(leaveRow));
    }

    @Test
    public void emptyAndUnknownSerialsAreRefused() {
        InputSerialActivity input = Robolectric.buildActivity(InputSerialActivity.class).setup().get();
        EditText edit = (EditText) input.findViewById(R.id.et_input_serial);
        Button ok = (Button) input.findViewById(R.id.btn_input_serial_ok);
        // Setting and then clearing the text fires the change listener, which leaves OK disabled
        // on empty input.
        edit.setText("1");
        edit.setText("");
        assertFalse(ok.isEnabled());
        // Whitespace-only input is clicked anyway and is answered with the 请输入课程卡卡号 toast, not a
        // server call.
        edit.setText("   ");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入课程卡卡号", ShadowToast.getTextOfLatestToast());

        // A well-formed serial that was never issued is refused by the server in an engine dialog.
        // The poll allows for the dialog or its message view not existing yet.
        edit.setText("0000 0000 0000 0000");
        ok.performClick();
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            View message = d == null ? null : d.findViewById(R.id.engine_toast_message);
            return message != null && "卡号无效".equals(((TextView) message).getText().toString());
        });
        // No detail screen is started for a refused serial.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void thePurchaseRecordsLoadAFurtherPageAfterARefresh() {
        // Twelve cards are paid directly through StudentApi. Each call is awaited, so all twelve
        // exist before the records screen loads.
        for (int i = 0; i < 12; i++) {
            Recorder<Object> paid = new Recorder<Object>() { };
            new StudentApi("test").payCard(server.issueCard("2", 30), "", paid);
            paid.await();
        }
        PurchaseRecordActivity records = Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get();
        LoadListView list = (LoadListView) records.findViewById(R.id.lv_record);
        Adapter shown = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds 10 records, and scrolling to the end loads the remaining 2.
        waitFor(() -> shown.getCount() == 10);
        scrollToTheEnd(list);
        waitFor(() -> shown.getCount() == 12);
        // the footer ("没有更多了") is no item: tapping it opens no record
        assertFalse(list.getAdapter().isEnabled(12));

        // A refresh drops back to the first page of 10, and scrolling must then load page two
        // again, so the paging state is reset by onRefresh.
        records.onRefresh();
        waitFor(() -> shown.getCount() == 10);
        scrollToTheEnd(list);
        waitFor(() -> shown.getCount() == 12);
    }

    /** The user scrolls the list to its last row and lets go. */
    private static void scrollToTheEnd(LoadListView list) {
        // Reports the rows from 0 through the last as visible, then reports the scroll as idle;
        // this pair is what the loads above wait on.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Polls until the activity has started something. The intent is kept in a one-element array
     * because the lambda cannot assign a local, and the target class is then compared by name.
     */
    private static Intent nextStarted(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The texts of all TextViews in the view, joined. */
    private static String texts(Object view) {
        // An activity is read from its content view. ListViews are skipped, so list rows are only
        // read when passed in directly. Texts are joined with no separator, e.g. "自然拼读" and "
        // 30天课程卡" and "¥0.00" become one string.
        View v = view instanceof Activity ? ((Activity) view).findViewById(android.R.id.content) : (View) view;
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup && !(v instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
