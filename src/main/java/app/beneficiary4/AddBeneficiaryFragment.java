/*
 * Collects a new beneficiary's details, lets the user pick a bank from the cached list in
 * AppData.banks, and submits the form to the add-recipient endpoint. Picking a bank and pressing
 * Done sends a bank lookup. Its reply, handled in onResponse, sets ifscMode and shows or hides the
 * IFSC field and the validate button, and ifscMode then decides whether the add and validate
 * buttons require an IFSC. The validate button, after a confirmation, sends a request through
 * RechargeRequest; its result arrives in onRechargeRequest and fills the name, account and IFSC
 * fields from the returned data. The add button posts the form through RequestManager, and a "0"
 * reply in onResponse opens AddBeneMain and finishes the activity. onCreate must run before
 * onCreateView, because the view setup reads the session that onCreate creates.
 */
package app.beneficiary4;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.api.RechargeRequest;
import app.callback.BeneficiaryResultListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import data.AppData;
import app.request.BankRequestManager;
import app.request.RequestManager;
import app.session.SessionStore;

import com.symelin.R;
import com.symelin.ekodmr.eko.AddBeneMain;
import com.symelin.model.RechargeBean;
import com.google.android.material.textfield.TextInputLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click, response and beneficiary-result listener, so every button and every
 * network reply is handled by methods of this one instance.
 */
public class AddBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener, BeneficiaryResultListener {

    /**
     * Used as the message logged to Crashlytics before each recorded exception, and as the prefix
     * of the bean dump in onRechargeRequest.
     */
    public static final String TAG = AddBeneficiaryFragment.class.getSimpleName();
    public View rootView;
    public CoordinatorLayout coordinatorLayout;
    public EditText usernameField,accountNameField,accountNumberField,bankField,ifscField,mobileField;
    public ProgressDialog progressDialog;
    public SessionStore session;
    /**
     * Both listeners point at this fragment once onCreate runs. rechargeListener receives
     * add-recipient and bank-lookup replies in onResponse, and transferListener receives
     * validation replies in onRechargeRequest.
     */
    public ResponseListener rechargeListener;
    public BeneficiaryResultListener transferListener;
    public LocalStore apiService;
    /**
     * selectedBankName is filled from the chosen bank's getIfsc() value, not its display name, and
     * selectedBankCode from its getBankId(). Both stay empty until a list item is tapped, and both
     * are read by addBeneficiary and the validate flow.
     */
    public String selectedBankName = "",selectedBankCode = "";
    public AlertDialog.Builder bankDialog;
    /**
     * Starts false, so until a bank-lookup reply of "41" or "4" arrives, the add and validate
     * buttons skip IFSC validation and build the recipient id from selectedBankName.
     */
    public boolean ifscMode = false;
    /**
     * Set together with ifscMode by onResponse for each of the reply codes it recognises.
     */
    public boolean validationRequired = false;
    /**
     * Rebuilt from AppData.banks by loadBankNames and replaced by each search. It has to be the
     * list behind the picker's current adapter, because the item click looks names up in it by
     * position.
     */
    public ArrayList<String> bankNames;
    public TextInputLayout usernameLayout,accountNameLayout,bankLayout,accountNumberLayout,ifscLayout,mobileLayout;
    public EditText searchField;
    public ListView bankList;
    public ArrayAdapter<String> bankAdapter;
    /**
     * Shows the IFSC value of the bank last tapped in the picker.
     */
    public TextView ifscSelectView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the form opens; focusView changes this mode only after a
        // failed validation.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_ekoaddbenef, container, false);
        coordinatorLayout = rootView.findViewById(R.id.coordinator);
        usernameLayout = rootView.findViewById(R.id.input_layout_username);
        usernameField = rootView.findViewById(R.id.input_username);
        accountNameLayout = rootView.findViewById(R.id.input_layout_name);
        accountNameField = rootView.findViewById(R.id.input_name);
        accountNumberLayout = rootView.findViewById(R.id.input_layout_number);
        accountNumberField = rootView.findViewById(R.id.input_number);
        bankLayout = rootView.findViewById(R.id.input_layout_bank);
        bankField = rootView.findViewById(R.id.input_bank);
        ifscLayout = rootView.findViewById(R.id.input_layout_ifsc);
        ifscField = rootView.findViewById(R.id.input_ifsc);
        // The IFSC field starts empty, so the IFSC-mode validator fails until the user or a
        // validation reply fills it.
        ifscField.setText("");
        mobileLayout = rootView.findViewById(R.id.input_layout_mobile);
        mobileField = rootView.findViewById(R.id.input_mobile);
        // All three clickable views route to onClick, which switches on the view id.
        rootView.findViewById(R.id.btn_validate).setOnClickListener(this);
        rootView.findViewById(R.id.btn_addbenef).setOnClickListener(this);
        rootView.findViewById(R.id.mdi_bank).setOnClickListener(this);
        // Prefills the customer field from the session. This relies on onCreate, which the
        // fragment lifecycle runs first, having created session.
        usernameField.setText(this.session.getCustomerId());
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden from the start.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Both listener fields point to this fragment, so the request managers call back into
        // onResponse and onRechargeRequest here.
        rechargeListener = this;
        transferListener = this;
        this.session = new SessionStore(getActivity());
        this.apiService = new LocalStore(getActivity());
        // One non-cancellable progress dialog is shared by every request, and each response
        // handler dismisses it first.
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Exceptions inside each case are caught and only printed there, so only failures outside
        // the cases reach the Crashlytics logging at the end.
        try {
            switch (v.getId()) {
                case R.id.btn_addbenef:
                    try {
                        // The empty defaults are all overwritten only when every validator passes;
                        // otherwise the method returns before anything is sent.
                        String customerId = "",recipientname="",accno="",ifsccode="",mobileread="",bankname="",bankcode="";
                        // In IFSC mode the chain also checks the IFSC field. Each validator marks
                        // its own field and moves focus to it, and the chain stops at the first
                        // failure, so only one field gains an error per tap.
                        if(this.ifscMode) {
                            if(!validateUsername()) {
                                return;
                            }else if(!validateAccountName()) {
                                return;
                            }else if(!validateAccountNumber()) {
                                return;
                            }else if(!validateIfsc()) {
                                return;
                            }else if(!validateMobile()) {
                                return;
                            } else{
                                customerId = usernameField.getText().toString().trim();
                                recipientname = accountNameField.getText().toString().trim();
                                accno = accountNumberField.getText().toString().trim();
                                ifsccode = ifscField.getText().toString().trim();
                                mobileread = mobileField.getText().toString().trim();
                                // Bank name and code come from the picker, not from the form; if
                                // no bank was tapped, both are empty strings.
                                bankname = selectedBankName;
                                bankcode = selectedBankCode;
                            }
                        } else{

                            if(!validateUsername()) {
                                return;
                            }else if(!validateAccountName()) {
                                return;
                            }else if(!validateAccountNumber()) {
                                return;
                            }else if(!validateMobile()) {
                                return;
                            } else{
                                customerId = usernameField.getText().toString().trim();
                                recipientname = accountNameField.getText().toString().trim();
                                accno = accountNumberField.getText().toString().trim();
                                // An empty IFSC here makes addBeneficiary build the recipient id
                                // from selectedBankName instead.
                                ifsccode = "";
                                mobileread = mobileField.getText().toString().trim();
                                bankname = selectedBankName;
                                bankcode = selectedBankCode;
                            }
                        }


                        // Example: account 12345 with IFSC field ABC0 in IFSC mode posts recipient
                        // id 12345_ABC0, and the reply comes back through onResponse.
                        addBeneficiary(customerId,recipientname,accno,ifsccode,mobileread,bankname,bankcode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.btn_validate:

                    try {


                        // Runs the same validator chain as the add button for the current mode,
                        // then asks for confirmation before any request is sent.
                        if(this.ifscMode) {

                            if(!validateUsername()) {
                                return;
                            }else if(!validateAccountName()) {
                                return;
                            }else if(!validateAccountNumber()) {
                                return;
                            }else if(!validateIfsc()) {
                                return;
                            }else if(!validateMobile()) {
                                return;
                            } else{

                                // Only the confirm button sends the request; the cancel button
                                // just closes the dialog.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getActivity().getResources().getString(R.string.title))
                                        .setContentText(AppConfig.validateBeneficiaryWarning3)
                                        .setCancelText(getActivity().getResources().getString(R.string.no))
                                        .setConfirmText(getActivity().getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog
                                                        .dismissWithAnimation();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // In IFSC mode, the typed IFSC and the account
                                                // number go in as the last two arguments of
                                                // sendTransfer, whose result arrives in
                                                // onRechargeRequest.
                                                sendTransfer("166","1",ifscField.getText().toString().trim(),accountNumberField.getText().toString().trim());

                                            }
                                        })
                                        .show();

                            }
                        }
                        else
                        {


                            if(!validateUsername()) {
                                return;
                            }else if(!validateAccountName()) {
                                return;
                            }else if(!validateAccountNumber()) {
                                return;
                            }else if(!validateMobile()) {
                                return;
                            } else{

                                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getActivity().getResources().getString(R.string.title))
                                        .setContentText(AppConfig.validateBeneficiaryWarning3)
                                        .setCancelText(getActivity().getResources().getString(R.string.no))
                                        .setConfirmText(getActivity().getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog
                                                        .dismissWithAnimation();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // Outside IFSC mode, the picker's selectedBankName
                                                // value, which holds the chosen bank's IFSC, takes
                                                // the place of the typed IFSC.
                                                sendTransfer("166","1",selectedBankName,accountNumberField.getText().toString().trim());

                                            }
                                        })
                                        .show();

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.mdi_bank:

                    try{
                        // Opens the bank list dialog; choosing a bank and pressing Done triggers
                        // the bank lookup whose reply lands in onResponse.
                        showBankPicker(getActivity());
                    }catch(Exception e){
                        e.printStackTrace();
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
    public void onRechargeRequest(String result, String message, RechargeBean bean) {
        try {
            // Closes the progress dialog shown by sendTransfer before deciding which dialog to
            // show.
            this.dismissProgress();
            // Every branch below assigns ad, so it is shown once at the end; a null result string
            // throws and reaches the catch with no dialog.
            Dialog ad = null;
            // RECHARGE is the only result that reads the bean; ERROR and any other result show the
            // listener's message.
            if(result.equals("RECHARGE")) {
                if (bean != null) {

                    // getStatus() and getRemark() are dereferenced directly, so a null status or
                    // remark ends in the catch block without a dialog.
                    if (bean.getStatus().equals("SUCCESS")) {
                        // The balance is updated only for SUCCESS, PENDING and FAILED; any other
                        // status leaves it alone.
                        this.session.updateUserBalance(bean.getBalance());
                        // Compared with the four-letter text "null", not with a null reference.
                        // Any other remark is parsed as JSON, and a parse failure or a missing
                        // "data" object goes to the catch.
                        if(!bean.getRemark().equals("null")) {
                            JSONObject remark = new JSONObject(bean.getRemark());

                            // recipient_name, account and ifsc each overwrite their form field
                            // only when present, so a missing key keeps what the user typed; bank
                            // is used only in the dialog text.
                            JSONObject data = remark.getJSONObject("data");
                            String bankname ="";
                            if (data.has("recipient_name")) {
                                accountNameField.setText(data.getString("recipient_name"));
                            }
                            if (data.has("account")) {
                                accountNumberField.setText(data.getString("account"));

                            }
                            if (data.has("ifsc")) {
                                ifscField.setText(data.getString("ifsc"));
                            }
                            if (data.has("bank")) {
                                bankname = data.getString("bank");
                            }



                            // The summary reads the fields back after they were overwritten, so it
                            // shows returned values where present and typed ones otherwise, with
                            // line-break tags between the lines.
                            ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(bean.getEc())
                                    .setContentText("Bank : "+bankname+" <br/> Name : "+accountNameField.getText().toString().trim()+" <br/> A/C No. : "+accountNumberField.getText().toString().trim()+" <br/> IFSC : "+ifscField.getText().toString().trim());
                        }else{
                            // A SUCCESS status whose remark is the text "null" is shown as an
                            // error dialog carrying that remark.
                            ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(bean.getStatus())
                                    .setContentText(bean.getRemark());
                        }
                    } else if (bean.getStatus().equals("PENDING")) {

                        this.session.updateUserBalance(bean.getBalance());
                        if(!bean.getRemark().equals("null")) {
                            // For PENDING the remark must hold a top-level "message" string, which
                            // becomes the dialog text.
                            JSONObject remark = new JSONObject(bean.getRemark());

                            ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(bean.getStatus())
                                    .setContentText(remark.getString("message"));
                        }else{
                            ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(bean.getStatus())
                                    .setContentText(bean.getRemark());
                        }
                    } else if (bean.getStatus().equals("FAILED")) {
                        this.session.updateUserBalance(bean.getBalance());
                        if(!bean.getRemark().equals("null")) {

                            JSONObject remark = new JSONObject(bean.getRemark());
                            // FAILED is handled like PENDING: the remark's "message" becomes the
                            // text, with the status as title.
                            ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(bean.getStatus())
                                    .setContentText(remark.getString("message"));
                        }else{
                            ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(bean.getStatus())
                                    .setContentText(bean.getRemark());
                        }
                    } else {
                        // Any other status shows the raw remark under the status title, without
                        // updating the balance.
                        ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(bean.getStatus())
                                .setContentText(bean.getRemark());
                    }
                } else {
                    // A RECHARGE result without a bean falls back to the listener's message.
                    ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                }
            }
            else if (result.equals("ERROR")) {
                ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
            } else {
                ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
            }
            ad.show();
        } catch (Exception e) {
            // String.valueOf keeps this log call from throwing when bean is null.
            FirebaseCrashlytics.getInstance().log(TAG + "  "+String.valueOf(bean));
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String responseString, String message) {
        try {
            // Shared by the add-recipient reply and the bank-lookup reply, since both requests
            // pass this fragment as listener; the progress dialog is closed first in either case.
            this.dismissProgress();

            // The IFSC field is cleared on every reply, so after a bank lookup the user must enter
            // or validate a fresh IFSC wherever the field is shown.
            this.ifscField.setText("");
            // The response code decides whether the IFSC field and the validate button are shown
            if(responseString.equals("0")) {
                // Its confirm button replaces the current activity with AddBeneMain using a slide
                // transition.
                Dialog ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getActivity().getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(getActivity().getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                Intent intent = new Intent(getActivity(), AddBeneMain.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                // Finishing the host activity means Back from AddBeneMain does not
                                // return to this form.
                                getActivity().finish();

                            }
                        });
                ad.show();
                // Fields are cleared as soon as the dialog is shown, before the user confirms; the
                // customer field is kept.
                this.accountNameField.setText("");
                this.accountNumberField.setText("");
                this.ifscField.setText("");
                this.mobileField.setText("");
            }else if (responseString.equals("41")) {
                // Code 41 requires an IFSC and offers the validate button.
                this.ifscMode = true;
                this.validationRequired = true;
                rootView.findViewById(R.id.ifscshow).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btn_validate).setVisibility(View.VISIBLE);
            } else if(responseString.equals("4")) {
                // Code 4 requires an IFSC and hides the validate button.
                this.ifscMode = true;
                this.validationRequired = false;
                rootView.findViewById(R.id.ifscshow).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btn_validate).setVisibility(View.GONE);
            } else if(responseString.equals("1")) {
                // Code 1 hides the IFSC field, stops checking it and offers the validate button.
                this.ifscMode = false;
                this.validationRequired = true;
                rootView.findViewById(R.id.ifscshow).setVisibility(View.GONE);
                rootView.findViewById(R.id.btn_validate).setVisibility(View.VISIBLE);
            }else if(responseString.equals("PP")) {
                // PP resets both flags and warns, but leaves the visibility of the IFSC field and
                // validate button unchanged.
                this.ifscMode = false;
                this.validationRequired = false;
                Dialog ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                ad.show();
            }else if (responseString.equals("ERROR")) {
                Dialog ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                ad.show();
            } else {

                // Any unrecognised code only shows the message; flags and visibility stay as they
                // were.
                Dialog ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                ad.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts the validated form to the add-recipient URL through RequestManager, and the reply goes
     * to onResponse via rechargeListener. Without a connection it shows a warning and sends
     * nothing.
     */
    public final void addBeneficiary(String customerId, String recipientName, String accno, String ifsc, String mobile,String bankName,String bankCode) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                this.progressDialog
                        .setMessage(AppConfig.pleaseWaitMessage);
                this.showProgress();
                // Recipient id is the account number joined with the IFSC, or with the selected bank's value
                String recepientId = "";
                // Example: accno 12345 with an empty ifsc and bankName ABC0 gives 12345_ABC0; with
                // no bank picked, the id is 12345_ with nothing after the underscore.
                if(ifsc.length() >0){
                    recepientId = accno + "_" + ifsc;
                }else{
                    recepientId = accno + "_" + bankName;
                }
                // The API token comes from the session, and bankCode is sent even when it is
                // empty.
                Map postParam = new HashMap<String, String>();
                postParam.put(AppConfig.keyApiToken, this.session
                        .getApiToken());
                postParam.put(AppConfig.keyCustId, customerId);
                postParam.put(AppConfig.keyRecipientName, recipientName);
                postParam.put(AppConfig.keyRecipientMobile, mobile);
                postParam.put(AppConfig.keyRecipientId, recepientId);
                postParam.put(AppConfig.keyBankIdSnake, bankCode);
                postParam.put(AppConfig.keyFormat, AppConfig.keyJson);
                RequestManager.getInstance(getActivity())
                        .sendRequest(this.rechargeListener, AppConfig.ekoAddRecipientUrl, postParam);
            } else {
                Dialog ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                ad.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Guarded so a second request started while one is running doesn't show the shared dialog
     * again.
     */
    public final void showProgress() {
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Guarded so a reply arriving after the dialog was closed does nothing.
     */
    public final void dismissProgress() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Only checks that the trimmed name is non-empty; on success it removes any earlier error from
     * the layout.
     */
    public final boolean validateAccountName() {

        try {
            if (this.accountNameField.getText().toString().trim().length() < 1) {
                this.accountNameLayout.setError(this.getString(R.string.err_msg_acount_name));
                this.focusView(accountNameField);
                return false;
            }
            this.accountNameLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Returning false on an exception stops the validator chain in onClick, so nothing is
            // sent.
            return false;
        }
    }

    /**
     * Accepts any non-empty trimmed account number; no digit or length check is made here.
     */
    public final boolean validateAccountNumber() {

        try {
            if (this.accountNumberField.getText().toString().trim().length() < 1) {
                this.accountNumberLayout.setError(this.getString(R.string.err_msg_acount_number));
                this.focusView(accountNumberField);
                return false;
            }
            this.accountNumberLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }




    /**
     * Accepts any non-empty trimmed IFSC without checking its format; onClick calls it only in
     * IFSC mode.
     */
    public final boolean validateIfsc() {

        try {
            if (this.ifscField.getText().toString().trim().length() < 1) {
                this.ifscLayout.setError(this.getString(R.string.err_msg_ifsc_code));
                this.focusView(ifscField);
                return false;
            }
            this.ifscLayout.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Three outcomes by trimmed length: 0 shows the empty-field error, 1 to 9 shows the
     * invalid-number error, and 10 or more passes. Example: " 98765 " trims to 5 characters and
     * fails, while 9876543210 has 10 and passes; there is no upper limit or digit check.
     */
    public final boolean validateMobile() {

        try {
            if (this.mobileField.getText().toString().trim().length() < 1) {
                this.mobileLayout.setError(this.getString(R.string.err_msg_mobilep));
                this.focusView(mobileField);
                return false;
            } else if (this.mobileField.getText().toString().trim().length() > 9) {
                this.mobileLayout.setErrorEnabled(false);
                return true;
            } else {
                this.mobileLayout
                        .setError(this.getString(R.string.err_v_msg_mobilep));
                this.focusView(mobileField);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same length rule as validateMobile with its own error strings: the trimmed customer id needs
     * at least 10 characters to pass.
     */
    public final boolean validateUsername() {

        try {
            if ((this.usernameField.getText().toString().trim().length() < 1)) {
                this.usernameLayout.setError(this.getString(R.string.err_msg_usernamep));
                this.focusView(usernameField);
                return false;
            } else if (this.usernameField.getText().toString().trim().length() > 9) {
                this.usernameLayout.setErrorEnabled(false);
                return true;
            } else {
                this.usernameLayout
                        .setError(this.getString(R.string.err_v_msg_usernamep));
                this.focusView(usernameField);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }


    /**
     * Moves focus to the failing field and, only when focus was actually taken, changes the
     * window's soft-input mode from the one set in onCreate.
     */
    public final void focusView(View editText) {
        if (editText.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(5);
        }
    }



    /**
     * Builds a new picker dialog on each call: a searchable list of names from AppData.banks,
     * where tapping a name records that bank and Done sends the bank lookup.
     */
    public void showBankPicker(final Context context)
    {
        try {
            final View underlay = View.inflate(context, R.layout.abc_dialog, null);

            // Refreshes bankNames before the adapter is built; with no cached banks the list is
            // empty.
            loadBankNames();

            ifscSelectView = underlay.findViewById(R.id.ifsc_select);


            bankList = underlay.findViewById(R.id.banklist);
            // This first adapter is built over the list as loaded now; searches later swap in new
            // adapters over new lists.
            bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankNames);

            searchField = underlay.findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Every change reloads the full list before filtering, so filtering is not
                    // cumulative, and deleting characters widens the results again.
                    if (s.length() != 0) {
                        loadBankNames();
                        ArrayList<String> new_strings = new ArrayList<String>(bankNames.size());
                        for (int i = 0; i < bankNames.size(); i++) {
                            String vend = bankNames.get(i);
                            // Case-insensitive substring match. Example: with banks Alpha, Beta
                            // and Gamma, typing MA keeps only Gamma.
                            if (vend.toLowerCase().contains(s.toString().toLowerCase())) {
                                new_strings.add(vend);
                            }
                        }
                        bankNames.clear();
                        // bankNames now refers to the filtered list, which keeps item positions in
                        // step with the adapter set just below.
                        bankNames = new_strings;
                        bankList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bankNames));
                    } else {

                        // Empty search text restores the full list.
                        loadBankNames();
                        bankList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bankNames));
                    }
                    bankAdapter.notifyDataSetChanged();

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bankList.setAdapter(bankAdapter);
            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Finds the tapped name in AppData.banks by linear scan. With duplicate names
                    // the first match wins, and a name with no match changes nothing.
                    if(AppData.banks != null && AppData.banks.size()>0){

                        for(int i = 0;i<AppData.banks.size();i++){

                            if(AppData.banks.get(i).getBankName().equals(bankNames.get(position))){
                                bankField.setText(AppData.banks.get(i).getBankName());
                                // The bank's IFSC value, not its name, goes into selectedBankName;
                                // it is what the Done button sends and what the non-IFSC flows
                                // use.
                                selectedBankName = AppData.banks.get(i).getIfsc();
                                selectedBankCode = AppData.banks.get(i).getBankId();
                                ifscSelectView.setText(AppData.banks.get(i).getIfsc());
                                break;
                            }
                        }
                    }

                }
            });
            // Done closes the dialog and sends the lookup with the stored value even if no item
            // was tapped, in which case that value is empty or the previous choice.
            bankDialog = new AlertDialog.Builder(context)
                    .setView(underlay)
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            fetchBankByCode(selectedBankName);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        // Cancel keeps any bank already tapped, and the dialog closes through the
                        // button's default dismissal.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            bankDialog.create().show();


        }
        catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Allocates a new list on each call instead of clearing the old one, so adapters built over
     * earlier lists keep their contents; order follows AppData.banks.
     */
    public final void loadBankNames(){
        bankNames = new ArrayList<>();
        if(AppData.banks != null && AppData.banks.size()>0){

            for(int i = 0;i<AppData.banks.size();i++){
                bankNames.add(i,AppData.banks.get(i).getBankName());
            }
        }

    }

    /**
     * Posts the given value under the IFSC key with type bank_code through BankRequestManager. The
     * reply reaches onResponse, whose code sets ifscMode and the field visibility.
     */
    public final void fetchBankByCode(String bankName) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                this.progressDialog
                        .setMessage(AppConfig.pleaseWaitMessage);
                this.showProgress();

                Map postParam = new HashMap<String, String>();
                postParam.put(AppConfig.keyApiToken, this.session
                        .getApiToken());
                postParam.put(AppConfig.keyIfscIpay, bankName);
                postParam.put(AppConfig.keyType, "bank_code");
                postParam.put(AppConfig.keyFormat, AppConfig.keyJson);
                BankRequestManager.getInstance(getActivity())
                        .sendRequest(this.rechargeListener, AppConfig.ekoGetBankUrl, postParam);
            } else {
                Dialog ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                ad.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts to the recharge URL through RechargeRequest, sending the session's customer id as the
     * mobile number along with the given service code and amount, and the last two arguments in
     * the field1 and field2 slots. The result arrives in onRechargeRequest through
     * transferListener; without a connection only a warning dialog is shown.
     */
    public final void sendTransfer(String service_code, String amount,String username,String password) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                this.progressDialog
                        .setMessage(AppConfig.pleaseWaitMessage);
                this.showProgress();

                Map postParam = new HashMap<String, String>();
                postParam.put(AppConfig.keyApiToken, this.session
                        .getApiToken());
                postParam.put(AppConfig.keyMobileNumberShort, this.session
                        .getCustomerId());
                postParam.put(AppConfig.keyOperator, service_code);
                postParam.put(AppConfig.keyAmount, amount);
                postParam.put(AppConfig.keyField1, username);
                postParam.put(AppConfig.keyField2, password);
                postParam.put(AppConfig.keyFormat, AppConfig.keyJson);
                RechargeRequest.getInstance(getActivity())
                        .sendRequest(this.transferListener, AppConfig.rechargeUrl, postParam);
            } else {
                Dialog ad = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                ad.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
