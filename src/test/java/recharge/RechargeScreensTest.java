/*
 * Tests the screens that lead to or wrap a payment: the operator grid, the DTH connection booking,
 * Google Play recharge and the transaction PIN screen. Each test runs a screen under Robolectric
 * against the signed-in portal and drives it by typing and tapping. It then checks the wallet, the
 * answer dialog and the newest ledger entry read through lastTxn. The form reached from the grid
 * is built from the intent the grid actually started, so the operator extras under test are the
 * app's own and not the helper's.
 */
package recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static recharge.Screen.answer;
import static recharge.Screen.open;
import static recharge.Screen.payAndConfirm;
import static recharge.Screen.text;
import static recharge.Screen.type;

import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.symelin.R;
import com.symelin.activity.DTHCActivity;
import com.symelin.activity.DyanmicActivity;
import com.symelin.activity.GPlayActivity;
import com.symelin.activity.OperatorsActivity;
import com.symelin.secure.TransactionPinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.Txn;
import portal.User;

/** The screens around the form: operator pick, DTH connection, Google Play, transaction PIN. */
public class RechargeScreensTest extends SignedInTest {

    /**
     * The newest portal transaction; only meaningful after a payment, since an empty ledger makes
     * get(-1) throw.
     */
    private Txn lastTxn() {
        return portal.ledger.get(portal.ledger.size() - 1);
    }

    /** A category lists its enabled operators; the one picked opens its form with the operator's extras. */
    @Test
    public void pickOperatorReachesForm() {
        // Only the category is passed; the grid screen gets no operator code or name.
        OperatorsActivity a = open(portal, OperatorsActivity.class, "Electricity", null, null);
        GridView grid = a.findViewById(R.id.gridview);
        // The seeded Electricity category holds two enabled operators; position 1 is the bill
        // operator used by the form tests.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(DyanmicActivity.class.getName(), form.getComponent().getClassName());
        // Built from the captured intent rather than Screen.open, so the extras checked are the
        // ones the grid put.
        DyanmicActivity d = Robolectric.buildActivity(DyanmicActivity.class, form).setup().get();
        assertEquals("Rural Power", text(d, R.id.input_op));
        // The first dynamic field's hint comes from the operator's field label.
        assertEquals("Consumer Name", ((android.widget.EditText) d.findViewById(R.id.showfield1_textbox)).getHint().toString());
    }

    /** The DTH-connection screen with the portal's plans loaded and the HD plan picked (the spinner lists plans newest first). */
    private DTHCActivity dthWithPlan() {
        // Operator 61 is opened under the DTH connection label, the plan type this screen is
        // given.
        DTHCActivity a = open(portal, DTHCActivity.class, AppConfig.dthConnectionLabel, "61", "Dish TV Connection");
        Spinner plans = a.findViewById(R.id.drop_field_box);
        // Plans arrive asynchronously, and the spinner has an adapter only once they are loaded.
        Harness.await(() -> plans.getAdapter() != null);
        // Position 2 is the HD plan in the newest-first list, and choosing it fills the amount
        // with 2499.
        plans.setSelection(2);
        Harness.await(() -> text(a, R.id.input_amount).equals("2499"));
        return a;
    }

    /** A new DTH connection with a plan, name, mobile, pincode and address is booked for the plan's amount. */
    @Test
    public void bookDthConnection() {
        User u = portal.users.get(Seed.RETAILER);
        // Read before booking so the debit can be checked: 3000 must drop to 501.
        double before = u.main;
        DTHCActivity a = dthWithPlan();
        type(a, R.id.text_field_name, "Meena Rao");
        type(a, R.id.text_field_mobile, "9811122233");
        type(a, R.id.text_field_pin, "110001");
        type(a, R.id.text_field_add, "4 Lake View");
        assertEquals("SUCCESS", payAndConfirm(a, R.id.proceed_btn).getTitleText());
        assertEquals(before - 2499, u.main, 0.001);
        // The transaction's number is the customer mobile typed into the form.
        assertEquals("9811122233", lastTxn().number);
    }

    /** The DTH form refuses a booking without the customer's name. */
    @Test
    public void dthConnectionNeedsName() {
        DTHCActivity a = dthWithPlan();
        // A plan is chosen but no name is typed, so the refusal appears as the TextInputLayout's
        // error.
        a.findViewById(R.id.proceed_btn).performClick();
        assertEquals("Enter full name", ((TextInputLayout) a.findViewById(R.id.input_layout_field_name)).getError().toString());
    }

    /** A Google Play recharge that the balance covers is paid and the new balance shows. */
    @Test
    public void googlePlayRecharge() {
        User u = portal.users.get(Seed.RETAILER);
        // Built with no extras: this screen needs no operator passed in.
        GPlayActivity a = Robolectric.buildActivity(GPlayActivity.class).setup().get();
        type(a, R.id.input_amount, "100");
        assertEquals("SUCCESS", payAndConfirm(a, R.id.recharge).getTitleText());
        // After payment the label shows the portal's new balance with the rupee prefix.
        assertEquals(AppConfig.rupeePrefix + u.main, text(a, R.id.balance));
        assertEquals("Google Play Code", lastTxn().op);
    }

    /** A Google Play amount above the balance is refused with the available balance. */
    @Test
    public void googlePlayAboveBalanceRefused() {
        GPlayActivity a = Robolectric.buildActivity(GPlayActivity.class).setup().get();
        type(a, R.id.input_amount, "999999");
        a.findViewById(R.id.recharge).performClick();
        // The message joins the label with main as Java prints a double, for example "Available
        // balance: 850.0".
        assertEquals("Available balance: " + portal.users.get(Seed.RETAILER).main, text(a, R.id.errorinputAmount));
    }

    /** Started with a payment's extras, the PIN screen refuses an empty or wrong PIN (the portal checks it) and makes the payment with the right one. */
    @Test
    public void transactionPinPays() {
        // Carries the extras a payment screen passes: type, number, operator code, amount and the
        // confirmation text.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), TransactionPinActivity.class)
                .putExtra(AppConfig.keyType, "Prepaid").putExtra(AppConfig.keyMobileNumberShort, "9876501234")
                .putExtra(AppConfig.keyOperator, "2").putExtra(AppConfig.keyAmount, "199")
                .putExtra(AppConfig.keyText, "Operator : Jio\nNumber : 9876501234\nAmount 199");
        TransactionPinActivity a = Robolectric.buildActivity(TransactionPinActivity.class, pay).setup().get();
        // Counted before any submit, so the later equality proves the refused PINs wrote nothing.
        int txns = portal.ledger.size();
        // An empty PIN and a wrong four-digit one must both get the same refusal.
        for (String wrong : new String[]{"", "1234"}) {
            type(a, R.id.pin_input, wrong);
            a.findViewById(R.id.pin_submit).performClick();
            assertEquals("Wrong transaction PIN", answer().getContentText());
            // Closes the refusal before the next try so the PIN field is reachable again.
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(txns, portal.ledger.size());
        type(a, R.id.pin_input, "1111");
        a.findViewById(R.id.pin_submit).performClick();
        // The payment completes asynchronously, so the test waits for the ledger to grow before
        // reading the answer.
        Harness.await(() -> portal.ledger.size() > txns);
        assertEquals("SUCCESS", answer().getTitleText());
        assertEquals("9876501234", lastTxn().number);
    }
}
