/*
 * Robolectric tests of the money transfer screens against the test portal. The remitter helper
 * enters a remitter's mobile and waits until the tabs and the beneficiary form exist, while form,
 * row and list reach into that screen. The reply helper waits for the portal's answer dialog, and
 * transferScreen opens the transfer screen from the first beneficiary row. Each test starts from a
 * fresh screen, and changes that reach the portal show in the seeded users' wallet values.
 */
package clareset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.beneficiary3.BeneficiaryCreateFragment;
import app.session.SessionStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.symelin.R;
import com.symelin.clare.clareactivity.ClareMoneyActivity;
import com.symelin.clare.clareactivity.ClareTransferActivity;

import harness.Harness;
import harness.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portal.Seed;
import portal.User;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ClareMoneyTest extends SignedInTest {

    /** The remitter screen after entering remitter and waiting for the tabs. */
    static ClareMoneyActivity remitter(String mobile) {
        // A device location is put in the session before the screen is built.
        new SessionStore(RuntimeEnvironment.getApplication()).setDeviceLocation("28.61,77.21");
        ClareMoneyActivity a = Robolectric.buildActivity(ClareMoneyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.input_remitter)).setText(mobile);
        a.findViewById(R.id.btn_remitter).performClick();
        // Both the tab adapter and the form fragment's view must exist before a test can type into
        // the form.
        Harness.await(() -> a.viewPager.getAdapter() != null && form(a) != null);
        return a;
    }

    static View form(ClareMoneyActivity a) {
        // The form is found by fragment type, not by tag or id.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BeneficiaryCreateFragment) {
                // Returns null until the fragment's view is created, which the wait in remitter
                // relies on.
                return f.getView();
            }
        }
        return null;
    }

    static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static StickyListHeadersListView list(ClareMoneyActivity a) {
        return a.findViewById(R.id.activity_stickylistheaders_listview);
    }

    /** Row i of the beneficiary list as the list shows it. */
    static View row(ClareMoneyActivity a, int i) {
        StickyListHeadersListView list = list(a);
        // Builds the row view straight from the adapter, with the wrapped list as parent, so no
        // layout pass is needed; i counts from 0.
        return list.getAdapter().getView(i, null, list.getWrappedList());
    }

    static SweetAlertDialog reply() {
        // Portal replies appear later in a SweetAlertDialog; waiting on that type skips any
        // earlier dialog of another kind.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Entering a remitter lists the remitter's beneficiaries. */
    @Test
    public void listsRemittersBeneficiaries() {
        ClareMoneyActivity a = remitter(Seed.CLARE_REMITTER);
        // Entering the remitter also stores its mobile as the session's customer number.
        assertEquals(Seed.CLARE_REMITTER, new SessionStore(a).getCustomerNo());
        View bank = row(a, 0);
        assertEquals("A/C Name : Asha Rao", text(bank, R.id.acname));
        assertEquals("A/C No. : 50100012345678", text(bank, R.id.acno));
        assertEquals("Bank Name : HDFC Bank", text(bank, R.id.bankname));
    }

    /** Verifying an account and then a UPI id puts the holder's name the bank gives into the form. */
    @Test
    public void verifiesAccountAndUpi() {
        View form = form(remitter(Seed.CLARE_REMITTER));
        type(form, R.id.input_number, "30012345678");
        type(form, R.id.input_ifsc, "SBIN0000456");
        form.findViewById(R.id.verify).performClick();
        // The name field is filled from the bank's reply, so the test waits for it instead of
        // reading it at once.
        Harness.await(() -> text(form, R.id.input_name).equals("Mohan Das"));
        assertEquals("Verified with the bank", reply().getContentText());
        // Switches the form to UPI mode, where verifyupi checks the typed handle.
        form.findViewById(R.id.upi).performClick();
        type(form, R.id.input_upi, "asha@upi");
        form.findViewById(R.id.verifyupi).performClick();
        Harness.await(() -> text(form, R.id.input_name).equals("Asha Rao"));
    }

    /** A bank and a UPI beneficiary added for a new remitter show in the list. */
    @Test
    public void addsBankAndUpiBeneficiary() {
        // A remitter without beneficiaries, so the list grows from 0 to 1 to 2.
        ClareMoneyActivity a = remitter("9800000002");
        View form = form(a);
        type(form, R.id.input_name, "Mohan Das");
        type(form, R.id.input_number, "30012345678");
        type(form, R.id.input_ifsc, "SBIN0000456");
        type(form, R.id.input_mobile, "9800000022");
        form.findViewById(R.id.btn_addbenef).performClick();
        Harness.await(() -> list(a).getAdapter().getCount() == 1);
        // The bank name shown comes from the portal for the typed IFSC; the form has no bank name
        // field filled.
        assertEquals("Bank Name : State Bank", text(row(a, 0), R.id.bankname));
        // The same form is reused in UPI mode, and the name and mobile are typed again.
        form.findViewById(R.id.upi).performClick();
        type(form, R.id.input_upi, "mohan@upi");
        type(form, R.id.input_name, "Mohan Das");
        type(form, R.id.input_mobile, "9800000022");
        form.findViewById(R.id.btn_addbenef).performClick();
        Harness.await(() -> list(a).getAdapter().getCount() == 2);
        assertEquals("UPI Handle. : mohan@upi", text(row(a, 1), R.id.upi));
    }

    /** The transfer screen that a row's transfer button opens, with its balance shown. */
    ClareTransferActivity transferScreen() {
        ClareMoneyActivity a = remitter(Seed.CLARE_REMITTER);
        // The transfer button on the first beneficiary row starts the transfer screen, which is
        // followed here through the started intent.
        row(a, 0).findViewById(R.id.transfer).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        ClareTransferActivity t = Robolectric.buildActivity(ClareTransferActivity.class, intent).setup().get();
        // The balance is loaded after the screen starts, so the wait ends once its text is filled.
        Harness.await(() -> text(t.getWindow().getDecorView(), R.id.bal).length() > 0);
        return t;
    }

    /** Money sent to a beneficiary is debited from the DMR wallet and the new balance shows. */
    @Test
    public void sendsMoney() {
        User u = portal.users.get(Seed.RETAILER);
        // Worked out before the transfer; for example, a dmr of 1000 gives 750, shown as
        // "Available balance: ₹ 750.00" by the %.2f format.
        double after = u.dmr - 250;
        ClareTransferActivity t = transferScreen();
        View screen = t.getWindow().getDecorView();
        assertEquals("A/C Number : 50100012345678", text(screen, R.id.acno));
        type(screen, R.id.input_amt, "250");
        screen.findViewById(R.id.btn_transfer).performClick();
        // The Success title appears before the balance is refreshed.
        assertEquals("Success", reply().getTitleText());
        Harness.await(() -> text(screen, R.id.bal).equals(String.format("Available balance: \u20B9 %.2f", after)));
    }

    /** A confirmed delete removes the beneficiary from the list. */
    @Test
    public void deletesBeneficiary() {
        ClareMoneyActivity a = remitter(Seed.CLARE_REMITTER);
        int before = list(a).getAdapter().getCount();
        // The last row is deleted, so the drop in count below is the only check needed.
        row(a, before - 1).findViewById(R.id.ben_del).performClick();
        // Delete asks for confirmation, and the SweetAlert confirm button sends it.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Harness.await(() -> list(a).getAdapter().getCount() == before - 1);
    }

    /** An empty account number is refused with the form's message, before anything is sent. */
    @Test
    public void emptyAccountNumberRefused() {
        View form = form(remitter(Seed.CLARE_REMITTER));
        // Nothing is typed, so the account number field is empty.
        form.findViewById(R.id.btn_addbenef).performClick();
        assertEquals("Enter account number", text(form, R.id.errorinputnumber));
        assertEquals(View.VISIBLE, form.findViewById(R.id.errorinputnumber).getVisibility());
    }

    /** A transfer beyond the DMR balance is refused with the portal's message. */
    @Test
    public void transferBeyondBalanceRefused() {
        View screen = transferScreen().getWindow().getDecorView();
        // An amount above the retailer's DMR balance, so the portal refuses the transfer.
        type(screen, R.id.input_amt, "10000000");
        screen.findViewById(R.id.btn_transfer).performClick();
        assertEquals("Insufficient balance", reply().getContentText());
    }
}
