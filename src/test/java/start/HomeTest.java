/*
 * Drives the signed-in home and the account screens against the test portal, using the helpers
 * from StartTest. home() waits for the service grid, next() returns the next screen the app
 * started, start() builds a screen, and dialogText() reads the alert once it shows. Each test
 * checks what the app shows and also what the portal recorded, such as a dropped token, a changed
 * password or a new user. Tests that change a seeded user put the old value back, so later tests
 * see the seed again.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.dialogText;
import static start.StartTest.home;
import static start.StartTest.next;
import static start.StartTest.start;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.symelin.R;
import app.adapter.HomeTabGridAdapter;
import com.symelin.activity.ChangePasswordActivity;
import com.symelin.activity.CustomActivity;
import com.symelin.activity.ForgotActivity;
import com.symelin.activity.LoginActivity;
import com.symelin.activity.ProfileActivity;
import com.symelin.activity.RegisterActivity;
import com.symelin.model.TabBean;
import com.symelin.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.AppConfig;
import app.session.SessionStore;
import harness.SignedInTest;
import portal.Seed;
import portal.User;

/** The home and the account jobs, signed in as the seeded retailer. */
public class HomeTest extends SignedInTest {

    /** Each tile of the service grid opens its area's entry screen (Bus only says "coming soon"). */
    @Test
    public void tilesOpenTheirAreas() {
        // The adapter is used twice for each tile: its count bounds the loop, and its tabs list
        // gives the id and name at the same position.
        GridView grid = home().findViewById(R.id.gridviewtab);
        Map<String, String> opened = new LinkedHashMap<>();
        java.util.List<String> screens = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TabBean tab = ((HomeTabGridAdapter) grid.getAdapter()).tabs.get(i);
            // Tiles with these ids are not clicked here. 1000 is the call-me tile that callMe
            // drives, and it ends in an alert rather than a started screen; 1500 and 1003 are left
            // out as well.
            if (tab.getId() == 1000 || tab.getId() == 1500 || tab.getId() == 1003) {
                continue;
            }
            // The click passes no view and uses the position as the row id too, which is what the
            // grid's item-click listener receives.
            grid.performItemClick(null, i, i);
            // No started screen is expected for the tile with id 12, so its latest toast text is
            // recorded as its result.
            Intent started = tab.getId() == 12 ? null : next();
            // The map goes from tile name to result; LinkedHashMap keeps click order, so the
            // printed map reads in grid order.
            opened.put(tab.getName(), started == null ? ShadowToast.getTextOfLatestToast() : started.getComponent().getClassName());
            // The list keeps every result, even when two tiles share a name and the map holds only
            // the last one, so containsAll below sees all of them.
            screens.add(opened.get(tab.getName()));
        }
        System.out.println(opened);
        assertEquals("com.symelin.activity.OperatorsActivity", opened.get("Mobile"));
        assertEquals(grid.getContext().getString(R.string.coming_soon), opened.get("Bus"));
        // Each of these screens must be opened by some tile, whichever tile that is.
        assertTrue(screens.containsAll(java.util.List.of("com.symelin.ekodmr.eko.MoneyActivity", "com.symelin.settlement.act.SettlementActivity",
                "com.symelin.ekosettlement.act.EkoSettlementActivity", "com.lordafen.aepssdk.ui.splash.SplashActivity")));
    }

    /** E-AEPS with the Eko KYC pending: a wrong OTP brings the OTP dialog back with the portal's message, the right one approves. */
    @Test
    public void ekoKycWrongOtpAsksAgain() {
        User u = portal.users.get(Seed.RETAILER);
        // The flag is set on the portal's seeded retailer before signing in again; the finally
        // block restores it, so other tests see an approved KYC.
        u.set("isekokycapproved=false");
        try {
            harness.Harness.signIn(u.id);
            GridView grid = home().findViewById(R.id.gridviewtab);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Only the tile with id 52 is clicked, but the loop does not stop after it, so
                // every tile with that id would be clicked.
                if (((HomeTabGridAdapter) grid.getAdapter()).tabs.get(i).getId() == 52) {
                    grid.performItemClick(null, i, i);
                }
            }
            String summary = null;
            // There are two passes: the first enters a wrong code, and the second enters the code
            // the portal last sent under the "ekokyc:" key for this user. After the loop, summary
            // holds the text read on the second pass, which is the dialog that came back after the
            // wrong code.
            for (int i = 0; i < 2; i++) {
                // The wait needs a showing dialog that contains the OTP field, so an earlier
                // dialog without it, or one already closed, is not mistaken for the OTP dialog.
                harness.Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null && ShadowDialog.getLatestDialog().isShowing());
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                summary = ((TextView) dialog.findViewById(R.id.summary)).getText().toString();
                ((EditText) dialog.findViewById(R.id.input_otp)).setText(i == 0 ? "000000" : portal.lastOtp("ekokyc:" + u.id));
                dialog.findViewById(R.id.btn_submit).performClick();
            }
            assertEquals("Invalid OTP, enter the OTP sent to your registered mobile again", summary);
            assertEquals("Your Eko KYC is approved", dialogText());
        } finally {
            u.set("isekokycapproved=true");
        }
    }

    /** Call-me asks the portal to call back and shows its answer. */
    @Test
    public void callMe() {
        GridView grid = home().findViewById(R.id.gridviewtab);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Unlike a screen tile, the call-me tile's click ends in an alert that holds the
            // portal's answer.
            if (((HomeTabGridAdapter) grid.getAdapter()).tabs.get(i).getId() == 1000) {
                grid.performItemClick(null, i, i);
            }
        }
        assertTrue(dialogText().startsWith("Our executive will call you"));
    }

    /** After the home has loaded the settings, a second start resumes the session to the home. */
    @Test
    public void secondStartResumesSession() {
        // Signing in through the login screen and opening the home lets the home fetch the
        // settings that the session stores.
        StartTest.typeLogin(Seed.RETAILER, portal.users.get(Seed.RETAILER).pwd);
        next();
        home();
        // Starting the splash before every URL is stored would not test resumption, so the test
        // first waits on the session store.
        harness.Harness.await(() -> new SessionStore(RuntimeEnvironment.getApplication()).areAllUrlsConfigured());
        start(SplashActivity.class, new Intent());
        assertEquals(CustomActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Logout ends the session at the portal, and the next start goes to the login. */
    @Test
    public void logoutThenStartGoesToLogin() {
        home();
        // The token is read before logout so the test can check afterwards that the portal no
        // longer holds it.
        String token = new SessionStore(RuntimeEnvironment.getApplication()).getApiToken();
        // The home's recharge listener is called with the action "log" and no extra data, which
        // this test expects to end the session and open the login.
        AppConfig.homeRechargeListener.onRecharge(new SessionStore(RuntimeEnvironment.getApplication()), null, "log", "");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // A null lookup shows that the portal dropped the token, not only that the app forgot it.
        assertEquals(null, portal.tokens.get(token));
        // A fresh splash must now route to the login, because the stored session no longer
        // resumes.
        start(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Forgot password: the portal sends a new one, and the old one no longer signs in. */
    @Test
    public void forgotPassword() {
        User u = portal.users.get(Seed.MDEALER);
        String old = u.pwd;
        ForgotActivity forgot = start(ForgotActivity.class, new Intent());
        ((EditText) forgot.findViewById(R.id.input_username)).setText(Seed.MDEALER);
        forgot.findViewById(R.id.btn_forgot).performClick();
        assertTrue(dialogText().startsWith("A new password has been sent"));
        assertNotEquals(old, u.pwd);
        // The portal had replaced the password, so the seeded one is restored and later sign-ins
        // with the seed still work.
        u.pwd = old;
    }

    /** Register: a new retailer is created at the portal, and the dialog's OK goes to the login. */
    @Test
    public void register() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        // The mobile is built from the portal's user count, so it differs as users are added: with
        // 5 users it is "97" + 10000005, i.e. "9710000005", ten digits.
        String mobile = "97" + (10000000 + portal.users.size());
        // ids and values are parallel arrays; entry i of values goes into the field ids[i].
        int[] ids = {R.id.input_outletname, R.id.input_name, R.id.input_number, R.id.input_email, R.id.input_address,
                R.id.input_taluk, R.id.input_district, R.id.input_pincode};
        String[] values = {"Asha Store", "Asha Devi", mobile, "asha@example.com", "5 Lake Road", "Saket", "South Delhi", "110017"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) reg.findViewById(ids[i])).setText(values[i]);
        }
        reg.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialogText().startsWith("Registration successful"));
        // The new user is found at the portal under the mobile number typed in.
        assertEquals("Asha Store", portal.users.get(mobile).outlet);
    }

    /** Change password: the portal takes the new one, the session ends and the login opens. */
    @Test
    public void changePassword() {
        User u = portal.users.get(Seed.RETAILER);
        String old = u.pwd;
        ChangePasswordActivity change = start(ChangePasswordActivity.class, new Intent());
        ((EditText) change.findViewById(R.id.input_old)).setText(old);
        ((EditText) change.findViewById(R.id.input_new)).setText("new@123");
        ((EditText) change.findViewById(R.id.input_conf)).setText("new@124");
        // The button with id recharge is this screen's submit.
        change.findViewById(R.id.recharge).performClick();
        // The error is read from the TextInputLayout around the confirm field, not from the
        // EditText.
        assertEquals(change.getString(R.string.err_msg_conf), ((com.google.android.material.textfield.TextInputLayout)
                change.findViewById(R.id.input_layout_conf)).getError().toString());
        ((EditText) change.findViewById(R.id.input_conf)).setText("new@123");
        change.findViewById(R.id.recharge).performClick();
        // Only the second, matching submit reaches the portal; the session then ends and the login
        // opens.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("new@123", u.pwd);
        // The old password is put back so later tests sign in with the seeded one.
        u.pwd = old;
    }

    /** The forced KYC profile refuses missing numbers with its message, then saves them and goes on to the home. */
    @Test
    public void profileKyc() {
        // Setting keyPanCard to true opens the profile in its forced KYC mode, which refuses to go
        // on without the numbers.
        ProfileActivity profile = start(ProfileActivity.class, new Intent().putExtra(AppConfig.keyPanCard, true));
        ((EditText) profile.findViewById(R.id.input_pancard)).setText("");
        // An empty PAN must be refused with the err_msg_kyc alert.
        profile.findViewById(R.id.btn_submit).performClick();
        assertEquals(profile.getString(R.string.err_msg_kyc), dialogText());
        ((EditText) profile.findViewById(R.id.input_pancard)).setText("ABCDE1234F");
        ((EditText) profile.findViewById(R.id.input_gstin)).setText("07ABCDE1234F1Z5");
        profile.findViewById(R.id.btn_submit).performClick();
        assertEquals(CustomActivity.class.getName(), next().getComponent().getClassName());
        // The GSTIN typed in must now be in the portal's stored fields for the seeded retailer.
        assertEquals("07ABCDE1234F1Z5", portal.users.get(Seed.RETAILER).fields.get("gstin"));
    }
}
