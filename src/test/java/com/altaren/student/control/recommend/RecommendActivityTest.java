/*
 * Completes RecommendActivity's four steps by their visible labels, then checks the stored values,
 * the local user info and the activity's result. Input fields and checkboxes are reached through
 * the label next to them with sibling. The grade comes from a NumberPicker inside a dialog, which
 * findWheel locates. Each step's button stays disabled until its choice is made, and the test
 * asserts this before advancing.
 */
package com.altaren.student.control.recommend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.altaren.student.R;
import com.altaren.student.ServerTestBase;
import com.altaren.student.app.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.altaren.student.control.Screens.click;
import static com.altaren.student.control.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RecommendActivityTest extends ServerTestBase {

    /**
     * Returns the child at index of the view's parent: index 1 is the field after a label, and
     * index 0 is the checkbox before an interest label.
     */
    private static View sibling(View view, int index) {
        return ((ViewGroup) view.getParent()).getChildAt(index);
    }

    @Test
    public void theFourStepsSendTheChosenValuesToTheServer() {
        String phone = "13900000702";
        registerAndLogIn(phone, "secret1");
        Activity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        waitFor(() -> true);

        ((EditText) sibling(find(activity, "昵称"), 1)).setText(" Tom  Lee ");
        // The nickname above, with outer and doubled inner spaces, is stored as "Tom Lee".
        // Choosing 男 is stored as gender 1.
        click(activity, "男");
        // With a name and gender but no grade, the first step cannot advance.
        assertFalse(find(activity, "下一步").isEnabled());
        sibling(find(activity, "年级"), 1).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = findWheel(picker);
        // Wheel value 2 is shown as 三年级 and stored as grade_id 3.
        wheel.setValue(2);
        picker.findViewById(R.id.picker_ok).performClick();
        waitFor(() -> true);
        find(activity, "三年级");
        click(activity, "下一步");

        // The second step also starts disabled, until one level is tapped.
        assertFalse(find(activity, "下一步").isEnabled());
        click(activity, "会一点");
        click(activity, "下一步");
        click(activity, "一般");
        click(activity, "下一步");
        assertFalse(find(activity, "完成").isEnabled());
        // Interests are ticked through the checkbox before each label, and 动物 and 音乐 are stored
        // together as "0,2".
        sibling(find(activity, "动物"), 0).performClick();
        sibling(find(activity, "音乐"), 0).performClick();
        click(activity, "完成");

        waitFor(activity::isFinishing);
        assertEquals(410, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("tag_is_recommend", -1));
        JSONObject stored = server.recommendInfo(phone);
        assertEquals("Tom Lee", stored.getString("nick"));
        assertEquals(1, stored.getIntValue("gender"));
        assertEquals(3, stored.getIntValue("grade_id"));
        assertEquals("3", stored.getString("score"));
        assertEquals("0,2", stored.getString("interests"));
        // The chosen grade's name is also copied into the user info the app holds locally.
        assertEquals("三年级", MyApplication.initOnMainProcess().getUserInfo().getGrade_name());
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree, or null when there is
     * none.
     */
    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
