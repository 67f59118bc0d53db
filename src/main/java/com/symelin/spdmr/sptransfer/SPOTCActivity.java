/*
 * Lets the user type a code into the OTC field and either verify it or ask for it to be resent,
 * using values passed in by the launching Intent. onCreate reads three extras into customerNumber,
 * mobileNumber and otcReference, and sends clicks on the verify and resend buttons to onClick.
 * verifyOtc sends the typed code with all three values, while resendOtc sends only mobileNumber
 * and customerNumber. Both report to onResponse, which closes the progress dialog and shows a
 * dialog chosen by the result code. Only the "OTC" success dialog closes the activity, when it is
 * confirmed.
 */
package com.symelin.spdmr.sptransfer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import requests.OtcResendRequest;
import requests.OtcVerifyRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Acts as the click listener for both buttons and as the callback for its own verify and resend
 * requests.
 */
public class SPOTCActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    //Log tag
    public static final String TAG = SPOTCActivity.class.getSimpleName();

    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public EditText otpInput;
    public TextInputLayout otpLayout;
    public SessionStore sessionManager;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    /**
     * Only otcReference starts as ""; customerNumber and mobileNumber stay null until onCreate
     * finds the extras.
     */
    public String customerNumber, mobileNumber, otcReference = "";

    /**
     * Each result code gets its own dialog type; every branch shows the server message.
     */
    @Override
    public void onResponse(String response, String msg) {
        try {
            hideProgress();
            if (response.equals("OTC")) {
                // On "OTC" a success dialog appears, and confirming it dismisses the dialog and
                // then finishes this activity.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.good))
                        .setContentText(msg)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                ((Activity) context).finish();
                            }
                        })
                        .show();


            } else if (response.equals("RESEND")) {
                // A resend keeps the screen open so the user can type the new code.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(msg)
                        .show();
            } else if (response.equals("FAILED")) {
                // "FAILED" uses the error style, while "ERROR" and unknown codes use the warning
                // style.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (response.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            }
        } catch (Exception e) {
            // Exceptions are logged to Crashlytics and swallowed, so a bad reply leaves the screen
            // open.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends the typed code, mobileNumber under the number key, customerNumber under the reference
     * key and otcReference under the IFSC key. Offline, it shows a warning and sends nothing.
     */
    public final void verifyOtc(String otcNumber) {
        try {
            boolean f = NetworkUtils.ConnectionChecker.isConnected(getApplicationContext());
            if (f) {
                progressDialog.setMessage("Otc verification...");
                showProgress();

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                // The letter d followed by the current millisecond time, so each request carries a
                // different session value.
                params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
                params.put(AppConfig.keyNumber, mobileNumber);
                params.put(AppConfig.keyOtc, otcNumber);
                params.put(AppConfig.keyOtcRefCode, customerNumber);
                params.put(AppConfig.keyBeneIfsc, otcReference);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                OtcVerifyRequest.getInstance(getApplicationContext()).makeRequest(responseListener, AppConfig.dmrSpaisaAddBeneficiaryOtcUrl, params);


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

    /**
     * Asks the server again for the code, sending the same number and reference values as
     * verifyOtc but no code and no IFSC value.
     */
    public final void resendOtc() {
        try {
            boolean f = NetworkUtils.ConnectionChecker.isConnected(getApplicationContext());
            if (f) {
                progressDialog.setMessage("Please wait....");
                showProgress();

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
                params.put(AppConfig.keyNumber, mobileNumber);
                params.put(AppConfig.keyOtcRefCode, customerNumber);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                OtcResendRequest.getInstance(getApplicationContext()).makeRequest(responseListener, AppConfig.dmrSpaisaAddBeneficiaryOtcResendUrl, params);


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

    /**
     * The keyboard is forced visible only when the view took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {


            // The verify button sends the code only after validateOtp passes. The resend button
            // needs no input and falls through to default, which just breaks.
            switch (v.getId()) {
                case R.id.btn_otc:
                    if (!validateOtp()) {
                        return;
                    }
                    verifyOtc(otpInput.getText().toString().trim());
                    break;
                case R.id.re_otc:
                    resendOtc();
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry; focusView switches it to visible when the code field
        // is empty.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_otc);
        context = SPOTCActivity.this;
        responseListener = this;
        sessionManager = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user, so it stays up until onResponse closes it.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        otpLayout = (TextInputLayout) findViewById(R.id.input_layout_otc);

        otpInput = (EditText) findViewById(R.id.input_otc);
        try {

            // With no extras, the fields keep their initial values. A missing key makes bundle.get
            // return null, so that field becomes null.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // The transferTypeOtc extra is stored in customerNumber and the transferTypeCust
                // extra in mobileNumber; verifyOtc and resendOtc send them under those names.
                customerNumber = (String) bundle.get(AppConfig.transferTypeOtc);
                mobileNumber = (String) bundle.get(AppConfig.transferTypeCust);
                otcReference = (String) bundle.get(AppConfig.transferTypeIfsc);


            }

        } catch (Exception e) {
            // Only printed, not sent to Crashlytics; the screen still opens with whatever values
            // were read before the failure.
            e.printStackTrace();
        }

        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);

    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Fails only on an empty trimmed entry; the length and characters of the code are not checked.
     */
    public final boolean validateOtp() {
        try {

            if (otpInput.getText().toString().trim().length() < 1) {
                otpLayout.setError(getString(R.string.hint_otc));
                focusView(otpInput);
                return false;
            } else {
                otpLayout.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Reached only after a caught exception, so onClick then sends nothing.
        return false;
    }
}
