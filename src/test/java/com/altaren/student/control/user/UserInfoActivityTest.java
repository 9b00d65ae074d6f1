/*
 * Edits every profile field from UserInfoActivity and then checks the server's copy, the uploaded
 * avatar and the locally cached user. Gender, birthday and grade use picker dialogs, which pick
 * fills in. Nickname, region and school open screens for result. open captures each such start,
 * the test builds that screen by hand from the captured intent, and answer sends its result back.
 * So open and answer must come in pairs around each screen. After each change the test polls the
 * app's user until the change shows. A second test checks that a blank nickname is refused.
 */
package com.altaren.student.control.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.ServerTestBase;
import com.altaren.student.app.MyApplication;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user edits the profile on UserInfoActivity and the screens it opens. */
public class UserInfoActivityTest extends ServerTestBase {

    /**
     * Set at the start of editsEveryFieldAndTheAvatar; open, answer and the portrait steps all
     * read it.
     */
    private UserInfoActivity activity;
    /**
     * The request captured by the latest open; answer replies under its intent, so each answer
     * must follow the open for the same screen.
     */
    private IntentForResult started;

    @Test
    public void editsEveryFieldAndTheAvatar() throws Exception {
        registerAndLogIn("13900000401", "secret1");
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // The nickname row is item_english_name with request code 503. The padded input with a
        // double space must reach the server as "Tom Lee".
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, open(R.id.item_english_name, 503)).setup().get();
        ((EditText) modify.findViewById(R.id.et_info)).setText(" Tom   Lee ");
        modify.findViewById(R.id.btn_save).performClick();
        waitFor(modify::isFinishing);

        activity.findViewById(R.id.item_gender).performClick();
        // Sets the single gender wheel to 1; the wait below expects the stored gender to be 2.
        pick(1);
        waitFor(() -> user().getGender() == 2);
        // A year ten years back always gives a valid past date. For example, run in year Y, the
        // wheels get Y-10, 5 and 20, and the stored birthday must read "(Y-10)-05-20".
        int year = Calendar.getInstance().get(Calendar.YEAR) - 10;
        activity.findViewById(R.id.item_birthday).performClick();
        pick(year, 5, 20);
        waitFor(() -> user().getBirthday().equals(year + "-05-20"));

        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, open(R.id.item_region, 502)).setup().get();
        ((EditText) city.findViewById(R.id.et_search)).setText("上海");
        ListView found = (ListView) city.findViewById(R.id.listview_search_result);
        // Clicks position 0 of the results for 上海 (Shanghai) with a null row view, so only the
        // position is used.
        found.performItemClick(null, 0, 0);
        answer(city);
        waitFor(() -> user().getArea_id() == 310100);

        SelectSchoolActivity school = Robolectric.buildActivity(SelectSchoolActivity.class, open(R.id.item_school, 501)).setup().get();
        ((EditText) school.findViewById(R.id.et_search)).setText("实验");
        // Advances the main looper by one second so that work posted within that time runs; the
        // result is then awaited through the adapter count, which must be exactly one match for
        // 实验.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> school.schoolAdapter.getCount() == 1);
        // Clicks the name view of the first row as the adapter builds it, rather than clicking a
        // list item.
        school.schoolAdapter.getView(0, null, school.schoolList).findViewById(R.id.tv_item_school_listview_name).performClick();
        answer(school);
        waitFor(() -> user().getSchool_id() == 2001);

        activity.findViewById(R.id.item_grade).performClick();
        // pick reads the OK button straight away, so the dialog must have it before pick is
        // called.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.picker_ok) != null);
        // Wheel value 2 is expected to give grade name 三年级 here and grade id 3 on the server.
        pick(2);
        waitFor(() -> "三年级".equals(user().getGrade_name()));

        activity.findViewById(R.id.ll_item_portrait).performClick();
        // The portrait row opens a dialog whose content's first child is a ListView of photo
        // sources. Item 1 must start an ACTION_PICK request.
        ListView sources = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sources.performItemClick(null, 1, 1);
        IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File photo = new File(activity.getCacheDir(), "album.png");
        // A blank 640 by 480 PNG in the cache dir is returned as the pick result. The uploaded
        // image checked below must be 400 by 400, so the image is resized before upload.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !user().getAvatar().isEmpty());

        UserInfo onServer = onServer();
        assertEquals("Tom Lee", onServer.getNick());
        assertEquals(2, onServer.getGender());
        assertEquals(year + "-05-20", onServer.getBirthday());
        assertEquals("上海市实验小学", onServer.getSchool_name());
        assertEquals(310100, onServer.getArea_id());
        assertEquals(3, onServer.getGrade_id());
        assertEquals(onServer.getAvatar(), user().getAvatar());
        // The avatar URL must lie under the server's files/avatar/ path, and it is read back over
        // that URL as an image.
        assertTrue(user().getAvatar().startsWith(server.getRoot() + "files/avatar/"));
        BufferedImage uploaded = ImageIO.read(new URL(user().getAvatar()));
        assertEquals(400, uploaded.getWidth());
        assertEquals(400, uploaded.getHeight());
        // The copy from UserInfo.newInstance must also carry the area name 上海市, while the server
        // is only checked for area id 310100.
        UserInfo cached = UserInfo.newInstance();
        assertEquals("Tom Lee", cached.getNick());
        assertEquals("上海市", cached.getArea_name());
        assertEquals(3, cached.getGrade_id());
        assertEquals("Tom Lee", ((TextView) activity.findViewById(R.id.item_english_name).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anEmptyNickIsRefused() {
        registerAndLogIn("13900000402", "secret1");
        // modifyItem 503 matches the nickname row's request code above. The edit screen opens
        // directly, without UserInfoActivity.
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, new Intent().putExtra("modifyItem", 503)).setup().get();
        ((EditText) modify.findViewById(R.id.et_info)).setText(" ' ");
        modify.findViewById(R.id.btn_save).performClick();
        // The condition holds at once; the call is only for what waitFor does before the toast is
        // read.
        waitFor(() -> true);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        assertEquals("学员0402", onServer().getNick());
    }

    private static UserInfo user() {
        return MyApplication.initOnMainProcess().getUserInfo();
    }

    /**
     * Reads the account from the server through autoLogin with the stored token, not from the
     * app's cache, and blocks until the callback has recorded it.
     */
    private static UserInfo onServer() {
        Recorder<UserInfo> me = new Recorder<UserInfo>() { };
        new StudentApi("test").autoLogin(me);
        return me.await().data;
    }

    /** Taps a row and returns the screen it starts for the given request code. */
    private Intent open(int row, int requestCode) {
        activity.findViewById(row).performClick();
        // Polls because the start may come from queued work. The get below then removes it, so the
        // next open sees only its own start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Hands what a picker screen finished with back to UserInfoActivity. */
    private void answer(Activity picker) {
        assertTrue(picker.isFinishing());
        // Returns the picker's result code and data under the intent of the matching open.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Turns the wheels of the open picker to these values and taps OK. */
    private static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.picker_ok);
        // The OK button's grandparent holds the wheels as its second child, one NumberPicker per
        // value in order. For example, pick(year, 5, 20) sets wheels 0, 1 and 2.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        ok.performClick();
    }
}
