package com.symelin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.symelin.R;
import com.symelin.secure.TransactionPinActivity;

import app.api.RechargeRequest;
import androidx.appcompat.app.AppCompatActivity;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import dialog.OnDialogListener;
import imagepicker.ImagePicker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Recharge and bill-payment screen. Public flags switch optional field groups on and off. The
 * is...Valid methods check those groups before processPayment sends the values on.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeRequestListener, ResponseListener, OnDialogListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public EditText detailInput;
    public EditText sevenFieldOne;
    public EditText selectedField;
    public EditText sevenFieldTwo;
    public EditText fiveFieldOne;
    public EditText sevenFieldThree;
    public EditText fiveFieldTwo;
    public Context context;
    public EditText amountField;
    public ProgressDialog progressDialog;
    public TextView alertText;
    public SessionStore paymentRequest;
    public LinearLayout fieldContainer;
    public EditText fiveFieldThree;
    public EditText imageInput;
    public EditText bankSearchField;
    public TextView billCaption;
    public RechargeRequestListener callbackListener;
    public LinearLayout fieldBlockOne;
    public EditText mobileNumberInput;
    public EditText fileInput;
    public TextView errorMobileNumber;
    public EditText amountInput;
    public String selectedFilePath;
    public ArrayList<String> fieldNameList;
    public EditText bankNameField;
    public ListView fieldListView;
    public EditText amountField2;
    public ArrayAdapter<String> fieldAdapter;
    public TextView errorMnLabel;
    public LinearLayout fieldBlockTwo;
    public TextView listTitle;
    public ImageView imagePreview;
    public EditText bankNameField2;
    public TextView errorInputAmount;
    public EditText sixFieldOne;
    public EditText sixFieldTwo;
    public EditText fourFieldOne;
    public EditText sixFieldThree;
    public EditText fourFieldTwo;
    public EditText selectionFieldOne;
    public EditText fourFieldThree;
    public EditText fileEditText;
    public EditText accountInput2;
    public EditText deviceInput;
    public EditText secondaryInput;
    public EditText sevenInput;
    public EditText mobileNumberInput2;
    /**
     * Sent as the request type to TransactionPinActivity. isDeviceValid checks the customer number
     * only when this equals "Electricity".
     */
    public String rechargeType = "Recharge";
    public String currentInput = "";
    public String operatorId = "";
    public String planId = "";
    /**
     * Length bounds for amountField2, counted in characters after trimming, as checked by
     * isAccountValid.
     */
    public int minAmountDigits = 1;
    public int maxAmountDigits = 9;
    public String invalidAmountMessage = "invalid ";
    /**
     * Value bounds for bankNameField2, compared as doubles by isNarrationValid. Both ends are
     * inclusive.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String invalidAmountMessage2 = "invalid ";
    public boolean planTitle = false;
    public boolean isFourEnabled = false;
    public boolean accountTitle = false;
    public boolean isFourReady = false;
    public boolean emailValid = false;
    public String invalidFourPrefix = "invalid ";
    public String imagePath1 = null;
    public boolean isFiveEnabled = false;
    public boolean isFiveSearching = false;
    public boolean isFiveReady = false;
    public boolean isAmountMode = false;
    public boolean isFiveSelected2 = false;
    public boolean isChosenAmountMode = false;
    public String invalidFivePrefix = "invalid ";
    public String imagePath2 = null;
    public boolean isRecharge = false;
    public boolean bankChecked = false;
    public boolean hasOperatorSelection = false;
    public boolean hasCustomerSelection = false;
    public boolean hasAccountSelection = false;
    public boolean hasAmountSelection = false;
    public String invalidPrefix = "invalid ";
    public String bankName = null;
    public boolean bankValid = false;
    public boolean fileGroupEnabled = false;
    public boolean bankListLoaded = false;
    public boolean altBankListLoaded = false;
    public boolean flagOne = false;
    public boolean flagTwo = false;
    public String errorPrefix = "invalid ";
    public String selectedOption = "";
    public String imagePath4 = null;
    public boolean fieldsValid = false;
    public boolean amountValid = false;
    public boolean isFourFieldOne = false;
    public boolean billFetched = false;
    public boolean isFourValue = false;
    public boolean fieldsFilled = false;
    public String invalidFourMessage = "invalid ";
    public String fourSelected = null;
    public boolean fourActive = false;
    public boolean isFiveActive = false;
    public boolean isFiveFieldOne = false;
    public boolean isFiveFieldTwo = false;
    public boolean isFiveValue = false;
    public boolean isFiveSelected = false;
    public String invalidFiveMessage = "invalid ";
    public String billName = null;
    public boolean billValid = false;
    public boolean sixGroupEnabled = false;
    public boolean billSelected = false;
    public boolean isSixFieldTwo = false;
    public boolean isSixValue = false;
    public boolean isSixSelected = false;
    public String invalidSixMessage = "invalid ";
    public String billItemsText = null;
    public boolean isSixActive = false;
    public boolean isSevenActive = false;
    public boolean isSevenFieldOne = false;
    public boolean isSevenFieldTwo = false;
    public boolean isSevenValue = false;
    public boolean isSevenSelected = false;
    public String invalidSevenMessage = "invalid ";
    public String electricityName = null;
    public boolean electricityValid = false;
    public boolean hasInputField = false;
    public boolean hasNumberField = false;
    public boolean hasDetailField = false;
    public boolean hasSelectedField = false;
    public boolean hasKeyField = false;
    public String invalidPrefix2 = "invalid ";
    public String contactName = null;
    public boolean contactValid = false;
    /**
     * Passed unchanged under keyViewBillData in both payment paths. Empty unless assigned
     * elsewhere.
     */
    public String billResponse = "";


    /**
     * Two paths, chosen by the SessionStore flag. If it is "true", all values go to
     * TransactionPinActivity and nothing is sent from here. Otherwise the request goes straight to
     * the server from this activity. Any exception is logged, and no dialog or result is shown.
     */
    public final void processPayment(final String mobileNumber, final String amount, final String operator,
                                final String field1, final String field2, final String field3, final String field4,
                                final String field5, final String field6, final String field7, final String field8,
                                final String field9, final String field10) {
        try {
            // Checked first, so neither path starts without a connection. The user gets the
            // network dialog instead.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {

                // The stored value must be exactly the string "true". Any other value, including
                // "TRUE", takes the direct server path.
                if (paymentRequest.getDefaultFalse().equals("true")) {
                    // Summary text for the PIN screen. It uses currentInput as the operator label
                    // rather than the operator argument. Example: "Operator : X\nNumber :
                    // 98...\nAmount " followed by the rupee prefix and the amount.
                    String text = "Operator : " + currentInput + "\nNumber : " + mobileNumber + "\nAmount " + AppConfig.rupeePrefix + amount;
                    Intent iPayment = new Intent(context, TransactionPinActivity.class);
                    iPayment.putExtra(AppConfig.keyType, rechargeType);
                    iPayment.putExtra(AppConfig.keyMobileNumberShort, mobileNumber);
                    iPayment.putExtra(AppConfig.keyOperator, operator);
                    iPayment.putExtra(AppConfig.keyAmount, amount);
                    // The customer mobile is read again from the field here, not passed in. It is
                    // empty whenever isDeviceValid has cleared it.
                    iPayment.putExtra(AppConfig.keyCustomerMobile, mobileNumberInput.getText().toString().trim());
                    iPayment.putExtra(AppConfig.keyField1, field1);
                    iPayment.putExtra(AppConfig.keyField2, field2);
                    iPayment.putExtra(AppConfig.keyField3, field3);
                    iPayment.putExtra(AppConfig.keyField4, field4);
                    iPayment.putExtra(AppConfig.keyField5, field5);
                    iPayment.putExtra(AppConfig.keyField6, field6);
                    iPayment.putExtra(AppConfig.keyField7, field7);
                    iPayment.putExtra(AppConfig.keyField8, field8);
                    iPayment.putExtra(AppConfig.keyField9, field9);
                    iPayment.putExtra(AppConfig.keyField10, field10);
                    // planId is sent under the operator-icon key. It is not sent on the direct
                    // server path.
                    iPayment.putExtra(AppConfig.keyOpIcon, planId);
                    iPayment.putExtra(AppConfig.keyText, text);
                    // Activity is started through the stored context. A cast failure lands in the
                    // catch below.
                    iPayment.putExtra(AppConfig.keyViewBillData, billResponse);
                    ((Activity) context).startActivity(iPayment);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // The two inputs are cleared and updateFields runs only after the PIN screen
                    // has been launched. A failed launch leaves them filled.
                    amountField2.setText("");
                    bankNameField2.setText("");
                    updateFields();
                } else {

                    // The dialog is shown before the request is queued, so a slow response still
                    // shows progress. Hiding it is left to the listener.
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgress();

                    Map<String, String> jsonParams = new HashMap<>();
                    // Same field keys as the PIN path, plus the API token and the format key.
                    // keyType and the summary text are not sent here.
                    jsonParams.put(AppConfig.keyApiToken, paymentRequest.getApiToken());
                    jsonParams.put(AppConfig.keyMobileNumberShort, mobileNumber);
                    jsonParams.put(AppConfig.keyOperator, operator);
                    jsonParams.put(AppConfig.keyAmount, amount);
                    jsonParams.put(AppConfig.keyCustomerMobile, mobileNumberInput.getText().toString().trim());
                    jsonParams.put(AppConfig.keyField1, field1);
                    jsonParams.put(AppConfig.keyField2, field2);
                    jsonParams.put(AppConfig.keyField3, field3);
                    jsonParams.put(AppConfig.keyField4, field4);
                    jsonParams.put(AppConfig.keyField5, field5);
                    jsonParams.put(AppConfig.keyField6, field6);
                    jsonParams.put(AppConfig.keyField7, field7);
                    jsonParams.put(AppConfig.keyField8, field8);
                    jsonParams.put(AppConfig.keyField9, field9);
                    jsonParams.put(AppConfig.keyField10, field10);
                    jsonParams.put(AppConfig.keyViewBillData, billResponse);
                    jsonParams.put(AppConfig.keyFormat, AppConfig.keyJson);
                    // The result arrives on callbackListener, not on this activity directly,
                    // unless the two are set to the same object.
                    RechargeRequest.getInstance(context).serverRequest(callbackListener, AppConfig.rechargeUrl, jsonParams);
                }
            } else {
                // The int argument picks the dialog style. The same value is used for every alert
                // in this class.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The short tag marks which method failed in the shared error log.
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * req is handed to the picker unchanged and comes back as the request code of the result, so
     * each caller can tell its picks apart. Images are cropped square, compressed with a limit of
     * 1024, and capped at 1080x1080.
     */
    public void openImagePicker(int req) {
        try {
            ImagePicker.with(DyanmicActivity.this)
                    .crop()
                    .cropSquare()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker"))
                    .saveDir(new File(getFilesDir(), "ImagePicker"))
                    .start(req);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Shows the soft keyboard once the view has taken focus.
    public final void focusView(View view) {
        // The keyboard mode is set only if focus was granted. It stays in effect for the window
        // afterwards.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Guarding isShowing keeps repeated calls from stacking a second show on a visible dialog.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Checks the amount in bankNameField2 against minAmount..maxAmount, both inclusive. With the
     * defaults, "1" and "100000" pass, while "0.5" and "100000.01" fail. Empty input fails. Input
     * that does not parse as a double throws, is logged, and the method returns true.
     */
    public final boolean isNarrationValid() {
        try {
            if (bankNameField2.getText().toString().trim().length() > 0) {
                // The bounds go through Integer.toString and then parseDouble, so the comparison
                // is double against double. Example: 1 becomes 1.0.
                if (Double.parseDouble(bankNameField2.getText().toString().trim())
                        < Double.parseDouble(Integer.toString(minAmount))) {
                    errorInputAmount.setText(invalidAmountMessage2);
                    errorInputAmount.setVisibility(View.VISIBLE);
                    focusView(bankNameField2);
                    return false;
                } else if (Double.parseDouble(bankNameField2.getText().toString().trim())
                        > Double.parseDouble(Integer.toString(maxAmount))) {
                    errorInputAmount.setText(invalidAmountMessage2);
                    errorInputAmount.setVisibility(View.VISIBLE);
                    focusView(bankNameField2);
                    return false;
                } else {
                    // On success the error is only hidden. Focus stays where it is.
                    errorInputAmount.setVisibility(View.GONE);
                    return true;
                }
            } else {
                errorInputAmount.setText(invalidAmountMessage2);
                errorInputAmount.setVisibility(View.VISIBLE);
                focusView(bankNameField2);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Only for "Electricity" with the session flag set, the customer number must be at least 10
     * characters after trim. Nine characters gets the short-number message, and zero gets the
     * missing-number message. In every other case the field is cleared and the method passes, so
     * nothing stale is sent.
     */
    public final boolean isDeviceValid() {
        try {
            if (paymentRequest.getShowEnabled().equals("true") && rechargeType.equals("Electricity")) {
                if (mobileNumberInput.getText().toString().trim().length() < 1) {
                    errorMobileNumber.setText(getString(R.string.err_msg_cust_number));
                    errorMobileNumber.setVisibility(View.VISIBLE);
                    focusView(mobileNumberInput);
                    return false;
                } else if (mobileNumberInput.getText().toString().trim().length() <= 9) {
                    errorMobileNumber.setText(getString(R.string.err_msg_cust_numberp));
                    errorMobileNumber.setVisibility(View.VISIBLE);
                    focusView(mobileNumberInput);
                    return false;
                } else {
                    errorMobileNumber.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // Clearing here matters because processPayment reads this field directly.
                mobileNumberInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks only the length of amountField2, from minAmountDigits to maxAmountDigits inclusive.
     * With the defaults, 1 to 9 characters pass and the content is not checked. Focus moves to the
     * field even when it is valid. An exception also returns true.
     */
    public final boolean isAccountValid() {
        try {
            int amountLength = amountField2.getText().toString().trim().length();
            if (amountLength < minAmountDigits) {
                errorMnLabel.setText(invalidAmountMessage);
                errorMnLabel.setVisibility(View.VISIBLE);
                focusView(amountField2);
                return false;
            } else if (amountLength > maxAmountDigits) {
                errorMnLabel.setText(invalidAmountMessage);
                errorMnLabel.setVisibility(View.VISIBLE);
                focusView(amountField2);
                return false;
            } else {
                errorMnLabel.setVisibility(View.GONE);
                focusView(amountField2);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * An operator id that is null or empty blocks payment with a prompt to choose the operator
     * again. An exception returns false.
     */
    public final boolean isOperatorValid() {
        try {
            if (operatorId == null || operatorId.equals("")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Applies only when planTitle and isFiveEnabled are both set. Only the first true flag among
     * isFourEnabled, accountTitle, isFourReady and emailValid picks the input to check. Later
     * flags are ignored even if they are also set.
     */
    public final boolean isSecondaryValid() {
        try {
            if (planTitle) {
                if (isFiveEnabled) {
                    if (isFourEnabled) {
                        if (accountInput2.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourPrefix)
                                    .show();
                            return false;
                        }
                    } else if (accountTitle) {
                        if (secondaryInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourPrefix)
                                    .show();
                            return false;
                        }
                    } else if (isFourReady) {
                        if (sevenInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourPrefix)
                                    .show();
                            return false;
                        }
                    } else if (emailValid) {
                        // imagePath1 starts as null. length() on null throws, which the catch
                        // turns into false.
                        if (imagePath1.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourPrefix)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same pattern as isSecondaryValid: both outer flags must be set, then the first true inner
     * flag picks one input to check.
     */
    public final boolean isContactValid() {
        try {
            if (hasInputField) {
                if (contactValid) {
                    if (hasNumberField) {
                        if (mobileNumberInput2.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix2)
                                    .show();
                            return false;
                        }
                    } else if (hasDetailField) {
                        if (detailInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix2)
                                    .show();
                            return false;
                        }
                    } else if (hasSelectedField) {
                        if (selectedField.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix2)
                                    .show();
                            return false;
                        }
                    } else if (hasKeyField) {
                        // contactName starts null. A null here ends in the catch, and the method
                        // returns false.
                        if (contactName.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix2)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Both isFiveSearching and isRecharge must be set. The first true inner flag picks one input,
     * and the others go unchecked.
     */
    public final boolean isBankValid() {
        try {
            if (isFiveSearching) {
                if (isRecharge) {
                    if (isFiveReady) {
                        if (bankSearchField.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFivePrefix)
                                    .show();
                            return false;
                        }
                    } else if (isAmountMode) {
                        if (amountInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFivePrefix)
                                    .show();
                            return false;
                        }
                    } else if (isFiveSelected2) {
                        if (bankNameField.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFivePrefix)
                                    .show();
                            return false;
                        }
                    } else if (isChosenAmountMode) {
                        // imagePath2 starts null. A null here ends in the catch with false.
                        if (imagePath2.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFivePrefix)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Both bankChecked and bankValid must be set. The first true inner flag picks one input.
     */
    public final boolean isSelectionValid() {
        try {
            if (bankChecked) {
                if (bankValid) {
                    if (hasOperatorSelection) {
                        if (selectionFieldOne.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix)
                                    .show();
                            return false;
                        }
                    } else if (hasCustomerSelection) {
                        if (fileEditText.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix)
                                    .show();
                            return false;
                        }
                    } else if (hasAccountSelection) {
                        if (deviceInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix)
                                    .show();
                            return false;
                        }
                    } else if (hasAmountSelection) {
                        // bankName starts null. A null here ends in the catch with false.
                        if (bankName.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Both fileGroupEnabled and fieldsValid must be set. The first true inner flag picks one
     * input.
     */
    public final boolean isFileValid() {
        try {
            if (fileGroupEnabled) {
                if (fieldsValid) {
                    if (bankListLoaded) {
                        if (amountField.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(errorPrefix)
                                    .show();
                            return false;
                        }
                    } else if (altBankListLoaded) {
                        if (imageInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(errorPrefix)
                                    .show();
                            return false;
                        }
                    } else if (flagOne) {
                        if (fileInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(errorPrefix)
                                    .show();
                            return false;
                        }
                    } else if (flagTwo) {
                        // imagePath4 starts null. A null here ends in the catch with false.
                        if (imagePath4.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(errorPrefix)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Both amountValid and fourActive must be set. The first true inner flag picks one input.
     */
    public final boolean isFourFieldValid() {
        try {
            if (amountValid) {
                if (fourActive) {
                    if (isFourFieldOne) {
                        if (fourFieldOne.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourMessage)
                                    .show();
                            return false;
                        }
                    } else if (billFetched) {
                        if (fourFieldTwo.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFourValue) {
                        if (fourFieldThree.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourMessage)
                                    .show();
                            return false;
                        }
                    } else if (fieldsFilled) {
                        // fourSelected starts null. A null here ends in the catch with false.
                        if (fourSelected.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourMessage)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Both isFiveActive and billValid must be set. The first true inner flag picks one input.
     */
    public final boolean isFiveFieldValid() {
        try {
            if (isFiveActive) {
                if (billValid) {
                    if (isFiveFieldOne) {
                        if (fiveFieldOne.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFiveMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFiveFieldTwo) {
                        if (fiveFieldTwo.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFiveMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFiveValue) {
                        if (fiveFieldThree.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFiveMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFiveSelected) {
                        // billName starts null. A null here ends in the catch with false.
                        if (billName.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFiveMessage)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Both sixGroupEnabled and isSixActive must be set. The first true inner flag picks one input.
     */
    public final boolean isSixFieldValid() {
        try {
            if (sixGroupEnabled) {
                if (isSixActive) {
                    if (billSelected) {
                        if (sixFieldOne.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSixMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSixFieldTwo) {
                        if (sixFieldTwo.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSixMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSixValue) {
                        if (sixFieldThree.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSixMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSixSelected) {
                        // billItemsText starts null. A null here ends in the catch with false.
                        if (billItemsText.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSixMessage)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    /**
     * Both isSevenActive and electricityValid must be set. The first true inner flag picks one
     * input.
     */
    public final boolean isSevenFieldValid() {
        try {
            if (isSevenActive) {
                if (electricityValid) {
                    if (isSevenFieldOne) {
                        if (sevenFieldOne.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSevenMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSevenFieldTwo) {
                        if (sevenFieldTwo.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSevenMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSevenValue) {
                        if (sevenFieldThree.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSevenMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSevenSelected) {
                        // electricityName starts null. A null here ends in the catch with false.
                        if (electricityName.length() < 1) {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSevenMessage)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
}
