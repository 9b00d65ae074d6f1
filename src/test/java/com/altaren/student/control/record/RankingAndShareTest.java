/*
 * Checks the monthly class ranking and the share screen's failure message. userWithLesson ends an
 * accepted call for a new user with one item score and the given points, so two users with 3 and 8
 * points can be ranked. Rows are compared through rowText, which joins every TextView's text with
 * a '|' after each, so a row ending in "|8|" has 8 as its last text.
 */
package com.altaren.student.control.record;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.ServerTestBase;
import com.altaren.student.control.setting.MineShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import static com.altaren.student.control.Screens.click;
import static com.altaren.student.control.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankingAndShareTest extends ServerTestBase {

    /** A new user who holds special 1 and has one lesson ended by the teacher with these points. */
    private void userWithLesson(String phone, int points) {
        // Item "1" is scored 4; the points passed in are the values the ranking rows show.
        assertTrue(server.endClass(acceptedCall(phone), Collections.singletonMap("1", 4), points, ""));
    }

    private static String rowText(View row) {
        StringBuilder sb = new StringBuilder();
        // The '|' after each text keeps neighbouring values apart, so endsWith matches the last
        // field exactly and "|3|" cannot match a 13.
        if (row instanceof TextView) sb.append(((TextView) row).getText()).append('|');
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) sb.append(rowText(((ViewGroup) row).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void theMonthlyRankingPutsTheHigherScorerFirst() {
        userWithLesson("13900000511", 3);
        userWithLesson("13900000512", 8);

        ClassRankingActivity ranking = Robolectric.buildActivity(ClassRankingActivity.class).setup().get();
        ViewPager pager = ranking.findViewById(R.id.viewPager);
        assertEquals("月排行", pager.getAdapter().getPageTitle(0));
        // The list is reached through the first page's fragment, which the adapter returns by
        // position.
        RecyclerView list = ((RecordPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_rank_list);
        // Four children are laid out, and rows 1 and 2 hold the two users, with the higher points
        // first.
        waitFor(() -> list.getChildCount() == 4);
        assertTrue(rowText(list.getChildAt(1)), rowText(list.getChildAt(1)).endsWith("|8|"));
        assertTrue(rowText(list.getChildAt(2)), rowText(list.getChildAt(2)).endsWith("|3|"));
        assertTrue(shows(ranking, "第1名") && shows(ranking, "每月1日更新"));
    }

    @Test
    public void sharingToWeixinWithoutTheAppTellsTheUserItFailed() {
        registerAndLogIn("13900000513", "secret1");
        MineShareActivity share = Robolectric.buildActivity(MineShareActivity.class).setup().get();
        click(share, "立即分享");

        // The share options open in a popup window, not a dialog, so the popup is the last view
        // added to the window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(share.getWindowManager());
        View popup = windows.getViews().get(windows.getViews().size() - 1);
        for (View option : popup.getTouchables()) {
            // Tapping the 微信好友 option is answered with the 分享失败 toast when that app cannot take
            // the share.
            if (rowText(option).contains("微信好友")) option.performClick();
        }
        waitFor(() -> true);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
