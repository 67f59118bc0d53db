/*
 * onCreate reads the chosen device from the intent's JSON and starts the RD service capture once.
 * onActivityResult checks the returned PID XML, builds the transaction parameters from the other
 * intent extras, and hands them to AepsManager.process with this activity as listener. onResponse
 * then finishes the activity. Every failure goes through fail, so the caller always gets exactly
 * one result, with a message when it fails.
 */
package com.lordafen.aepssdk.ui.scan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.AepsDeviceList;
import com.lordafen.aepssdk.data.Bank;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback.ResponseListener;
import core.AepsManager;
import utils.Keys;

/**
 * Captures the customer's fingerprint through the chosen device's RD service app (the capture
 * intent of the RD service specification), sends the transaction with the captured PID data to the
 * portal, and returns RESULT_OK with the reply kept in AepsManager, or RESULT_CANCELED with an error
 * message under Keys' error key.
 */
public class ScanFingerPrintActivity extends AppCompatActivity implements ResponseListener {
    /**
     * Request code sent with the capture intent.
     */
    public static final int CAPTURE = 2001;
    public static final String CAPTURE_ACTION = "in.gov.uidai.rdservice.fp.CAPTURE";
    /**
     * Passed unchanged as the PID_OPTIONS extra, from which the RD service reads its capture
     * settings.
     */
    public static final String PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\""
            + " format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\"/></PidOptions>";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_finger_print);
        // The caller must put the device as JSON under the device key, because the next line reads
        // its name straight away.
        AepsDeviceList device = new Gson().fromJson(getIntent().getStringExtra(Keys.Companion.getDeviceKey()), AepsDeviceList.class);
        ((TextView) findViewById(R.id.textView)).setText(getString(R.string.aeps_place_finger, device.getName()));
        // After a recreation the capture is already running, so it is not started a second time,
        // and its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        // setPackage aims the intent at the chosen device's RD service app alone, so another
        // installed RD service cannot answer it.
        Intent capture = new Intent(CAPTURE_ACTION).setPackage(device.getRdservicepackage()).putExtra("PID_OPTIONS", PID_OPTIONS);
        try {
            startActivityForResult(capture, CAPTURE);
        } catch (ActivityNotFoundException e) {
            // When no app in that package handles the action, the screen ends with the
            // no-RD-service message.
            fail(getString(R.string.aeps_no_rd_service));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent and a missing PID_DATA both count as a cancelled capture.
        String pid = data == null ? null : data.getStringExtra("PID_DATA");
        if (resultCode != RESULT_OK || pid == null) {
            fail(getString(R.string.aeps_capture_cancelled));
            return;
        }
        String errCode = attribute(pid, "errCode");
        // The RD service can answer RESULT_OK while the capture itself failed, so errCode in the
        // PID XML decides. A missing errCode or errCode="0" proceeds, and any other value fails
        // with errInfo, or with the cancelled text when errInfo is absent.
        if (errCode != null && !errCode.equals("0")) {
            String errInfo = attribute(pid, "errInfo");
            fail(errInfo == null ? getString(R.string.aeps_capture_cancelled) : errInfo);
            return;
        }
        ((TextView) findViewById(R.id.textView)).setText(R.string.aeps_processing);
        Intent in = getIntent();
        Bank bank = new Gson().fromJson(in.getStringExtra(Keys.Companion.getBankKey()), Bank.class);
        Map<String, String> params = new HashMap<>();
        params.put("type", in.getStringExtra(Keys.Companion.getTransactionTypeKey()));
        // A missing mode extra becomes "0" and a missing fingerprint flag becomes "false", because
        // both are sent as strings.
        params.put("mode", String.valueOf(in.getIntExtra(Keys.Companion.getTransactionModeKey(), 0)));
        // The bank extra is required, because its IIN and name are read straight from it.
        params.put("bankiin", String.valueOf(bank.getIinno()));
        params.put("bankname", bank.getBank_name());
        params.put("aadhaar", in.getStringExtra(Keys.Companion.getAadharKey()));
        params.put("mobile", in.getStringExtra(Keys.Companion.getMobileKey()));
        params.put("amount", in.getStringExtra(Keys.Companion.getAmountKey()));
        params.put("fingerprintrequired", String.valueOf(in.getBooleanExtra(Keys.Companion.getFingerprintRequiredKey(), false)));
        params.put("piddata", pid);
        AepsManager.Companion.getInstance().process(params, this);
    }

    @Override
    public void onResponse(String code, String message) {
        // Only the code ERROR counts as failure, and every other code finishes with RESULT_OK.
        if (code.equals("ERROR")) {
            fail(message);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void fail(String message) {
        // The message travels under Keys' error key, where the caller reads it from the
        // RESULT_CANCELED intent.
        setResult(RESULT_CANCELED, new Intent().putExtra(Keys.Companion.getErrorKey(), message));
        finish();
    }

    /**
     * Returns the first quoted value of name="..." anywhere in the XML, or null when it is absent.
     * For example, errInfo in <Resp errCode="0" errInfo="ok"/> gives "ok". The name goes into the
     * pattern as it is, so it must be a plain attribute name.
     */
    static String attribute(String xml, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
