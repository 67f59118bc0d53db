/*
 * Shows a screen where the operator enters a customer's mobile number, looks that number up
 * through a remote remitter request, and opens the next screen according to the returned status
 * code. onCreate binds the views and fills in the wallet balance and the notice marquee. It takes
 * the toolbar title and the info message from TransactionCache based on the session's DMR type,
 * then starts the coin animations. Typing is watched by CustomerNoWatcher, which shows the
 * validate button only at exactly 10 characters. onClick checks the input, stores the number in
 * the session and calls sendValidationRequest with this activity as the ResponseListener;
 * onResponse then hides the progress dialog and routes on the status code. onRecharge refreshes
 * the balance label from whichever session it is given.
 */
package com.symelin.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.symelin.model.RechargeBean;
import com.google.android.material.textfield.TextInputLayout;

import app.callback.RechargeListener;
import app.callback.ResponseListener;

import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;

import app.session.SessionStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.AnalyticsFactory;
import analytics.AnalyticsManager;

import network.RemitterRequest;

import cache.TransactionCache;

/**
 * Implements the click, response and recharge callbacks itself, so it can pass itself to the
 * network layer and set click listeners without separate listener objects.
 */
public class MoneyIPayActivity extends AppCompatActivity
        implements View.OnClickListener, ResponseListener, RechargeListener {

    /**
     * Used as the Crashlytics log message in every catch block of this class, so logged exceptions
     * can be traced back to this screen.
     */
    private static final String TAG = MoneyIPayActivity.class.getSimpleName();
    /**
     * Assigned twice in onCreate; the instance built on the application context is the one used
     * afterwards.
     */
    public SessionStore session;
    public LocalStore payloadBuilder;
    /**
     * Both this and resultListener point at this activity; resultListener is the object handed to
     * RemitterRequest, so onResponse receives the lookup result.
     */
    RechargeListener callback;
    TextView validateView, ipayMessageView;
    EditText customerNoEdit;
    Context context;
    ResponseListener resultListener;
    TextView marqueeText, dmrBalanceView;
    TextInputLayout customerNoLayout;
    ProgressDialog progressDialog;
    CoordinatorLayout coordinatorLayout;
    /**
     * Thirteen image views, each given its own frame animation in startCoinAnimation.
     */
    ImageView coinView0, coinView1, coinView2, coinView3, coinView4, coinView5, coinView6, coinView7, coinView8, coinView9, coinView10, coinView11, coinView12;

    private Toolbar toolbar;

    static {
        // Runs once when the class is loaded, before any onCreate, so vector drawables referenced
        // from resources can be inflated through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; requestFocusView switches this to
        // always-visible only after a validation error.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_ipay_money);

        context = this;
        resultListener = this;
        callback = this;
        // Stores this activity in a static AppConfig field shared with other code; it holds the
        // activity for as long as the field is not reassigned.
        AppConfig.sessionPrefs = this;

        session = new SessionStore(context);
        payloadBuilder = new LocalStore(context);

        // Resets the shared AppConfig counter to 0 every time this screen is created.
        AppConfig.zeroCount = 0;

        // Replaces the SessionStore built a few lines above, so later reads go through the
        // application context rather than the activity.
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        // The title depends on the DMR type; if the type matches neither label, the toolbar keeps
        // the title from the layout.
        if (session.getDmrType().equals(AppConfig.ipayLabel)) {
            toolbar.setTitle(TransactionCache.TransferLimits.getName());
        } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
            toolbar.setTitle(TransactionCache.TransferDetails.getName());
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable((R.drawable.abc_ic_ab_back_mtrl_am_alpha)));
        // The navigation arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coinView0 = findViewById(R.id.coin0);
        coinView1 = findViewById(R.id.coin1);
        coinView2 = findViewById(R.id.coin2);
        coinView3 = findViewById(R.id.coin3);
        coinView4 = findViewById(R.id.coin4);
        coinView5 = findViewById(R.id.coin5);
        coinView6 = findViewById(R.id.coin6);
        coinView7 = findViewById(R.id.coin7);
        coinView8 = findViewById(R.id.coin8);
        coinView9 = findViewById(R.id.coin9);
        coinView10 = findViewById(R.id.coin10);
        coinView11 = findViewById(R.id.coin11);
        coinView12 = findViewById(R.id.coin12);
        ipayMessageView = findViewById(R.id.ipaymsg);
        customerNoLayout = findViewById(R.id.input_layout_customernumber);
        customerNoEdit = findViewById(R.id.customer_no);
        validateView = findViewById(R.id.validate);
        dmrBalanceView = findViewById(R.id.dmr);
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setText(
                Html.fromHtml(session.buildAppNoticeHtml()));
        // A TextView set to marquee only scrolls while it is selected, so this line starts the
        // notice text moving.
        marqueeText.setSelected(true);

        // The flag is compared as the string "true". The balance string must parse as a double:
        // for example "1500" is shown as prefix + rupee sign + "1500.0".
        if (session.getSeparateDmrBalance().equals("true")) {
            dmrBalanceView.setText(
                    AppConfig.dmrWalletPrefix
                            + AppConfig.rupeePrefix
                            + Double.valueOf(session.getDmrUserBalance()).toString());
        } else {
            dmrBalanceView.setText(
                    AppConfig.mainWalletPrefix
                            + AppConfig.rupeePrefix
                            + Double.valueOf(session.getUserBalance()).toString());
        }

        // Uses the same DMR-type choice as the title, so the message and the title come from the
        // same TransactionCache entry.
        if (session.getDmrType().equals(AppConfig.ipayLabel)) {
            ipayMessageView.setText(TransactionCache.TransferLimits.getDisplaymessage());
        } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
            ipayMessageView.setText(TransactionCache.TransferDetails.getDisplaymessage());
        }

        // Only the validate view routes clicks into onClick; CustomerNoWatcher controls whether
        // that view is visible.
        findViewById(R.id.validate).setOnClickListener(this);

        startCoinAnimation();

        customerNoEdit.addTextChangedListener(new CustomerNoWatcher(customerNoEdit));
    }

    /**
     * For each coin, clears the image drawable so the background shows, sets an animation-list
     * background, casts it to AnimationDrawable and starts it. Everything runs in one try, so if
     * one cast or resource fails, the coins after it are left unstarted and the error is logged.
     */
    private void startCoinAnimation() {
        try {
            coinView0.setImageDrawable(null);
            coinView0.setBackgroundResource(R.drawable.coin0);
            AnimationDrawable frameAnimation = (AnimationDrawable) coinView0.getBackground();
            frameAnimation.start();

            coinView1.setImageDrawable(null);
            coinView1.setBackgroundResource(R.drawable.coin1);
            AnimationDrawable frameAnimation1 = (AnimationDrawable) coinView1.getBackground();
            frameAnimation1.start();

            coinView2.setImageDrawable(null);
            coinView2.setBackgroundResource(R.drawable.coin2);
            AnimationDrawable frameAnimation2 = (AnimationDrawable) coinView2.getBackground();
            frameAnimation2.start();

            coinView3.setImageDrawable(null);
            coinView3.setBackgroundResource(R.drawable.coin3);
            AnimationDrawable frameAnimation3 = (AnimationDrawable) coinView3.getBackground();
            frameAnimation3.start();

            coinView4.setImageDrawable(null);
            coinView4.setBackgroundResource(R.drawable.coin4);
            AnimationDrawable frameAnimation4 = (AnimationDrawable) coinView4.getBackground();
            frameAnimation4.start();

            coinView5.setImageDrawable(null);
            coinView5.setBackgroundResource(R.drawable.coin5);
            AnimationDrawable frameAnimation5 = (AnimationDrawable) coinView5.getBackground();
            frameAnimation5.start();

            coinView6.setImageDrawable(null);
            coinView6.setBackgroundResource(R.drawable.coin6);
            AnimationDrawable frameAnimation6 = (AnimationDrawable) coinView6.getBackground();
            frameAnimation6.start();

            coinView7.setImageDrawable(null);
            coinView7.setBackgroundResource(R.drawable.coin7);
            AnimationDrawable frameAnimation7 = (AnimationDrawable) coinView7.getBackground();
            frameAnimation7.start();

            coinView8.setImageDrawable(null);
            coinView8.setBackgroundResource(R.drawable.coin8);
            AnimationDrawable frameAnimation8 = (AnimationDrawable) coinView8.getBackground();
            frameAnimation8.start();

            coinView9.setImageDrawable(null);
            coinView9.setBackgroundResource(R.drawable.coin9);
            AnimationDrawable frameAnimation9 = (AnimationDrawable) coinView9.getBackground();
            frameAnimation9.start();

            coinView10.setImageDrawable(null);
            coinView10.setBackgroundResource(R.drawable.coin10);
            AnimationDrawable frameAnimation10 = (AnimationDrawable) coinView10.getBackground();
            frameAnimation10.start();

            coinView11.setImageDrawable(null);
            coinView11.setBackgroundResource(R.drawable.coin11);
            AnimationDrawable frameAnimation11 = (AnimationDrawable) coinView11.getBackground();
            frameAnimation11.start();

            coinView12.setImageDrawable(null);
            coinView12.setBackgroundResource(R.drawable.coin12);
            AnimationDrawable frameAnimation12 = (AnimationDrawable) coinView12.getBackground();
            frameAnimation12.start();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The guard avoids dismissing a dialog that is not showing, since several paths call this.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shows the keyboard only if the view actually took focus, so the user can fix the number at
     * once.
     */
    private void requestFocusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The guard keeps repeated clicks from calling show again on a dialog that is already visible.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Called by RemitterRequest when the lookup ends. The progress dialog is dismissed first,
     * whatever the outcome. TXN, RNF and IRN are handled as known codes, and any other code shows
     * the server message in a warning. In the TXN and RNF branches this activity stays on the back
     * stack, so the field is cleared and the button hidden, leaving a blank form when the user
     * comes back.
     */
    @Override
    public void onResponse(String statusCode, String message) {
        try {
            dismissProgress();
            if (statusCode.equals("TXN")) {
                customerNoEdit.setText("");
                validateView.setVisibility(View.INVISIBLE);
                // The verified flag is read from the session as a string; only "0" sends the user
                // to the verification screen, and any other value opens the tabs screen.
                if (session.getIpayIsVerified().equals("0")) {
                    Intent intent = new Intent(context, IPayCreateSenderIsVerifiedActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    Intent intent = new Intent(context, IPayTabsActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (statusCode.equals("RNF")) {
                // RNF opens the sender-creation screen for a number with no remitter record.
                customerNoEdit.setText("");
                validateView.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(context, IPayCreateSenderActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (statusCode.equals("IRN")) {
                customerNoEdit.setText("");
                validateView.setVisibility(View.INVISIBLE);
                // For IRN the user must confirm the dialog before moving on; the field is cleared
                // beforehand so a return visit starts empty.
                SweetAlertDialog sweetAlertDialog2 = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(statusCode)
                        .setContentText("Remitter not registered correctly. Please submit registration data again.")
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                Intent intent = new Intent(context, IPayCreateSenderActCodeActivity.class);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        });
                sweetAlertDialog2.show();
            } else {
                // Any other status, including error codes from the server, keeps the user on this
                // screen with the typed number intact.
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                sweetAlertDialog1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Chooses the session passed by the caller only when both it and the bean are non-null;
     * otherwise it falls back to this activity's own session. Either way the separate-balance flag
     * picks which balance string is parsed.
     */
    @Override
    public void onRecharge(SessionStore session, RechargeBean rechargeBean, String statusCode, String message) {

        try {
            if (session != null && rechargeBean != null) {
                if (session.getSeparateDmrBalance().equals("true")) {
                    dmrBalanceView.setText(AppConfig.dmrWalletPrefix
                            + AppConfig.rupeePrefix
                            + Double.valueOf(session.getDmrUserBalance()).toString());
                } else {
                    dmrBalanceView.setText(AppConfig.dmrWalletPrefix
                            + AppConfig.rupeePrefix
                            + Double.valueOf(session.getUserBalance()).toString());
                }
            } else {
                if (this.session.getSeparateDmrBalance().equals("true")) {
                    dmrBalanceView.setText(AppConfig.dmrWalletPrefix
                            + AppConfig.rupeePrefix
                            + Double.valueOf(this.session.getDmrUserBalance()).toString());
                } else {
                    dmrBalanceView.setText(AppConfig.dmrWalletPrefix
                            + AppConfig.rupeePrefix
                            + Double.valueOf(this.session.getUserBalance()).toString());
                }
            }
            AnalyticsManager manager =
                    AnalyticsManager.getInstance();

            // Initialises the analytics singleton only once; later callbacks find it initialised
            // and skip the factory call.
            if (!manager.isInitialized()) {
                manager.init(AnalyticsFactory.create(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks connectivity first and shows a warning instead of sending when offline. The request
     * carries the API token, the mobile number, the outlet id and the response format. The
     * endpoint URL depends on the DMR type.
     */
    private void sendValidationRequest(String customer) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                // The dialog is not cancelable, and it stays up until onResponse calls
                // dismissProgress.
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("mobile", customer);
                // Reads the outlet id from the stored login response, so a login response must
                // already be in the session.
                params.put(AppConfig.keyOutletId, session.getLoginResponse().getIpayoutletid());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                if (session.getDmrType().equals(AppConfig.ipayLabel)) {
                    RemitterRequest.getInstance(context).sendRequest(resultListener, AppConfig.ipayRemitterDetailsUrl, params);
                } else if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                    RemitterRequest.getInstance(context).sendRequest(resultListener, AppConfig.dmr6RemitterDetailsUrl, params);
                }
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Works on the trimmed text. An empty value gets the missing-number error, and 1 to 9
     * characters get the too-short error. Anything of 10 or more passes, for example "98765" fails
     * and "9876543210" passes. Length is the only check here; digits and the upper bound are not
     * checked. Both failures move focus to the field through requestFocusView.
     */
    private boolean validateInput() {

        try {
            if (customerNoEdit.getText().toString().trim().length() < 1) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_number));
                requestFocusView(customerNoEdit);
                return false;
            } else if (customerNoEdit.getText().toString().trim().length() <= 9) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_numberp));
                requestFocusView(customerNoEdit);
                return false;
            } else {
                // Clears any error left by an earlier failed attempt.
                customerNoLayout.setErrorEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // An exception while checking counts as invalid input, so no request is sent.
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.validate) {
                try {
                    if (validateInput()) {
                        // Stores the trimmed number in the session before the request goes out, so
                        // it is already saved when onResponse runs.
                        session.setIpayCustomer(customerNoEdit.getText().toString().trim());
                        sendValidationRequest(customerNoEdit.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Shows the validate button only while the untrimmed text is exactly 10 characters long; at 9
     * or 11 characters it hides the button again. Hitting 10 also closes the keyboard so the
     * button is not covered.
     */
    public class CustomerNoWatcher implements TextWatcher {

        private View watchedView;
        /**
         * The constructor is private; the one instance, made in onCreate, watches customerNoEdit,
         * so the id check in onTextChanged matches it.
         */
        private CustomerNoWatcher(View view) {
            watchedView = view;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (watchedView.getId() == R.id.customer_no) {
                try {
                    // A full 10-digit number shows the validate button and hides the keyboard
                    if (customerNoEdit.getText().toString()
                            .toLowerCase(Locale.getDefault()).length() == 10) {
                        validateView.setVisibility(View.VISIBLE);
                        View view = customerNoEdit;
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            // Uses the edit field's window token to close the keyboard; flag 0
                            // applies no extra hide conditions.
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        validateView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
