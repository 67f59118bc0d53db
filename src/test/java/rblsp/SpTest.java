/*
 * Runs the SP screens under Robolectric for a customer opened in @Before. The customer number goes
 * into SessionStore. SpApi.validateCustomer supplies the balance and remaining remit limit, which
 * are stored in default preferences. The static AppData.beneficiaryList is cleared so tabs() can
 * wait for the screen to reload it. Tests act through the Screens helpers, check the portal's
 * customer record through sp, and finish one-time codes with confirmCode.
 */
package rblsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static rblsp.Screens.confirm;
import static rblsp.Screens.next;
import static rblsp.Screens.page;
import static rblsp.Screens.row;
import static rblsp.Screens.sweet;
import static rblsp.Screens.type;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.symelin.R;
import com.symelin.spdmr.sptransfer.SPAddBeneAndBeneDataTabsActivity;
import com.symelin.spdmr.sptransfer.SPCustomerRegisterActivity;
import com.symelin.spdmr.sptransfer.SPOTCActivity;
import com.symelin.spdmr.sptransfer.SPReTransferActivity;
import com.symelin.spdmr.sptransfer.SPTransferActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.config.AppConfig;
import app.session.SessionStore;
import data.AppData;
import fragments.AddBeneficiaryFragment;
import fragments.BeneficiariesFragment;
import fragments.TransactionsFragment;
import harness.Harness;
import harness.SignedInTest;
import portal.Seed;
import portal.SpApi;

/** SP money transfer screens, started for the customer that the portal's validateCustomer returns. */
public class SpTest extends SignedInTest {
    static final String CUSTOMER = "9844400001";
    SessionStore store;
    SpApi sp;

    @Before
    public void openCustomer() throws Exception {
        store = new SessionStore(RuntimeEnvironment.getApplication());
        sp = SpApi.of(portal);
        // A test that registers a new customer calls useCustomer again to replace this number.
        useCustomer(CUSTOMER);
        JSONObject o = sp.validateCustomer(Map.of("apiToken", store.getApiToken(), "number", CUSTOMER));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("BALANCE", o.getString("balance")).putString("REMITLIMITAVAILABLE", o.getString("remitlimitavailable")).apply();
        // null means not loaded, and tabs() waits for the screen to set it.
        AppData.beneficiaryList = null;
    }

    void useCustomer(String number) {
        store.setCustomerNo(number);
    }

    SPAddBeneAndBeneDataTabsActivity tabs() {
        SPAddBeneAndBeneDataTabsActivity a = Robolectric.buildActivity(SPAddBeneAndBeneDataTabsActivity.class).setup().get();
        // Waits only for the list to be set, so an empty list still counts as loaded.
        Harness.await(() -> AppData.beneficiaryList != null);
        return a;
    }

    SpApi.Bene bene(String nick) {
        // Searches the portal's customer record; null when no beneficiary has that nickname.
        for (SpApi.Bene b : sp.customers.get(CUSTOMER).benes) {
            if (b.nick.equals(nick)) {
                return b;
            }
        }
        return null;
    }

    /** Types the portal's code for the reference the OTC screen got and confirms. */
    void confirmCode(SPOTCActivity otc, String expected) {
        // The code is keyed by the OTC screen's customerNumber field in every flow that uses this
        // helper.
        type(otc.getWindow().getDecorView(), R.id.input_otc, portal.lastOtp(otc.customerNumber));
        otc.findViewById(R.id.btn_otc).performClick();
        // Waits for a dialog containing expected; any other outcome times out after 10 s.
        sweet(expected);
    }

    @Test
    public void registersCustomerWithCode() {
        // A number other than CUSTOMER, used only for this registration.
        useCustomer("9844400077");
        SPCustomerRegisterActivity a = Robolectric.buildActivity(SPCustomerRegisterActivity.class).setup().get();
        type(a.getWindow().getDecorView(), R.id.input_first, "Nisha");
        type(a.getWindow().getDecorView(), R.id.input_last, "Pillai");
        a.findViewById(R.id.btn_reg_cust).performClick();
        confirmCode(next(a, SPOTCActivity.class), "Confirmed for customer 9844400077");
        assertTrue(sp.customers.get("9844400077").registered);
    }

    @Test
    public void addsBeneficiaryWithCode() {
        SPAddBeneAndBeneDataTabsActivity a = tabs();
        assertEquals(AppConfig.cardBalanceText + "1500.0", a.cardBalanceView.getText().toString());
        View form = page(a, a.viewPager, 2, AddBeneficiaryFragment.class);
        // values[i] is typed into ids[i], so the two arrays must keep the same length and order.
        String[] values = {"RAJESH KUMAR", "Rajesh", "9855500003", "30012345678", "SBIN0000001"};
        int[] ids = {R.id.input_name, R.id.input_nick, R.id.input_mobile, R.id.input_number, R.id.input_ifsc};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        form.findViewById(R.id.btn_add).performClick();
        confirmCode(next(a, SPOTCActivity.class), "Confirmed");
        // The new beneficiary is found by the nickname typed, holding the account number as
        // entered.
        assertEquals("30012345678", bene("Rajesh").account);
    }

    @Test
    public void validatesBeneficiaryAndShowsTheAccount() {
        SPAddBeneAndBeneDataTabsActivity a = tabs();
        // Tab 0 lists beneficiaries. validates on the row asks to confirm a deduction and then
        // shows the account name.
        row((ViewGroup) page(a, a.viewPager, 0, BeneficiariesFragment.class), R.id.nickname, "Asha").findViewById(R.id.validates).performClick();
        confirm(sweet("deduct"));
        sweet("Account Name : ASHA VERMA");
    }

    @Test
    public void sendsMoneyAndListsIt() {
        SpApi.Bene b = bene("Asha");
        Intent intent = new Intent().putExtra(AppConfig.keyBeneCodeEko, b.code).putExtra(AppConfig.keyAcNameEko, b.nick)
                .putExtra(AppConfig.keyAcNoEko, b.account).putExtra(AppConfig.keyIfscEko, b.ifsc);
        // Two transfers, each on a freshly built transfer screen, so the history below should hold
        // both.
        for (String amount : new String[]{"300", "250"}) {
            SPTransferActivity t = Robolectric.buildActivity(SPTransferActivity.class, intent).setup().get();
            t.amountInput.setText(amount);
            t.findViewById(R.id.btn_transfer).performClick();
            confirm(sweet("Amount " + amount));
            sweet("sent to Asha");
        }
        SPAddBeneAndBeneDataTabsActivity a = tabs();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) page(a, a.viewPager, 1, TransactionsFragment.class);
        // Waits for a row whose amount contains 250 in tab 1's list.
        row(list, R.id.Amount, "250");
        // The earlier transfer of 300 is expected at index 1, behind the later one.
        assertEquals("300", data.AppData.transactionList.get(1).getAmount());
    }

    @Test
    public void reinitiatesFailedTransfer() {
        SpApi.Bene old = bene("Old Account");
        // A direct remit to this beneficiary throws with a message asking for re-initiation, which
        // leaves a FAILED transaction in the history.
        RuntimeException failed = assertThrows(RuntimeException.class,
                () -> sp.remit(Map.of("apiToken", store.getApiToken(), "number", CUSTOMER, "benecode", old.code, "amount", "200")));
        assertTrue(failed.getMessage().contains("re-initiate"));
        SPAddBeneAndBeneDataTabsActivity a = tabs();
        // The row is matched by its status text, and re_initi starts the retransfer screen.
        row((ViewGroup) page(a, a.viewPager, 1, TransactionsFragment.class), R.id.Status, "FAILED").findViewById(R.id.re_initi).performClick();
        SPReTransferActivity r = next(a, SPReTransferActivity.class);
        ((Spinner) r.findViewById(R.id.select_paymentbenf)).setSelection(1);
        Harness.await(() -> "Asha".equals(r.beneficiaryName));
        r.findViewById(R.id.btn_retransfer).performClick();
        confirm(sweet("Amount 200"));
        sweet("IMPS Transaction ID");
    }

    @Test
    public void deletesBeneficiaryWithCode() {
        // Added directly to the portal's record at the head of the list, so it shows up without
        // the add flow.
        SpApi.Bene b = new SpApi.Bene();
        b.code = "SBX1";
        b.nick = "Going Away";
        b.account = "30012345678";
        b.ifsc = "SBIN0000001";
        sp.customers.get(CUSTOMER).benes.add(0, b);
        SPAddBeneAndBeneDataTabsActivity a = tabs();
        row((ViewGroup) page(a, a.viewPager, 0, BeneficiariesFragment.class), R.id.nickname, "Going Away").findViewById(R.id.del).performClick();
        // Deleting first asks for confirmation with the app's del string.
        confirm(sweet(a.getString(R.string.del)));
        confirmCode(next(a, SPOTCActivity.class), "Confirmed");
        assertFalse(sp.customers.get(CUSTOMER).benes.contains(b));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        // Requests a code directly, with an empty callback, to get a reference to start the OTC
        // screen with.
        String ref = sp.otc(sp.customers.get(CUSTOMER), () -> { }).getString("otcrefcode");
        Intent intent = new Intent().putExtra(AppConfig.transferTypeOtc, ref).putExtra(AppConfig.transferTypeCust, CUSTOMER)
                .putExtra(AppConfig.transferTypeIfsc, "");
        SPOTCActivity otc = Robolectric.buildActivity(SPOTCActivity.class, intent).setup().get();
        // A fixed code the portal refuses, as the Invalid one-time code message shows.
        type(otc.getWindow().getDecorView(), R.id.input_otc, "000000");
        otc.findViewById(R.id.btn_otc).performClick();
        sweet("Invalid one-time code");
    }

    @Test
    public void emptyAmountIsRefused() {
        // Only a beneficiary code is supplied. With no amount typed, the error is set on the
        // amount's TextInputLayout.
        SPTransferActivity t = Robolectric.buildActivity(SPTransferActivity.class, new Intent().putExtra(AppConfig.keyBeneCodeEko, "SB1")).setup().get();
        t.findViewById(R.id.btn_transfer).performClick();
        assertEquals(t.getString(R.string.err_amt), ((TextInputLayout) t.findViewById(R.id.input_layout_amount)).getError().toString());
    }
}
