/*
 * Confirms a payment with the PIN. The launching intent carries a label text and the payment
 * values under KEYS, and each tap on submit copies them, the session's API token and the trimmed
 * PIN into one form request. The reply arrives in onRechargeRequest, which closes the progress
 * dialog, stores the returned balance and shows the result.
 */
package com.symelin.secure;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symelin.R;
import com.symelin.model.RechargeBean;

import app.api.RechargeRequest;
import app.callback.RechargeRequestListener;
import app.config.AppConfig;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms a payment with the transaction PIN: started with the payment's extras, it sends the
 * payment with the typed PIN, which the portal checks.
 */
public class TransactionPinActivity extends AppCompatActivity implements View.OnClickListener, RechargeRequestListener {

    /**
     * These are the extras copied into every request. A key absent from the intent is still sent,
     * as an empty string, so the portal always receives the full field set.
     */
    public static final String[] KEYS = {AppConfig.keyMobileNumberShort, AppConfig.keyOperator, AppConfig.keyAmount,
            AppConfig.keyCustomerMobile, AppConfig.keyField1, AppConfig.keyField2, AppConfig.keyField3, AppConfig.keyField4,
            AppConfig.keyField5, AppConfig.keyField6, AppConfig.keyField7, AppConfig.keyField8, AppConfig.keyField9,
            AppConfig.keyField10, AppConfig.keyViewBillData};
    public SessionStore sessionStore;
    public EditText pinInput;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_pin);
        sessionStore = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        ((TextView) findViewById(R.id.pin_text)).setText(getIntent().getStringExtra(AppConfig.keyText));
        pinInput = findViewById(R.id.pin_input);
        findViewById(R.id.pin_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, sessionStore.getApiToken());
        for (String key : KEYS) {
            String value = getIntent().getStringExtra(key);
            params.put(key, value == null ? "" : value);
        }
        // Trimmed, so " 1234 " is sent as "1234".
        params.put(AppConfig.keyPin, pinInput.getText().toString().trim());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        progressDialog.setMessage(AppConfig.pleaseWaitMessage);
        progressDialog.show();
        // The activity is the listener, so the reply comes back to onRechargeRequest.
        RechargeRequest.getInstance(this).sendRequest(this, AppConfig.rechargeUrl, params);
    }

    @Override
    public void onRechargeRequest(String type, String message, RechargeBean bean) {
        progressDialog.dismiss();
        // Only type "RECHARGE" reads the bean; any other type shows message in a warning and
        // leaves the stored balance unchanged.
        if (type.equals("RECHARGE")) {
            // The balance is stored before the status is looked at, so a "FAILED" reply updates it
            // too.
            sessionStore.updateUserBalance(bean.getBalance());
            // Only the exact status "FAILED" gives an error dialog; any other status, "PENDING"
            // for example, is shown as success with the status as title.
            new SweetAlertDialog(this, bean.getStatus().equals("FAILED") ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(bean.getStatus()).setContentText(bean.getRemark()).show();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
