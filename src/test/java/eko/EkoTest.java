/*
 * Robolectric tests walk the Eko money-transfer screens against a seeded portal, and check both
 * what the screens show and what the portal's user records hold afterwards. Screens are chained
 * through next, which takes the intent an activity started, checks its target class and builds
 * that activity from the intent, so each test follows the path a user would take. open repeats the
 * customer look-up and waits until AppData's shared bank and recipient lists are replaced;
 * recipient, rowView, pickBank and transferTo then work on that shared state. click and dialog
 * wait for and read the SweetAlertDialog replies, and confirm presses their confirm button. Tests
 * that change a user's fields put them back in finally.
 */
package eko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.symelin.R;
import com.symelin.activity.KycActivity;
import com.symelin.ekodmr.eko.AddBeneMain;
import com.symelin.ekodmr.eko.CreateCustomerActivity;
import com.symelin.ekodmr.eko.MoneyActivity;
import com.symelin.ekodmr.eko.OTCActivity;
import com.symelin.ekodmr.eko.ResendRf;
import com.symelin.ekodmr.eko.TransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.beneficiary4.AddBeneficiaryFragment;
import app.model.Beneficiary;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.User;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Money transfer through Eko: customer look-up and registration, recipients, account check, transfer, refund. */
public class EkoTest extends SignedInTest {

    /** An unknown customer is sent to registration; the OTP verifies them and opens their recipients. */
    @Test
    public void registerUnknownCustomerWithOtp() {
        // A null intent gives the activity Robolectric's default launch intent.
        MoneyActivity money = start(MoneyActivity.class, null);
        type(money, R.id.customer_no, "9811100001");
        // click returns once the portal answers. Here the unknown number leads to a started
        // CreateCustomerActivity, which next builds from the same intent, so it carries the typed
        // number.
        CreateCustomerActivity create = next(click(money, R.id.validate), CreateCustomerActivity.class);
        assertEquals("9811100001", text(create, R.id.inputCust_No));
        // The values are paired by index with the ids below, so both arrays must keep the same
        // order and length.
        String[] form = {"Kiran Das", "4 Lake Road", "Patna", "Bihar", "Patna", "Kankarbagh", "800020"};
        int[] ids = {R.id.inputName, R.id.inputAddress, R.id.inputCity, R.id.inputState, R.id.inputDistrict, R.id.inputArea, R.id.inputPincode};
        for (int i = 0; i < ids.length; i++) {
            type(create, ids[i], form[i]);
        }
        OTCActivity otc = next(click(create, R.id.btn_reg_cust), OTCActivity.class);
        // The OTP is taken from the portal's record under the reference id that the OTC screen
        // stored in SessionStore, so the code typed is the one issued for this registration.
        type(otc, R.id.input_otc, portal.lastOtp(new SessionStore(otc).getOtpRefId()));
        click(otc, R.id.btn_otc);
        assertEquals("Customer Kiran Das verified", dialog().getContentText());
        // Confirming the verified message is what leads on to AddBeneMain.
        confirm();
        next(otc, AddBeneMain.class);
    }

    /** An agent whose Eko KYC is not approved gets the OTP dialog on entry; the OTP approves it. */
    @Test
    public void agentKycByOtp() {
        User u = portal.users.get(Seed.RETAILER);
        // The approval flag is cleared before sign-in so that entering the money screen asks for
        // the OTP.
        u.set("isekokycapproved=false");
        Harness.signIn(u.id);
        MoneyActivity money = start(MoneyActivity.class, null);
        // The wait needs a dialog that has an input_otp field; other dialogs shown at start do not
        // end it.
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.input_otp)).setText(portal.lastOtp("ekokyc:" + u.id));
        otp.findViewById(R.id.btn_submit).performClick();
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Your Eko KYC is approved", dialog().getContentText());
        // The approval is stored in the user's fields as the string "true".
        assertEquals("true", u.fields.get("isekokycapproved"));
    }

    /** A bank whose rule needs the IFSC shows the IFSC field and stores the typed code; one that doesn't stores the bank's own. */
    @Test
    public void addRecipientsWithAndWithoutIfsc() {
        // open returns only after banks and recipients are loaded, so pickBank can find the bank
        // names.
        AddBeneMain main = open(Seed.EKO_CUSTOMER);
        pickBank(main, "HDFC Bank");
        // For HDFC Bank the IFSC field is visible, meaning its rule requires a typed code.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ifscshow).getVisibility());
        fill(main, "Vijay Shah", "12345678901", "9833300001");
        type(main, R.id.input_ifsc, "HDFC0004567");
        click(main, R.id.btn_addbenef);
        assertEquals("Recipient Vijay Shah added", dialog().getContentText());
        pickBank(main, "State Bank of India");
        assertEquals(View.GONE, main.findViewById(R.id.ifscshow).getVisibility());
        fill(main, "Neha Jain", "22345678901", "9833300002");
        click(main, R.id.btn_addbenef);
        assertEquals("Recipient Neha Jain added", dialog().getContentText());
        // Opening again reloads AppData.beneficiaryList from the portal, so the checks below read
        // the stored recipients, not the form.
        open(Seed.EKO_CUSTOMER);
        assertEquals("HDFC0004567", recipient("12345678901").getIfsc());
        // For the bank that needs no IFSC, the stored code is the bank's own, SBIN0000011 in the
        // seed.
        assertEquals("SBIN0000011", recipient("22345678901").getIfsc());
    }

    /** The account check costs the fee and fills in the account holder's name. */
    @Test
    public void checkAccountFillsHolderName() {
        AddBeneMain main = open(Seed.EKO_CUSTOMER);
        // The account check fee is taken from the retailer's main wallet, not from the DMR wallet.
        double before = portal.users.get(Seed.RETAILER).main;
        pickBank(main, "State Bank of India");
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_validate).getVisibility());
        fill(main, "someone", "30001234567", "9833300003");
        click(main, R.id.btn_validate);
        // The validate click asks for confirmation first; the fee is charged only after confirm.
        confirm();
        Harness.await(() -> dialog().getTitleText().equals("Account verified"));
        assertEquals("Ramesh Gupta", text(main, R.id.input_name));
        // A fee of 3 is expected: if main was 1000 before, it must be 997 after, within 0.001.
        assertEquals(before - 3, portal.users.get(Seed.RETAILER).main, 0.001);
    }

    /** An IMPS transfer debits the DMR wallet, the app's balance follows and the transfer is listed. */
    @Test
    public void sendMoneyByImps() {
        AddBeneMain main = open(Seed.EKO_CUSTOMER);
        // Both the portal's DMR balance and the limit shown on screen are captured first, because
        // each must fall by exactly the amount sent.
        double before = portal.users.get(Seed.RETAILER).dmr, limitBefore = limit(main);
        TransferActivity transfer = transferTo(main, "30001234567");
        type(transfer, R.id.input_amt, "100");
        click(transfer, R.id.btn_transfer);
        confirm();
        Harness.await(() -> dialog().getTitleText().equals("Summary"));
        assertTrue(dialog().getContentText().startsWith("Rs 100 sent to Ramesh Gupta by IMPS"));
        assertEquals(before - 100, portal.users.get(Seed.RETAILER).dmr, 0.001);
        // The app keeps its own copy of the DMR balance in SessionStore as a string; the wait
        // parses it until it equals the new value.
        Harness.await(() -> Double.parseDouble(new SessionStore(transfer).getDmrUserBalance()) == before - 100);
        // limit reads the ekolimit label on the workspace screen, which must also drop by 100.
        Harness.await(() -> limit(main) == limitBefore - 100);
        // A fresh workspace loads the history. The newest transfer is the last row, with the
        // amount and status separated by two spaces.
        AddBeneMain shown = open(Seed.EKO_CUSTOMER);
        Harness.await(() -> lastRow(history(shown)).contains("100.0  SUCCESS"));
    }

    /** Deleting a recipient removes them from the customer. */
    @Test
    public void deleteRecipient() {
        AddBeneMain main = open(Seed.EKO_CUSTOMER);
        // rowView takes a position in AppData.beneficiaryList, and indexOf maps the account
        // number's recipient to that position.
        int at = AppData.beneficiaryList.indexOf(recipient("77700011122"));
        rowView(main, at).findViewById(R.id.del).performClick();
        confirm();
        Harness.await(() -> dialog().getContentText().equals("Recipient deleted"));
        open(Seed.EKO_CUSTOMER);
        // After the reload the account is gone, so recipient finds no match and returns null.
        assertEquals(null, recipient("77700011122"));
    }

    /** A transfer the bank refuses fails; the customer's OTP refunds it to the DMR wallet. */
    @Test
    public void refundFailedTransferWithOtp() {
        AddBeneMain main = open(Seed.EKO_CUSTOMER);
        double before = portal.users.get(Seed.RETAILER).dmr;
        // Seed.EKO_REJECTED names a recipient account that the seeded portal refuses, so the
        // transfer ends FAILED.
        TransferActivity transfer = transferTo(main, Seed.EKO_REJECTED);
        type(transfer, R.id.input_amt, "100");
        click(transfer, R.id.btn_transfer);
        confirm();
        Harness.await(() -> dialog().getTitleText().equals("FAILED"));
        AddBeneMain shown = open(Seed.EKO_CUSTOMER);
        Harness.await(() -> lastRow(history(shown)).contains("100.0  FAILED"));
        ListView list = history(shown);
        // The refund control is on the last row, which is the failed transfer; getView builds that
        // row directly, without a layout.
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.txn_refund).performClick();
        ResendRf refund = next(shown, ResendRf.class);
        // Refund OTPs are looked up under "refund:" followed by the reference id that the ResendRf
        // screen holds.
        type(refund, R.id.input_otc, portal.lastOtp("refund:" + refund.referenceId));
        click(refund, R.id.btn_otc);
        assertEquals("Refund of Rs 100 credited to your DMR wallet", dialog().getContentText());
        // The DMR balance is back at its value from before the transfer, so the 100 taken was
        // credited back in full.
        assertEquals(before, portal.users.get(Seed.RETAILER).dmr, 0.001);
    }

    /** The look-up refuses an empty number with the screen's message. */
    @Test
    public void emptyCustomerNumberRefused() {
        MoneyActivity money = start(MoneyActivity.class, null);
        // No number has been typed, so the error appears on the TextInputLayout instead of in a
        // reply dialog.
        money.findViewById(R.id.validate).performClick();
        assertEquals(money.getString(R.string.err_msg_cust_number), ((TextInputLayout) money.findViewById(R.id.input_layout_customernumber)).getError());
    }

    /** A wrong KYC OTP brings the OTP dialog back with the portal's message; the right one then approves. */
    @Test
    public void wrongOtpRefused() {
        User u = portal.users.get(Seed.RETAILER);
        u.set("isekokycapproved=false");
        try {
            Harness.signIn(u.id);
            MoneyActivity money = start(MoneyActivity.class, null);
            Harness.await(() -> ShadowDialog.getLatestDialog() != null);
            // Counting the shown dialogs before the wrong OTP lets the wait require a dialog shown
            // after it that has a summary view.
            int shown = ShadowDialog.getShownDialogs().size();
            // submitOtp sends the code directly, without going through the dialog's fields.
            money.submitOtp("000000");
            Harness.await(() -> ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog().findViewById(R.id.summary) != null);
            assertEquals("Invalid OTP, enter the OTP sent to your registered mobile again",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.summary)).getText().toString());
            money.submitOtp(portal.lastOtp("ekokyc:" + u.id));
            Harness.await(() -> dialog() != null);
            assertEquals("Your Eko KYC is approved", dialog().getContentText());
        } finally {
            // The flag is put back even when an assertion fails, so later tests see an approved
            // agent.
            u.set("isekokycapproved=true");
        }
    }

    /** An amount above the customer's limit is refused by the transfer screen before anything is sent. */
    @Test
    public void amountAboveLimitRefused() {
        TransferActivity transfer = transferTo(open(Seed.EKO_CUSTOMER), "30001234567");
        // 30000 is above the customer's limit, and the error appears as soon as the amount is
        // typed, with no click.
        type(transfer, R.id.input_amt, "30000");
        assertEquals(transfer.getString(R.string.err_amt_valid), ((TextInputLayout) transfer.findViewById(R.id.input_layout_amount)).getError());
    }

    /** KYC documents still missing after the OTP: the screen says so and opens the KYC screen, which sends them. */
    @Test
    public void kycDocumentsNeededOpensKycScreen() throws Exception {
        User u = portal.users.get(Seed.RETAILER);
        // Two fields are set in one call, separated by "; ".
        u.set("isekokycapproved=false; kycstatus=PENDING");
        try {
            Harness.signIn(u.id);
            MoneyActivity money = start(MoneyActivity.class, null);
            Harness.await(() -> ShadowDialog.getLatestDialog() != null);
            money.submitOtp(portal.lastOtp("ekokyc:" + u.id));
            // With kycstatus PENDING, the accepted OTP leads to the KYC screen instead of the
            // approval message.
            KycActivity kyc = next(money, KycActivity.class);
            assertTrue(text(kyc, R.id.kyc_details).startsWith("KYC status : PENDING"));
            // the KYC screen refuses an empty number, then sends both numbers with a copy of each
            kyc.findViewById(R.id.btn_submit).performClick();
            assertEquals(kyc.getString(R.string.err_msg_kyc), dialog().getContentText());
            ((EditText) kyc.findViewById(R.id.input_aadhaar)).setText("123412341234");
            ((EditText) kyc.findViewById(R.id.input_pancard)).setText("ABCDE1234F");
            // One small file is returned as the picked image for both the Aadhaar copy and the PAN
            // copy.
            java.io.File copy = java.io.File.createTempFile("aadhaar", ".jpg");
            java.nio.file.Files.writeString(copy.toPath(), "copy");
            for (int id : new int[]{R.id.aadhaar_copy, R.id.pan_copy}) {
                kyc.findViewById(id).performClick();
                // Each copy button starts an activity for a result; the test answers that started
                // intent with RESULT_OK and the file's URI, as a picker would.
                shadowOf(kyc).receiveResult(shadowOf(kyc).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(copy)));
            }
            kyc.findViewById(R.id.btn_submit).performClick();
            Harness.await(() -> "KYC documents sent for approval".equals(dialog().getContentText()));
            // The portal's pancopy field must equal this fixed string for the file written above,
            // and aadhaarnumber must hold the typed number as it is.
            assertEquals("Y29weQ==", u.fields.get("pancopy"));
            assertEquals("123412341234", u.fields.get("aadhaarnumber"));
        } finally {
            // Restores approval and KYC status, and empties the remark and the numbers this test
            // filled in.
            u.set("isekokycapproved=true; kycstatus=APPROVED; kycremark=; aadhaarnumber=; pancard=");
        }
    }

    // helpers

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup runs create, start and resume on the activity built with the given intent.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity that from started next (waiting for the portal's reply), started itself. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then removes
        // it, so a later call to next on the same activity sees the following intent.
        Harness.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the started screen is not of the expected class, before any activity is built
        // from the intent.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return start(c, intent);
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and waits for the portal's reply dialog (or started screen). */
    static Activity click(Activity a, int id) {
        // The current latest dialog is remembered so that a reply already on screen before the
        // click does not end the wait.
        Dialog last = ShadowDialog.getLatestDialog();
        a.findViewById(id).performClick();
        // Either outcome ends the wait: a new SweetAlertDialog, or a started activity that stays
        // queued for next to take.
        Harness.await(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                || shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }

    /** The last SweetAlertDialog shown, or null. */
    static SweetAlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so a later dialog of another kind, such as a form, does not
        // hide the last reply.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog) {
                return (SweetAlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Confirms the open dialog (the caller waits for what that sends). */
    static void confirm() {
        // Acts on the latest dialog whatever its type, which must contain the SweetAlert confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Looks the customer up as the entry screen does and opens their workspace once banks and recipients are in. */
    AddBeneMain open(String customer) {
        MoneyActivity money = start(MoneyActivity.class, null);
        type(money, R.id.customer_no, customer);
        // A fresh list is placed in AppData and kept as old, and banks is set to null. The wait
        // below ends only when the look-up sets banks and puts another list object in place, even
        // an empty one.
        List<Beneficiary> old = AppData.beneficiaryList = new ArrayList<>();
        AppData.banks = null;
        money.findViewById(R.id.validate).performClick();
        AddBeneMain main = next(money, AddBeneMain.class);
        Harness.await(() -> AppData.banks != null && AppData.beneficiaryList != old);
        return main;
    }

    static Beneficiary recipient(String acno) {
        for (Beneficiary b : AppData.beneficiaryList) {
            // The first recipient with an equal account number wins; the result is null when none
            // matches.
            if (b.getAccountNumber().equals(acno)) {
                return b;
            }
        }
        return null;
    }

    static void pickBank(AddBeneMain main, String bank) {
        // The bank picker is on the first tab, so tab 0 is selected before the click.
        main.viewPager.setCurrentItem(0);
        main.findViewById(R.id.mdi_bank).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView banks = picker.findViewById(R.id.banklist);
        for (int i = 0; i < banks.getCount(); i++) {
            // Clicks every row whose item equals the name; a name that is not in the list leaves
            // no bank picked before OK.
            if (banks.getItemAtPosition(i).equals(bank)) {
                banks.performItemClick(null, i, i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the picker closes, each AddBeneficiaryFragment's progress dialog must hide before
        // the caller reads the visibility of the IFSC field or the validate button.
        Harness.await(() -> !picker.isShowing());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddBeneficiaryFragment) {
                Harness.await(() -> !((AddBeneficiaryFragment) f).progressDialog.isShowing());
            }
        }
    }

    static void fill(Activity a, String name, String acno, String mobile) {
        type(a, R.id.input_name, name);
        type(a, R.id.input_number, acno);
        type(a, R.id.input_mobile, mobile);
    }

    static View rowView(AddBeneMain main, int at) {
        // Tab 1 holds the recipients. at comes from indexOf and is -1 for an account that is not
        // in the list.
        main.viewPager.setCurrentItem(1);
        StickyListHeadersListView list = main.findViewById(R.id.activity_stickylistheaders_listview);
        // getView builds the row outside any layout, so its buttons can be clicked directly.
        return list.getAdapter().getView(at, null, list);
    }

    /** Opens the transfer screen from the recipient's row, with the location permission and a GPS fix. */
    static TransferActivity transferTo(AddBeneMain main, String acno) {
        Application app = RuntimeEnvironment.getApplication();
        // Fine and coarse location are both granted here. simulateLocation hands the fix to the
        // LocationManager before the transfer screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.6);
        fix.setLongitude(85.1);
        fix.setAccuracy(12);
        shadowOf(lm).simulateLocation(fix);
        rowView(main, AppData.beneficiaryList.indexOf(recipient(acno))).findViewById(R.id.trans).performClick();
        TransferActivity transfer = next(main, TransferActivity.class);
        // Checked at this point so that a hidden transfer button fails the test here, not later at
        // the click.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.btn_transfer).getVisibility());
        return transfer;
    }

    /** The transactions tab once the customer's transfers are in. */
    static ListView history(AddBeneMain main) {
        // Tab 2 holds the transactions. The wait needs at least one row so that lastRow has
        // something to read.
        main.viewPager.setCurrentItem(2);
        ListView list = main.findViewById(R.id.txnlist);
        Harness.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    static double limit(AddBeneMain main) {
        // Strips every character except digits and dots, so a label such as "Limit: Rs 25,000.00"
        // gives 25000.0.
        return Double.parseDouble(text(main, R.id.ekolimit).replaceAll("[^0-9.]", ""));
    }

    static String lastRow(ListView list) {
        // The row is built by getView at the last position and only its txn_detail text is
        // returned.
        return ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.txn_detail)).getText().toString();
    }
}
