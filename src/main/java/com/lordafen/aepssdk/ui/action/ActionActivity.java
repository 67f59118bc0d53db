/*
 * Gathers the inputs for one AEPS transaction and hands them to the fingerprint scan screen.
 * Companion.start clears the response left in the AepsManager singleton and launches with an
 * action string. onCreate maps that string to a transaction type, mode and fingerprint flag, wires
 * the listeners, restores the last used device from preferences and opens the bank picker. The
 * picker dialogs report back through onBankSelected and onDeviceSelected, which fill selectedBank
 * and selectedDevice. Proceed runs validateInputs and starts ScanFingerPrintActivity for a result.
 * onActivityResult reads the outcome from AepsManager, not from the returned intent, and shows a
 * message dialog or the mini statement screen.
 */
package com.lordafen.aepssdk.ui.action;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.AepsDeviceList;
import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.data.ProcessAepsResponse;
import com.lordafen.aepssdk.data.ResponseData;
import com.lordafen.aepssdk.data.SettingResponse;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import core.AepsManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import utils.Keys;
import utils.PackageInstallChecker;
import utils.Prefs;

import viewmodel.ActionViewModel;

public final class ActionActivity extends AppCompatActivity implements BankPickerDialog.OnBankSelectedListener,
        DevicePickerDialog.OnDeviceSelectedListener {

    /**
     * Entry point for callers. Launching through start rather than a bare intent ensures the
     * shared response is reset first.
     */
    public static final Companion Companion = new Companion();

    /**
     * Defaults stay in force when the action string matches no branch in configureFromIntent, as
     * with the ct action or a missing extra: mode 1, type CASH_WITHDRAW, no fingerprint flag.
     */
    public String transactionType = "CASH_WITHDRAW";
    /**
     * The mode drives later behaviour. Only mode 2 makes the amount mandatory in validateInputs.
     * Modes 2, 4 and 6 get a result text in onActivityResult, and mode 5 success opens the mini
     * statement screen.
     */
    public int transactionMode = 1;
    public String proceedLabel = "Proceed with customer's fingerprint";
    /**
     * Set to true only for WAP, WAPY and DAP. It is forwarded unchanged to the scan screen.
     */
    public boolean fingerprintRequired;

    /**
     * Each view is found on the first getValue call. That call must come after setContentView, or
     * findViewById returns null and the cached value stays null.
     */
    public final Lazy<ImageView> close = LazyKt.lazy(() -> (ImageView) findViewById(R.id.close));
    public final Lazy<TextView> titleTextView = LazyKt.lazy(() -> (TextView) findViewById(R.id.titleTextView));
    public final Lazy<TextView> textView = LazyKt.lazy(() -> (TextView) findViewById(R.id.textView));
    public final Lazy<LinearLayout> bankSelectionLinearLayout = LazyKt.lazy(() -> (LinearLayout) findViewById(R.id.bankSelectionLinearLayout));
    public final Lazy<TextView> bankNameTextView = LazyKt.lazy(() -> (TextView) findViewById(R.id.bankNameTextView));
    public final Lazy<LinearLayout> deviceSelectionLinearLayout = LazyKt.lazy(() -> (LinearLayout) findViewById(R.id.deviceSelectionLinearLayout));
    public final Lazy<TextView> deviceNameTextView = LazyKt.lazy(() -> (TextView) findViewById(R.id.deviceNameTextView));
    public final Lazy<TextInputLayout> aadharTextField = LazyKt.lazy(() -> (TextInputLayout) findViewById(R.id.aadharTextField));
    public final Lazy<TextInputLayout> mobileTextField = LazyKt.lazy(() -> (TextInputLayout) findViewById(R.id.mobileTextField));
    public final Lazy<TextInputLayout> amountTextField = LazyKt.lazy(() -> (TextInputLayout) findViewById(R.id.amountTextField));
    public final Lazy<Button> proceedButton = LazyKt.lazy(() -> (Button) findViewById(R.id.proceedButton));

    /**
     * Both stay null until a picker callback or restoreLastDevice sets them. validateInputs
     * refuses to proceed while either is null.
     */
    public Bank selectedBank;
    public AepsDeviceList selectedDevice;

    public ActionViewModel viewModel;

    public static final class Companion {
        public Companion() {}

        /**
         * Resetting the response to null means onActivityResult cannot show a response left over
         * from an earlier transaction. The action string travels under the action type key and is
         * read back in configureFromIntent.
         */
        public final void start(Context context, String action) {
            AepsManager.Companion.getInstance().setProcessAepsResponse(null);
            Intent intent = new Intent(context, ActionActivity.class);
            intent.putExtra(Keys.Companion.getActionTypeKey(), action);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ActionViewModel.class);

        // Must precede the steps below, because each of them reaches views through the lazy
        // getters.
        setContentView(R.layout.fragment_action);

        configureFromIntent();
        setupListeners();
        loadSettings();
        // Runs after setupListeners. If the saved device is still in the settings list, it goes
        // through the same onDeviceSelected path as a user pick, which also rewrites the saved
        // preference.
        restoreLastDevice();

        // Automatically open bank selection dialog when screen opens
        showBankPicker();
    }

    public final ImageView getClose() {
        return close.getValue();
    }

    public final TextView getTitleTextView() {
        return titleTextView.getValue();
    }

    public final TextView getTextView() {
        return textView.getValue();
    }

    public final LinearLayout getBankSelectionLinearLayout() {
        return bankSelectionLinearLayout.getValue();
    }

    public final TextView getBankNameTextView() {
        return bankNameTextView.getValue();
    }

    public final LinearLayout getDeviceSelectionLinearLayout() {
        return deviceSelectionLinearLayout.getValue();
    }

    public final TextView getDeviceNameTextView() {
        return deviceNameTextView.getValue();
    }

    public final TextInputLayout getAadharTextField() {
        return aadharTextField.getValue();
    }

    public final TextInputLayout getMobileTextField() {
        return mobileTextField.getValue();
    }

    public final TextInputLayout getAmountTextField() {
        return amountTextField.getValue();
    }

    public final Button getProceedButton() {
        return proceedButton.getValue();
    }

    @SuppressLint("SetTextI18n")
    public final void configureFromIntent() {
        // The configuration is read only to decide whether WAP and WAPY ask for the agent's
        // fingerprint instead of the customer's.
        AepsConfiguration configuration = AepsManager.Companion.getInstance().getConfiguration();
        String actionType = getIntent().getStringExtra(Keys.Companion.getActionTypeKey());

        // TextUtils.equals accepts null, so a missing action extra simply matches no branch and
        // the defaults stay.
        if (TextUtils.equals(actionType, getString(R.string.wap))) {
            transactionMode = 2;
            transactionType = "WAP";
            fingerprintRequired = true;
            // Boolean.TRUE.equals treats a null setting as false, so the default customer label is
            // kept.
            if (Boolean.TRUE.equals(configuration.getEnableTxn2fa())) {
                proceedLabel = "Proceed with agent's fingerprint";
            }
        } else if (TextUtils.equals(actionType, getString(R.string.wapy))) {
            transactionMode = 6;
            transactionType = "WAPY";
            fingerprintRequired = true;
            if (Boolean.TRUE.equals(configuration.getEnableTxn2fa())) {
                proceedLabel = "Proceed with agent's fingerprint";
            }
        } else if (TextUtils.equals(actionType, getString(R.string.dap))) {
            transactionMode = 3;
            transactionType = "DAP";
            fingerprintRequired = true;
        } else if (TextUtils.equals(actionType, getString(R.string.bbl))) {
            transactionMode = 4;
            transactionType = "BAP";
            // BAP and SAP hide the amount field but fill it with "10". For example, a BAP request
            // sends amount "10" even though the user never sees the field.
            getAmountTextField().setVisibility(View.GONE);
            EditText amountEditText = getAmountTextField().getEditText();
            if (amountEditText != null) {
                amountEditText.setText("10");
            }
        } else if (TextUtils.equals(actionType, getString(R.string.sap))) {
            transactionMode = 5;
            transactionType = "SAP";
            getAmountTextField().setVisibility(View.GONE);
            EditText amountEditText = getAmountTextField().getEditText();
            if (amountEditText != null) {
                amountEditText.setText("10");
            }
        } else if (TextUtils.equals(actionType, getString(R.string.ct))) {
            // keeps the default transaction settings
        }

        // The title shows the raw action extra. The button text is set here, after any 2FA branch
        // has changed the label.
        getTitleTextView().setText(actionType);
        getProceedButton().setText(proceedLabel);
    }

    public final void setupListeners() {
        SettingResponse textData = AepsManager.Companion.getInstance().getSettings();
        // String.valueOf turns a null note into the text "null".
        getTextView().setText(String.valueOf(textData.getAepsscreennotes()));

        // Tapping the bank or device row reopens its picker, so a choice can be changed at any
        // time before Proceed.
        getDeviceSelectionLinearLayout().setOnClickListener(view -> showDevicePicker());
        getClose().setOnClickListener(view -> finish());
        getBankSelectionLinearLayout().setOnClickListener(view -> showBankPicker());

        EditText aadharEditText = getAadharTextField().getEditText();
        if (aadharEditText != null) {
            // Moves focus to the mobile field as soon as the Aadhaar field reaches 12 characters,
            // giving the flow bank, Aadhaar, mobile, amount.
            aadharEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EditText editText = getAadharTextField().getEditText();
                    // The text is read back from the field rather than from s. A null EditText
                    // yields "null", whose length of 4 never triggers the jump.
                    String aadhar = String.valueOf(editText != null ? editText.getText() : null);
                    if (aadhar.length() == 12) {
                        EditText mobileEditText = getMobileTextField().getEditText();
                        if (mobileEditText != null) {
                            mobileEditText.requestFocus();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        EditText mobileEditText = getMobileTextField().getEditText();
        if (mobileEditText != null) {
            mobileEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EditText editText = getMobileTextField().getEditText();
                    String mobile = String.valueOf(editText != null ? editText.getText() : null);
                    // At exactly 10 characters focus moves to the amount field. Longer input does
                    // not move focus again.
                    if (mobile.length() == 10) {
                        EditText amountEditText = getAmountTextField().getEditText();
                        if (amountEditText != null) {
                            amountEditText.requestFocus();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        // Only a passing validateInputs starts the scan. Bank and device go as Gson JSON, the
        // type, mode and flag as set in configureFromIntent, and the three fields as strings. The
        // request code is the one onActivityResult checks.
        getProceedButton().setOnClickListener(view -> {
            if (validateInputs()) {
                Intent scanIntent = new Intent(this, ScanFingerPrintActivity.class);
                scanIntent.putExtra(Keys.Companion.getDeviceKey(), new Gson().toJson(selectedDevice));
                scanIntent.putExtra(Keys.Companion.getBankKey(), new Gson().toJson(selectedBank));
                scanIntent.putExtra(Keys.Companion.getTransactionTypeKey(), transactionType);
                scanIntent.putExtra(Keys.Companion.getTransactionModeKey(), transactionMode);
                EditText mobileText = getMobileTextField().getEditText();
                scanIntent.putExtra(Keys.Companion.getMobileKey(), String.valueOf(mobileText != null ? mobileText.getText() : null));
                EditText aadharText = getAadharTextField().getEditText();
                scanIntent.putExtra(Keys.Companion.getAadharKey(), String.valueOf(aadharText != null ? aadharText.getText() : null));
                EditText amountText = getAmountTextField().getEditText();
                scanIntent.putExtra(Keys.Companion.getAmountKey(), String.valueOf(amountText != null ? amountText.getText() : null));
                scanIntent.putExtra(Keys.Companion.getFingerprintRequiredKey(), fingerprintRequired);
                // The scan screen is expected to store its outcome in AepsManager before returning
                // RESULT_OK. onActivityResult reads it from there.
                startActivityForResult(scanIntent, Keys.Companion.getRequestCode());
            }
        });
    }

    public final void restoreLastDevice() {
        // The stored value is the RD service package name that updateSelectedDevice wrote. The ""
        // default, or a null, means no device has been picked before, and nothing is restored.
        String lastKey = Prefs.Companion.getInstance().getSharedPreference(Prefs.Key.LAST_SELECTED_DEVICE, "");
        if (lastKey != null && lastKey.length() > 0) {
            // Matches the saved package against the device list from settings, calling
            // onDeviceSelected for each device whose package equals it.
            for (AepsDeviceList device : AepsManager.Companion.getInstance().getSettings().getAepsdevicelist()) {
                if (TextUtils.equals(device.getRdservicepackage(), lastKey)) {
                    onDeviceSelected(device);
                }
            }
        }
    }

    public final void loadSettings() {
        AepsManager.Companion.getInstance().getConfiguration();
    }

    // Dialog methods
    public final void showBankPicker() {
        // The dialog calls back into onBankSelected through this activity, which implements its
        // listener.
        BankPickerDialog dialog = BankPickerDialog.Companion.newInstance();
        dialog.setOnBankSelectedListener(this);
        dialog.show(getSupportFragmentManager(), "select_bank");
    }

    public final void showDevicePicker() {
        // The dialog calls back into onDeviceSelected. The tag keeps it apart from the bank dialog
        // in the fragment manager.
        DevicePickerDialog dialog = DevicePickerDialog.Companion.newInstance();
        dialog.setOnDeviceSelectedListener(this);
        dialog.show(getSupportFragmentManager(), "select_device");
    }

    public final void updateSelectedBank(Bank bank) {
        selectedBank = bank;
        getBankNameTextView().setText(bank.getBank_name());
    }

    public final void updateSelectedDevice(AepsDeviceList device) {
        // Persisting the package here is what lets restoreLastDevice preselect the same device on
        // the next launch.
        Prefs.Companion.getInstance().putSharedPreference(Prefs.Key.LAST_SELECTED_DEVICE, device.getRdservicepackage());
        selectedDevice = device;
        getDeviceNameTextView().setText(device.getName());
    }

    @Override
    public void onDeviceSelected(AepsDeviceList device) {
        updateSelectedDevice(device);
    }

    @Override
    public void onBankSelected(Bank bank) {
        // After a bank is chosen, focus goes to the Aadhaar field so entry can continue straight
        // away.
        updateSelectedBank(bank);
        EditText aadharEditText = getAadharTextField().getEditText();
        if (aadharEditText != null) {
            aadharEditText.requestFocus();
        }
    }

    // Validation
    public final boolean validateInputs() {
        if (selectedBank == null) {
            Toast.makeText(this, R.string.avc, Toast.LENGTH_LONG).show();
            return false;
        }
        EditText aadharEditText = getAadharTextField().getEditText();
        CharSequence aadhar = aadharEditText != null ? aadharEditText.getText() : null;
        // Only the character count is checked here, so any 12 characters pass.
        if (TextUtils.isEmpty(aadhar) || aadhar.length() != 12) {
            Toast.makeText(this, R.string.aic, Toast.LENGTH_LONG).show();
            return false;
        }
        EditText mobileEditText = getMobileTextField().getEditText();
        if (TextUtils.isEmpty(mobileEditText != null ? mobileEditText.getText() : null)) {
            Toast.makeText(this, R.string.mnc, Toast.LENGTH_LONG).show();
            return false;
        }
        // Mode 2 is WAP. BAP and SAP already carry the hidden "10", and the other modes are not
        // checked for an amount.
        if (transactionMode == 2) {
            EditText amountEditText = getAmountTextField().getEditText();
            if (TextUtils.isEmpty(amountEditText != null ? amountEditText.getText() : null)) {
                Toast.makeText(this, R.string.ac, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (selectedDevice == null) {
            Toast.makeText(this, R.string.dnc, Toast.LENGTH_LONG).show();
            return false;
        }
        // This has a side effect: validating may open the store page, and then it returns false,
        // so the scan screen does not start without the RD service.
        if (!PackageInstallChecker.Companion.isPackageInstalled(this, String.valueOf(selectedDevice.getRdservicepackage()))) {
            openRdServiceStore();
            return false;
        }
        return true;
    }

    /** Called by validate once it has found the device's RD service package missing. */
    public final void openRdServiceStore() {
        // The package name comes from selectedDevice, which validateInputs has already confirmed
        // is not null before calling this.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the Play Store listing for the missing RD service package; when no app handles
        // market URIs, a message is shown instead.
        intent.setData(Uri.parse("market://details?id=" + selectedDevice.getRdservicepackage()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "RD service app is not installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. A RESULT_OK from any other request code is ignored by this
        // block.
        if (resultCode == RESULT_OK && requestCode == Keys.Companion.getRequestCode()) {
            ProcessAepsResponse processAepsResponse = AepsManager.Companion.getInstance().getProcessAepsResponse();
            // With RESULT_OK but no stored response, a server error toast is shown and the screen
            // closes.
            if (processAepsResponse != null) {
                MessageDialog displayMessageDialog;
                // On SUCCESS the Aadhaar, mobile and amount fields are cleared for the next
                // customer. The selected bank and device are kept.
                if ("SUCCESS".equals(processAepsResponse.getStatuscode())) {
                    EditText amountEditText = getAmountTextField().getEditText();
                    if (amountEditText != null) {
                        amountEditText.setText("");
                    }
                    EditText mobileEditText = getMobileTextField().getEditText();
                    if (mobileEditText != null) {
                        mobileEditText.setText("");
                    }
                    EditText aadharEditText = getAadharTextField().getEditText();
                    if (aadharEditText != null) {
                        aadharEditText.setText("");
                    }

                    ResponseData resData = processAepsResponse.getData();
                    String message;
                    // Result text depends on the mode. For example, mode 4 shows only the balance
                    // and transaction ID, while modes 2 and 6 also repeat the amount to hand over.
                    // Modes 1, 3 and 5 fall to default and get an empty message.
                    switch (transactionMode) {
                        case 2:
                            message = "Cash Withdrawal\n\n \u20B9" + resData.getTransactionValue()
                                    + " \n\nBank Balance \u20B9 " + resData.getBankAccountBalance()
                                    + " \n \n\nTransaction ID : " + resData.getWalletIpayId()
                                    + " \n\n Please handover \u20B9" + resData.getTransactionValue() + "  in CASH to the customer";
                            break;
                        case 4:
                            message = "Bank Balance\n\n\u20B9 " + resData.getBankAccountBalance() + " \n\nTransaction ID : " + resData.getWalletIpayId() + "\n";
                            break;
                        case 6:
                            message = "Aadhaar Pay \n\n \u20B9" + resData.getTransactionValue()
                                    + " \n\nBank Balance \u20B9 " + resData.getBankAccountBalance()
                                    + " \n \n\nTransaction ID : " + resData.getWalletIpayId()
                                    + " \n\n Please handover \u20B9" + resData.getTransactionValue() + "  in CASH to the customer";
                            break;
                        default:
                            message = "";
                            break;
                    }
                    // The success dialog receives the response's print and PDF URLs. A failure
                    // dialog gets only the status text.
                    displayMessageDialog = MessageDialog.Companion.newInstance(
                            message, true, processAepsResponse.getPrinturl(), processAepsResponse.getPdfurl(), null);
                } else {
                    displayMessageDialog = MessageDialog.Companion.newInstance(processAepsResponse.getStatus(), false, null, null, null);
                }

                // A successful SAP (mode 5) opens the mini statement screen with the whole
                // response as JSON. The dialog built above is then never shown.
                if (transactionMode == 5 && "SUCCESS".equals(processAepsResponse.getStatuscode())) {
                    DisplayMiniStatementActivity.Launcher.start(this, new Gson().toJson(processAepsResponse));
                } else {
                    // The OK listener does nothing here, so the activity stays open for another
                    // transaction. The cancel dialog below closes it instead.
                    displayMessageDialog.setOnOkButtonListener(new MessageDialog.OnOkButtonListener() {
                        @Override
                        public void onOkButtonClicked() {
                        }
                    });
                    displayMessageDialog.show(getSupportFragmentManager(), "displayMessageDialog");
                }
            } else {
                Toast.makeText(this, getString(R.string.serverr), Toast.LENGTH_LONG).show();
                finish();
            }
        }

        // Checked separately from the block above and without any request code test, so a
        // cancelled result from any launched activity lands here.
        if (resultCode == RESULT_CANCELED) {
            // The scan screen may return an error text under the error key. A missing, null or
            // blank message falls back to the generic server error string.
            String errMsg = data != null ? data.getStringExtra(Keys.Companion.getErrorKey()) : null;
            MessageDialog displayDialog = MessageDialog.Companion.newInstance(
                    errMsg == null || StringsKt.isBlank(errMsg) ? getString(R.string.serverr) : errMsg,
                    false, null, null, null
            );
            displayDialog.setOnOkButtonListener(new MessageDialog.OnOkButtonListener() {
                @Override
                public void onOkButtonClicked() {
                    // Closing the activity after a cancel returns the user to the caller instead
                    // of back to the filled form.
                    finish();
                }
            });
            displayDialog.show(getSupportFragmentManager(), "resultCancelDialog");
        }
    }
}
