/*
 * Checks the typed amount against the session's UPI limits, then posts an order for the "main"
 * wallet to getOrderUrl. In onResponse, an "ORDERID" tag carries the order as JSON; its QR image
 * and text are shown before a chooser opens its upiurl. Any other tag is shown as an error.
 * Subclasses change only getTitleText and getOrderUrl, so every provider screen shares this flow.
 */
package com.symelin.usingupi.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import image.ImageLoader;
import upiorder.UpiOrderRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Adds money to the main wallet through a UPI order: an amount within the session's UPI minimum
 * and maximum creates the order, whose QR code is shown and whose UPI link is offered to the UPI
 * apps on the phone. The portal credits the wallet once the order is paid.
 */
public class UsingUPIActivity extends AppCompatActivity implements ResponseListener {
    public static final String TAG = UsingUPIActivity.class.getSimpleName();
    public SessionStore sessionManager;
    public ProgressDialog progressDialog;
    public EditText amountField;
    public TextView errorText, orderText;
    public ImageView qrCodeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usingupi);
        sessionManager = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the wait can't be dismissed for a second tap while an order is being
        // made; onResponse closes it.
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // getTitleText dispatches to the subclass, so a provider screen gets its own title here
        // and in the chooser.
        toolbar.setTitle(getTitleText());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(v -> finish());
        amountField = findViewById(R.id.input_amount);
        errorText = findViewById(R.id.errorinputAmount);
        orderText = findViewById(R.id.order);
        qrCodeImage = findViewById(R.id.QR_CODE);
        findViewById(R.id.btn_add).setOnClickListener(v -> addMoney());
    }

    public String getTitleText() {
        return getString(R.string.using_upi);
    }

    /** The order URL of this screen's UPI provider. */
    public String getOrderUrl() {
        return AppConfig.generateUpiOrderV3Url;
    }

    /**
     * Any string that Double.parseDouble accepts passes, so "1e3" counts as a number and is sent
     * as typed.
     */
    private static boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void addMoney() {
        String amount = amountField.getText().toString().trim();
        String error = null;
        if (amount.isEmpty() || !isNumber(amount)) {
            error = getString(R.string.err_msg_amount);
        } else if (Double.parseDouble(amount) < Double.parseDouble(sessionManager.getPgUpiMin())) {
            error = getString(R.string.err_amt_min, sessionManager.getPgUpiMin());
        } else if (Double.parseDouble(amount) > Double.parseDouble(sessionManager.getPgUpiMax())) {
            error = getString(R.string.err_amt_valid);
        }
        // A null error clears the text and hides the view, so an earlier message disappears once
        // the amount is valid.
        errorText.setText(error);
        errorText.setVisibility(error == null ? View.GONE : View.VISIBLE);
        if (error != null) {
            return;
        }
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
        // The order is always for the main wallet. The amount is sent as the trimmed text, not the
        // parsed double, so "500.0" goes out as "500.0".
        params.put(AppConfig.keyType, "main");
        params.put(AppConfig.keyAmount, amount);
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        UpiOrderRequest.getInstance(this).request(this, getOrderUrl(), params);
    }

    @Override
    public void onResponse(String tag, String response) {
        // Dismissed before parsing, so a bad reply caught below still leaves the screen usable.
        progressDialog.dismiss();
        try {
            if (tag.equals("ORDERID")) {
                JSONObject order = new JSONObject(response);
                ImageLoader.load(qrCodeImage, order.getString("qrcodelink"), null);
                orderText.setText(getString(R.string.upi_order, order.getString("orderid"), order.getString("amount")));
                // The chooser opens after the QR is shown, so a user who backs out of it can still
                // scan the code.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getString("upiurl"))), getTitleText()));
            } else {
                // For any other tag, the tag is the title and response is the message.
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(tag).setContentText(response).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
