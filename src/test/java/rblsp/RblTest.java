/*
 * Runs the RBL screens under Robolectric after opening a remitter session directly through
 * RblApi.login. @Before stores the session id, remitter code, name, limit and gender where the
 * screens read them. It also empties the static RblLimitConfig.beneficiaryList, which the tabs
 * screen fills and tabs() waits on. Tests act through the Screens helpers and check the portal's
 * remitter record through rbl. Codes are read back with portal.lastOtp under prefixes such as RBL
 * plus a reference.
 */
package rblsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static rblsp.Screens.confirm;
import static rblsp.Screens.next;
import static rblsp.Screens.page;
import static rblsp.Screens.row;
import static rblsp.Screens.sweet;
import static rblsp.Screens.text;
import static rblsp.Screens.type;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.rbldmr.activity.RBLOTPActivity;
import com.symelin.rbldmr.activity.RBLRefundActivity;
import com.symelin.rbldmr.activity.RBLTabsActivity;
import com.symelin.rbldmr.activity.RBLTransferActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import app.config.AppConfig;
import app.session.SessionStore;
import app.rbl.beneficiary2.RblCreateBeneFragment;
import harness.Harness;
import harness.SignedInTest;
import portal.RblApi;
import portal.Seed;
import rbldata.RblLimitConfig;
import rblfragment.RblBeneListFragment;
import rblfragment.RblTransactionListFragment;

/** RBL money transfer screens, started with the remitter session the portal's Login hands out. */
public class RblTest extends SignedInTest {
    /**
     * Remitter mobile the portal knows, with beneficiaries under the names the tests look up.
     */
    static final String REMITTER = "9811100001";
    SessionStore store;
    RblApi rbl;
    /**
     * Key into rbl.sessions, kept so a test can expire this session.
     */
    String sessionId;

    @Before
    public void openRemitter() throws Exception {
        store = new SessionStore(RuntimeEnvironment.getApplication());
        rbl = RblApi.of(portal);
        // The apiToken is the one the preceding sign-in stored in SessionStore.
        JSONObject o = rbl.login(Map.of("apiToken", store.getApiToken(), "Mobile", REMITTER));
        sessionId = o.getString("SessionID");
        store.setRblSession(sessionId);
        // The remitter code goes into the default shared preferences under RBLCUSTOMER, not
        // through SessionStore.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("RBLCUSTOMER", o.getString("RemitterCode")).apply();
        store.setSenderDetails(o.getString("name"), o.getString("limit"));
        store.setGender(o.getString("gender"));
        // This list is static and outlives each test. Resetting it lets tabs() tell when the
        // current screen has loaded its own list.
        RblLimitConfig.beneficiaryList = new ArrayList<>();
    }

    RBLTabsActivity tabs() {
        RBLTabsActivity a = Robolectric.buildActivity(RBLTabsActivity.class).setup().get();
        // Waits for at least one beneficiary; a remitter with none would time out after 10 s.
        Harness.await(() -> RblLimitConfig.beneficiaryList.size() > 0);
        return a;
    }

    RblApi.Bene bene(String name) {
        // Returns the portal's own object, so later status changes made through the screens can be
        // seen on it.
        for (RblApi.Bene b : rbl.remitters.get(REMITTER).benes) {
            if (b.name.equals(name)) {
                return b;
            }
        }
        // null when no beneficiary has that name.
        return null;
    }

    @Test
    public void listsBeneficiaries() {
        RBLTabsActivity a = tabs();
        assertEquals("Meena Devi", a.senderNameText.getText().toString());
        // Tab 0 is the beneficiary list, and the row is matched by its nickname text.
        View row = row((RecyclerView) page(a, a.viewPager, 0, RblBeneListFragment.class), R.id.nickname, "Asha Verma");
        assertEquals("50100012345678", text(row, R.id.accountnumber));
        assertEquals(View.VISIBLE, row.findViewById(R.id.trans).getVisibility());
    }

    @Test
    public void checksAccountAndRegistersBeneficiaryWithOtp() {
        RBLTabsActivity a = tabs();
        // Tab 2 holds the create-beneficiary form.
        View form = page(a, a.viewPager, 2, RblCreateBeneFragment.class);
        type(form, R.id.input_name, "Rajesh");
        type(form, R.id.input_mobile, "9833300003");
        type(form, R.id.input_number, "30012345678");
        type(form, R.id.input_ifsc, "SBIN0000001");
        form.findViewById(R.id.btn_validate).performClick();
        // The first dialog mentions a deduction and must be confirmed before the account check
        // runs. The verified holder name then replaces the typed name.
        confirm(sweet("deduct"));
        sweet("Account verified: RAJESH KUMAR");
        assertEquals("RAJESH KUMAR", text(form, R.id.input_name));
        form.findViewById(R.id.btn_add).performClick();
        // Adding opens the OTP screen, and the portal already holds the beneficiary as PENDING
        // with a ref. The code is keyed as RBL plus b.ref.
        RBLOTPActivity otp = next(a, RBLOTPActivity.class);
        RblApi.Bene b = bene("RAJESH KUMAR");
        assertEquals("PENDING", b.status);
        type(otp.getWindow().getDecorView(), R.id.input_otp, portal.lastOtp("RBL" + b.ref));
        otp.findViewById(R.id.btn_otc).performClick();
        sweet("registered");
        // The same object now reads ACTIVE, so the code completed the registration.
        assertEquals("ACTIVE", b.status);
    }

    @Test
    public void sendsMoneyWithinTheLimit() {
        RblApi.Bene b = bene("Asha Verma");
        RblApi.Remitter r = rbl.remitters.get(REMITTER);
        double dmr = portal.users.get(Seed.RETAILER).dmr;
        // Remaining limit truncated to an int. For example, limit 25000 with 5000 used gives
        // 20000, which should read 19800 after this transfer.
        int left = (int) (r.limit - r.used);
        // The transfer screen takes the beneficiary's code, ack, name, account, bank and IFSC from
        // these extras.
        Intent intent = new Intent().putExtra(AppConfig.keyBenCode, b.code).putExtra(AppConfig.keyOrgAckNo, b.ack)
                .putExtra(AppConfig.keyAccountName, b.name).putExtra(AppConfig.keyAccountNo, b.account)
                .putExtra(AppConfig.keyBank, "HDFC Bank").putExtra(AppConfig.keyIfsc, b.ifsc);
        // Cleared so the wait below sees the limit this screen loads, not one left by an earlier
        // test.
        RblLimitConfig.limitBean = null;
        RBLTransferActivity a = Robolectric.buildActivity(RBLTransferActivity.class, intent).setup().get();
        Harness.await(() -> RblLimitConfig.limitBean != null);
        a.amountInput.setText("200");
        a.findViewById(R.id.btn_transfer).performClick();
        confirm(sweet("Amount"));
        sweet("sent to Asha Verma");
        // The limit view ends with a space and the new remainder with one decimal, for example
        // 19800.0.
        Harness.await(() -> a.limitView.getText().toString().endsWith(" " + (left - 200) + ".0"));
        assertEquals(dmr - 200, portal.users.get(Seed.RETAILER).dmr, 0.001);
    }

    @Test
    public void deactivatesBeneficiaryWithOtp() {
        // Added directly to the portal's record at the head of the list, so it shows up without
        // the registration flow.
        RblApi.Bene b = new RblApi.Bene();
        b.code = "RBX1";
        b.name = "Leaving Soon";
        b.ifsc = "SBIN0000001";
        b.account = "30012345678";
        b.status = "ACTIVE";
        rbl.remitters.get(REMITTER).benes.add(0, b);
        RBLTabsActivity a = tabs();
        row((RecyclerView) page(a, a.viewPager, 0, RblBeneListFragment.class), R.id.nickname, "Leaving Soon").findViewById(R.id.del).performClick();
        confirm(sweet(a.getString(R.string.del)));
        RBLOTPActivity otp = next(a, RBLOTPActivity.class);
        // The resend control is hidden in the deactivation flow.
        assertEquals(View.GONE, otp.findViewById(R.id.re_otc).getVisibility());
        // The code is keyed as RBLD plus the beneficiary code.
        otp.otpInput.setText(portal.lastOtp("RBLDRBX1"));
        otp.findViewById(R.id.btn_otc).performClick();
        sweet("deactivated");
        // contains compares by equals, so the check passes once the portal has removed this
        // object.
        assertFalse(rbl.remitters.get(REMITTER).benes.contains(b));
    }

    @Test
    public void refundsFailedTransferWithOtp() throws Exception {
        RblApi.Bene b = bene("Old Account");
        // A direct transfer to this beneficiary fails at the portal. orderid joins the beneficiary
        // code and ack with an underscore.
        JSONObject t = rbl.transfer(Map.of("apiToken", store.getApiToken(), "mobile_number", REMITTER, "op", "89", "amt", "150",
                "orderid", b.code + "_" + b.ack, "provider", "IMPS"));
        assertEquals("FAILED", t.getJSONObject("data").getString("status"));
        // Read after the failed transfer so the check below measures the refund alone.
        double dmr = portal.users.get(Seed.RETAILER).dmr;
        RBLTabsActivity a = tabs();
        // Tab 1 is the transaction list, and its rows are children of the rows group.
        row((ViewGroup) page(a, a.viewPager, 1, RblTransactionListFragment.class).findViewById(R.id.rows), R.id.nickname, "Old Account").findViewById(R.id.refund).performClick();
        RBLRefundActivity refund = next(a, RBLRefundActivity.class);
        assertEquals("\u20B9 150", refund.amountView.getText().toString());
        // re_otp asks the portal to send the refund code; the dialog confirms it went to the
        // remitter.
        refund.findViewById(R.id.re_otp).performClick();
        sweet("OTP sent to " + REMITTER);
        // The code is keyed as RBLR plus the original reference the refund screen holds.
        refund.otpInput.setText(portal.lastOtp("RBLR" + refund.originalRefNo));
        refund.findViewById(R.id.btn_submit).performClick();
        sweet("refunded");
        assertEquals(dmr + 150, portal.users.get(Seed.RETAILER).dmr, 0.001);
    }

    @Test
    public void expiredSessionIsRefused() {
        // Setting until to 0 expires the session, so the tabs screen's request with it is refused.
        rbl.sessions.get(sessionId).until = 0;
        Robolectric.buildActivity(RBLTabsActivity.class).setup();
        sweet("Remitter session expired");
    }

    @Test
    public void wrongOtpIsRefused() {
        Intent intent = new Intent().putExtra("TransactionRefNo", "RT0").putExtra("BeneficiaryCode", bene("Asha Verma").code);
        RBLOTPActivity otp = Robolectric.buildActivity(RBLOTPActivity.class, intent).setup().get();
        // An empty code is caught on the screen before any request; only the typed wrong code
        // reaches the portal.
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals(otp.getString(R.string.err_msg_rbl_otp), otp.errorText.getText().toString());
        otp.otpInput.setText("000000");
        otp.findViewById(R.id.btn_otc).performClick();
        sweet("Invalid OTP");
    }

    @Test
    public void emptyAmountShowsTheScreensMessage() {
        RBLTransferActivity a = Robolectric.buildActivity(RBLTransferActivity.class, new Intent()).setup().get();
        // Waits for the screen's limit request to finish before clicking.
        Harness.await(() -> RblLimitConfig.limitBean != null);
        a.findViewById(R.id.btn_transfer).performClick();
        assertEquals(a.getString(R.string.err_msg_rbl_amt), a.amountErrorView.getText().toString());
    }
}
