/*
 * Walks a logged-in user through the device check, one screen at a time. It starts on the check
 * screen, moves through the audio and video question screens, and ends on the result screen.
 * Robolectric builds each screen from the intent the screen before it started. The test checks
 * which verdict lines the result shows for three pairs of answers, and that tapping 完成 ("done")
 * closes the result screen.
 */
package com.altaren.student.control.setting;

import android.app.Activity;
import android.content.Intent;

import com.altaren.student.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.altaren.student.control.Screens.click;
import static com.altaren.student.control.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckMachineActivityTest extends ServerTestBase {

    /**
     * Clicks the answer text and takes the next started activity from the shadow. It asserts that
     * the activity is of the expected class and that the current screen is finishing. The intent
     * is returned as it is, so any extras the screen set reach the next build.
     */
    private Intent next(Activity from, String answer, Class<?> expected) {
        click(from, answer);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    private Activity check(String audioAnswer, String videoAnswer) {
        Activity machine = Robolectric.buildActivity(CheckMachineActivity.class).setup().get();
        Intent intent = next(machine, "开始检测", CheckAudioActivity.class);
        Activity audio = Robolectric.buildActivity(CheckAudioActivity.class, intent).setup().get();
        intent = next(audio, audioAnswer, CheckVideoActivity.class);
        Activity video = Robolectric.buildActivity(CheckVideoActivity.class, intent).setup().get();
        intent = next(video, videoAnswer, CheckResultActivity.class);
        Activity result = Robolectric.buildActivity(CheckResultActivity.class, intent).setup().get();
        // The condition is true at once, so this call is kept only for what waitFor does on its
        // way, before the result screen's text is read.
        waitFor(() -> true);
        return result;
    }

    @Test
    public void theCheckReachesTheResultForAudioAndVideo() {
        registerAndLogIn("13900000701", "secret1");

        Activity allGood = check("听得到", "看得到");
        assertTrue(shows(allGood, "设备正常，可以放心上课"));
        assertFalse(shows(allGood, "异常"));

        Activity noVideo = check("听得到", "看不到");
        assertTrue(shows(noVideo, "正常") && shows(noVideo, "异常") && shows(noVideo, "视频异常"));
        assertFalse(shows(noVideo, "设备正常，可以放心上课"));

        Activity noAudio = check("听不到", "看得到");
        assertTrue(shows(noAudio, "声音异常"));
        click(noAudio, "完成");
        assertTrue(noAudio.isFinishing());
    }
}
