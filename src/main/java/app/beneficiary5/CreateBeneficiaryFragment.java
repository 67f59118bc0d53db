/*
 * Drives a screen for registering a money-transfer beneficiary: the user types an account number,
 * picks a bank from a searchable dialog, fills in the IFSC and the name, and submits. Button
 * clicks go through onClick, which validates the form and then calls one of four network helpers.
 * Each helper picks an ipay or dmr6 URL from the session's DMR type and shows one shared progress
 * dialog. Results come back through onResponse or onRechargeRequest, which hide that dialog first.
 * The bank dialog, its search filter and the IFSC lookup all share the bankNames list and the
 * static TransactionCache.banks list.
 */
package app.beneficiary5;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import cache.TransactionCache;

import com.symelin.R;
import com.symelin.ipaydmr.activity.IPayOTPActivity;
import com.symelin.ipaydmr.activity.IPayTabsActivity;
import com.symelin.model.RechargeBean;

import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;

import app.callback.RechargeListener;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import request.BankDetailsRequest;
import request.BeneficiaryRegisterRequest;
import request.IfscRequest;
import request.RechargeRequest;

import app.session.SessionStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The fragment is its own click listener and the callback target for both kinds of request, so
 * onCreate must assign responseCallback and transferCallback before any request is sent.
 */
public class CreateBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener, RechargeRequestListener {

    SessionStore userSession;
    android.widget.LinearLayout ifscLayout;
    /**
     * These and the two handlers below are copied from AppConfig statics once, in onCreate, and
     * are notified only when onResponse receives the "TXN" service code. A later change to the
     * AppConfig fields is not seen by this fragment.
     */
    RechargeListener tertiaryTxnHandler;
    RechargeListener quaternaryTxnHandler;

    EditText searchField;
    private TextView errorName;
    private TextView errorNumber;
    private TextView ifscError;
    private TextView errorBankName;
    private EditText ifscInput;
    private EditText nameEntry;
    private Button verifyBankButton;
    private ImageView searchIcon;
    private EditText accountEntry;
    private EditText bankNameEntry;
    public static final String TAG = CreateBeneficiaryFragment.class.getSimpleName();
    /**
     * Holds the id of the bank picked in the dialog and is sent as the bank id by both submit
     * paths. It starts as "0", so the null check in validateBankSelected only fails if the cache
     * itself gives a null id.
     */
    String bankId = "0";
    LocalStore storage;
    /**
     * Passed as the amount argument of sendTransferRequest when the account is verified.
     */
    String payMode = "1";
    AlertDialog.Builder bankDialogBuilder;
    /**
     * Created in onCreate and made non-cancelable, so it stays up until a response callback calls
     * hideProgress.
     */
    ProgressDialog progressDialog;
    ResponseListener responseCallback;
    RechargeRequestListener transferCallback;
    RechargeListener primaryTxnHandler;
    RechargeListener secondaryTxnHandler;
    View rootView;
    ArrayAdapter<String> bankAdapter;
    /**
     * Kept in step with the adapter the list shows, because item clicks resolve their position
     * against this list. It is rebuilt from the cache and may be replaced by a filtered copy while
     * the user searches.
     */
    ArrayList<String> bankNames;
    /**
     * Belongs to the bank dialog's view and is looked up again each time showBankDialog runs.
     * Before the first dialog it is null, so writes to it from onResponse or the item click only
     * work after a dialog has been shown.
     */
    android.widget.TextView ifscSelectText;
    android.widget.TextView noteText;

    CoordinatorLayout coordinator;
    ListView bankList;
    /**
     * Set to "2" by the "LOAD2" response. Nothing in this class sets it back, so the fuller
     * selection behaviour in the item click stays on for the rest of the fragment's life.
     */
    String singleBank = "0";

    @Override
    public void onClick(View view) {
        try {
            // Dispatches on the clicked view's id. Each branch runs its own validators before any
            // request, and nothing happens when validation fails.
            int id = view.getId();
            try {
                if (id == R.id.search) {
                    // The IFSC is cleared before searching so that a new lookup never shows the
                    // old bank's code. The IFSC watcher then hides any IFSC error because the
                    // field is now empty.
                    ifscInput.setText("");
                    if (isAccountValid()) {
                        requestAccountSearch(accountEntry.getText().toString().trim());
                    }
                } else if (id == R.id.btn_validate) {
                    // The && chain stops at the first failing check, so only that field shows its
                    // error and takes focus. The order is account, then IFSC, then bank.
                    if (isAccountValid() && isIfscValid() && validateBankSelected()) {
                        // The verification request is sent only from the confirm button.
                        // Cancelling just dismisses the dialog.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getActivity().getResources().getString(R.string.title)).setContentText(userSession.getIpay505Message()).setCancelText(getActivity().getResources().getString(R.string.no)).setConfirmText(getActivity().getResources().getString(R.string.yes)).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The operator code depends on the DMR type: "504" for the ipay
                                // label and "DMR6ACVERIFY" for dmr6. Any other type sends nothing.
                                if (userSession.getDmrType().equals(AppConfig.ipayLabel)) {
                                    sendTransferRequest(userSession.getIpayCustomer(),"504", payMode, ""+System.currentTimeMillis(),accountEntry.getText().toString().trim(),ifscInput.getText().toString().trim(),bankId);
                                } else if (userSession.getDmrType().equals(AppConfig.dmr6Label)) {
                                    sendTransferRequest(userSession.getIpayCustomer(),"DMR6ACVERIFY", payMode, ""+System.currentTimeMillis(),accountEntry.getText().toString().trim(),ifscInput.getText().toString().trim(),bankId);
                                }
                            }
                        }).show();
                    }
                } else if (id == R.id.btn_add) {
                    // Fields are checked in this order: account, bank name text, bank id, IFSC,
                    // name. Only the first failure shows its error, because && short-circuits.
                    if (isAccountValid() && validateBankEntry()&&validateBankSelected() && isIfscValid() && isNameValid()) {
                        startTransfer(bankId, nameEntry.getText().toString().trim(),userSession.getIpayCustomer(), accountEntry.getText().toString().trim(), ifscInput.getText().toString().trim());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Switches the window's soft input mode to always-visible only when the view actually takes
     * focus. The mode stays on the window afterwards, overriding the always-hidden mode set in
     * onCreate and onCreateView.
     */
    private void focusAndShowKeyboard (final View view) {
        if (view.requestFocus()) {getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);}
    }

    /**
     * Registers the beneficiary. It builds the form parameters, shows progress and posts them to
     * the register URL for the current DMR type. The result arrives in onResponse through
     * responseCallback. Without a connection it shows a warning and sends nothing.
     */
    private void startTransfer(String bankId, String beneficiaryName,String beneficiaryMobile, String beneficiaryAccountNumber, String beneficiaryIFSC) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                // Writes the IFSC into shared static state before the request, replacing the
                // "IFSC" value set in onCreate.
                AppConfig.ifscCode = beneficiaryIFSC;

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                // The caller passes the ipay customer here, so the same value goes out as both
                // "mobile" and "benificiary_mobile".
                params.put("mobile", beneficiaryMobile);
                params.put("bankid", bankId);
                params.put("benificiary_name", beneficiaryName);
                params.put("benificiary_mobile", beneficiaryMobile);
                params.put("benificiary_account_no", beneficiaryAccountNumber);
                params.put("benificiary_ifsc", beneficiaryIFSC);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                if (userSession.getDmrType().equals(AppConfig.ipayLabel)) {
                    BeneficiaryRegisterRequest.getInstance(getActivity()).serviceRequest(responseCallback, AppConfig.ipayBeneficiaryRegisterUrl, params);
                } else if (userSession.getDmrType().equals(AppConfig.dmr6Label)) {
                    BeneficiaryRegisterRequest.getInstance(getActivity()).serviceRequest(responseCallback, AppConfig.dmr6BeneficiaryRegisterUrl, params);
                }

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Looks up bank details for an account number. Its answer is handled in onResponse through
     * responseCallback, where the "LOAD" and "LOAD2" codes open the bank dialog.
     */
    private void requestAccountSearch(String account) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyAccount, account);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                if (userSession.getDmrType().equals(AppConfig.ipayLabel)) {
                    BankDetailsRequest.getInstance(getActivity()).serviceRequest(responseCallback, AppConfig.ipayBankDetailsUrl, params);
                } else if (userSession.getDmrType().equals(AppConfig.dmr6Label)) {
                    BankDetailsRequest.getInstance(getActivity()).serviceRequest(responseCallback, AppConfig.dmr6BankDetailsUrl, params);
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the account-verification request through RechargeRequest. Unlike the other helpers,
     * the result comes back through transferCallback to onRechargeRequest, not to onResponse.
     */
    private void sendTransferRequest(String transferAccount, String operatorCode, String transferAmount, String reqId, String beneficiaryAccount, String beneficiaryIFSC, String beneficiaryBank ) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.kycRemarkKey, userSession.getIpayCustomer());
                params.put(AppConfig.keyOperator, operatorCode);
                // Receives payMode from onClick, so the amount sent is "1".
                params.put(AppConfig.keyAmount, transferAmount);
                params.put(AppConfig.keyField1, beneficiaryAccount);
                params.put(AppConfig.keyField2, beneficiaryIFSC);
                params.put(AppConfig.keyField6, beneficiaryBank);
                // Each request id joins the API token and the current time in milliseconds with an
                // underscore, for example "token_1700000000000". Two calls within the same
                // millisecond would get the same id.
                params.put(AppConfig.keyRequestId, userSession.getApiToken() + "_"+ System.currentTimeMillis());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                if (userSession.getDmrType().equals(AppConfig.ipayLabel)) {
                    RechargeRequest.getInstance(getActivity()).serviceRequest(transferCallback, AppConfig.ipayRechargeUrl, params);
                } else if (userSession.getDmrType().equals(AppConfig.dmr6Label)) {
                    RechargeRequest.getInstance(getActivity()).serviceRequest(transferCallback, AppConfig.dmr6RechargeUrl, params);
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getActivity().getString(R.string.oops)).setContentText(getActivity().getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both helpers check isShowing first, so calling either one twice in a row does nothing extra.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fails only when bankId is null. In that case a warning dialog is shown, because there is no
     * field on the form to mark.
     */
    private boolean validateBankSelected() {
        boolean inputValidated = true;
        try {
            if (bankId==null) {
                inputValidated = false;
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getActivity().getResources().getString(R.string.oops)).setContentText(getActivity().getResources().getString(R.string.select_bank_id)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return inputValidated;
    }

    /**
     * Checks only that the bank name text is non-empty after trimming. Whether bankId matches that
     * text is left to validateBankSelected.
     */
    private boolean validateBankEntry() {
        boolean bankIsValid = true;
        try {
            if (bankNameEntry.getText().toString().trim().length() < 1) {
                bankIsValid = false;
                errorBankName.setText(getString(R.string.select_banks));
                errorBankName.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(bankNameEntry);
            } else {
                errorBankName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return bankIsValid;
    }

    private boolean isNameValid() {
        boolean nameIsValid = true;
        try {
            if (nameEntry.getText().toString().trim().length() < 1) {
                nameIsValid = false;
                errorName.setText(getString(R.string.err_msg_rbl_acount_name));
                errorName.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(nameEntry);
            } else {
                errorName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return nameIsValid;
    }

    /**
     * Account numbers need at least five characters after trimming. For example, "1234" and " 1234
     * " fail, while "12345" passes. On failure the error is shown and the field takes focus.
     */
    private boolean isAccountValid() {
        boolean numberIsValid = true;
        try {
            if (accountEntry.getText().toString().trim().length() < 5) {
                numberIsValid = false;
                errorNumber.setText(getString(R.string.err_msg_rbl_acount_number));
                errorNumber.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(accountEntry);
            } else {
                errorNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return numberIsValid;
    }

    /**
     * Accepts any non-blank IFSC. Neither its length nor its format is checked here.
     */
    private boolean isIfscValid() {
        boolean ifscIsValid = true;
        try {
            if (ifscInput.getText().toString().trim().length() < 1) {
                ifscIsValid = false;
                ifscError.setText(getString(R.string.err_msg_ifsc));
                ifscError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(ifscInput);
            } else {
                ifscError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return ifscIsValid;
    }

    /**
     * Asks the server for an IFSC by bank id. It is used when the cached bank has no branch IFSC,
     * and the answer comes back to onResponse as "IFSCCODE".
     */
    private void requestIfscDetails(String bankType) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyBankCode, bankType);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                if (userSession.getDmrType().equals(AppConfig.ipayLabel)) {
                    IfscRequest.getInstance(getActivity()).serviceRequest(responseCallback, AppConfig.ipayGetIfscUrl, params);
                } else if (userSession.getDmrType().equals(AppConfig.dmr6Label)) {
                    IfscRequest.getInstance(getActivity()).serviceRequest(responseCallback, AppConfig.dmr6GetIfscUrl, params);
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles the verification result. The progress dialog is hidden first, then one dialog is
     * chosen from the response code and the bean's status and shown once at the end.
     */
    @Override
    public void onRechargeRequest(String responseCode, String message, RechargeBean bean) {
        try {
            hideProgress();
            Dialog dialog;
            // Only "RVB0" with a bean is treated as a real result. A null bean falls through to
            // the generic warning with the raw message.
            if (responseCode.equals("RVB0") && bean != null) {
                if (bean.getStatus().equals("SUCCESS")) {
                    // Only a SUCCESS status fills the form, copying the bean's field1 into the
                    // name entry.
                    nameEntry.setText(bean.getField1());
                    dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText(bean.getStatus()).setContentText(bean.getRemark());
                } else if (bean.getStatus().equals("PENDING")) {
                    // PENDING is shown with the success style but titled with the Accepted string.
                    // FAILED and any other status both get the error style.
                    dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.Accepted)).setContentText(bean.getRemark());
                } else if (bean.getStatus().equals("FAILED")) {
                    dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(bean.getStatus()).setContentText(bean.getRemark());
                } else {
                    dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(bean.getStatus()).setContentText(bean.getRemark());
                }
            } else if (responseCode.equals("ERROR")) {
                // "ERROR" and any other response code produce the same warning, showing the
                // message passed in.
                dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
            } else {
                dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Routes every non-recharge response by its service code. The progress dialog is hidden first,
     * so a failure in a branch below never leaves it showing.
     */
    @Override
    public void onResponse(String serviceCode, String responseMessage) {
        try {
            hideProgress();
            // A register response clears the account, name and IFSC fields whatever the outcome.
            if (serviceCode.equals("ADD")) {
                accountEntry.setText("");
                nameEntry.setText("");
                ifscInput.setText("");
                // Any value other than "1" is passed on as the beneficiary id to the OTP screen,
                // and the host activity is finished. "1" instead shows a success dialog that opens
                // the tabs screen when confirmed.
                if (!responseMessage.equals("1")) {
                    Intent intent = new Intent(getActivity(), IPayOTPActivity.class);
                    intent.putExtra("beneficiary_id", responseMessage);
                    intent.putExtra("otpReference", "");
                    intent.putExtra(AppConfig.keyAcNoIpay, "");
                    intent.putExtra("false", "ADD_BEN");
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText(getActivity().getResources().getString(R.string.success)).setContentText("Transaction Successful").setConfirmText(getActivity().getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            startActivity(new Intent(getActivity(), IPayTabsActivity.class));
                            getActivity().finish();
                        }
                    }).show();
                }
            }
            else if (serviceCode.equals("TXN")) {
                // Notifies each registered handler that is not null, in this order: quaternary,
                // tertiary, primary, secondary.
                if (quaternaryTxnHandler != null) {
                    quaternaryTxnHandler.onRecharge(userSession, null, "1", "2");
                }
                if (tertiaryTxnHandler != null) {
                    tertiaryTxnHandler.onRecharge(userSession, null, "1", "2");
                }
                if (primaryTxnHandler != null) {
                    primaryTxnHandler.onRecharge(userSession, null, "1", "2");
                }
                if (secondaryTxnHandler != null) {
                    secondaryTxnHandler.onRecharge(userSession, null, "1", "2");
                }
            }
            else if (serviceCode.equals("LOAD")) {
                // Opens the bank dialog only if the account field still passes validation when the
                // response arrives.
                if (isAccountValid()) {
                    showBankDialog(getActivity());
                }
            }
            else if (serviceCode.equals("LOAD2")) {
                // Same as "LOAD", but first turns on the mode in which a bank choice also sets
                // IFSC and verify-button visibility.
                singleBank = "2";
                if (isAccountValid()) {
                    showBankDialog(getActivity());
                }
            }

            else if (serviceCode.equals("IFSCCODE")) {
                // Fills both the form's IFSC field and the dialog's IFSC label with the returned
                // code.
                ifscInput.setText(responseMessage);
                ifscSelectText.setText(responseMessage);
            } else {
                // Any unknown service code is shown as a warning containing the response message.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(responseMessage).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds and shows a new bank-picker dialog on each call. It reloads the names from the cache,
     * wires a search filter and an item click that copies the chosen bank into the form. Selection
     * takes effect on click; the Done and Cancel buttons only close the dialog.
     */
    public void showBankDialog(Context context) {

        try {
            View dialog = View.inflate(context, R.layout.abc_dialog, null);

            /*bank list starts*/

            loadBankNames();

            ifscSelectText = (TextView) dialog.findViewById(R.id.ifsc_select);
            bankList = (ListView) dialog.findViewById(R.id.banklist);
            // This adapter wraps the bankNames list that exists at this moment. Searching later
            // swaps in new lists and adapters.
            bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankNames);
            searchField = (EditText) dialog.findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Clearing the search restores the full cached list by rebuilding bankNames
                    // and giving the list a new adapter over it.
                    if(s.length() == 0){
                        loadBankNames();
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,bankNames);
                        bankList.setAdapter(adapter);
                        bankAdapter.notifyDataSetChanged();
                    }
                    else {
                        loadBankNames();
                        // Each keystroke rebuilds from the cache and keeps the names matching the
                        // typed text. The last test makes the match case-insensitive: typing "BA"
                        // keeps "Alpha Bank", because "alpha bank" contains "ba".
                        ArrayList<String> filterBankNames = new ArrayList<>(bankNames.size());
                        for (int i = 0; i < bankNames.size(); i++) {
                            String get = bankNames.get(i);
                            if ((get.contentEquals(s)) || get.toLowerCase().contains(s) || get.toUpperCase().contains(s)
                                    || get.toLowerCase().contains(s.toString().toLowerCase())) {
                                filterBankNames.add(get);
                            }
                        }
                        // bankNames then points at the filtered list, so an item click's position
                        // refers to the filtered entries the user sees.
                        bankNames.clear();
                        bankNames = filterBankNames;
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,bankNames);
                        bankList.setAdapter(adapter);
                        bankAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            bankList.setAdapter(bankAdapter);
            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                    // Finds the cached bank whose name equals the clicked entry. If the cache is
                    // null or empty, the click does nothing.
                    if (TransactionCache.banks != null) {if (TransactionCache.banks.size() > 0) {
                        for (int i = 0; i < TransactionCache.banks.size(); i++) {
                            if (TransactionCache.banks.get(i).getBankName().equals(bankNames.get(pos))) {

                                // In "2" mode the bank's flags also decide whether the IFSC
                                // section and note are shown and whether the verify button is
                                // visible.
                                if(singleBank.equals("2")){

                                    if (TransactionCache.banks.get(i).getIfscRequired().equals("1")) {
                                        ifscLayout.setVisibility(View.VISIBLE);
                                        noteText.setVisibility(View.VISIBLE);
                                    } else {
                                        ifscLayout.setVisibility(View.GONE);
                                        noteText.setVisibility(View.GONE);
                                    }

                                    bankNameEntry.setText(TransactionCache.banks.get(i).getBankName());
                                    ifscInput.setText(TransactionCache.banks.get(i).getBranchIfsc());
                                    ifscSelectText.setText(TransactionCache.banks.get(i).getBranchIfsc());

                                    // Setting ifscInput above fires its watcher, which re-runs the
                                    // IFSC check on the new text.
                                    bankId = TransactionCache.banks.get(i).getId();

                                    // INVISIBLE keeps the button's space in the layout, unlike the
                                    // GONE used for the IFSC section.
                                    if (TransactionCache.banks.get(i).getVerificationAvailable().equals("1")) {
                                        verifyBankButton.setVisibility(View.VISIBLE);
                                    } else {
                                        verifyBankButton.setVisibility(View.INVISIBLE);
                                    }

                                }
                                else{

                                // Outside "2" mode only the name, IFSC and bank id are copied;
                                // visibility is left as it is.
                                bankNameEntry.setText(TransactionCache.banks.get(i).getBankName());
                                ifscInput.setText(TransactionCache.banks.get(i).getBranchIfsc());
                                ifscSelectText.setText(TransactionCache.banks.get(i).getBranchIfsc());

                                bankId = TransactionCache.banks.get(i).getId();}

                                // In either mode, a blank or literal "null" branch IFSC triggers a
                                // server lookup by the chosen bank id. The answer later fills the
                                // IFSC through "IFSCCODE".
                                if (TransactionCache.banks.get(i).branchIfsc.equals("") || TransactionCache.banks.get(i).branchIfsc.equals("null")) {
                                    requestIfscDetails(bankId);
                                }
                                // Stops at the first match, so when two cached banks share a name
                                // the earlier one is always chosen.
                                break;
                            }
                        }
                    }}

                }
            });

            // Both buttons have empty handlers. AlertDialog buttons dismiss the dialog by default,
            // so either one just closes it.
            bankDialogBuilder = new AlertDialog.Builder(context).setView(dialog)
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });


            bankDialogBuilder.create().show();

            /*bank list ends*/

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Always replaces bankNames with a new list instead of clearing the old one, so an adapter
     * built earlier keeps its own list. The result stays empty when the cache is null or empty.
     */
    private void loadBankNames() {
        bankNames = new ArrayList<String>();
        if (TransactionCache.banks != null) {
            if (TransactionCache.banks.size() > 0) {
                for (int i = 0; i < TransactionCache.banks.size(); i++) {
                    bankNames.add(i, TransactionCache.banks.get(i).getBankName());
                }
            }
        }

    }

    /**
     * Binds the form views and attaches the watchers and click listeners. The search icon and both
     * buttons all route to onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_ipay_createbene, container, false);
        coordinator = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        nameEntry = (EditText) rootView.findViewById(R.id.input_name);
        errorName = (TextView) rootView.findViewById(R.id.errorinputName);
        bankNameEntry = (EditText) rootView.findViewById(R.id.input_bankid);
        errorBankName = (TextView) rootView.findViewById(R.id.errorinputbank);
        ifscLayout = (android.widget.LinearLayout) rootView.findViewById(R.id.ifsc);
        noteText = (android.widget.TextView) rootView.findViewById(R.id.note);
        ifscInput = (EditText) rootView.findViewById(R.id.input_ifsc);
        searchIcon = (ImageView) rootView.findViewById(R.id.search);
        // The search icon is forced visible. The verify button's visibility is later set by the
        // bank choice in "2" mode.
        searchIcon.setVisibility(View.VISIBLE);
        ifscError = (TextView) rootView.findViewById(R.id.errorinputIfsc);
        accountEntry = (EditText) rootView.findViewById(R.id.input_number);
        errorNumber = (TextView) rootView.findViewById(R.id.errorinputNumber);
        // One FieldWatcher per field, each keyed by the view it watches.
        nameEntry.addTextChangedListener(new FieldWatcher(nameEntry));
        accountEntry.addTextChangedListener(new FieldWatcher(accountEntry));
        ifscInput.addTextChangedListener(new FieldWatcher(ifscInput));
        verifyBankButton = (Button) rootView.findViewById(R.id.btn_validate);
        rootView.findViewById(R.id.search).setOnClickListener(this);
        rootView.findViewById(R.id.btn_validate).setOnClickListener(this);
        rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        return rootView;
    }

    /**
     * Sets up shared state before any view exists: the callbacks, the cached handlers, the
     * session, storage and the progress dialog. Every network helper depends on this state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        responseCallback = this;
        transferCallback = this;
        primaryTxnHandler = AppConfig.primaryRechargeListener;
        secondaryTxnHandler = AppConfig.secondaryRechargeListener;
        tertiaryTxnHandler = AppConfig.tertiaryRechargeListener;
        quaternaryTxnHandler = AppConfig.quaternaryRechargeListener;
        // Resets the shared static IFSC to "IFSC" each time the fragment is created. startTransfer
        // later overwrites it.
        AppConfig.ifscCode = "IFSC";
        userSession = new SessionStore(getActivity());
        storage = new LocalStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    /**
     * Revalidates a field after each edit. An emptied field only has its error hidden, so clearing
     * a field never shows an error.
     */
    private class FieldWatcher implements TextWatcher {
        private View viewObj;

        private FieldWatcher(View view) {
            viewObj = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                int id = viewObj.getId();
                if (id == R.id.input_name) {
                    if (!nameEntry.getText().toString().trim().isEmpty()) {
                        isNameValid();
                    } else {
                        errorName.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_number) {
                    if (!accountEntry.getText().toString().trim().isEmpty()) {
                        // Any non-blank change to the account reveals the IFSC section and clears
                        // the IFSC. A bank chosen before the account is edited therefore loses its
                        // IFSC and must be picked again.
                        ifscLayout.setVisibility(View.VISIBLE);
                        noteText.setVisibility(View.VISIBLE);
                        ifscInput.setText("");
                        isAccountValid();
                    } else {
                        errorNumber.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_ifsc) {
                    // Runs both for typing and for programmatic setText calls, such as those made
                    // from the bank dialog or the "IFSCCODE" response.
                    if (!ifscInput.getText().toString().trim().isEmpty()) {
                        isIfscValid();
                    } else {
                        ifscError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

}
