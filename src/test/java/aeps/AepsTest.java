/*
 * End-to-end Robolectric tests of the AEPS module against the test portal. The open helper starts
 * the module the way the home screen does and reaches the chosen service screen, fill picks a bank
 * and device and types the customer's data, and scan proceeds, plays the fingerprint app's reply
 * and feeds the scan screen's result back. Each test then reads the dialog or screen that results.
 * The helpers run in this order because proceeding needs a filled form.
 */
package aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.session.SessionStore;
import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.User;

public class AepsTest extends SignedInTest {
    /**
     * A capture reply whose Resp element reports errCode 0, used as the successful capture.
     */
    static final String PID_OK = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\"/><Data type=\"X\">cGlk</Data></PidData>";

    /** Starts the module as the home screen does, loads its settings and opens the service with this label. */
    private ActionActivity open(int label) {
        // Daily and per-transaction 2FA are off and SSL pinning is disabled, so the flow goes
        // straight from the menu to the service screen against AppConfig.siteHost.
        AepsConfiguration config = new AepsConfiguration.Builder().provider(Provider.INSTANTPAY).enableDaily2fa(false).enableTxn2fa(false)
                .sslPinning(new SslPinningConfiguration(false, AppConfig.siteHost, List.of("")))
                .mainMenu(new ArrayList<>(List.of(MenuAction.values())))
                .retailerDetail(new RetailerDetail(new SessionStore(RuntimeEnvironment.getApplication()).getApiToken(), "")).build();
        // A bare activity serves as the caller, since start needs an activity to launch from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.Companion.start(host, config);
        // The splash screen is built from the intent the host tried to start, which is how a
        // launch is followed under Robolectric.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        LinearLayout menu = splash.findViewById(R.id.menuLayout);
        // The menu is filled only after the module's settings load, so the test waits for its
        // first entry.
        Harness.await(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Entries are matched by their shown text against the label resource, so a label that
            // is not in the menu clicks nothing.
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(splash.getString(label))) {
                menu.getChildAt(i).performClick();
            }
        }
        ActionActivity a = Robolectric.buildActivity(ActionActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Runs posted main-thread work so the screen finishes its setup before the test uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Picks the bank and the device in their lists and types the customer's details. */
    private void fill(ActionActivity a, int bank, String aadhaar, String amount) {
        ((ListView) dialog(a, "select_bank").getView().findViewById(R.id.pickerList)).performItemClick(null, bank, bank);
        // Opening the device picker is what shows the select_device dialog that is looked up next.
        a.getDeviceSelectionLinearLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView devices = dialog(a, "select_device").getView().findViewById(R.id.deviceRecyclerView);
        // The list is measured and laid out by hand because otherwise its rows are not created,
        // and findViewHolderForAdapterPosition would return null.
        devices.measure(0, 0);
        devices.layout(0, 0, 500, 500);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        // For the balance and statement tests the amount is null, which leaves the field empty.
        a.getAadharTextField().getEditText().setText(aadhaar);
        a.getMobileTextField().getEditText().setText("9812345678");
        a.getAmountTextField().getEditText().setText(amount);
        // The RD service package is registered as installed so the scan screen finds it; scan then
        // checks that the capture intent targets this package.
        PackageInfo rd = new PackageInfo();
        rd.packageName = "com.mantra.rdservice";
        shadowOf(a.getPackageManager()).installPackage(rd);
    }

    private static DialogFragment dialog(ActionActivity a, String tag) {
        // Pending fragment transactions run first, so a dialog that was just shown can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Proceeds, answers the RD service's capture with pid (null = cancelled) and hands the scan screen's result back. */
    private void scan(ActionActivity a, String pid) {
        a.getProceedButton().performClick();
        // Proceed starts the scan screen for a result; that request is kept so its result can be
        // returned later.
        ShadowActivity.IntentForResult toScan = shadowOf(a).getNextStartedActivityForResult();
        ScanFingerPrintActivity s = Robolectric.buildActivity(ScanFingerPrintActivity.class, toScan.intent).setup().get();
        Intent capture = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(ScanFingerPrintActivity.CAPTURE_ACTION, capture.getAction());
        assertEquals("com.mantra.rdservice", capture.getPackage());
        // A null pid plays a cancelled capture with no data; any other pid plays an OK result
        // carrying PID_DATA.
        shadowOf(s).receiveResult(capture, pid == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                pid == null ? null : new Intent().putExtra("PID_DATA", pid));
        // The scan screen handles the capture before it finishes, so the test waits for finishing
        // before reading its result.
        Harness.await(s::isFinishing);
        // Hands the scan screen's result code and intent to the action screen, as happens on a
        // real return.
        shadowOf(a).receiveResult(toScan.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private static String message(ActionActivity a, String tag) {
        return ((TextView) dialog(a, tag).getView().findViewById(R.id.messageText)).getText().toString();
    }

    /** A cash withdrawal ends in the success dialog and credits the retailer's AEPS wallet. */
    @Test
    public void cashWithdrawal() throws Exception {
        User me = portal.users.get(Seed.RETAILER);
        // The portal's record of the retailer is read before and after the withdrawal; for
        // example, 1000 before must be 1500 after a 500 withdrawal.
        double before = me.aeps;
        ActionActivity a = open(R.string.wap);
        fill(a, 0, "999911112222", "500");
        scan(a, PID_OK);
        String msg = message(a, "displayMessageDialog");
        // The text starts with the service name, the amount as a double, and the bank balance the
        // portal reports.
        assertTrue(msg, msg.startsWith("Cash Withdrawal\n\n \u20B9500.0 \n\nBank Balance \u20B9 14500.0"));
        assertEquals(before + 500, me.aeps, 0);
        // The form's Aadhaar field is empty after a successful withdrawal.
        assertEquals("", a.getAadharTextField().getEditText().getText().toString());
        // Earlier started activities are dropped, so the next one read is the print button's.
        shadowOf(a).clearNextStartedActivities();
        dialog(a, "displayMessageDialog").getView().findViewById(R.id.buttonPrint).performClick();
        // The print button starts a view intent; its address is fetched to check that the receipt
        // names the service.
        try (java.io.InputStream in = new java.net.URL(shadowOf(a).getNextStartedActivity().getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("Cash Withdrawal"));
        }
    }

    /** A balance enquiry shows the account's balance. */
    @Test
    public void balanceEnquiry() {
        ActionActivity a = open(R.string.bbl);
        // Bank index 1 with no amount, since a balance enquiry takes none.
        fill(a, 1, "999933334444", null);
        scan(a, PID_OK);
        assertTrue(message(a, "displayMessageDialog").startsWith("Bank Balance\n\n\u20B9 800.0"));
    }

    /** A mini statement opens the statement screen with the account's entries and closing balance. */
    @Test
    public void miniStatement() {
        ActionActivity a = open(R.string.sap);
        fill(a, 1, "999933334444", null);
        scan(a, PID_OK);
        // The statement opens as a separate activity, built from the intent the action screen
        // started.
        DisplayMiniStatementActivity d = Robolectric.buildActivity(DisplayMiniStatementActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("\u20B9800.0", ((TextView) d.findViewById(R.id.closingAmountTextView)).getText().toString());
        RecyclerView rows = d.findViewById(R.id.statementRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows exist only after a layout pass, so the list is measured and laid out before the
        // second row is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 500);
        assertEquals("ATM WDL", ((TextView) rows.getChildAt(1).findViewById(R.id.statementNarration)).getText().toString());
    }

    /** An Aadhaar number that is not 12 digits long is refused with the screen's message. */
    @Test
    public void wrongAadhaarLength() {
        ActionActivity a = open(R.string.wap);
        // Eight digits instead of the twelve the screen requires.
        fill(a, 0, "99991111", "500");
        // Cleared so that the null check below sees only what proceeding starts.
        shadowOf(a).clearNextStartedActivities();
        a.getProceedButton().performClick();
        assertEquals(a.getString(R.string.aic), ShadowToast.getTextOfLatestToast());
        // The entry is refused before the scan screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A capture that the device cancels ends in the module's error message. */
    @Test
    public void captureCancelled() {
        ActionActivity a = open(R.string.wap);
        fill(a, 0, "999911112222", "100");
        // A null pid plays the fingerprint app's cancel.
        scan(a, null);
        assertEquals(a.getString(R.string.aeps_capture_cancelled), message(a, "resultCancelDialog"));
    }
}
