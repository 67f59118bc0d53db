/*
 * Tests how money comes in or goes out by UPI while signed in: order QRs and UPI links that the
 * portal's UpiApi records, fixed per-wallet QRs saved as pictures, paying a scanned QR through a
 * UPI app, and the amount checks. A test finds the order an action created with lastOrder(), calls
 * the portal's complete() as the payer's bank would, and checks the wallet balance. Intents the
 * screens start are read through Robolectric shadows, and app results are fed back with
 * receiveResult.
 */
package upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symelin.R;
import com.symelin.activity.ScanPayActivity;
import com.symelin.usingupi.activity.AcceptPaymentActivity;
import com.symelin.usingupi.activity.AcceptPaymentsActivity;
import com.symelin.usingupi.activity.UsingMobRobUPIActivity;
import com.symelin.usingupi.activity.UsingUPIActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.UpiApi;
import portal.User;

public class UpiTest extends SignedInTest {

    /**
     * Returns the seeded retailer, whose wallets these orders credit.
     */
    private User me() {
        return portal.users.get(Seed.RETAILER);
    }

    private UpiApi.Order lastOrder() {
        // Walks all orders and keeps the last one in the map's iteration order, or null when there
        // are none; tests use it as the order just created.
        UpiApi.Order last = null;
        for (UpiApi.Order o : UpiApi.of(portal).orders.values()) {
            last = o;
        }
        return last;
    }

    private static void awaitQr(Activity a) {
        ImageView qr = a.findViewById(R.id.QR_CODE);
        // The QR is drawn after the portal answers, so callers wait until the image view holds a
        // drawable.
        Harness.await(() -> qr.getDrawable() != null);
    }

    /** An order for 500 to the main wallet shows its QR; completing it credits the wallet once. */
    @Test
    public void orderQrThenCompletionCreditsOnce() {
        AcceptPaymentsActivity a = Robolectric.buildActivity(AcceptPaymentsActivity.class).setup().get();
        // Picks the 500 preset before the add button sends the order.
        a.findViewById(R.id.five_hundred).performClick();
        a.findViewById(R.id.btn_add).performClick();
        Harness.await(() -> a.findViewById(R.id.qrcode_view).getVisibility() == View.VISIBLE);
        awaitQr(a);
        UpiApi.Order o = lastOrder();
        assertEquals("main", o.wallet);
        assertEquals(500, o.amount, 0);
        // This is computed before completion: with a main balance of 1200.0 it is "1700.0". A
        // second credit would make the balance 2200.0, which does not contain "1700.0", so the
        // wait below would fail.
        String after = String.valueOf(me().main + 500);
        // the payer's bank reports the payment, then reports it again
        UpiApi.of(portal).complete(o.id);
        // The repeated completion of the same order must not credit the wallet again.
        UpiApi.of(portal).complete(o.id);
        com.symelin.activity.CustomActivity home = Robolectric.buildActivity(com.symelin.activity.CustomActivity.class).setup().get();
        // The refresh button reloads the balances from the portal into the header.
        home.findViewById(R.id.refresh_fab).performClick();
        Harness.await(() -> ((TextView) home.findViewById(R.id.bal)).getText().toString().contains(after));
    }

    /** The fixed QR of each wallet is shown and saved as a picture. */
    @Test
    public void fixedQrPerWalletSaved() {
        AcceptPaymentActivity a = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        awaitQr(a);
        ((ImageView) a.findViewById(R.id.QR_CODE)).setImageDrawable(null);
        a.findViewById(R.id.dmr).performClick();
        awaitQr(a);
        assertEquals("dmr", a.selectedTab);
        assertTrue(a.qrCodeValue.contains("fixed-" + Seed.RETAILER + "-dmr"));
        a.findViewById(R.id.download).performClick();
        // Exactly one non-empty picture in the app's pictures folder shows that the click saved
        // once.
        File[] saved = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("QR Code saved"));
    }

    /** Each UPI screen creates an order for the amount and offers its UPI link; paying credits the main wallet. */
    @Test
    public void addMoneyThroughEachUpiScreen() {
        // UsingMobRobUPIActivity is a UsingUPIActivity, so the same steps and field ids apply to
        // both screens.
        for (Class<? extends UsingUPIActivity> screen : java.util.List.of(UsingUPIActivity.class, UsingMobRobUPIActivity.class)) {
            UsingUPIActivity a = Robolectric.buildActivity(screen).setup().get();
            ((EditText) a.findViewById(R.id.input_amount)).setText("750");
            a.findViewById(R.id.btn_add).performClick();
            TextView order = a.findViewById(R.id.order);
            // The order text appears once the portal has made the order.
            Harness.await(() -> order.getText().length() > 0);
            awaitQr(a);
            UpiApi.Order o = lastOrder();
            assertTrue(order.getText().toString().startsWith("Order " + o.id + " for ₹750"));
            // The screen offers its link through a chooser. The UPI intent is in the chooser's
            // EXTRA_INTENT, and its data must be the order's upi link.
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(o.upi, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
            double before = me().main;
            UpiApi.of(portal).complete(o.id);
            // Completing the order credits the main wallet by exactly the amount, with zero
            // tolerance.
            assertEquals(before + 750, me().main, 0);
        }
        // After the loop, the last order is the second screen's, so its link carries that screen's
        // payee address.
        assertTrue(lastOrder().upi.contains("portal.mrobo@upi"));
    }

    /** A scanned UPI QR shows its payee and amount; paying through the UPI app shows its outcome. */
    @Test
    public void payScannedQr() {
        ScanPayActivity a = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        // Opening the screen first asks for a scan, using the zxing SCAN action.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "upi://pay?pa=cornershop@upi&pn=Corner%20Shop&am=250"));
        // The screen decodes the name, so %20 shows as a space, and puts it on the line above the
        // address.
        assertEquals("Corner Shop\ncornershop@upi", ((TextView) a.findViewById(R.id.payee)).getText().toString());
        assertEquals("250", ((EditText) a.findViewById(R.id.input_amount)).getText().toString());
        a.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent upi = pay.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(upi.getDataString().contains("am=250"));
        // The UPI app's reply is a query-style string; with Status=SUCCESS the screen shows the
        // success text.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS"));
        assertEquals("Payment successful", ((TextView) a.findViewById(R.id.status)).getText().toString());
    }

    /** An empty amount, one that is no number, or one below the session's minimum is refused with the screen's message, and no order is made. */
    @Test
    public void emptyOrSmallAmountRefused() {
        // Records the order count before the attempts; none of them may add to it.
        int orders = UpiApi.of(portal).orders.size();
        UsingUPIActivity a = Robolectric.buildActivity(UsingUPIActivity.class).setup().get();
        TextView error = a.findViewById(R.id.errorinputAmount);
        // An empty field is refused on the screen.
        a.findViewById(R.id.btn_add).performClick();
        assertEquals("Enter amount", error.getText().toString());
        ((EditText) a.findViewById(R.id.input_amount)).setText(".");
        // The error is cleared so the next assertion proves that the "." input set the message
        // again, not that it was left over from the first try.
        error.setText("");
        a.findViewById(R.id.btn_add).performClick();
        assertEquals("Enter amount", error.getText().toString());
        ((EditText) a.findViewById(R.id.input_amount)).setText("50");
        a.findViewById(R.id.btn_add).performClick();
        // 50 parses as a number but is below the minimum, so a different message shows.
        assertEquals("Minimum amount is ₹100", error.getText().toString());
        AcceptPaymentsActivity b = Robolectric.buildActivity(AcceptPaymentsActivity.class).setup().get();
        b.findViewById(R.id.btn_add).performClick();
        assertEquals("Enter amount", ((TextView) b.findViewById(R.id.errorinputAmount)).getText().toString());
        // No refused attempt, on either screen, reached the portal.
        assertEquals(orders, UpiApi.of(portal).orders.size());
    }
}
