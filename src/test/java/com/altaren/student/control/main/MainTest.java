/*
 * Launches the app through StartTestBase as a logged-in user and checks what MainActivity shows
 * and when the app logs out. Server state is set up first through StudentApi calls awaited on a
 * Recorder: an added textbook, a paid card, or a token revoked by logout. Logging out is
 * recognised by RegisterLoginActivity being the next screen and the stored user id being empty.
 */
package com.altaren.student.control.main;

import com.altaren.student.R;
import com.altaren.student.control.Screens;
import com.altaren.student.control.textbook.AddTextbookListActivity;
import com.altaren.student.control.textbook.TextbookDetailsActivity;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.control.welcome.StartTestBase;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.utils.StudentApi;

import org.junit.Test;

import io.agora.AgoraAPIOnlySignal;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTest extends StartTestBase {

    /**
     * Calls on this api act for whichever user registerAndLogIn last logged in.
     */
    private final StudentApi api = new StudentApi("test");

    @Test
    public void aLoggedInUserLandsOnTheMainTabsWithMyTextbooks() {
        registerAndLogIn("13900008021", "secret1");
        Recorder<Object> added = new Recorder<Object>() { };
        // Textbook "102" is the one the home tab then lists as 四年级上册.
        api.addMyTextbook("102", added);
        added.await();
        MainActivity main = (MainActivity) launch();
        waitFor(() -> Screens.shows(main, "四年级上册"));
        Screens.click(main, main.getString(R.string.nav_textbooks));
        waitFor(() -> Screens.shows(main, main.getString(R.string.textbook_all)));
        Screens.click(main, main.getString(R.string.nav_mine));
        waitFor(() -> Screens.shows(main, main.getString(R.string.mine_check_machine)));
    }

    @Test
    public void aTextbookIsAddedFromTheListAndItsDetailShowsTheTopics() {
        registerAndLogIn("13900008022", "secret1");
        Recorder<Object> paid = new Recorder<Object>() { };
        // A paid card for course "1" lets the textbook list open details with no buy button, as
        // asserted below.
        api.payCard(server.issueCard("1", 30), "", paid);
        paid.await();
        MainActivity main = (MainActivity) launch();
        waitFor(() -> Screens.shows(main, main.getString(R.string.main_add_textbook)));
        clickText(main, main.getString(R.string.main_add_textbook));
        AddTextbookListActivity list = next(AddTextbookListActivity.class);
        waitFor(() -> Screens.shows(list, "四年级上册"));
        clickText(list, "四年级上册");
        TextbookDetailsActivity detail = next(TextbookDetailsActivity.class);
        waitFor(() -> Screens.shows(detail, "My schoolbag"));
        assertFalse(Screens.shows(detail, detail.getString(R.string.textbook_buy)));
        Screens.click(detail, detail.getString(R.string.textbook_add_main));
        waitFor(() -> Screens.shows(detail, detail.getString(R.string.textbook_added)));
        Recorder<List<TextBookInfo>> mine = new Recorder<List<TextBookInfo>>() { };
        api.getMyTextbooks(mine);
        // The server's own list is read back, so the add is confirmed there and not only on
        // screen.
        assertEquals("102", mine.await().data.get(0).getTextbook_id());
        // The main screen, still open underneath, refreshes to list the added book.
        waitFor(() -> Screens.shows(main, "四年级上册"));
    }

    @Test
    public void anExpiredTokenLogsOutAtTheStart() {
        registerAndLogIn("13900008023", "secret1");
        Recorder<Object> out = new Recorder<Object>() { };
        // Logging out on the server invalidates the token the app still holds, so the app's first
        // request at launch is refused.
        api.logoutUser(out);
        out.await();
        launch();
        assertEquals(RegisterLoginActivity.class, next().getClass());
        assertEquals("", storedUserId());
    }

    @Test
    public void aSignallingKickLogsOut() {
        registerAndLogIn("13900008024", "secret1");
        MainActivity main = (MainActivity) launch();
        waitFor(() -> Screens.shows(main, main.getString(R.string.main_add_textbook)));
        // A kick from the signalling library ends the session: the stored user is cleared and the
        // main screen finishes.
        AgoraAPIOnlySignal.kick();
        assertEquals(RegisterLoginActivity.class, next().getClass());
        assertEquals("", storedUserId());
        assertTrue(main.isFinishing());
    }
}
