/*
 * Robolectric tests drive the AEPS and Eko settlement screens against the signed-in user's portal
 * data and check the balances and account lists they show. A @Before step grants fine location,
 * turns GPS on with a last known fix and binds LocationUpdatesService, so the screens can read a
 * position. Each test starts its screen with start, which waits until the balance label has text.
 * It reaches rows through list, which forces a layout so that view holders exist. The dialog
 * helper clicks a control in the first row and fills the form that opens, and reply waits for the
 * SweetAlertDialog that carries the portal's answer.
 */
package clareset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.symelin.R;
import com.symelin.ekosettlement.act.EkoSettlementActivity;
import com.symelin.service.LocationUpdatesService;
import com.symelin.settlement.act.SettlementActivity;

import harness.Harness;
import harness.SignedInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portal.Seed;
import portal.User;

public class SettlementTest extends SignedInTest {

    /** Location allowed and on, with a GPS fix; the location service bound as on a device. */
    @Before
    public void location() {
        // Runs before every test, so each screen starts with the permission granted and a fix
        // already present; setLastKnownLocation gives a position without waiting for an update.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.21);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // bindService for LocationUpdatesService is answered with the binder of a service that
        // Robolectric builds, so the screen's binding connects as it would on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class),
                Robolectric.setupService(LocationUpdatesService.class).onBind(null));
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume. The wait returns only once the balance label is
        // filled, which shows that the first portal reply has been handled, so a test that reads
        // rows or the balance right after start sees loaded data.
        T a = Robolectric.buildActivity(screen).setup().get();
        Harness.await(() -> text(a, R.id.bal).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a) {
        // A RecyclerView in a test is not laid out by itself, so findViewHolderForAdapterPosition
        // would return null. Measuring exactly at 1000 by 2000 and calling layout binds the
        // visible rows. This is repeated on every call, so rows added by a reload are bound too.
        RecyclerView list = a.findViewById(R.id.activity_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Clicks view id of the row, fills the dialog that opens (ac_no, ifsc or amt) and submits it. */
    static void dialog(Activity a, int id, String... values) {
        // Always acts on adapter position 0, the first account listed.
        list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The number of values picks the form. One value is an amount for the transfer dialog. Two
        // values are the account number and IFSC for the add dialog, in that order. A third value
        // would index past the two-field array.
        int[] fields = values.length == 1 ? new int[]{R.id.amt} : new int[]{R.id.ac_no, R.id.ifsc};
        for (int i = 0; i < values.length; i++) {
            ((EditText) d.findViewById(fields[i])).setText(values[i]);
        }
        d.findViewById(R.id.btn_submit).performClick();
    }

    static SweetAlertDialog reply() {
        // If the latest dialog is anything else, such as the form just submitted, the wait goes
        // on; it ends at the first SweetAlertDialog that becomes the latest.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    String balance(String wallet, double amount) {
        // Builds the exact label the screen shows, always with two decimals; for "AEPS" and 1500.5
        // this gives "AEPS Wallet Balance: Rs 1500.50".
        return String.format("%s Wallet Balance: Rs %.2f", wallet, amount);
    }

    /** The screen lists the user's settlement accounts and the AEPS wallet balance. */
    @Test
    public void listsAccountsAndBalance() {
        SettlementActivity a = start(SettlementActivity.class);
        // The expected value is read from the aeps field of the seeded RETAILER user in the portal
        // data.
        assertEquals(balance("AEPS", portal.users.get(Seed.RETAILER).aeps), text(a, R.id.bal));
        View row = list(a).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("30001234567", ((TextView) row.findViewById(R.id.accountnumber)).getText().toString());
        assertEquals("State Bank", ((TextView) row.findViewById(R.id.accountname)).getText().toString());
    }

    /** An account added with the device location is listed on reload. */
    @Test
    public void addsAccount() {
        SettlementActivity a = start(SettlementActivity.class);
        // The row count is taken before the add, so the reload must show exactly one more row.
        int before = list(a).getAdapter().getItemCount();
        a.findViewById(R.id.add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ac_no)).setText("30009876543");
        ((EditText) d.findViewById(R.id.ifsc)).setText("SBIN0000999");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("Settlement account added", reply().getContentText());
        // fetchSettlement(false) reloads the accounts; the wait polls list, which lays out again
        // each time, until the extra row appears.
        a.fetchSettlement(false);
        Harness.await(() -> list(a).getAdapter().getItemCount() == before + 1);
    }

    /** A settlement lowers the AEPS wallet balance shown; it goes by the mode its dialog shows, not one picked in a cancelled dialog. */
    @Test
    public void settlesAmount() {
        SettlementActivity a = start(SettlementActivity.class);
        // Expected balance after the 500 transfer: if aeps is 2000, the label must become "AEPS
        // Wallet Balance: Rs 1500.00".
        double after = portal.users.get(Seed.RETAILER).aeps - 500;
        list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.transfer).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // NEFT is picked and then cancelled. The next transfer dialog, opened by the dialog
        // helper, must not keep that choice, and the reply ending "by IMPS" proves this.
        cancelled.findViewById(R.id.neft).performClick();
        cancelled.findViewById(R.id.cancel).performClick();
        dialog(a, R.id.transfer, "500");
        assertEquals("SUCCESS", reply().getTitleText());
        assertTrue(reply().getContentText().endsWith("by IMPS"));
        Harness.await(() -> text(a, R.id.bal).equals(balance("AEPS", after)));
    }

    /** A confirmed delete removes the account from the list. */
    @Test
    public void deletesAccount() {
        // Runs as DEALER. The wait for zero rows means this user starts with exactly one account.
        Harness.signIn(Seed.DEALER);
        SettlementActivity a = start(SettlementActivity.class);
        list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Harness.await(() -> list(a).getAdapter().getItemCount() == 0);
    }

    /** The Eko screen lists its accounts with the Eko balance and settles from the Eko wallet. */
    @Test
    public void ekoSettles() {
        User u = portal.users.get(Seed.RETAILER);
        EkoSettlementActivity a = start(EkoSettlementActivity.class);
        assertEquals(balance("Eko", u.eko), text(a, R.id.bal));
        // Only the eko field is expected to fall, by 200; the AEPS wallet plays no part on this
        // screen.
        double after = u.eko - 200;
        dialog(a, R.id.transfer, "200");
        assertEquals("SUCCESS", reply().getTitleText());
        Harness.await(() -> text(a, R.id.bal).equals(balance("Eko", after)));
    }

    /** An amount beyond the wallet balance is refused with the portal's message. */
    @Test
    public void amountBeyondBalanceRefused() {
        // The amount is set far above the seeded balance, so the refusal comes back as the reply
        // dialog's content text.
        dialog(start(SettlementActivity.class), R.id.transfer, "1000000");
        assertEquals("Insufficient wallet balance", reply().getContentText());
    }

    /** An empty IFSC keeps the add form open with its message. */
    @Test
    public void emptyIfscRefused() {
        SettlementActivity a = start(SettlementActivity.class);
        a.findViewById(R.id.add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ac_no)).setText("30009876543");
        // Only the account number is set, so the submit fails and the same dialog stays open with
        // errorifsc shown.
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.errorifsc).getVisibility());
        assertEquals("Enter IFSC code", ((TextView) d.findViewById(R.id.errorifsc)).getText().toString());
    }
}
