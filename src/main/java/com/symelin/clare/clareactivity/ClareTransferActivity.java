/*
 * Shows the beneficiary's name, bank, account and IFSC from the intent extras and asks TransferApi
 * for the DMR balance on start. transfer sends the typed amount as an IMPS payment from the
 * session's customer number to the beneficiary id in the extras, together with the device
 * location. Every request goes through send, which adds the API token and format. Every reply
 * comes to onResponse by code: BALANCE updates the balance line, SUCCESS clears the amount and
 * fetches the balance again, and any other code is shown as a warning.
 */
package com.symelin.clare.clareactivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;

import java.util.HashMap;
import java.util.Map;

import app.api.TransferApi;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Sends money by IMPS from the DMR wallet to the Clare beneficiary whose details the list row puts
 * in the extras, and shows the DMR balance.
 */
public class ClareTransferActivity extends AppCompatActivity implements ResponseListener {

    public SessionStore session;
    public ProgressDialog progressDialog;
    public EditText amountInput;
    public TextView amountError, balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claretransfer);
        session = new SessionStore(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.imps_trans));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.name)).setText("Paying to \n" + getIntent().getStringExtra(AppConfig.keyAcNameEko));
        ((TextView) findViewById(R.id.bankname)).setText("Bank : " + getIntent().getStringExtra(AppConfig.keyBankEko));
        ((TextView) findViewById(R.id.acno)).setText("A/C Number : " + getIntent().getStringExtra(AppConfig.keyAcNoEko));
        ((TextView) findViewById(R.id.ifsc)).setText("IFSC Code : " + getIntent().getStringExtra(AppConfig.keyIfscEko));
        amountInput = findViewById(R.id.input_amt);
        amountError = findViewById(R.id.erroramt);
        balanceText = findViewById(R.id.bal);
        findViewById(R.id.btn_transfer).setOnClickListener(v -> transfer());
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user cannot dismiss it and submit again while a
        // transfer is pending; only onResponse closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppConfig.pleaseWaitMessage);
        // The first balance request is sent without showing the dialog. The dismiss call in
        // onResponse then has no visible effect.
        send(AppConfig.dmtBalanceUrl, new HashMap<>());
    }

    public void send(String url, Map<String, String> params) {
        // The caller's map is filled in place, so each call needs a fresh map, and every caller
        // here passes one.
        params.put(AppConfig.keyApiToken, session.getApiToken());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        TransferApi.getInstance(this).request(this, url, params);
    }

    public void transfer() {
        String amount = amountInput.getText().toString().trim();
        // Only an empty amount is refused here; otherwise the text is sent exactly as typed.
        if (amount.isEmpty()) {
            amountError.setVisibility(View.VISIBLE);
            return;
        }
        amountError.setVisibility(View.GONE);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyTransferer, session.getCustomerNo());
        // The beneficiary id arrives under keyBidEko but is sent under keyBidDmt.
        params.put(AppConfig.keyBidDmt, getIntent().getStringExtra(AppConfig.keyBidEko));
        params.put(AppConfig.keyAmount, amount);
        params.put(AppConfig.keyMode, "IMPS");
        // The location is whatever the session holds at the moment the button is pressed.
        params.put(AppConfig.keyLatLong, session.getDeviceLocation());
        send(AppConfig.dmtInitiateImpsUrl, params);
    }

    @Override
    public void onResponse(String code, String msg) {
        progressDialog.dismiss();
        if (code.equals("BALANCE")) {
            balanceText.setText(getString(R.string.Availabel_bal) + " \u20B9 " + msg);
        } else if (code.equals("SUCCESS")) {
            amountInput.setText("");
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(msg).show();
            // After a success the balance is requested again, so the line shown is refreshed.
            send(AppConfig.dmtBalanceUrl, new HashMap<>());
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(msg).show();
        }
    }
}
