/*
 * Tests the report screens: the services menu's routing, the day report's wallet balances, and the
 * fund received statement's search, paging and date check. Ledger entries are written straight
 * into the portal, then each screen is built under Robolectric and read once its asynchronous load
 * has filled it. Expected values are worked out from the portal in the test: money formats them as
 * the screen does, and today sums one wallet's entries for the current day.
 */
package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.activity.DMRHistoryActivity;
import com.symelin.activity.FundReceivedActivity;
import com.symelin.activity.HistoryActivity;
import com.symelin.activity.ReportActivity;
import com.symelin.activity.ReportServicesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Locale;

import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.Txn;
import portal.User;

public class ReportsTest extends SignedInTest {

    /** Each report button opens its screen. */
    @Test
    public void servicesOpenEachReport() {
        ReportServicesActivity a = Robolectric.buildActivity(ReportServicesActivity.class).setup().get();
        // Parallel arrays: button i must open screens[i], and each loop pass consumes one started
        // intent.
        int[] buttons = {R.id.recharge_history, R.id.dmr_history, R.id.day_report, R.id.fund_received};
        Class<?>[] screens = {HistoryActivity.class, DMRHistoryActivity.class, ReportActivity.class, FundReceivedActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The day report's opening and closing balances of both wallets match the day's ledger. */
    @Test
    public void dayReportMatchesLedger() {
        User u = portal.users.get(Seed.RETAILER);
        portal.ledger(u, "main", "RECHARGE", "Airtel", "9844400001", -25, "SUCCESS", "");
        portal.ledger(u, "dmr", "DMR", "Money Transfer", "50100012345", -100, "SUCCESS", "");
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // A filled DMR closing balance is taken as the sign that the report has loaded.
        Harness.await(() -> a.dmrClosingBalance.getText().length() > 0);
        assertEquals(money(u.main), a.mainClosingBalance.getText().toString());
        // The opening balance is the closing balance minus the day's net movement; main at 975
        // with a -25 entry today opens at "1000.00".
        assertEquals(money(u.main - today(u, "main")), a.mainOpeningBalance.getText().toString());
        assertEquals(money(u.dmr), a.dmrClosingBalance.getText().toString());
        assertEquals(money(u.dmr - today(u, "dmr")), a.dmrOpeningBalance.getText().toString());
        assertEquals("Ravi Kumar", a.userName.getText().toString());
    }

    /**
     * Adds the signed amounts of one wallet's entries whose time starts with today's ISO date, the
     * form LocalDate.toString gives.
     */
    double today(User u, String wallet) {
        double sum = 0;
        for (Txn t : portal.txns(u, null)) {
            if (t.wallet.equals(wallet) && t.time.startsWith(LocalDate.now().toString())) sum += t.amount;
        }
        return sum;
    }

    static String money(double v) {
        // Locale.ROOT keeps a dot as the decimal mark under any default locale; 975.0 becomes
        // "975.00".
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A balance credited by the upline shows in the fund received statement; the search narrows it. */
    @Test
    public void creditShowsInFundReceived() {
        User u = portal.users.get(Seed.RETAILER);
        // Both sides of the transfer are recorded: a debit on the dealer and a credit on the
        // retailer that names the dealer as its number.
        portal.ledger(portal.users.get(Seed.DEALER), "main", "DEBIT", "Cash", Seed.RETAILER, -750, "SUCCESS", "Cash at shop");
        Txn t = portal.ledger(u, "main", "CREDIT", "Cash", Seed.DEALER, 750, "SUCCESS", "Cash at shop");
        FundReceivedActivity a = Robolectric.buildActivity(FundReceivedActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        Harness.await(() -> a.adapter != null && a.adapter.getItemCount() > 0);
        a.searchField.setText(t.id);
        // The search filters as text is set, and idling lets the RecyclerView lay out the filtered
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getChildCount());
        assertEquals(Seed.DEALER, ((TextView) list.getChildAt(0).findViewById(R.id.list_username)).getText().toString());
        // The credit shows with a rupee sign and a space before the double.
        assertEquals("\u20B9 750.0", ((TextView) list.getChildAt(0).findViewById(R.id.list_credit)).getText().toString());
    }

    /** With 56 credits the main wallet's statement pages past the first 50 when the last row shows; a search and its clearing keep the paged rows. */
    @Test
    public void fundReceivedPagesTheMainWallet() {
        // 56 credits exceed the first page of 50.
        for (int i = 0; i < 56; i++) {
            portal.ledger(portal.users.get(Seed.RETAILER), "main", "CREDIT", "Cash", Seed.DEALER, 1, "SUCCESS", "Cash at shop");
        }
        FundReceivedActivity a = Robolectric.buildActivity(FundReceivedActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        Harness.await(() -> a.adapter != null && a.adapter.getItemCount() >= 50);
        // Scrolling to the last loaded row must fetch the next page.
        list.scrollToPosition(a.adapter.getItemCount() - 1);
        Harness.await(() -> a.adapter.getItemCount() >= 56);
        int paged = a.adapter.getItemCount();
        // The lower-case search still keeps every row, so matching ignores case; clearing it must
        // restore exactly the paged count.
        a.searchField.setText("cash at shop");
        assertTrue(a.adapter.getItemCount() >= 56);
        a.searchField.setText("");
        assertEquals(paged, a.adapter.getItemCount());
    }

    /** A date that can't be read is marked red on the fund received screen. */
    @Test
    public void unreadableDateMarked() {
        FundReceivedActivity a = Robolectric.buildActivity(FundReceivedActivity.class).setup().get();
        EditText from = a.findViewById(R.id.inputDate1);
        // The day is past the month's end, so the date can't be read and the field's text turns
        // red.
        from.setText("31-02-2026");
        assertEquals(Color.RED, from.getCurrentTextColor());
    }
}
