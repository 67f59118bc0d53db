/*
 * Builds a payment form for one operator, configured at runtime from the AppData.operators entry
 * whose provider code matches the operator code in the intent. updateFields shows one input per
 * configured field (text box, multiline box, searchable dropdown or image/PDF upload) and sets a
 * flag group per field, which the matching validator and value getter read later; picker dialogs
 * and onActivityResult store the chosen values and Base64 uploads. The view_bill button fetches a
 * bill that onResponse shows. The recharge button confirms first, then processPayment either opens
 * TransactionPinActivity or posts the payment, and onRechargeRequest receives the answer. onCreate
 * must find the base views before it calls updateFields.
 */
package com.symelin.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import api.ApiRequest;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dialog.OnDialogListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import app.api.RechargeRequest;
import app.dialog.ConfirmDialog;
import com.symelin.model.RechargeBean;
import com.symelin.secure.TransactionPinActivity;
import image.ImageLoader;
import imagepicker.ImagePicker;
import java.util.List;

/**
 * The activity registers itself for every callback it needs. Button clicks come to onClick,
 * payment results to onRechargeRequest, and bill-fetch replies to onResponse. onCreate stores this
 * same instance in listener, callbackListener and billListener, and the request senders receive
 * those fields as their listener arguments.
 */
public class DyanmicActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, RechargeRequestListener, ResponseListener, OnDialogListener {

    /**
     * Every Crashlytics log line starts with this simple class name. A short suffix follows, such
     * as " VDO", " GETALOP" or "UI", and shows which method's catch block produced the entry.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Button submitButton;
    /**
     * Copied from the matched operator's enablefetchbill in updateFields. When true, the bill
     * button is shown and the amount row, its error and the pay button are hidden. They reappear
     * only when onResponse receives a bill with an amount or with part payment allowed.
     */
    public boolean hasBillData = false;

    public TextView titleText;
    public TextView subtitleText;
    public TextView operatorNameText;
    public TextView customerNameText;
    public TextView billNumberText;
    public TextView billDateText;
    public TextView dueDateText;
    public TextView billAmountText;
    public TextView billPeriodText;
    public TextView billStatusText;
    public TextView feeText;
    /**
     * Shows the wallet balance as AppConfig.rupeePrefix followed by a Double rendering, for
     * example "250" stored becomes "250.0". onCreate writes it, updateFields and onRechargeRequest
     * rewrite it, and onBalanceUpdate rewrites it again.
     */
    public TextView balanceText;
    public TextView infoText;
    public TextView messageText;
    /**
     * updateFields puts the operator's note into this view as a hint, not as text. The hint is
     * visible only while the view has no text.
     */
    public TextView noteText;
    /**
     * onCreate loads opIcon into this view. onClick later reuses its current drawable as the icon
     * of the confirm dialog, so that dialog shows whatever image has loaded by then.
     */
    public ImageView headerImage;

    /**
     * Set to this in onCreate. Dialogs, adapters, network checks and request singletons all use
     * it. processPayment casts it to Activity to start the PIN screen, which works because it is
     * this activity.
     */
    public Context context;
    /**
     * Created non-cancelable in onCreate, so the user cannot dismiss it with back. showProgress
     * opens it before a request, and dismissProgress closes it when onResponse or
     * onRechargeRequest runs.
     */
    public ProgressDialog progressDialog;
    /**
     * A SessionStore read for the API token, the user and DMR balances, and the string flags
     * compared with "true": getSeparateDmrBalance, getShowEnabled and getDefaultFalse.
     * onRechargeRequest also writes the new balance back into it.
     */
    public SessionStore paymentRequest;
    public LocalStore apiClient;
    /**
     * Both listener fields hold this activity. listener goes to ApiRequest for bill fetches, which
     * answer through onResponse. callbackListener goes to RechargeRequest for payments, which
     * answer through onRechargeRequest.
     */
    public ResponseListener listener;
    public RechargeRequestListener callbackListener;

    /**
     * Defaults to "Recharge" and is replaced by the intent's plan-type extra. updateFields
     * compares it with AppConfig.categoryFastag to change the keyboard type, and compares it with
     * "Electricity" to decide whether the customer-number row is needed. processPayment sends it
     * to the PIN screen under keyType.
     */
    public String rechargeType = "Recharge";
    /**
     * Holds field seven's label after updateFields, used as the hint of its dropdown and of the
     * search box in showOptionDialogSeven.
     */
    public String pendingText = "";
    /**
     * The operator code from the intent. updateFields looks up the operator configuration with it.
     * Every load method keeps only option rows whose id equals it. Both request paths send it as
     * the operator. isOperatorValid rejects null or "".
     */
    public String selectedId = "";
    public String currentInput = "";
    public String payText = "Pay";

    public EditText numberInput;
    public TextView numberError;
    public int numberMinLength = 1;
    public int numberMaxLength = 9;
    /**
     * Error text for field four, rebuilt by updateFields as "invalid " plus the field-4 label. For
     * example, a label of "Meter No" gives "invalid Meter No". isFileValid shows it in a warning
     * dialog.
     */
    public String errorPrefix = "invalid ";

    public EditText amountInput;
    public TextView amountError;
    public TextView amountHint;
    /**
     * Inclusive bounds for the amount in bankNameField2, checked by isNarrationValid. These
     * defaults apply until updateFields copies the operator's minamt and maxamt.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String amountErrorMessage = "invalid ";

    /**
     * One builder field shared by all ten picker dialogs. Each dialog method overwrites it before
     * creating and showing its own dialog, so it always refers to the picker built last.
     */
    public AlertDialog.Builder selectionDialog;
    public EditText searchInput;
    public TextView searchLabel;

    // Each dynamic field has flags, an error message, a text input, a number input,
    // a dropdown with its options and a file picker.
    public boolean fieldOneRequired = false;
    public boolean fieldOneIsText = false;
    public boolean fieldOneIsNumber = false;
    public boolean fieldOneIsDropdown = false;
    public boolean fieldOneIsFile = false;
    public String fieldOneErrorMessage = "invalid ";
    public LinearLayout fieldOneTextLayout;
    public EditText fieldOneTextInput;
    public TextView fieldOneTextLabel;
    public LinearLayout fieldOneNumberLayout;
    public EditText fieldOneNumberInput;
    public TextView fieldOneNumberLabel;
    public LinearLayout fieldOneDropdownLayout;
    public EditText fieldOneDropdownInput;
    /**
     * Holds the value, not the display name, of the entry picked in field four's dialog, stored
     * through setAccountNumber. getFieldFourValue returns it when field four is a dropdown. It
     * stays null until a pick is made.
     */
    public String fieldOneSelection;
    public String fieldOneValue = "";
    public ArrayList<String> fieldOneOptions;
    public ListView fieldOneListView;
    public ArrayAdapter<String> fieldOneAdapter;
    public LinearLayout fieldOneFileLayout;
    public TextView fieldOneFileName;
    public ImageView fieldOneFilePreview;
    public String fieldOneFileData = null;

    public boolean fieldTwoVisible = false;
    public boolean fieldTwoRequired = false;
    public boolean fieldTwoIsText = false;
    public boolean fieldTwoIsNumber = false;
    public boolean fieldTwoIsDropdown = false;
    public boolean fieldTwoIsFile = false;
    public String fieldTwoErrorMessage = "invalid ";
    public LinearLayout fieldTwoTextLayout;
    public EditText fieldTwoTextInput;
    public TextView fieldTwoTextLabel;
    public LinearLayout fieldTwoNumberLayout;
    public EditText fieldTwoNumberInput;
    public TextView fieldTwoNumberLabel;
    public LinearLayout fieldTwoDropdownLayout;
    public EditText fieldTwoDropdownInput;
    public String fieldTwoSelection;
    public String fieldTwoValue = "";
    public ArrayList<String> fieldTwoOptions;
    public ListView fieldTwoListView;
    public ArrayAdapter<String> fieldTwoAdapter;
    public LinearLayout fieldTwoFileLayout;
    public TextView fieldTwoFileName;
    public ImageView fieldTwoFilePreview;
    public String fieldTwoFileData = null;

    public boolean fieldThreeVisible = false;
    public boolean fieldThreeRequired = false;
    public boolean fieldThreeIsText = false;
    public boolean fieldThreeIsNumber = false;
    public boolean fieldThreeIsDropdown = false;
    public boolean fieldThreeIsFile = false;
    public String fieldThreeErrorMessage = "invalid ";
    public LinearLayout fieldThreeTextLayout;
    public EditText fieldThreeTextInput;
    public TextView fieldThreeTextLabel;
    public LinearLayout fieldThreeNumberLayout;
    public EditText fieldThreeNumberInput;
    public TextView fieldThreeNumberLabel;
    public LinearLayout fieldThreeDropdownLayout;
    public EditText fieldThreeDropdownInput;
    public String fieldThreeSelection;
    public String fieldThreeValue = "";
    public ArrayList<String> fieldThreeOptions;
    public ListView fieldThreeListView;
    public ArrayAdapter<String> fieldThreeAdapter;
    public LinearLayout fieldThreeFileLayout;
    public TextView fieldThreeFileName;
    public ImageView fieldThreeFilePreview;
    public String fieldThreeFileData = null;

    public boolean fieldFourVisible = false;
    public boolean fieldFourRequired = false;
    public boolean fieldFourIsText = false;
    public boolean fieldFourIsNumber = false;
    public boolean fieldFourIsDropdown = false;
    public boolean fieldFourIsFile = false;
    public String fieldFourErrorMessage = "invalid ";
    public LinearLayout fieldFourTextLayout;
    public EditText fieldFourTextInput;
    public TextView fieldFourTextLabel;
    public LinearLayout fieldFourNumberLayout;
    public EditText fieldFourNumberInput;
    public TextView fieldFourNumberLabel;
    public LinearLayout fieldFourDropdownLayout;
    public EditText fieldFourDropdownInput;
    public String fieldFourSelection;
    public String fieldFourValue = "";
    public ArrayList<String> fieldFourOptions;
    public ListView fieldFourListView;
    public ArrayAdapter<String> fieldFourAdapter;
    public LinearLayout fieldFourFileLayout;
    public TextView fieldFourFileName;
    public ImageView fieldFourFilePreview;
    public String fieldFourFileData = null;

    public boolean fieldFiveVisible = false;
    public boolean fieldFiveRequired = false;
    public boolean fieldFiveIsText = false;
    public boolean fieldFiveIsNumber = false;
    public boolean fieldFiveIsDropdown = false;
    public boolean fieldFiveIsFile = false;
    public String fieldFiveErrorMessage = "invalid ";
    public LinearLayout fieldFiveTextLayout;
    public EditText fieldFiveTextInput;
    public TextView fieldFiveTextLabel;
    public LinearLayout fieldFiveNumberLayout;
    public EditText fieldFiveNumberInput;
    public TextView fieldFiveNumberLabel;
    public LinearLayout fieldFiveDropdownLayout;
    public EditText fieldFiveDropdownInput;
    public String fieldFiveSelection;
    public String fieldFiveValue = "";
    /**
     * Display names for field five's picker, rebuilt by loadCableData from
     * AppData.fieldFiveContents rows whose id matches selectedId. The search box in
     * showOptionDialogFive replaces it with filtered copies.
     */
    public ArrayList<String> optionsFive;
    public ListView fieldFiveListView;
    public ArrayAdapter<String> fieldFiveAdapter;
    public LinearLayout fieldFiveFileLayout;
    public TextView fieldFiveFileName;
    public ImageView fieldFiveFilePreview;
    public String fieldFiveFileData = null;

    public boolean fieldSixVisible = false;
    public boolean fieldSixRequired = false;
    public boolean fieldSixIsText = false;
    public boolean fieldSixIsNumber = false;
    public boolean fieldSixIsDropdown = false;
    public boolean fieldSixIsFile = false;
    public String fieldSixErrorMessage = "invalid ";
    public LinearLayout fieldSixTextLayout;
    public EditText fieldSixTextInput;
    public TextView fieldSixTextLabel;
    public LinearLayout fieldSixNumberLayout;
    public EditText fieldSixNumberInput;
    public TextView fieldSixNumberLabel;
    public LinearLayout fieldSixDropdownLayout;
    public EditText fieldSixDropdownInput;
    public String fieldSixSelection;
    public String fieldSixValue = "";
    /**
     * Display names for field six's picker, rebuilt by loadDataBundles and replaced with filtered
     * copies by the search box in showOptionDialogSix.
     */
    public ArrayList<String> billList;
    public ListView fieldSixListView;
    public ArrayAdapter<String> fieldSixAdapter;
    public LinearLayout fieldSixFileLayout;
    public TextView fieldSixFileName;
    public ImageView fieldSixFilePreview;
    public String fieldSixFileData = null;

    public boolean fieldSevenVisible = false;
    public boolean fieldSevenRequired = false;
    public boolean fieldSevenIsText = false;
    public boolean fieldSevenIsNumber = false;
    public boolean fieldSevenIsDropdown = false;
    public boolean fieldSevenIsFile = false;
    public String fieldSevenErrorMessage = "invalid ";
    public LinearLayout fieldSevenTextLayout;
    public EditText fieldSevenTextInput;
    public TextView fieldSevenTextLabel;
    public LinearLayout fieldSevenNumberLayout;
    public EditText fieldSevenNumberInput;
    public TextView fieldSevenNumberLabel;
    public LinearLayout fieldSevenDropdownLayout;
    public EditText fieldSevenDropdownInput;
    public String fieldSevenSelection;
    public String fieldSevenValue = "";
    /**
     * Display names for field seven's picker, rebuilt by loadWaterData and replaced with filtered
     * copies while searching in showOptionDialogSeven.
     */
    public ArrayList<String> optionsSeven;
    public ListView fieldSevenListView;
    public ArrayAdapter<String> fieldSevenAdapter;
    public LinearLayout fieldSevenFileLayout;
    public TextView fieldSevenFileName;
    public ImageView fieldSevenFilePreview;
    public String fieldSevenFileData = null;

    public boolean fieldEightVisible = false;
    public boolean fieldEightRequired = false;
    public boolean fieldEightIsText = false;
    public boolean fieldEightIsNumber = false;
    public boolean fieldEightIsDropdown = false;
    public boolean fieldEightIsFile = false;
    public String fieldEightErrorMessage = "invalid ";
    public LinearLayout fieldEightTextLayout;
    public EditText fieldEightTextInput;
    public TextView fieldEightTextLabel;
    public LinearLayout fieldEightNumberLayout;
    public EditText fieldEightNumberInput;
    public TextView fieldEightNumberLabel;
    public LinearLayout fieldEightDropdownLayout;
    public EditText fieldEightDropdownInput;
    public String fieldEightSelection;
    public String fieldEightValue = "";
    /**
     * Display names for field eight's picker, rebuilt by loadTollData and replaced with filtered
     * copies while searching in showIfscDialog.
     */
    public ArrayList<String> bankNames;
    public ListView fieldEightListView;
    public ArrayAdapter<String> fieldEightAdapter;
    public LinearLayout fieldEightFileLayout;
    public TextView fieldEightFileName;
    public ImageView fieldEightFilePreview;
    public String fieldEightFileData = null;

    public boolean fieldNineVisible = false;
    public boolean fieldNineRequired = false;
    public boolean fieldNineIsText = false;
    public boolean fieldNineIsNumber = false;
    public boolean fieldNineIsDropdown = false;
    public boolean fieldNineIsFile = false;
    public String fieldNineErrorMessage = "invalid ";
    public LinearLayout fieldNineTextLayout;
    public EditText fieldNineTextInput;
    public TextView fieldNineTextLabel;
    public LinearLayout fieldNineNumberLayout;
    public EditText fieldNineNumberInput;
    public TextView fieldNineNumberLabel;
    public LinearLayout fieldNineDropdownLayout;
    public EditText fieldNineDropdownInput;
    public String fieldNineSelection;
    public String fieldNineValue = "";
    /**
     * Display names for field nine's picker, rebuilt by loadInsuranceData and replaced with
     * filtered copies while searching in showBankDialog3.
     */
    public ArrayList<String> altBankNames;
    public ListView fieldNineListView;
    public ArrayAdapter<String> fieldNineAdapter;
    public LinearLayout fieldNineFileLayout;
    public TextView fieldNineFileName;
    public ImageView fieldNineFilePreview;
    public String fieldNineFileData = null;

    public boolean fieldTenVisible = false;
    public boolean fieldTenRequired = false;
    public boolean fieldTenIsText = false;
    public boolean fieldTenIsNumber = false;
    public boolean fieldTenIsDropdown = false;
    public boolean fieldTenIsFile = false;
    public String fieldTenErrorMessage = "invalid ";
    public LinearLayout fieldTenTextLayout;
    public EditText fieldTenTextInput;
    public TextView fieldTenTextLabel;
    public LinearLayout fieldTenNumberLayout;
    public EditText fieldTenNumberInput;
    public TextView fieldTenNumberLabel;
    public LinearLayout fieldTenDropdownLayout;
    public EditText fieldTenDropdownInput;
    public String fieldTenSelection;
    public String fieldTenValue = "";
    /**
     * Display names for field ten's picker, rebuilt by loadBankListData and replaced with filtered
     * copies while searching in showOperatorDialog.
     */
    public ArrayList<String> fieldTenOptions;
    public ListView fieldTenListView;
    public ArrayAdapter<String> fieldTenAdapter;
    public LinearLayout fieldTenFileLayout;
    public TextView fieldTenFileName;
    public ImageView fieldTenFilePreview;
    public String fieldTenFileData = null;

    public boolean hasMobileNumber = false;
    /**
     * The customer-number input (R.id.mnno). Its trimmed text is sent under keyCustomerMobile on
     * the bill path and on both payment paths. isDeviceValid requires it only when the show flag
     * is "true" and rechargeType is "Electricity", and clears it otherwise.
     */
    public EditText mobileNumberInput;
    public TextView mobileNumberError;
    public OnDialogListener billListener = null;
    /**
     * Raw response text of the last fetched bill, or "" when none has arrived or the response was
     * null. Both payment routes send it under keyViewBillData. The bill fetch in
     * postPaymentRequest does not.
     */
    public String billResponse = "";

    /**
     * Reads the whole file with a single read call into a buffer and returns Base64 with no line
     * breaks. An IOException, including a missing file, is printed and gives "".
     */
    public static String encodeFileBase64(String path) {
        String base64;
        try {
            File file = new File(path);
            // The buffer is 100 bytes larger than file.length(). Only the byte count that read
            // returns is passed to the encoder, so the spare bytes are never encoded.
            byte[] buffer = new byte[(int) file.length() + 100];
            int length = new FileInputStream(file).read(buffer);
            base64 = Base64.encodeToString(buffer, 0, length,
                    Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            base64 = "";
        }
        return base64;
    }

    /**
     * Reads the picked document through the content resolver, so the content URI that the system
     * picker returns is read as well as a file URI. Returns Base64 with no line breaks, as
     * encodeFileBase64(path) does, or "" on an IOException.
     */
    public String encodeFileBase64(Uri uri) {
        // try-with-resources closes the stream whether the loop ends normally or a read throws.
        // openInputStream throws FileNotFoundException, an IOException, when the provider cannot
        // open the URI, and that also ends in "".
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1. For example, a 20,000-byte PDF is
            // read as 8192, 8192 and 3616 bytes, then -1 stops the loop.
            for (int length; (length = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, length);
            }
            // NO_WRAP puts the whole encoding on one line. Every 3 input bytes become 4
            // characters, so 20,000 bytes give ceil(20000 / 3) × 4 = 26,668 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Rebuilds optionsFive as the names of AppData.fieldFiveContents rows whose id equals
     * selectedId, in source order. A new list is made on each call, so an adapter built earlier
     * keeps its old list. For example, rows (A, "Basic"), (B, "Gold"), (A, "Plus") with selectedId
     * A give ["Basic", "Plus"]. A null or empty source leaves an empty list.
     */
    public final void loadCableData() {
        optionsFive = new ArrayList<>();
        if (AppData.fieldFiveContents != null) {
            if (AppData.fieldFiveContents.size() > 0) {
                // r counts the matches added so far, so add(r, ...) always inserts at the current
                // end and the result keeps source order.
                int r = 0;
                for (int i = 0; i < AppData.fieldFiveContents.size(); i++) {
                    if (!AppData.fieldFiveContents.get(i).getId().equals(selectedId)) {
                        continue;
                    }
                    optionsFive.add(r, AppData.fieldFiveContents.get(i).getName());
                    r++;
                }
            }
        }
    }

    /**
     * Same filtering as loadCableData, over AppData.fieldSixContents into billList.
     * showOptionDialogSix calls it before building its adapter, and updateFields calls it when
     * field six is a dropdown.
     */
    public final void loadDataBundles() {
        billList = new ArrayList<>();
        if (AppData.fieldSixContents != null) {
            if (AppData.fieldSixContents.size() > 0) {
                int r = 0;
                for (int i = 0; i < AppData.fieldSixContents.size(); i++) {
                    if (!AppData.fieldSixContents.get(i).getId().equals(selectedId)) {
                        continue;
                    }
                    billList.add(r, AppData.fieldSixContents.get(i).getName());
                    r++;
                }
            }
        }
    }

    /**
     * Same filtering over AppData.fieldSevenContents into optionsSeven. showOptionDialogSeven and
     * its search box call it, and updateFields calls it for a field-seven dropdown.
     */
    public final void loadWaterData() {
        optionsSeven = new ArrayList<>();
        if (AppData.fieldSevenContents != null) {
            if (AppData.fieldSevenContents.size() > 0) {
                int h = 0;
                for (int i = 0; i < AppData.fieldSevenContents.size(); i++) {
                    if (!AppData.fieldSevenContents.get(i).getId().equals(selectedId)) {
                        continue;
                    }
                    optionsSeven.add(h, AppData.fieldSevenContents.get(i).getName());
                    h++;
                }
            }
        }
    }

    /**
     * Same filtering over AppData.fieldEightContents into bankNames. showIfscDialog and its search
     * box call it, and updateFields calls it for a field-eight dropdown.
     */
    public final void loadTollData() {
        bankNames = new ArrayList<>();
        if (AppData.fieldEightContents != null) {
            if (AppData.fieldEightContents.size() > 0) {
                int t = 0;
                for (int i = 0; i < AppData.fieldEightContents.size(); i++) {
                    if (!AppData.fieldEightContents.get(i).getId().equals(selectedId)) {
                        continue;
                    }
                    bankNames.add(t, AppData.fieldEightContents.get(i).getName());
                    t++;
                }
            }
        }
    }

    /**
     * Same filtering over AppData.fieldNineContents into altBankNames. showBankDialog3 and its
     * search box call it, and updateFields calls it for a field-nine dropdown.
     */
    public final void loadInsuranceData() {
        altBankNames = new ArrayList<>();
        if (AppData.fieldNineContents != null) {
            if (AppData.fieldNineContents.size() > 0) {
                int s = 0;
                for (int i = 0; i < AppData.fieldNineContents.size(); i++) {
                    if (!AppData.fieldNineContents.get(i).getId().equals(selectedId)) {
                        continue;
                    }
                    altBankNames.add(s, AppData.fieldNineContents.get(i).getName());
                    s++;
                }
            }
        }
    }

    /**
     * The lint suppression covers getColumnIndex, which the Android API may report as -1. The
     * method returns a display name for a picked URI: the provider's DISPLAY_NAME for content
     * URIs, the URL-decoded last path segment for file URIs, and "" for any other scheme.
     */
    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        try {
            String result= "";
            String uriString = uri.toString();
            File myFile = new File(uriString);

            // Content URIs from the system pickers are resolved by querying the provider and
            // reading DISPLAY_NAME from the first row. A null cursor or an empty result leaves
            // result as "".
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file://")) {
                String filename = myFile.getName();
                // Decode the file name from URL encoding
                result = URLDecoder.decode(filename, "UTF-8");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }

    }

    /**
     * Returns the bitmap as JPEG at quality 80, Base64-encoded without line breaks. A null bitmap
     * gives "" without logging. An exception during compression or encoding is logged and also
     * gives "".
     */
    public String encodeBitmapBase64(Bitmap imgRes) {
        String encodedImage = "";
        try {
            if (imgRes != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so any transparency in a picked image is not carried
                // into the encoded upload.
                imgRes.compress(Bitmap.CompressFormat.JPEG, 80, out);
                byte[] bytes = out.toByteArray();
                encodedImage = Base64.encodeToString(bytes, Base64.NO_WRAP).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return encodedImage;
    }

    /**
     * Posts a bill-fetch request. The view_bill click passes the trimmed number as number,
     * selectedId as operator, and the ten field values in order. Nothing is sent if the device is
     * offline. The reply comes back through listener, which onResponse handles.
     */
    public final void postPaymentRequest(String number, String operator, String field1, String field2, String field3, String field4, String field5, String field6, String field7, String field8, String field9, String field10) {

        try {
            // When offline, only a warning dialog appears. No progress dialog is shown and no
            // request is built.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                // The message is set before showing, so the dialog opens with this text.
                // showProgress skips show() when the dialog is already visible.
                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.keyApiToken, paymentRequest.getApiToken());
                map.put(AppConfig.keyMobileNumberShort, number);
                map.put(AppConfig.keyOperator, operator);
                // This is the only value trimmed here. The number, the operator and the fields are
                // sent exactly as passed, and callers supply "" (or null, unpicked) for unused fields.
                map.put(AppConfig.keyCustomerMobile, mobileNumberInput.getText().toString().trim());
                map.put(AppConfig.keyField1, field1);
                map.put(AppConfig.keyField2, field2);
                map.put(AppConfig.keyField3, field3);
                map.put(AppConfig.keyField4, field4);
                map.put(AppConfig.keyField5, field5);
                map.put(AppConfig.keyField6, field6);
                map.put(AppConfig.keyField7, field7);
                map.put(AppConfig.keyField8, field8);
                map.put(AppConfig.keyField9, field9);
                map.put(AppConfig.keyField10, field10);
                // Every key is always put into the map, so the server receives all ten field keys
                // whether or not those fields are visible; an unpicked one goes out empty.
                map.replaceAll((key, value) -> value == null ? "" : value);
                map.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The request goes to AppConfig.viewBillUrl through the ApiRequest singleton for
                // this context, with listener (this activity) as the callback.
                ApiRequest.getInstance(context).sendRequest(listener, AppConfig.viewBillUrl, map);

            } else {
                SweetAlertDialog pdlg = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pdlg.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * isShowing guards the dismiss, so calling this when no dialog is visible does nothing. Both
     * response callbacks call it first.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }




    /**
     * The number input (R.id.mnlabel). updateFields sets its hint, length bounds and keyboard type
     * from the operator. isAccountValid checks its length, and both request paths send its trimmed
     * text as the number.
     */
    public EditText amountField2;
    /**
     * The amount input (R.id.input_amount). Its numeric value must lie between minAmount and
     * maxAmount. updateFields locks it for fixed-price operators, onResponse fills it from a bill,
     * and its text becomes the amount sent for payment.
     */
    public EditText bankNameField2;

    // dropdown selection helpers
    public String selectedOption;
    public ListView optionListView;
    public ArrayAdapter<String> optionAdapter;
    public ArrayAdapter<String> searchAdapter;

    // field 1 views
    public LinearLayout field1TextboxLayout;
    /**
     * The ten per-field view groups below are assigned by findViewById inside updateFields, once
     * for each matching operator on each call. They refer to views only after updateFields has run
     * past a match.
     */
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

    /**
     * Inclusive length bounds for the number in amountField2, copied from the operator's
     * mnlengthmin and mnlengthmax. With these defaults, 1 to 9 characters pass isAccountValid.
     */
    public int minAmountDigits = 1;
    public int maxAmountDigits = 9;
    /**
     * invalidAmountMessage is shown under the number input and invalidAmountMessage2 under the
     * amount input. updateFields rebuilds both from the operator's mnlabel and amtlabel.
     */
    public String invalidAmountMessage = "invalid ";
    public String invalidAmountMessage2 = "invalid ";
    /**
     * Field-one flags. planTitle means the field is shown. Exactly one of isFourEnabled (text
     * box), accountTitle (multiline), isFourReady (dropdown) or emailValid (file) is set by a
     * shown branch of updateFields. isSecondaryValid and getOperatorName test them in that order.
     */
    public boolean planTitle = false;
    public boolean isFourEnabled = false;
    public boolean accountTitle = false;
    public boolean isFourReady = false;
    public boolean emailValid = false;
    /**
     * Field one's error text ("invalid " plus label) and its label, which is reused as the hint of
     * showBankDialog's search box.
     */
    public String invalidFourPrefix = "invalid ";
    public String hintText = "";
    /**
     * True when the operator marks field one mandatory. isSecondaryValid checks field one only
     * when both planTitle and this flag are true.
     */
    public boolean isFiveEnabled = false;
    /**
     * Field-two flags. isFiveSearching means shown, and the type flags are isFiveReady (text box),
     * isAmountMode (multiline), isFiveSelected2 (dropdown) and isChosenAmountMode (file).
     * isBankValid and getAccountInput read them in that order.
     */
    public boolean isFiveSearching = false;
    public boolean isFiveReady = false;
    public boolean isAmountMode = false;
    public boolean isFiveSelected2 = false;
    public boolean isChosenAmountMode = false;
    /**
     * Field two's error text and label. The label also becomes the search hint in showBankDialog2.
     */
    public String invalidFivePrefix = "invalid ";
    public String searchHint = "";
    /**
     * Copied from the operator's field-2 mandatory flag. isBankValid checks field two only when
     * this and isFiveSearching are both true.
     */
    public boolean isRecharge = false;
    /**
     * Field-three flags. hasBankSelection means shown, and the type flags are hasOperatorSelection
     * (text box), hasCustomerSelection (multiline), hasAccountSelection (dropdown) and
     * hasAmountSelection (file). isSelectionValid and getPlanId read them.
     */
    public boolean hasBankSelection = false;
    public boolean hasOperatorSelection = false;
    public boolean hasCustomerSelection = false;
    public boolean hasAccountSelection = false;
    public boolean hasAmountSelection = false;
    /**
     * Field three's error text and label. The label is the search hint in showBranchDialog.
     */
    public String invalidPrefix = "invalid ";
    public String branchSearchHint = "";
    /**
     * Base64 content uploaded for field three, from request codes 103 or 113. getPlanId returns
     * it, and isSelectionValid checks its length, when field three is a file.
     */
    public String bankName = null;
    /**
     * Copied from the operator's field-3 mandatory flag. It gates the check in isSelectionValid.
     */
    public boolean bankValid = false;
    /**
     * Field-four flags. bankChecked means shown, and the type flags are bankListLoaded (text box),
     * altBankListLoaded (multiline), flagOne (dropdown) and flagTwo (file). isFileValid and
     * getFieldFourValue read them.
     */
    public boolean bankChecked = false;
    public boolean bankListLoaded = false;
    public boolean altBankListLoaded = false;
    public boolean flagOne = false;
    public boolean flagTwo = false;
    /**
     * Field four's label, used as the search hint in showOptionDialogFour. The local fileName
     * variables in onActivityResult are separate and do not change it.
     */
    public String fileName = "";
    /**
     * Copied from the operator's field-4 mandatory flag. It gates the check in isFileValid.
     */
    public boolean fieldsValid = false;
    /**
     * Field-five flags. amountValid means shown, and the type flags are isFourFieldOne (text box),
     * billFetched (multiline), isFourValue (dropdown) and fieldsFilled (file). isFourFieldValid
     * and getBankName read them.
     */
    public boolean amountValid = false;
    public boolean isFourFieldOne = false;
    public boolean billFetched = false;
    public boolean isFourValue = false;
    public boolean fieldsFilled = false;
    /**
     * Field five's error text and label. The label is the search hint in showOptionDialogFive.
     */
    public String invalidFourMessage = "invalid ";
    public String searchHintFive = "";
    /**
     * Copied from the operator's field-5 mandatory flag. It gates the check in isFourFieldValid.
     */
    public boolean isFiveMandatory = false;
    /**
     * Field-six flags. isFiveActive means shown, and the type flags are isFiveFieldOne (text box),
     * isFiveFieldTwo (multiline), isFiveValue (dropdown) and isFiveSelected (file).
     * isFiveFieldValid and getAccountNumber read them.
     */
    public boolean isFiveActive = false;
    public boolean isFiveFieldOne = false;
    public boolean isFiveFieldTwo = false;
    public boolean isFiveValue = false;
    public boolean isFiveSelected = false;
    /**
     * Field six's error text, and its label (gasInput), which becomes the search hint in
     * showOptionDialogSix.
     */
    public String invalidFiveMessage = "invalid ";
    public String gasInput = "";
    /**
     * Copied from the operator's field-6 mandatory flag. It gates the check in isFiveFieldValid.
     */
    public boolean billValid = false;
    /**
     * Field-seven flags. billChecked means shown, and the type flags are billSelected (text box),
     * isSixFieldTwo (multiline) and isSixValue (dropdown), with isSixSelected (file) declared
     * further down. isSixFieldValid and getEmailValue read them.
     */
    public boolean billChecked = false;
    public boolean billSelected = false;
    public boolean isSixFieldTwo = false;
    public boolean isSixValue = false;

    // Shows the balance and configures the inputs of the selected operator's fields.
    public final void updateFields() {
        // Runs from onCreate and again after each payment hand-off or result, so the form is
        // rebuilt each time. For every matching operator, the slot views are found again, their
        // texts cleared and their flags recomputed. Any exception, such as a missing view or a
        // null configuration string, is logged with "UI" and skips the rest of the setup.
        try {
            String key;
            // The DMR balance is shown when getSeparateDmrBalance is "true", otherwise the user
            // balance. Double.valueOf normalises the stored text, so "250" is displayed as 250.0.
            // A non-numeric balance throws, and the catch then skips all field setup below.
            if (paymentRequest.getSeparateDmrBalance().equals("true")) {
                key = "" + Double.valueOf(paymentRequest.getDmrUserBalance());
                balanceText.setText(AppConfig.rupeePrefix + key);
            } else {
                key = "" + Double.valueOf(paymentRequest.getUserBalance());
                balanceText.setText(AppConfig.rupeePrefix + key);

            }
            // An operator matches when its provider code equals selectedId and isenabled is
            // "true". The loop does not stop at the first match, so a later matching entry runs
            // the whole setup again and its values win. With no match, none of the slot setup runs
            // and the flags keep their current values.
            if (AppData.operators != null) {
                if (AppData.operators.size() > 0) {
                    for (int i = 0; i < AppData.operators.size(); i++) {
                        if (AppData.operators.get(i).getProvidercode().equals(selectedId) && AppData.operators.get(i).getIsenabled().equals("true")) {
                            // The number input takes its hint and inclusive length bounds from the
                            // operator. For example, mnlengthmin 10 and mnlengthmax 12 make
                            // isAccountValid reject "12345".
                            amountField2.setHint(AppData.operators.get(i).getMnlabel());
                            minAmountDigits = AppData.operators.get(i).getMnlengthmin();
                            maxAmountDigits = AppData.operators.get(i).getMnlengthmax();
                            // ALPHANUMERIC selects a text keyboard and NUMERIC a number keyboard.
                            // Any other datatype leaves the input type as it was.
                            if (AppData.operators.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                                amountField2.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppData.operators.get(i).getMndatatype().equals("NUMERIC")) {
                                amountField2.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            // For the Fastag category, the number input's type is set to
                            // TYPE_NUMBER_FLAG_SIGNED alone. This runs after the datatype step, so
                            // it replaces whatever that step chose.
                            if (rechargeType.equals(AppConfig.categoryFastag)) {
                                amountField2.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
                            }

                            bankNameField2.setHint(AppData.operators.get(i).getAmtlabel());
                            // The inclusive amount bounds used by isNarrationValid and the
                            // AmountTextWatcher come from the operator's minamt and maxamt.
                            minAmount = AppData.operators.get(i).getMinamt();
                            maxAmount = AppData.operators.get(i).getMaxamt();
                            // a fixed price locks the amount field
                            if (AppData.operators.get(i).getIsfixedprice().equals("true")) {
                                // The amount is prefilled with the operator's price. The following
                                // calls together stop focus, editing, the cursor and key input,
                                // and clear the background so the value reads as fixed text.
                                bankNameField2.setText(AppData.operators.get(i).getPrice());
                                bankNameField2.setFocusable(false);
                                bankNameField2.setEnabled(false);
                                bankNameField2.setCursorVisible(false);
                                bankNameField2.setKeyListener(null);
                                bankNameField2.setBackgroundColor(Color.TRANSPARENT);
                            }
                            noteText.setHint(AppData.operators.get(i).getNote());

                            //Field 1
                            field1TextboxLayout = findViewById(R.id.showfield1_1_textbox);
                            // Each slot's views are found again and their texts cleared on every
                            // pass, so a refresh after payment wipes typed values. Only visible
                            // texts are cleared: fiveFallback and imagePath1 keep whatever a
                            // picker or upload last stored. The picker, image and file buttons are
                            // registered to onClick each time.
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
                            findViewById(R.id.showfield1_dropdown_search).setOnClickListener(this);
                            field1FileLayout = findViewById(R.id.showfield1_1_file);
                            field1File = findViewById(R.id.showfield1_file);
                            field1File.setText("");
                            findViewById(R.id.showfield1_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield1_file_search).setOnClickListener(this);
                            field1FileImage = findViewById(R.id.field1_file);

                            // Exactly one branch runs. For example, showfield1 "true" with
                            // field1type "dropdown" sets planTitle and isFourReady, shows the
                            // dropdown row, stores the label in hintText and loads contactList. If
                            // showfield1 is not "true", or the type is none of the four, the else
                            // branch hides all four rows and clears the type flags. isFiveEnabled
                            // is not reset there, but isSecondaryValid reads it only when
                            // planTitle is true.
                            if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("textbox")) {
                                planTitle = true;
                                isFourEnabled = true;
                                field1TextboxLayout.setVisibility(View.VISIBLE);
                                field1Textbox.setHint(AppData.operators.get(i).getField1label());
                                // Unlike the number input, a field datatype other than
                                // ALPHANUMERIC or NUMERIC falls back to a text keyboard.
                                if (AppData.operators.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppData.operators.get(i).getField1datatype().equals("NUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                // Field one applies the same Fastag override as the number input,
                                // after its datatype choice.
                                if (rechargeType.equals(AppConfig.categoryFastag)) {
                                    field1Textbox.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
                                }
                                isFiveEnabled = AppData.operators.get(i).isField1ismandatory();
                            } else if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("textboxmultiline")) {
                                planTitle = true;
                                accountTitle = true;
                                field1MultilineLayout.setVisibility(View.VISIBLE);
                                field1Multiline.setHint(AppData.operators.get(i).getField1label());
                                isFiveEnabled = AppData.operators.get(i).isField1ismandatory();
                            } else if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("dropdown")) {
                                planTitle = true;
                                isFourReady = true;
                                field1DropdownLayout.setVisibility(View.VISIBLE);
                                // The label is kept in hintText because showBankDialog later uses
                                // it as the search hint. loadFieldOneNames fills contactList now,
                                // so the list exists before the first dialog opens.
                                hintText = AppData.operators.get(i).getField1label();
                                field1Dropdown.setHint(hintText);
                                loadFieldOneNames();
                                isFiveEnabled = AppData.operators.get(i).isField1ismandatory();
                            } else if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("file")) {
                                planTitle = true;
                                emailValid = true;
                                field1FileLayout.setVisibility(View.VISIBLE);
                                // For a file field, the label goes on the file-name view as a
                                // hint, and the preview image is hidden. onActivityResult later
                                // loads the picked image into the preview only to encode it.
                                field1File.setHint(AppData.operators.get(i).getField1label());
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
                            // Field two follows the field-one pattern with its own flags:
                            // isFiveSearching for shown, then isFiveReady, isAmountMode,
                            // isFiveSelected2 or isChosenAmountMode for the type, and isRecharge
                            // copied from mandatory. There is no Fastag override here.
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
                                // Fills bankNames2 for showBankDialog2. searchHint already holds
                                // the label for its search box.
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
                            // Field three sets hasBankSelection with one of hasOperatorSelection,
                            // hasCustomerSelection, hasAccountSelection or hasAmountSelection, and
                            // copies mandatory into bankValid. isSelectionValid and getPlanId use
                            // the same flags.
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
                                branchSearchHint = AppData.operators.get(i).getField3label();
                                field3Dropdown.setHint(branchSearchHint);
                                // Fills bankList for showBranchDialog, whose search box uses
                                // branchSearchHint as its hint.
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
                            // Field four sets bankChecked with one of bankListLoaded,
                            // altBankListLoaded, flagOne or flagTwo, and copies mandatory into
                            // fieldsValid. These drive isFileValid and getFieldFourValue.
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
                                fileName = AppData.operators.get(i).getField4label();
                                field4Dropdown.setHint(fileName);
                                // Fills fieldNameList for showOptionDialogFour. The label was
                                // stored in fileName for that dialog's search hint.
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
                            // Field five sets amountValid with one of isFourFieldOne, billFetched,
                            // isFourValue or fieldsFilled, and copies mandatory into
                            // isFiveMandatory. These drive isFourFieldValid and getBankName.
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
                                searchHintFive = AppData.operators.get(i).getField5label();
                                field5Dropdown.setHint(searchHintFive);
                                // Fills optionsFive for showOptionDialogFive, whose search hint is
                                // searchHintFive.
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
                            // Field six sets isFiveActive with one of isFiveFieldOne,
                            // isFiveFieldTwo, isFiveValue or isFiveSelected, and copies mandatory
                            // into billValid. These drive isFiveFieldValid and getAccountNumber.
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
                                gasInput = AppData.operators.get(i).getField6label();
                                field6Dropdown.setHint(gasInput);
                                // Fills billList for showOptionDialogSix, whose search hint is
                                // gasInput.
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
                            // Field seven sets billChecked with one of billSelected,
                            // isSixFieldTwo, isSixValue or isSixSelected, and copies mandatory
                            // into field7Mandatory. These drive isSixFieldValid and getEmailValue.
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
                                pendingText = AppData.operators.get(i).getField7label();
                                field7Dropdown.setHint(pendingText);
                                // Fills optionsSeven for showOptionDialogSeven, whose search hint
                                // is pendingText.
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
                            // Field eight sets isSevenActive with one of isSevenFieldOne,
                            // isSevenFieldTwo, isSevenValue or isSevenSelected, and copies
                            // mandatory into electricityValid. These drive isSevenFieldValid and
                            // getPhoneValue.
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
                                bankSearchHint = AppData.operators.get(i).getField8label();
                                field8Dropdown.setHint(bankSearchHint);
                                // Fills bankNames for showIfscDialog, whose search hint is
                                // bankSearchHint.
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
                            // Field nine sets inputModeActive with one of needsMobileField,
                            // needsAccountField, needsCustomerField or needsCustomField, and
                            // copies mandatory into hasPhoneField. These drive validateFields and
                            // getAddressValue.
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
                                altSearchHint = AppData.operators.get(i).getField9label();
                                field9Dropdown.setHint(altSearchHint);
                                // Fills altBankNames for showBankDialog3, whose search hint is
                                // altSearchHint.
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
                            // Field ten sets hasInputField with one of hasNumberField,
                            // hasDetailField, hasSelectedField or hasKeyField, and copies
                            // mandatory into contactValid. These drive isContactValid and the
                            // no-argument getAmountInput.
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
                                bankLookupValue = AppData.operators.get(i).getField10label();
                                field10Dropdown.setHint(bankLookupValue);
                                // Fills fieldTenOptions for showOperatorDialog, whose search hint
                                // is bankLookupValue.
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
                            // Every error message is "invalid " plus the label. For example, a
                            // field-3 label "Consumer Number" gives "invalid Consumer Number".
                            // String concatenation turns a null label into "invalid null".
                            invalidAmountMessage = "invalid " + AppData.operators.get(i).getMnlabel();
                            invalidAmountMessage2 = "invalid " + AppData.operators.get(i).getAmtlabel();
                            invalidFourPrefix = "invalid " + AppData.operators.get(i).getField1label();
                            invalidFivePrefix = "invalid " + AppData.operators.get(i).getField2label();
                            invalidPrefix = "invalid " + AppData.operators.get(i).getField3label();
                            errorPrefix = "invalid " + AppData.operators.get(i).getField4label();
                            invalidFourMessage = "invalid " + AppData.operators.get(i).getField5label();
                            invalidFiveMessage = "invalid " + AppData.operators.get(i).getField6label();
                            invalidSixMessage = "invalid " + AppData.operators.get(i).getField7label();
                            invalidSevenMessage = "invalid " + AppData.operators.get(i).getField8label();
                            invalidFieldMessage = "invalid " + AppData.operators.get(i).getField9label();
                            invalidPrefix2 = "invalid " + AppData.operators.get(i).getField10label();
                            // When bill fetch is enabled, only the bill button is shown. The
                            // amount row, its error and the pay button stay hidden until
                            // onResponse reveals them. Otherwise the bill button is hidden and the
                            // amount row and pay button are shown directly.
                            hasBillData = AppData.operators.get(i).isEnablefetchbill();
                            if (hasBillData) {
                                findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                                findViewById(R.id.Amt).setVisibility(View.GONE);
                                findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.view_bill).setVisibility(View.GONE);
                                findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // The customer-number row is shown only when the session's show flag is "true" and
            // rechargeType is "Electricity", the same condition isDeviceValid uses. This runs even
            // when no operator matched above.
            if (paymentRequest.getShowEnabled().equals("true")) {
                if (rechargeType.equals("Electricity")) {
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






    public TextView alertText;
    public LinearLayout fieldContainer;
    public TextView billCaption;
    public LinearLayout fieldBlockOne;
    /**
     * Error view under the customer-number input, written by isDeviceValid.
     */
    public TextView errorMobileNumber;
    public String selectedFilePath;
    /**
     * Display names for field four's picker, rebuilt by loadFieldFourNames and replaced with
     * filtered copies while searching in showOptionDialogFour.
     */
    public ArrayList<String> fieldNameList;
    public ListView fieldListView;
    public ArrayAdapter<String> fieldAdapter;
    /**
     * Error view under the number input. isAccountValid writes it, and AmountTextWatcher hides it
     * when the number is cleared.
     */
    public TextView errorMnLabel;
    public LinearLayout fieldBlockTwo;
    public TextView listTitle;
    public ImageView imagePreview;
    /**
     * Error view under the amount input. isNarrationValid writes it, and AmountTextWatcher hides
     * it when the amount is cleared.
     */
    public TextView errorInputAmount;
    /**
     * The operator name and icon from the intent. opName is shown in the header, in the confirm
     * dialog and in the PIN-screen summary. opIcon is loaded into headerImage and forwarded to the
     * PIN screen.
     */
    public String opName = "";
    public String opIcon = "";
    /**
     * Base64 uploads for fields one, two and four, set by onActivityResult. They are null until a
     * pick succeeds and "" if encoding failed, and the matching getter and validator read them
     * when that field is a file.
     */
    public String imagePath1 = null;
    public String imagePath2 = null;
    public String imagePath4 = null;
    /**
     * Base64 upload for field five, from request codes 105 or 115. getBankName returns it and
     * isFourFieldValid checks it.
     */
    public String fourSelected = null;
    /**
     * Base64 upload for field six, from request codes 106 or 116. getAccountNumber returns it and
     * isFiveFieldValid checks it.
     */
    public String billName = null;
    /**
     * Field seven's file type flag, and its error text built from the field-7 label.
     */
    public boolean isSixSelected = false;
    public String invalidSixMessage = "invalid ";
    /**
     * Base64 upload for field seven, from request codes 107 or 117. getEmailValue returns it. The
     * local variable of the same name in onResponse is separate and leaves this field unchanged.
     */
    public String billItemsText = null;
    /**
     * Copied from the operator's field-7 mandatory flag. It gates the check in isSixFieldValid.
     */
    public boolean field7Mandatory = false;
    /**
     * Field-eight flags: shown, then text box, multiline, dropdown and file, read in that order by
     * isSevenFieldValid and getPhoneValue.
     */
    public boolean isSevenActive = false;
    public boolean isSevenFieldOne = false;
    public boolean isSevenFieldTwo = false;
    public boolean isSevenValue = false;
    public boolean isSevenSelected = false;
    public String invalidSevenMessage = "invalid ";
    /**
     * Base64 upload for field eight, from request codes 108 or 118. electricityValid holds field
     * eight's mandatory flag.
     */
    public String electricityName = null;
    public boolean electricityValid = false;
    /**
     * Field-ten flags: shown, then text box, multiline, dropdown and file, read in that order by
     * isContactValid and the no-argument getAmountInput.
     */
    public boolean hasInputField = false;
    public boolean hasNumberField = false;
    public boolean hasDetailField = false;
    public boolean hasSelectedField = false;
    public boolean hasKeyField = false;
    public String invalidPrefix2 = "invalid ";
    /**
     * Base64 upload for field ten, from request codes 1010 or 1110. contactValid holds field ten's
     * mandatory flag.
     */
    public String contactName = null;
    public boolean contactValid = false;


    /**
     * Sends a payment by one of two routes. When the session's getDefaultFalse is "true",
     * everything is handed to TransactionPinActivity. Otherwise the payment is posted straight to
     * rechargeUrl. It is called only after onClick's validation chain and the confirm dialog,
     * through submitOrder.
     */
    public final void processPayment(final String mobileNumber, final String amount, final String operator,
                                final String field1, final String field2, final String field3, final String field4,
                                final String field5, final String field6, final String field7, final String field8,
                                final String field9, final String field10) {
        try {
            // When offline, a warning appears and neither route runs.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {

                if (paymentRequest.getDefaultFalse().equals("true")) {
                    // Summary text for the PIN screen. It uses opName as the operator label
                    // rather than the operator argument. Example: "Operator : X\nNumber :
                    // 98...\nAmount " followed by the rupee prefix and the amount.
                    String text = "Operator : " + opName + "\nNumber : " + mobileNumber + "\nAmount " + AppConfig.rupeePrefix + amount;
                    // On the PIN route this activity sends nothing itself. The next screen
                    // receives the type, number, operator, amount, customer number, all ten
                    // fields, the icon, the summary text and the last bill response as extras.
                    Intent iPayment = new Intent(context, TransactionPinActivity.class);
                    iPayment.putExtra(AppConfig.keyType, rechargeType);
                    iPayment.putExtra(AppConfig.keyMobileNumberShort, mobileNumber);
                    iPayment.putExtra(AppConfig.keyOperator, operator);
                    iPayment.putExtra(AppConfig.keyAmount, amount);
                    // The customer number is read from the input at this moment rather than passed
                    // in, and trimmed.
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
                    // opIcon is sent under the operator-icon key. It is not sent on the direct
                    // server path.
                    iPayment.putExtra(AppConfig.keyOpIcon, opIcon);
                    iPayment.putExtra(AppConfig.keyText, text);
                    iPayment.putExtra(AppConfig.keyViewBillData, billResponse);
                    ((Activity) context).startActivity(iPayment);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // After the hand-off, the number and amount are cleared and updateFields
                    // rebuilds the form, so returning from the PIN screen shows an empty form. The
                    // values already travelled in the intent.
                    amountField2.setText("");
                    bankNameField2.setText("");
                    updateFields();
                } else {

                    // The direct route shows the progress dialog, which onRechargeRequest
                    // dismisses when the answer arrives.
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgress();

                    Map<String, String> jsonParams = new HashMap<>();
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
                    // This route also sends billResponse, which is "" when no bill was fetched.
                    // The null sweep below turns unpicked dropdown values and missing uploads into
                    // "".
                    jsonParams.put(AppConfig.keyViewBillData, billResponse);
                    jsonParams.replaceAll((key, value) -> value == null ? "" : value);
                    jsonParams.put(AppConfig.keyFormat, AppConfig.keyJson);
                    // RechargeRequest posts to AppConfig.rechargeUrl and reports to
                    // callbackListener, this activity, in onRechargeRequest.
                    RechargeRequest.getInstance(context).sendRequest(callbackListener, AppConfig.rechargeUrl, jsonParams);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Starts the image picker with the request code onClick chose (101 to 109, or 1010 for field
     * ten). onActivityResult uses that code to know which field the image belongs to. The picker
     * crops to a square and bounds the result with compress(1024) and maxResultSize(1080, 1080).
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
            // If the picker cannot start, the exception is logged and nothing else happens. No
            // result arrives and the field keeps its previous upload.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Shows the soft keyboard once the view has taken focus.
    public final void focusView(View view) {
        if (view.requestFocus()) {
            // The soft-input mode stays on the window until something changes it. onClick sets it
            // back to hidden after each validation pass.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Guarded by isShowing, so a second call while a request is pending does not show the dialog
     * twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Checks the amount in bankNameField2 against the inclusive range minAmount..maxAmount. For
     * example, with 10..5000, "9.99" and "5000.01" fail while "10" and "5000" pass. Empty text
     * fails. A failure shows invalidAmountMessage2 and moves focus; a pass hides the error.
     * onClick calls it last in the pay chain, and AmountTextWatcher calls it on each change.
     */
    public final boolean isNarrationValid() {
        try {
            if (bankNameField2.getText().toString().trim().length() > 0) {
                // Converting the int bound to a string and back gives the same value as the int
                // itself, so the comparison is a plain numeric one against the operator's bound.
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
     * When the session's show flag is "true" and rechargeType is "Electricity", the customer
     * number is required. Empty text shows err_msg_cust_number, and 1 to 9 characters show
     * err_msg_cust_numberp. For example, "987654321" (nine) fails and "9876543210" (ten) passes.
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
                // In every other case the customer number is cleared, so the requests send "" for
                // it, and the check passes. Clearing the text runs AmountTextWatcher for mnno,
                // which sees empty text and hides the error view.
                mobileNumberInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
            // An exception here fails the check, which stops onClick's chain.
            return false;
        }
        return true;
    }

    /**
     * Checks only the length of the trimmed number, against the inclusive
     * minAmountDigits..maxAmountDigits. For example, with 10..10, "123456789" (9 characters)
     * fails. It focuses the number input in every outcome, including a pass.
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
     * Fails when no operator code arrived in the intent, or it was empty, with a dialog asking the
     * user to select the operator again.
     */
    public final boolean isOperatorValid() {
        try {
            if (selectedId == null || selectedId.equals("")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Field one is checked only when it is shown (planTitle) and mandatory (isFiveEnabled). The
     * first type flag that is set, in the order text box, multiline, dropdown, file, decides which
     * input must be non-empty. Failure shows invalidFourPrefix in a warning dialog.
     */
    public final boolean isSecondaryValid() {
        try {
            if (planTitle) {
                if (isFiveEnabled) {
                    if (isFourEnabled) {
                        if (field1Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourPrefix)
                                    .show();
                            return false;
                        }
                    } else if (accountTitle) {
                        if (field1Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourPrefix)
                                    .show();
                            return false;
                        }
                    } else if (isFourReady) {
                        // For a dropdown, the check reads the text the picker wrote into
                        // field1Dropdown, not the stored value in fiveFallback.
                        if (field1Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourPrefix)
                                    .show();
                            return false;
                        }
                    } else if (emailValid) {
                        // For a file, the stored Base64 is checked. An encode that failed left "",
                        // which this rejects.
                        if (imagePath1.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
        // An exception is logged with " VDO" and the check returns false, which stops onClick's
        // chain at this field. The other field validators share this ending.
        return false;
    }

    /**
     * Field ten's required check, gated by hasInputField (shown) and contactValid (mandatory). The
     * type flags are tested in the order hasNumberField, hasDetailField, hasSelectedField,
     * hasKeyField, and failure shows invalidPrefix2.
     */
    public final boolean isContactValid() {
        try {
            if (hasInputField) {
                if (contactValid) {
                    if (hasNumberField) {
                        if (field10Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix2)
                                    .show();
                            return false;
                        }
                    } else if (hasDetailField) {
                        if (field10Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix2)
                                    .show();
                            return false;
                        }
                    } else if (hasSelectedField) {
                        if (field10Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix2)
                                    .show();
                            return false;
                        }
                    } else if (hasKeyField) {
                        // For a file, contactName holds the Base64 stored by request codes 1010 or
                        // 1110. "" from a failed encode is rejected here.
                        if (contactName.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Field two's required check, gated by isFiveSearching (shown) and isRecharge (mandatory). The
     * type flags are tested in the order isFiveReady, isAmountMode, isFiveSelected2,
     * isChosenAmountMode, and failure shows invalidFivePrefix.
     */
    public final boolean isBankValid() {
        try {
            if (isFiveSearching) {
                if (isRecharge) {
                    if (isFiveReady) {
                        if (field2Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFivePrefix)
                                    .show();
                            return false;
                        }
                    } else if (isAmountMode) {
                        if (field2Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFivePrefix)
                                    .show();
                            return false;
                        }
                    } else if (isFiveSelected2) {
                        if (field2Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFivePrefix)
                                    .show();
                            return false;
                        }
                    } else if (isChosenAmountMode) {
                        // For a file, imagePath2 is the upload from request codes 102 or 112.
                        if (imagePath2.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Both hasBankSelection and bankValid must be set. The first true inner flag picks one input.
     */
    public final boolean isSelectionValid() {
        try {
            if (hasBankSelection) {
                if (bankValid) {
                    if (hasOperatorSelection) {
                        if (field3Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix)
                                    .show();
                            return false;
                        }
                    } else if (hasCustomerSelection) {
                        if (field3Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix)
                                    .show();
                            return false;
                        }
                    } else if (hasAccountSelection) {
                        if (field3Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidPrefix)
                                    .show();
                            return false;
                        }
                    } else if (hasAmountSelection) {
                        // For a file, bankName holds field three's Base64 upload from request
                        // codes 103 or 113. A failed encode leaves "", which fails here.
                        if (bankName.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Both bankChecked and fieldsValid must be set. The first true inner flag picks one
     * input.
     */
    public final boolean isFileValid() {
        try {
            if (bankChecked) {
                if (fieldsValid) {
                    if (bankListLoaded) {
                        if (field4Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(errorPrefix)
                                    .show();
                            return false;
                        }
                    } else if (altBankListLoaded) {
                        if (field4Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(errorPrefix)
                                    .show();
                            return false;
                        }
                    } else if (flagOne) {
                        if (field4Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(errorPrefix)
                                    .show();
                            return false;
                        }
                    } else if (flagTwo) {
                        // For a file, imagePath4 holds the upload from request codes 104 or 114.
                        if (imagePath4.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Both amountValid and isFiveMandatory must be set. The first true inner flag picks one input.
     */
    public final boolean isFourFieldValid() {
        try {
            if (amountValid) {
                if (isFiveMandatory) {
                    if (isFourFieldOne) {
                        if (field5Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourMessage)
                                    .show();
                            return false;
                        }
                    } else if (billFetched) {
                        if (field5Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFourValue) {
                        if (field5Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFourMessage)
                                    .show();
                            return false;
                        }
                    } else if (fieldsFilled) {
                        // For a file, fourSelected holds field five's upload from request codes
                        // 105 or 115.
                        if (fourSelected.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Field six's required check, gated by isFiveActive (shown) and billValid (mandatory). The
     * type flags are tested in the order isFiveFieldOne, isFiveFieldTwo, isFiveValue,
     * isFiveSelected, and failure shows invalidFiveMessage.
     */
    public final boolean isFiveFieldValid() {
        try {
            if (isFiveActive) {
                if (billValid) {
                    if (isFiveFieldOne) {
                        if (field6Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFiveMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFiveFieldTwo) {
                        if (field6Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFiveMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFiveValue) {
                        if (field6Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidFiveMessage)
                                    .show();
                            return false;
                        }
                    } else if (isFiveSelected) {
                        // For a file, billName holds field six's upload from request codes 106 or
                        // 116.
                        if (billName.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Both billChecked and field7Mandatory must be set. The first true inner flag picks one input.
     */
    public final boolean isSixFieldValid() {
        try {
            if (billChecked) {
                if (field7Mandatory) {
                    if (billSelected) {
                        if (field7Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSixMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSixFieldTwo) {
                        if (field7Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSixMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSixValue) {
                        if (field7Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSixMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSixSelected) {
                        // For a file, the billItemsText field holds field seven's upload from
                        // request codes 107 or 117.
                        if (billItemsText.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Field eight's required check, gated by isSevenActive (shown) and electricityValid
     * (mandatory). The type flags are tested in the order isSevenFieldOne, isSevenFieldTwo,
     * isSevenValue, isSevenSelected, and failure shows invalidSevenMessage.
     */
    public final boolean isSevenFieldValid() {
        try {
            if (isSevenActive) {
                if (electricityValid) {
                    if (isSevenFieldOne) {
                        if (field8Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSevenMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSevenFieldTwo) {
                        if (field8Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSevenMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSevenValue) {
                        if (field8Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(invalidSevenMessage)
                                    .show();
                            return false;
                        }
                    } else if (isSevenSelected) {
                        // For a file, electricityName holds field eight's upload from request
                        // codes 108 or 118.
                        if (electricityName.length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    /**
     * Each picker dialog assigns its own search box here when it opens, so after several dialogs
     * this refers to the most recent one.
     */
    public EditText searchField;
    public TextView errorField4Textbox;
    public EditText fieldEditText;
    /**
     * Display names for field one's picker, rebuilt by loadFieldOneNames and replaced with
     * filtered copies while searching in showBankDialog.
     */
    public ArrayList<String> contactList;
    /**
     * The value, not the name, picked in field three's dialog, stored through setPlanName.
     * getPlanId returns it when field three is a dropdown.
     */
    public String currentSelection;
    /**
     * The bill panel views are found in onCreate and filled by onResponse. ifscSelectView is
     * different: each picker dialog points it at its own ifsc_select view and writes the picked
     * value there through getHeaderView.
     */
    public TextView balanceLabel, ifscSelectView, acPay, acPartPayment, ifscText, amountLabel, billDate, billAmount, billNumber, addressLabel, billCustName, billPeriod, altBankLabel, dropdownLabel, addInfoText;
    /**
     * Adapter built by showBankDialog over contactList as it was when the dialog opened.
     */
    public ArrayAdapter<String> bankAdapter;
    /**
     * bankLookupName is the value picked in field ten's dialog, stored through setBankName. The
     * no-argument getAmountInput returns it for a field-ten dropdown.
     */
    public String previousInput = "", bankLookupName;
    public String defaultTitle = "Pay";
    public ListView altBankListSpare;
    public ArrayAdapter<String> altBankAdapterSpare;
    /**
     * The value picked in field one's dialog, stored through setOperatorValue and returned by
     * getOperatorName for a dropdown. It stays null until a pick is made.
     */
    public String fiveFallback;
    /**
     * The value picked in field two's dialog, stored through setOperatorId and returned by
     * getAccountInput for a dropdown.
     */
    public String selectedAmount;
    public LinearLayout fieldBlock, altBankLayout;
    public EditText deviceInput;
    /**
     * Field-nine flags. inputModeActive means shown, the type flags are needsMobileField,
     * needsAccountField, needsCustomerField and needsCustomField, and hasPhoneField is mandatory.
     * validateFields and getAddressValue read them.
     */
    public boolean inputModeActive = false;
    public boolean hasPhoneField = false;
    public boolean needsMobileField = false;
    public boolean needsAccountField = false;
    public boolean needsCustomerField = false;
    public boolean needsCustomField = false;
    /**
     * Field nine's error text, and customField, its Base64 upload from request codes 109 or 119.
     */
    public String invalidFieldMessage = "invalid ";
    public String customField = null;
    /**
     * Field ten's label, used as the hint of showOperatorDialog's search box.
     */
    public String bankLookupValue = "";
    /**
     * The list view that showBankDialog and showOptionDialogFour both assign, so it belongs to
     * whichever of those two dialogs opened last.
     */
    public ListView banksListView;
    public boolean extraActive = false;
    public boolean extraUsesFirstInput = false;
    public boolean extraUsesSecondInput = false;
    public boolean extraUsesSelection = false;
    public boolean extraUsesStoredValue = false;
    public String extraInvalidMessage = "invalid ";
    public boolean extraChecked = false;
    public String extraValue = null;

    /**
     * Handles the answer to a direct payment. A "RECHARGE" reply with a bean shows its status. Any
     * other type shows an error, using the message when the type is "ERROR". The progress dialog
     * is dismissed first in every case.
     */
    @Override
    public void onRechargeRequest(String type, String message, RechargeBean bean) {
        try {
            dismissProgress();
            if (type.equals("RECHARGE") && bean != null) {
                SweetAlertDialog sd = null;
                // SUCCESS stores the returned balance without touching balanceText here. PENDING
                // and FAILED store it and redraw the text at once. Any other status shows an error
                // dialog and leaves the balance as it was. In all four cases updateFields below
                // redraws the balance from the session.
                if (bean.getStatus().equals("SUCCESS")) {
                    paymentRequest.updateUserBalance(bean.getBalance());
                    sd = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(bean.getStatus()).setContentText(bean.getRemark());
                } else if (bean.getStatus().equals("PENDING")) {
                    paymentRequest.updateUserBalance(bean.getBalance());
                    // This text is overwritten moments later by updateFields, which chooses the
                    // DMR balance instead when getSeparateDmrBalance is "true".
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

                // After any status, the number and amount are cleared and the form is rebuilt,
                // which also clears every field slot and applies a fixed price again.
                amountField2.setText("");
                bankNameField2.setText("");
                updateFields();

            } else {
                SweetAlertDialog sd = null;
                // "ERROR" shows the message from the request layer. Any other type shows the
                // generic R.string.server text.
                if (type.equals("ERROR")) {
                    sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message);
                } else {
                    sd = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server));
                }
                sd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Field nine's required check, gated by inputModeActive (shown) and hasPhoneField (mandatory).
     * The first set flag among needsMobileField, needsAccountField, needsCustomerField and
     * needsCustomField picks the input, and failure shows invalidFieldMessage.
     */
    public final boolean validateFields() {
        try {
            if (inputModeActive) {
                if (hasPhoneField) {
                    if (needsMobileField) {
                        if (field9Textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(invalidFieldMessage).show();
                            return false;
                        }
                    } else if (needsAccountField) {
                        if (field9Multiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(invalidFieldMessage).show();
                            return false;
                        }
                    } else if (needsCustomerField) {
                        if (field9Dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(invalidFieldMessage).show();
                            return false;
                        }
                    } else if (needsCustomField) {
                        // For a file, customField holds field nine's upload from request codes 109
                        // or 119.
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

    /**
     * Redraws the balance from the user balance of the SessionStore passed in, without the DMR
     * choice that updateFields makes. The other three arguments are not read.
     */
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

    /**
     * Handles the bill-fetch reply. The progress dialog is dismissed for every serviceId. "BILL"
     * with message "true" fills the bill panel from the first entry of AppData.viewBills. Other
     * replies show a warning.
     */
    @Override
    public void onResponse(String serviceId, String message) {
        try {

            dismissProgress();
            if (serviceId.equals("BILL")) {
                try {
                    // The panel is filled only when the message is exactly "true" and at least one
                    // bill exists. With "true" and no bills, nothing visible changes.
                    if (message.equals("true")) {
                        if (AppData.viewBills != null && AppData.viewBills.size() > 0) {
                            // This local variable has the same name as the field that holds field
                            // seven's upload. Building the info text here leaves that upload
                            // unchanged.
                            String billItemsText = "";

                            // The raw response is kept so that either payment route can send it
                            // under keyViewBillData. A null response is stored as "".
                            if (AppData.viewBills.get(0).getResponse() != null) {
                                billResponse = AppData.viewBills.get(0).getResponse();
                            } else {
                                billResponse = "";
                            }
                            findViewById(R.id.txt).setVisibility(View.VISIBLE);

                            // Each bill value counts as missing when it is null, the literal text
                            // "null", or empty. A missing value shows an empty label or just the
                            // caption.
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
                            // With an amount present, for example "450.00", the panel shows the
                            // rupee sign and the amount, and the amount field is prefilled with
                            // "450.00". The cursor goes to the end and the pay button appears.
                            // Setting the text runs AmountTextWatcher, which applies
                            // isNarrationValid and updates the button caption.
                            if (AppData.viewBills.get(0).getBillAmount() != null && !AppData.viewBills.get(0).getBillAmount().equals("null") && AppData.viewBills.get(0).getBillAmount().length() > 0) {

                                billAmount.setText("\u20b9 " + AppData.viewBills.get(0).getBillAmount());
                                bankNameField2.setText(AppData.viewBills.get(0).getBillAmount());
                                bankNameField2.setSelection(AppData.viewBills.get(0).getBillAmount().length());
                                focusView(bankNameField2);
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            } else {
                                // Without an amount the panel shows "N/A", the amount field is
                                // cleared and the pay button hidden. Clearing resets the button
                                // caption through the watcher.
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

                            // The due date is also treated as missing when it equals "NA". A
                            // missing due date hides its label.
                            if (AppData.viewBills.get(0).getDueDate() != null && !AppData.viewBills.get(0).getDueDate().equals("null") && !AppData.viewBills.get(0).getDueDate().equals("NA") && AppData.viewBills.get(0).getDueDate().length() > 0) {
                                String dDate = AppData.viewBills.get(0).getDueDate();
                                amountLabel.setText("Bill Due Date : " + AppData.viewBills.get(0).getDueDate());
                            } else {
                                amountLabel.setText("");
                                amountLabel.setVisibility(View.GONE);
                            }
                            String maxBillAmt = AppData.viewBills.get(0).getMaxBillAmount();
                            // The maximum bill amount is only displayed. Nothing here uses it to
                            // bound the amount, which isNarrationValid still checks against
                            // maxAmount.
                            if (AppData.viewBills.get(0).getMaxBillAmount() != null && !AppData.viewBills.get(0).getMaxBillAmount().equals("null") && AppData.viewBills.get(0).getMaxBillAmount().length() > 0) {
                                balanceLabel.setText("Max Bill Amt : " + AppData.viewBills.get(0).getMaxBillAmount());
                            } else {
                                balanceLabel.setText("");
                                balanceLabel.setVisibility(View.GONE);
                            }
                            // Both account-payment labels are hidden for every bill.
                            acPay.setVisibility(View.GONE);
                            acPartPayment.setVisibility(View.GONE);
                            // When part payment is "true", the amount row is shown so the user can
                            // change the prefilled amount. Any other value hides the row. Both set
                            // the same "Pay" caption with the amount, and a missing flag leaves
                            // the caption as the watcher set it.
                            if (AppData.viewBills.get(0).getAcceptPartPay() != null && !AppData.viewBills.get(0).getAcceptPartPay().equals("null") && AppData.viewBills.get(0).getAcceptPartPay().length() > 0) {
                                if (AppData.viewBills.get(0).getAcceptPartPay().equals("true")) {
                                    findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                    submitButton.setText(getString(R.string.rech_pay) + "  " + AppConfig.rupeePrefix + bankNameField2.getText().toString().trim());
                                } else {
                                    findViewById(R.id.Amt).setVisibility(View.GONE);
                                    submitButton.setText(getString(R.string.rech_pay) + "  " + AppConfig.rupeePrefix + bankNameField2.getText().toString().trim());
                                }
                            }

                            // Each info item becomes "name : value" plus a newline. For example,
                            // ("Units", "120") and ("Zone", "North") give "Units : 120\nZone :
                            // North\n". The section is shown only when items exist.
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

                        // "false" shows the first bill's status message. Any other message shows
                        // the generic R.string.something text.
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

                // Both branches show the message text, so for a reply other than "BILL" the
                // serviceId does not change what the user sees.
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

    /**
     * Returns field ten's value for the requests: trimmed text for a text box or multiline box,
     * bankLookupName for a dropdown, contactName for a file. It returns "" when field ten is
     * hidden. This no-argument form is separate from the static getAmountInput(a), which returns
     * the amount input.
     */
    public final String getAmountInput() {
        try {
            if (hasInputField) {
                if (hasNumberField) {
                    return field10Textbox.getText().toString().trim();
                } else if (hasDetailField) {
                    return field10Multiline.getText().toString().trim();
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
     * Field one's picker. The dialog is a searchable list of contactList names. A tap writes the
     * entry's name into field1Dropdown and its value into fiveFallback and the header view.
     * onClick opens it only when AppData.fieldOneContents has entries.
     */
    public void showBankDialog(Context context) {
        try {
            View v = View.inflate(context, R.layout.abc_unit, null);
            // The list is rebuilt from AppData before the adapter is created, so the dialog shows
            // the current operator's options even if selectedId changed since updateFields.
            loadFieldOneNames();
            ifscSelectView = (TextView) v.findViewById(R.id.ifsc_select);
            banksListView = (ListView) v.findViewById(R.id.banklist);
            bankAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, contactList);

            searchField = (EditText) v.findViewById(R.id.search_field);
            searchField.setHint(hintText);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query reloads the full list and gives the list view a fresh adapter
                    // over it.
                    if (s.length() == 0) {
                        loadOperators(DyanmicActivity.this);
                        getOperatorListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOperatorList(DyanmicActivity.this)));
                    } else {
                        // A non-empty query reloads the list, keeps names containing the query
                        // case-insensitively, and shows them in source order. For example, ["Alpha
                        // Road", "Beta", "alphabet"] with "ALP" gives ["Alpha Road", "alphabet"].
                        // Filtering always starts from the full list, so deleting characters
                        // widens the result again.
                        loadOperators(DyanmicActivity.this);
                        ArrayList replace = new ArrayList(getOperatorList(DyanmicActivity.this).size());
                        for (int i = 0; i < getOperatorList(DyanmicActivity.this).size(); i++) {
                            String name = (String) getOperatorList(DyanmicActivity.this).get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                replace.add(name);
                            }
                        }
                        // The freshly loaded list is cleared and contactList then points at the
                        // filtered list, which is also the list the new adapter shows. Taps
                        // therefore index the same list the user sees.
                        getOperatorList(DyanmicActivity.this).clear();
                        contactList = replace;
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
                    // The tapped position indexes the current contactList. The name is then looked
                    // up across all AppData.fieldOneContents, whatever their id, and the first
                    // entry with that name supplies the value.
                    if (AppData.fieldOneContents != null && AppData.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldOneContents.size(); i++) {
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

            // Both buttons have empty handlers. An AlertDialog dismisses itself when either is
            // pressed, so the selection already made by a tap is kept either way.
            selectionDialog = new AlertDialog.Builder(context)
                    .setView(v)

                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            AlertDialog o = selectionDialog.create();
            o.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public ArrayAdapter<String> bankItemAdapter;
    public ListView bankListView;

    /**
     * Returns field one's value for the requests: trimmed text for a text box or multiline box,
     * fiveFallback (the picked value, null until a pick) for a dropdown, imagePath1 for a file. It
     * returns "" when field one is hidden. The postPaymentRequest map turns a null into "".
     */
    public final String getOperatorName() {
        try {
            if (planTitle) {
                if (isFourEnabled) {
                    return field1Textbox.getText().toString().trim();
                } else if (accountTitle) {
                    return field1Multiline.getText().toString().trim();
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
     * Field ten's picker, built the same way as showBankDialog over fieldTenOptions. A tap writes
     * the name into field10Dropdown and the value into bankLookupName and the header. Its search
     * hint is field ten's label.
     */
    public void showOperatorDialog(Context context) {
        try {
            View v = View.inflate(context, R.layout.abc_unit, null);
            loadBankListData();
            ifscSelectView = (TextView) v.findViewById(R.id.ifsc_select);
            bankListView = (ListView) v.findViewById(R.id.banklist);
            // The adapter is backed by the fieldTenOptions list that loadBankListData just
            // rebuilt.
            bankItemAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldTenOptions);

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
                        // Typing reloads fieldTenOptions, keeps names containing the query
                        // case-insensitively, and installs the filtered list through
                        // setContactList before giving the list view a new adapter.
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
                            // The tapped name is matched against all AppData.fieldTenContents
                            // entries. The first entry with that name supplies the stored value.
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
                    .setView(v)

                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            AlertDialog o = selectionDialog.create();
            o.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns field two's value: trimmed text for a text box or multiline box, selectedAmount (the
     * picked value) for a dropdown, imagePath2 for a file. It returns "" when field two is hidden.
     */
    public final String getAccountInput() {
        try {
            if (isFiveSearching) {
                if (isFiveReady) {
                    return field2Textbox.getText().toString().trim();
                } else if (isAmountMode) {
                    return field2Multiline.getText().toString().trim();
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




    public String inputValue = "";
    public boolean hasPlanSelection = false;
    public ListView altBankListView;
    public ArrayAdapter<String> altBankAdapter;
    public ArrayList<String> bankNames2;
    public ArrayList<String> bankList;
    public TextView branchLabelView;
    public TextView feeText2;
    public LinearLayout customLayout6;
    public LinearLayout customLayout8;
    public TextView titleView;

    /**
     * Field two's picker over bankNames2. A tap writes the name into field2Dropdown and the value
     * into selectedAmount and the header view. Its search hint is field two's label in searchHint.
     */
    public void showBankDialog2(Context context) {
        try {
            View textPanel = View.inflate(context, R.layout.abc_unit, null);
            loadFieldTwoNames();
            ifscSelectView = (TextView) textPanel.findViewById(R.id.ifsc_select);
            altBankListView = (ListView) textPanel.findViewById(R.id.banklist);
            altBankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankNames2);
            searchField = (EditText) textPanel.findViewById(R.id.search_field);
            searchField.setHint(searchHint);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable e) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int cSet, int b, int cI) {
                }

                @Override
                public void onTextChanged(CharSequence entry, int start, int beforeSet, int countBm) {
                    if (entry.length() == 0) {
                        loadPlans(DyanmicActivity.this);
                        altBankListView.setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, bankNames2));
                    } else {
                        loadPlans(DyanmicActivity.this);
                        // The reloaded bankNames2 is scanned, and names whose lower-case form
                        // contains the typed text are kept in source order. The filtered list then
                        // replaces bankNames2 through setPlanList.
                        List<String> billData = new ArrayList<>(bankNames2.size());

                        for (int rx = 0; rx < bankNames2.size(); ++rx) {
                            String checker = (String) bankNames2.get(rx);
                            if (checker.toLowerCase().contains(entry)) {
                                billData.add(checker);
                            }
                        }

                        bankNames2.clear();
                        setPlanList(DyanmicActivity.this, (ArrayList) billData);
                        altBankListView.setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, bankNames2));
                    }

                    altBankAdapter.notifyDataSetChanged();
                }
            });
            altBankListView.setAdapter(altBankAdapter);
            altBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int g, long b) {
                    if (AppData.fieldTwoContents != null && AppData.fieldTwoContents.size() > 0) {
                        for (int a = 0; a < AppData.fieldTwoContents.size(); ++a) {
                            // The tapped position indexes the current bankNames2. The name is
                            // matched across all AppData.fieldTwoContents, and the first match
                            // supplies the value.
                            if (AppData.fieldTwoContents.get(a).getName()
                                    .equals(bankNames2.get(g))) {
                                getPlanInput(DyanmicActivity.this).setText(AppData.fieldTwoContents.get(a).getName());
                                setOperatorId(DyanmicActivity.this, AppData.fieldTwoContents.get(a).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldTwoContents.get(a).getValue());
                                break;
                            }
                        }
                    }

                }
            });
            selectionDialog = (new AlertDialog.Builder(context)).setView(textPanel).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            selectionDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    // Value of the dynamic field, taken from whichever input type is active.
    public final String getPlanId() {
        // Returns field three's value: trimmed text for a text box or multiline box,
        // currentSelection (the picked value) for a dropdown, bankName (the Base64 upload) for a
        // file. It returns "" when field three is hidden, and also when reading a view throws.
        String str = "";
        try {
            if (hasBankSelection) {
                if (hasOperatorSelection) {
                    str = field3Textbox.getText().toString().trim();
                } else if (hasCustomerSelection) {
                    str = field3Multiline.getText().toString().trim();
                } else if (hasAccountSelection) {
                    str = currentSelection;
                } else if (hasAmountSelection) {
                    str = bankName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return str;
    }

    /**
     * Field three's picker over bankList. A tap writes the name into field3Dropdown and the value
     * into currentSelection and the header view. Its search hint is branchSearchHint.
     */
    public void showBranchDialog(Context context) {
        try {
            View addressView = View.inflate(context, R.layout.abc_unit, null);
            loadElectricityListData();
            ifscSelectView = (TextView) addressView.findViewById(R.id.ifsc_select);
            altBankListSpare = (ListView) addressView.findViewById(R.id.banklist);
            altBankAdapterSpare = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankList);
            searchField = (EditText) addressView.findViewById(R.id.search_field);
            searchField.setHint(branchSearchHint);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable e) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int cSet, int b, int cI) {
                }

                @Override
                public void onTextChanged(CharSequence entry, int start, int beforeSet, int countBm) {
                    if (entry.length() == 0) {
                        loadBills(DyanmicActivity.this);
                        getPlanListViewData(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getPlanListData(DyanmicActivity.this)));
                    } else {
                        loadBills(DyanmicActivity.this);
                        // Typing reloads bankList, keeps names whose lower-case form contains the
                        // typed text, and installs the result through setPlanListData before
                        // rebinding the list view.
                        List<String> addresses = new ArrayList<>(getPlanListData(DyanmicActivity.this).size());

                        for (int ice = 0; ice < getPlanListData(DyanmicActivity.this).size(); ++ice) {
                            String ac = (String) getPlanListData(DyanmicActivity.this).get(ice);
                            if (ac.toLowerCase().contains(entry)) {
                                addresses.add(ac);
                            }
                        }

                        getPlanListData(DyanmicActivity.this).clear();
                        setPlanListData(DyanmicActivity.this, (ArrayList) addresses);
                        getPlanListViewData(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getPlanListData(DyanmicActivity.this)));
                    }

                    getPlanAdapterData(DyanmicActivity.this).notifyDataSetChanged();
                }
            });
            altBankListSpare.setAdapter(altBankAdapterSpare);
            altBankListSpare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int g, long b) {
                    if (AppData.fieldThreeContents != null && AppData.fieldThreeContents.size() > 0) {
                        for (int a = 0; a < AppData.fieldThreeContents.size(); ++a) {
                            // The tapped position indexes the current bankList, and the first
                            // AppData.fieldThreeContents entry with that name supplies the value.
                            if (AppData.fieldThreeContents.get(a).getName()
                                    .equals(getPlanListData(DyanmicActivity.this).get(g))) {
                                getAddressInput(DyanmicActivity.this).setText(AppData.fieldThreeContents.get(a).getName());
                                setPlanName(DyanmicActivity.this, AppData.fieldThreeContents.get(a).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldThreeContents.get(a).getValue());
                                break;
                            }
                        }
                    }

                }
            });
            selectionDialog = (new AlertDialog.Builder(context)).setView(addressView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            selectionDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    // Request codes 101..109 and 1010 return an image, 111..119 and 1110 return a file.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each field has two request codes: an image code that decodes the picked image through
        // the preview view and stores JPEG Base64, and a PDF code that stores the raw file bytes
        // as Base64. The name shown for the file comes from getFileName in both cases.
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. A cancelled pick leaves the field's stored upload and file
        // name as they were.
        if (resultCode == -1) {
            Uri picked = intent.getData();
            super.onActivityResult(requestCode, resultCode, intent);
            // The preview view decodes the image. setImageURI loads it, and the view's
            // BitmapDrawable is then compressed to JPEG. If the drawable is not a BitmapDrawable,
            // the cast throws, the exception is logged, and imagePath1 keeps its previous value.
            if (requestCode == 101) {
                try {
                    // The local fileName used here is separate from the field of the same name
                    // that holds field four's label.
                    String fileName = getFileName(picked);
                    field1File.setText(fileName);
                    field1FileImage.setImageURI(picked);
                    imagePath1 = encodeBitmapBase64(((BitmapDrawable) field1FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 111) {
                if (resultCode != -1) {
                    Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                } else {
                    // The PDF path encodes the document's bytes unchanged through the content
                    // resolver, then shows the file name in a toast so the user sees which
                    // document was attached.
                    try {
                        String n = getFileName(picked);
                        field1File.setText(n);
                        // The file branch reads the document through the content resolver.
                        imagePath1 = encodeFileBase64(picked);
                        Toast.makeText(this, field1File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            // Each field's pair of codes is tested with its own if, not one else-if chain. Only
            // the block whose code matches runs, and the others fall through.
            if (requestCode == 102) {
                try {
                    String fileName = getFileName(picked);
                    field2File.setText(fileName);
                    field2FileImage.setImageURI(picked);
                    imagePath2 = encodeBitmapBase64(((BitmapDrawable) field2FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 112) {
                try {
                    String name = getFileName(picked);
                    field2File.setText(name);
                    imagePath2 = encodeFileBase64(picked);
                    Toast.makeText(this, field2File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 103) {
                try {
                    String fileName = getFileName(picked);
                    field3File.setText(fileName);
                    field3FileImage.setImageURI(picked);
                    // Slot three stores its encoded content in bankName, the same field getPlanId
                    // returns when hasAmountSelection is the active branch.
                    bankName = encodeBitmapBase64(((BitmapDrawable) field3FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 113) {
                try {
                    String name = getFileName(picked);
                    field3File.setText(name);
                    bankName = encodeFileBase64(picked);
                    Toast.makeText(this, field3File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Field four stores its upload in imagePath4, read by getFieldFourValue and
            // isFileValid.
            if (requestCode == 104) {
                try {
                    String fileName = getFileName(picked);
                    field4File.setText(fileName);
                    field4FileImage.setImageURI(picked);
                    imagePath4 = encodeBitmapBase64(((BitmapDrawable) field4FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 114) {
                try {
                    String name = getFileName(picked);
                    field4File.setText(name);
                    imagePath4 = encodeFileBase64(picked);
                    Toast.makeText(this, field4File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Field five stores its upload in fourSelected, read by getBankName and
            // isFourFieldValid.
            if (requestCode == 105) {
                try {
                    String fileName = getFileName(picked);
                    field5File.setText(fileName);
                    field5FileImage.setImageURI(picked);
                    fourSelected = encodeBitmapBase64(((BitmapDrawable) field5FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 115) {
                try {
                    String fileName = getFileName(picked);
                    field5File.setText(fileName);
                    fourSelected = encodeFileBase64(picked);
                    Toast.makeText(this, field5File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Field six stores its upload in billName, read by getAccountNumber and
            // isFiveFieldValid.
            if (requestCode == 106) {
                try {
                    String fileName = getFileName(picked);
                    field6File.setText(fileName);
                    field6FileImage.setImageURI(picked);
                    billName = encodeBitmapBase64(((BitmapDrawable) field6FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 116) {
                try {
                    String fileName = getFileName(picked);
                    field6File.setText(fileName);
                    billName = encodeFileBase64(picked);
                    Toast.makeText(this, field6File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Field seven stores its upload in the billItemsText field, read by getEmailValue and
            // isSixFieldValid.
            if (requestCode == 107) {
                try {
                    String fileName = getFileName(picked);
                    field7File.setText(fileName);
                    field7FileImage.setImageURI(picked);
                    billItemsText = encodeBitmapBase64(((BitmapDrawable) field7FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 117) {
                try {
                    String fileName = getFileName(picked);
                    field7File.setText(fileName);
                    billItemsText = encodeFileBase64(picked);
                    Toast.makeText(this, field7File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Field eight stores its upload in electricityName, read by getPhoneValue and
            // isSevenFieldValid.
            if (requestCode == 108) {
                try {
                    String fileName = getFileName(picked);
                    field8File.setText(fileName);
                    field8FileImage.setImageURI(picked);
                    electricityName = encodeBitmapBase64(((BitmapDrawable) field8FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 118) {
                try {
                    String fileName = getFileName(picked);
                    field8File.setText(fileName);
                    electricityName = encodeFileBase64(picked);
                    Toast.makeText(this, field8File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Field nine stores its upload in customField, read by getAddressValue and
            // validateFields.
            if (requestCode == 109) {
                try {
                    String fileName = getFileName(picked);
                    field9File.setText(fileName);
                    field9FileImage.setImageURI(picked);
                    customField = encodeBitmapBase64(((BitmapDrawable) field9FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 119) {
                try {
                    String fileName = getFileName(picked);
                    field9File.setText(fileName);
                    customField = encodeFileBase64(picked);
                    Toast.makeText(this, field9File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Field ten uses 1010 for images and 1110 for PDFs, and stores the upload in
            // contactName, read by the no-argument getAmountInput and isContactValid.
            if (requestCode == 1010) {
                try {
                    String fileName = getFileName(picked);
                    field10File.setText(fileName);
                    field10FileImage.setImageURI(picked);
                    contactName = encodeBitmapBase64(((BitmapDrawable) field10FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 1110) {
                try {
                    String fileName = getFileName(picked);
                    field10File.setText(fileName);
                    contactName = encodeFileBase64(picked);
                    Toast.makeText(this, field10File.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

    }



    /**
     * marqueeText scrolls the notice HTML, and operatorText shows opName. Both are set in
     * onCreate.
     */
    public TextView marqueeText;
    public TextView operatorText;
    public LinearLayout fieldLayout;
    public TextView fieldLabel;
    public TextView txtOne;
    public EditText fileEditText;
    public TextView txtTwo;
    /**
     * Adapter built by showOptionDialogFour over fieldNameList as it was when that dialog opened.
     */
    public ArrayAdapter<String> adapterFour;
    public LinearLayout dialogContainer;
    public TextView txtThree;
    public ImageView imagePreview4;
    public TextView fileLabel;
    public LinearLayout inputLayout;
    public EditText fileInput;
    public TextView statusLabelView;
    public TextView custNameLabelView;
    public LinearLayout dropdownLayout;
    public LinearLayout accountLayout;
    public EditText amountField;
    public TextView caText;
    public ArrayList<String> optionList;
    public ImageView altBankIcon;
    /**
     * The toolbar title. The intent's title extra replaces this default in onCreate.
     */
    public String toolbarTitle = "Pay";


    /**
     * Dispatches every registered button by view id. The recharge and view_bill buttons run the
     * validation chain, the dropdown buttons open pickers, the image buttons start the image
     * picker, and the file buttons start a PDF chooser. Any exception escaping a case is logged
     * with "  onClk".
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The checks run left to right, and && stops at the first failure, so only
                        // the first problem's message appears. The order is number length,
                        // customer number, operator code, fields one to ten, then the amount
                        // range. For example, an empty mandatory field three stops the chain
                        // before fields four to ten and the amount are looked at.
                        if (isAccountValid() && isDeviceValid() && isOperatorValid() && isSecondaryValid() && isBankValid() && isSelectionValid() && isFileValid() && isFourFieldValid() && isFiveFieldValid() && isSixFieldValid() && isSevenFieldValid()
                                && validateFields() && isContactValid() && isNarrationValid()) {

                            // The confirm dialog shows the operator icon, the amount with the
                            // rupee prefix as title, the operator name and the number. Nothing is
                            // sent until Continue is pressed.
                            new ConfirmDialog.Builder(DyanmicActivity.this)
                                    .setIcon(headerImage.getDrawable())
                                    .setTitle(AppConfig.rupeePrefix + bankNameField2.getText().toString().trim())
                                    .setSubtitle(opName)
                                    .setMessage(amountField2.getText().toString().trim())
                                    .setCancelColor(R.color.red)
                                    .setCancelText(getResources().getString(R.string.cancel))
                                    .setCancelListener(new ConfirmDialog.CancelListener() {
                                        @Override
                                        public void onCancel(View view, Dialog dialog) {
                                            // Cancel closes the dialog and also clears the number
                                            // and the amount, so the user starts those two inputs
                                            // again.
                                            dialog.dismiss();
                                            getNameInput(DyanmicActivity.this).setText("");
                                            getCodeInput(DyanmicActivity.this).setText("");
                                        }
                                    })
                                    .setConfirmText(getResources().getString(R.string.Continue))
                                    .setConfirmColor(R.color.green)
                                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Confirm passes the trimmed number and amount, the
                                            // plan type, selectedId and the values of fields one
                                            // to nine. submitOrder adds field ten and calls
                                            // processPayment.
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
                        // The keyboard is hidden whether or not validation passed. A failed
                        // check's focusView request is therefore followed by hiding the keyboard.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(bankNameField2.getWindowToken(), 0);
                        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.view_bill:
                    try {
                        // The bill fetch runs the same chain without isNarrationValid, because the
                        // amount usually comes from the fetched bill.
                        if (isAccountValid() && isDeviceValid() && isOperatorValid() && isSecondaryValid() && isBankValid() && isSelectionValid() && isFileValid() && isFourFieldValid() && isFiveFieldValid() && isSixFieldValid() && isSevenFieldValid()
                                && validateFields() && isContactValid()) {
                            // The number is passed trimmed and selectedId goes in as the operator.
                            // The ten getters supply field values in order, each returning "" for
                            // a hidden field.
                            postPaymentRequest(amountField2.getText().toString().trim(), selectedId, getOperatorName(), getAccountInput(), getPlanId(), getFieldFourValue(), getBankName(), getAccountNumber(), getEmailValue(), getPhoneValue(), getAddressValue(), getAmountInput());
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountField2.getWindowToken(), 0);
                        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield1_dropdown_search:
                    try {
                        // A picker opens only when its AppData source has entries. The list inside
                        // can still be empty if no entry's id matches selectedId.
                        if (AppData.fieldOneContents != null && AppData.fieldOneContents.size() > 0) {
                            showBankDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_dropdown_search:
                    try {
                        if (AppData.fieldTwoContents != null && AppData.fieldTwoContents.size() > 0) {
                            showBankDialog2(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_dropdown_search:
                    try {
                        if (AppData.fieldThreeContents != null && AppData.fieldThreeContents.size() > 0) {
                            showBranchDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_dropdown_search:
                    try {
                        if (AppData.fieldFourContents != null && AppData.fieldFourContents.size() > 0) {
                            showOptionDialogFour(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_dropdown_search:
                    try {
                        if (AppData.fieldFiveContents != null && AppData.fieldFiveContents.size() > 0) {
                            showOptionDialogFive(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_dropdown_search:
                    try {
                        if (AppData.fieldSixContents != null && AppData.fieldSixContents.size() > 0) {
                            showOptionDialogSix(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_dropdown_search:
                    try {
                        if (AppData.fieldSevenContents != null && AppData.fieldSevenContents.size() > 0) {
                            showOptionDialogSeven(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_dropdown_search:
                    try {
                        if (AppData.fieldEightContents != null && AppData.fieldEightContents.size() > 0) {
                            showIfscDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_dropdown_search:
                    try {
                        if (AppData.fieldNineContents != null && AppData.fieldNineContents.size() > 0) {
                            showBankDialog3(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_dropdown_search:
                    try {
                        if (AppData.fieldTenContents != null && AppData.fieldTenContents.size() > 0) {
                            showOperatorDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //Image
                case R.id.showfield1_image_search:
                    try {
                        // The image request codes are 101 to 109 for fields one to nine and 1010
                        // for field ten, matching the blocks in onActivityResult.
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
                        openImagePicker(1010);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_file_search:
                    try {
                        // ACTION_GET_CONTENT with the application/pdf type lets the user pick a
                        // PDF. The codes are 111 to 119, and 1110 for field ten.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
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

            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard is set hidden before super.onCreate and again after setContentView.
        // focusView calls in between switch it to visible.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);

        try {
            context = this;
            listener = this;
            callbackListener = this;
            billListener = this;

            AppConfig.analyticsTracker = this;

            // The plan type, operator code, icon, name and title come from the extras. Without
            // extras, rechargeType stays "Recharge" and selectedId stays "", so isOperatorValid
            // later refuses to send.
            Bundle getdata = getIntent().getExtras();
            if (getdata != null) {
                rechargeType = (String) getdata.get(AppConfig.keyPlanType);
                selectedId = (String) getdata.get(AppConfig.keyOpCode);
                opIcon = (String) getdata.get(AppConfig.keyOpIcon);
                opName = (String) getdata.get(AppConfig.keyOpName);
                toolbarTitle = (String) getdata.get(AppConfig.keyTitle);
            }

            paymentRequest = new SessionStore(context);
            apiClient = new LocalStore(context);
            // The dialog is created once, non-cancelable, and reused by every request.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);

            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(toolbarTitle);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            marqueeText = (TextView) findViewById(R.id.marqueetext);
            marqueeText.setSingleLine(true);
            // The notice is rendered from HTML on one line. setSelected(true) is what lets a
            // TextView marquee scroll without focus.
            marqueeText.setText(Html.fromHtml(paymentRequest.buildAppNoticeHtml()));
            marqueeText.setSelected(true);

            // Display Balance
            balanceText = (TextView) findViewById(R.id.balance);
            // Same balance choice as updateFields: the DMR balance when the flag is "true",
            // otherwise the user balance.
            if (paymentRequest.getSeparateDmrBalance().equals("true"))
                balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(paymentRequest.getDmrUserBalance()).toString());
            else
                balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(paymentRequest.getUserBalance()).toString());
            headerImage = (ImageView) findViewById(R.id.icon);
            ImageLoader.load(headerImage, opIcon, null);

            operatorText = (TextView) findViewById(R.id.input_op);
            operatorText.setText(opName);

            // The number, amount and customer-number inputs each get an AmountTextWatcher bound to
            // that view. The watcher switches on the view's id to run the right check on each
            // change.
            amountField2 = (EditText) findViewById(R.id.mnlabel);
            focusView(amountField2);
            errorMnLabel = (TextView) findViewById(R.id.errormnlabel);
            amountField2.addTextChangedListener(new AmountTextWatcher(amountField2));

            bankNameField2 = (EditText) findViewById(R.id.input_amount);
            errorInputAmount = (TextView) findViewById(R.id.errorinputAmount);
            noteText = (TextView) findViewById(R.id.note);
            bankNameField2.addTextChangedListener(new AmountTextWatcher(bankNameField2));

            mobileNumberInput = (EditText) findViewById(R.id.mnno);
            focusView(mobileNumberInput);
            errorMobileNumber = (TextView) findViewById(R.id.errormnno);
            mobileNumberInput.addTextChangedListener(new AmountTextWatcher(mobileNumberInput));

            //Button
            submitButton = (Button) findViewById(R.id.recharge);

            findViewById(R.id.recharge).setOnClickListener(this);
            findViewById(R.id.view_bill).setOnClickListener(this);


            getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            caText = (TextView) findViewById(R.id.ca_text);
            billCustName = (TextView) findViewById(R.id.bill_cust_name);
            billNumber = (TextView) findViewById(R.id.bill_number);
            billAmount = (TextView) findViewById(R.id.b_amt);
            billDate = (TextView) findViewById(R.id.billdate);
            billPeriod = (TextView) findViewById(R.id.billperiod);
            addressLabel = (TextView) findViewById(R.id.b_status);
            amountLabel = (TextView) findViewById(R.id.b_due);
            balanceLabel = (TextView) findViewById(R.id.b_max);
            acPay = (TextView) findViewById(R.id.ac_pay);
            acPartPayment = (TextView) findViewById(R.id.ac_part_ment);
            addInfoText = (TextView) findViewById(R.id.addinfo);

            findViewById(R.id.view_bill).setOnClickListener(this);
            // The bill panel starts hidden. onResponse makes it visible when a bill arrives.
            findViewById(R.id.txt).setVisibility(View.GONE);

            // updateFields runs last because it writes balanceText, amountField2, bankNameField2
            // and noteText, which are found above. Called earlier, the first null view would throw
            // into its catch and skip all field setup.
            updateFields();
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    // Returns the value of field four from whichever input type it is shown with.
    public final String getFieldFourValue() {
        // For a dropdown this returns fieldFourSelection, the picked entry's value rather than its
        // name. For example, picking "Zone A" whose value is "ZA01" returns "ZA01". It returns ""
        // when field four is hidden or no type flag is set.
        try {
            String value = "";
            if (bankChecked) {
                if (bankListLoaded) {
                    value = field4Textbox.getText().toString().trim();
                    return value;
                }
                if (altBankListLoaded) {
                    value = field4Multiline.getText().toString().trim();
                    return value;
                }
                if (flagOne) {
                    value = fieldFourSelection;
                    return value;
                }
                if (flagTwo) {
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
        return "";
    }


    public LinearLayout caLayout;
    public TextView raText;
    public ImageView iconView;
    public TextView amountHintView;
    /**
     * The values picked in the dropdowns of fields eight, six, seven and five are held in
     * electricityNumber, netcSpinnerValue, userpinSpinnerValue and spinnerValue respectively.
     * Their getters return them as the request values.
     */
    public String electricityNumber;
    public LinearLayout addressLayout;
    public String netcSpinnerValue;
    /**
     * billListView and adapterSix belong to field six's dialog, listSeven and adapterSeven to
     * field seven's, and listFive and adapterFive to field five's. Each is assigned when its
     * dialog opens.
     */
    public ListView billListView;
    public ArrayAdapter<String> adapterSix;
    public TextView fourLabel;
    public ArrayList<String> cachedOptions;
    public String userpinSpinnerValue;
    public ListView listSeven;
    public LinearLayout ifscLayout;
    public String spinnerValue;
    public ArrayAdapter<String> adapterSeven;
    public EditText raInput;
    public EditText raInput2;
    public ListView listFive;
    public EditText caInput;
    public String altBankName;
    public ArrayAdapter<String> adapterFive;
    public LinearLayout caAdhar1;
    public EditText caInput2;
    public String customerName;
    public String searchHintThree = "";
    public boolean amountHintValid = false;



    /**
     * Builds and shows a searchable picker for the "four" option set. A row click fills the
     * account input and header from AppData.fieldFourContents. Any exception is logged and no dialog
     * appears.
     */
    public void showOptionDialogFour(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            loadFieldFourNames();
            ifscSelectView = view.findViewById(R.id.ifsc_select);
            // This dialog reuses banksListView, the same field showBankDialog uses, so the
            // field-four adapter accessors refer to whichever of those two dialogs opened last.
            banksListView = view.findViewById(R.id.banklist);
            adapterFour = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldNameList);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(fileName);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        loadGasData(DyanmicActivity.this);
                        getBanksListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldNameList(DyanmicActivity.this)));
                    } else {
                        loadGasData(DyanmicActivity.this);
                        // Typing reloads fieldNameList, keeps names containing the query
                        // case-insensitively, and installs the filtered list through
                        // setFieldNameList.
                        ArrayList<String> temp = new ArrayList<String>(getFieldNameList(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldNameList(DyanmicActivity.this).size(); i++) {
                            String item = (String) getFieldNameList(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                temp.add(item);
                            }
                        }
                        getFieldNameList(DyanmicActivity.this).clear();
                        setFieldNameList(DyanmicActivity.this, temp);
                        getBanksListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldNameList(DyanmicActivity.this)));
                    }
                    getAdapterFour(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            banksListView.setAdapter(adapterFour);
            banksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldFourContents == null) {
                        return;
                    }
                    if (AppData.fieldFourContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldFourContents.size(); i++) {
                            // The clicked row is matched by its display name, not its position in
                            // AppData.fieldFourContents, because filtering changes positions. If two
                            // entries share a name, the first one wins.
                            if (AppData.fieldFourContents.get(i).getName().equals(getFieldNameList(DyanmicActivity.this).get(position))) {
                                getAccountInput(DyanmicActivity.this).setText(AppData.fieldFourContents.get(i).getName());
                                setAccountNumber(DyanmicActivity.this, AppData.fieldFourContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldFourContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            selectionDialog = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {

                                }
                            });
            selectionDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Returns the first value whose flag is set, in the order isFourFieldOne, billFetched,
     * isFourValue, fieldsFilled. It returns "" when amountValid is false or no flag is set.
     */
    public final String getBankName() {
        String retVal = "";
        try {
            if (amountValid) {
                if (isFourFieldOne) {
                    retVal = field5Textbox.getText().toString().trim();
                } else if (billFetched) {
                    retVal = field5Multiline.getText().toString().trim();
                } else if (isFourValue) {
                    // spinnerValue is the value stored by showOptionDialogFive through
                    // setDeviceType. It stays null until a pick is made.
                    retVal = spinnerValue;
                } else if (fieldsFilled) {
                    retVal = fourSelected;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            retVal = "";
        }
        return retVal;
    }


    /**
     * Same picker pattern as the "four" dialog, over optionsFive. A row click fills the device
     * type input and header from AppData.fieldFiveContents.
     */
    public void showOptionDialogFive(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            loadCableData();
            ifscSelectView = view.findViewById(R.id.ifsc_select);
            listFive = view.findViewById(R.id.banklist);
            adapterFive = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, optionsFive);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(searchHintFive);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        // Typing reloads optionsFive from AppData, so the filter always starts
                        // from the full list, then the matches replace optionsFive and the list
                        // view gets a new adapter.
                        loadBankData(DyanmicActivity.this);
                        getListFive(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOptionsFive(DyanmicActivity.this)));
                    } else {
                        loadBankData(DyanmicActivity.this);
                        ArrayList<String> temp = new ArrayList<String>(getOptionsFive(DyanmicActivity.this).size());
                        for (int i = 0; i < getOptionsFive(DyanmicActivity.this).size(); i++) {
                            String item = (String) getOptionsFive(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                temp.add(item);
                            }
                        }
                        getOptionsFive(DyanmicActivity.this).clear();
                        setOptionsFive(DyanmicActivity.this, temp);
                        getListFive(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOptionsFive(DyanmicActivity.this)));
                    }
                    getAdapterFive(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            listFive.setAdapter(adapterFive);
            listFive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldFiveContents == null) {
                        return;
                    }
                    if (AppData.fieldFiveContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldFiveContents.size(); i++) {
                            if (AppData.fieldFiveContents.get(i).getName().equals(getOptionsFive(DyanmicActivity.this).get(position))) {
                                getDeviceTypeInput(DyanmicActivity.this).setText(AppData.fieldFiveContents.get(i).getName());
                                setDeviceType(DyanmicActivity.this, AppData.fieldFiveContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldFiveContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            selectionDialog = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {
                                }
                            });
            selectionDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * The result depends on flag order: isFiveFieldOne, then isFiveFieldTwo, then isFiveValue, then
     * isFiveSelected. It is "" when isFiveActive is false, no flag is set, or reading a field throws.
     */
    public final String getAccountNumber() {
        String retVal = "";
        try {
            if (isFiveActive) {
                if (isFiveFieldOne) {
                    retVal = field6Textbox.getText().toString().trim();
                } else if (isFiveFieldTwo) {
                    retVal = field6Multiline.getText().toString().trim();
                } else if (isFiveValue) {
                    // netcSpinnerValue is the value stored by showOptionDialogSix through
                    // setOperatorName.
                    retVal = netcSpinnerValue;
                } else if (isFiveSelected) {
                    retVal = billName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            retVal = "";
        }
        return retVal;
    }


    /**
     * Field six's picker over billList, built like the other pickers. Its search hint is gasInput.
     * A tap writes the name into field6Dropdown and the value into netcSpinnerValue and the header
     * view.
     */
    public void showOptionDialogSix(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            loadDataBundles();
            ifscSelectView = view.findViewById(R.id.ifsc_select);
            billListView = view.findViewById(R.id.banklist);
            adapterSix = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, billList);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(gasInput);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        loadAirtimeData(DyanmicActivity.this);
                        getBillListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getBillList(DyanmicActivity.this)));
                    } else {
                        loadAirtimeData(DyanmicActivity.this);
                        // Names containing the query case-insensitively are kept in source order
                        // and replace billList through setBillList.
                        ArrayList<String> temp = new ArrayList<String>(getBillList(DyanmicActivity.this).size());
                        for (int i = 0; i < getBillList(DyanmicActivity.this).size(); i++) {
                            String item = (String) getBillList(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                temp.add(item);
                            }
                        }
                        getBillList(DyanmicActivity.this).clear();
                        setBillList(DyanmicActivity.this, temp);
                        getBillListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getBillList(DyanmicActivity.this)));
                    }
                    getAdapterSix(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            billListView.setAdapter(adapterSix);
            billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldSixContents == null) {
                        return;
                    }
                    if (AppData.fieldSixContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldSixContents.size(); i++) {
                            // The lookup is by display name against AppData.fieldSixContents, so it
                            // stays correct after filtering. Duplicate names resolve to the first
                            // match.
                            if (AppData.fieldSixContents.get(i).getName().equals(getBillList(DyanmicActivity.this).get(position))) {
                                getMobileInput(DyanmicActivity.this).setText(AppData.fieldSixContents.get(i).getName());
                                setOperatorName(DyanmicActivity.this, AppData.fieldSixContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldSixContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            selectionDialog = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {
                                }
                            });
            selectionDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Returns the first set source, in the order billSelected, isSixFieldTwo, isSixValue,
     * isSixSelected. It returns "" if billChecked is false, no flag is set, or an exception occurs.
     */
    public final String getEmailValue() {

        String retVal = "";

        try {
            if (billChecked) {
                if (billSelected) {
                    retVal = field7Textbox.getText().toString().trim();

                } else if (isSixFieldTwo) {

                    retVal = field7Multiline.getText().toString().trim();
                } else if (isSixValue) {
                    // userpinSpinnerValue is the value stored by showOptionDialogSeven through
                    // setCustomerId.
                    retVal = userpinSpinnerValue;
                } else if (isSixSelected) {
                    retVal = billItemsText;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            retVal = "";

        }
        return retVal;
    }

    /**
     * Searchable picker over optionsSeven. A row click fills the customer input with the name, and
     * the customer id and header with the value, from AppData.fieldSevenContents.
     */
    public void showOptionDialogSeven(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            loadWaterData();
            ifscSelectView = view.findViewById(R.id.ifsc_select);
            listSeven = view.findViewById(R.id.banklist);
            adapterSeven = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, optionsSeven);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(pendingText);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        loadWalletData(DyanmicActivity.this);
                        getListSeven(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOptionsSeven(DyanmicActivity.this)));
                    } else {
                        loadWalletData(DyanmicActivity.this);
                        // Typing reloads optionsSeven, keeps names containing the query
                        // case-insensitively, and installs the result through setOptionsSeven
                        // before rebinding listSeven.
                        ArrayList<String> temp = new ArrayList<String>(getOptionsSeven(DyanmicActivity.this).size());
                        for (int i = 0; i < getOptionsSeven(DyanmicActivity.this).size(); i++) {
                            String item = (String) getOptionsSeven(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                temp.add(item);
                            }
                        }
                        getOptionsSeven(DyanmicActivity.this).clear();
                        setOptionsSeven(DyanmicActivity.this, temp);
                        getListSeven(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOptionsSeven(DyanmicActivity.this)));
                    }
                    getAdapterSeven(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            listSeven.setAdapter(adapterSeven);
            listSeven.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldSevenContents == null) {
                        return;
                    }
                    if (AppData.fieldSevenContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldSevenContents.size(); i++) {
                            if (AppData.fieldSevenContents.get(i).getName().equals(getOptionsSeven(DyanmicActivity.this).get(position))) {
                                getCustomerInput(DyanmicActivity.this).setText(AppData.fieldSevenContents.get(i).getName());
                                setCustomerId(DyanmicActivity.this, AppData.fieldSevenContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldSevenContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            selectionDialog = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {
                                }
                            });
            selectionDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Returns the first set source, in the order isSevenFieldOne, isSevenFieldTwo, isSevenValue,
     * isSevenSelected. It is "" when isSevenActive is false, no flag is set, or reading throws.
     */
    public final String getPhoneValue() {

        String retVal = "";

        try {
            if (isSevenActive) {
                if (isSevenFieldOne) {
                    retVal = field8Textbox.getText().toString().trim();

                } else if (isSevenFieldTwo) {

                    retVal = field8Multiline.getText().toString().trim();
                } else if (isSevenValue) {
                    // electricityNumber is the value stored by showIfscDialog through
                    // setSelectedPlan.
                    retVal = electricityNumber;
                } else if (isSevenSelected) {
                    retVal = electricityName;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            retVal = "";

        }
        return retVal;
    }






    public TextView amountLabelView;
    public TextView bankNameView;

    /**
     * bankListView2 and bankAdapter2 belong to field eight's dialog (showIfscDialog), and
     * airtimeListView and airtimeAdapter to field nine's (showBankDialog3).
     */
    public ListView bankListView2;
    public ListView airtimeListView;
    public ArrayAdapter<String> bankAdapter2;
    public ArrayAdapter<String> airtimeAdapter;
    public LinearLayout bankSearchLayout;
    public LinearLayout altSearchLayout;

    public TextView ifscSelectView2;
    public EditText bankSearchField;
    public EditText altSearchField;
    public LinearLayout bankSearchLayout2;
    public TextView bankNameField;
    public TextView altBankNameField;
    public ImageView altSelectedIcon;
    /**
     * primaryValue is the value picked in field nine's dialog, stored through setTvPackageId and
     * returned by getAddressValue for a dropdown.
     */
    public String primaryValue;
    public String selectedValue;
    /**
     * Field eight's and field nine's labels, used as search hints in their dialogs.
     */
    public String bankSearchHint = "";
    public String altSearchHint = "";

    /**
     * One class watches three inputs, choosing the check by the id of the view it was built with.
     * Amount changes run the range check and update the pay caption, number changes run the length
     * check, and customer-number changes run the customer-number check.
     */
    public class AmountTextWatcher implements TextWatcher {
        public View v;

        public AmountTextWatcher(View view) {
            this.v = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            switch (v.getId()) {
                // A non-empty amount runs isNarrationValid, which shows or hides the range error.
                // Any other non-empty amount also updates the button caption to the rech_pay text,
                // two spaces, the rupee prefix and the amount.
                case R.id.input_amount:
                    if (!getAmountInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                        isAmountValid(DyanmicActivity.this);
                        // A lone "0" is cleared. The clear runs this watcher again with empty
                        // text, which takes the else branch and ends there. Only exactly "0" is
                        // cleared; "05" or "0.5" stay.
                        if (getAmountInput(DyanmicActivity.this).getText().toString().trim().equals("0")) {
                            getAmountInput(DyanmicActivity.this).setText("");
                        } else {
                            getSubmitButton(DyanmicActivity.this).setText(DyanmicActivity.this.getString(R.string.rech_pay) + "  "
                                    + AppConfig.rupeePrefix
                                    + getAmountInput(DyanmicActivity.this).getText().toString().trim());
                        }
                    } else {
                        // Empty text hides the amount error and resets the caption to the plain
                        // rech_pay text.
                        getStatusView(DyanmicActivity.this).setVisibility(View.GONE);
                        getSubmitButton(DyanmicActivity.this).setText(DyanmicActivity.this.getString(R.string.rech_pay));
                    }
                    break;
                // The number's length is checked on each change. isAccountValid focuses the input
                // every time, so typing keeps focus on it.
                case R.id.mnlabel:
                    try {
                        if (!getNameInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                            isRechargeValid(DyanmicActivity.this);
                        } else {
                            getBalanceView(DyanmicActivity.this).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Changes to the customer number run isDeviceValid. When that field is not needed,
                // the check clears the input. The clear runs this watcher again with empty text,
                // which only hides the error view, so the recursion ends after one level.
                case R.id.mnno:
                    try {
                        if (!mobileNumberInput.getText().toString().trim().isEmpty()) {
                            isPinValid(DyanmicActivity.this);
                        } else {
                            getTitleView(DyanmicActivity.this).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns field nine's value: trimmed text for a text box or multiline box, primaryValue (the
     * picked value) for a dropdown, customField (the Base64 upload) for a file. It returns "" when
     * field nine is hidden, and also on an exception.
     */
    public final String getAddressValue() {
        String addressText = "";
        try {
            if (inputModeActive) {
                if (needsMobileField) {
                    addressText = field9Textbox.getText().toString().trim();
                } else if (needsAccountField) {
                    addressText = field9Multiline.getText().toString().trim();
                } else if (needsCustomerField) {
                    addressText = primaryValue;
                } else if (needsCustomField) {
                    addressText = customField;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return addressText;
    }

    /**
     * Rebuilds bankNames2 as the names from fieldTwoList whose id equals selectedId, keeping their
     * order. If the source list is null or empty, the result is an empty list, never null.
     */
    public final void loadFieldTwoNames() {
        bankNames2 = new ArrayList<>();
        if (AppData.fieldTwoContents != null && AppData.fieldTwoContents.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldTwoContents.size(); i++) {
                if (AppData.fieldTwoContents.get(i).getId().equals(selectedId)) {
                    bankNames2.add(idx, AppData.fieldTwoContents.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds contactList from fieldOneList in the same way: matching selectedId, keeping order,
     * and empty (never null) when there is no source.
     */
    public final void loadFieldOneNames() {
        contactList = new ArrayList<>();
        if (AppData.fieldOneContents != null && AppData.fieldOneContents.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldOneContents.size(); i++) {
                if (AppData.fieldOneContents.get(i).getId().equals(selectedId)) {
                    contactList.add(idx, AppData.fieldOneContents.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds fieldNameList from fieldFourList, filtered by selectedId. It is empty, never null,
     * when there is no source.
     */
    public final void loadFieldFourNames() {
        fieldNameList = new ArrayList<>();
        if (AppData.fieldFourContents != null && AppData.fieldFourContents.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldFourContents.size(); i++) {
                if (AppData.fieldFourContents.get(i).getId().equals(selectedId)) {
                    fieldNameList.add(idx, AppData.fieldFourContents.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds bankList from fieldThreeList, filtered by selectedId. It is empty, never null, when
     * there is no source.
     */
    public final void loadElectricityListData() {
        bankList = new ArrayList<>();
        if (AppData.fieldThreeContents != null && AppData.fieldThreeContents.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldThreeContents.size(); i++) {
                if (AppData.fieldThreeContents.get(i).getId().equals(selectedId)) {
                    bankList.add(idx, AppData.fieldThreeContents.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds fieldTenOptions from fieldTenList, filtered by selectedId. It is empty, never null,
     * when there is no source.
     */
    public final void loadBankListData() {
        fieldTenOptions = new ArrayList<>();
        if (AppData.fieldTenContents != null && AppData.fieldTenContents.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldTenContents.size(); i++) {
                if (AppData.fieldTenContents.get(i).getId().equals(selectedId)) {
                    fieldTenOptions.add(idx, AppData.fieldTenContents.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Field nine's picker over altBankNames. A tap writes the name into field9Dropdown and the
     * value into primaryValue and the header view. Its search hint is altSearchHint.
     */
    public void showBankDialog3(Context context) {
        try {
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // Must run before the adapter is built, because the adapter takes altBankNames as its
            // backing list.
            loadInsuranceData();

            ifscSelectView = dialogView.findViewById(R.id.ifsc_select);
            airtimeListView = dialogView.findViewById(R.id.banklist);

            airtimeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, altBankNames);
            searchField = dialogView.findViewById(R.id.search_field);

            searchField.setHint(altSearchHint);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence newText, int arg1, int arg2,
                                          int arg3) {
                    ArrayAdapter<String> textAdapter;
                    ListView listView;
                    if (newText.length() == 0) {
                        loadTvData(DyanmicActivity.this);
                        listView = getTvListView(DyanmicActivity.this);
                        textAdapter = new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1,
                                getTvList(DyanmicActivity.this));

                    } else {
                        // reload the full list, then keep only the names containing the typed text
                        loadTvData(DyanmicActivity.this);
                        // The query is lower-cased once, and each reloaded name's lower-case form
                        // is tested for containing it, so the match ignores case on both sides.
                        ArrayList<String> filtered = new ArrayList<>(getTvList(DyanmicActivity.this).size());
                        String query = newText.toString().toLowerCase();

                        for (int i = 0; i < getTvList(DyanmicActivity.this).size(); i++) {
                            String curName = (String) getTvList(DyanmicActivity.this).get(i);
                            if (curName.toLowerCase().contains(query)) {
                                filtered.add(curName);
                            }
                        }
                        getTvList(DyanmicActivity.this).clear();
                        setTvList(DyanmicActivity.this, filtered);
                        listView = getTvListView(DyanmicActivity.this);
                        textAdapter = new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1,
                                getTvList(DyanmicActivity.this));
                    }
                    listView.setAdapter(textAdapter);
                    getTvAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            airtimeListView.setAdapter(airtimeAdapter);
            airtimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The first AppData.fieldNineContents entry whose name equals the tapped row
                    // fills the inputs, and the handler returns at once, so later entries with the
                    // same name are never used.
                    if (AppData.fieldNineContents != null && AppData.fieldNineContents.size() > 0) {
                        for (int idx = 0; idx < AppData.fieldNineContents.size(); idx++) {
                            if (AppData.fieldNineContents.get(idx).getName().equals(getTvList(DyanmicActivity.this).get(i))) {
                                getSmartCardInput(DyanmicActivity.this).setText(AppData.fieldNineContents.get(idx).getName());
                                setTvPackageId(DyanmicActivity.this, AppData.fieldNineContents.get(idx).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldNineContents.get(idx).getValue());
                                return;
                            }
                        }
                    }
                }
            });

            selectionDialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
            AlertDialog alertDialog = selectionDialog.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Field eight's picker over bankNames. A tap writes the name into field8Dropdown and the value
     * into electricityNumber and the header view. Its search hint is bankSearchHint.
     */
    public void showIfscDialog(Context context) {
        try {
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            loadTollData();

            ifscSelectView = dialogView.findViewById(R.id.ifsc_select);
            bankListView2 = dialogView.findViewById(R.id.banklist);

            bankAdapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, bankNames);
            searchField = dialogView.findViewById(R.id.search_field);

            searchField.setHint(bankSearchHint);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence newText, int arg1, int arg2,
                                          int arg3) {
                    ArrayAdapter<String> textAdapter2;
                    ListView listView;
                    if (newText.length() == 0) {
                        loadElectricityData(DyanmicActivity.this);
                        listView = getElectricityListView(DyanmicActivity.this);
                        textAdapter2 = new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1,
                                getElectricityList(DyanmicActivity.this));

                    } else {
                        // reload the full list, then keep only the names containing the typed text
                        loadElectricityData(DyanmicActivity.this);
                        // Typing reloads bankNames, keeps names containing the query
                        // case-insensitively, and installs the result through setElectricityList
                        // before rebinding bankListView2.
                        ArrayList<String> filtered = new ArrayList<>(getElectricityList(DyanmicActivity.this).size());
                        String query = newText.toString().toLowerCase();

                        for (int i = 0; i < getElectricityList(DyanmicActivity.this).size(); i++) {
                            String curName = (String) getElectricityList(DyanmicActivity.this).get(i);
                            if (curName.toLowerCase().contains(query)) {
                                filtered.add(curName);
                            }
                        }
                        getElectricityList(DyanmicActivity.this).clear();
                        setElectricityList(DyanmicActivity.this, filtered);
                        listView = getElectricityListView(DyanmicActivity.this);
                        textAdapter2 = new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1,
                                getElectricityList(DyanmicActivity.this));
                    }
                    listView.setAdapter(textAdapter2);
                    getElectricityAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            bankListView2.setAdapter(bankAdapter2);
            bankListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (AppData.fieldEightContents != null && AppData.fieldEightContents.size() > 0) {
                        for (int idx = 0; idx < AppData.fieldEightContents.size(); idx++) {
                            // The tapped position indexes the current bankNames. The first
                            // AppData.fieldEightContents entry with that name supplies the value,
                            // and the handler returns at once.
                            if (AppData.fieldEightContents.get(idx).getName().equals(getElectricityList(DyanmicActivity.this).get(i))) {
                                getDeviceInput(DyanmicActivity.this).setText(AppData.fieldEightContents.get(idx).getName());
                                setSelectedPlan(DyanmicActivity.this, AppData.fieldEightContents.get(idx).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldEightContents.get(idx).getValue());
                                return;
                            }
                        }
                    }
                }
            });

            selectionDialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
            AlertDialog alertDialog = selectionDialog.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Accessors that the listeners of the field pickers, the confirm dialog and AmountTextWatcher
    // call; each reaches the one field or method of its role.
    static EditText getNameInput(DyanmicActivity a) { return a.amountField2; }
    /**
     * getNameInput gives the number input and getCodeInput the amount input. The confirm dialog
     * reads and clears both. getAmountInput(a) also gives the amount input, and Java's overloading
     * keeps it separate from the no-argument getAmountInput, which returns field ten's value.
     */
    static EditText getCodeInput(DyanmicActivity a) { return a.bankNameField2; }
    static EditText getAmountInput(DyanmicActivity a) { return a.bankNameField2; }
    /**
     * The three error views AmountTextWatcher hides on empty text: the number error, the amount
     * error and the customer-number error.
     */
    static TextView getBalanceView(DyanmicActivity a) { return a.errorMnLabel; }
    static TextView getStatusView(DyanmicActivity a) { return a.errorInputAmount; }
    static TextView getTitleView(DyanmicActivity a) { return a.errorMobileNumber; }
    static Button getSubmitButton(DyanmicActivity a) { return a.submitButton; }
    /**
     * The header view is whichever ifsc_select view the most recently opened picker assigned.
     * Every picker writes the chosen value into it.
     */
    static TextView getHeaderView(DyanmicActivity a) { return a.ifscSelectView; }
    /**
     * AmountTextWatcher calls the three validators through these aliases: the number length check,
     * the customer-number check and the amount range check.
     */
    static boolean isRechargeValid(DyanmicActivity a) { return a.isAccountValid(); }
    static boolean isPinValid(DyanmicActivity a) { return a.isDeviceValid(); }
    static boolean isAmountValid(DyanmicActivity a) { return a.isNarrationValid(); }
    static String getRechargeType(DyanmicActivity a) { return a.rechargeType; }
    static String getOperatorIdValue(DyanmicActivity a) { return a.selectedId; }
    /**
     * These supply the values of fields one to ten, in order, to submitOrder: getOperatorName,
     * getAccountInput, getPlanId, getFieldFourValue, getBankName, getAccountNumber, getEmailValue,
     * getPhoneValue and getAddressValue.
     */
    static String getDeviceNumber(DyanmicActivity a) { return a.getOperatorName(); }
    static String getNumberText(DyanmicActivity a) { return a.getAccountInput(); }
    static String getMobileText(DyanmicActivity a) { return a.getPlanId(); }
    static String getCurrentPrice(DyanmicActivity a) { return a.getFieldFourValue(); }
    static String getCustomerValue(DyanmicActivity a) { return a.getBankName(); }
    static String getSessionToken(DyanmicActivity a) { return a.getAccountNumber(); }
    static String getUserId(DyanmicActivity a) { return a.getEmailValue(); }
    static String getUserName(DyanmicActivity a) { return a.getPhoneValue(); }
    static String getUserPhone(DyanmicActivity a) { return a.getAddressValue(); }
    // The plan type is the activity's own rechargeType; field 10 comes from its getter.
    static void submitOrder(DyanmicActivity a, String number, String amount, String type, String operator, String f1, String f2,
                            String f3, String f4, String f5, String f6, String f7, String f8, String f9) {
        // The type argument is not passed on: processPayment reads rechargeType itself. Field
        // ten's value is read here, at confirm time.
        a.processPayment(number, amount, operator, f1, f2, f3, f4, f5, f6, f7, f8, f9, a.getAmountInput());
    }
    // field 1
    static void loadOperators(DyanmicActivity a) { a.loadFieldOneNames(); }
    static ArrayList<String> getOperatorList(DyanmicActivity a) { return a.contactList; }
    static ListView getOperatorListView(DyanmicActivity a) { return a.banksListView; }
    static ArrayAdapter<String> getOperatorAdapter(DyanmicActivity a) { return a.bankAdapter; }
    static EditText getPinInput(DyanmicActivity a) { return a.field1Dropdown; }
    static void setOperatorValue(DyanmicActivity a, String v) { a.fiveFallback = v; }
    // field 2
    static void loadPlans(DyanmicActivity a) { a.loadFieldTwoNames(); }
    static void setPlanList(DyanmicActivity a, ArrayList<String> l) { a.bankNames2 = l; }
    static EditText getPlanInput(DyanmicActivity a) { return a.field2Dropdown; }
    static void setOperatorId(DyanmicActivity a, String v) { a.selectedAmount = v; }
    // field 3
    static void loadBills(DyanmicActivity a) { a.loadElectricityListData(); }
    static ArrayList<String> getPlanListData(DyanmicActivity a) { return a.bankList; }
    static void setPlanListData(DyanmicActivity a, ArrayList<String> l) { a.bankList = l; }
    static ListView getPlanListViewData(DyanmicActivity a) { return a.altBankListSpare; }
    static ArrayAdapter<String> getPlanAdapterData(DyanmicActivity a) { return a.altBankAdapterSpare; }
    static EditText getAddressInput(DyanmicActivity a) { return a.field3Dropdown; }
    static void setPlanName(DyanmicActivity a, String v) { a.currentSelection = v; }
    // field 4
    static void loadGasData(DyanmicActivity a) { a.loadFieldFourNames(); }
    static ArrayList<String> getFieldNameList(DyanmicActivity a) { return a.fieldNameList; }
    static void setFieldNameList(DyanmicActivity a, ArrayList<String> l) { a.fieldNameList = l; }
    static ListView getBanksListView(DyanmicActivity a) { return a.banksListView; }
    static ArrayAdapter<String> getAdapterFour(DyanmicActivity a) { return a.adapterFour; }
    static EditText getAccountInput(DyanmicActivity a) { return a.field4Dropdown; }
    static void setAccountNumber(DyanmicActivity a, String v) { a.fieldFourSelection = v; }
    // field 5
    static void loadBankData(DyanmicActivity a) { a.loadCableData(); }
    static ArrayList<String> getOptionsFive(DyanmicActivity a) { return a.optionsFive; }
    static void setOptionsFive(DyanmicActivity a, ArrayList<String> l) { a.optionsFive = l; }
    static ListView getListFive(DyanmicActivity a) { return a.listFive; }
    static ArrayAdapter<String> getAdapterFive(DyanmicActivity a) { return a.adapterFive; }
    static EditText getDeviceTypeInput(DyanmicActivity a) { return a.field5Dropdown; }
    static void setDeviceType(DyanmicActivity a, String v) { a.spinnerValue = v; }
    // field 6
    static void loadAirtimeData(DyanmicActivity a) { a.loadDataBundles(); }
    static ArrayList<String> getBillList(DyanmicActivity a) { return a.billList; }
    static void setBillList(DyanmicActivity a, ArrayList<String> l) { a.billList = l; }
    static ListView getBillListView(DyanmicActivity a) { return a.billListView; }
    static ArrayAdapter<String> getAdapterSix(DyanmicActivity a) { return a.adapterSix; }
    static EditText getMobileInput(DyanmicActivity a) { return a.field6Dropdown; }
    static void setOperatorName(DyanmicActivity a, String v) { a.netcSpinnerValue = v; }
    // field 7
    static void loadWalletData(DyanmicActivity a) { a.loadWaterData(); }
    static ArrayList<String> getOptionsSeven(DyanmicActivity a) { return a.optionsSeven; }
    static void setOptionsSeven(DyanmicActivity a, ArrayList<String> l) { a.optionsSeven = l; }
    static ListView getListSeven(DyanmicActivity a) { return a.listSeven; }
    static ArrayAdapter<String> getAdapterSeven(DyanmicActivity a) { return a.adapterSeven; }
    static EditText getCustomerInput(DyanmicActivity a) { return a.field7Dropdown; }
    static void setCustomerId(DyanmicActivity a, String v) { a.userpinSpinnerValue = v; }
    // field 8
    static void loadElectricityData(DyanmicActivity a) { a.loadTollData(); }
    static ArrayList<String> getElectricityList(DyanmicActivity a) { return a.bankNames; }
    static void setElectricityList(DyanmicActivity a, ArrayList<String> l) { a.bankNames = l; }
    static ListView getElectricityListView(DyanmicActivity a) { return a.bankListView2; }
    static ArrayAdapter<String> getElectricityAdapter(DyanmicActivity a) { return a.bankAdapter2; }
    static EditText getDeviceInput(DyanmicActivity a) { return a.field8Dropdown; }
    static void setSelectedPlan(DyanmicActivity a, String v) { a.electricityNumber = v; }
    // field 9
    static void loadTvData(DyanmicActivity a) { a.loadInsuranceData(); }
    static ArrayList<String> getTvList(DyanmicActivity a) { return a.altBankNames; }
    static void setTvList(DyanmicActivity a, ArrayList<String> l) { a.altBankNames = l; }
    static ListView getTvListView(DyanmicActivity a) { return a.airtimeListView; }
    static ArrayAdapter<String> getTvAdapter(DyanmicActivity a) { return a.airtimeAdapter; }
    static EditText getSmartCardInput(DyanmicActivity a) { return a.field9Dropdown; }
    static void setTvPackageId(DyanmicActivity a, String v) { a.primaryValue = v; }
    // field 10
    static void loadInternetData(DyanmicActivity a) { a.loadBankListData(); }
    static ArrayList<String> getContactList(DyanmicActivity a) { return a.fieldTenOptions; }
    static void setContactList(DyanmicActivity a, ArrayList<String> l) { a.fieldTenOptions = l; }
    static ListView getContactListView(DyanmicActivity a) { return a.bankListView; }
    static ArrayAdapter<String> getContactAdapter(DyanmicActivity a) { return a.bankItemAdapter; }
    static EditText getNarrationInput(DyanmicActivity a) { return a.field10Dropdown; }
    static void setBankName(DyanmicActivity a, String v) { a.bankLookupName = v; }
}
