/*
 * Runs a top-up screen for a single fixed service. The user types an amount; a text watcher checks
 * it against the stored balance on each change and shows the amount on the submit button. Tapping
 * submit validates again and opens a confirmation dialog. Confirming checks connectivity, shows a
 * non-cancelable spinner and sends the request, passing this activity as the listener. The reply
 * arrives in onRechargeRequest, which closes the spinner, may store the returned balance and shows
 * an alert. Every step reads the balance, user name and token from the shared SessionStore.
 */
package com.symelin.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.symelin.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import app.api.RechargeRequest;
import app.callback.RechargeRequestListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ConfirmDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Implements RechargeRequestListener itself, so the request started in requestRecharge reports
 * back to onRechargeRequest on this same instance.
 */
public class GPlayActivity extends AppCompatActivity implements View.OnClickListener,RechargeRequestListener{
    public  static final String TAG = GPlayActivity.class.getSimpleName();
    /**
     * Passed as the Operator argument when a recharge is confirmed.
     */
    private String serviceCode = "527";
    private Context context;
    /**
     * Holds this activity and is handed to RechargeRequest, so replies come back to
     * onRechargeRequest.
     */
    private RechargeRequestListener callback;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private TextView marqueeText;
    private EditText amountInput;
    private TextView errorText;
    private Button submitButton;
    private TextView operatorText;
    private TextView balanceText;
    private ImageView iconView;
    /**
     * Shown by requestRecharge and closed at the start of onRechargeRequest. It is non-cancelable,
     * so only dismissProgress closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * Supplies the balance string, user name, API token and notice HTML, and receives the updated
     * balance after a reply.
     */
    private SessionStore session;
    private LocalStore api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens. focusInput later switches the mode to
        // ALWAYS_VISIBLE, and onClick switches it back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gplay);
        this.context = this;
        this.callback = this;
        this.session = new SessionStore(context);
        this.api = new LocalStore(context);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.googlePlayLabel);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // A TextView only scrolls in marquee style while it is single-line and selected, which is
        // why both calls follow the text.
        marqueeText.setText(Html.fromHtml(session.buildAppNoticeHtml()));
        marqueeText.setSelected(true);
        balanceText = (TextView) findViewById(R.id.balance);
        // The label is prefix plus the stored balance string. onRechargeRequest rewrites it after
        // a reply changes the balance.
        balanceText.setText(AppConfig.rupeePrefix+session.getUserBalance());

        iconView = (ImageView) findViewById(R.id.icon);
        iconView.setImageResource(R.drawable.play_store);

        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(AppConfig.googlePlayLabel);

        amountInput = (EditText) findViewById(R.id.input_amount);
        errorText = (TextView) findViewById(R.id.errorinputAmount);

        submitButton = (Button) findViewById(R.id.recharge);

        // Uses the same view as submitButton, so taps go to onClick.
        findViewById(R.id.recharge).setOnClickListener(this);
        amountInput.addTextChangedListener(new GPlayActivity.AmountTextWatcher(amountInput));


    }

    /**
     * Reacts during each edit. It switches on the view id and acts only when that view is the
     * amount field.
     */
    private class AmountTextWatcher implements TextWatcher {
        private View view;

        private AmountTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            switch (this.view.getId()) {

                case R.id.input_amount:
                    // Validation here only shows or hides the error text. The button label is
                    // still updated even when the amount is over the balance.
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone "0" is cleared instead of being accepted as an amount
                        if (amountInput.getText().toString().trim().equals("0")) {
                            // Clearing the text calls onTextChanged again with empty text. That
                            // call runs the else branch, which hides the error and resets the
                            // label. The return stops this call from then writing a stale label.
                            amountInput.setText("");
                            return;
                        }
                        // For example, with amount "150" the label becomes the submit string, two
                        // spaces, the rupee prefix and "150".
                        submitButton.setText(getString(R.string.submit) + "  " + AppConfig.rupeePrefix + amountInput.getText().toString().trim());
                    } else {
                        errorText.setVisibility(View.GONE);
                        submitButton.setText(getString(R.string.submit));
                    }
                    break;
            }
        }
    }

    /**
     * Returns false, with a visible message and focus on the field, for empty text or an amount
     * above the balance. Otherwise it hides the error and returns true. Any exception from parsing
     * is printed and recorded to Crashlytics before reaching the final return.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_amount));
                errorText.setVisibility(View.VISIBLE);
                focusInput(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getUserBalance())) {
                errorText.setText(getResources().getString(R.string.Availabel_bal) + " " + session.getUserBalance());
                errorText.setVisibility(View.VISIBLE);
                focusInput(amountInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Switches the mode to show the keyboard only when the view actually takes focus, so the user
     * can correct the amount.
     */
    private void focusInput(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onRechargeRequest(String result, String message, RechargeBean rechargeBean) {
        try {
            // Done first so the spinner closes on every outcome, including the warning branches.
            dismissProgress();
            if (result.equals("RECHARGE") && rechargeBean != null) {
                SweetAlertDialog pDialog;
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.updateUserBalance(rechargeBean.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix+session.getUserBalance());
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus()) .setContentText(rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.updateUserBalance(rechargeBean.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix+session.getUserBalance());
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    // PENDING reuses the success icon but takes its title from a resource instead
                    // of the status string.
                    pDialog.setTitleText(getString(R.string.pending)) .setContentText(rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.updateUserBalance(rechargeBean.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix+session.getUserBalance());
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                } else {
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus()).setContentText(rechargeBean.getRemark());
                }
                pDialog.show();
                // Clearing the field triggers the watcher's empty branch, which resets the button
                // label.
                amountInput.setText("");
            } else {
                SweetAlertDialog pDialog;
                // Only "ERROR" shows the message sent with the reply. Any other result shows the
                // generic server string.
                if (result.equals("ERROR"))
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
                 else
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server));
                pDialog.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // The confirm dialog opens only for a valid amount. When validation fails,
                        // focusInput asks for the keyboard, but the lines after this block hide it
                        // again.
                        if (validateAmount()) {

                            new ConfirmDialog.Builder(this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                                    .setMessage(AppConfig.googlePlayLabelMultiline)
                                    .setSubtitle(session.getUserName())
                                    .setCancelColor(R.color.red)
                                    .setCancelText(getResources().getString(R.string.cancel))
                                    .setCancelListener(new ConfirmDialog.CancelListener() {
                                        @Override
                                        public void onCancel(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setConfirmText(getResources().getString(R.string.Continue))
                                    .setConfirmColor(R.color.green)
                                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Reads the amount again when Continue is tapped,
                                            // without validating it again.
                                            requestRecharge(session.getUserName(), amountInput.getText().toString().trim(),serviceCode, "null", "null");
                                        }
                                    })
                                    .build().show();
                        }
                        // Runs after every tap, valid or not, so the keyboard is dismissed and the
                        // window goes back to the hidden mode.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Without a connection it shows a warning and sends nothing, and the spinner is never shown.
     * With a connection it builds the form from the session token and user name, the amount and
     * the two extra fields, then sends it.
     */
    private void requestRecharge(String mobileNumber, String amount, String Operator, String sp_key, String security_key) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The token and user name come from the session at send time, not from the
                // method's arguments.
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyMobileNumberShort, session.getUserName());
                // The operator value sent is this fixed literal.
                params.put(AppConfig.keyOperator, "GOGL123");
                params.put(AppConfig.keyAmount, amount);
                params.put(AppConfig.keyField1, sp_key);
                params.put(AppConfig.keyField2, security_key);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // The reply is delivered to callback, which is this activity, through
                // onRechargeRequest. That handler closes the spinner opened just above.
                RechargeRequest.getInstance(context).sendRequest(callback, AppConfig.rechargeUrl, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check makes repeat calls harmless when no spinner is up.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Guards against showing the spinner twice if a second request starts while one is pending.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
