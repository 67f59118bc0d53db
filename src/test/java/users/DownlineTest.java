/*
 * Drives a distributor's user management against the test portal, signed in as the seeded dealer.
 * Helpers build the retailer list, waiting for its adapter, and the credit/debit screen, waiting
 * for its payment modes and typing the amount; the Ui helpers find list rows by username and wait
 * on alerts. Each test checks the screen's message and the portal's records: created users with
 * their parent and role, wallet balances moved between dealer and retailer, logged transactions,
 * and changed passwords.
 */
package users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.symelin.R;
import com.symelin.activity.CreateUserActivity;
import com.symelin.activity.CreditandDebitActivity;
import com.symelin.activity.UserListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import cn.pedant.SweetAlert.SweetAlertDialog;
import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.Txn;
import portal.User;

/** A distributor's downline: list, search, create, credit, reverse, password reset (signed in as the dealer). */
public class DownlineTest extends SignedInTest {

    /**
     * Returns the dealer's id, which selects whose session these tests run under.
     */
    @Override
    protected String user() {
        return Seed.DEALER;
    }

    private UserListActivity retailers() {
        // The Vendor role asks for the retailers; the list is ready once the screen has set its
        // adapter.
        UserListActivity a = Robolectric.buildActivity(UserListActivity.class,
                new Intent().putExtra(AppConfig.keyRole, "Vendor")).setup().get();
        Harness.await(() -> a.adapter != null);
        return a;
    }

    private RecyclerView list(UserListActivity a) {
        return a.findViewById(R.id.activity_listview);
    }

    private CreditandDebitActivity creditScreen(String username, String amount) {
        CreditandDebitActivity a = Robolectric.buildActivity(CreditandDebitActivity.class,
                new Intent().putExtra(AppConfig.keyUsername, username)).setup().get();
        // More than one entry means the payment modes have loaded beyond the spinner's first item.
        Harness.await(() -> a.paymentModeSpinner.getCount() > 1);
        ((EditText) a.findViewById(R.id.input_amount)).setText(amount);
        return a;
    }

    @Test
    public void listsRetailersAndFindsOneBySearch() {
        UserListActivity a = retailers();
        assertEquals("Retailers", a.toolbar.getTitle().toString());
        assertNotNull(Ui.rowWith(list(a), R.id.list_username, Seed.RETAILER));
        assertNotNull(Ui.rowWith(list(a), R.id.list_username, Seed.OTP_RETAILER));

        ((EditText) a.findViewById(R.id.user_name)).setText("priya");
        a.findViewById(R.id.search).performClick();
        Harness.await(() -> Ui.rowWith(list(a), R.id.list_username, Seed.RETAILER) == null);
        assertEquals("Priya Nair", Ui.text(Ui.rowWith(list(a), R.id.list_username, Seed.OTP_RETAILER), R.id.list_name));
    }

    @Test
    public void createsRetailerThatTheListShows() {
        CreateUserActivity a = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        Spinner role = a.findViewById(R.id.role), pack = a.findViewById(R.id.packages);
        // The package list loads for the chosen role, so the wait comes before a package is
        // picked.
        role.setSelection(1);
        Harness.await(() -> pack.getCount() > 1);
        pack.setSelection(2);
        // The random part runs from 10000000 to 99999998 and always has eight digits, so the
        // mobile always has ten: a draw of 0.5 gives 44999999 + 10000000, i.e. "9854999999".
        String mobile = "98" + (10000000 + (int) (Math.random() * 89999999));
        ((EditText) a.findViewById(R.id.input_first)).setText("Meena Rao");
        ((EditText) a.findViewById(R.id.input_number)).setText(mobile);
        ((EditText) a.findViewById(R.id.input_address)).setText("4 Lake Road");
        ((EditText) a.findViewById(R.id.input_email)).setText("meena@example.com");
        a.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog done = Ui.awaitDialog(null);
        assertEquals("User " + mobile + " created, the password is sent to " + mobile, done.getContentText());
        User u = portal.users.get(mobile);
        // The new user's parent is the dealer who created it.
        assertEquals(Seed.DEALER, u.parent);
        assertEquals("Vendor", u.role);

        // A fresh list load must show the created user with the name typed in.
        UserListActivity list = retailers();
        assertEquals("Meena Rao", Ui.text(Ui.rowWith(list(list), R.id.list_username, mobile), R.id.list_name));
    }

    @Test
    public void creditMovesMoneyFromDealerToRetailer() {
        User dealer = portal.users.get(Seed.DEALER), retailer = portal.users.get(Seed.RETAILER);
        double d = dealer.main, r = retailer.main;
        CreditandDebitActivity a = creditScreen(Seed.RETAILER, "150");
        // Item 3 is the payment mode recorded as NEFT, as the transaction check below confirms.
        a.paymentModeSpinner.setSelection(3);
        ((EditText) a.findViewById(R.id.input_info)).setText("Paid at the shop");
        a.findViewById(R.id.btn_credit_debit).performClick();
        assertEquals("\u20B9 150.0 credited to " + Seed.RETAILER, Ui.awaitDialog(null).getContentText());
        // The dealer's main balance on the screen drops by the amount. The expected text joins a
        // double, so it ends in ".0": for example, 5000.0 becomes 4850.0.
        Harness.await(() -> a.mainBalanceText.getText().toString().equals("Main " + AppConfig.rupeePrefix + (d - 150)));
        assertEquals(r + 150, retailer.main, 0.001);
        // The last CREDIT transaction on the retailer is the one just made; its number field holds
        // the dealer who paid.
        Txn credit = portal.txns(retailer, "CREDIT").get(portal.txns(retailer, "CREDIT").size() - 1);
        assertEquals(Seed.DEALER, credit.number);
        assertEquals("NEFT", credit.op);
        assertEquals("Paid at the shop", credit.info);
    }

    @Test
    public void reverseMovesDmrMoneyBack() {
        User dealer = portal.users.get(Seed.DEALER), retailer = portal.users.get(Seed.RETAILER);
        double d = dealer.dmr, r = retailer.dmr;
        CreditandDebitActivity a = creditScreen(Seed.RETAILER, "40");
        // Debit together with the DMR wallet makes this a reversal out of the retailer's DMR
        // balance.
        a.debitRadio.performClick();
        a.findViewById(R.id.dmr).performClick();
        a.findViewById(R.id.btn_credit_debit).performClick();
        assertEquals("\u20B9 40.0 reversed from " + Seed.RETAILER, Ui.awaitDialog(null).getContentText());
        // A reversal moves money back, so the dealer's DMR balance rises by the amount while the
        // retailer's falls.
        Harness.await(() -> a.dmrBalanceText.getText().toString().equals("DMR " + AppConfig.rupeePrefix + (d + 40)));
        assertEquals(r - 40, retailer.dmr, 0.001);
    }

    @Test
    public void creditBeyondBalanceIsRefused() {
        double d = portal.users.get(Seed.DEALER).main;
        // The amount is one more than the dealer holds, so the portal must refuse it and leave the
        // balance unchanged.
        CreditandDebitActivity a = creditScreen(Seed.RETAILER, String.valueOf(d + 1));
        a.findViewById(R.id.btn_credit_debit).performClick();
        assertEquals("Insufficient balance", Ui.awaitDialog(null).getContentText());
        assertEquals(d, portal.users.get(Seed.DEALER).main, 0.001);
    }

    @Test
    public void creditToSomeoneElsesUserIsRefused() {
        // The sub-dealer is outside this dealer's downline, and the portal's answer says so.
        CreditandDebitActivity a = creditScreen(Seed.SDEALER, "10");
        a.findViewById(R.id.btn_credit_debit).performClick();
        assertEquals("User " + Seed.SDEALER + " is not in your downline", Ui.awaitDialog(null).getContentText());
    }

    @Test
    public void emptyAmountIsNotSent() {
        CreditandDebitActivity a = creditScreen(Seed.RETAILER, "");
        a.findViewById(R.id.btn_credit_debit).performClick();
        assertEquals("Enter amount", ((TextInputLayout) a.findViewById(R.id.input_layout_amount)).getError().toString());
        // The attempt stops at the field error, and no SweetAlert from a portal reply is showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void emptySearchIsNotSent() {
        UserListActivity a = retailers();
        a.findViewById(R.id.search).performClick();
        // The text is read at once, with no wait, because the empty field is refused on the screen
        // itself.
        assertEquals("Enter user ID", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void resetsPasswordAndUserSignsInWithTheNewOne() {
        // A retailer is added straight into the portal under the dealer, with a known old
        // password, so the reset can be checked by signing in.
        User u = new User("9300000077", "old@123", "7777", "Vendor", Seed.DEALER, "Kiran", "Das", "Das Store", 0, 0);
        portal.users.put(u.id, u);
        UserListActivity a = retailers();
        Ui.rowWith(list(a), R.id.list_username, u.id).findViewById(R.id.liner_forgot).performClick();
        // The first alert asks for confirmation with the forgot_send text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.forgot_send), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals("A new password has been sent to your registered mobile number", Ui.confirm().getContentText());
        assertNotEquals("old@123", u.pwd);
        // Harness.signIn reports the outcome in its first element; the old password must now fail
        // and the new one succeed.
        assertEquals("FAILED", Harness.signIn(u.id, "old@123")[0]);
        assertEquals("SUCCESS", Harness.signIn(u.id, u.pwd)[0]);
    }
}
