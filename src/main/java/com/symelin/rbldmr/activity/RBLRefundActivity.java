/*
 * Runs a two-step refund of an earlier transfer. The resend button sends the refund details
 * without an OTP, and the submit button sends the same details together with the typed OTP to a
 * validation URL. onCreate copies the original reference, acknowledgement number, beneficiary,
 * amount, type, bank, account and IFSC from the intent into fields and views, and these fields
 * feed both requests unchanged. Every reply, including those from the profile query and token
 * check started after a VRT0 reply, comes back to one onResponse that branches on the response
 * code. Three RechargeListener callbacks taken from AppConfig are notified when the code is
 * SUCCESS.
 */
package com.symelin.rbldmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;

import app.callback.RechargeListener;
import app.callback.ResponseListener;

import app.config.AppConfig;
import app.config.NetworkUtils;

import app.api.SessionManager;

import app.session.SessionStore;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.requests.LimitApiClient;
import app.requests.ProfileApiClient;
import app.requests.RefundRequest;
import app.requests.RefundOtpRequest;

/**
 * Serves as both click listener and response listener, so every request below reports back to this
 * instance.
 */
public class RBLRefundActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = RBLRefundActivity.class.getSimpleName();
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public TextView backButton;
    /**
     * These eight values are set only from the intent extras and stay null when the activity
     * starts without extras; onClick passes five of them to both refund requests.
     */
    public String remittanceType;
    public String beneficiaryCode;
    public String accountNumber;
    public String amount;
    public String originalAckNo;
    public String originalRefNo;
    public String bankName;
    public String ifscCode;
    public ImageView genderImage;
    public TextView senderNameView;
    public TextView limitView;
    public TextView bankNameView;
    public TextView accountView;
    public TextView ifscView;
    public TextView typeView;
    public TextView amountView;
    public String femaleGender = "FEMALE";
    public String defaultType = "IMPS";
    public SessionStore sessionManager;
    public ResponseListener responseListener;
    public ProgressDialog progressDialog;
    public EditText otpInput;
    public TextView errorText;
    /**
     * Copied from static AppConfig fields in onCreate and each null-checked before use, so any of
     * them may be absent.
     */
    public RechargeListener callbackFirst, callbackSecond, callbackThird;
    public String sourceTag = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the OTP screen, this window asks for the keyboard to show from the start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setContentView(R.layout.activity_rblrefund);

        context = RBLRefundActivity.this;
        responseListener = this;
        // The references are read once here, so a later reassignment of the AppConfig fields does
        // not reach this screen.
        callbackFirst = AppConfig.secondaryPrefs;
        callbackSecond = AppConfig.tertiaryPrefs;
        callbackThird = AppConfig.loadingDialog;
        sessionManager = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(RBLRefundActivity.this);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(context, RBLTabsActivity.class));
                ((Activity) context).finish();
            }
        });


        genderImage = findViewById(R.id.gender);
        senderNameView = findViewById(R.id.sendername);
        limitView = findViewById(R.id.limit);
        bankNameView = findViewById(R.id.bankname);
        accountView = findViewById(R.id.acno);
        ifscView = findViewById(R.id.ifsc);
        typeView = findViewById(R.id.type);
        amountView = findViewById(R.id.amt);

        otpInput = findViewById(R.id.input_otp);
        errorText = findViewById(R.id.errorinputOTP);


        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Keys come from AppConfig constants; a missing key gives null, which then flows
                // into the views and later into the request maps.
                originalRefNo = (String) bundle.get(AppConfig.keyTranId);
                originalAckNo = (String) bundle.get(AppConfig.keyOrgAckNo);
                beneficiaryCode = (String) bundle.get(AppConfig.keyBenCode);
                amount = (String) bundle.get(AppConfig.keyTransferAmount);
                remittanceType = (String) bundle.get(AppConfig.keyTransferType);
                bankName = (String) bundle.get(AppConfig.keyBank);
                accountNumber = (String) bundle.get(AppConfig.keyAccountNo);
                ifscCode = (String) bundle.get(AppConfig.keyIfsc);
                bankNameView.setText(bankName);
                accountView.setText(accountNumber);
                ifscView.setText(ifscCode);
                typeView.setText(remittanceType);
                // The amount stays the raw string from the intent; it is displayed and sent
                // without being parsed.
                amountView.setText(AppConfig.rupeePrefix + amount);
            }

            // Any other gender value, including the same word in a different case, leaves the
            // layout's default icon in place.
            if (sessionManager.getGender().equals(femaleGender)) {

                // A female sender gets the woman icon.
                genderImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_woman));

            }

            senderNameView.setText(sessionManager.getSenderName());
            // Drawn from cached session values before the keep-alive below is sent; the QR0 branch
            // of onResponse redraws these same two views later.
            limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(sessionManager.getSenderLimit()).toString());

            fetchLimit();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // re_otp sends the refund request and btn_submit sends the OTP confirmation; both are
        // routed through onClick.
        findViewById(R.id.re_otp).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);


    }


    @Override
    public void onResponse(String response, String message) {
        try {
            // Closed first so the spinner ends on every reply code, including the branches that
            // return early.
            dismissProgress();

            // RT0 and VRT0 both show a success dialog and clear the OTP field; only VRT0 also
            // starts the profile query and the token request.
            if (response.equals("RT0")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success)).setContentText(message);
                pDialog.show();
                otpInput.setText("");

            } else if (response.equals("VRT0")) {
                // Both requests are sent before the dialog opens, and their replies are routed
                // back into this same method.
                fetchRemitterInfo();
                fetchTransactionStatus();
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success)).setContentText(message);
                pDialog.show();
                otpInput.setText("");

            } else if (response.equals("SUCCESS")) {

                // Each listener receives the session and the fixed strings "1" and "2", in the
                // order third, first, second; a null callback is skipped, so any subset may be
                // registered.
                if (callbackThird != null) {
                    callbackThird.onRecharge(sessionManager, null, "1", "2");
                }
                if (callbackFirst != null) {
                    callbackFirst.onRecharge(sessionManager, null, "1", "2");
                }
                if (callbackSecond != null) {
                    callbackSecond.onRecharge(sessionManager, null, "1", "2");
                }
                return;
            } else if (response.equals("QR0")) {

                // Name and limit are reread from SessionStore; the message argument is not used in
                // this branch.
                senderNameView.setText(sessionManager.getSenderName());

                limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(sessionManager.getSenderLimit()).toString());
                return;

            } else if (response.equals("ERROR")) {
                // ERROR and any unrecognised code produce the same warning dialog with the
                // server's message.
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
                pDialog.show();
                return;
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
                pDialog.show();
                return;
            }


            // Reached only after RT0 or VRT0, because every other branch returns before this line.
            AppConfig.zeroCount = 1;

        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
        }


    }

    /**
     * Queries the remitter's registration, sending the session's RblCustomer value under the
     * Mobile key; the refund requests send that same value as RemitterCode.
     */
    public final void fetchRemitterInfo() {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                params.put("Mobile", sessionManager.getRblCustomer());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply goes to onResponse like every other request started here.
                ProfileApiClient.getInstance(context).sendRequest(responseListener, AppConfig.rblQueryRegistrationUrl, params);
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
     * Unlike the OTP screen, this onResponse has no follow-up limit request, so the keep-alive is
     * sent only once from onCreate. Its reply reaches no listener.
     */
    public final void fetchLimit() {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                LimitApiClient.getInstance(context).sendRequest(responseListener, AppConfig.rblKeepAliveUrl, params);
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

    @Override
    public void onBackPressed() {
        // Back starts the tab screen as a new activity and finishes this one, the same exit as the
        // back button.
        startActivity(new Intent(context, RBLTabsActivity.class));
        ((Activity) context).finish();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {


                case R.id.btn_submit:
                    // Submit sends only once the trimmed code is non-blank, passing the five
                    // transfer fields set in onCreate.
                    if (validateOtp()) {
                        confirmRefundWithOtp(originalRefNo,
                                originalAckNo, amount, beneficiaryCode, remittanceType, otpInput.getText().toString().trim());
                    }
                    break;
                case R.id.re_otp:
                    // requestRefund is the only call here that sends the refund details without an
                    // OTP; it does not clear the field or check the input.
                    requestRefund(originalRefNo,
                            originalAckNo, amount, beneficiaryCode, remittanceType);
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
     * The parameters shadow the fields of the same names; onClick passes those fields in, so the
     * values sent match what the screen displays. RemitterCode is taken from the session, not from
     * the intent.
     */
    public final void requestRefund(String originalRefNo, String originalAckNo, String amount, String beneficiaryCode, String remittanceType) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);

                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                params.put("RemitterCode", sessionManager.getRblCustomer());
                params.put("OriginalTransactionRefNo", originalRefNo);
                params.put("OriginalAckNo", originalAckNo);
                params.put("BeneficiaryCode", beneficiaryCode);
                params.put("Amount", amount);
                params.put("RemittanceType", remittanceType);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // The reply reaches onResponse, where the spinner is dismissed before any branch
                // runs.
                RefundRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.rblRefundTransactionUrl, params);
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
     * Builds the same map as requestRefund plus the OTP and sends it to the validate-refund URL,
     * so both steps carry identical transfer details.
     */
    public final void confirmRefundWithOtp(String originalRefNo, String originalAckNo, String amount, String beneficiaryCode, String remittanceType, String otp) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);

                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put("SessionID", sessionManager.getRblSession());
                params.put("RemitterCode", sessionManager.getRblCustomer());
                params.put("OriginalTransactionRefNo", originalRefNo);
                params.put("OriginalAckNo", originalAckNo);
                params.put("BeneficiaryCode", beneficiaryCode);
                params.put("Amount", amount);
                params.put("RemittanceType", remittanceType);
                // onClick passes this value already trimmed.
                params.put("OTP", otp);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                RefundOtpRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.rblValidateRefundTransactionUrl, params);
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
     * Example: "  " fails, shows the error and focuses the field, while " 4821 " passes and
     * onClick then sends the trimmed "4821". Any exception counts as a failure.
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
        // The mode changes only when focus was granted; this window already starts in the same
        // mode.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guarded so that repeated requests never show the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Guarded so that replies arriving with no spinner showing do not try to dismiss it.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends a token check: calls SessionManager.requestLogin with the stored user token, the
     * string "1", true and the verify-token URL, with onResponse as the callback.
     */
    public final void fetchTransactionStatus() {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {


                // The map is left empty; all the data travels in the requestLogin arguments.
                HashMap<String, String> params = new HashMap<String, String>();
                SessionManager.getInstance(getApplicationContext()).
                        requestLogin(responseListener, sessionManager.getUserToken(), "1",
                                true, AppConfig.verifyTokenUrl, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                // Offline, only this warning appears and no token check is sent.
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().
                    recordException(e);
        }


    }
}
