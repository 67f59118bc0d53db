package com.symelin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import com.symelin.R;
import com.symelin.model.FieldThreeContent;
import com.symelin.model.FieldTwoContent;
import data.AppData;
import dialog.OnDialogListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeRequestListener,
        ResponseListener, OnDialogListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public String inputValue = "";
    public String defaultTitle = "Pay";
    public int minAmountDigits = 1;
    public int maxAmountDigits = 9;
    public String invalidAmountMessage = "invalid ";
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String invalidAmountMessage2 = "invalid ";
    public TextView amountLabel;
    public EditText amountField2;
    public TextView contactLabel;
    public TextView billLabel;
    public ImageView billImage;
    public TextView feeText;
    public boolean hasBankSelection = false;
    public String imagePath1 = null;
    public ImageView iconView;
    public Context context;
    public EditText bankNameField2;
    public ImageView contactImage;
    public ImageView imagePreview4;
    public EditText searchField;
    public TextView billCaption;
    public ImageView electricityImage;
    public TextView electricityLabel;
    public String searchHint = "";
    public EditText fileEditText;
    public EditText fieldEditText;
    public TextView ifscSelectView;
    public boolean hasPlanSelection = false;
    public ListView altBankListView;
    public ArrayAdapter<String> altBankAdapter;
    public ArrayList<String> bankNames2;
    public ArrayList<String> altBankNames;
    public boolean fieldsFilled = false;
    public ImageView altBankIcon;
    public TextView altBankLabel;
    public String bankName = null;
    public boolean flagOne = false, flagTwo = false;
    public ImageView altSelectedIcon;
    public TextView altBankNameField;
    public String errorPrefix = "invalid ";
    public TextView errorInputAmount;
    public TextView fileNameView9;
    public ImageView imagePreview9;
    public ImageView imagePreview7;
    public TextView fileNameView7;
    public TextView fileNameView5;
    public ImageView imagePreview5;
    public String imagePath4 = null;
    public Button submitButton;
    public boolean hasOperatorSelection = false;
    public boolean hasCustomerSelection = false;
    public boolean hasAccountSelection = false;
    public boolean hasAmountSelection = false;
    public String imagePath2 = null;
    public LinearLayout altBankLayout;
    public ListView altBankListSpare;
    public ArrayList<String> bankList;
    public ArrayAdapter<String> altBankAdapterSpare;
    public AlertDialog.Builder selectionDialog;
    public String currentSelection;
    public String billName = null;
    public String billItemsText = null;
    public String electricityName = null;
    public String customField = null;
    public String contactName = null;
    public String pendingText = "";
    public String branchSearchHint = "";
    public TextView branchLabelView;
    public String fourSelected = null;
    public TextView feeText2;
    public TextView addressLabel;
    public TextView errorMnLabel;
    public LinearLayout customLayout6;
    public LinearLayout customLayout8;
    public TextView titleView;

    /**
     * Shows a searchable picker over the field-two names; tapping a row copies that entry's name
     * and value into the form.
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
                        getBillListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getBillList(DyanmicActivity.this)));
                    } else {
                        // The full list is reloaded before every filter pass, so each keystroke
                        // filters from the complete set rather than from the previous result.
                        loadPlans(DyanmicActivity.this);
                        List<String> billData = new ArrayList<>(getBillList(DyanmicActivity.this).size());

                        for (int rx = 0; rx < getBillList(DyanmicActivity.this).size(); ++rx) {
                            String checker = (String) getBillList(DyanmicActivity.this).get(rx);
                            // The typed text is matched as-is against the lowercased name, so any
                            // uppercase letter in the query matches nothing.
                            if (checker.toLowerCase().contains(entry)) {
                                billData.add(checker);
                            }
                        }

                        // The backing list is cleared and replaced with the filtered subset; the
                        // adapter is rebuilt over it so clicks index into what is shown.
                        getBillList(DyanmicActivity.this).clear();
                        setPlanList(DyanmicActivity.this, (ArrayList) billData);
                        getBillListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getBillList(DyanmicActivity.this)));
                    }

                    // This runs after the adapter has been swapped, so it refreshes the adapter
                    // now in place.
                    getBillAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });
            altBankListView.setAdapter(altBankAdapter);
            altBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int g, long b) {
                    // Clicks map back to an entry by display name: the first entry whose name
                    // equals the clicked row wins, so duplicate names always resolve to the
                    // earliest one.
                    if (AppData.fieldTwoList != null && AppData.fieldTwoList.size() > 0) {
                        for (int a = 0; a < AppData.fieldTwoList.size(); ++a) {
                            if (AppData.fieldTwoList.get(a).getName()
                                    .equals(getBillList(DyanmicActivity.this).get(g))) {
                                getPlanInput(DyanmicActivity.this).setText(AppData.fieldTwoList.get(a).getName());
                                setOperatorId(DyanmicActivity.this, AppData.fieldTwoList.get(a).getValue());
                                // The header shows the entry's value, not its name, the same value
                                // passed to setOperatorId.
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldTwoList.get(a).getValue());
                                break;
                            }
                        }
                    }

                }
            });
            // Both buttons only close the dialog; the choice is applied as soon as a row is
            // tapped, not on "Select".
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
        String str = "";
        try {
            if (hasAmountSelection) {
                if (flagOne) {
                    str = fieldEditText.getText().toString().trim();
                } else if (flagTwo) {
                    str = fileEditText.getText().toString().trim();
                } else if (hasBankSelection) {
                    str = currentSelection;
                } else if (hasAccountSelection) {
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
     * Shows a searchable picker over the field-three names, built the same way as showBankDialog2
     * but writing through setPlanName and the address input.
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
                        // Reloaded on every keystroke so that deleting characters widens the match
                        // again.
                        loadBills(DyanmicActivity.this);
                        List<String> addresses = new ArrayList<>(getPlanListData(DyanmicActivity.this).size());

                        for (int ice = 0; ice < getPlanListData(DyanmicActivity.this).size(); ++ice) {
                            String ac = (String) getPlanListData(DyanmicActivity.this).get(ice);
                            // Same case rule as the other search box: only the list side is
                            // lowercased, so the query should be entered in lowercase.
                            if (ac.toLowerCase().contains(entry)) {
                                addresses.add(ac);
                            }
                        }

                        // The data list is cleared, filled with the matches, and gets a fresh
                        // adapter, keeping click positions aligned with the visible rows.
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
                    // The first field-three entry whose name matches the clicked row is used; with
                    // an empty or null list a click does nothing.
                    if (AppData.fieldThreeList != null && AppData.fieldThreeList.size() > 0) {
                        for (int a = 0; a < AppData.fieldThreeList.size(); ++a) {
                            if (AppData.fieldThreeList.get(a).getName()
                                    .equals(getPlanListData(DyanmicActivity.this).get(g))) {
                                getAddressInput(DyanmicActivity.this).setText(AppData.fieldThreeList.get(a).getName());
                                setPlanName(DyanmicActivity.this, AppData.fieldThreeList.get(a).getValue());
                                getHeaderView(DyanmicActivity.this).setText(AppData.fieldThreeList.get(a).getValue());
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
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; cancelled or failed picks are ignored, so the fields keep
        // their earlier values.
        if (resultCode == -1) {
            // Every branch below reads this URI; when the result carries no data it is null and
            // the exception is caught and logged in that branch.
            Uri picked = intent.getData();
            super.onActivityResult(requestCode, resultCode, intent);
            // Each slot pairs an image code with a file code (101/111 through 109/119, then
            // 1010/1110), and both codes write to the same variable, so the later pick replaces
            // the earlier one.
            if (requestCode == 101) {
                try {
                    String fileName = getFileName(picked);
                    feeText.setText(fileName);
                    iconView.setImageURI(picked);
                    // The image is read back from the ImageView after setImageURI, so the encoded
                    // bitmap is the decoded drawable, not the original file bytes. A non-bitmap
                    // drawable throws here and leaves imagePath1 unchanged.
                    imagePath1 = encodeBitmapBase64(((BitmapDrawable) iconView.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 111) {
                // This branch never runs, because a result code other than -1 has already been
                // filtered out above.
                if (resultCode != -1) {
                    Toast.makeText(this, getResources().getString(R.string.something), 1).show();
                } else {
                    try {
                        String n = getFileName(picked);
                        feeText.setText(n);
                        // The file branch encodes from the URI path, not through a content
                        // resolver, so it relies on that path pointing to a readable file.
                        imagePath1 = encodeFileBase64(picked.getPath());
                        Toast.makeText(this, feeText.getText().toString().trim(), 1).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            if (requestCode == 102) {
                try {
                    String fileName = getFileName(picked);
                    altBankNameField.setText(fileName);
                    altSelectedIcon.setImageURI(picked);
                    imagePath2 = encodeBitmapBase64(((BitmapDrawable) altSelectedIcon.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 112) {
                try {
                    String name = getFileName(picked);
                    altBankNameField.setText(name);
                    imagePath2 = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, altBankNameField.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 103) {
                try {
                    String fileName = getFileName(picked);
                    altBankLabel.setText(fileName);
                    altBankIcon.setImageURI(picked);
                    // Slot three stores its encoded content in bankName, the same field getPlanId
                    // returns when hasAccountSelection is the active branch.
                    bankName = encodeBitmapBase64(((BitmapDrawable) altBankIcon.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 113) {
                try {
                    String name = getFileName(picked);
                    altBankLabel.setText(name);
                    bankName = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, altBankLabel.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 104) {
                try {
                    String fileName = getFileName(picked);
                    billCaption.setText(fileName);
                    imagePreview4.setImageURI(picked);
                    imagePath4 = encodeBitmapBase64(((BitmapDrawable) imagePreview4.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 114) {
                try {
                    String name = getFileName(picked);
                    billCaption.setText(name);
                    imagePath4 = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, billCaption.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 105) {
                try {
                    String fileName = getFileName(picked);
                    fileNameView5.setText(fileName);
                    imagePreview5.setImageURI(picked);
                    // Slot five writes fourSelected, not a field named for five.
                    fourSelected = encodeBitmapBase64(((BitmapDrawable) imagePreview5.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 115) {
                try {
                    String fileName = getFileName(picked);
                    fileNameView5.setText(fileName);
                    fourSelected = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, fileNameView5.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 106) {
                try {
                    String fileName = getFileName(picked);
                    billLabel.setText(fileName);
                    billImage.setImageURI(picked);
                    billName = encodeBitmapBase64(((BitmapDrawable) billImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 116) {
                try {
                    String fileName = getFileName(picked);
                    billLabel.setText(fileName);
                    billName = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, billLabel.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 107) {
                try {
                    String fileName = getFileName(picked);
                    fileNameView7.setText(fileName);
                    imagePreview7.setImageURI(picked);
                    billItemsText = encodeBitmapBase64(((BitmapDrawable) imagePreview7.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 117) {
                try {
                    String fileName = getFileName(picked);
                    fileNameView7.setText(fileName);
                    billItemsText = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, fileNameView7.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 108) {
                try {
                    String fileName = getFileName(picked);
                    electricityLabel.setText(fileName);
                    electricityImage.setImageURI(picked);
                    electricityName = encodeBitmapBase64(((BitmapDrawable) electricityImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 118) {
                try {
                    String fileName = getFileName(picked);
                    electricityLabel.setText(fileName);
                    electricityName = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, electricityLabel.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (requestCode == 109) {
                try {
                    String fileName = getFileName(picked);
                    fileNameView9.setText(fileName);
                    imagePreview9.setImageURI(picked);
                    customField = encodeBitmapBase64(((BitmapDrawable) imagePreview9.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 119) {
                try {
                    String fileName = getFileName(picked);
                    fileNameView9.setText(fileName);
                    customField = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, fileNameView9.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // The tenth slot uses four-digit codes 1010 and 1110, which do not clash with the
            // 101..119 range.
            if (requestCode == 1010) {
                try {
                    String fileName = getFileName(picked);
                    contactLabel.setText(fileName);
                    contactImage.setImageURI(picked);
                    contactName = encodeBitmapBase64(((BitmapDrawable) contactImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 1110) {
                try {
                    String fileName = getFileName(picked);
                    contactLabel.setText(fileName);
                    contactName = encodeFileBase64(picked.getPath());
                    Toast.makeText(this, contactLabel.getText().toString().trim(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

    }

}
