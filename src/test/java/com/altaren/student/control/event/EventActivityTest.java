/*
 * Checks that the event list follows the city stored in preferences and that tapping an event
 * opens its web page. The city is read when the activity is built, so each city gets a fresh
 * EventActivity: one row for 上海市 and two for 北京市. The second 北京市 row's intent is then used to
 * build EventWVActivity, whose loaded URL and title are checked.
 */
package com.altaren.student.control.event;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.student.R;
import com.altaren.student.ServerTestBase;
import com.altaren.student.entity.EventInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.altaren.student.control.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventActivityTest extends ServerTestBase {

    private RecyclerView showEvents(EventActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for exactly count laid-out rows, so a list for the wrong city times out instead of
        // passing.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    @Test
    public void theListShowsTheCitysEventsAndOpensOne() {
        registerAndLogIn("13900000703", "secret1");
        PreferencesUtil.getDefault().put("city", "上海市");
        showEvents(Robolectric.buildActivity(EventActivity.class).setup().get(), 1);

        PreferencesUtil.getDefault().put("city", "北京市");
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        showEvents(activity, 2).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventWVActivity.class.getName(), intent.getComponent().getClassName());
        // The event travels as a Parcelable under the extra key "PromotionWVActivity".
        EventInfo event = intent.getParcelableExtra("PromotionWVActivity");
        assertEquals("北京外教见面会", event.getTitle());

        EventWVActivity page = Robolectric.buildActivity(EventWVActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        // The page loads the event's link with a query string added, and that query carries the
        // city as yoki_city.
        assertTrue(url, url.startsWith(event.getLink() + "?") && url.contains("yoki_city=北京市"));
        find(page, "北京外教见面会");
    }
}
