/*
 * Robolectric tests of the signed-in user's fund and info screens. Each test builds an activity,
 * drives its widgets, and waits with Harness.await for the portal's asynchronous reply. It then
 * checks both the views, read through Ui, and the in-process portal's own state through the
 * inherited portal field. form() must run before myRequests(), because only form() sets the
 * requests field that both pager pages are reached from. Payment info is made unique with
 * System.nanoTime so that a row can be found by its text.
 */
package users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.symelin.R;
import com.symelin.activity.BankDetailsActivity;
import com.symelin.activity.ContactUsActivity;
import com.symelin.activity.NotificationsActivity;
import com.symelin.activity.PaymentRequestActivity;
import com.symelin.activity.PolicyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import app.config.AppConfig;
import app.home.PaymentRequestFormFragment;
import app.home.PaymentRequestListFragment;
import harness.Harness;
import harness.SignedInTest;
import portal.FundsApi;
import portal.Seed;

/** A retailer's fund requests, the company's banks, notifications, contact and policy pages. */
public class FundRequestTest extends SignedInTest {

    /**
     * Set only by form(); myRequests() dereferences it, so calling that first throws
     * NullPointerException.
     */
    private PaymentRequestActivity requests;

    /** The request form with payment mode IMPS and the first bank picked. */
    private PaymentRequestFormFragment form() {
        requests = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        // Page 0 of the pager's fragment list is the form and page 1 the list of own requests; the
        // casts fail if that order changes.
        PaymentRequestFormFragment f = (PaymentRequestFormFragment) ((PaymentRequestActivity.RequestPagerAdapter) requests.viewPager.getAdapter()).fragments.get(0);
        // The spinners fill from the portal's reply later, and their counts must exceed the
        // positions picked below (2 and 1) before setSelection can take them.
        Harness.await(() -> f.paymentModeSpinner.getCount() > 2 && f.bankSpinner.getCount() > 1);
        f.paymentModeSpinner.setSelection(2);
        f.bankSpinner.setSelection(1);
        // The fragment records the mode in its selection listener, which runs after setSelection
        // returns, so the test waits; the wait ends only if position 2 of the loaded modes is
        // IMPS.
        Harness.await(() -> "IMPS".equals(f.selectedPaymentMode));
        return f;
    }

    private RecyclerView myRequests() {
        PaymentRequestListFragment f = (PaymentRequestListFragment) ((PaymentRequestActivity.RequestPagerAdapter) requests.viewPager.getAdapter()).fragments.get(1);
        return f.rootView.findViewById(R.id.activity_listview);
    }

    @Test
    public void sentRequestIsListedAsPending() {
        PaymentRequestFormFragment f = form();
        // A unique reference keeps rowWith, which takes the first row containing the text, from
        // matching a request made elsewhere.
        String info = "UTR" + System.nanoTime();
        f.amountField.setText("500");
        f.infoField.setText(info);
        f.submitButton.performClick();
        // Passing null lets any SweetAlertDialog that is latest count as the reply; the expected
        // message names the seeded dealer as the upline.
        assertEquals("Payment request sent to your upline " + Seed.DEALER, Ui.awaitDialog(null).getContentText());
        // The list refreshes after the send, so poll until the new row appears; the row is looked
        // up again for each assertion rather than held.
        Harness.await(() -> Ui.rowWith(myRequests(), R.id.info, info) != null);
        assertEquals("Status : PENDING", Ui.text(Ui.rowWith(myRequests(), R.id.info, info), R.id.status));
        assertEquals("Payment Mode : IMPS", Ui.text(Ui.rowWith(myRequests(), R.id.info, info), R.id.mode));
    }

    @Test
    public void pendingRequestIsDeleted() {
        String info = "DEL" + System.nanoTime();
        // The request is added straight into the portal, bypassing the form; r is the portal's
        // record, and the last assertion expects the portal to set its status in place.
        JSONObject r = FundsApi.add(portal, portal.users.get(Seed.RETAILER), 250, "UPI", "", "main", info);
        // Called only to open the activity and set requests; the form it returns is not used.
        form();
        Harness.await(() -> Ui.rowWith(myRequests(), R.id.info, info) != null);
        Ui.rowWith(myRequests(), R.id.info, info).findViewById(R.id.delete).performClick();
        // Ui.confirm presses the confirmation dialog's button and returns the reply dialog that
        // follows.
        assertEquals("Payment request deleted", Ui.confirm().getContentText());
        Harness.await(() -> Ui.rowWith(myRequests(), R.id.info, info) == null);
        assertEquals("DELETED", r.optString("status"));
    }

    @Test
    public void emptyAmountIsRefusedByTheForm() {
        PaymentRequestFormFragment f = form();
        f.infoField.setText("cash deposit");
        // The amount is left empty, so the expected outcome is a validation error on the amount
        // field's layout rather than a reply dialog.
        f.submitButton.performClick();
        assertEquals("Enter amount", ((TextInputLayout) f.rootView.findViewById(R.id.input_layout_amount)).getError().toString());
    }

    @Test
    public void listsAndSearchesCompanyBanks() {
        BankDetailsActivity a = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        Harness.await(() -> a.adapter != null);
        RecyclerView list = a.findViewById(R.id.activity_listview);
        // The seed holds two company banks, and both must be listed before searching.
        assertEquals(2, Ui.rows(list));
        assertEquals("A/C No : 30001234567", Ui.text(Ui.rowWith(list, R.id.bank_name, "State Bank"), R.id.account_no));
        a.findViewById(R.id.search_btn).performClick();
        // Rows are counted right after the text is set, with no wait, so the filter must apply
        // synchronously in the field's text listener; only the bank with IFSC CITI0000456 is
        // expected to remain.
        a.searchField.setText("city");
        assertEquals(1, Ui.rows(list));
        assertEquals("IFSC : CITI0000456", Ui.text(Ui.row(list, 0), R.id.ifsc));
    }

    @Test
    public void readsAndClearsNotifications() {
        NotificationsActivity a = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        Harness.await(() -> a.adapter != null);
        RecyclerView list = a.findViewById(R.id.activity_listview);
        assertNotNull(Ui.rowWith(list, R.id.message, "Welcome Ravi, your account is active."));
        // Clearing goes through the portal, so wait for the emptied list, then check that the
        // seed's notification list for the retailer is empty too.
        a.findViewById(R.id.btn_clear).performClick();
        Harness.await(() -> Ui.rows(list) == 0);
        assertEquals(0, portal.seed.notifications.get(Seed.RETAILER).length());
    }

    @Test
    public void contactShowsThePortalsSupportDetails() {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Only one field is awaited, which assumes the other support fields are filled in the same
        // step; they are read without waiting.
        Harness.await(() -> a.customerCareNoView.getText().toString().equals("1800111222"));
        assertEquals("1 Portal Street, New Delhi", a.supportAddressView.getText().toString());
        assertEquals("10 AM - 7 PM", a.supportHourView.getText().toString());
        assertEquals("support@example.com", a.supportEmailView.getText().toString());
    }

    @Test
    public void policyOpensThePortalsPage() throws Exception {
        // The page address goes in the intent's keyType extra, and keyTitle becomes the toolbar
        // title.
        String url = portal.url() + "/policy";
        PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class,
                new Intent().putExtra(AppConfig.keyTitle, "Policy").putExtra(AppConfig.keyType, url)).setup().get();
        assertEquals("Policy", a.toolbar.getTitle().toString());
        // Robolectric's WebView only records the URL and does not fetch it, so the page is fetched
        // over HTTP below to check that the portal serves HTML with the heading.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.content)).getLastLoadedUrl());
        URLConnection page = new URL(url).openConnection();
        assertTrue(page.getContentType().startsWith("text/html"));
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Policy</h1>"));
        }
    }
}
