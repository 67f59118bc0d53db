/*
 * Tests the recharge and DMR history screens against ledger entries written straight into the
 * portal. open builds a screen, searches a number, and waits until the list holds the expected
 * rows and no progress dialog shows. cell reads a laid-out row, alert waits for a dialog by its
 * title or message, and complain goes through the refund button, the confirm dialog and the reason
 * form. The tests cover filtering and sharing, paging at the end of the list, a complaint taken
 * only once, the reason check and the date-order check.
 */
package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.symelin.R;
import com.symelin.activity.DMRHistoryActivity;
import com.symelin.activity.HistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.Txn;
import portal.User;

public class HistoryTest extends SignedInTest {

    /**
     * Looked up afresh each call from the portal's users by the seed key.
     */
    User retailer() {
        return portal.users.get(Seed.RETAILER);
    }

    /** Opens the screen and searches the given number; waits for the list to hold rows. */
    static HistoryActivity open(Class<? extends HistoryActivity> screen, String number, int rows) {
        // Starts with an empty intent; a DMRHistoryActivity class is also accepted, being a
        // HistoryActivity subclass.
        HistoryActivity a = Robolectric.buildActivity(screen, new Intent()).setup().get();
        a.numberField.setText(number);
        a.findViewById(R.id.icon_search).performClick();
        // Waiting for the progress dialog to close as well as for the count keeps a test from
        // reading rows while a search is still running.
        Harness.await(() -> a.list.getAdapter() != null && a.list.getCount() == rows && !progressShowing());
        return a;
    }

    /**
     * Only a ProgressDialog still on screen counts; dismissed ones left in the shown list are
     * ignored.
     */
    static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    /** The view id of row (laid out on screen) of the list. */
    static TextView cell(HistoryActivity a, int row, int id) {
        // Idles the main looper 100 ms so the list lays out its rows before one is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = a.list.getWrappedList();
        // A ListView has child views only for visible rows, so the row index is offset by the
        // first visible position; an off-screen row yields a null child.
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id);
    }

    /** Waits for an alert dialog showing text (title or message). */
    static AlertDialog alert(String text) {
        // A one-element array, because the lambda can only capture effectively final locals.
        AlertDialog[] found = new AlertDialog[1];
        Harness.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // String.valueOf turns a null title or message into "null", so the comparison
                // never throws; the last matching dialog wins.
                if (d instanceof AlertDialog && d.isShowing() && (text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
                        || text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Complains on the first row with a reason, through the confirm and reason dialogs. */
    static void complain(HistoryActivity a, String reason) {
        cell(a, 0, R.id.request_refund).performClick();
        // The refund tap first asks "Are you sure?"; its positive button leads to the reason
        // dialog.
        alert("Are you sure?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the reason dialog show before it is taken as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.input_reason)).setText(reason);
        form.findViewById(R.id.btn_submit).performClick();
    }

    /** A recharge recorded earlier shows with its status and amount; the number and status filters narrow the list; a row is shared as text. */
    @Test
    public void rechargeShowsAndFiltersNarrow() {
        // Both numbers share the prefix 98111000, so the first search on that prefix finds two
        // rows.
        Txn t = portal.ledger(retailer(), "main", "RECHARGE", "Airtel", "9811100001", -10, "SUCCESS", "Airtel recharge of 10 on 9811100001");
        portal.ledger(retailer(), "main", "RECHARGE", "Jio", "9811100002", -20, "FAILED", "Jio recharge of 20 on 9811100002");
        HistoryActivity a = open(HistoryActivity.class, "98111000", 2);
        a.numberField.setText("9811100001");
        a.findViewById(R.id.icon_search).performClick();
        Harness.await(() -> a.list.getCount() == 1 && !progressShowing());
        assertEquals("SUCCESS", cell(a, 0, R.id.status_first).getText().toString());
        // The amount shows unsigned as a double, so the -10 entry reads "10.0".
        assertEquals("10.0", cell(a, 0, R.id.amt).getText().toString());
        a.numberField.setText("98111000");
        // Status position 3 leaves only the failed entry, so the one row left is the second
        // number.
        a.statusSpinner.setSelection(3);
        a.findViewById(R.id.icon_search).performClick();
        Harness.await(() -> a.list.getCount() == 1 && !progressShowing());
        assertEquals("9811100002", cell(a, 0, R.id.mn).getText().toString());

        // The status filter is reset to position 0 before the share check, or the successful row
        // would stay filtered out.
        a.statusSpinner.setSelection(0);
        a.numberField.setText("9811100001");
        a.findViewById(R.id.icon_search).performClick();
        Harness.await(() -> a.list.getCount() == 1 && !progressShowing());
        cell(a, 0, R.id.share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped intent carries the text, and that text must
        // include the transaction id.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(t.id));
    }

    /** Scrolling to the 50th row loads the second page. */
    @Test
    public void nextPageLoadsAtTheEnd() {
        // 55 entries make one full page of 50 plus five more.
        for (int i = 0; i < 55; i++) {
            portal.ledger(retailer(), "main", "RECHARGE", "Airtel", "9822200001", -1, "SUCCESS", "");
        }
        HistoryActivity a = open(HistoryActivity.class, "9822200001", 50);
        // Selecting row 49 and laying it out brings the end of the list on screen, which must load
        // the remaining five.
        a.list.setSelection(49);
        cell(a, 49, R.id.mn);
        Harness.await(() -> a.list.getCount() == 55);
    }

    /** A complaint is taken once; the row then offers none, and a screen loaded before it is refused by the portal. */
    @Test
    public void complaintTakenOnce() {
        Txn t = portal.ledger(retailer(), "main", "RECHARGE", "Airtel", "9833300001", -15, "SUCCESS", "");
        // Both screens are loaded before the complaint, so b still shows the row as open to a
        // complaint.
        HistoryActivity a = open(HistoryActivity.class, "9833300001", 1), b = open(HistoryActivity.class, "9833300001", 1);
        complain(a, "Not credited");
        alert("Complaint registered on " + t.id);
        // After the complaint, a reloads and its refund button text changes to the registered
        // state.
        Harness.await(() -> !progressShowing() && a.list.getCount() == 1
                && cell(a, 0, R.id.request_refund).getText().toString().equals("Complaint registered"));
        // Tapping the changed button gives the screen's own refusal without a reason form.
        cell(a, 0, R.id.request_refund).performClick();
        alert("A complaint can't be raised on this transaction");
        // b's outdated row still offers the complaint, so the refusal must come from the portal.
        complain(b, "Still not credited");
        alert("A complaint on " + t.id + " is already registered");
    }

    /** The reason dialog refuses an empty reason with its message. */
    @Test
    public void complaintNeedsReason() {
        portal.ledger(retailer(), "main", "RECHARGE", "Airtel", "9833300002", -15, "SUCCESS", "");
        // A reason of one space is refused like an empty one, so the reason is trimmed before the
        // check.
        complain(open(HistoryActivity.class, "9833300002", 1), " ");
        assertEquals("Enter reason", ShadowToast.getTextOfLatestToast());
    }

    /** A "to" date before the "from" date is refused with the message shown on the screen. */
    @Test
    public void toBeforeFromRefused() {
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, new Intent()).setup().get();
        // The to date is one day before the from date, both typed as day-month-year.
        a.fromDateField.setText("10-01-2026");
        a.toDateField.setText("09-01-2026");
        a.findViewById(R.id.icon_search).performClick();
        alert("The to date is before the from date");
    }

    /** A money transfer shows in the DMR history, and a complaint on it is taken. */
    @Test
    public void transferShowsAndTakesComplaint() {
        // An entry in the dmr wallet, which only the DMR history lists.
        Txn t = portal.ledger(retailer(), "dmr", "DMR", "Money Transfer", "50100012399", -500, "SUCCESS", "IMPS to 50100012399");
        HistoryActivity a = open(DMRHistoryActivity.class, "50100012399", 1);
        // As in the recharge history, the -500 debit shows unsigned as "500.0".
        assertEquals("500.0", cell(a, 0, R.id.amt).getText().toString());
        assertEquals("IMPS to 50100012399", cell(a, 0, R.id.summary).getText().toString());
        complain(a, "Beneficiary not credited");
        alert("Complaint registered on " + t.id);
    }
}
