/*
 * Lets the user enter a customer number, then opens the next screen based on the response code the
 * server returns. onCreate fills the toolbar, the notice marquee and the wallet balance from
 * SessionStore. When the session says KYC is not approved, it first asks for a KYC OTP, and the
 * reply to that opens showOtpDialog, whose code goes to submitOtp. A valid customer number is
 * saved in session and then posted by submitCustomerNumber. All three requests report back to this
 * activity through onResponse, and onRecharge redraws the balance when it is called as the
 * registered RechargeListener.
 */
package com.symelin.ekodmr.eko;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.symelin.activity.KycActivity;
import com.symelin.model.RechargeBean;
import com.google.android.material.textfield.TextInputLayout;

import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import data.AppData;

import ekorequest.MoneyApiClient;

import kyc.ApiClient;
import kyc.DmrApiClient;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MoneyActivity extends androidx.appcompat.app.AppCompatActivity implements android.view.View.OnClickListener, ResponseListener, RechargeListener {

    public static final String TAG = MoneyActivity.class.getSimpleName();
    public Toolbar toolbar;
    public TextView marqueeText;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Points at this activity and is passed to every API client, so each reply arrives in
     * onResponse.
     */
    public ResponseListener responseListener;
    public SessionStore session;
    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout customerNumberLayout;
    public EditText customerNumberInput;
    public LocalStore localStore;
    /**
     * Also points at this activity; onCreate places it in the static AppConfig.primaryPrefs field,
     * which is how a RechargeListener reference to this screen is handed out.
     */
    public RechargeListener balanceListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden on entry; focusWithSoftInput
        // switches it to visible only after a validation error.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ek);

        context = this;
        responseListener = this;
        balanceListener = this;
        // Session Manager
        session = new SessionStore(context);
        localStore = new LocalStore(context);
        AppConfig.primaryPrefs = balanceListener;
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the spinner stays up until hideProgress runs.
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getEkoName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        coordinatorLayout = findViewById(R.id.coordinator);

        /**Message Bar Text**/
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);

        // The notice HTML from session is rendered as styled text; the setSelected(true) call
        // below is needed for a single-line TextView marquee to scroll.
        marqueeText.setText(Html.fromHtml(session.buildAppNoticeHtml()));

        marqueeText.setSelected(true);

        customerNumberLayout = findViewById(R.id.input_layout_customernumber);
        customerNumberInput = findViewById(R.id.customer_no);
        dmrBalanceText = findViewById(R.id.dmr);

        // The session flag is a string, so only exactly "true" shows the separate DMR balance and
        // anything else shows the main user balance. Double's toString formats the figure, so a
        // balance of 150 appears as 150.0 after the two prefixes.
        if (this.session.getSeparateDmrBalance().equals("true")) {
            dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(this.session.getDmrUserBalance()).toString());
        } else {
            dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(this.session.getUserBalance()).toString());
        }

        ekoMessageText = findViewById(R.id.ekomsg);

        // Reads the static AppData.displayMessageBean, so it must already be filled before this
        // screen starts.
        ekoMessageText.setText(AppData.displayMessageBean.getDisplaymessage());

        findViewById(R.id.validate).setOnClickListener(this);

        // Only the exact string "false" starts the KYC OTP request; a reply code of 302 or 1282
        // then opens showOtpDialog.
        if (this.session.isEkoKycApproved().equals("false")) {
            fetchBalance();
        }


    }


    @Override
    public void onClick(final View view) {
        try {
            if (view.getId() == R.id.validate) {
                if (validateCustomerNumber()) {
                    // The trimmed number is stored in session before the request, because
                    // OTCActivity later reads it back through getCustomerId for verification and
                    // resend.
                    session.setCustomerId(customerNumberInput.getText().toString().trim());
                    submitCustomerNumber(customerNumberInput.getText().toString().trim());
                    // The field is cleared right after the request is sent, so the next tap starts
                    // from an empty field.
                    customerNumberInput.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shared by the customer lookup, the KYC OTP request and the OTP verification, so a given code
     * is handled the same way whichever call produced it.
     */
    @Override
    public void onResponse(String respCode, String respMessage) {
        try {
            // The spinner is closed first so that it disappears for every code, including codes
            // that only show an alert.
            hideProgress();
            if (respCode.equals("00")) {
                startActivity(new Intent(context, AddBeneMain.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (respCode.equals("463")) {
                startActivity(new Intent(context, CreateCustomerActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }else if (respCode.equals("302")) {
                // Codes 302 and 1282 both open the OTP entry dialog, with the server message as
                // its summary.
                showOtpDialog(respMessage);

            } else if (respCode.equals("1317")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(respMessage)
                        .show();
            } else if (respCode.equals("1282")) {
                showOtpDialog(respMessage);
            } else if (respCode.equals("876")) {
                Toast toast = Toast.makeText(context, respMessage,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Code 876 shows the message as a centered toast and then opens KycActivity with
                // the plan type extra set to "false".
                Intent kyc = new Intent(context, KycActivity.class);
                kyc.putExtra(AppConfig.keyPlanType, "false");
                ((Activity) context).startActivity(kyc);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (respCode.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(respMessage)
                        .show();
            } else {
                // Any code not listed above, like "ERROR", ends in a warning alert showing the
                // server message.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(respMessage)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Uses the SessionStore passed in when both it and the bean are non-null; otherwise it falls
     * back to this screen's own session. Either way it applies the same separate-balance rule and
     * formatting as onCreate.
     */
    @Override
    public void onRecharge(SessionStore sessionStore, RechargeBean rechargeBean, String responseText, String responseCode) {
        if (sessionStore != null && rechargeBean != null) {
            if (sessionStore.getSeparateDmrBalance().equals("true")) {
                dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(sessionStore.getDmrUserBalance()).toString());
            } else {
                dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(sessionStore.getUserBalance()).toString());
            }
        } else {
            if (this.session.getSeparateDmrBalance().equals("true")) {
                dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(this.session.getDmrUserBalance()).toString());
            } else {
                dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(this.session.getUserBalance()).toString());
            }
        }
    }

    /**
     * Both are null until onCreate assigns them; onRecharge writes to dmrBalanceText.
     */
    public TextView ekoMessageText;
    public TextView dmrBalanceText;


    /**
     * Builds a non-cancelable dialog for entering the KYC OTP; only Cancel or a successful submit
     * closes it.
     */
    public final void showOtpDialog(String message) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // Makes the window background transparent, so only what the kycotp layout draws is
            // visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);
            TextView summary = (TextView) dialog.findViewById(R.id.summary);
            summary.setText(message);
            final EditText otpInput = dialog.findViewById(R.id.input_otp);

            Button stripCanelButton = (Button) dialog.findViewById(R.id.cancel);
            stripCanelButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires at least two characters after trimming; a single digit such as "7"
                    // is ignored and the dialog stays open. On success the dialog closes before
                    // submitOtp starts the request.
                    if (otpInput.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        submitOtp(otpInput.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the OTP together with the session API token to the KYC user-verification URL through
     * ApiClient; the result comes back to onResponse.
     */
    public final void submitOtp(final String otp) {
        try {
            // Without a connection no request is made and no spinner appears; only a warning alert
            // is shown.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> param = new HashMap<>();
                param.put(AppConfig.keyApiToken, session.getApiToken());
                param.put(AppConfig.keyOtp, otp);
                param.put(AppConfig.keyFormat, AppConfig.keyJson);
                ApiClient.getInstance(context).request(responseListener, AppConfig.ekoKycVerifyUserUrl, param);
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
     * Sends the API token to the KYC OTP-request URL through DmrApiClient and shows the
     * KYC-checking message while waiting.
     */
    public final void fetchBalance() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.kycCheckingMessage);
                showProgress();
                Map<String, String> param = new HashMap<>();
                param.put(AppConfig.keyApiToken, session.getApiToken());
                param.put(AppConfig.keyFormat, AppConfig.keyJson);
                DmrApiClient.getInstance(context).request(responseListener, AppConfig.ekoKycRequestOtpUrl, param);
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
     * Looks up the customer by posting the number to the get-customers URL through MoneyApiClient.
     * onResponse then picks the next screen from the reply code, for example 00 opens AddBeneMain
     * and 463 opens CreateCustomerActivity.
     */
    public final void submitCustomerNumber(final String customernumber) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> param = new HashMap<>();
                param.put(AppConfig.keyApiToken, session.getApiToken());
                param.put(AppConfig.keyCustId, customernumber);
                param.put(AppConfig.keyFormat, AppConfig.keyJson);
                MoneyApiClient.getInstance(context).post(responseListener, AppConfig.ekoGetCustomersUrl, param);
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
     * Checks only the trimmed length: an empty field gets one error, 1 to 9 characters get
     * another, and 10 or more pass. So "98765" fails and "9876543210" is accepted. Each failure
     * moves focus to the field and shows the keyboard.
     */
    public final boolean validateCustomerNumber() {
        try {
            if (customerNumberInput.getText().toString().trim().length() < 1) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_number));
                focusWithSoftInput(customerNumberInput);
                return false;
            } else if (customerNumberInput.getText().toString().trim().length() <= 9) {
                customerNumberLayout.setError(getString(R.string.err_msg_cust_numberp));
                focusWithSoftInput(customerNumberInput);
                return false;
            } else {
                // Turning the error off removes any message left from an earlier failed attempt.
                customerNumberLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * Both guards make repeated calls harmless when several paths show or hide the spinner in
     * sequence.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * The window switches to ALWAYS_VISIBLE only when focus is actually gained, undoing the hidden
     * mode set in onCreate.
     */
    public final void focusWithSoftInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
