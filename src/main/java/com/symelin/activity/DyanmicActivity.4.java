package com.symelin.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.symelin.R;
import com.symelin.model.RechargeBean;

import androidx.appcompat.app.AppCompatActivity;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import data.AppData;
import dialog.OnDialogListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;
import java.util.ArrayList;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Screen for paying a bill or making a recharge. Which input fields count toward validation and
 * toward each value getter is set by the groups of boolean flags declared below. Within each
 * group, the first true flag wins.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeRequestListener, ResponseListener, OnDialogListener {
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public LocalStore apiClient;
    public SessionStore paymentRequest;
    public Button submitButton;
    public EditText bankNameField2, amountField2;
    public Context context;
    public ResponseListener listener;
    public RechargeRequestListener callbackListener;
    public EditText searchField;
    public TextView balanceText, alertText, errorField4Textbox;
    public EditText fieldEditText;
    public ArrayList<String> cachedOptions;
    public String currentSelection;
    public String rechargeType = "Recharge";
    public AlertDialog.Builder selectionDialog;
    public TextView balanceLabel, ifscSelectView, acPay, acPartPayment, ifscText, amountLabel, billDate, billAmount, billNumber, addressLabel, billCustName, billPeriod, altBankLabel, dropdownLabel, addInfoText;
    public ArrayAdapter<String> bankAdapter;
    public String currentInput = "", previousInput = "", bankLookupName;
    public String defaultTitle = "Pay";
    public ListView altBankListSpare;
    public ArrayList<String> altBankNames;
    public ArrayAdapter<String> altBankAdapterSpare;
    public boolean planTitle = false;
    public boolean isFourEnabled = false;
    public boolean accountTitle = false;
    public boolean isFourReady = false;
    public boolean emailValid = false;
    public String fiveFallback, hintText = "";
    public String imagePath1 = null;
    public boolean isFiveSearching = false;
    public boolean isFiveReady = false;
    public boolean isAmountMode = false;
    public boolean isFiveSelected2 = false;
    public EditText amountInput;
    public EditText bankSearchField;
    public String selectedAmount;
    public boolean isChosenAmountMode = false;
    public String imagePath2 = null;
    public EditText secondaryInput;
    public EditText accountInput;
    public EditText detailInput, mobileNumberInput2;
    public LinearLayout fieldBlock, altBankLayout;
    public EditText accountInput2;
    public EditText phoneInput;
    public EditText customerIdInput;
    public EditText deviceInput;
    public boolean inputModeActive = false;
    public boolean hasPhoneField = false;
    public boolean needsMobileField = false;
    public boolean needsAccountField = false;
    public boolean needsCustomerField = false;
    public boolean needsCustomField = false;
    public String invalidFieldMessage = "invalid ";
    public String customField = null;
    public boolean hasInputField = false;
    public boolean hasNumberField = false;
    public boolean hasDetailField = false;
    public boolean hasSelectedField = false;
    public boolean hasKeyField = false;
    public String contactName = null;
    public String bankLookupValue = "";
    public ListView banksListView;
    public boolean extraActive = false;
    public boolean extraUsesFirstInput = false;
    public boolean extraUsesSecondInput = false;
    public boolean extraUsesSelection = false;
    public boolean extraUsesStoredValue = false;
    public String extraInvalidMessage = "invalid ";
    public boolean extraChecked = false;
    public String extraValue = null;

    @Override
    public void onRechargeRequest(String type, String message, RechargeBean bean) {
        try {
            dismissProgress();
            // Only a "RECHARGE" callback that carries a bean is treated as a result. Every other
            // case shows a warning. An "ERROR" type shows the supplied message, and anything else
            // shows the generic server text.
            if (type.equals("RECHARGE") && bean != null) {
                SweetAlertDialog sd = null;
                // SUCCESS, PENDING and FAILED all store the returned balance. Only PENDING and
                // FAILED write it straight to balanceText here. Any other status leaves the stored
                // balance unchanged.
                if (bean.getStatus().equals("SUCCESS")) {
                    paymentRequest.updateUserBalance(bean.getBalance());
                    sd = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(bean.getStatus()).setContentText(bean.getRemark());
                } else if (bean.getStatus().equals("PENDING")) {
                    paymentRequest.updateUserBalance(bean.getBalance());
                    // The balance is shown as rupeePrefix followed by Double.toString. A balance
                    // of 250.5 displays as the prefix plus "250.5", and a balance of 100 displays
                    // as the prefix plus "100.0".
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(paymentRequest.getUserBalance()).toString());
                    sd = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.pending)).setContentText(bean.getRemark());
                } else if (bean.getStatus().equals("FAILED")) {
                    paymentRequest.updateUserBalance(bean.getBalance());
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(paymentRequest.getUserBalance()).toString());
                    sd = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(bean.getStatus()).setContentText(bean.getRemark());
                } else {
                    sd = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(bean.getStatus()).setContentText(bean.getRemark());
                }
                sd.show();

                // The amount fields are cleared only after a result bean arrives, whatever its
                // status. Errors keep the user's input so the request can be retried.
                amountField2.setText("");
                bankNameField2.setText("");
                updateFields();

            } else {
                SweetAlertDialog sd = null;
                if (type.equals("ERROR")) {
                    sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
                } else {
                    sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server));
                }
                sd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A short tag is logged with the report so that crashes in this callback can be told
            // apart from those in other handlers.
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns true when no check applies. Within the active mode, only the first required field
     * whose flag is set is checked. A field fails only when it is empty after trimming. Any
     * exception counts as a failure.
     */
    public final boolean validateFields() {
        try {
            if (inputModeActive) {
                if (hasPhoneField) {
                    if (needsMobileField) {
                        if (phoneInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(invalidFieldMessage).show();
                            return false;
                        }
                    } else if (needsAccountField) {
                        if (accountInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(invalidFieldMessage).show();
                            return false;
                        }
                    } else if (needsCustomerField) {
                        if (customerIdInput.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(invalidFieldMessage).show();
                            return false;
                        }
                    } else if (needsCustomField) {
                        // customField is used untrimmed and without trimming, so a value of only
                        // spaces passes this check.
                        if (customField.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(invalidFieldMessage).show();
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

    @Override
    public void onBalanceUpdate(SessionStore pr, String a, String b, Map<String, String> p) {
        try {
            balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(pr.getUserBalance()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResponse(String serviceId, String message) {
        try {

            dismissProgress();
            // A "BILL" response with message "true" fills the bill details from the first entry of
            // AppData.viewBills. A "false" response shows that entry's status message. Any other
            // message shows the generic error.
            if (serviceId.equals("BILL")) {
                try {
                    if (message.equals("true")) {
                        // An empty or null bill list with "true" changes nothing on screen.
                        if (AppData.viewBills != null && AppData.viewBills.size() > 0) {
                            String billItemsText = "";

                            if (AppData.viewBills.get(0).getResponse() != null) {
                                billResponse = AppData.viewBills.get(0).getResponse();
                            } else {
                                billResponse = "";
                            }
                            findViewById(R.id.txt).setVisibility(View.VISIBLE);

                            // Each bill field is treated as missing when it is null, the literal
                            // text "null", or empty. A missing field gets a blank label instead.
                            if (AppData.viewBills.get(0).getCustomername() != null && !AppData.viewBills.get(0).getCustomername().equals("null") && AppData.viewBills.get(0).getCustomername().length() > 0) {
                                billCustName.setText(AppData.viewBills.get(0).getCustomername());
                            } else {
                                billCustName.setText("");
                            }

                            if (AppData.viewBills.get(0).getBillnumber() != null && !AppData.viewBills.get(0).getBillnumber().equals("null") && AppData.viewBills.get(0).getBillnumber().length() > 0) {

                                billNumber.setText("Bill Number : " + AppData.viewBills.get(0).getBillnumber());
                            } else {
                                billNumber.setText("Bill Number : ");
                            }
                            // The bill amount prefills the amount field, moves the cursor to its
                            // end, and shows the pay section. Without an amount, the pay section
                            // is hidden, so no payment can be started from this bill.
                            if (AppData.viewBills.get(0).getBillAmount() != null && !AppData.viewBills.get(0).getBillAmount().equals("null") && AppData.viewBills.get(0).getBillAmount().length() > 0) {

                                billAmount.setText("\u20b9 " + AppData.viewBills.get(0).getBillAmount());
                                bankNameField2.setText(AppData.viewBills.get(0).getBillAmount());
                                bankNameField2.setSelection(AppData.viewBills.get(0).getBillAmount().length());
                                focusView(bankNameField2);
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            } else {
                                billAmount.setText("N/A");
                                bankNameField2.setText("");
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            }
                            if (AppData.viewBills.get(0).getBilldate() != null && !AppData.viewBills.get(0).getBilldate().equals("null") && AppData.viewBills.get(0).getBilldate().length() > 0) {


                                billDate.setText("Bill Date : " + AppData.viewBills.get(0).getBilldate());
                            } else {
                                billDate.setText("Bill Date : ");
                            }
                            if (AppData.viewBills.get(0).getBillperiod() != null && !AppData.viewBills.get(0).getBillperiod().equals("null") && AppData.viewBills.get(0).getBillperiod().length() > 0) {
                                billPeriod.setText("Bill Period : " + AppData.viewBills.get(0).getBillperiod());
                            } else {
                                billPeriod.setText("Bill Period : ");
                            }
                            addressLabel.setVisibility(View.GONE);

                            // The due date is also treated as missing when it is "NA". Once
                            // hidden, the label is not made visible again here when a later bill
                            // has a due date. The same holds for the max amount label below.
                            if (AppData.viewBills.get(0).getDueDate() != null && !AppData.viewBills.get(0).getDueDate().equals("null") && !AppData.viewBills.get(0).getDueDate().equals("NA") && AppData.viewBills.get(0).getDueDate().length() > 0) {
                                String dDate = AppData.viewBills.get(0).getDueDate();
                                amountLabel.setText("Bill Due Date : " + AppData.viewBills.get(0).getDueDate());
                            } else {
                                amountLabel.setText("");
                                amountLabel.setVisibility(View.GONE);
                            }
                            String maxBillAmt = AppData.viewBills.get(0).getMaxBillAmount();
                            if (AppData.viewBills.get(0).getMaxBillAmount() != null && !AppData.viewBills.get(0).getMaxBillAmount().equals("null") && AppData.viewBills.get(0).getMaxBillAmount().length() > 0) {
                                balanceLabel.setText("Max Bill Amt : " + AppData.viewBills.get(0).getMaxBillAmount());
                            } else {
                                balanceLabel.setText("");
                                balanceLabel.setVisibility(View.GONE);
                            }
                            acPay.setVisibility(View.GONE);
                            acPartPayment.setVisibility(View.GONE);
                            // The amount entry row is shown only when the part-pay flag is exactly
                            // "true". The button caption shows the prefilled amount either way. A
                            // missing flag leaves both unchanged.
                            if (AppData.viewBills.get(0).getAcceptPartPay() != null && !AppData.viewBills.get(0).getAcceptPartPay().equals("null") && AppData.viewBills.get(0).getAcceptPartPay().length() > 0) {
                                if (AppData.viewBills.get(0).getAcceptPartPay().equals("true")) {
                                    findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                    // The caption is built from the field as it is now, so it
                                    // reflects the bill amount set above. Later edits to the field
                                    // do not update the caption here.
                                    submitButton.setText(getString(R.string.rech_pay) + "  " + AppConfig.rupeePrefix + bankNameField2.getText().toString().trim());
                                } else {
                                    findViewById(R.id.Amt).setVisibility(View.GONE);
                                    submitButton.setText(getString(R.string.rech_pay) + "  " + AppConfig.rupeePrefix + bankNameField2.getText().toString().trim());
                                }
                            }

                            // The extra bill items are joined one per line, as "name : value" with
                            // a newline after each. The text is updated only when there is at
                            // least one item, so an empty list leaves the earlier text in place.
                            if (AppData.billInfoItems.size() > 0) {
                                findViewById(R.id.addinfo).setVisibility(View.VISIBLE);
                                for (int i = 0; i < AppData.billInfoItems.size(); i++) {

                                    billItemsText = billItemsText + AppData.billInfoItems.get(i).getName() + " : " + AppData.billInfoItems.get(i).getValue() + "\n";
                                }
                                addInfoText.setText(billItemsText);
                            }
                        }
                    } else {
                        SweetAlertDialog sd = null;

                        if (message.equals("false")) {
                            sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(AppData.viewBills.get(0).getStatusMessage());
                        } else {
                            sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.something));
                        }
                        sd.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                SweetAlertDialog sd = null;

                if (serviceId.equals("ERROR")) {
                    sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
                } else {
                    sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
                }
                sd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public TextView ifscText1;
    public String billResponse = "";

    /**
     * Returns the value of the first set flag among number, detail, selection and key. It returns
     * "" when the mode is off or no flag is set. The selection and key values can be null.
     */
    public final String getAmountInput() {
        try {
            if (hasInputField) {
                if (hasNumberField) {
                    return mobileNumberInput2.getText().toString().trim();
                } else if (hasDetailField) {
                    return detailInput.getText().toString().trim();
                } else if (hasSelectedField) {
                    return bankLookupName;
                } else if (hasKeyField) {
                    return contactName;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    public EditText phoneInput2;

    /**
     * Builds the searchable picker from the names loaded by loadFieldOneNames. The dialog's
     * buttons do nothing on their own. Choosing a row is what sets the value, and the dialog stays
     * open afterward.
     */
    public void showBankDialog(Context context) {
        try {
            View v = View.inflate(context, R.layout.abc_unit, null);
            loadFieldOneNames();
            ifscSelectView = (TextView) v.findViewById(R.id.ifsc_select);
            banksListView = (ListView) v.findViewById(R.id.banklist);
            bankAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cachedOptions);

            searchField = (EditText) v.findViewById(R.id.search_field);
            searchField.setHint(hintText);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query reloads the full list and shows it again. Any other text
                    // reloads the full list and then filters it. Reloading first means each
                    // keystroke filters the complete list, not the result of the last filter.
                    if (s.length() == 0) {
                        loadOperators(DyanmicActivity.this);
                        getOperatorListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOperatorList(DyanmicActivity.this)));
                    } else {
                        loadOperators(DyanmicActivity.this);
                        ArrayList replace = new ArrayList(getOperatorList(DyanmicActivity.this).size());
                        for (int i = 0; i < getOperatorList(DyanmicActivity.this).size(); i++) {
                            String name = (String) getOperatorList(DyanmicActivity.this).get(i);
                            // The match is a case-insensitive substring test. "bank" matches
                            // "State Bank" and "BANKING".
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                replace.add(name);
                            }
                        }
                        // The shared list is cleared and then refilled with the filtered names. A
                        // fresh adapter is set below so the list view shows the new contents.
                        getOperatorList(DyanmicActivity.this).clear();
                        setBillList(DyanmicActivity.this, replace);
                        getOperatorListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOperatorList(DyanmicActivity.this)));
                    }
                    getOperatorAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            banksListView.setAdapter(bankAdapter);

            banksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldOneContents != null && AppData.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldOneContents.size(); i++) {
                            // The tapped row is mapped back to its entry by comparing display
                            // names against AppData.fieldOneContents. If two entries share a name,
                            // the first one wins because of the break. If no name matches, nothing
                            // is set.
                            if (AppData.fieldOneContents.get(i).getName().equals(getOperatorList(DyanmicActivity.this).get(position))) {
                                getPinInput(DyanmicActivity.this).setText(AppData.fieldOneContents.get(i).getName());
                                setOperatorValue(DyanmicActivity.this, AppData.fieldOneContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldOneContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            selectionDialog = new AlertDialog.Builder(context)
                    .r(v)

                    .n("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .i("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            AlertDialog o = selectionDialog.a();
            o.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public ArrayAdapter<String> bankItemAdapter;
    public ListView bankListView;
    public ArrayList<String> contactList;

    /**
     * Works like getAmountInput, but for the planTitle group of flags. It can return null from
     * fiveFallback or imagePath1.
     */
    public final String getOperatorName() {
        try {
            if (planTitle) {
                if (isFourEnabled) {
                    return accountInput2.getText().toString().trim();
                } else if (accountTitle) {
                    return secondaryInput.getText().toString().trim();
                } else if (isFourReady) {
                    return fiveFallback;
                } else if (emailValid) {
                    return imagePath1;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Same picker as showBankDialog, but the rows come from loadBankListData and the hint is
     * bankLookupValue.
     */
    public void showOperatorDialog(Context context) {
        try {
            View v = View.inflate(context, R.layout.abc_unit, null);
            loadBankListData();
            ifscSelectView = (TextView) v.findViewById(R.id.ifsc_select);
            bankListView = (ListView) v.findViewById(R.id.banklist);
            bankItemAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, contactList);

            searchField = (EditText) v.findViewById(R.id.search_field);
            searchField.setHint(bankLookupValue);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        loadInternetData(DyanmicActivity.this);
                        getContactListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getContactList(DyanmicActivity.this)));
                    } else {
                        loadInternetData(DyanmicActivity.this);
                        ArrayList replace = new ArrayList(getContactList(DyanmicActivity.this).size());
                        for (int i = 0; i < getContactList(DyanmicActivity.this).size(); i++) {
                            String name = (String) getContactList(DyanmicActivity.this).get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                replace.add(name);
                            }
                        }
                        getContactList(DyanmicActivity.this).clear();
                        setContactList(DyanmicActivity.this, replace);
                        getContactListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getContactList(DyanmicActivity.this)));
                    }
                    getContactAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            bankListView.setAdapter(bankItemAdapter);

            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldTenContents != null && AppData.fieldTenContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldTenContents.size(); i++) {
                            // This works the same way as the other picker, but it searches
                            // AppData.fieldTenContents and fills the narration input and the bank
                            // name instead.
                            if (AppData.fieldTenContents.get(i).getName().equals(getContactList(DyanmicActivity.this).get(position))) {
                                getNarrationInput(DyanmicActivity.this).setText(AppData.fieldTenContents.get(i).getName());
                                setBankName(DyanmicActivity.this, AppData.fieldTenContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldTenContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            selectionDialog = new AlertDialog.Builder(context)
                    .r(v)

                    .n("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .i("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            AlertDialog o = selectionDialog.a();
            o.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Works like getAccountInput, but for the isFiveSearching group of flags. It can return null
     * from selectedAmount or imagePath2.
     */
    public final String getAccountInput() {
        try {
            if (isFiveSearching) {
                if (isFiveReady) {
                    return bankSearchField.getText().toString().trim();
                } else if (isAmountMode) {
                    return amountInput.getText().toString().trim();
                } else if (isFiveSelected2) {
                    return selectedAmount;
                } else if (isChosenAmountMode) {
                    return imagePath2;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

}
