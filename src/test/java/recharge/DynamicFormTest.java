package recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static recharge.Screen.open;
import static recharge.Screen.payAndConfirm;
import static recharge.Screen.text;
import static recharge.Screen.type;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.symelin.R;
import com.symelin.activity.DyanmicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import app.config.AppConfig;
import cn.pedant.SweetAlert.SweetAlertDialog;
import harness.Harness;
import harness.SignedInTest;
import portal.Portal;
import portal.Seed;
import portal.User;

import static org.robolectric.Shadows.shadowOf;

/** The dynamic recharge and bill-payment form. */
public class DynamicFormTest extends SignedInTest {
    private User user;

    /** The form shows the main wallet when the session has no separate DMR balance. */
    @Before
    public void mainWallet() {
        user = portal.users.get(Seed.RETAILER);
        user.set("separatedmrbalance=false");
        Harness.signIn(Seed.RETAILER);
    }

    @After
    public void restore() {
        user.set("separatedmrbalance=true");
    }

    /** A prepaid recharge debits the wallet and the form shows the new balance. */
    @Test
    public void prepaidRecharge() {
        double before = user.main;
        DyanmicActivity a = open(portal, DyanmicActivity.class, "Prepaid", "1", "Airtel");
        type(a, R.id.mnlabel, "9876543210");
        type(a, R.id.input_amount, "149");
        SweetAlertDialog done = payAndConfirm(a, R.id.recharge);
        assertEquals("SUCCESS", done.getTitleText());
        assertEquals(before - 149, user.main, 0.001);
        assertEquals(AppConfig.rupeePrefix + user.main, text(a, R.id.balance));
    }

    /** A bill with a text, a dropdown and a file field is fetched with view bill, then paid and settled. */
    @Test
    public void viewAndPayBill() throws Exception {
        DyanmicActivity a = ruralPowerBill("RP123456");
        assertEquals("South", text(a, R.id.showfield2_dropdown));
        File bill = File.createTempFile("bill", ".pdf");
        Files.writeString(bill.toPath(), "%PDF bill copy");
        a.findViewById(R.id.showfield3_file_search).performClick();
        Intent picked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bill)));
        assertEquals(bill.getName(), text(a, R.id.showfield3_file));

        viewAndPay(a, "75|RP123456");
    }

    /** A bill copy picked through the system's document picker, a content URI, is sent as its bytes. */
    @Test
    public void billCopyFromDocumentPicker() {
        DyanmicActivity a = ruralPowerBill("RP123456");
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        shadowOf(a.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("%PDF bill copy".getBytes()));
        a.findViewById(R.id.showfield3_file_search).performClick();
        Intent picked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(Base64.encodeToString("%PDF bill copy".getBytes(), Base64.NO_WRAP), a.bankName);
    }

    /** The optional file field left unpicked goes out empty: the bill still shows and is paid. */
    @Test
    public void billWithOptionalFileLeftEmpty() {
        portal.seed.bills.put("75|RP778899", Portal.json("customername", "Asha Devi", "billnumber", "B-7790", "billAmount", "1250",
                "billdate", "2026-11-30", "billperiod", "November", "dueDate", "2026-12-20", "maxBillAmount", "1250", "acceptPartPay", "false"));
        user.main += 1250;
        viewAndPay(ruralPowerBill("RP778899"), "75|RP778899");
    }

    private DyanmicActivity ruralPowerBill(String number) {
        DyanmicActivity a = open(portal, DyanmicActivity.class, "Electricity", "75", "Rural Power");
        assertFalse(a.findViewById(R.id.recharge).isShown());
        type(a, R.id.mnlabel, number);
        type(a, R.id.mnno, "9123456789");
        type(a, R.id.showfield1_textbox, "Asha Devi");
        a.findViewById(R.id.showfield2_dropdown_search).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        options.performItemClick(null, 1, 1);
        return a;
    }

    private void viewAndPay(DyanmicActivity a, String bill) {
        a.findViewById(R.id.view_bill).performClick();
        Harness.await(() -> text(a, R.id.bill_cust_name).equals("Asha Devi"));
        assertEquals("1250", text(a, R.id.input_amount));
        assertEquals(View.VISIBLE, a.findViewById(R.id.recharge).getVisibility());
        assertEquals("SUCCESS", payAndConfirm(a, R.id.recharge).getTitleText());
        assertEquals(bill, portal.ledger.get(portal.ledger.size() - 1).info);
        assertFalse(portal.seed.bills.containsKey(bill));
    }

    /** A number shorter than the operator allows is refused under the number field. */
    @Test
    public void shortNumberRefused() {
        DyanmicActivity a = open(portal, DyanmicActivity.class, "Prepaid", "1", "Airtel");
        type(a, R.id.mnlabel, "98765");
        type(a, R.id.input_amount, "149");
        a.findViewById(R.id.recharge).performClick();
        assertEquals("invalid Mobile Number", text(a, R.id.errormnlabel));
    }

    /** An amount below the operator's minimum is refused under the amount field. */
    @Test
    public void amountOutOfRangeRefused() {
        DyanmicActivity a = open(portal, DyanmicActivity.class, "Prepaid", "1", "Airtel");
        type(a, R.id.mnlabel, "9876543210");
        type(a, R.id.input_amount, "5");
        a.findViewById(R.id.recharge).performClick();
        assertEquals("invalid Amount", text(a, R.id.errorinputAmount));
    }

    /** An empty mandatory field stops view bill with the field's message. */
    @Test
    public void emptyMandatoryFieldRefused() {
        DyanmicActivity a = open(portal, DyanmicActivity.class, "Electricity", "75", "Rural Power");
        type(a, R.id.mnlabel, "RP123456");
        type(a, R.id.mnno, "9123456789");
        a.findViewById(R.id.view_bill).performClick();
        assertEquals("invalid Consumer Name", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }
}
