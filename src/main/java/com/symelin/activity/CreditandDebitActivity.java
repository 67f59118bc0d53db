/*
 * Lets the signed-in account credit or debit the balance of another account, picked by username.
 * It can also choose the main or DMR wallet and a payment mode. onCreate works out the target
 * role, wires the views and listeners, and fills the payment-mode spinner, either by fetching the
 * modes or from the cached AppData list. The radio and spinner listeners keep transactionType,
 * walletType, paymentMode and paymentModeId current. onClick validates the form and calls
 * submitTransaction, which reads those fields when it sends. Every request gets this activity as
 * its ResponseListener, so onResponse branches on the returned code string to update balances, the
 * spinner or the dialogs.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import app.api.PaymentModeApi;
import app.api.SessionManager;
import app.api.TransactionRequest;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import data.AppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Acts as its own click listener and network callback, so the request helpers below are all handed
 * this instance through the callback field.
 */
public class CreditandDebitActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = CreditandDebitActivity.class.getSimpleName();
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextInputLayout usernameLayout;
    public EditText usernameInput;
    public TextInputLayout amountLayout;
    public EditText amountInput;
    public TextInputLayout infoLayout;
    public EditText infoInput;
    public Button btnCreditDebit;
    public RadioGroup radioGroup,dmrRadioGroup;
    public RadioButton debitRadio;
    /**
     * Always overwritten in onCreate, since both branches of the role check assign it; onClick
     * reads it to decide whether submitting is allowed.
     */
    public String userRole = "Vendor";
    /**
     * 0 means credit and 1 means debit; it starts as credit, and any other value takes the warning
     * branch in submitTransaction.
     */
    public int transactionType = 0;
    public Context context;
    public ResponseListener callback;
    public SessionStore session;
    public TextView mainBalanceText,dmrBalanceText;
    public ProgressDialog progressDialog;
    public LinearLayout dmrView;
    public String intentUsername;
    /**
     * Both stay null until the spinner reports a selection; onClick substitutes the "Cash" id when
     * either is unusable.
     */
    public String paymentMode = null, paymentModeId = null;
    public Spinner paymentModeSpinner;
    /**
     * Shown at index 0 of the spinner; onClick treats choosing it the same as choosing nothing.
     */
    public String defaultPaymentModeLabel = "--Select PaymentMode--";
    /**
     * Stays null until populatePaymentModeSpinner builds it from a non-empty mode list, so the
     * spinner listener uses it as a sign that real modes are loaded.
     */
    public ArrayList<String> paymentModeNames;
    public LocalStore paymentHelper;
    /**
     * Sent as the wallet type parameter; it can only change from "main" when the separate DMR
     * balance setting is on.
     */
    public String walletType = "main";
    public RechargeListener walletUpdater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; focusView switches it to visible once a
        // field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_credit_debit);
        context = this;
        callback = this;
        // May be null; onResponse checks for that before notifying it.
        walletUpdater = AppConfig.secondaryPrefs;
        session = new SessionStore(getApplicationContext());
        paymentHelper = new LocalStore(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Role of the accounts this user may credit or debit
        if(!session.getRole().equals("Vendor")){
           if(session.getRole().equals("Dealer")){
            userRole = AppConfig.roleVendor;
           }else if(session.getRole().equals("MDealer")){
            userRole = AppConfig.roleDealer;
           }else if(session.getRole().equals("SDealer")){
             userRole = AppConfig.roleMDealer;
           }else{
             userRole = AppConfig.roleUser;
           }
        }else{
            userRole = AppConfig.roleUser;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.credit_debit));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        usernameInput = (EditText) findViewById(R.id.input_username);
        amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        amountInput = (EditText) findViewById(R.id.input_amount);
        infoLayout = (TextInputLayout) findViewById(R.id.input_layout_info);
        infoInput = (EditText) findViewById(R.id.input_info);
        btnCreditDebit = (Button) findViewById(R.id.btn_credit_debit);
        mainBalanceText = (TextView) findViewById(R.id.bal_current);
        // Double's toString always prints a decimal part, so a balance of 250 shows as "Main " +
        // prefix + "250.0".
        mainBalanceText.setText("Main "+ AppConfig.rupeePrefix+Double.valueOf(session.getUserBalance()).toString());

        debitRadio = (RadioButton) findViewById(R.id.debit);
        // With reversal off, the debit option is hidden and the title reads credit only, so
        // transactionType stays at its default 0.
        if(session.isReverseEnabled().equals("false")){
            debitRadio.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.credit));
        }
        
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the credit and debit ids change the type and the button label; any other id
                // leaves both unchanged.
                switch (i){
                    case R.id.credit:
                        transactionType = 0;
                        btnCreditDebit.setText(getResources().getString(R.string.hint_credit_bal));
                        break;
                        case R.id.debit:
                            transactionType = 1;
                            btnCreditDebit.setText(getResources().getString(R.string.hint_debit_bal));
                            break;

                }
            }
        });

        dmrView = (LinearLayout)findViewById(R.id.dmr_view);
        dmrBalanceText = (TextView)findViewById(R.id.dmr_current);

        dmrRadioGroup = (RadioGroup)findViewById(R.id.radiogroupdmr);

        // The DMR balance and wallet choice are shown, and the listener attached, only when this
        // setting is "true"; otherwise walletType stays "main".
        if(session.getSeparateDmrBalance().equals("true")){
            dmrView.setVisibility(View.VISIBLE);
            dmrBalanceText.setVisibility(View.VISIBLE);
            dmrBalanceText.setText("DMR "+ AppConfig.rupeePrefix+Double.valueOf(session.getDmrUserBalance()).toString());

            dmrRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i){
                    case R.id.main:
                        walletType = "main";
                        break;
                        case R.id.dmr:
                            walletType = "dmr";
                            break;

                    }
                }
            });
        }

        paymentModeSpinner =(Spinner)findViewById(R.id.select_paymentmode);

        // When the flag is set, the modes are fetched and the spinner is filled later by the
        // "MODE" branch of onResponse; otherwise it is filled at once from AppData.paymentModes.
        if(AppConfig.isOfflineAllowed) {
            loadPaymentModes();
        }else{
            populatePaymentModeSpinner();
        }

        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                try{
                    // The placeholder can be selected too; its name is then looked up as well, but
                    // onClick still falls back to "Cash" because the label matches
                    // defaultPaymentModeLabel.
                    paymentMode = paymentModeSpinner.getSelectedItem().toString();
                    if(paymentModeNames!=null) {
                        paymentModeId = paymentHelper.getPaymentModeId(context, paymentMode);
                    }
                }catch (Exception ex){
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Prefills the username when the screen is opened with a keyUsername extra, and places the
        // cursor after the text.
        try{
            Bundle extras = getIntent().getExtras();
            if(extras!=null){
                intentUsername = (String)extras.get(AppConfig.keyUsername);
                if(intentUsername!=null) {
                    usernameInput.setText(intentUsername);
                    usernameInput.setSelection(intentUsername.length());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Routes taps on the submit button to onClick below.
        findViewById(R.id.btn_credit_debit).setOnClickListener(this);
    }
    /**
     * Sends one credit or debit request and reports the outcome through onResponse. The progress
     * dialog is shown before the type is checked, so the fallback branch must dismiss it itself.
     * Offline, only a warning appears and no progress dialog is shown.
     */
    public final void submitTransaction(int trnType, String username, String amount, String info, String pmode_id)
    {
        SweetAlertDialog pDialog;
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyUid, username);
                params.put(AppConfig.keyAmount, amount);
                params.put(AppConfig.keyPaymentModeId, pmode_id);
                params.put(AppConfig.keyPaymentInfo, info);
                // Read at send time, so the wallet chosen last before the tap is the one that is
                // used.
                params.put(AppConfig.keyType,walletType);
                params.put(AppConfig.keyFormat,AppConfig.keyJson);

                // trnType 0 posts to addBalanceUrl and 1 posts to reverseBalanceUrl, each with the
                // same parameter map.
                if(trnType==0){
                    TransactionRequest.getInstance(context).sendRequest(callback, AppConfig.addBalanceUrl, params);
                }else if(trnType==1){
                    TransactionRequest.getInstance(context).sendRequest(callback, AppConfig.reverseBalanceUrl, params);
                }else{
                    dismissProgress();
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.something))
                            .show();
                }

            } else {
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch(Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Requests the payment-mode list. The progress shown here is dismissed in onResponse, and a
     * "MODE" reply triggers populatePaymentModeSpinner.
     */
    public void loadPaymentModes() {
        SweetAlertDialog pDialog;
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyFormat,AppConfig.keyJson);
                PaymentModeApi.getInstance(getApplicationContext()).sendRequest(callback, AppConfig.paymentModesUrl, params);

            } else {
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch(Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Calls requestLogin against verifyTokenUrl with the session username and an empty parameter
     * map, and shows no progress dialog. onResponse calls it after a "CRDR" reply, and its result
     * comes back through onResponse like the other requests.
     */
    public final void loadBalance(){
        SweetAlertDialog pDialog;
        try {
            if(NetworkUtils.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();

                SessionManager.getInstance(getApplicationContext()).requestLogin(callback, session.getUserName(), "1", true, AppConfig.verifyTokenUrl, params);
            }else{
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Only requires the trimmed amount to be non-empty, so any non-blank text passes, for example
     * " 5 " as "5". The flag starts as true, so it is also returned when an exception is caught.
     */
    public final boolean validateAmount() {
        boolean flag = true;
        try{
            if (amountInput.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amountp));
                focusView(amountInput);
                flag = false;
            } else {
                amountLayout.setErrorEnabled(false);
                flag = true;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

        return flag;
    }

    /**
     * Rejects a blank username first. When the session's username setting is "true", the trimmed
     * name must be longer than 9 characters: "987654321" (9) fails and a 10-character name passes.
     * Any other setting, including null, accepts a non-blank name, and an exception returns false.
     */
    public final boolean validateUsername() {
        boolean flag = true;
        try{
                if (usernameInput.getText().toString().trim().length() < 1) {
                    usernameLayout.setError(getString(R.string.err_msg_name));
                    focusView(usernameInput);
                    flag = false;
                }  else {
                    if(session.getIsUserName()!=null && session.getIsUserName().equals("true")) {
                        if (usernameInput.getText().toString().trim().length() <= 9) {
                            usernameLayout.setError(getString(R.string.err_v_msg_name));
                            focusView(usernameInput);
                            flag = false;
                        } else {
                            usernameLayout.setErrorEnabled(false);
                            flag = true;
                        }
                    } else if(session.getIsUserName()!=null && session.getIsUserName().equals("false")){
                        // Input that reaches here is already non-blank, so this check always takes
                        // the else branch and clears the error.
                        if (usernameInput.getText().toString().trim().length() < 1) {
                            usernameLayout.setError(getString(R.string.err_v_msg_name));
                            focusView(usernameInput);
                            flag = false;
                        } else {
                            usernameLayout.setErrorEnabled(false);
                            flag = true;
                        }
                    }else{
                        usernameLayout.setErrorEnabled(false);
                        flag = true;
                    }
                }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            flag = false;
        }

        return flag;
    }


    @Override
    public void onResponse(String response, String message){
        try {
            dismissProgress();
            SweetAlertDialog pDialog;
            if(response.equals("SUCCESS")) {
                // Balances are re-read from the session rather than the reply, so the text shows
                // whatever the session holds now.
                mainBalanceText.setText("Main "+ AppConfig.rupeePrefix+Double.valueOf(session.getUserBalance()).toString());
                dmrBalanceText.setText("DMR "+AppConfig.rupeePrefix+Double.valueOf(session.getDmrUserBalance()).toString());

                if(walletUpdater!=null){
                    // Passes the session, null and the literal codes "1" and "2" to the listener
                    // configured in AppConfig.
                    walletUpdater.onRecharge(session,null,"1","2");
                }

                    usernameInput.setText("");
                    amountInput.setText("");
                    infoInput.setText("");
                // Setting a fresh adapter returns the spinner to the placeholder at index 0, ready
                // for the next entry.
                populatePaymentModeSpinner();
            }
            else if(response.equals("CRDR")) {
                // Asks for a balance refresh as well as showing the server's message in a success
                // dialog.
                loadBalance();
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();

            }else if(response.equals("MODE")){
                // AppConfig's flag is shared beyond this screen, so later visits skip the fetch in
                // onCreate and build the spinner from the cached AppData.paymentModes.
                AppConfig.isOfflineAllowed = false;
                populatePaymentModeSpinner();
            } else if (response.equals("FAILED") || response.equals("ERROR")) {
                // FAILED and ERROR show the server's own message; any other code shows the generic
                // server text.
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        }catch(Exception ex)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the submit button is handled; other ids fall through with no action.
            switch (view.getId()) {
                case R.id.btn_credit_debit:
                    try{
                        // The chosen payment mode is used; with none chosen the "Cash" mode id is sent.
                        if(paymentMode==null || paymentMode.equals(defaultPaymentModeLabel) || paymentModeId==null){
                            paymentModeId = paymentHelper.getPaymentModeId(context,"Cash");
                        }
                        // Submission needs a non-null role other than "user"; otherwise the tap
                        // does nothing.
                        if(userRole!=null && !userRole.equals("user")){
                            // && short-circuits, so the amount is checked only after the username
                            // passes, and only one field at a time gets the error and focus.
                            if (validateUsername() && validateAmount()) {
                                submitTransaction(transactionType,usernameInput.getText().toString().trim(), amountInput.getText().toString().trim(), infoInput.getText().toString().trim(), paymentModeId);
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * The keyboard is made visible only when the view actually takes focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing guard keeps a second request from showing the dialog again while it is already
     * up.
     */
    public final void showProgress(){
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Dismisses only when showing, so onResponse can call it even for requests that never showed
     * the dialog.
     */
    public final void dismissProgress(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the spinner list with the placeholder first, then each mode name in AppData order.
     * For example, modes Cash and UPI give [placeholder, Cash, UPI]. counter always equals i + 1,
     * so the names fill positions 1 to n.
     */
    public final void populatePaymentModeSpinner(){
        try{
            if(AppData.paymentModes!=null && AppData.paymentModes.size()>0){
                paymentModeNames = new ArrayList<>();
                paymentModeNames.add(0,defaultPaymentModeLabel);
                int counter = 1;
                for (int i=0;i<AppData.paymentModes.size();i++){
                    paymentModeNames.add(counter,AppData.paymentModes.get(i).getPaymentmode());
                    counter++;
                }
                ArrayAdapter pmodeAdapter = new ArrayAdapter(context,android.R.layout.simple_list_item_single_choice, paymentModeNames);
                pmodeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                paymentModeSpinner.setAdapter(pmodeAdapter);
            }else{

                // Matches defaultPaymentModeLabel's initial text, so onClick's placeholder check
                // still applies. paymentModeNames is left as it was, which is null if no mode list
                // was ever built.
                String[] empty_arr = new String[]{"--Select PaymentMode--"};
                ArrayAdapter pmodeAdapter = new ArrayAdapter(context,android.R.layout.simple_list_item_single_choice, empty_arr);
                pmodeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                paymentModeSpinner.setAdapter(pmodeAdapter);

            }



        }catch(Exception ex)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }
}
