package com.symelin.activity;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import com.symelin.R;
import app.config.AppConfig;
import data.AppData;
import dialog.OnDialogListener;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Activity that builds a payment form at run time from the matching entry in AppData.operators: a
 * main number field, an amount field and up to ten extra fields, each shown as a textbox,
 * multiline box, dropdown or file picker.
 */
public class DyanmicActivity extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener, RechargeRequestListener, ResponseListener, OnDialogListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    // main form fields
    public SessionStore paymentRequest;
    public TextView balanceText;
    public EditText amountField2;
    public EditText bankNameField2;
    public TextView amountHintView;

    // dropdown selection helpers
    public String selectedOption;
    public ListView optionListView;
    public ArrayAdapter<String> optionAdapter;
    public ArrayAdapter<String> searchAdapter;

    // field 1 views
    public LinearLayout field1TextboxLayout;
    public EditText field1Textbox;
    public TextView field1TextboxError;
    public LinearLayout field1MultilineLayout;
    public EditText field1Multiline;
    public TextView field1MultilineError;
    public LinearLayout field1DropdownLayout;
    public EditText field1Dropdown;
    public LinearLayout field1FileLayout;
    public TextView field1File;
    public ImageView field1FileImage;

    // field 2 views
    public LinearLayout field2TextboxLayout;
    public EditText field2Textbox;
    public TextView field2TextboxError;
    public LinearLayout field2MultilineLayout;
    public EditText field2Multiline;
    public TextView field2MultilineError;
    public LinearLayout field2DropdownLayout;
    public EditText field2Dropdown;
    public LinearLayout field2FileLayout;
    public TextView field2File;
    public ImageView field2FileImage;

    // field 3 views
    public LinearLayout field3TextboxLayout;
    public EditText field3Textbox;
    public TextView field3TextboxError;
    public LinearLayout field3MultilineLayout;
    public EditText field3Multiline;
    public TextView field3MultilineError;
    public LinearLayout field3DropdownLayout;
    public EditText field3Dropdown;
    public LinearLayout field3FileLayout;
    public TextView field3File;
    public ImageView field3FileImage;

    // field 4 views
    public LinearLayout field4TextboxLayout;
    public EditText field4Textbox;
    public TextView field4TextboxError;
    public LinearLayout field4MultilineLayout;
    public EditText field4Multiline;
    public TextView field4MultilineError;
    public LinearLayout field4DropdownLayout;
    public EditText field4Dropdown;
    public LinearLayout field4FileLayout;
    public TextView field4File;
    public ImageView field4FileImage;

    // field 5 views
    public LinearLayout field5TextboxLayout;
    public EditText field5Textbox;
    public TextView field5TextboxError;
    public LinearLayout field5MultilineLayout;
    public EditText field5Multiline;
    public TextView field5MultilineError;
    public LinearLayout field5DropdownLayout;
    public EditText field5Dropdown;
    public LinearLayout field5FileLayout;
    public TextView field5File;
    public ImageView field5FileImage;

    // field 6 views
    public LinearLayout field6TextboxLayout;
    public EditText field6Textbox;
    public TextView field6TextboxError;
    public LinearLayout field6MultilineLayout;
    public EditText field6Multiline;
    public TextView field6MultilineError;
    public LinearLayout field6DropdownLayout;
    public EditText field6Dropdown;
    public LinearLayout field6FileLayout;
    public TextView field6File;
    public ImageView field6FileImage;

    // field 7 views
    public LinearLayout field7TextboxLayout;
    public EditText field7Textbox;
    public TextView field7TextboxError;
    public LinearLayout field7MultilineLayout;
    public EditText field7Multiline;
    public TextView field7MultilineError;
    public LinearLayout field7DropdownLayout;
    public EditText field7Dropdown;
    public LinearLayout field7FileLayout;
    public TextView field7File;
    public ImageView field7FileImage;

    // field 8 views
    public LinearLayout field8TextboxLayout;
    public EditText field8Textbox;
    public TextView field8TextboxError;
    public LinearLayout field8MultilineLayout;
    public EditText field8Multiline;
    public TextView field8MultilineError;
    public LinearLayout field8DropdownLayout;
    public EditText field8Dropdown;
    public LinearLayout field8FileLayout;
    public TextView field8File;
    public ImageView field8FileImage;

    // field 9 views
    public LinearLayout field9TextboxLayout;
    public EditText field9Textbox;
    public TextView field9TextboxError;
    public LinearLayout field9MultilineLayout;
    public EditText field9Multiline;
    public TextView field9MultilineError;
    public LinearLayout field9DropdownLayout;
    public EditText field9Dropdown;
    public LinearLayout field9FileLayout;
    public TextView field9File;
    public ImageView field9FileImage;

    // field 10 views
    public LinearLayout field10TextboxLayout;
    public EditText field10Textbox;
    public TextView field10TextboxError;
    public LinearLayout field10MultilineLayout;
    public EditText field10Multiline;
    public TextView field10MultilineError;
    public LinearLayout field10DropdownLayout;
    public EditText field10Dropdown;
    public LinearLayout field10FileLayout;
    public TextView field10File;
    public ImageView field10FileImage;

    // state flags and values
    public boolean hasBillData = false;
    public String rechargeType11 = "Recharge";
    public String providerCode1 = "";
    public int minAmountDigits = 1;
    public int maxAmountDigits = 9;
    public String invalidAmountMessage = "invalid ";
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String invalidAmountMessage2 = "invalid ";
    public boolean planTitle = false;
    public boolean isFourEnabled = false;
    public boolean accountTitle = false;
    public boolean isFourReady = false;
    public boolean emailValid = false;
    public String invalidFourPrefix = "invalid ";
    public String hintText = "";
    public boolean isFiveEnabled = false;
    public boolean isFiveSearching = false;
    public boolean isFiveReady = false;
    public boolean isAmountMode = false;
    public boolean isFiveSelected2 = false;
    public boolean isChosenAmountMode = false;
    public String invalidFivePrefix = "invalid ";
    public String searchHint = "";
    public boolean isRecharge = false;
    public boolean hasBankSelection = false;
    public boolean hasOperatorSelection = false;
    public boolean hasCustomerSelection = false;
    public boolean hasAccountSelection = false;
    public boolean hasAmountSelection = false;
    public String invalidPrefix = "invalid ";
    public String branchSearchHint = "";
    public String bankName = null;
    public boolean bankValid = false;
    public boolean bankChecked = false;
    public boolean bankListLoaded = false;
    public boolean altBankListLoaded = false;
    public boolean flagOne = false;
    public boolean flagTwo = false;
    public String errorPrefix = "invalid ";
    public String fileName = "";
    public boolean fieldsValid = false;
    public boolean amountValid = false;
    public boolean isFourFieldOne = false;
    public boolean billFetched = false;
    public boolean isFourValue = false;
    public boolean fieldsFilled = false;
    public String invalidField5Prefix = "invalid ";
    public String searchHintFive = "";
    public boolean isFiveMandatory = false;
    public boolean isFiveActive = false;
    public boolean isFiveFieldOne = false;
    public boolean isFiveFieldTwo = false;
    public boolean isFiveValue = false;
    public boolean isFiveSelected = false;
    public String invalidField6Prefix = "invalid ";
    public String gasInput = "";
    public boolean billValid = false;
    public boolean billChecked = false;
    public boolean billSelected = false;
    public boolean isSixFieldTwo = false;
    public boolean isSixValue = false;

    // Shows the balance and configures the inputs of the selected operator's fields.
    public final void updateFields() {
        try {
            String key;
            // When the separate DMR balance flag is "true", the DMR balance is shown instead of
            // the general user balance.
            if (paymentRequest.getSeparateDmrBalance().equals("true")) {
                // Double.valueOf throws NumberFormatException on a non-numeric balance or
                // NullPointerException on null. Either one is caught by the outer catch, which
                // skips all the field setup below. A balance of "250" is shown after the rupee
                // prefix as "250.0".
                key = "" + Double.valueOf(paymentRequest.getDmrUserBalance());
                balanceText.setText(AppConfig.rupeePrefix + key);
            } else {
                key = "" + Double.valueOf(paymentRequest.getUserBalance());
                balanceText.setText(AppConfig.rupeePrefix + key);

            }
            // When the operator list is null or empty, no field is configured and only the balance
            // and the customer-number row are updated.
            if (AppData.operators != null) {
                if (AppData.operators.size() > 0) {
                    for (int i = 0; i < AppData.operators.size(); i++) {
                        // Every operator whose provider code matches and whose isenabled is "true"
                        // is applied in turn with no break, so when several entries match, the
                        // last one in the list decides the final form.
                        if (AppData.operators.get(i).getProvidercode().equals(providerCode1) && AppData.operators.get(i).getIsenabled().equals("true")) {
                            amountField2.setHint(AppData.operators.get(i).getMnlabel());
                            // The length limits and the amount range are copied into fields here,
                            // so they take effect only after this method has run. Until then the
                            // defaults (length 1 to 9, amount 1 to 100000) apply.
                            minAmountDigits = AppData.operators.get(i).getMnlengthmin();
                            maxAmountDigits = AppData.operators.get(i).getMnlengthmax();
                            // A datatype other than ALPHANUMERIC or NUMERIC leaves the main
                            // field's current input type unchanged. The extra textboxes below fall
                            // back to TYPE_CLASS_TEXT instead.
                            if (AppData.operators.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                                amountField2.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppData.operators.get(i).getMndatatype().equals("NUMERIC")) {
                                amountField2.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            // This check runs after the datatype check and overrides it, so for
                            // the Fastag category the main field gets TYPE_NUMBER_FLAG_SIGNED
                            // whether the datatype was ALPHANUMERIC or NUMERIC.
                            if (rechargeType11.equals(AppConfig.categoryFastag)) {
                                amountField2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
                            }

                            bankNameField2.setHint(AppData.operators.get(i).getAmtlabel());
                            minAmount = AppData.operators.get(i).getMinamt();
                            maxAmount = AppData.operators.get(i).getMaxamt();
                            // a fixed price locks the amount field
                            if (AppData.operators.get(i).getIsfixedprice().equals("true")) {
                                bankNameField2.setText(AppData.operators.get(i).getPrice());
                                bankNameField2.setFocusable(false);
                                bankNameField2.setEnabled(false);
                                bankNameField2.setCursorVisible(false);
                                bankNameField2.setKeyListener(null);
                                bankNameField2.setBackgroundColor(Color.TRANSPARENT);
                            }
                            amountHintView.setHint(AppData.operators.get(i).getNote());

                            //Field 1
                            field1TextboxLayout = findViewById(R.id.showfield1_1_textbox);
                            field1Textbox = findViewById(R.id.showfield1_textbox);
                            field1Textbox.setText("");
                            field1TextboxError = findViewById(R.id.error_showfield1_textbox);
                            field1MultilineLayout = findViewById(R.id.showfield1_1_textboxmultiline);
                            field1Multiline = findViewById(R.id.showfield1_textboxmultiline);
                            field1Multiline.setText("");
                            field1MultilineError = findViewById(R.id.error_showfield1_textboxmultiline);
                            field1DropdownLayout = findViewById(R.id.showfield1_1_dropdown);
                            field1Dropdown = findViewById(R.id.showfield1_dropdown);
                            field1Dropdown.setText("");
                            // Click handlers for the search and file buttons are attached whether
                            // or not the field is shown. A hidden field's buttons cannot be
                            // tapped, so this is harmless.
                            findViewById(R.id.showfield1_dropdown_search).setOnClickListener(this);
                            field1FileLayout = findViewById(R.id.showfield1_1_file);
                            field1File = findViewById(R.id.showfield1_file);
                            field1File.setText("");
                            findViewById(R.id.showfield1_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield1_file_search).setOnClickListener(this);
                            field1FileImage = findViewById(R.id.field1_file);

                            // The four branches are exclusive and are tested in the order textbox,
                            // multiline, dropdown, file. Both showfield1 and field1type must match
                            // exactly, and case matters.
                            if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("textbox")) {
                                // planTitle marks field 1 as shown whatever its kind. The second
                                // flag set in each branch records which of the four kinds is in
                                // use.
                                planTitle = true;
                                isFourEnabled = true;
                                // Only the layout for the chosen kind is made visible here. The
                                // layouts for the other kinds are not hidden in this branch.
                                field1TextboxLayout.setVisibility(View.VISIBLE);
                                field1Textbox.setHint(AppData.operators.get(i).getField1label());
                                if (AppData.operators.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField1datatype().equals("NUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                if (rechargeType11.equals(AppConfig.categoryFastag)) {
                                    field1Textbox.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
                                }
                                // The mandatory flag is set only when the field is shown. The else
                                // branch does not reset isFiveEnabled, so a value from an earlier
                                // operator stays until another shown field 1 overwrites it.
                                isFiveEnabled = AppData.operators.get(i).isField1ismandatory();
                            } else if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("textboxmultiline")) {
                                planTitle = true;
                                accountTitle = true;
                                field1MultilineLayout.setVisibility(View.VISIBLE);
                                field1Multiline.setHint(AppData.operators.get(i).getField1label());
                                isFiveEnabled = AppData.operators.get(i).isField1ismandatory();
                            } else if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("dropdown")) {
                                // The dropdown label is kept in hintText as well as set as the
                                // hint, so it can be used again after the hint is applied.
                                planTitle = true;
                                isFourReady = true;
                                field1DropdownLayout.setVisibility(View.VISIBLE);
                                hintText = AppData.operators.get(i).getField1label();
                                field1Dropdown.setHint(hintText);
                                // The choices for the dropdown are loaded only when field 1 really
                                // is a dropdown.
                                loadFieldOneNames();
                                isFiveEnabled = AppData.operators.get(i).isField1ismandatory();
                            } else if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("file")) {
                                planTitle = true;
                                emailValid = true;
                                field1FileLayout.setVisibility(View.VISIBLE);
                                field1File.setHint(AppData.operators.get(i).getField1label());
                                // For a file field the preview image starts hidden because no file
                                // has been picked yet.
                                field1FileImage.setVisibility(View.GONE);
                                isFiveEnabled = AppData.operators.get(i).isField1ismandatory();
                            } else {
                                planTitle = false;
                                isFourEnabled = false;
                                field1TextboxLayout.setVisibility(View.GONE);
                                accountTitle = false;
                                field1MultilineLayout.setVisibility(View.GONE);
                                isFourReady = false;
                                field1DropdownLayout.setVisibility(View.GONE);
                                emailValid = false;
                                field1FileLayout.setVisibility(View.GONE);
                            }


                            //Field 2
                            field2TextboxLayout = findViewById(R.id.showfield2_2_textbox);
                            field2Textbox = findViewById(R.id.showfield2_textbox);
                            field2Textbox.setText("");
                            field2TextboxError = findViewById(R.id.error_showfield2_textbox);
                            field2MultilineLayout = findViewById(R.id.showfield2_2_textboxmultiline);
                            field2Multiline = findViewById(R.id.showfield2_textboxmultiline);
                            field2Multiline.setText("");
                            field2MultilineError = findViewById(R.id.error_showfield2_textboxmultiline);
                            field2DropdownLayout = findViewById(R.id.showfield2_2_dropdown);
                            field2Dropdown = findViewById(R.id.showfield2_dropdown);
                            field2Dropdown.setText("");
                            findViewById(R.id.showfield2_dropdown_search).setOnClickListener(this);
                            field2FileLayout = findViewById(R.id.showfield2_2_file);
                            field2File = findViewById(R.id.showfield2_file);
                            field2File.setText("");
                            findViewById(R.id.showfield2_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield2_file_search).setOnClickListener(this);
                            field2FileImage = findViewById(R.id.field2_file);
                            // Field 2 follows the same pattern as field 1. isFiveSearching marks
                            // it as shown, and isRecharge takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield2().equals("true") && AppData.operators.get(i).getField2type().equals("textbox")) {
                                isFiveSearching = true;
                                isFiveReady = true;
                                field2TextboxLayout.setVisibility(View.VISIBLE);
                                field2Textbox.setHint(AppData.operators.get(i).getField2label());
                                if (AppData.operators.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                    field2Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField2datatype().equals("NUMERIC")) {
                                    field2Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field2Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                // Unlike field 1, this textbox gets no Fastag override, so its
                                // input type comes from the datatype alone.
                                isRecharge = AppData.operators.get(i).isField2ismandatory();
                            } else if (AppData.operators.get(i).getShowfield2().equals("true") && AppData.operators.get(i).getField2type().equals("textboxmultiline")) {
                                isFiveSearching = true;
                                isAmountMode = true;
                                field2MultilineLayout.setVisibility(View.VISIBLE);
                                field2Multiline.setHint(AppData.operators.get(i).getField2label());
                                isRecharge = AppData.operators.get(i).isField2ismandatory();
                            } else if (AppData.operators.get(i).getShowfield2().equals("true") && AppData.operators.get(i).getField2type().equals("dropdown")) {
                                isFiveSearching = true;
                                isFiveSelected2 = true;
                                field2DropdownLayout.setVisibility(View.VISIBLE);
                                searchHint = AppData.operators.get(i).getField2label();
                                field2Dropdown.setHint(searchHint);
                                // Dropdown choices for field 2 are loaded only when the field is a
                                // dropdown. The label is also stored in searchHint.
                                loadFieldTwoNames();
                                isRecharge = AppData.operators.get(i).isField2ismandatory();
                            } else if (AppData.operators.get(i).getShowfield2().equals("true") && AppData.operators.get(i).getField2type().equals("file")) {
                                isFiveSearching = true;
                                isChosenAmountMode = true;
                                field2FileLayout.setVisibility(View.VISIBLE);
                                field2File.setHint(AppData.operators.get(i).getField2label());
                                field2FileImage.setVisibility(View.GONE);
                                isRecharge = AppData.operators.get(i).isField2ismandatory();
                            } else {
                                isFiveSearching = false;
                                isFiveReady = false;
                                field2TextboxLayout.setVisibility(View.GONE);
                                isAmountMode = false;
                                field2MultilineLayout.setVisibility(View.GONE);
                                isFiveSelected2 = false;
                                field2DropdownLayout.setVisibility(View.GONE);
                                isChosenAmountMode = false;
                                field2FileLayout.setVisibility(View.GONE);
                            }

                            //Field 3
                            field3TextboxLayout = findViewById(R.id.showfield3_3_textbox);
                            field3Textbox = findViewById(R.id.showfield3_textbox);
                            field3Textbox.setText("");
                            field3TextboxError = findViewById(R.id.error_showfield3_textbox);
                            field3MultilineLayout = findViewById(R.id.showfield3_3_textboxmultiline);
                            field3Multiline = findViewById(R.id.showfield3_textboxmultiline);
                            field3Multiline.setText("");
                            field3MultilineError = findViewById(R.id.error_showfield3_textboxmultiline);
                            field3DropdownLayout = findViewById(R.id.showfield3_3_dropdown);
                            field3Dropdown = findViewById(R.id.showfield3_dropdown);
                            field3Dropdown.setText("");
                            findViewById(R.id.showfield3_dropdown_search).setOnClickListener(this);
                            field3FileLayout = findViewById(R.id.showfield3_3_file);
                            field3File = findViewById(R.id.showfield3_file);
                            field3File.setText("");
                            findViewById(R.id.showfield3_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield3_file_search).setOnClickListener(this);
                            field3FileImage = findViewById(R.id.field3_file);
                            // Field 3 follows the same pattern. hasBankSelection marks it as
                            // shown, and bankValid takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield3().equals("true") && AppData.operators.get(i).getField3type().equals("textbox")) {
                                hasBankSelection = true;
                                hasOperatorSelection = true;
                                field3TextboxLayout.setVisibility(View.VISIBLE);
                                field3Textbox.setHint(AppData.operators.get(i).getField3label());
                                if (AppData.operators.get(i).getField3datatype().equals("ALPHANUMERIC")) {
                                    field3Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField3datatype().equals("NUMERIC")) {
                                    field3Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field3Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                bankValid = AppData.operators.get(i).isField3ismandatory();
                            } else if (AppData.operators.get(i).getShowfield3().equals("true") && AppData.operators.get(i).getField3type().equals("textboxmultiline")) {
                                hasBankSelection = true;
                                hasCustomerSelection = true;
                                field3MultilineLayout.setVisibility(View.VISIBLE);
                                field3Multiline.setHint(AppData.operators.get(i).getField3label());
                                bankValid = AppData.operators.get(i).isField3ismandatory();
                            } else if (AppData.operators.get(i).getShowfield3().equals("true") && AppData.operators.get(i).getField3type().equals("dropdown")) {
                                hasBankSelection = true;
                                hasAccountSelection = true;
                                field3DropdownLayout.setVisibility(View.VISIBLE);
                                // The label is also kept in branchSearchHint before the dropdown
                                // data is loaded.
                                branchSearchHint = AppData.operators.get(i).getField3label();
                                field3Dropdown.setHint(branchSearchHint);
                                loadElectricityListData();
                                bankValid = AppData.operators.get(i).isField3ismandatory();
                            } else if (AppData.operators.get(i).getShowfield3().equals("true") && AppData.operators.get(i).getField3type().equals("file")) {
                                hasBankSelection = true;
                                hasAmountSelection = true;
                                field3FileLayout.setVisibility(View.VISIBLE);
                                field3File.setHint(AppData.operators.get(i).getField3label());
                                field3FileImage.setVisibility(View.GONE);
                                bankValid = AppData.operators.get(i).isField3ismandatory();
                            } else {
                                hasBankSelection = false;
                                hasOperatorSelection = false;
                                field3TextboxLayout.setVisibility(View.GONE);
                                hasCustomerSelection = false;
                                field3MultilineLayout.setVisibility(View.GONE);
                                hasAccountSelection = false;
                                field3DropdownLayout.setVisibility(View.GONE);
                                hasAmountSelection = false;
                                field3FileLayout.setVisibility(View.GONE);
                            }

                            //Field 4
                            field4TextboxLayout = findViewById(R.id.showfield4_4_textbox);
                            field4Textbox = findViewById(R.id.showfield4_textbox);
                            field4Textbox.setText("");
                            field4TextboxError = findViewById(R.id.error_showfield4_textbox);
                            field4MultilineLayout = findViewById(R.id.showfield4_4_textboxmultiline);
                            field4Multiline = findViewById(R.id.showfield4_textboxmultiline);
                            field4Multiline.setText("");
                            field4MultilineError = findViewById(R.id.error_showfield4_textboxmultiline);
                            field4DropdownLayout = findViewById(R.id.showfield4_4_dropdown);
                            field4Dropdown = findViewById(R.id.showfield4_dropdown);
                            field4Dropdown.setText("");
                            findViewById(R.id.showfield4_dropdown_search).setOnClickListener(this);
                            field4FileLayout = findViewById(R.id.showfield4_4_file);
                            field4File = findViewById(R.id.showfield4_file);
                            field4File.setText("");
                            findViewById(R.id.showfield4_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield4_file_search).setOnClickListener(this);
                            field4FileImage = findViewById(R.id.field4_file);
                            // Field 4 follows the same pattern. bankChecked marks it as shown, and
                            // fieldsValid takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield4().equals("true") && AppData.operators.get(i).getField4type().equals("textbox")) {
                                bankChecked = true;
                                bankListLoaded = true;
                                field4TextboxLayout.setVisibility(View.VISIBLE);
                                field4Textbox.setHint(AppData.operators.get(i).getField4label());
                                if (AppData.operators.get(i).getField4datatype().equals("ALPHANUMERIC")) {
                                    field4Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField4datatype().equals("NUMERIC")) {
                                    field4Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field4Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                fieldsValid = AppData.operators.get(i).isField4ismandatory();
                            } else if (AppData.operators.get(i).getShowfield4().equals("true") && AppData.operators.get(i).getField4type().equals("textboxmultiline")) {
                                bankChecked = true;
                                altBankListLoaded = true;
                                field4MultilineLayout.setVisibility(View.VISIBLE);
                                field4Multiline.setHint(AppData.operators.get(i).getField4label());
                                fieldsValid = AppData.operators.get(i).isField4ismandatory();
                            } else if (AppData.operators.get(i).getShowfield4().equals("true") && AppData.operators.get(i).getField4type().equals("dropdown")) {
                                bankChecked = true;
                                flagOne = true;
                                field4DropdownLayout.setVisibility(View.VISIBLE);
                                // The field 4 dropdown label is stored in fileName even though the
                                // field is a dropdown, not a file.
                                fileName = AppData.operators.get(i).getField4label();
                                field4Dropdown.setHint(fileName);
                                loadFieldFourNames();
                                fieldsValid = AppData.operators.get(i).isField4ismandatory();
                            } else if (AppData.operators.get(i).getShowfield4().equals("true") && AppData.operators.get(i).getField4type().equals("file")) {
                                bankChecked = true;
                                flagTwo = true;
                                field4FileLayout.setVisibility(View.VISIBLE);
                                field4File.setHint(AppData.operators.get(i).getField4label());
                                field4FileImage.setVisibility(View.GONE);
                                fieldsValid = AppData.operators.get(i).isField4ismandatory();
                            } else {
                                bankChecked = false;
                                bankListLoaded = false;
                                field4TextboxLayout.setVisibility(View.GONE);
                                altBankListLoaded = false;
                                field4MultilineLayout.setVisibility(View.GONE);
                                flagOne = false;
                                field4DropdownLayout.setVisibility(View.GONE);
                                flagTwo = false;
                                field4FileLayout.setVisibility(View.GONE);
                            }
                            //Field 5
                            field5TextboxLayout = findViewById(R.id.showfield5_5_textbox);
                            field5Textbox = findViewById(R.id.showfield5_textbox);
                            field5Textbox.setText("");
                            field5TextboxError = findViewById(R.id.error_showfield5_textbox);
                            field5MultilineLayout = findViewById(R.id.showfield5_5_textboxmultiline);
                            field5Multiline = findViewById(R.id.showfield5_textboxmultiline);
                            field5Multiline.setText("");
                            field5MultilineError = findViewById(R.id.error_showfield5_textboxmultiline);
                            field5DropdownLayout = findViewById(R.id.showfield5_5_dropdown);
                            field5Dropdown = findViewById(R.id.showfield5_dropdown);
                            field5Dropdown.setText("");
                            findViewById(R.id.showfield5_dropdown_search).setOnClickListener(this);
                            field5FileLayout = findViewById(R.id.showfield5_5_file);
                            field5File = findViewById(R.id.showfield5_file);
                            field5File.setText("");
                            findViewById(R.id.showfield5_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield5_file_search).setOnClickListener(this);
                            field5FileImage = findViewById(R.id.field5_file);
                            // Field 5 follows the same pattern. amountValid marks it as shown, and
                            // isFiveMandatory takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield5().equals("true") && AppData.operators.get(i).getField5type().equals("textbox")) {
                                amountValid = true;
                                isFourFieldOne = true;
                                field5TextboxLayout.setVisibility(View.VISIBLE);
                                field5Textbox.setHint(AppData.operators.get(i).getField5label());
                                if (AppData.operators.get(i).getField5datatype().equals("ALPHANUMERIC")) {
                                    field5Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField5datatype().equals("NUMERIC")) {
                                    field5Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field5Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                isFiveMandatory = AppData.operators.get(i).isField5ismandatory();
                            } else if (AppData.operators.get(i).getShowfield5().equals("true") && AppData.operators.get(i).getField5type().equals("textboxmultiline")) {
                                amountValid = true;
                                billFetched = true;
                                field5MultilineLayout.setVisibility(View.VISIBLE);
                                field5Multiline.setHint(AppData.operators.get(i).getField5label());
                                isFiveMandatory = AppData.operators.get(i).isField5ismandatory();
                            } else if (AppData.operators.get(i).getShowfield5().equals("true") && AppData.operators.get(i).getField5type().equals("dropdown")) {
                                amountValid = true;
                                isFourValue = true;
                                field5DropdownLayout.setVisibility(View.VISIBLE);
                                // The label is also kept in searchHintFive before the dropdown
                                // data is loaded.
                                searchHintFive = AppData.operators.get(i).getField5label();
                                field5Dropdown.setHint(searchHintFive);
                                loadCableData();
                                isFiveMandatory = AppData.operators.get(i).isField5ismandatory();
                            } else if (AppData.operators.get(i).getShowfield5().equals("true") && AppData.operators.get(i).getField5type().equals("file")) {
                                amountValid = true;
                                fieldsFilled = true;
                                field5FileLayout.setVisibility(View.VISIBLE);
                                field5File.setHint(AppData.operators.get(i).getField5label());
                                field5FileImage.setVisibility(View.GONE);
                                isFiveMandatory = AppData.operators.get(i).isField5ismandatory();
                            } else {
                                amountValid = false;
                                isFourFieldOne = false;
                                field5TextboxLayout.setVisibility(View.GONE);
                                billFetched = false;
                                field5MultilineLayout.setVisibility(View.GONE);
                                isFourValue = false;
                                field5DropdownLayout.setVisibility(View.GONE);
                                fieldsFilled = false;
                                field5FileLayout.setVisibility(View.GONE);
                            }
                            // Field 6
                            field6TextboxLayout = findViewById(R.id.showfield6_6_textbox);
                            field6Textbox = findViewById(R.id.showfield6_textbox);
                            field6Textbox.setText("");
                            field6TextboxError = findViewById(R.id.error_showfield6_textbox);
                            field6MultilineLayout = findViewById(R.id.showfield6_6_textboxmultiline);
                            field6Multiline = findViewById(R.id.showfield6_textboxmultiline);
                            field6Multiline.setText("");
                            field6MultilineError = findViewById(R.id.error_showfield6_textboxmultiline);
                            field6DropdownLayout = findViewById(R.id.showfield6_6_dropdown);
                            field6Dropdown = findViewById(R.id.showfield6_dropdown);
                            field6Dropdown.setText("");
                            findViewById(R.id.showfield6_dropdown_search).setOnClickListener(this);
                            field6FileLayout = findViewById(R.id.showfield6_6_file);
                            field6File = findViewById(R.id.showfield6_file);
                            field6File.setText("");
                            findViewById(R.id.showfield6_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield6_file_search)
                                    .setOnClickListener(this);
                            field6FileImage = findViewById(R.id.field6_file);
                            // Field 6 follows the same pattern. isFiveActive marks it as shown,
                            // and billValid takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield6().equals("true") && AppData.operators.get(i).getField6type().equals("textbox")) {
                                isFiveActive = true;
                                isFiveFieldOne = true;
                                field6TextboxLayout.setVisibility(View.VISIBLE);
                                field6Textbox.setHint(AppData.operators.get(i).getField6label());
                                if (AppData.operators.get(i).getField6datatype().equals("ALPHANUMERIC")) {
                                    field6Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField6datatype().equals("NUMERIC")) {
                                    field6Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field6Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                billValid = AppData.operators.get(i).isField6ismandatory();
                            } else if (AppData.operators.get(i).getShowfield6().equals("true") && AppData.operators.get(i).getField6type().equals("textboxmultiline")) {
                                isFiveActive = true;
                                isFiveFieldTwo = true;
                                field6MultilineLayout.setVisibility(View.VISIBLE);
                                field6Multiline.setHint(AppData.operators.get(i).getField6label());
                                billValid = AppData.operators.get(i).isField6ismandatory();
                            } else if (AppData.operators.get(i).getShowfield6().equals("true") && AppData.operators.get(i).getField6type().equals("dropdown")) {
                                isFiveActive = true;
                                isFiveValue = true;
                                field6DropdownLayout.setVisibility(View.VISIBLE);
                                // The field 6 dropdown label is stored in gasInput.
                                gasInput = AppData.operators.get(i).getField6label();
                                field6Dropdown.setHint(gasInput);
                                loadDataBundles();
                                billValid = AppData.operators.get(i).isField6ismandatory();
                            } else if (AppData.operators.get(i).getShowfield6().equals("true") && AppData.operators.get(i).getField6type().equals("file")) {
                                isFiveActive = true;
                                isFiveSelected = true;
                                field6FileLayout.setVisibility(View.VISIBLE);
                                field6File.setHint(AppData.operators.get(i).getField6label());
                                field6FileImage.setVisibility(View.GONE);
                                billValid = AppData.operators.get(i).isField6ismandatory();
                            } else {
                                isFiveActive = false;
                                isFiveFieldOne = false;
                                field6TextboxLayout.setVisibility(View.GONE);
                                isFiveFieldTwo = false;
                                field6MultilineLayout.setVisibility(View.GONE);
                                isFiveValue = false;
                                field6DropdownLayout.setVisibility(View.GONE);
                                isFiveSelected = false;
                                field6FileLayout.setVisibility(View.GONE);
                            }

                            //field 7
                            field7TextboxLayout = findViewById(R.id.showfield7_7_textbox);
                            field7Textbox = findViewById(R.id.showfield7_textbox);
                            field7Textbox.setText("");
                            field7TextboxError = findViewById(R.id.error_showfield7_textbox);
                            field7MultilineLayout = findViewById(R.id.showfield7_7_textboxmultiline);
                            field7Multiline = findViewById(R.id.showfield7_textboxmultiline);
                            field7Multiline.setText("");
                            field7MultilineError = findViewById(R.id.error_showfield7_textboxmultiline);
                            field7DropdownLayout = findViewById(R.id.showfield7_7_dropdown);
                            field7Dropdown = findViewById(R.id.showfield7_dropdown);
                            field7Dropdown.setText("");
                            findViewById(R.id.showfield7_dropdown_search).setOnClickListener(this);
                            field7FileLayout = findViewById(R.id.showfield7_7_file);
                            field7File = findViewById(R.id.showfield7_file);
                            field7File.setText("");
                            findViewById(R.id.showfield7_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield7_file_search).setOnClickListener(this);
                            field7FileImage = findViewById(R.id.field7_file);
                            // Field 7 follows the same pattern. billChecked marks it as shown, and
                            // field7Mandatory takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield7().equals("true") && AppData.operators.get(i).getField7type().equals("textbox")) {
                                billChecked = true;
                                billSelected = true;
                                field7TextboxLayout.setVisibility(View.VISIBLE);
                                field7Textbox.setHint(AppData.operators.get(i).getField7label());
                                if (AppData.operators.get(i).getField7datatype().equals("ALPHANUMERIC")) {
                                    field7Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField7datatype().equals("NUMERIC")) {
                                    field7Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field7Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field7Mandatory = AppData.operators.get(i).isField7ismandatory();
                            } else if (AppData.operators.get(i).getShowfield7().equals("true") && AppData.operators.get(i).getField7type().equals("textboxmultiline")) {
                                billChecked = true;
                                isSixFieldTwo = true;
                                field7MultilineLayout.setVisibility(View.VISIBLE);
                                field7Multiline.setHint(AppData.operators.get(i).getField7label());
                                field7Mandatory = AppData.operators.get(i).isField7ismandatory();
                            } else if (AppData.operators.get(i).getShowfield7().equals("true") && AppData.operators.get(i).getField7type().equals("dropdown")) {
                                billChecked = true;
                                isSixValue = true;
                                field7DropdownLayout.setVisibility(View.VISIBLE);
                                // The label is also kept in pendingText before the dropdown data
                                // is loaded.
                                pendingText = AppData.operators.get(i).getField7label();
                                field7Dropdown.setHint(pendingText);
                                loadWaterData();
                                field7Mandatory = AppData.operators.get(i).isField7ismandatory();
                            } else if (AppData.operators.get(i).getShowfield7().equals("true") && AppData.operators.get(i).getField7type().equals("file")) {
                                billChecked = true;
                                isSixSelected = true;
                                field7FileLayout.setVisibility(View.VISIBLE);
                                field7File.setHint(AppData.operators.get(i).getField7label());
                                field7FileImage.setVisibility(View.GONE);
                                field7Mandatory = AppData.operators.get(i).isField7ismandatory();
                            } else {
                                billChecked = false;
                                billSelected = false;
                                field7TextboxLayout.setVisibility(View.GONE);
                                isSixFieldTwo = false;
                                field7MultilineLayout.setVisibility(View.GONE);
                                isSixValue = false;
                                field7DropdownLayout.setVisibility(View.GONE);
                                isSixSelected = false;
                                field7FileLayout.setVisibility(View.GONE);
                            }

                            //field8
                            field8TextboxLayout = findViewById(R.id.showfield8_8_textbox);
                            field8Textbox = findViewById(R.id.showfield8_textbox);
                            field8Textbox.setText("");
                            field8TextboxError = findViewById(R.id.error_showfield8_textbox);
                            field8MultilineLayout = findViewById(R.id.showfield8_8_textboxmultiline);
                            field8Multiline = findViewById(R.id.showfield8_textboxmultiline);
                            field8Multiline.setText("");
                            field8MultilineError = findViewById(R.id.error_showfield8_textboxmultiline);
                            field8DropdownLayout = findViewById(R.id.showfield8_8_dropdown);
                            field8Dropdown = findViewById(R.id.showfield8_dropdown);
                            field8Dropdown.setText("");
                            findViewById(R.id.showfield8_dropdown_search).setOnClickListener(this);
                            field8FileLayout = findViewById(R.id.showfield8_8_file);
                            field8File = findViewById(R.id.showfield8_file);
                            field8File.setText("");
                            findViewById(R.id.showfield8_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield8_file_search).setOnClickListener(this);
                            field8FileImage = findViewById(R.id.field8_file);
                            // Field 8 follows the same pattern. isSevenActive marks it as shown,
                            // and electricityValid takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield8().equals("true") && AppData.operators.get(i).getField8type().equals("textbox")) {
                                isSevenActive = true;
                                isSevenFieldOne = true;
                                field8TextboxLayout.setVisibility(View.VISIBLE);
                                field8Textbox.setHint(AppData.operators.get(i).getField8label());
                                if (AppData.operators.get(i).getField8datatype().equals("ALPHANUMERIC")) {
                                    field8Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField8datatype().equals("NUMERIC")) {
                                    field8Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field8Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                electricityValid = AppData.operators.get(i).isField8ismandatory();
                            } else if (AppData.operators.get(i).getShowfield8().equals("true") && AppData.operators.get(i).getField8type().equals("textboxmultiline")) {
                                isSevenActive = true;
                                isSevenFieldTwo = true;
                                field8MultilineLayout.setVisibility(View.VISIBLE);
                                field8Multiline.setHint(AppData.operators.get(i).getField8label());
                                electricityValid = AppData.operators.get(i).isField8ismandatory();
                            } else if (AppData.operators.get(i).getShowfield8().equals("true") && AppData.operators.get(i).getField8type().equals("dropdown")) {
                                isSevenActive = true;
                                isSevenValue = true;
                                field8DropdownLayout.setVisibility(View.VISIBLE);
                                // The label is also kept in bankSearchHint before the dropdown
                                // data is loaded.
                                bankSearchHint = AppData.operators.get(i).getField8label();
                                field8Dropdown.setHint(bankSearchHint);
                                loadTollData();
                                electricityValid = AppData.operators.get(i).isField8ismandatory();
                            } else if (AppData.operators.get(i).getShowfield8().equals("true") && AppData.operators.get(i).getField8type().equals("file")) {
                                isSevenActive = true;
                                isSevenSelected = true;
                                field8FileLayout.setVisibility(View.VISIBLE);
                                field8File.setHint(AppData.operators.get(i).getField8label());
                                field8FileImage.setVisibility(View.GONE);
                                electricityValid = AppData.operators.get(i).isField8ismandatory();
                            } else {
                                isSevenActive = false;
                                isSevenFieldOne = false;
                                field8TextboxLayout.setVisibility(View.GONE);
                                isSevenFieldTwo = false;
                                field8MultilineLayout.setVisibility(View.GONE);
                                isSevenValue = false;
                                field8DropdownLayout.setVisibility(View.GONE);
                                isSevenSelected = false;
                                field8FileLayout.setVisibility(View.GONE);
                            }
                            //field9
                            field9TextboxLayout = findViewById(R.id.showfield9_9_textbox);
                            field9Textbox = findViewById(R.id.showfield9_textbox);
                            field9Textbox.setText("");
                            field9TextboxError = findViewById(R.id.error_showfield9_textbox);
                            field9MultilineLayout = findViewById(R.id.showfield9_9_textboxmultiline);
                            field9Multiline = findViewById(R.id.showfield9_textboxmultiline);
                            field9Multiline.setText("");
                            field9MultilineError = findViewById(R.id.error_showfield9_textboxmultiline);
                            field9DropdownLayout = findViewById(R.id.showfield9_9_dropdown);
                            field9Dropdown = findViewById(R.id.showfield9_dropdown);
                            field9Dropdown.setText("");
                            findViewById(R.id.showfield9_dropdown_search).setOnClickListener(this);
                            field9FileLayout = findViewById(R.id.showfield9_9_file);
                            field9File = findViewById(R.id.showfield9_file);
                            field9File.setText("");
                            findViewById(R.id.showfield9_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield9_file_search).setOnClickListener(this);
                            field9FileImage = findViewById(R.id.field9_file);
                            // Field 9 follows the same pattern. inputModeActive marks it as shown,
                            // and hasPhoneField takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield9().equals("true") && AppData.operators.get(i).getField9type().equals("textbox")) {
                                inputModeActive = true;
                                needsMobileField = true;
                                field9TextboxLayout.setVisibility(View.VISIBLE);
                                field9Textbox.setHint(AppData.operators.get(i).getField9label());
                                if (AppData.operators.get(i).getField9datatype().equals("ALPHANUMERIC")) {
                                    field9Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField9datatype().equals("NUMERIC")) {
                                    field9Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field9Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                hasPhoneField = AppData.operators.get(i).isField9ismandatory();
                            } else if (AppData.operators.get(i).getShowfield9().equals("true") && AppData.operators.get(i).getField9type().equals("textboxmultiline")) {
                                inputModeActive = true;
                                needsAccountField = true;
                                field9MultilineLayout.setVisibility(View.VISIBLE);
                                field9Multiline.setHint(AppData.operators.get(i).getField9label());
                                hasPhoneField = AppData.operators.get(i).isField9ismandatory();
                            } else if (AppData.operators.get(i).getShowfield9().equals("true") && AppData.operators.get(i).getField9type().equals("dropdown")) {
                                inputModeActive = true;
                                needsCustomerField = true;
                                field9DropdownLayout.setVisibility(View.VISIBLE);
                                // The label is also kept in altSearchHint before the dropdown data
                                // is loaded.
                                altSearchHint = AppData.operators.get(i).getField9label();
                                field9Dropdown.setHint(altSearchHint);
                                loadInsuranceData();
                                hasPhoneField = AppData.operators.get(i).isField9ismandatory();
                            } else if (AppData.operators.get(i).getShowfield9().equals("true") && AppData.operators.get(i).getField9type().equals("file")) {
                                inputModeActive = true;
                                needsCustomField = true;
                                field9FileLayout.setVisibility(View.VISIBLE);
                                field9File.setHint(AppData.operators.get(i).getField9label());
                                field9FileImage.setVisibility(View.GONE);
                                hasPhoneField = AppData.operators.get(i).isField9ismandatory();
                            } else {
                                inputModeActive = false;
                                needsMobileField = false;
                                field9TextboxLayout.setVisibility(View.GONE);
                                needsAccountField = false;
                                field9MultilineLayout.setVisibility(View.GONE);
                                needsCustomerField = false;
                                field9DropdownLayout.setVisibility(View.GONE);
                                needsCustomField = false;
                                field9FileLayout.setVisibility(View.GONE);
                            }
                            //field10
                            field10TextboxLayout = findViewById(R.id.showfield10_10_textbox);
                            field10Textbox = findViewById(R.id.showfield10_textbox);
                            field10Textbox.setText("");
                            field10TextboxError = findViewById(R.id.error_showfield10_textbox);
                            field10MultilineLayout = findViewById(R.id.showfield10_10_textboxmultiline);
                            field10Multiline = findViewById(R.id.showfield10_textboxmultiline);
                            field10Multiline.setText("");
                            field10MultilineError = findViewById(R.id.error_showfield10_textboxmultiline);
                            field10DropdownLayout = findViewById(R.id.showfield10_10_dropdown);
                            field10Dropdown = findViewById(R.id.showfield10_dropdown);
                            field10Dropdown.setText("");
                            findViewById(R.id.showfield10_dropdown_search).setOnClickListener(this);
                            field10FileLayout = findViewById(R.id.showfield10_10_file);
                            field10File = findViewById(R.id.showfield10_file);
                            field10File.setText("");
                            findViewById(R.id.showfield10_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield10_file_search).setOnClickListener(this);
                            field10FileImage = findViewById(R.id.field10_file);
                            // Field 10 follows the same pattern. hasInputField marks it as shown,
                            // and contactValid takes its mandatory flag.
                            if (AppData.operators.get(i).getShowfield10().equals("true") && AppData.operators.get(i).getField10type().equals("textbox")) {
                                hasInputField = true;
                                hasNumberField = true;
                                field10TextboxLayout.setVisibility(View.VISIBLE);
                                field10Textbox.setHint(AppData.operators.get(i).getField10label());
                                if (AppData.operators.get(i).getField10datatype().equals("ALPHANUMERIC")) {
                                    field10Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField10datatype().equals("NUMERIC")) {
                                    field10Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field10Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                contactValid = AppData.operators.get(i).isField10ismandatory();
                            } else if (AppData.operators.get(i).getShowfield10().equals("true") && AppData.operators.get(i).getField10type().equals("textboxmultiline")) {
                                hasInputField = true;
                                hasDetailField = true;
                                field10MultilineLayout.setVisibility(View.VISIBLE);
                                field10Multiline.setHint(AppData.operators.get(i).getField10label());
                                contactValid = AppData.operators.get(i).isField10ismandatory();
                            } else if (AppData.operators.get(i).getShowfield10().equals("true") && AppData.operators.get(i).getField10type().equals("dropdown")) {
                                hasInputField = true;
                                hasSelectedField = true;
                                field10DropdownLayout.setVisibility(View.VISIBLE);
                                // The label is also kept in bankLookupValue before the dropdown
                                // data is loaded.
                                bankLookupValue = AppData.operators.get(i).getField10label();
                                field10Dropdown.setHint(bankLookupValue);
                                loadBankListData();
                                contactValid = AppData.operators.get(i).isField10ismandatory();
                            } else if (AppData.operators.get(i).getShowfield10().equals("true") && AppData.operators.get(i).getField10type().equals("file")) {
                                hasInputField = true;
                                hasKeyField = true;
                                field10FileLayout.setVisibility(View.VISIBLE);
                                field10File.setHint(AppData.operators.get(i).getField10label());
                                field10FileImage.setVisibility(View.GONE);
                                contactValid = AppData.operators.get(i).isField10ismandatory();
                            } else {
                                hasInputField = false;
                                hasNumberField = false;
                                field10TextboxLayout.setVisibility(View.GONE);
                                hasDetailField = false;
                                field10MultilineLayout.setVisibility(View.GONE);
                                hasSelectedField = false;
                                field10DropdownLayout.setVisibility(View.GONE);
                                hasKeyField = false;
                                field10FileLayout.setVisibility(View.GONE);
                            }
                            // The error messages are rebuilt from the labels even for hidden
                            // fields. A null label gives "invalid null"; for example a label of
                            // "Mobile" gives "invalid Mobile".
                            invalidAmountMessage = "invalid " + AppData.operators.get(i).getMnlabel();
                            invalidAmountMessage2 = "invalid " + AppData.operators.get(i).getAmtlabel();
                            invalidFourPrefix = "invalid " + AppData.operators.get(i).getField1label();
                            invalidFivePrefix = "invalid " + AppData.operators.get(i).getField2label();
                            invalidPrefix = "invalid " + AppData.operators.get(i).getField3label();
                            errorPrefix = "invalid " + AppData.operators.get(i).getField4label();
                            invalidField5Prefix = "invalid " + AppData.operators.get(i).getField5label();
                            invalidField6Prefix = "invalid " + AppData.operators.get(i).getField6label();
                            invalidField7Prefix = "invalid " + AppData.operators.get(i).getField7label();
                            invalidField8Prefix = "invalid " + AppData.operators.get(i).getField8label();
                            invalidFieldMessage = "invalid " + AppData.operators.get(i).getField9label();
                            invalidPrefix2 = "invalid " + AppData.operators.get(i).getField10label();
                            // Bill fetching and direct recharge exclude each other: with fetching
                            // on, the bill button is shown and the amount entry, its error and the
                            // recharge button are hidden. Otherwise the reverse applies.
                            hasBillData = AppData.operators.get(i).isEnablefetchbill();
                            if (hasBillData) {
                                findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                                findViewById(R.id.Amt).setVisibility(View.GONE);
                                findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            } else {
                                // This branch shows the amount entry again but does not change the
                                // amount error view's visibility.
                                findViewById(R.id.view_bill).setVisibility(View.GONE);
                                findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // The customer-number row is shown only when the session flag is "true" and the
            // category is exactly "Electricity". In every other case it is hidden.
            if (paymentRequest.getShowEnabled().equals("true")) {
                if (rechargeType11.equals("Electricity")) {
                    findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.show_cust_no).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }



}
