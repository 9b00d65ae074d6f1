/*
 * Walks an online package purchase from the main screen through the special list, package choice,
 * order confirmation and pay screen. Ownership is then checked through StudentApi. The pay
 * activity finishes with an unpaid result, and the test hands that result back to the pay screen
 * by hand. purchaseCheck is read before and after the test server marks the order paid, which
 * shows that ownership follows payment, not the placing of the order.
 */
package com.altaren.student.control.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;

import com.altaren.student.R;
import com.altaren.student.control.Screens;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.MainFragment;
import com.altaren.student.control.welcome.StartTestBase;
import com.altaren.student.utils.StudentApi;
import com.yl.pay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyPackageTest extends StartTestBase {

    private static final String PHONE = "13900008301";

    /** 15003 while special 1 (textbook 101) is not owned, else 0. */
    private int purchaseCheck() {
        Recorder<Object> status = new Recorder<Object>() { };
        // Asks about topic "10101" of special "1" and returns only the response code.
        new StudentApi("test").checkStatus("1", "10101", status);
        return status.await().code;
    }

    @Test
    public void aPackageBoughtOnlineIsOwnedOnlyOnceTheOrderIsPaid() {
        registerAndLogIn(PHONE, "secret1");
        MainActivity main = (MainActivity) launch();
        // Waits until the main fragment is attached, so its buy button exists before it is
        // clicked.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()) != null);
        clickText(main, main.getString(R.string.main_buy));
        BuySpecialListActivity specials = next(BuySpecialListActivity.class);
        waitFor(() -> Screens.shows(specials, specials.getString(R.string.special_buy)));
        clickText(specials, specials.getString(R.string.special_buy));
        SelectPackageActivity packages = next(SelectPackageActivity.class);
        // Two packages must be listed before the order is committed; no package is chosen, so the
        // commit uses the screen's initial selection.
        waitFor(() -> ((ListView) packages.findViewById(R.id.lv_package)).getCount() == 2);
        click(packages, R.id.btn_commit_order);
        ConfirmPackageActivity confirm = next(ConfirmPackageActivity.class);
        click(confirm, R.id.ll_course_times);
        // Each picker is confirmed with its initial value, so the default course count and start
        // date are taken.
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_ok).performClick();
        click(confirm, R.id.ll_start_date);
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_ok).performClick();
        clickText(confirm, confirm.getString(R.string.commit_order));
        PayOnlineActivity online = next(PayOnlineActivity.class);
        // the pay screen shows the amount that the confirm screen showed (price x count)
        assertTrue(Screens.shows(confirm, "¥199.0") && Screens.shows(online, "¥199.0"));
        // Going to pay waits for both channels to be laid out; the first one is used.
        waitFor(() -> ((ListView) online.findViewById(R.id.lv_pay_channel)).getChildCount() == 2);
        click(online, R.id.btn_go_to_pay);

        // Alipay (the first channel) answers unpaid; the app keeps the order open
        Activity alipay = next();
        assertEquals(PayActivity.class, alipay.getClass());
        assertEquals("ali", alipay.getIntent().getStringExtra("channel"));
        // order_info is a query string without its leading '?', so one is added for Uri to parse
        // order_id.
        String orderId = Uri.parse("?" + alipay.getIntent().getStringExtra("order_info")).getQueryParameter("order_id");
        waitFor(alipay::isFinishing);
        Intent result = shadowOf(alipay).getResultIntent();
        assertEquals("cancel", result.getStringExtra("pay_result"));
        // The result is delivered by hand. Afterwards the button reads pay_immediately and the
        // screen stays open, so the same order can be paid again.
        shadowOf(online).receiveResult(alipay.getIntent(), shadowOf(alipay).getResultCode(), result);
        assertEquals(online.getString(R.string.pay_immediately), ((Button) online.findViewById(R.id.btn_go_to_pay)).getText().toString());
        assertFalse(online.isFinishing());
        // 15003 means the special is still not owned while the order is unpaid.
        assertEquals(15003, purchaseCheck());

        // Marking the order paid on the server is enough to turn the check into 0.
        assertTrue(server.markPaid(orderId));
        assertEquals(0, purchaseCheck());
    }
}
