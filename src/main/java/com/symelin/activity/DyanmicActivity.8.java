package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.symelin.R;

import dialog.OnDialogListener;
import androidx.appcompat.app.AppCompatActivity;
import app.config.AppConfig;
import data.AppData;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeRequestListener, ResponseListener, OnDialogListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public String categoryId = "";
    public Context context;
    public ProgressDialog progressDialog;
    public ImageView headerImage;
    public TextView balanceText;
    public TextView ifscText;
    public EditText amountInput;
    public EditText phoneInput;
    public EditText accountInput;

    public TextView amountLabelView;
    public TextView bankNameView;
    public TextView amountHintView;
    public TextView balanceLabel;

    public Button submitButton;
    public String defaultTitle = "Pay";
    public ArrayList<String> contactList;
    public ArrayList<String> bankList;
    public ArrayList<String> bankNames;
    public ArrayList<String> bankNames2;
    public ArrayList<String> altBankNames;
    public ArrayList<String> fieldNameList;
    public AlertDialog.Builder selectionDialog;
    public TextView ifscSelectView;
    public String selectedAmount;
    public ListView bankListView2;
    public ListView airtimeListView;
    public ArrayAdapter<String> bankAdapter2;
    public ArrayAdapter<String> airtimeAdapter;
    public LinearLayout bankSearchLayout;
    public LinearLayout altSearchLayout;
    public EditText searchField;
    public String searchHint = "";
    public boolean hasBankSelection = false;
    public boolean hasAmountSelection = false;
    public TextView addInfoText;

    public String branchSearchHint = "";
    public TextView ifscSelectView2;
    public ListView bankListView;
    public ArrayAdapter<String> bankAdapter;
    public EditText bankSearchField;
    public EditText altSearchField;
    public LinearLayout bankSearchLayout2;
    public boolean bankListLoaded = false;
    public boolean altBankListLoaded = false;
    public TextView bankNameField;
    public TextView altBankNameField;
    public TextView billNumber;
    public TextView billCustName;
    public TextView billPeriod;
    public ImageView altSelectedIcon;
    public ImageView altBankIcon;
    public boolean fieldsFilled = false;
    public String primaryValue;
    public String selectedValue;
    public TextView acPay;
    public String bankSearchHint = "";
    public ListView altBankListView;
    public ArrayAdapter<String> altBankAdapter;
    public boolean inputModeActive = false;
    public boolean needsMobileField = false;
    public boolean needsAccountField = false;
    public boolean needsCustomerField = false;
    public boolean needsCustomField = false;
    public String altSearchHint = "";
    public String customField = null;
    public String invalidPrefix2 = "invalid ";
    public LinearLayout altBankLayout;
    public ArrayList<String> bankNames3;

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
            // One watcher class serves three inputs; the view it was built with decides which
            // branch runs.
            switch (v.getId()) {
                case R.id.input_amount:
                    if (!getAmountInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                        isAmountValid(DyanmicActivity.this);
                        // A lone "0" is cleared instead of accepted. Clearing the field fires this
                        // watcher again and takes the empty branch, which hides the status view
                        // and resets the button label.
                        if (getAmountInput(DyanmicActivity.this).getText().toString().trim().equals("0")) {
                            getAmountInput(DyanmicActivity.this).setText("");
                        } else {
                            // The button label repeats the trimmed amount. For example, an input
                            // of " 50 " becomes the pay label, two spaces, the rupee prefix, then
                            // "50".
                            getSubmitButton(DyanmicActivity.this).setText(DyanmicActivity.this.getString(R.string.rech_pay) + "  "
                                    + AppConfig.rupeePrefix
                                    + getAmountInput(DyanmicActivity.this).getText().toString().trim());
                        }
                    } else {
                        // When the amount is empty, the status view is hidden and the button goes
                        // back to the plain pay label with no amount.
                        getStatusView(DyanmicActivity.this).setVisibility(View.GONE);
                        getSubmitButton(DyanmicActivity.this).setText(DyanmicActivity.this.getString(R.string.rech_pay));
                    }
                    break;
                case R.id.mnlabel:
                    // A failure in validation is logged and swallowed, so typing never crashes the
                    // screen.
                    try {
                        if (!getNameInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                            isRechargeValid(DyanmicActivity.this);
                        } else {
                            getBalanceView(DyanmicActivity.this).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(getTag() + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.mnno:
                    try {
                        if (!getCodeInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                            isPinValid(DyanmicActivity.this);
                        } else {
                            getTitleView(DyanmicActivity.this).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(getTag() + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns the value used for the address. It is read only when inputModeActive is set, and the
     * first true flag, checked in this order, picks the source. If no flag is set, the result is
     * "".
     */
    public final String getAddressValue() {
        String addressText = "";
        try {
            if (inputModeActive) {
                if (needsMobileField) {
                    addressText = phoneInput.getText().toString().trim();
                } else if (needsAccountField) {
                    addressText = accountInput.getText().toString().trim();
                } else if (needsCustomerField) {
                    // This value is not trimmed, unlike the phone and account inputs, and it may
                    // be null.
                    addressText = primaryValue;
                } else if (needsCustomField) {
                    addressText = customField;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            // On any failure the result is "" rather than a partial value.
            return "";
        }
        return addressText;
    }

    /**
     * Rebuilds bankNames2 as the names from fieldTwoList whose id equals categoryId, keeping their
     * order. If the source list is null or empty, the result is an empty list, never null.
     */
    public final void loadFieldTwoNames() {
        bankNames2 = new ArrayList<>();
        if (AppData.fieldTwoList != null && AppData.fieldTwoList.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldTwoList.size(); i++) {
                if (AppData.fieldTwoList.get(i).getId().equals(categoryId)) {
                    // idx always equals the current size, so add(idx, ...) appends.
                    bankNames2.add(idx, AppData.fieldTwoList.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds contactList from fieldOneList in the same way: matching categoryId, keeping order,
     * and empty (never null) when there is no source.
     */
    public final void loadFieldOneNames() {
        contactList = new ArrayList<>();
        if (AppData.fieldOneList != null && AppData.fieldOneList.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldOneList.size(); i++) {
                if (AppData.fieldOneList.get(i).getId().equals(categoryId)) {
                    contactList.add(idx, AppData.fieldOneList.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds fieldNameList from fieldFourList, filtered by categoryId. It is empty, never null,
     * when there is no source.
     */
    public final void loadFieldFourNames() {
        fieldNameList = new ArrayList<>();
        if (AppData.fieldFourList != null && AppData.fieldFourList.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldFourList.size(); i++) {
                if (AppData.fieldFourList.get(i).getId().equals(categoryId)) {
                    fieldNameList.add(idx, AppData.fieldFourList.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds bankList from fieldThreeList, filtered by categoryId. It is empty, never null, when
     * there is no source.
     */
    public final void loadElectricityListData() {
        bankList = new ArrayList<>();
        if (AppData.fieldThreeList != null && AppData.fieldThreeList.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldThreeList.size(); i++) {
                if (AppData.fieldThreeList.get(i).getId().equals(categoryId)) {
                    bankList.add(idx, AppData.fieldThreeList.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Rebuilds altBankNames from fieldTenList, filtered by categoryId. It is empty, never null,
     * when there is no source.
     */
    public final void loadBankListData() {
        altBankNames = new ArrayList<>();
        if (AppData.fieldTenList != null && AppData.fieldTenList.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldTenList.size(); i++) {
                if (AppData.fieldTenList.get(i).getId().equals(categoryId)) {
                    altBankNames.add(idx, AppData.fieldTenList.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Shows a searchable picker over fieldNineList. Picking a row fills the input and stores the
     * entry's value. Any failure while building the dialog is logged, and no dialog is shown.
     */
    public void showBankDialog3(Context context) {
        try {
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // Must run before the adapter is built, because the adapter takes bankNames3 as its
            // backing list.
            loadFieldNineNames();

            ifscSelectView = dialogView.findViewById(R.id.ifsc_select);
            airtimeListView = dialogView.findViewById(R.id.banklist);

            airtimeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, bankNames3);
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
                        // Sized to the reloaded list because the filtered result can never hold
                        // more names than that list.
                        ArrayList<String> filtered = new ArrayList<>(getTvList(DyanmicActivity.this).size());
                        // Both the query and each name are lowercased before the contains() check,
                        // so matching ignores case. An entry of "ab" matches "xAbY".
                        String query = newText.toString().toLowerCase();

                        for (int i = 0; i < getTvList(DyanmicActivity.this).size(); i++) {
                            String curName = (String) getTvList(DyanmicActivity.this).get(i);
                            if (curName.toLowerCase().contains(query)) {
                                filtered.add(curName);
                            }
                        }
                        // The reloaded list is cleared before it is replaced by the filtered copy.
                        // Each keystroke starts again from a full reload, so filtering never
                        // narrows an already-filtered list.
                        getTvList(DyanmicActivity.this).clear();
                        setTvList(DyanmicActivity.this, filtered);
                        listView = getTvListView(DyanmicActivity.this);
                        textAdapter = new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1,
                                getTvList(DyanmicActivity.this));
                    }
                    listView.setAdapter(textAdapter);
                    // A new adapter has just been set on the list view above. This call notifies
                    // whatever adapter the getter returns, which is not necessarily the adapter
                    // that was just created.
                    getTvAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            airtimeListView.setAdapter(airtimeAdapter);
            airtimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (AppData.fieldNineList != null && AppData.fieldNineList.size() > 0) {
                        for (int idx = 0; idx < AppData.fieldNineList.size(); idx++) {
                            // The tapped row is matched back to its source entry by name, not by
                            // position, because the visible list may be a filtered subset. With
                            // duplicate names, the first entry in fieldNineList with that name
                            // wins.
                            if (AppData.fieldNineList.get(idx).getName().equals(getTvList(DyanmicActivity.this).get(i))) {
                                getSmartCardInput(DyanmicActivity.this).setText(AppData.fieldNineList.get(idx).getName());
                                setTvPackageId(DyanmicActivity.this, AppData.fieldNineList.get(idx).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldNineList.get(idx).getValue());
                                // Stops at the first match, so later entries with the same name
                                // are never applied.
                                return;
                            }
                        }
                    }
                }
            });

            // Both buttons only dismiss the dialog. The selection is applied by the row click, not
            // by "Select".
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
     * Shows a searchable picker over fieldEightList. Picking a row fills the input and stores the
     * entry's value. Any failure is logged, and no dialog is shown.
     */
    public void showIfscDialog(Context context) {
        try {
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // Must run before the adapter is built, because the adapter takes bankNames as its
            // backing list.
            loadFieldEightNames();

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
                        // Sized to the reloaded list because the filtered result can never hold
                        // more names than that list.
                        ArrayList<String> filtered = new ArrayList<>(getElectricityList(DyanmicActivity.this).size());
                        // Both the query and each name are lowercased before the contains() check,
                        // so matching ignores case.
                        String query = newText.toString().toLowerCase();

                        for (int i = 0; i < getElectricityList(DyanmicActivity.this).size(); i++) {
                            String curName = (String) getElectricityList(DyanmicActivity.this).get(i);
                            if (curName.toLowerCase().contains(query)) {
                                filtered.add(curName);
                            }
                        }
                        // The reloaded list is cleared before the filtered copy is stored. Each
                        // keystroke starts again from a full reload, so filtering never narrows an
                        // already-filtered list.
                        getElectricityList(DyanmicActivity.this).clear();
                        setElectricityList(DyanmicActivity.this, filtered);
                        listView = getElectricityListView(DyanmicActivity.this);
                        textAdapter2 = new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1,
                                getElectricityList(DyanmicActivity.this));
                    }
                    listView.setAdapter(textAdapter2);
                    // A new adapter has just been set on the list view above. This call notifies
                    // whatever adapter the getter returns, which is not necessarily the adapter
                    // that was just created.
                    getElectricityAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            bankListView2.setAdapter(bankAdapter2);
            bankListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (AppData.fieldEightList != null && AppData.fieldEightList.size() > 0) {
                        for (int idx = 0; idx < AppData.fieldEightList.size(); idx++) {
                            // The tapped row is matched back to its source entry by name, not by
                            // position, because the visible list may be a filtered subset. With
                            // duplicate names, the first entry in fieldEightList with that name
                            // wins.
                            if (AppData.fieldEightList.get(idx).getName().equals(getElectricityList(DyanmicActivity.this).get(i))) {
                                getDeviceInput(DyanmicActivity.this).setText(AppData.fieldEightList.get(idx).getName());
                                setSelectedPlan(DyanmicActivity.this, AppData.fieldEightList.get(idx).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldEightList.get(idx).getValue());
                                // Stops at the first match, so later entries with the same name
                                // are never applied.
                                return;
                            }
                        }
                    }
                }
            });

            // Both buttons only dismiss the dialog. The selection is applied by the row click, not
            // by "Select".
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

}
