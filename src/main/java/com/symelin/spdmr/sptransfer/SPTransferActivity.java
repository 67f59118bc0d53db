/*
 * Shows a confirmation screen for sending an amount to one payee, and submits the transfer to the
 * remit endpoint. The payee's code, name, account number and IFSC arrive as intent extras in
 * onCreate, and the amount comes from the user. onClick checks the amount, asks for confirmation,
 * then calls sendTransferRequest, which shows a blocking progress dialog and hands this activity
 * to the network layer as its listener. onResponse closes the progress dialog and, depending on
 * the status string, notifies the two RechargeListener callbacks or runs a token check before
 * showing a dialog. The payment mode from the radio group is shared state that is read only when
 * the request is built.
 */
package com.symelin.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import app.api.SessionManager;
import androidx.appcompat.app.AppCompatActivity;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import network.NetworkRequestManager;
import app.session.SessionStore;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SPTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = SPTransferActivity.class.getSimpleName();
    public EditText amountInput;
    public TextInputLayout amountLayout;
    public TextView accountNameView;
    public TextView accountNumberView;
    public TextView payeeNameView;
    public TextView ifscView;
    /**
     * Set to this activity in onCreate, and used to build dialogs and for the connectivity check.
     */
    public Context context;
    public ProgressDialog progressDialog;
    public RechargeListener primaryCallback;
    public RechargeListener secondaryCallback;
    /**
     * Also this activity, so both the transfer request and the token check report back through
     * onResponse.
     */
    public ResponseListener resultListener;
    public SessionStore sessionManager;
    public RadioGroup paymentModeGroup;
    /**
     * Starts as "IMPS" and is changed only by the radio group listener; any other checked id
     * leaves the last value in place.
     */
    public String paymentMode = "IMPS";
    public String payeeName;
    /**
     * Stays null when the intent had no extras, and in that case the transfer button does nothing.
     */
    public String payeeId;
    public String accountNumber;
    public String ifscCode;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;

    /**
     * Used to close the progress dialog; the isShowing guard makes this safe to call when a
     * response arrives with no dialog open.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    public final void requestFieldFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The guard avoids calling show again on a dialog that is already open when transfers are sent
     * back to back.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Only checks that the trimmed amount has at least one character, so "  " fails with the error
     * on the layout and focus on the field, while "50" passes and clears any earlier error. No
     * numeric parsing happens here.
     */
    public final boolean validateAmount() {
        if (amountInput.getText().toString().trim().length() < 1) {
            amountLayout.setError(getString(R.string.err_amt));
            requestFieldFocus(amountInput);
            return false;
        }
        amountLayout.setErrorEnabled(false);
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the transfer button is wired to this listener, in onCreate.
            if (v.getId() == R.id.btn_transfer) {
                try {
                    // The amount check runs first, so an empty amount shows its error even when no
                    // payee was passed in.
                    if (validateAmount() && payeeId != null) {
                        // The content text reads, for example, "name( 1234 ) <br/>  Amount 50",
                        // built from the payee extras and the trimmed amount.
                        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText(accountNumber).setContentText(payeeName + "( " + accountNumber + " ) <br/>  Amount " + amountInput.getText().toString().trim()).setCancelText(context.getString(R.string.cancel)).setConfirmText(context.getString(R.string.confirm)).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Cancelling also clears the amount, so the next attempt has to
                                // enter it again.
                                amountInput.setText("");
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // The amount is read here before the next line clears the field;
                                // the two steps cannot swap order.
                                sendTransferRequest(sessionManager.getCustomerNo(), payeeId, amountInput.getText().toString().trim(), ifscCode);
                                amountInput.setText("");
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(5);
        setContentView(R.layout.activity_transfer);
        context = this;
        resultListener = this;
        // The two callbacks come from static fields on AppConfig and may be null; each use in
        // onResponse checks for null.
        primaryCallback =AppConfig.secondaryPrefs;
        secondaryCallback = AppConfig.primaryPrefs;
        sessionManager = new SessionStore(getApplicationContext());
        // Not cancelable, so the user cannot leave it open by mistake; it closes only through
        // dismissProgress in onResponse.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        amountInput = (EditText) findViewById(R.id.input_amt);
        payeeNameView = (TextView) findViewById(R.id.name);
        accountNameView = (TextView) findViewById(R.id.acname);
        accountNumberView = (TextView) findViewById(R.id.acno);
        ifscView = (TextView) findViewById(R.id.ifsc);
        // A missing or non-String extra ends up in the catch, which can leave some labels unset
        // and payeeId null.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                payeeId = (String) extras.get(AppConfig.keyBeneCodeEko);
                payeeName = (String) extras.get(AppConfig.keyAcNameEko);
                accountNumber = (String) extras.get(AppConfig.keyAcNoEko);
                ifscCode = (String) extras.get(AppConfig.keyIfscEko);
                payeeNameView.setText("Paying to \n" + payeeName);
                accountNameView.setText("A/C Name : " + payeeName);
                accountNumberView.setText("A/C Number : " + accountNumber);
                ifscView.setText("IFSC Code : " + ifscCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paymentModeGroup = (RadioGroup) findViewById(R.id.radiogroup);
        paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.imps) {
                    paymentMode = "IMPS";
                } else if (checkedId == R.id.neft) {
                    paymentMode = "NEFT";
                }
            }
        });
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    /**
     * The ifsc and amount arguments are sent as given. The payment mode is taken from the field,
     * not passed in.
     */
    public final void sendTransferRequest(String customerNumber, String payeeId, String amount, String ifsc) {
        try {
            // When offline, no request is sent and only a warning dialog appears, so the progress
            // dialog is never opened.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                // Puts the current time in milliseconds after a "d" prefix, for example 12345
                // becomes "d12345", so each request carries a different session value.
                params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
                params.put(AppConfig.keyNumber, customerNumber);
                params.put(AppConfig.keyBeneCodeAlt, payeeId);
                params.put(AppConfig.keyAmountValue, amount);
                params.put(AppConfig.keyBeneIfsc, ifsc);
                params.put(AppConfig.keyImpsType, paymentMode);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                NetworkRequestManager.getInstance(context).sendRequest(resultListener, AppConfig.dmrSpaisaRemitUrl, params);
                return;
            }
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * A null response throws at the first equals and is logged in the catch. The progress dialog
     * has already been dismissed by then.
     */
    @Override
    public void onResponse(String response, String message) {
        try {
            dismissProgress();
            // On SUCCESS no dialog is shown; both callbacks are called with the session store and
            // the fixed arguments "1" and "2".
            if (response.equals("SUCCESS")) {
                if (primaryCallback != null) {
                    primaryCallback.onRecharge(sessionManager, null, "1", "2");
                }
                if (secondaryCallback != null) {
                    secondaryCallback.onRecharge(sessionManager, null, "1", "2");
                }
            } else if (response.equals("TRANS")) {
                // For TRANS and PENDING the token check is sent before the dialog is shown. Its
                // result also arrives here, because resultListener is this activity.
                requestOtp();
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getResources().getString(R.string.success)).setContentText(message).setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
            } else if (response.equals("PENDING")) {
                requestOtp();
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getResources().getString(R.string.pending)).setContentText(message).setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
            } else if (response.equals("ERROR")) {
                // ERROR and every unrecognised status take the same path: a warning with the
                // server message, then both callbacks.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(message).show();
                if (primaryCallback != null) {
                    primaryCallback.onRecharge(sessionManager, null, "1", "2");
                }
                if (secondaryCallback != null) {
                    secondaryCallback.onRecharge(sessionManager, null, "1", "2");
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(message).show();
                if (primaryCallback != null) {
                    primaryCallback.onRecharge(sessionManager, null, "1", "2");
                }
                if (secondaryCallback != null) {
                    secondaryCallback.onRecharge(sessionManager, null, "1", "2");
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored user name to the verify-token URL with an empty parameter map. When offline
     * it shows the network warning instead.
     */
    public final void requestOtp() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                SessionManager.getInstance(getApplicationContext()).requestLogin(resultListener, sessionManager.getUserName(), "1", true, AppConfig.verifyTokenUrl, new HashMap<String, String>());
                return;
            }
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
