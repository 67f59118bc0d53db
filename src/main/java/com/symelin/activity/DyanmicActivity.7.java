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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.app.AppCompatActivity;
import dialog.OnDialogListener;
import app.callback.RechargeRequestListener;
import com.symelin.R;
import data.AppData;
import java.util.ArrayList;
import app.callback.ResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, OnDialogListener, RechargeRequestListener, ResponseListener {
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public ArrayAdapter<String> altBankAdapter;
    public TextView caText;
    public LinearLayout caLayout;
    public EditText customerInput2;
    public TextView raText;
    public TextView addInfoText;
    public TextView feeText;
    public ImageView iconView;
    public TextView amountHintView;
    public EditText mobileInput2;
    public EditText netcFieldOne;
    public EditText netcFieldTwo;
    public String electricityNumber;
    public Context context;
    public LinearLayout addressLayout;
    public String netcSpinnerValue;
    public ArrayList<String> billList;
    public ListView billListView;
    public ArrayAdapter<String> adapterSix;
    public ArrayList<String> fieldNameList;
    public ListView banksListView;
    public ArrayAdapter<String> adapterFour;
    public EditText subCategoryInput;
    public AlertDialog.Builder alertDialogBuilder;
    public EditText searchField;
    public EditText emailInput;
    public TextView ifscSelectView;
    public EditText fieldOne;
    public TextView fourLabel;
    public ArrayList<String> cachedOptions;
    public EditText fieldTwo;
    public String userpinSpinnerValue;
    public ArrayList<String> optionsSeven;
    public ListView listSeven;
    public LinearLayout ifscLayout;
    public String spinnerValue;
    public ArrayAdapter<String> adapterSeven;
    public EditText raInput;
    public TextView fileLabel;
    public CoordinatorLayout coordinatorLayout;
    public TextView acPartPayment;
    public LinearLayout accountLayout;
    public ArrayList<String> optionsFive;
    public Button submitButton;
    public EditText raInput2;
    public ListView listFive;
    public EditText caInput;
    public String altBankName;
    public ArrayAdapter<String> adapterFive;
    public TextView balanceLabel;
    public TextView acPay;
    public LinearLayout caAdhar1;
    public EditText caInput2;
    public String customerName;
    public ArrayList<String> altBankNames;
    public ListView fieldListView;
    public ImageView altBankIcon;
    public boolean billChecked = false;
    public String billItemsText = "";
    public String defaultTitle = "Pay";
    public boolean isFourEnabled = false;
    public boolean isFourValue = false;
    public boolean emailValid = false;
    public boolean fieldsFilled = false;
    public String invalidFourPrefix = "invalid ";
    public String searchHintThree = "";
    public boolean isFiveEnabled = false;
    public boolean isFiveFieldTwo = false;
    public boolean isFiveValue = false;
    public boolean billSelected = false;
    public boolean billFetched = false;
    public boolean isFiveSearching = false;
    public String invalidFivePrefix = "invalid ";
    public boolean isFiveSelected = false;
    public boolean amountValid = false;
    public String bankName = null;
    public boolean bankValid = false;
    public boolean amountHintValid = false;
    public String fileName = "";
    public boolean isVDOnline = false;
    public boolean isOnePresent = false;
    public boolean isTwoPresent = false;
    public boolean isThreePresent = false;
    public boolean isFourPresent = false;
    public String searchHintFive = "";
    public String spinnerTitle = null;
    public boolean isAepsNetc = false;
    public boolean isAepsOne = false;
    public boolean isAepsTwo = false;
    public boolean isAepsThree = false;
    public boolean isAepsFour = false;
    public String gasInput = "";
    public String netcSpinnerTitle = null;
    public boolean isOEMtO = false;
    public boolean isUserpinOne = false;
    public boolean isUserpinTwo = false;
    public boolean isUserpinThree = false;
    public boolean isUserpinFour = false;
    public String pendingText = "";
    public String userpinSpinnerTitle = null;
    public boolean isBPS = false;
    public boolean isRemitterOne = false;
    public boolean isRemitterTwo = false;
    public boolean isRemitterThree = false;
    public boolean isRemitterFour = false;
    public String electricityName = null;



    /**
     * Builds and shows a searchable picker for the "four" option set. A row click fills the
     * account input and header from AppData.fourContents. Any exception is logged and no dialog
     * appears.
     */
    public void showOptionDialogFour(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // The list must be loaded before the adapter is built, because the adapter is created
            // over fieldNameList.
            loadFieldFourNames();
            ifscSelectView = view.findViewById(R.id.ifsc_select);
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
                        // Every keystroke reloads the full list before filtering, because the
                        // filter step below clears and replaces the list. Without the reload, each
                        // keystroke would narrow an already narrowed list, and deleting characters
                        // could never bring entries back.
                        loadGasData(DyanmicActivity.this);
                        getBanksListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldNameList(DyanmicActivity.this)));
                    } else {
                        loadGasData(DyanmicActivity.this);
                        // The filter is a case-insensitive substring match that keeps source
                        // order. For example, typing "st" keeps "State Bank" and "Eastern" but
                        // drops "Axis".
                        ArrayList<String> temp = new ArrayList<String>(getFieldNameList(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldNameList(DyanmicActivity.this).size(); i++) {
                            String item = (String) getFieldNameList(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                temp.add(item);
                            }
                        }
                        // The list is cleared and replaced rather than swapped in place, so any
                        // adapter still holding the old list sees it empty until a new adapter is
                        // set.
                        getFieldNameList(DyanmicActivity.this).clear();
                        setFieldNameList(DyanmicActivity.this, temp);
                        // A fresh adapter is bound on every keystroke, so the list view always
                        // shows the latest filtered list, whatever the earlier adapter holds.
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
                    // A null or empty fourContents makes the click do nothing, so no field is
                    // changed.
                    if (AppData.fourContents == null) {
                        return;
                    }
                    if (AppData.fourContents.size() > 0) {
                        for (int i = 0; i < AppData.fourContents.size(); i++) {
                            // The clicked row is matched by its display name, not its position in
                            // AppData.fourContents, because filtering changes positions. If two
                            // entries share a name, the first one wins.
                            if (AppData.fourContents.get(i).getName().equals(getFieldNameList(DyanmicActivity.this).get(position))) {
                                getAccountInput(DyanmicActivity.this).setText(AppData.fourContents.get(i).getName());
                                // The stored account number comes from the entry's value, while
                                // the input field shows its name. Both must come from the same
                                // entry so the display and the submitted value agree.
                                setAccountNumber(DyanmicActivity.this, AppData.fourContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fourContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            // Selection happens on row click, not on "Select". Both dialog buttons only close the
            // dialog.
            alertDialogBuilder = new AlertDialog.Builder(context).setView(view)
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
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Returns the first value whose flag is set, in the order isOnePresent, isTwoPresent,
     * isThreePresent, isFourPresent. It returns "" when isVDOnline is false or no flag is set.
     */
    public final String getBankName() {
        String retVal = "";
        try {
            if (isVDOnline) {
                if (isOnePresent) {
                    retVal = fieldOne.getText().toString().trim();
                } else if (isTwoPresent) {
                    retVal = fieldTwo.getText().toString().trim();
                } else if (isThreePresent) {
                    // Spinner-backed sources can return null if no value has been assigned, unlike
                    // the trimmed text fields.
                    retVal = spinnerValue;
                } else if (isFourPresent) {
                    retVal = spinnerTitle;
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
     * type input and header from AppData.fiveContents.
     */
    public void showOptionDialogFive(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // optionsFive must be loaded before the adapter below is created over it.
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
                        // The full option list is reloaded before filtering, for the same reason
                        // as in the "four" picker: filtering below discards entries that do not
                        // match.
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
                    if (AppData.fiveContents == null) {
                        return;
                    }
                    if (AppData.fiveContents.size() > 0) {
                        for (int i = 0; i < AppData.fiveContents.size(); i++) {
                            // Matching by name keeps the click correct after filtering reorders
                            // rows. The first entry with an equal name is used.
                            if (AppData.fiveContents.get(i).getName().equals(getOptionsFive(DyanmicActivity.this).get(position))) {
                                getDeviceTypeInput(DyanmicActivity.this).setText(AppData.fiveContents.get(i).getName());
                                // The device type is set from the entry's value, while the input
                                // shows its name.
                                setDeviceType(DyanmicActivity.this, AppData.fiveContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fiveContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            alertDialogBuilder = new AlertDialog.Builder(context).setView(view)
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
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * The result depends on flag order: isAepsOne, then isAepsTwo, then isAepsThree, then
     * isAepsFour. It is "" when isAepsNetc is false, no flag is set, or reading a field throws.
     */
    public final String getAccountNumber() {
        String retVal = "";
        try {
            if (isAepsNetc) {
                if (isAepsOne) {
                    retVal = netcFieldOne.getText().toString().trim();
                } else if (isAepsTwo) {
                    retVal = netcFieldTwo.getText().toString().trim();
                } else if (isAepsThree) {
                    // Spinner-backed values may be null here, whereas the text-field branches
                    // always return trimmed strings.
                    retVal = netcSpinnerValue;
                } else if (isAepsFour) {
                    retVal = netcSpinnerTitle;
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
     * Searchable picker over billList. A row click writes the entry's name to the mobile input and
     * its value to the operator name and header.
     */
    public void showOptionDialogSix(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // billList must be filled before the adapter is constructed over it.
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
                        // Reload first, because the else branch clears billList and replaces it
                        // with the filtered subset.
                        loadAirtimeData(DyanmicActivity.this);
                        getBillListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getBillList(DyanmicActivity.this)));
                    } else {
                        loadAirtimeData(DyanmicActivity.this);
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
                    // A null or empty sixContents leaves every field untouched.
                    if (AppData.sixContents == null) {
                        return;
                    }
                    if (AppData.sixContents.size() > 0) {
                        for (int i = 0; i < AppData.sixContents.size(); i++) {
                            // The lookup is by display name against AppData.sixContents, so it
                            // stays correct after filtering. Duplicate names resolve to the first
                            // match.
                            if (AppData.sixContents.get(i).getName().equals(getBillList(DyanmicActivity.this).get(position))) {
                                getMobileInput(DyanmicActivity.this).setText(AppData.sixContents.get(i).getName());
                                setOperatorName(DyanmicActivity.this, AppData.sixContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.sixContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            alertDialogBuilder = new AlertDialog.Builder(context).setView(view)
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
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Returns the first set source, in the order isUserpinOne, isUserpinTwo, isUserpinThree,
     * isUserpinFour. It returns "" if isOEMtO is false, no flag is set, or an exception occurs.
     */
    public final String getEmailValue() {

        String retVal = "";

        try {
            if (isOEMtO) {
                if (isUserpinOne) {
                    retVal = subCategoryInput.getText().toString().trim();

                } else if (isUserpinTwo) {

                    retVal = emailInput.getText().toString().trim();
                } else if (isUserpinThree) {
                    // This can be null when the spinner value was never assigned.
                    retVal = userpinSpinnerValue;
                } else if (isUserpinFour) {
                    retVal = userpinSpinnerTitle;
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
     * the customer id and header with the value, from AppData.sevenContents.
     */
    public void showOptionDialogSeven(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // optionsSeven has to be populated before the adapter is built over it.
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
                        // The full list is reloaded before each filter pass, since filtering
                        // replaces optionsSeven with only the matching entries.
                        loadWalletData(DyanmicActivity.this);
                        getListSeven(DyanmicActivity.this).setAdapter(new ArrayAdapter<String>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getOptionsSeven(DyanmicActivity.this)));
                    } else {
                        loadWalletData(DyanmicActivity.this);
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
                    if (AppData.sevenContents == null) {
                        return;
                    }
                    if (AppData.sevenContents.size() > 0) {
                        for (int i = 0; i < AppData.sevenContents.size(); i++) {
                            // Rows are resolved by name, not position, because positions shift as
                            // the search text changes. The first matching name wins.
                            if (AppData.sevenContents.get(i).getName().equals(getOptionsSeven(DyanmicActivity.this).get(position))) {
                                getCustomerInput(DyanmicActivity.this).setText(AppData.sevenContents.get(i).getName());
                                setCustomerId(DyanmicActivity.this, AppData.sevenContents.get(i).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.sevenContents.get(i).getValue());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                }
            });
            alertDialogBuilder = new AlertDialog.Builder(context).setView(view)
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
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Returns the first set source, in the order isRemitterOne, isRemitterTwo, isRemitterThree,
     * isRemitterFour. It is "" when isBPS is false, no flag is set, or reading throws.
     */
    public final String getPhoneValue() {

        String retVal = "";

        try {
            if (isBPS) {
                if (isRemitterOne) {
                    retVal = customerInput2.getText().toString().trim();

                } else if (isRemitterTwo) {

                    retVal = mobileInput2.getText().toString().trim();
                } else if (isRemitterThree) {
                    // The non-text sources return their stored strings untrimmed, and these may be
                    // null.
                    retVal = electricityNumber;
                } else if (isRemitterFour) {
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


}
