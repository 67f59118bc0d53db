/*
 * Screen for sending money to one beneficiary, whose details arrive as intent extras in onCreate.
 * Each edit of the amount field runs validateAmount against the minimum and maximum in
 * RblLimitConfig.limitBean and against the sender's monthly limit in SessionStore. The transfer
 * button validates, asks for confirmation, then calls submitTransfer, whose result comes back to
 * onRechargeRequest. On SUCCESS or PENDING that calls fetchProfile and refreshHistory, whose
 * replies reach onResponse, which either updates the sender labels or notifies the three
 * RechargeListener handlers taken from AppConfig.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.content.ContextCompat;

import com.symelin.R;
import com.symelin.model.RechargeBean;

import app.callback.RechargeListener;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import app.session.SessionStore;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.config.NetworkUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.requests.LimitApiClient;
import app.requests.ProfileApiClient;
import app.requests.TransferApiClient;

import rbldata.RblLimitConfig;

import app.api.SessionManager;

/**
 * The activity passes itself as every request callback: ResponseListener for the profile, history
 * and limit requests, and RechargeRequestListener for the transfer request.
 */
public class RBLTransferActivity extends AppCompatActivity  implements View.OnClickListener, ResponseListener, RechargeRequestListener {
    public static final String TAG = RBLTransferActivity.class.getSimpleName();
    public RadioGroup transferModeGroup;
    public EditText amountInput;
    public TextView amountErrorView;
    public String beneficiaryId;
    public String beneficiaryKey;
    public String bankName;
    public String accountName;
    public String accountNumber;
    public String ifscCode;
    public TextView senderNameView;
    public TextView bankNameView;
    public TextView accountNameView;
    public TextView accountNumberView;
    public TextView ifscView;
    public TextView limitView;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    // Back Button
    public TextView backView;
    public Context context;
    public SessionStore session;
    public ResponseListener responseListener;
    /**
     * Set from AppConfig in onCreate and possibly null, so onResponse checks each before calling
     * it.
     */
    public RechargeListener firstActionHandler;
    public RechargeRequestListener transferListener;
    public RechargeListener secondActionHandler;
    public RechargeListener thirdActionHandler;
    /**
     * Stays IMPS until the radio group selects NEFT, and is sent as the provider value in
     * submitTransfer.
     */
    public String transferMode = "IMPS";
    public ImageView avatarView;
    public String GENDER_FEMALE = "FEMALE";
    /**
     * Built in the confirm listener as beneficiaryId + "_" + beneficiaryKey, for example "B12" and
     * "A7" give "B12_A7", and sent as the order id.
     */
    public String transactionReference = "";

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /*
    /// Show Progress Dialog
     */
    public final void showProgress() {
        // The check keeps show from being called again on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void refreshHistory() {
        try {
            if(NetworkUtils.ConnectionChecker.isConnected(context)){
                HashMap<String, String> map = new HashMap<>();
                // Sends the user name with "1", true and an empty map to the verify-token URL; the
                // reply comes to this activity's onResponse.
                SessionManager.getInstance(getApplicationContext()).requestLogin(responseListener, session.getUserName(), "1", true, AppConfig.verifyTokenUrl, map);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Bound to one view; onTextChanged switches on that view's id, so only the input_amt field is
     * acted on.
     */
    public class AmountTextWatcher implements TextWatcher {
        public View watchedView;

        public AmountTextWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (watchedView.getId()) {
                case R.id.input_amt:
                    try {
                        if (!amountInput.getText().toString().trim().isEmpty()) {
                            // A lone "0" is cleared rather than validated; the setText call fires
                            // this method again with empty text, which hides the error. Text such
                            // as "00" does not equal "0" and goes to validateAmount.
                            if (!amountInput.getText().toString().trim().equals("0")) {
                                validateAmount();
                            } else {
                                amountInput.setText("");
                            }
                        } else {
                            // An empty field only hides the error here; the "amount required"
                            // message comes from validateAmount when the transfer button is
                            // pressed.
                            amountErrorView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns true only if the amount passes every check, in this order: not empty, not below the
     * minimum, not above the maximum, not above the monthly limit. With minimum 100, maximum
     * 25000, limit 5000 and amount 6000, the first three pass and the monthly limit message is
     * shown.
     */
    public final boolean validateAmount() {
        try {
            // Empty text is parsed as "0", so parsing succeeds and the emptiness test below
            // decides the result.
            int amt = Integer.parseInt(amountInput.getText().toString().trim().length() > 0 ? amountInput.getText().toString().trim() : "0");
            // Any limit, minimum or maximum that is not an integer string throws here, and the
            // catch returns false without changing the error view.
            int limit = Integer.parseInt(session.getSenderLimit());
            int MinAmount = Integer.parseInt(RblLimitConfig.limitBean.getMinamt());
            int MaxAmount = Integer.parseInt(RblLimitConfig.limitBean.getMaxamt());

            // Tested after all four parses, so the "required" message appears only if every limit
            // value parsed.
            if (amountInput.getText().toString().trim().length() < 1) {
                amountErrorView.setText(getString(R.string.err_msg_rbl_amt));
                amountErrorView.setVisibility(View.VISIBLE);
                focusAmountInput(amountInput);
                return false;
            } else if (amt < MinAmount) {
                amountErrorView.setText(RblLimitConfig.limitBean.getDisplaymessage());
                amountErrorView.setVisibility(View.VISIBLE);
                focusAmountInput(amountInput);
                return false;
            } else if (amt > MaxAmount)
            {
                amountErrorView.setText(RblLimitConfig.limitBean.getValidationmessage());
                amountErrorView.setVisibility(View.VISIBLE);
                focusAmountInput(amountInput);
                return false;
            }else if (amt > limit) {
                amountErrorView.setText("Available Monthly Limit \u20b9 " + session.getSenderLimit());
                amountErrorView.setVisibility(View.VISIBLE);
                focusAmountInput(amountInput);
                return false;
            }
            else {
                amountErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Returning false keeps onClick from opening the confirmation dialog.
            return false;
        }
    }

    /*
    /// On Recharge Request
     */
    @Override
    public void onRechargeRequest(String action, String errorCode, RechargeBean rechargeBean) {
        // Closes the progress dialog first so that it is gone for every outcome, including an
        // exception below.
        try {
            hideProgress();
            SweetAlertDialog successResponse;
            // SUCCESS and PENDING refresh profile and history, set AppConfig.zeroCount and clear
            // the amount. FAILED or any other status shows an error dialog and keeps the amount. A
            // null bean or any other action shows the errorCode text as a warning.
            if(action.equals("TRANSFER") && rechargeBean != null) {
                // A null status throws here; the catch logs it and no dialog is shown.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    fetchProfile();
                    refreshHistory();
                    AppConfig.zeroCount = 1;
                    successResponse = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                    successResponse.show();
                    amountInput.setText("");
                } else if(rechargeBean.getStatus().equals("PENDING")) {
                    fetchProfile();
                    refreshHistory();
                    AppConfig.zeroCount = 1;
                    successResponse = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                    successResponse.show();
                    amountInput.setText("");
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    successResponse = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                    successResponse.show();
                } else {
                    successResponse = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                    successResponse.show();
                }
            } else if (action.equals("ERROR")) {
                successResponse = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(errorCode);
                successResponse.show();
            } else {
                successResponse = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(errorCode);
                successResponse.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResponse(String action, String errorCode) {
        try {
            hideProgress();
            if (action.equals("SUCCESS")) {
                if (thirdActionHandler != null) {
                    thirdActionHandler.onRecharge(session, null, "1", "2");
                }
                if (firstActionHandler != null) {
                    firstActionHandler.onRecharge(session, null, "1", "2");
                }
                if (secondActionHandler != null) {
                    secondActionHandler.onRecharge(session, null, "1", "2");
                }
            } else if (action.equals("QR0")) {
                senderNameView.setText(session.getSenderName());
                // The limit goes through Double, so a stored "5000" is shown as "5000.0".
                limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(session.getSenderLimit()).toString());
            }else {
                if (thirdActionHandler != null) {
                    thirdActionHandler.onRecharge(session, null, "1", "2");
                }
                if (firstActionHandler != null) {
                    firstActionHandler.onRecharge(session, null, "1", "2");
                }
                if (secondActionHandler != null) {
                    secondActionHandler.onRecharge(session, null, "1", "2");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void fetchProfile() {
        // Sends the API token, RBL session id, customer mobile and format to the
        // query-registration URL. Offline, it shows a warning and sends nothing.
        try {
            if(NetworkUtils.ConnectionChecker.isConnected(context)){
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.keyApiToken, session.getApiToken());
                map.put("SessionID", session.getRblSession());
                map.put("Mobile", session.getRblCustomer());
                map.put(AppConfig.keyFormat, AppConfig.keyJson);
                ProfileApiClient.getInstance(context).sendRequest(responseListener, AppConfig.rblQueryRegistrationUrl, map);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the keep-alive endpoint with the RBL session, which is called once from onCreate;
     * its reply reaches no listener, and LimitApiClient keeps the limits in RblLimitConfig.
     */
    public final void fetchMonthlyLimit() {
        try {
            // Same fields as fetchProfile except the mobile number, sent to the keep-alive URL
            // with this activity as listener.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.keyApiToken, session.getApiToken());
                map.put("SessionID", session.getRblSession());
                map.put(AppConfig.keyFormat, AppConfig.keyJson);
                LimitApiClient.getInstance(context).sendRequest(responseListener, AppConfig.rblKeepAliveUrl, map);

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

    /*
    /// Back Button
     */
    @Override
    public void onBackPressed() {
        // Starts RBLTabsActivity and finishes this screen rather than popping back; the back view
        // in onCreate does the same.
        Intent intent = new Intent(context, RBLTabsActivity.class);
        startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public void onClick(View view)
    {
        try {
            switch (view.getId()) {
                case R.id.btn_transfer:
                    /*
                    /// Transfer Button
                     */
                    try {
                        // Confirmation opens only for a valid amount and when both beneficiary
                        // extras were present. validateAmount shows its own message; missing
                        // extras give none.
                        if(validateAmount()  && beneficiaryId != null && beneficiaryKey != null){
                            SweetAlertDialog confirmDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(accountNumber)
                                    .setContentText(accountName + " ( " + accountNumber + " ) " + AppConfig.lineBreakHtml + " Amount " + AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                                    .setCancelText(context.getString(R.string.cancel))
                                    .setConfirmText(context.getString(R.string.confirm))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Cancelling clears the amount, so the user must type
                                            // it again.
                                            amountInput.setText("");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // The amount is read again at confirm time, and
                                            // transactionReference is passed as the second
                                            // argument of submitTransfer.
                                            transactionReference = beneficiaryId + "_" + beneficiaryKey;
                                            submitTransfer(amountInput.getText().toString().trim(), transactionReference, transferMode);
                                            View view = amountInput;
                                            if (view != null) {
                                                // Hides the keyboard after submitting, since
                                                // onCreate sets the window to keep it visible.
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                            }
                                        }
                                    });
                            confirmDialog.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard open on entry so the amount can be typed right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_rbltransfer);
        // context and the listener fields must be set before any request method runs, because each
        // of them reads these fields.
        context = RBLTransferActivity.this;
        responseListener = this;
        transferListener = this;
        firstActionHandler = AppConfig.secondaryPrefs;
        secondActionHandler = AppConfig.tertiaryPrefs;
        thirdActionHandler = AppConfig.loadingDialog;
        session = new SessionStore(getApplicationContext());

        // Initialize loading Dialog
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so only hideProgress can close it while a transfer is in flight.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        // Back Button
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, RBLTabsActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
            }
        });

        senderNameView = findViewById(R.id.sendername);
        limitView = findViewById(R.id.limit);
        amountInput = findViewById(R.id.input_amt);
        amountErrorView = findViewById(R.id.errorinputAmt);
        bankNameView = findViewById(R.id.bankname);
        accountNameView = findViewById(R.id.acname);
        accountNumberView = findViewById(R.id.acno);
        ifscView = findViewById(R.id.ifsc);

        try {
            // Without extras the beneficiary fields stay null and the transfer button does
            // nothing.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                beneficiaryId = (String) extras.get(AppConfig.keyBenCode);
                beneficiaryKey = (String) extras.get(AppConfig.keyOrgAckNo);
                bankName = (String) extras.get(AppConfig.keyBank);
                accountName = (String) extras.get(AppConfig.keyAccountName);
                accountNumber = (String) extras.get(AppConfig.keyAccountNo);
                ifscCode = (String) extras.get(AppConfig.keyIfsc);
                bankNameView.setText(bankName);
                accountNameView.setText(accountName);
                accountNumberView.setText(accountNumber);
                ifscView.setText(ifscCode);
            }
            if(avatarView != null && session.getGender().equals(GENDER_FEMALE)){
                avatarView.setImageDrawable(ContextCompat.getDrawable(RBLTransferActivity.this, R.drawable.ic_woman));
            }
            senderNameView.setText(session.getSenderName());
            // The label starts from the stored limit; a limit string that Double cannot parse
            // throws here and skips fetchMonthlyLimit.
            limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(session.getSenderLimit()).toString());
            fetchMonthlyLimit();
        } catch (Exception e) {
            // Exceptions in this block are only printed, not recorded to Crashlytics as elsewhere.
            e.printStackTrace();
        }

        transferModeGroup = (RadioGroup)findViewById(R.id.radiogroup);
        transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than neft and imps leave transferMode unchanged.
                switch (checkedId) {
                    case R.id.neft:
                        transferMode = "NEFT";
                        break;
                    case R.id.imps:
                        transferMode = "IMPS";
                        break;
                }
            }
        });
        // The watcher gets the same view it observes, so its id switch matches input_amt.
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));
        // Clicks go to this activity's onClick, which switches on the view id.
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    /*
    /// Hide Progress Dialog
     */
    public final void hideProgress() {
        // Does nothing when the dialog is hidden, so every callback can call it without checking
        // first.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*
    /// Submit Transfer
     */
    public final void submitTransfer(String amount, String beneficiaryId, String transferMode) {
        // The second parameter is sent as the order id; onClick passes transactionReference.
        // Progress is shown only when online and is closed in onRechargeRequest.
        try {
            if(NetworkUtils.ConnectionChecker.isConnected(context)){
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> map = new HashMap<String, String>();
                map.put(AppConfig.keyApiToken, session.getApiToken());
                map.put(AppConfig.keyMobileNumber, session.getRblCustomer());
                // The operator value is a fixed "89"; amount and transfer mode are sent as given.
                map.put(AppConfig.keyOperator, "89");
                map.put(AppConfig.keyAmount, amount);
                map.put(AppConfig.keyOrderId, beneficiaryId);
                map.put(AppConfig.keyProvidern, transferMode);
                map.put(AppConfig.keyFormat, AppConfig.keyJson);
                TransferApiClient.getInstance(context).request(transferListener, AppConfig.rblMobileRechargeUrl, map);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*
    /// Focus Amount
     */
    public final void focusAmountInput(View view) {
        // The soft input mode is set only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
