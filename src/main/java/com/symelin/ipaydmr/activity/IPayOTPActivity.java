/*
 * Drives one OTP screen for four actions, chosen by the action extra: adding (ADD_BEN) or
 * validating (VAL_BEN) a beneficiary, deleting one (DEL), and a refund (REFUND). onCreate reads
 * the ids from the launching intent and asks the server for an OTP right away only for VAL_BEN.
 * The resend view calls requestAction again for the current action, and the submit button passes
 * the typed OTP to submitOtp, deleteBeneficiary or submitRefund. Every request picks one of two
 * endpoint sets by the session's DMR type and replies through onResponse on this same instance. A
 * "SEND" reply stores its text in otpReference for later submits, and a "TXN" reply shows success
 * and returns to IPayTabsActivity.
 */
package com.symelin.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.ResponseListener;

import app.config.AppConfig;
import app.config.NetworkUtils;

import app.session.SessionStore;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import cache.TransactionCache;

import requests.BeneficiaryApi;
import requests.DeleteBeneficiaryApi;
import requests.OtpTransactionApi;
import requests.RefundApi;

/**
 * Serves as its own click listener and its own ResponseListener, so replies to every API call made
 * here arrive in onResponse on this instance.
 */
public class IPayOTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = IPayOTPActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and handed to every API call as the reply target.
     */
    public ResponseListener responseListener;
    public Toolbar toolbar;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public TextView backView, senderNameText, limitText, otpErrorText, reOtcView;
    public EditText otpInput;
    public ProgressDialog progressDialog;
    public SessionStore session;

    /**
     * These defaults stand until onCreate copies the intent extras. A key missing from a present
     * bundle yields null, and the later length() or equals() call then throws inside the
     * surrounding try. The default "false" for actionType matches no action branch, so neither
     * button sends anything.
     */
    public String beneficiaryId = "0", otpReference = "0", actionType = "false", otpExtra = "0";

    static {
        // Runs once when the class loads and turns on AppCompat's loading of vector drawables from
        // resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * These static accessors let the inner OtpTextWatcher reach the outer instance's views and
     * validation; each one only delegates to the instance it is given.
     */
    public static EditText getOtpInput(IPayOTPActivity objOTPActivity) {
        return objOTPActivity.otpInput;
    }

    public static boolean isOtpValid(IPayOTPActivity objOTPActivity) {
        return objOTPActivity.validateInput();
    }

    public static TextView getErrorText(IPayOTPActivity objOTPActivity) {
        return objOTPActivity.otpErrorText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry. requestInputFocus switches it to always visible when
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_otp);

        context = IPayOTPActivity.this;
        responseListener = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(IPayOTPActivity.this);
        // Not cancelable, so the user cannot dismiss it while a submit is pending. Only
        // dismissProgress, which onResponse calls first, hides it.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);

        backView = findViewById(R.id.back);
        // The back arrow and the system back button both start IPayTabsActivity and finish this
        // screen, instead of just popping back.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity) context).finish();
            }
        });

        senderNameText = findViewById(R.id.sendername);
        limitText = findViewById(R.id.limit);
        otpInput = findViewById(R.id.input_otp);
        otpErrorText = findViewById(R.id.errorinputOTP);
        reOtcView = findViewById(R.id.re_otc);

        try {
            Bundle refInt = getIntent().getExtras();
            if (refInt != null) {
                // Bundle.get returns Object, hence the String casts. A value of another type
                // throws ClassCastException, which the catch below absorbs, and the sender and
                // limit texts are then never set.
                beneficiaryId = (String) refInt.get("beneficiary_id");
                otpReference = (String) refInt.get("otpReference");
                otpExtra = (String) refInt.get(AppConfig.keyAcNoIpay);
                // The action code is read from the extra whose key is the text "false".
                actionType = (String) refInt.get("false");
            }

            // Only VAL_BEN sends a request on open. For the other actions, a new OTP is requested
            // only when the user taps the resend view.
            if (beneficiaryId.length() > 0 && actionType.equals("VAL_BEN")) {
                requestAction(actionType);
            }

            senderNameText.setText(session.getIpayName() + " ( " + AppConfig.rupeePrefix + session.getIpayConsumedLimit() + " )");
            // The limit goes through Double before printing, so a whole amount gets one decimal
            // place; for example, 2500 shows as 2500.0.
            limitText.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getIpayRemainingLimit()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These listeners are wired after the try block, so both buttons and the watcher are set
        // up even if reading the extras threw.
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
        otpInput.addTextChangedListener(new OtpTextWatcher(otpInput));
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_otc:
                    // Empty input sends nothing, because validateInput shows the error instead.
                    // ADD_BEN and VAL_BEN both use submitOtp. DEL and REFUND also need a non-empty
                    // otpReference, which starts as the intent value and is replaced by the text
                    // of any "SEND" reply.
                    if (validateInput()) {
                        if (beneficiaryId.length() > 0 && actionType.equals("ADD_BEN")) {
                            submitOtp(otpInput.getText().toString().trim());
                        } else if (beneficiaryId.length() > 0 && actionType.equals("VAL_BEN")) {
                            submitOtp(otpInput.getText().toString().trim());
                        } else if (beneficiaryId.length() > 0 && actionType.equals("DEL") && otpReference.length() > 0) {
                            deleteBeneficiary(otpInput.getText().toString().trim());
                        } else if (beneficiaryId.length() > 0 && actionType.equals("REFUND") && otpReference.length() > 0) {
                            submitRefund(otpInput.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.re_otc:
                    // Resend asks for a new OTP for the current action only. Any other actionType,
                    // including the default "false", does nothing.
                    if (beneficiaryId.length() > 0) {
                        if (actionType.equals("ADD_BEN")) {
                            requestAction("ADD_BEN");
                        } else if (actionType.equals("VAL_BEN")) {
                            requestAction("VAL_BEN");
                        } else if (actionType.equals("DEL")) {
                            requestAction("DEL");
                        } else if (actionType.equals("REFUND")) {
                            requestAction("REFUND");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Same behaviour as the back arrow set up in onCreate.
        startActivity(new Intent(context, IPayTabsActivity.class));
        ((Activity) context).finish();
    }

    //Submit OTP to validate the beneficiary
    public final void submitOtp(String otp) {
        try {
            // With no connection, only a warning dialog appears and the progress dialog is not
            // shown.
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.otpVerificationMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("remitter_id", session.getIpayId());
                params.put("beneficiary_id", beneficiaryId);
                params.put("otp", otp);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // The endpoint follows the session's DMR type. If the type equals neither label,
                // no request is sent.
                if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                    // Unlike the other calls, this one also passes actionType to
                    // OtpTransactionApi, so ADD_BEN and VAL_BEN reach the same URL but carry their
                    // own action.
                    OtpTransactionApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ipayBeneficiaryRegisterValidateUrl, params, actionType);
                } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                    OtpTransactionApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmr6BeneficiaryRegisterValidateUrl, params, actionType);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Delete Beneficiary send otp to server
    public final void deleteBeneficiary(String delOtp) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.otpVerificationMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("remitter_id", session.getIpayId());
                // For delete, the beneficiary_id parameter carries otpReference, not
                // beneficiaryId. That is the reference from the intent or from the last "SEND"
                // reply.
                params.put("beneficiary_id", otpReference);
                params.put("otp", delOtp);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                    DeleteBeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ipayBeneficiaryRemoveValidateUrl, params);
                } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                    DeleteBeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmr6BeneficiaryRemoveValidateUrl, params);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Remove the cached entry with the given beneficiary id
    public final void removeTransaction(String bid) {
        try {
            // Scans the shared static TransactionCache list and removes only the first entry whose
            // beneficiary id equals bid. Returning right after remove(i) avoids reading shifted
            // indexes. For example, with entries [A, B, B] and bid B, only index 1 goes, leaving
            // [A, B].
            if (TransactionCache.entries.size() > 0) {
                for (int i = 0; i < TransactionCache.entries.size(); i++) {
                    if (TransactionCache.entries.get(i).getBeneficiaryId().equals(bid)) {
                        TransactionCache.entries.remove(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Validate the OTP input
    public final boolean validateInput() {
        try {
            // Only emptiness after trimming is checked. Any non-blank text passes, whatever its
            // length or characters.
            if (otpInput.getText().toString().trim().length() < 1) {
                otpErrorText.setText(getString(R.string.err_msg_rbl_otp));
                otpErrorText.setVisibility(View.VISIBLE);
                requestInputFocus(otpInput);
                return false;
            }
            otpErrorText.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    //Method for Request Focus (Input text controls)
    public final void requestInputFocus(View view) {
        // requestFocus returns false when the view cannot take focus, and the keyboard mode is
        // then left unchanged.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //Request an OTP for the given action
    public final void requestAction(final String type) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                // Unlike the submit methods, this one never shows the progress dialog. For REFUND,
                // beneficiaryId is sent as the transaction id through RefundApi.
                if (type.equals("REFUND")) {
                    Map<String, String> params = new HashMap<>();

                    params.put(AppConfig.keyApiToken, session.getApiToken());
                    params.put(AppConfig.keyTxnId, beneficiaryId);
                    params.put(AppConfig.keyFormat, AppConfig.keyJson);

                    if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                        RefundApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ipaySendRefundOtpUrl, params);
                    } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                        RefundApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmr6SendRefundOtpUrl, params);
                    }

                } else if (type.equals("ADD_BEN")) {
                    // ADD_BEN and VAL_BEN build identical parameters and call the same resend-OTP
                    // URL for the DMR type.
                    Map<String, String> params = new HashMap<>();

                    params.put(AppConfig.keyApiToken, session.getApiToken());
                    params.put("remitter_id", session.getIpayId());
                    params.put("beneficiary_id", beneficiaryId);
                    params.put(AppConfig.keyFormat, AppConfig.keyJson);

                    if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                        BeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ipayBeneficiaryResendOtpUrl, params);
                    } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                        BeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmr6BeneficiaryResendOtpUrl, params);
                    }

                } else if (type.equals("VAL_BEN")) {
                    Map<String, String> params = new HashMap<>();

                    params.put(AppConfig.keyApiToken, session.getApiToken());
                    params.put("remitter_id", session.getIpayId());
                    params.put("beneficiary_id", beneficiaryId);
                    params.put(AppConfig.keyFormat, AppConfig.keyJson);

                    if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                        BeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ipayBeneficiaryResendOtpUrl, params);
                    } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                        BeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmr6BeneficiaryResendOtpUrl, params);
                    }

                } else if (type.equals("DEL")) {
                    // DEL sends beneficiaryId, while deleteBeneficiary later sends otpReference
                    // under the same key. This request goes to the beneficiary remove URL.
                    Map<String, String> params = new HashMap<>();

                    params.put(AppConfig.keyApiToken, session.getApiToken());
                    params.put("remitter_id", session.getIpayId());
                    params.put("beneficiary_id", beneficiaryId);
                    params.put(AppConfig.keyFormat, AppConfig.keyJson);

                    if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                        BeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ipayBeneficiaryRemoveUrl, params);
                    } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                        BeneficiaryApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmr6BeneficiaryRemoveUrl, params);
                    }
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //Show progress Method
    public final void showProgress() {
        // Both guards make show and dismiss safe to repeat. onResponse can therefore call
        // dismissProgress after requestAction calls, which never showed the dialog.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    //Cancel Progress Method
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    //TextWatcher for OTP
    public class OtpTextWatcher implements TextWatcher {

        public View view;

        public OtpTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * The watcher only ever hides the error. Non-empty text runs validateInput, which returns
         * true and hides it, and empty text hides it directly. The error is therefore shown only
         * by a submit tap on empty input.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_otp:
                        if (!getOtpInput(IPayOTPActivity.this).getText().toString().trim().isEmpty())
                            isOtpValid(IPayOTPActivity.this);
                        else {
                            getErrorText(IPayOTPActivity.this).setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    //Handle server response
    @Override
    public void onResponse(String type, String response) {
        try {
            // Replies are routed by type. "TXN" marks a finished action. "SEND" marks an OTP sent,
            // with the response text kept as the new reference. Any other type shows the response
            // text as a warning.
            dismissProgress();
            if (type.equals("TXN")) {
                // Only a finished delete removes the cached entry, and it looks that entry up by
                // beneficiaryId.
                if (beneficiaryId.length() > 0 && actionType.equals("DEL"))
                    removeTransaction(beneficiaryId);

                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(response)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                startActivity(new Intent(context, IPayTabsActivity.class));
                                ((Activity) context).finish();
                            }
                        })
                        .show();

                // The input is cleared while the success dialog is still up. The activity finishes
                // only when the user confirms the dialog.
                otpInput.setText("");
            } else {
                if (type.equals("SEND")) {
                    // Later DEL and REFUND submits send this value: deleteBeneficiary as
                    // beneficiary_id and submitRefund as the unique reference id.
                    otpReference = response;
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success))
                            .setContentText(context.getResources().getString(R.string.otp_send))
                            .show();

                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Submit otp refund transaction request
    public final void submitRefund(String delOtp) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.otpVerificationMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                // The refund verify call sends beneficiaryId as the transaction id, otpReference
                // as the unique reference id, and otpExtra (read from the keyAcNoIpay extra) under
                // keyTranIdLower.
                params.put(AppConfig.keyTxnId, beneficiaryId);
                params.put(AppConfig.keyUniqueRefId, otpReference);
                params.put(AppConfig.keyTranIdLower, otpExtra);
                params.put("otp", delOtp);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                    RefundApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ipayVerifyRefundOtpUrl, params);
                } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                    RefundApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmr6VerifyRefundOtpUrl, params);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
