/*
 * Starts a QR scan as soon as the screen opens and keeps the scanned UPI link when it has the upi
 * scheme and a pa parameter, showing its payee and any amount. Pressing pay rebuilds that link
 * with the typed amount and INR currency and offers the UPI apps in a chooser. Both replies come
 * back through onActivityResult, told apart by the SCAN and PAY request codes. pay only shows an
 * error until a valid scan has set upiUri.
 */
package com.symelin.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;

/**
 * Scan and pay: asks the barcode scanner app for a QR code, reads the UPI payee and amount from
 * it, and pays the entered amount through a UPI app on the phone, whose reply is shown.
 */
public class ScanPayActivity extends AppCompatActivity {
    /**
     * These are the request codes that onActivityResult uses to tell the scanner's reply from the
     * payment app's reply.
     */
    public static final int SCAN = 1, PAY = 2;
    public TextView payeeText, statusText;
    public EditText amountField;
    public Uri upiUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanpay);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.scan_pay));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(v -> finish());
        payeeText = findViewById(R.id.payee);
        statusText = findViewById(R.id.status);
        amountField = findViewById(R.id.input_amount);
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        try {
            // The scan is requested by action string, so any installed app that handles it may
            // answer. When none does, a toast is shown and the screen stays open with no scan.
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE"), SCAN);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_scanner, Toast.LENGTH_LONG).show();
        }
    }

    public void pay() {
        String amount = amountField.getText().toString().trim();
        if (upiUri == null) {
            statusText.setText(R.string.not_upi_qr);
        } else if (amount.isEmpty()) {
            statusText.setText(R.string.err_msg_amount);
        } else {
            Uri uri = upiUri.buildUpon().clearQuery().build();
            Uri.Builder b = uri.buildUpon();
            for (String key : upiUri.getQueryParameterNames()) {
                if (!key.equals("am")) {
                    b.appendQueryParameter(key, upiUri.getQueryParameter(key));
                }
            }
            b.appendQueryParameter("am", amount).appendQueryParameter("cu", "INR");
            startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_VIEW, b.build()), getString(R.string.scan_pay)), PAY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN) {
            // A cancelled scan or a missing result closes the whole screen.
            if (resultCode != RESULT_OK || data == null) {
                finish();
                return;
            }
            // String.valueOf turns a missing SCAN_RESULT into the text null, which then fails the
            // scheme check instead of throwing.
            Uri uri = Uri.parse(String.valueOf(data.getStringExtra("SCAN_RESULT")));
            // isHierarchical is checked first because getQueryParameter throws on an opaque URI.
            // Without pa there is no payee address to pay.
            if (!"upi".equalsIgnoreCase(uri.getScheme()) || !uri.isHierarchical() || uri.getQueryParameter("pa") == null) {
                statusText.setText(R.string.not_upi_qr);
                return;
            }
            upiUri = uri;
            String name = uri.getQueryParameter("pn");
            payeeText.setText((name == null ? "" : name + "\n") + uri.getQueryParameter("pa"));
            if (uri.getQueryParameter("am") != null) {
                amountField.setText(uri.getQueryParameter("am"));
            }
        } else if (requestCode == PAY) {
            String response = data == null ? null : data.getStringExtra("response");
            // Success is read from the payment app's response extra, matched without regard to
            // case on status=success. A cancelled chooser, no data, or a reply without that text
            // all show failure.
            boolean paid = resultCode == RESULT_OK && response != null && response.toLowerCase().contains("status=success");
            statusText.setText(paid ? R.string.pay_success : R.string.pay_failed);
        }
    }
}
