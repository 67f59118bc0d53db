package com.symelin.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.session.SessionStore;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialog.ConfirmDialog;

import java.util.ArrayList;

import dialog.OnDialogListener;

import data.AppData;
import image.ImageLoader;

/**
 * This screen collects operator-specific input fields, fetches a bill or places a recharge, and
 * asks for confirmation before submitting.
 */
public class DyanmicActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, RechargeRequestListener, ResponseListener, OnDialogListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public TextView billDueDate;
    public TextView billMaxAmount;
    public TextView acceptPayment;
    public TextView acceptPartPayment;
    public TextView addInfoText;
    public TextView marqueeText;
    public TextView balanceText;
    public TextView operatorText;
    public ImageView headerImage;
    public LinearLayout fieldLayout;
    public Context context;
    public EditText fieldEditText;
    public ProgressDialog progressDialog;
    public TextView fieldLabel;
    public SessionStore sessionStore;
    public LocalStore localStore;
    public EditText imageInput;
    public ResponseListener listener;
    public TextView txtOne;
    public RechargeRequestListener callbackListener;
    public EditText mobileNumberInput;
    public EditText fileEditText;
    public TextView errorMobileNumber;
    public String fieldFourSelection;
    public TextView txtTwo;
    public ArrayList<String> bankList;
    public ListView fieldListView;
    public EditText customerNumberInput;
    public ArrayAdapter<String> adapterFour;
    public TextView errorMnLabel;
    public LinearLayout dialogContainer;
    public TextView txtThree;
    public ImageView imagePreview4;
    public EditText amountInput;
    public TextView errorInputAmount;
    public TextView noteText;
    public TextView fileLabel;
    public LinearLayout fieldContainer;
    public androidx.appcompat.app.a_2.a_3 selectionDialog;
    public LinearLayout inputLayout;
    public EditText fileInput;
    public TextView statusLabelView;
    public TextView custNameLabelView;
    public LinearLayout dropdownLayout;
    public EditText deviceInput;
    public Toolbar toolbar;
    public TextView dropdownLabel;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout fieldBlock;
    public Button submitButton;
    public LinearLayout accountLayout;
    public EditText amountField;
    public String currentSelection;
    public TextView caText;
    public TextView billCustName;
    public ArrayList<String> optionList;
    public TextView billNumber;
    public TextView billAmount;
    public TextView billDate;
    public TextView billPeriod;
    public TextView amountLabel;
    public TextView billStatus;
    public ImageView altBankIcon;
    /**
     * The state flags below start false and are switched by the field setup and the response
     * handlers; the getters and validators read them.
     */
    public boolean hasBillData = false;
    public String rechargeType = "Recharge";
    public String opName = "";
    public String opCode = "";
    public String opIcon = "";
    public String toolbarTitle = "Pay";
    public String imagePath1 = null;
    public boolean isRecharge = false;
    public boolean hasBankSelection = false;
    public String fileName = "";
    /**
     * Field four is shown as one of four input kinds, chosen by these flags. It is read only when
     * fieldFourVisible is true.
     */
    public boolean fieldFourVisible = false;
    public boolean fieldFourTextBox = false;
    public boolean fieldFourAltTextBox = false;
    public boolean fieldFourDropdown = false;
    public boolean fieldFourImage = false;
    public String branchSearchHint = "";
    public String imagePath4 = null;
    public boolean fieldsValid = false;
    public boolean amountValid = false;
    public boolean isFourFieldOne = false;
    public boolean billFetched = false;
    public boolean fieldsFilled = false;
    /**
     * This prefix is kept with its trailing space so it can be joined directly to a field label.
     */
    public String invalidPrefix = "invalid ";
    public OnDialogListener billListener = null;


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // Validation runs left to right and stops at the first check that fails,
                        // so only that check gets a chance to flag its error. The amount check
                        // comes last and is only part of this chain, because the view-bill path
                        // below doesn't need an amount.
                        if (isMobileValid() && isAccountValid() && isDeviceValid() && isOperatorValid() && isPlanValid() && isBillValid() && isPayerValid() && isBranchValid() && isDateValid() && isStatusValid() && isCustomerValid()
                                && validateFields() && isNarrationValid() && isAmountValid()) {

                            // The dialog shows the operator icon, the amount with the currency
                            // prefix, the operator name and the customer number. These are the
                            // same values that are submitted when the user confirms.
                            new ConfirmDialog.Builder(DyanmicActivity.this)
                                    .setIcon(headerImage.getDrawable())
                                    .setTitle(AppConfig.rupeePrefix + amountInput.getText().toString().trim())
                                    .setSubtitle(opName)
                                    .setDetail(customerNumberInput.getText().toString().trim())
                                    .setNegativeColor(R.color.red)
                                    .setNegativeText(getResources().getString(R.string.cancel))
                                    .setNegativeListener(new ConfirmDialog.CancelListener() {
                                        @Override
                                        public void onCancel(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Cancelling clears the name and code inputs, so the
                                            // next confirmation starts from empty values rather
                                            // than the ones just rejected.
                                            getNameInput(DyanmicActivity.this).setText("");
                                            getCodeInput(DyanmicActivity.this).setText("");
                                        }
                                    })
                                    .setPositiveText(getResources().getString(R.string.Continue))
                                    .setPositiveColor(R.color.green)
                                    .setPositiveListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Every value is read when Continue is tapped, not
                                            // when the dialog was built, so edits made while the
                                            // dialog is open go into the order.
                                            submitOrder(DyanmicActivity.this,
                                                    getNameInput(DyanmicActivity.this).getText().toString().trim(), getCodeInput(DyanmicActivity.this).getText().toString().trim(),
                                                    getRechargeType(DyanmicActivity.this),
                                                    getOperatorIdValue(DyanmicActivity.this),
                                                    getDeviceNumber(DyanmicActivity.this),
                                                    getNumberText(DyanmicActivity.this),
                                                    getMobileText(DyanmicActivity.this),
                                                    getCurrentPrice(DyanmicActivity.this),
                                                    getCustomerValue(DyanmicActivity.this),
                                                    getSessionToken(DyanmicActivity.this),
                                                    getUserId(DyanmicActivity.this),
                                                    getUserName(DyanmicActivity.this),
                                                    getUserPhone(DyanmicActivity.this));

                                        }
                                    }).build().show();
                        }
                        // The keyboard is hidden whether validation passed or failed. This runs
                        // right after the dialog is shown, so it applies while the dialog is on
                        // screen.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        e.printStackTrace();

                        // The log tag names the handler, so crash reports from the recharge path
                        // can be told apart from the outer catch.
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.view_bill:
                    try {
                        // This is the same chain as the recharge path minus the amount check,
                        // because a bill lookup is made before the user knows the amount.
                        if (isMobileValid() && isAccountValid() && isDeviceValid() && isOperatorValid() && isPlanValid() && isBillValid() && isPayerValid() && isBranchValid() && isDateValid() && isStatusValid() && isCustomerValid()
                                && validateFields() && isNarrationValid()) {
                            // Every field getter is called even for fields that are not shown.
                            // Those fields send their empty default rather than being left out, so
                            // the argument positions stay fixed.
                            postPaymentRequest(customerNumberInput.getText().toString().trim(), opCode, getFieldOneValue(), getFieldTwoValue(), getFieldThreeValue(), getFieldFourValue(), getFieldFiveValue(), getFieldSixValue(), getFieldSevenValue(), getFieldEightValue(), getFieldNineValue(), getFieldTenValue());
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(customerNumberInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield1_dropdown_search:
                    try {
                        // The dropdown opens only when its static list holds at least one entry.
                        // With a null or empty list the tap silently does nothing.
                        if (AppData.fieldOneList != null && AppData.fieldOneList.size() > 0) {
                            showFieldOneDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_dropdown_search:
                    try {
                        if (AppData.fieldTwoList != null && AppData.fieldTwoList.size() > 0) {
                            showFieldTwoDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_dropdown_search:
                    try {
                        if (AppData.fieldThreeList != null && AppData.fieldThreeList.size() > 0) {
                            showFieldThreeDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_dropdown_search:
                    try {
                        if (AppData.fieldFourList != null && AppData.fieldFourList.size() > 0) {
                            showFieldFourDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_dropdown_search:
                    try {
                        if (AppData.fieldFiveList != null && AppData.fieldFiveList.size() > 0) {
                            showFieldFiveDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_dropdown_search:
                    try {
                        if (AppData.fieldSixList != null && AppData.fieldSixList.size() > 0) {
                            showFieldSixDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_dropdown_search:
                    try {
                        if (AppData.fieldSevenList != null && AppData.fieldSevenList.size() > 0) {
                            showFieldSevenDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_dropdown_search:
                    try {
                        if (AppData.fieldEightList != null && AppData.fieldEightList.size() > 0) {
                            showFieldEightDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_dropdown_search:
                    try {
                        if (AppData.fieldNineList != null && AppData.fieldNineList.size() > 0) {
                            showFieldNineDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_dropdown_search:
                    try {
                        if (AppData.fieldTenList != null && AppData.fieldTenList.size() > 0) {
                            showFieldTenDropdown(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //Image
                case R.id.showfield1_image_search:
                    try {
                        // Image request codes run 101 to 109 and then 1010 for field ten, not 110.
                        // Whatever matches results to fields must use these exact values.
                        openImagePicker(101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_image_search:
                    try {
                        openImagePicker(102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_image_search:
                    try {
                        openImagePicker(103);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_image_search:
                    try {
                        openImagePicker(104);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_image_search:
                    try {
                        openImagePicker(105);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_image_search:
                    try {
                        openImagePicker(106);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_image_search:
                    try {
                        openImagePicker(107);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_image_search:
                    try {
                        openImagePicker(108);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_image_search:
                    try {
                        openImagePicker(109);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_image_search:
                    try {
                        // Field ten uses 1010 and not 110, following the "10" + field number
                        // pattern. Changing it means changing the result handling as well.
                        openImagePicker(1010);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Only PDF documents are offered to the user here.
                        intent.setType("application/pdf");
                        // PDF request codes run 111 to 119 and then 1110 for field ten. They must
                        // not overlap the image codes 101 to 1010.
                        startActivityForResult(intent, 111);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 112);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 113);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 114);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 115);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 116);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 117);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 118);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 119);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 1110);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }

        } catch (Exception e) {
            e.printStackTrace();

            // This outer catch only sees failures from outside the per-case try blocks, such as
            // reading the view id.
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate so the window never opens with the
        // keyboard showing. It is set again further down, after the views are bound.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);

        try {
            // These self references are assigned first so that everything created later in this
            // method can hand them out as callbacks.
            context = this;
            listener = this;
            callbackListener = this;
            billListener = this;

            // A static field now refers to this activity, so it outlives nothing but whatever
            // clears or replaces it.
            AppConfig.analyticsTracker = this;

            Bundle getdata = getIntent().getExtras();
            // With no extras the defaults above stay ("Recharge", "Pay", empty operator values).
            // If extras exist but a key is missing, Bundle.get returns null and that null replaces
            // the default.
            if (getdata != null) {
                rechargeType = (String) getdata.get(AppConfig.keyPlanType);
                opCode = (String) getdata.get(AppConfig.keyOpCode);
                opIcon = (String) getdata.get(AppConfig.keyOpIcon);
                opName = (String) getdata.get(AppConfig.keyOpName);
                toolbarTitle = (String) getdata.get(AppConfig.keyTitle);
            }

            sessionStore = new SessionStore(context);
            localStore = new LocalStore(context);
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);

            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // toolbarTitle is null here if the extras carried no title.
            toolbar.setTitle(toolbarTitle);
            setSupportActionBar(toolbar);
            getSupportActionBar().s(true);

            marqueeText = (TextView) findViewById(R.id.marqueetext);
            marqueeText.setSingleLine(true);
            marqueeText.setText(Html.fromHtml(sessionStore.buildAppNoticeHtml()));
            marqueeText.setSelected(true);

            // Display Balance
            balanceText = (TextView) findViewById(R.id.balance);
            // The flag is compared as the exact string "true"; any other value, including "TRUE",
            // selects the main balance. Both branches parse the stored balance as a double. For
            // example, "150" is shown after the prefix as "150.0". A non-numeric value throws, and
            // the outer catch then skips the rest of the setup.
            if (sessionStore.getSeparateDmrBalance().equals("true"))
                balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(sessionStore.getDmrUserBalance()).toString());
            else
                balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(sessionStore.getUserBalance()).toString());
            headerImage = (ImageView) findViewById(R.id.icon);
            ImageLoader.load(headerImage, opIcon, null);

            operatorText = (TextView) findViewById(R.id.input_op);
            operatorText.setText(opName);

            customerNumberInput = (EditText) findViewById(R.id.mnlabel);
            // The customer number and mobile inputs go through the same preparation; the amount
            // input does not.
            prepareInputView(customerNumberInput);
            errorMnLabel = (TextView) findViewById(R.id.errormnlabel);
            // The same watcher class is attached to all three inputs, each bound to its own field.
            customerNumberInput.addTextChangedListener(new AmountTextWatcher(customerNumberInput));

            amountInput = (EditText) findViewById(R.id.input_amount);
            errorInputAmount = (TextView) findViewById(R.id.errorinputAmount);
            noteText = (TextView) findViewById(R.id.note);
            amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));

            mobileNumberInput = (EditText) findViewById(R.id.mnno);
            prepareInputView(mobileNumberInput);
            errorMobileNumber = (TextView) findViewById(R.id.errormnno);
            mobileNumberInput.addTextChangedListener(new AmountTextWatcher(mobileNumberInput));

            //Button
            submitButton = (Button) findViewById(R.id.recharge);

            // Both buttons share this activity's onClick, which tells them apart by view id.
            findViewById(R.id.recharge).setOnClickListener(this);
            findViewById(R.id.view_bill).setOnClickListener(this);


            getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            caText = (TextView) findViewById(R.id.ca_text);
            billCustName = (TextView) findViewById(R.id.bill_cust_name);
            billNumber = (TextView) findViewById(R.id.bill_number);
            billAmount = (TextView) findViewById(R.id.b_amt);
            billDate = (TextView) findViewById(R.id.billdate);
            billPeriod = (TextView) findViewById(R.id.billperiod);
            billStatus = (TextView) findViewById(R.id.b_status);
            billDueDate = (TextView) findViewById(R.id.b_due);
            billMaxAmount = (TextView) findViewById(R.id.b_max);
            acceptPayment = (TextView) findViewById(R.id.ac_pay);
            acceptPartPayment = (TextView) findViewById(R.id.ac_part_ment);
            addInfoText = (TextView) findViewById(R.id.addinfo);

            findViewById(R.id.view_bill).setOnClickListener(this);
            // This view is always hidden on this screen.
            findViewById(R.id.txt).setVisibility(View.GONE);

            // This runs last because it works with the views bound above. If any earlier step
            // throws, it never runs and the form stays in its initial layout.
            updateFields();
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    // Returns the value of field four from whichever input type it is shown with.
    public final String getFieldFourValue() {
        try {
            String value = "";
            if (fieldFourVisible) {
                if (fieldFourTextBox) {
                    value = fieldEditText.getText().toString().trim();
                    return value;
                }
                if (fieldFourAltTextBox) {
                    value = imageInput.getText().toString().trim();
                    return value;
                }
                if (fieldFourDropdown) {
                    // This is null if no dropdown item has been chosen yet.
                    value = fieldFourSelection;
                    return value;
                }
                if (fieldFourImage) {
                    // This is null until an image has been picked for field four.
                    value = imagePath4;
                    return value;
                }

            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached only after an exception, so callers get "" instead of a failure.
        return "";
    }

}
