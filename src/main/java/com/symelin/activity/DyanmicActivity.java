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
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dialog.OnDialogListener;

public class DyanmicActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, RechargeRequestListener, ResponseListener, OnDialogListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Button submitButton;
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
    public TextView balanceText;
    public TextView infoText;
    public TextView messageText;
    public TextView noteText;
    public ImageView headerImage;

    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore paymentRequest;
    public LocalStore apiClient;
    public ResponseListener listener;
    public RechargeRequestListener callbackListener;

    public String rechargeType = "Recharge";
    public String pendingText = "";
    public String selectedId = "";
    public String currentInput = "";
    public String payText = "Pay";

    public EditText numberInput;
    public TextView numberError;
    /**
     * Default allowed length of numberInput is 1 to 9 characters, until replaced by operator
     * settings.
     */
    public int numberMinLength = 1;
    public int numberMaxLength = 9;
    public String errorPrefix = "invalid ";

    public EditText amountInput;
    public TextView amountError;
    public TextView amountHint;
    /**
     * Default allowed amount range is 1 to 100000 inclusive, until replaced by operator settings.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String amountErrorMessage = "invalid ";

    public androidx.appcompat.app.a_2.a_3 selectionDialog;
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
    public String fieldOneSelection;
    public String fieldOneValue = "";
    public ArrayList<String> fieldOneOptions;
    public ListView fieldOneListView;
    public ArrayAdapter<String> fieldOneAdapter;
    public LinearLayout fieldOneFileLayout;
    public TextView fieldOneFileName;
    public ImageView fieldOneFilePreview;
    /**
     * Holds the Base64 text of the chosen file. It stays null until a file is picked, so null
     * means nothing was picked for this field.
     */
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
    public ArrayList<String> fieldTenOptions;
    public ListView fieldTenListView;
    public ArrayAdapter<String> fieldTenAdapter;
    public LinearLayout fieldTenFileLayout;
    public TextView fieldTenFileName;
    public ImageView fieldTenFilePreview;
    public String fieldTenFileData = null;

    /**
     * When false, the customer mobile input is not expected on screen, but postPaymentRequest
     * still reads mobileNumberInput, so the view must exist.
     */
    public boolean hasMobileNumber = false;
    public EditText mobileNumberInput;
    public TextView mobileNumberError;
    public OnDialogListener billListener = null;
    public String billResponse = "";

    /**
     * Reads the whole file at path and returns it as Base64 with no line breaks (NO_WRAP), so the
     * text can go straight into a request value. Any IOException is printed and the result is "".
     * For a 1000-byte file the buffer holds 1100 bytes, but only the bytes read (1000) are
     * encoded, giving ceil(1000 / 3) * 4 = 1336 characters.
     */
    public static String encodeFileBase64(String path) {
        String base64;
        try {
            File file = new File(path);
            // The buffer is sized from the file length plus 100 spare bytes. The int cast limits
            // this to files below 2 GB.
            byte[] buffer = new byte[(int) file.length() + 100];
            int length = new FileInputStream(file).read(buffer);
            // Only the first length bytes are encoded, so the unused spare bytes at the end of the
            // buffer never reach the output.
            base64 = Base64.encodeToString(buffer, 0, length,
                    Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            base64 = "";
        }
        return base64;
    }

    /**
     * Rebuilds optionsFive from scratch on every call, keeping only the entries of
     * AppData.fieldFiveContents whose id equals selectedId. A null or empty source leaves an empty
     * list, never null. The names keep their source order.
     */
    public final void loadCableData() {
        optionsFive = new ArrayList<>();
        if (AppData.fieldFiveContents != null) {
            if (AppData.fieldFiveContents.size() > 0) {
                // r counts the names added so far, so add(r, ...) always appends at the end. For
                // ids [A, B, A] and selectedId A, this gives the two A names in order.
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
     * Same filter as loadCableData, applied to AppData.fieldSixContents and filling billList.
     * selectedId has to be set before the call, or the list comes out empty.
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
     * Same filter applied to AppData.fieldSevenContents and filling optionsSeven. The list is
     * replaced on each call, so an adapter built on the old list will not see the new names.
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
     * Same filter applied to AppData.fieldEightContents and filling bankNames. Matching uses
     * equals on selectedId, so the match is exact and case sensitive.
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
     * Same filter applied to AppData.fieldNineContents and filling altBankNames. The result is
     * empty, not null, when the source is null or empty.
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

    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        try {
            String result= "";
            String uriString = uri.toString();
            File myFile = new File(uriString);

            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    // When the query returns no rows, or returns null, result stays "".
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even when reading the
                    // column throws.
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
     * Compresses the bitmap to JPEG at quality 80 and returns it as Base64 with no line breaks. A
     * null bitmap, or any failure, returns "".
     */
    public String encodeBitmapBase64(Bitmap imgRes) {
        String encodedImage = "";
        try {
            if (imgRes != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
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
     * Sends the number, the operator, the trimmed customer mobile and the ten field values to
     * viewBillUrl, asking for JSON. The reply goes to listener, not to this method. When offline,
     * no request is made and only a network alert is shown.
     */
    public final void postPaymentRequest(String number, String operator, String field1, String field2, String field3, String field4, String field5, String field6, String field7, String field8, String field9, String field10) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                // The message is set and the progress dialog shown before the request starts, so
                // the response path is expected to call dismissProgress.
                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.keyApiToken, paymentRequest.getApiToken());
                map.put(AppConfig.keyMobileNumberShort, number);
                map.put(AppConfig.keyOperator, operator);
                // This is the only value trimmed here. The number, the operator and the fields are
                // sent exactly as passed, and callers supply "" for unused fields.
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
                // whether or not those fields are visible.
                map.put(AppConfig.keyFormat, AppConfig.keyJson);
                ApiRequest.getInstance(context).sendRequest(listener, AppConfig.viewBillUrl, map);

            } else {
                // Alert type 3 with the oops title and network text. The progress dialog is not
                // shown on this path, so nothing has to be dismissed.
                SweetAlertDialog pdlg = new SweetAlertDialog(context, 3);
                pdlg.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * The isShowing check makes this safe to call more than once, or when the dialog was never
     * shown, as on the offline path.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
