/*
 * Runs the app's start path (splash, login, OTP and home) under Robolectric against the test
 * portal, and holds the static helpers that other test classes import. start() builds a screen
 * from an intent, next() waits for the app's next started screen, dialogText() waits for a showing
 * alert, and home() waits until the service grid has tiles. Tests chain these in the order a user
 * meets the screens. print() and collect() walk a screen's view tree and print its visible texts.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.symelin.R;
import com.symelin.activity.CustomActivity;
import com.symelin.activity.LoginActivity;
import com.symelin.activity.OTPActivity;
import com.symelin.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import harness.Harness;
import portal.Portal;
import portal.Seed;
import portal.User;

/**
 * The start (splash, login, OTP, home) through the app's own screens. startToHome is also the
 * README's start command: it prints what each screen shows on the way to the home grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * This is the shared test portal from the harness; tests read seeded users, passwords and OTPs
     * from it to type them in and to check what it stored.
     */
    final Portal portal = Harness.portal();

    /** The next screen that the app started (not a system request), waiting for the portal's reply or a timer. */
    static Intent next() {
        // A one-slot array lets the lambda keep the intent it polled, since a lambda cannot assign
        // a local variable.
        Intent[] started = new Intent[1];
        // Started activities are polled until one arrives that names a component; an intent with
        // no component is skipped and the wait goes on.
        Harness.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    /** Each test has a new application: the session singleton is made again for it, as at a process start. */
    @Before
    public void newProcess() {
        // Clearing the singleton makes the next access build it again against this test's new
        // application, instead of keeping one tied to an earlier test.
        SessionManager.instance = null;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass rewrites the given intent to target the screen, and setup() takes the activity
        // through create, start and resume so its views are ready.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The text of the dialog that is showing once the portal has answered. */
    static String dialogText() {
        // The wait needs a SweetAlertDialog that is showing, so a plain dialog, or one already
        // dismissed, is not read.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // The message is in the SweetAlert library's content_text view.
        return ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** Prints the screen's visible texts, as a person would read them. */
    static void print(Activity a) {
        StringBuilder out = new StringBuilder("== " + a.getClass().getSimpleName() + "\n");
        // The walk starts at the decor view, so everything in the window is covered.
        collect(a.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    static void collect(View v, StringBuilder out) {
        // A view that is not visible is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Editable fields print in brackets to tell typed text apart from labels.
            out.append("  ").append(v instanceof EditText ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText()).append('\n');
        }
        // An adapter view's rows are built from its adapter instead of read from its children, so
        // rows that are not on screen are printed too.
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.Adapter rows = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                StringBuilder row = new StringBuilder();
                // Each row's texts go into their own builder and are joined on one line: "  A\n
                // B\n" trims to "A\n  B", which then reads "A | B".
                collect(rows.getView(i, null, (ViewGroup) v), row);
                out.append("  |").append(row.toString().trim().replace("\n  ", " | ")).append('\n');
            }
        } else if (v instanceof ViewGroup) {
            // Other groups are walked child by child, depth first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static LoginActivity typeLogin(String user, String pwd) {
        // A new login screen is built each time. The click sends the credentials, and the caller
        // learns the outcome through next() or dialogText().
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The home after signing in: the header and the service grid. */
    static CustomActivity home() {
        // The grid fills from a portal reply, so the home is returned only once its adapter has at
        // least one tile.
        CustomActivity home = start(CustomActivity.class, new Intent());
        GridView grid = home.findViewById(R.id.gridviewtab);
        Harness.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return home;
    }

    /** A first start goes to the login; the seeded retailer signs in and the home shows name, balances and tiles. */
    @Test
    public void startToHome() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        print(splash);
        // With no session yet, the splash's next screen is the login.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        LoginActivity login = typeLogin(Seed.RETAILER, portal.users.get(Seed.RETAILER).pwd);
        print(login);
        assertEquals(CustomActivity.class.getName(), next().getComponent().getClassName());
        CustomActivity home = home();
        print(home);
        User u = portal.users.get(Seed.RETAILER);
        // The header name is the seeded first and last names joined by one space.
        assertEquals(u.first + " " + u.last, ((TextView) home.findViewById(R.id.name)).getText().toString());
        // The balance texts only need to contain the number as String.valueOf gives it, e.g.
        // "1500.0", so text around the number does not matter.
        assertTrue(((TextView) home.findViewById(R.id.bal)).getText().toString().contains(String.valueOf(u.main)));
        assertTrue(((TextView) home.findViewById(R.id.dmr_bal)).getText().toString().contains(String.valueOf(u.dmr)));
        Harness.await(() -> data.AppData.banners != null);
        // The second banner's URL is the portal's base URL followed by the seeded path at index 1.
        assertEquals(portal.url() + portal.seed.banners[1], data.AppData.banners.get(1).getBannerurl());
        android.view.ViewGroup slider = home.findViewById(R.id.banner_slider1);
        // The wait passes once the slider's first image has a drawable, i.e. a banner picture was
        // loaded.
        Harness.await(() -> ((android.widget.ImageView) slider.getChildAt(0)).getDrawable() != null);
    }

    /** A wrong password is refused with the portal's message and the login stays. */
    @Test
    public void wrongPasswordRefused() {
        typeLogin(Seed.RETAILER, "wrong");
        // The message comes from the portal's reply and is shown in the alert.
        assertEquals("Invalid user id or password", dialogText());
    }

    /** A login that needs an OTP opens the OTP screen; a wrong OTP is refused, the one sent signs in. */
    @Test
    public void loginWithOtp() {
        typeLogin(Seed.OTP_RETAILER, portal.users.get(Seed.OTP_RETAILER).pwd);
        // For this seeded user, the login starts the OTP screen instead of the home.
        Intent otpScreen = next();
        assertEquals(OTPActivity.class.getName(), otpScreen.getComponent().getClassName());
        // The OTP screen is built from the same intent the login started, so it gets whatever
        // extras the login put in.
        OTPActivity otp = start(OTPActivity.class, otpScreen);
        String sent = portal.lastOtp(Seed.OTP_RETAILER);
        ((EditText) otp.findViewById(R.id.input_otp)).setText("000000".equals(sent) ? "111111" : "000000");
        otp.findViewById(R.id.btn_otp).performClick();
        assertEquals("Invalid OTP", dialogText());
        ((EditText) otp.findViewById(R.id.input_otp)).setText(sent);
        otp.findViewById(R.id.btn_otp).performClick();
        // After the right code, the OTP screen opens the home.
        assertEquals(CustomActivity.class.getName(), next().getComponent().getClassName());
    }
}
