/*
 * Drives a screen for buying a DTH connection plan from a chosen operator. onCreate reads the
 * operator code, name and icon from the launching intent and hides every form section. When an
 * operator code is present, it posts a plans request whose result arrives in onResponse, which
 * fills the spinner from the shared AppData.planList. Picking a plan copies that plan's box name,
 * description, amount and id into the views and reveals the form. The proceed button runs the
 * validators in order and then shows a confirmation dialog. Confirming either hands the order to
 * TransactionPinActivity or sends it directly, and onRechargeRequest updates the balance and
 * resets the form.
 */
package com.symelin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.symelin.R;
import com.symelin.model.RechargeBean;
import com.symelin.secure.TransactionPinActivity;
import com.google.android.material.textfield.TextInputLayout;

import app.api.RechargeRequest;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.dialog.ConfirmDialog;
import app.network.SubscriberRequest;
import app.session.SessionStore;
import data.AppData;
import image.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Acts as its own click handler, plans-response listener and recharge-result listener, so the
 * network callbacks run against the views and fields held here.
 */
public class DTHCActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, RechargeRequestListener, ResponseListener {

    // Data
    private Context context;
    private static final String TAG = DTHCActivity.class.getSimpleName();
    private Toolbar toolbar;
    /**
     * Both callback fields point at this activity; they are assigned in onCreate and passed to the
     * request singletons so replies come back to onResponse and onRechargeRequest.
     */
    private ResponseListener subscriberCallback;
    private RechargeRequestListener rechargeCallback;

    // Text Fields
    private EditText amountField;
    private EditText nameField;
    private EditText mobileField;
    private EditText pinField;

    // Text Fields layout
    private TextInputLayout amountInputLayout;
    private TextInputLayout nameInputLayout;
    private TextInputLayout mobileInputLayout;
    private TextInputLayout pinInputLayout;

    private EditText addressField;
    private TextInputLayout addressInputLayout;

    // Views
    private ImageView iconView;
    private TextView balanceView;
    private TextView marqueeView;
    private TextView operatorView;
    private TextView boxNameView;
    private TextView boxDescView;
    private TextView packDescView;
    private LinearLayout planLayout;
    private Spinner planSpinner;
    private LinearLayout descLayout;

    // Layouts
    private LinearLayout addressLayout;
    private LinearLayout amountLayout;
    private LinearLayout nameLayout;
    private LinearLayout mobileLayout;
    private LinearLayout pinLayout;
    private LinearLayout proceedLayout;

    private ArrayList<String> planNames;
    private String selectedPlan;
    private String selectedPlanName;
    /**
     * Holds the id of the plan picked in the spinner. It starts empty, is overwritten on each
     * matching selection and is cleared again after a hand-off or a SUCCESS or PENDING result.
     */
    private String planId = "";

    // Bundle ext
    private String planType = "Recharge";
    /**
     * An empty or null operator code stops both the initial plans fetch in onCreate and the
     * proceed flow in validateOperator.
     */
    private String operatorCode = "";
    private String operatorName = "";
    private String operatorIcon = "";

    private SessionStore session;
    private LocalStore localStore;
    /**
     * Shared by the plans request and the direct recharge request. It is made non-cancelable so
     * the user cannot dismiss it while a reply is pending; only hideProgress in the two callbacks
     * closes it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens; focusView later switches this to always
        // visible once a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthcon);

        context = this;
        subscriberCallback = this;
        rechargeCallback = this;

        session = new SessionStore(context);
        localStore = new LocalStore(context);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Each extra is cast to String, so a missing key leaves that field null. A wrong type
        // throws here, and the catch only logs it, leaving the remaining defaults in place.
        try {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                planType = (String) intent.get(AppConfig.keyPlanType);
                operatorCode = (String) intent.get(AppConfig.keyOpCode);
                operatorIcon = (String) intent.get(AppConfig.keyOpIcon);
                operatorName = (String) intent.get(AppConfig.keyOpName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_DTH_CONN_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize views
        marqueeView = (TextView) findViewById(R.id.marqueetext);
        marqueeView.setSingleLine(true);
        marqueeView.setText(Html.fromHtml(session.buildAppNoticeHtml()));
        marqueeView.setSelected(true);

        balanceView = (TextView) findViewById(R.id.balance);
        // The balance goes through Double before display, so a stored value such as 250 shows as
        // 250.0 after the rupee prefix.
        balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

        iconView = (ImageView) findViewById(R.id.icon);
        ImageLoader.load(iconView, operatorIcon, null);
        operatorView = (TextView) findViewById(R.id.input_op);
        operatorView.setText(operatorName);

        planLayout = (LinearLayout) findViewById(R.id.show_drop_field_box);
        planSpinner = (Spinner) findViewById(R.id.drop_field_box);
        descLayout = (LinearLayout) findViewById(R.id.show_drop_field_desc);
        boxNameView = (TextView) findViewById(R.id.box_name);
        boxDescView = (TextView) findViewById(R.id.box_desc);
        packDescView = (TextView) findViewById(R.id.pack_desc);

        nameLayout = (LinearLayout) findViewById(R.id.show_text_field_name);
        nameInputLayout = (TextInputLayout) findViewById(R.id.input_layout_field_name);
        nameField = (EditText) findViewById(R.id.text_field_name);

        mobileLayout = (LinearLayout) findViewById(R.id.show_text_field_mobile);
        mobileInputLayout = (TextInputLayout) findViewById(R.id.input_layout_field_mobile);
        mobileField = (EditText) findViewById(R.id.text_field_mobile);

        pinLayout = (LinearLayout) findViewById(R.id.show_text_field_pin);
        pinInputLayout = (TextInputLayout) findViewById(R.id.input_layout_field_pin);
        pinField = (EditText) findViewById(R.id.text_field_pin);

        addressLayout = (LinearLayout) findViewById(R.id.show_text_field_add);
        addressInputLayout = (TextInputLayout) findViewById(R.id.input_layout_field_add);
        addressField = (EditText) findViewById(R.id.text_field_add);

        amountLayout = (LinearLayout) findViewById(R.id.dth_amt);
        amountInputLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        amountField = (EditText) findViewById(R.id.input_amount);

        proceedLayout = (LinearLayout) findViewById(R.id.proceed);

        // Starts with every section hidden except the operator header; the plan spinner appears
        // once plans load, and the rest appears only after a real plan is chosen.
        planLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.GONE);
        boxDescView.setText("");
        packDescView.setText("");

        nameLayout.setVisibility(View.GONE);
        mobileLayout.setVisibility(View.GONE);
        pinLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        nameField.setText("");
        mobileField.setText("");
        pinField.setText("");
        addressField.setText("");

        amountLayout.setVisibility(View.GONE);
        amountField.setText("");

        proceedLayout.setVisibility(View.GONE);

        // The plans request is posted only when an operator was passed in; otherwise the screen
        // stays on the bare header and proceed is never shown.
        if (operatorCode != null && !operatorCode.equals("")) {
            fetchSubscriberDetails(operatorCode);
        }

        // Reacts to spinner choices. The placeholder entry at position 0 is ignored, so the
        // automatic first selection after setAdapter changes nothing.
        planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // selectedPlan is only set here, so until the spinner reports a selection it
                    // stays null, and validateSetTopBox then throws inside its try and returns
                    // false.
                    selectedPlan = planSpinner.getSelectedItem().toString();
                    if (selectedPlan != null && !selectedPlan.equals(context.getResources().getString(R.string.Select_Set_Top_Box))) {
                        // Matches by plan name across the whole list without breaking, so if two
                        // plans share a name the values of the last match win.
                        if (AppData.planList != null && AppData.planList.size() > 0) {
                            for (int i = 0; i < AppData.planList.size(); i++) {
                                if (AppData.planList.get(i).getPlanName().equals(selectedPlan)) {
                                    boxNameView.setText(AppData.planList.get(i).getBoxName());
                                    boxDescView.setText(AppData.planList.get(i).getPlanName());
                                    packDescView.setText(AppData.planList.get(i).getPackDesc());
                                    amountField.setText(AppData.planList.get(i).getAmount());
                                    planId = AppData.planList.get(i).getPlanId();
                                }
                            }
                        }

                        // The form, amount included, is revealed even when no plan matched the
                        // name, in which case the amount and planId keep their earlier values.
                        descLayout.setVisibility(View.VISIBLE);

                        nameLayout.setVisibility(View.VISIBLE);
                        mobileLayout.setVisibility(View.VISIBLE);
                        pinLayout.setVisibility(View.VISIBLE);
                        addressLayout.setVisibility(View.VISIBLE);
                        amountLayout.setVisibility(View.VISIBLE);
                        proceedLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " ONSELEITEMLIST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing needs resetting when the selection clears, because the form keeps
                // whatever the last chosen plan filled in.
                return;
            }

        });

        (findViewById(R.id.proceed_btn)).setOnClickListener(this);

    }

    @Override
    public void onResponse(String type, String message) {
        try {
            // Closes the progress dialog opened by fetchSubscriberDetails before any result or
            // error dialog is shown.
            hideProgress();
            SweetAlertDialog dialog;
            // For PLAN the message text is ignored; the plans are read from AppData.planList, and
            // an empty or null list leaves the spinner section hidden.
            if (type.equals("PLAN")) {
                try {
                    if (AppData.planList != null && AppData.planList.size() > 0) {
                        planLayout.setVisibility(View.VISIBLE);
                        // Each plan name is inserted at index 1, just after the placeholder, which
                        // reverses the list order: plans A, B, C become placeholder, C, B, A.
                        planNames = new ArrayList<String>();
                        planNames.add(0, context.getResources().getString(R.string.Select_Set_Top_Box));
                        for (int i = 0; i < AppData.planList.size(); i++) {
                            planNames.add(1, AppData.planList.get(i).getPlanName());
                        }
                        // Uses the platform single-choice row layout for both the closed spinner
                        // and its drop-down, so entries show a radio mark.
                        ArrayAdapter<String> adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, planNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        planSpinner.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " PLAN");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (type.equals("ERROR")) {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
            } else {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.proceed_btn) {
                try {
                    // The checks short-circuit, so only the first failing one shows its dialog or
                    // field error and takes focus. Operator and plan are checked before the typed
                    // fields.
                    if (!validateOperator() || !validateSetTopBox()) {
                        return;
                    }
                    // planId is normally empty rather than null, so this mainly stops the flow
                    // when a plan's getPlanId returned null.
                    if (planId == null) {
                        return;
                    }
                    // Field order here decides which error the user sees first: name, mobile, pin,
                    // address, then amount.
                    if (!validateName() || !validateMobile() || !validatePin() || !validateAddress() || !validateAmount()) {
                        return;
                    }

                    // The confirmation shows the box name as its title, and its body is the plan
                    // name, the pack description, a blank line and the prefixed amount, all
                    // trimmed.
                    ConfirmDialog confirmDialog = new ConfirmDialog.Builder(DTHCActivity.this)
                            .setIcon(iconView.getDrawable())
                            .setTitle(boxNameView.getText().toString().trim())
                            .setSubtitle(operatorName)
                            .setMessage(boxDescView.getText().toString().trim() + "\n" + packDescView.getText().toString().trim() + "\n\n" + AppConfig.rupeePrefix + amountField.getText().toString().trim())
                            .setCancelColor(R.color.red)
                            .setCancelText(getResources().getString(R.string.cancel))
                            .setCancelListener(new ConfirmDialog.CancelListener() {
                                @Override
                                public void onCancel(View v, Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setConfirmText(getResources().getString(R.string.Continue))
                            .setConfirmColor(R.color.green)
                            .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(View v, Dialog dialog) {
                                    dialog.dismiss();
                                    // The details argument packs the pin, the URL-encoded name and
                                    // the URL-encoded address, each followed by a pipe. For
                                    // example, pin 1234, name A B and address 12/3 Road give
                                    // 1234|A+B|12%2F3+Road|, and an empty name or address leaves
                                    // an empty slot between pipes.
                                    startRecharge(mobileField.getText().toString().trim(), operatorCode, amountField.getText().toString().trim(), planId, pinField.getText().toString().trim() + "|"
                                            + encodeValue(nameField.getText().toString().trim()) + "|" + encodeValue(addressField.getText().toString().trim()) + "|");
                                }
                            }).build();
                    confirmDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " ONPRO");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONCK");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks for the operator's plans and puts the API token, the operator code and the JSON format
     * flag in the request map. The reply lands in onResponse through subscriberCallback.
     */
    private void fetchSubscriberDetails(String t) {
        try {
            // Without a connection no request is sent and no progress dialog opens, so the spinner
            // never appears until the screen is reopened.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyOperator, t);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                SubscriberRequest.getInstance(context).request(subscriberCallback, AppConfig.dthPlansUrl, params);
            } else {
                SweetAlertDialog dialog;
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends or forwards a confirmed order: mn is the mobile number, op the operator code, amt the
     * amount, plan the plan id and dets the pipe-joined pin, name and address string built in
     * onClick.
     */
    private void startRecharge(String mn, String op, String amt, String plan, String dets) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                // When the session flag reads true, the order goes to TransactionPinActivity
                // instead of being sent from here; any other value, including false, sends it
                // directly.
                if (session.getDefaultFalse().equals("true")) {
                    // Summary text for the next screen, for example Operator : X, Number :
                    // 9876543210, Amount with the rupee prefix, with each part on its own line.
                    String abc = "Operator : " + operatorName + "\n" + "Number : " + mn + "\n" + "Amount " + AppConfig.rupeePrefix + amt;
                    ((Activity) context).startActivity(new Intent(context, TransactionPinActivity.class)
                            .putExtra(AppConfig.keyType, AppConfig.dthConnectionLabel)
                            .putExtra(AppConfig.keyMobileNumberShort, mn)
                            .putExtra(AppConfig.keyOperator, op)
                            .putExtra(AppConfig.keyAmount, amt)
                            .putExtra(AppConfig.keyCustomerMobile, "")
                            .putExtra(AppConfig.keyField1, plan)
                            .putExtra(AppConfig.keyField2, dets)
                            .putExtra(AppConfig.keyField3, "0")
                            .putExtra(AppConfig.keyField4, "0")
                            .putExtra(AppConfig.keyField5, "0")
                            .putExtra(AppConfig.keyField6, "0")
                            .putExtra(AppConfig.keyField7, "0")
                            .putExtra(AppConfig.keyField8, "0")
                            .putExtra(AppConfig.keyField9, "0")
                            .putExtra(AppConfig.keyField10, "0")
                            .putExtra(AppConfig.keyOpIcon, operatorIcon)
                            .putExtra(AppConfig.keyText, abc));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // The form is cleared right after the hand-off, without waiting for a result,
                    // so returning to this screen shows only the header and an empty operator code
                    // until it is reopened.
                    operatorCode = "";
                    selectedPlan = "";
                    selectedPlanName = "";
                    planId = "";
                    addressField.setText("");
                    mobileField.setText("");
                    pinField.setText("");
                    nameField.setText("");
                    amountField.setText("");
                    planLayout.setVisibility(View.GONE);
                    descLayout.setVisibility(View.GONE);
                    boxDescView.setText("");
                    packDescView.setText("");

                    nameLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    proceedLayout.setVisibility(View.GONE);
                } else {
                    // The direct path sends the same order data as the hand-off but without the
                    // zero-filled extra fields; the reply arrives in onRechargeRequest.
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgress();
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.keyApiToken, session.getApiToken());
                    params.put(AppConfig.keyMobileNumberShort, mn);
                    params.put(AppConfig.keyOperator, op);
                    params.put(AppConfig.keyAmount, amt);
                    params.put(AppConfig.keyField1, plan);
                    params.put(AppConfig.keyField2, dets);
                    params.put(AppConfig.keyFormat, AppConfig.keyJson);
                    RechargeRequest.getInstance(context).sendRequest(rechargeCallback, AppConfig.rechargeUrl, params);

                }
            } else {
                // With no connection, neither path runs and the form keeps its values so the user
                // can retry.
                SweetAlertDialog dialog;
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONEHC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRechargeRequest(String type, String message, RechargeBean rechargeBean) {
        try {
            // Closes the progress dialog opened by the direct path in startRecharge.
            hideProgress();

            SweetAlertDialog dialog;
            if (type.equals("RECHARGE") && rechargeBean != null) {
                // SUCCESS and PENDING are handled the same way: the balance is updated, a
                // success-style dialog shows the status and remark, and the form is reset.
                if (rechargeBean.getStatus().equals("SUCCESS")) {

                    // Update Balance
                    session.updateUserBalance(rechargeBean.getBalance());
                    // Stores the balance returned with the bean first and then shows the stored
                    // value, so the label matches the session.
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());
                    dialog.show();

                    // Clearing operatorCode means a second order needs the operator chosen again,
                    // because validateOperator now rejects proceed.
                    operatorCode = "";
                    selectedPlan = "";
                    selectedPlanName = "";
                    planId = "";
                    addressField.setText("");
                    mobileField.setText("");
                    pinField.setText("");
                    nameField.setText("");
                    amountField.setText("");
                    planLayout.setVisibility(View.GONE);
                    descLayout.setVisibility(View.GONE);
                    boxDescView.setText("");
                    packDescView.setText("");

                    nameLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    proceedLayout.setVisibility(View.GONE);

                } else if (rechargeBean.getStatus().equals("PENDING")) {

                    // Update Balance
                    session.updateUserBalance(rechargeBean.getBalance());
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());
                    dialog.show();

                    operatorCode = "";
                    selectedPlan = "";
                    selectedPlanName = "";
                    planId = "";
                    addressField.setText("");
                    mobileField.setText("");
                    pinField.setText("");
                    nameField.setText("");
                    amountField.setText("");
                    planLayout.setVisibility(View.GONE);
                    descLayout.setVisibility(View.GONE);
                    boxDescView.setText("");
                    packDescView.setText("");

                    nameLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    proceedLayout.setVisibility(View.GONE);

                } else if (rechargeBean.getStatus().equals("FAILED")) {

                    // Update Balance
                    session.updateUserBalance(rechargeBean.getBalance());
                    // FAILED still updates the balance from the bean but keeps the form filled, so
                    // the same order can be confirmed again.
                    balanceView.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());
                    dialog.show();

                } else {
                    // Any other status gets a warning with the bean's status and remark and leaves
                    // both the balance and the form unchanged.
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());
                    dialog.show();
                }
            } else if (type.equals("ERROR")) {
                // Both the ERROR branch and the fallback show the listener message under the
                // generic oops title.
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
            } else {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONRH");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private boolean validateName() {
        try {
            // Whitespace-only input counts as empty because of the trim. Passing clears the error
            // state set by an earlier failed try.
            if (nameField.getText().toString().trim().length() < 1) {
                nameInputLayout.setError(getString(R.string.err_msg_fullname));
                focusView(nameField);
                return false;
            } else {
                nameInputLayout.setErrorEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateMobile() {
        try {
            // Requires at least one trimmed character and then at least ten: a nine-digit number
            // gets the invalid-number error rather than the empty-field error.
            if (mobileField.getText().toString().trim().length() < 1) {
                mobileInputLayout.setError(getString(R.string.err_msg_mobile));
                focusView(mobileField);
                return false;
            } else if (mobileField.getText().toString().trim().length() <= 9) {
                mobileInputLayout.setError(getString(R.string.err_msg_vmobile));
                focusView(mobileField);
                return false;
            } else {
                mobileInputLayout.setErrorEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VNO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validatePin() {
        try {
            // Only presence is checked; the pin's length and content are left to the server.
            if (pinField.getText().toString().trim().length() < 1) {
                pinInputLayout.setError(getString(R.string.err_msg_pin));
                focusView(pinField);
                return false;
            } else {
                pinInputLayout.setErrorEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VPIN");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateAddress() {
        try {
            // The address must not be blank, because it is URL-encoded into the third slot of the
            // details string.
            if (addressField.getText().toString().trim().length() < 1) {
                addressInputLayout.setError(getString(R.string.err_msg_dthaddress));
                focusView(addressField);
                return false;
            } else {
                addressInputLayout.setErrorEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateAmount() {
        try {
            // The amount is usually filled from the chosen plan but stays editable, and only its
            // presence is checked here, not its numeric form.
            if (amountField.getText().toString().trim().length() < 1) {
                amountInputLayout.setError(getString(R.string.err_msg_amount));
                focusView(amountField);
                return false;
            } else {
                amountInputLayout.setErrorEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateOperator() {
        try {
            // The operator check uses a dialog, not a field error, because the operator is not an
            // editable field on this screen.
            if (operatorCode == null || operatorCode.equals("")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again));
                dialog.show();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateSetTopBox() {
        try {
            // Rejects the order while the spinner still shows its placeholder text; a null
            // selectedPlan throws here and is caught as a failure.
            if (selectedPlan.equals(context.getResources().getString(R.string.Select_Set_Top_Box))) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.Select_Set_Top_Box));
                dialog.show();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDB");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private void focusView(View view) {
        // The keyboard mode changes only if the view actually took focus, so a hidden or
        // unfocusable field leaves it hidden.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showProgress() {
        // The isShowing checks make showProgress and hideProgress safe to call repeatedly, so
        // callbacks can call hideProgress even when nothing was shown.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private String encodeValue(String value) {
        // Returns an empty string for null or empty input, and also when encoding throws, so the
        // details string always gets a value between its pipes.
        String encoded = "";
        try {
            if (value != null && value.length() > 0) {
                // Uses form encoding, so spaces become plus signs and characters such as a slash
                // or a pipe become percent escapes; this keeps a pipe typed by the user from
                // adding a slot to the details string.
                encoded = URLEncoder.encode(value, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return encoded;
    }

}
