/*
 * Robolectric tests of the dealer's review screen. A pending request of the retailer is added to
 * the in-process portal. decide() then finds its row, presses approve or reject, and returns the
 * reply dialog's text once the row has left the list. Each test then checks the balances, request
 * status and notifications that the portal holds.
 */
package users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.activity.UserPaymentRequestActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import harness.Harness;
import harness.SignedInTest;
import portal.FundsApi;
import portal.Seed;
import portal.User;

/** The dealer decides the fund requests of its retailers. */
public class FundReviewTest extends SignedInTest {

    /**
     * Signs the tests in as the dealer, whose review screen lists the retailer's requests.
     */
    @Override
    protected String user() {
        return Seed.DEALER;
    }

    /** Opens the review screen on a new pending request of the retailer and clicks button on its row. */
    private String decide(JSONObject r, int button) throws Exception {
        UserPaymentRequestActivity a = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        String info = r.getString("paymentinfo");
        // The list loads from the portal asynchronously; the row is found by its unique payment
        // info.
        Harness.await(() -> a.adapter != null && Ui.rowWith(list, R.id.info, info) != null);
        View row = Ui.rowWith(list, R.id.info, info);
        assertEquals("User : " + Seed.RETAILER, Ui.text(row, R.id.user));
        row.findViewById(button).performClick();
        // There is no confirmation step here: the reply dialog of the pressed button is awaited
        // directly.
        String message = Ui.awaitDialog(null).getContentText();
        Harness.await(() -> Ui.rowWith(list, R.id.info, info) == null);
        return message;
    }

    private JSONObject pending(double amt) {
        // decide() reads the info back under paymentinfo, so the portal's record must keep it
        // under that key; nanoTime makes it unique.
        return FundsApi.add(portal, portal.users.get(Seed.RETAILER), amt, "NEFT", "1", "main", "REF" + System.nanoTime());
    }

    @Test
    public void approvalCreditsTheRequester() throws Exception {
        User dealer = portal.users.get(Seed.DEALER), retailer = portal.users.get(Seed.RETAILER);
        // Balances are taken before the decision. The User objects are the portal's live ones, so
        // after a 300 approval a retailer at 1000 should read 1300 and the dealer 300 less.
        double d = dealer.main, r = retailer.main;
        JSONObject req = pending(300);
        assertEquals("Payment request " + req.getString("prid") + " approved", decide(req, R.id.approve));
        assertEquals(r + 300, retailer.main, 0.001);
        assertEquals(d - 300, dealer.main, 0.001);
    }

    @Test
    public void rejectionChangesOnlyTheRequest() throws Exception {
        double r = portal.users.get(Seed.RETAILER).main;
        JSONObject req = pending(200);
        assertEquals("Payment request " + req.getString("prid") + " rejected", decide(req, R.id.reject));
        assertEquals("REJECTED", req.getString("status"));
        assertEquals(r, portal.users.get(Seed.RETAILER).main, 0.001);
        // Java prints the double 200 as 200.0, which is the form the expected notification text
        // carries.
        assertTrue(portal.seed.notifications.get(Seed.RETAILER).toString().contains(req.getString("prid") + " of \u20B9 200.0 is rejected"));
    }
}
