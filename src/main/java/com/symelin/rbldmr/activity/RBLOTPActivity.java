/*
 * Collects a one-time code that confirms a beneficiary action and sends it to the server to be
 * checked. onCreate reads the transaction reference and beneficiary code from the launching
 * intent. It draws the sender's cached name, gender icon and monthly limit from SessionStore, then
 * sends a keep-alive. The submit button picks one of two verification calls depending on whether
 * the reference is "0", and the resend button asks for a new code and then clears the field. Every
 * OTP request reports back through the single onResponse, which closes the progress dialog, shows
 * a result dialog and repeats the keep-alive.
 */
package com.symelin.rbldmr.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;

import app.callback.ResponseListener;

import app.config.AppConfig;
import app.config.NetworkUtils;

import app.session.SessionStore;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.requests.LimitApiClient;
import app.requests.ValidateRequest;
import app.requests.BeneficiaryOtpRequest;
import app.requests.DeactivateBeneficiaryRequest;

/**
 * Acts as its own click listener and response listener, so taps on both buttons and all server
 * replies land in this one instance.
 */
public class RBLOTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = RBLOTPActivity.class.getSimpleName();
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextView backButton;
    public ImageView genderImage;
    public TextView senderName, limitText;
    public EditText otpInput;
    public TextView errorText, resendButton;
    /**
     * Compared with equals against the session's gender, so only the exact upper-case value
     * switches the icon; any other value keeps the layout's default image.
     */
    public String femaleGender = "FEMALE";
    public SessionStore sessionManager;
    public ResponseListener responseListener;
    public ProgressDialog progressDialog;
    /**
     * Both start empty so that the equals checks in onCreate and onClick work when the activity is
     * started with no extras at all; a bundle that lacks a key replaces the value with null.
     */
    public String transactionRefNo = ""; public String beneficiaryCode = "";

    static {
        // Runs once when the class is loaded and turns on AppCompat's use of vector drawables from
        // resources for the whole process, not just this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusInput switches the window to always-visible once the
        // field takes focus after a failed check.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_rbl_otp);

        context = RBLOTPActivity.this;
        // Kept as a field so every request below passes this activity as its callback target.
        responseListener = this;
        sessionManager = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(RBLOTPActivity.this);
        // Not cancelable, so the spinner goes away only through dismissProgress, which onResponse
        // calls first.
        progressDialog.setCancelable(false);


        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a new tab screen and finishes this one, the same exit used by
                // onBackPressed and by both success dialogs.
                startActivity(new Intent(context, RBLTabsActivity.class));
                ((Activity) context).finish();
            }
        });

        genderImage = findViewById(R.id.gender);
        senderName = findViewById(R.id.sendername);
        limitText = findViewById(R.id.limit);

        otpInput = findViewById(R.id.input_otp);
        errorText = findViewById(R.id.errorinputOTP);
        resendButton = findViewById(R.id.re_otc);



        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // When the key is missing, get returns null and the equals call just below throws;
                // the catch swallows it, and the gender icon, name and limit in the rest of this
                // block are then not drawn.
                transactionRefNo = (String) bundle.get("TransactionRefNo");
                beneficiaryCode = (String) bundle.get("BeneficiaryCode");
            }

            // a reference of "0" has no OTP to resend
            if(transactionRefNo.equals("0")){ resendButton.setVisibility(View.GONE);}

            // The limit request is sent before the cached sender details are drawn. LimitApiClient
            // keeps its reply's limits in RblLimitConfig and hands the reply to no listener.
            fetchLimit();

            if (sessionManager.getGender().equals(femaleGender)) {

                genderImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_woman));

            }

            senderName.setText(sessionManager.getSenderName());

            // Example: a stored limit of 25000 is shown as "Available Monthly Limit ₹ 25000.0",
            // because Double.toString always keeps at least one decimal place.
            limitText.setText("Available Monthly Limit \u20b9 " + Double.valueOf(sessionManager.getSenderLimit()).toString());


        }
        catch (Exception e) {
            // A failure here is only printed, while the other handlers in this class also log the
            // tag and record the exception in Crashlytics.
            e.printStackTrace();
        }




        // Both buttons share onClick and are told apart there by view id.
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);

        // The watcher only toggles the error label while the user types; it never submits the
        // code.
        otpInput.addTextChangedListener(new OtpTextWatcher(otpInput));



    }

    /**
     * Watches the OTP field so that the error label left by a failed submit disappears as soon as
     * the field changes.
     */
    public class OtpTextWatcher implements TextWatcher {
        public View view;

        public OtpTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // Dispatches on the watched view's id, so if this watcher is attached to any other
                // field it does nothing.
                switch (view.getId()) {
                    case R.id.input_otp:
                        // Non-blank text goes through validateOtp, which hides the label and
                        // returns true. Blank text hides the label directly, so clearing the field
                        // after a resend also leaves no error showing. Example: typing "4" runs
                        // validateOtp and the label goes away.
                        if (!otpInput.getText().toString().trim().isEmpty())
                            validateOtp();
                        else errorText.setVisibility(View.GONE);
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();

                FirebaseCrashlytics.getInstance().
                        recordException(e);
            }
        }

    }


    /**
     * One handler for every request started here, told apart by the response code. VBR0 and VDB0
     * end the screen once confirmed, RSBR0 marks a resend, and every other code shows a warning.
     */
    @Override
    public void onResponse(String response, String message) {
        try {
            // Dismissed before any branch runs, so the spinner closes for every reply code,
            // including the warning case.
            dismissProgress();
            SweetAlertDialog pDialog;
            // If response is null, equals throws and the catch records the exception, so no dialog
            // appears and the keep-alive at the end is skipped.
            if (response.equals("VBR0")) {

                // The screen is left only from the confirm callback, after the user taps OK, not
                // as soon as the reply arrives.
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getResources().getString(R.string.good)).setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {


                        sweetAlertDialog.dismiss();
                        startActivity(new Intent(context, RBLTabsActivity.class));
                        ((Activity) context).finish();


                    }
                });
            } else if (response.equals("VDB0")) {

                // Same exit as the VBR0 branch; the two branches differ only in the code they
                // match.
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getResources().getString(R.string.good)).setContentText(message).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {


                        sweetAlertDialog.dismiss();
                        startActivity(new Intent(context, RBLTabsActivity.class));
                        ((Activity) context).finish();


                    }
                });
            }
               else if (response.equals("RSBR0")) {
                // The resend dialog has no confirm handler, so the user stays on this screen to
                // type the new code.
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message);
            } else
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);


            pDialog.show();


            // Runs after every OTP response. The limit reply does not come back here, so the limit
            // requests do not repeat on their own.
            fetchLimit();


        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
        }


    }

    /**
     * Sends only the token and session id to the keep-alive URL. The reply does not reach this
     * activity's onResponse.
     */
    public final void fetchLimit() {
        try {
            // When offline, this shows the network warning instead of sending anything; when
            // called from onResponse, that warning can appear on top of the result dialog.
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<String, String>();
                // Only the API token, session id and format are sent, with no transaction or
                // beneficiary fields.
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // No spinner is shown here, unlike the OTP calls.
                LimitApiClient.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.rblKeepAliveUrl, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Asks the server for a fresh code for the same reference and beneficiary, under the shared
     * wait spinner; the reply arrives in onResponse.
     */
    public final void resendOtp() {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {


                progressDialog.setMessage(AppConfig.pleaseWaitMessage);

                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                // onCreate hides the resend button when the reference is "0", so a tap can reach
                // this request only with some other reference.
                params.put("TransactionRefNo", transactionRefNo);
                params.put("BeneficiaryCode", beneficiaryCode);
                params.put("RemitterCode", sessionManager.getRblCustomer());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ValidateRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.rblResendBeneficiaryOtpUrl, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
        }
    }

    /**
     * Sends the typed code with TransactionRefNo and BeneficiaryCode to the
     * beneficiary-registration check; onClick uses it for any reference other than "0".
     */
    public final void verifyOtp(String otp) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {


                // The message is set before showProgress, so a dialog that is already showing just
                // updates its text instead of opening a second one.
                progressDialog.setMessage("Otp verification...");

                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                params.put("TransactionRefNo", transactionRefNo);
                params.put("BeneficiaryCode", beneficiaryCode);
                params.put("OTP", otp);
                params.put("RemitterCode", sessionManager.getRblCustomer());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                BeneficiaryOtpRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.rblValidateBeneficiaryRegistrationUrl, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
        }
    }

    /**
     * Used when the reference is "0": it sends the code to the deactivate-beneficiary URL with the
     * same fields as verifyOtp, except that TransactionRefNo is left out.
     */
    public final void verifyOtpAlternate(String otp) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {


                progressDialog.setMessage("Otp verification...");

                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                params.put("BeneficiaryCode", beneficiaryCode);
                params.put("OTP", otp);
                params.put("RemitterCode", sessionManager.getRblCustomer());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                DeactivateBeneficiaryRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.rblValidateDeactivateBeneficiaryUrl, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
        }
    }

    @Override
    public void onBackPressed() {

        // Back starts the tab screen as a new activity and finishes this one, instead of the
        // default behaviour of simply closing this screen.
        startActivity(new Intent(context, RBLTabsActivity.class));
        ((Activity) context).finish();

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {


                case R.id.btn_otc:

                    // validateOtp gates both calls; if the field is blank it shows the error,
                    // focuses the field, and nothing is sent.
                    if (validateOtp()) {
                        // Example: a reference of "0" sends the code to the deactivate URL, while
                        // any other reference such as "TRN1" sends it, together with that
                        // reference, to the registration check.
                        if(transactionRefNo.equals("0")){verifyOtpAlternate(otpInput.getText().toString().trim());}
                        else
                        verifyOtp(otpInput.getText().toString().trim());
                    }
                    break;

                case R.id.re_otc:

                    // The request is sent before the field is cleared; clearing then fires the
                    // watcher, which hides any error label.
                    resendOtp();
                    otpInput.setText("");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
        }

    }


    /**
     * Checks only that the trimmed text is non-empty: "  " fails, " 12 " passes. On failure it
     * shows the message and focuses the field, and any exception also counts as a failure.
     */
    public final boolean validateOtp() {

        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_rbl_otp));
                errorText.setVisibility(View.VISIBLE);
                focusInput(otpInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);

            return false;
        }
    }

    public final void focusInput(View v) {
        // The keyboard mode changes only if focus was granted; otherwise the window keeps the
        // hidden state set in onCreate.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guarded so that repeated calls never show the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Guarded so that a reply arriving with no spinner showing, such as the keep-alive's, does not
     * try to dismiss it.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
