/*
 * Drives the IPay screens end to end under Robolectric. Each test primes the session, types into
 * fields, clicks, starts the activity the click launched and waits on the main looper for the
 * portal's reply. It then asserts on the screen and on the portal's records, read through IpayApi.
 * The helpers at the bottom carry this flow: start primes SessionStore and builds the activity,
 * click follows the started intent, awaitDialog waits for a non-progress SweetAlertDialog and row
 * finds a list row by its title. Codes the screens send are read back with portal.lastOtp under a
 * prefix plus a key, such as REM plus the mobile.
 */
package ipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config.AppConfig;
import app.session.SessionStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.symelin.R;
import com.symelin.ipaydmr.activity.IPayCreateSenderActivity;
import com.symelin.ipaydmr.activity.IPayOTPActivity;
import com.symelin.ipaydmr.activity.IPayTabsActivity;
import com.symelin.ipaydmr.activity.MoneyIPayActivity;
import com.symelin.ipaykyc.KYCIPayActivity;

import harness.Harness;
import harness.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portal.IpayApi;
import portal.Seed;
import portal.User;

/** IPay money transfer and the agent's IPay KYC, through the screens against the portal stand-in. */
public class IPayTest extends SignedInTest {
    /**
     * Mobiles of remitters the portal is expected to know. A transfer of 600 for NEHA is refused
     * against a remaining limit of 500.0.
     */
    static final String AMIT = "9811111111", NEHA = "9822222222";

    /** An unknown mobile is registered, activated with the code sent to it and verified; its workspace opens. */
    @Test
    public void registerActivateAndVerifyRemitter() {
        Activity money = start(MoneyIPayActivity.class, null, null);
        // The coin animation must already be running once setup finishes, before any input.
        assertTrue(((android.graphics.drawable.AnimationDrawable) money.findViewById(R.id.coin12).getBackground()).isRunning());
        // A mobile the portal does not yet know, so validate leads to the sender registration
        // screen.
        type(money, R.id.customer_no, "9833333333");
        Activity sender = click(money, R.id.validate, IPayCreateSenderActivity.class);
        type(sender, R.id.input_first, "Kiran");
        type(sender, R.id.input_last, "Rao");
        type(sender, R.id.input_pincode, "560001");
        Activity code = click(sender, R.id.btn_register, null);
        // The activation code is stored under REM plus the mobile, the key the portal used when it
        // sent the code.
        type(code, R.id.input_otp, portal.lastOtp("REM9833333333"));
        Activity verify = click(code, R.id.btn_otc, null);
        type(verify, R.id.input_aadhaar, "123412341234");
        verify.findViewById(R.id.btn_send).performClick();
        // btn_send keeps this screen open. The dialog confirms a code was sent before it is read
        // under KYC plus the mobile.
        assertEquals(verify.getString(R.string.otp_send), awaitDialog().getContentText());
        type(verify, R.id.input_otp, portal.lastOtp("KYC9833333333"));
        // Verification ends on the tabs workspace, whose rows load asynchronously and must be
        // awaited.
        Activity tabs = click(verify, R.id.btn_otc, IPayTabsActivity.class);
        awaitRows(tabs);
        assertTrue(api().remitter("9833333333").verified);
        // The session stores first and last name joined by a single space.
        assertEquals("Kiran Rao", new SessionStore(tabs).getIpayName());
    }

    /** A beneficiary found by its account number is added and confirmed with the OTP sent to the remitter. */
    @Test
    public void addBeneficiaryAndConfirmWithOtp() {
        Activity tabs = tabs(AMIT);
        // Searching by account fills the IFSC from the first bank the picker offers.
        pickBank(tabs, "777700002222");
        assertEquals("PUNB0000103", text(tabs, R.id.input_ifsc));
        type(tabs, R.id.input_name, "Rahul Das");
        Activity otp = click(tabs, R.id.btn_add, IPayOTPActivity.class);
        // The OTP screen receives the new beneficiary's id, and the code is keyed as BEN plus that
        // id.
        String id = otp.getIntent().getStringExtra("beneficiary_id");
        type(otp, R.id.input_otp, portal.lastOtp("BEN" + id));
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals("Beneficiary Rahul Das confirmed", awaitDialog().getContentText());
    }

    /** A bank without a branch IFSC gets it from the portal; the account check names the holder for a fee. */
    @Test
    public void checkAccount() {
        Activity tabs = tabs(AMIT);
        // Read before the check so the fee can be measured as a difference.
        double dmr = agent().dmr;
        pickBank(tabs, "50100011122233");
        // For this account the branch IFSC comes from a separate portal reply, so the test waits
        // for it instead of asserting at once.
        Harness.await(() -> text(tabs, R.id.input_ifsc).equals("HDFC0000102"));
        tabs.findViewById(R.id.btn_validate).performClick();
        // The account check first asks for confirmation of the fee before it calls the portal.
        confirm(awaitDialog());
        Harness.await(() -> text(tabs, R.id.input_name).equals("Neha Gupta"));
        // The check costs 5 from the DMR wallet; for example, 1000 becomes 995.
        assertEquals(dmr - 5, agent().dmr, 0.001);
    }

    /** A transfer debits the DMR wallet and the remitter's limit, which the screen shows, and appears in the history. */
    @Test
    public void sendMoney() {
        // btn_action on an ordinary beneficiary row opens the transfer screen for that
        // beneficiary.
        Activity transfer = click(row(tabs(AMIT), "Amit Verma"), R.id.btn_action, null);
        double dmr = agent().dmr;
        type(transfer, R.id.input_amt, "1000");
        transfer.findViewById(R.id.btn_transfer).performClick();
        // The first dialog asks for confirmation. The second, awaited after it, carries the
        // outcome in its title.
        confirm(awaitDialog());
        assertEquals("SUCCESS", awaitDialog().getTitleText());
        IpayApi.Remitter amit = api().remitter(AMIT);
        // The shown limit is 200000 minus amit.spent. amit.spent is read from the portal after the
        // transfer, so spending by earlier tests in this JVM is counted too.
        Harness.await(() -> text(transfer, R.id.limit).equals("Available Monthly Limit ₹ " + (200000 - amit.spent)));
        assertEquals(dmr - 1000, agent().dmr, 0.001);
        // Going back starts the tabs workspace again. That intent is captured and started so the
        // history includes the new transfer.
        transfer.onBackPressed();
        Activity tabs = start(IPayTabsActivity.class, shadowOf(transfer).getNextStartedActivity(), null);
        awaitRows(tabs);
        // A history row's title is the beneficiary name, two spaces, then the rupee amount with
        // one decimal.
        assertTrue(row(tabs, "Amit Verma  ₹ 1000.0").isShown());
    }

    /** Removing a beneficiary sends an OTP; with it the portal drops the beneficiary. */
    @Test
    public void removeBeneficiaryWithOtp() {
        View row = row(tabs(AMIT), "Neha Gupta");
        // btn_remove asks the portal for a code and passes its reference as otpReference. The code
        // is keyed as DEL plus that reference.
        Activity otp = click(row, R.id.btn_remove, IPayOTPActivity.class);
        type(otp, R.id.input_otp, portal.lastOtp("DEL" + otp.getIntent().getStringExtra("otpReference")));
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals("Beneficiary Neha Gupta removed", awaitDialog().getContentText());
        assertTrue(api().remitter(AMIT).benes.stream().noneMatch(b -> b.name.equals("Neha Gupta")));
    }

    /** A transfer the bank refused is refunded to the wallet with the remitter's OTP. */
    @Test
    public void refundFailedTransfer() {
        IpayApi.Remitter amit = api().remitter(AMIT);
        // A transfer to this beneficiary is refused, which is what makes it refundable.
        String closed = amit.benes.stream().filter(b -> b.name.equals("Closed Account")).findFirst().get().id;
        // The failed transfer is made through IpayApi rather than the screens, so only the refund
        // flow is driven. dmr is read after it so the refund is measured on its own.
        api().transfer(agent(), amit, closed, 300, "IMPS");
        double dmr = agent().dmr;
        View failed = row(tabs(AMIT), "Closed Account  ₹ 300.0");
        // For a failed transfer, the row's action button reads Refund instead of leading to a new
        // transfer.
        assertEquals("Refund", ((TextView) failed.findViewById(R.id.btn_action)).getText().toString());
        Activity otp = click(failed, R.id.btn_action, IPayOTPActivity.class);
        type(otp, R.id.input_otp, portal.lastOtp("REF" + otp.getIntent().getStringExtra("otpReference")));
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals("Refund of ₹ 300.0 credited to your wallet", awaitDialog().getContentText());
        // The refund credits exactly the failed amount; for example, a wallet at 1000 after the
        // failure ends at 1300.
        assertEquals(dmr + 300, agent().dmr, 0.001);
    }

    /** The agent's KYC, mandatory and not approved, is approved with the OTP and the session then says so. */
    @Test
    public void agentKyc() {
        // These flags sit on the retailer's record. A fresh sign-in follows so the stored login
        // response carries them.
        agent().set("ipaydmrkycmandatory=true; isipaykycapproved=false");
        Harness.signIn(Seed.RETAILER);
        Activity kyc = start(KYCIPayActivity.class, null, null);
        type(kyc, R.id.input_aadhaar, "123412341234");
        type(kyc, R.id.input_pan, "ABCDE1234F");
        kyc.findViewById(R.id.btn_send).performClick();
        assertEquals("OTP sent to " + Seed.RETAILER, awaitDialog().getContentText());
        // The approval code is keyed as IPAYKYC plus the retailer's id.
        type(kyc, R.id.input_otp, portal.lastOtp("IPAYKYC" + Seed.RETAILER));
        kyc.findViewById(R.id.btn_otc).performClick();
        assertEquals("KYC approved", awaitDialog().getContentText());
        // The stored login response only turns approved after a later reply, so the test waits for
        // it.
        Harness.await(() -> new SessionStore(kyc).getLoginResponse().isIsipaykycapproved());
        // Resets the mandatory flag on the shared record for the other tests that use this portal.
        agent().set("ipaydmrkycmandatory=false");
    }

    /** An amount above the remitter's remaining monthly limit is refused with the screen's message; nothing is sent. */
    @Test
    public void amountAboveRemainingLimitRefused() {
        Activity transfer = click(row(tabs(NEHA), "Amit Verma"), R.id.btn_action, null);
        type(transfer, R.id.input_amt, "600");
        transfer.findViewById(R.id.btn_transfer).performClick();
        // The limit check happens on the screen: the error text appears and no SweetAlertDialog is
        // the latest dialog.
        assertEquals("Available Monthly Limit ₹ 500.0", text(transfer, R.id.errorinputAmt));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    /** A wrong beneficiary OTP is refused with the portal's message. */
    @Test
    public void wrongOtpRefused() {
        IpayApi.Remitter neha = api().remitter(NEHA);
        // The remitter id goes into the session, and the intent names only the beneficiary.
        new SessionStore(RuntimeEnvironment.getApplication()).setIpayId(neha.id);
        Intent intent = new Intent().putExtra("beneficiary_id", neha.benes.get(0).id).putExtra("false", "ADD_BEN");
        Activity otp = start(IPayOTPActivity.class, intent, null);
        // A fixed code that the portal refuses for this beneficiary, as the Invalid OTP message
        // shows.
        type(otp, R.id.input_otp, "12345");
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals("Invalid OTP", awaitDialog().getContentText());
    }

    /** Each screen's own message for an empty field. */
    @Test
    public void emptyFieldsShowTheScreensMessages() {
        // Each screen is started fresh and its action is clicked with nothing typed. Depending on
        // the screen, the message appears on a TextInputLayout, as an EditText error or in a
        // separate error view, and it comes from that screen's own resources.
        Activity money = start(MoneyIPayActivity.class, null, null);
        money.findViewById(R.id.validate).performClick();
        assertEquals(money.getString(R.string.err_msg_cust_number),
                ((com.google.android.material.textfield.TextInputLayout) money.findViewById(R.id.input_layout_customernumber)).getError().toString());
        Activity sender = start(IPayCreateSenderActivity.class, null, null);
        sender.findViewById(R.id.btn_register).performClick();
        assertEquals(sender.getString(R.string.err_msg_cust_first), ((EditText) sender.findViewById(R.id.input_first)).getError().toString());
        Activity otp = start(IPayOTPActivity.class, new Intent().putExtra("beneficiary_id", "B1").putExtra("false", "DEL"), null);
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals(otp.getString(R.string.err_msg_rbl_otp), text(otp, R.id.errorinputOTP));
        Activity tabs = tabs(AMIT);
        tabs.findViewById(R.id.search).performClick();
        assertEquals(tabs.getString(R.string.err_msg_rbl_acount_number), text(tabs, R.id.errorinputNumber));
        Activity kyc = start(KYCIPayActivity.class, null, null);
        kyc.findViewById(R.id.btn_send).performClick();
        assertEquals(kyc.getString(R.string.err_msg_aadhaar), ((EditText) kyc.findViewById(R.id.input_aadhaar)).getError().toString());
    }

    // --- helpers

    IpayApi api() {
        return IpayApi.of(portal);
    }

    /**
     * The seeded retailer; its dmr field is the wallet that transfers and fees debit and refunds
     * credit.
     */
    User agent() {
        return portal.users.get(Seed.RETAILER);
    }

    /** Starts the screen (the IPay provider and customer in the session), from intent if given. */
    <T extends Activity> T start(Class<T> screen, Intent intent, String customer) {
        // Every screen sees the IPay label as the DMR type. The customer is written only when one
        // is given, so a null customer leaves the stored one unchanged.
        SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());
        session.setDmrType(AppConfig.ipayLabel);
        if (customer != null) {
            session.setIpayCustomer(customer);
        }
        // setup() takes the activity through create, start and resume. An empty Intent is used
        // when none is given.
        return Robolectric.buildActivity(screen, intent == null ? new Intent() : intent).setup().get();
    }

    /** The workspace of the remitter, once loaded. */
    Activity tabs(String customer) {
        Activity tabs = start(IPayTabsActivity.class, null, customer);
        awaitRows(tabs);
        return tabs;
    }

    void awaitRows(Activity tabs) {
        // The rows view exists only once the remitter's data has loaded; one more idle then lets
        // the lists fill.
        Harness.await(() -> tabs.findViewById(R.id.rows) != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row whose title is title. */
    View row(View root, String title) {
        // Depth-first search. A view with id title and exactly this text yields its parent, which
        // is the whole row.
        if (root.getId() == R.id.title && ((TextView) root).getText().toString().equals(title)) {
            return (View) root.getParent();
        }
        // Views that are not groups have no children, so the loop ends at once for them. The first
        // match in child order wins, and null means no match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View row = row(((ViewGroup) root).getChildAt(i), title);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    View row(Activity tabs, String title) {
        // Searches only inside the view pager, so matching titles elsewhere on the screen are
        // ignored.
        return row(tabs.findViewById(R.id.viewpager), title);
    }

    /** Searches the account and picks the first bank the picker offers. */
    void pickBank(Activity tabs, String account) {
        type(tabs, R.id.input_number, account);
        tabs.findViewById(R.id.search).performClick();
        // The bank picker is an AlertDialog, and its item 0 is clicked as if tapped.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        banks.performItemClick(null, 0, 0);
    }

    void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the screen it opens (of type screen, when given) once started. */
    Activity click(Activity a, int id, Class<? extends Activity> screen) {
        return click(a.findViewById(id), id, screen);
    }

    Activity click(View parent, int id, Class<? extends Activity> screen) {
        // id may be the view's own id, as when the Activity overload passes the view it already
        // found.
        View view = parent.getId() == id ? parent : parent.findViewById(id);
        // The activity that owns the view is where Robolectric records the intent the click
        // starts.
        Activity a = (Activity) view.getContext();
        view.performClick();
        // The click may wait on a portal reply before starting anything, so the intent is awaited
        // before it is taken.
        Harness.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        if (screen != null) {
            assertEquals(screen.getName(), next.getComponent().getClassName());
        }
        try {
            // The next screen is built from the class the intent names, with that intent and with
            // no change to the customer.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next, null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    SweetAlertDialog awaitDialog() {
        // Progress dialogs are SweetAlertDialogs too, so they are skipped until the latest shown
        // dialog is a question or a result.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    void confirm(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}
