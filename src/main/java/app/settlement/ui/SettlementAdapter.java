/*
 * Lists saved settlement accounts in a RecyclerView and runs the two actions each row offers:
 * delete after a confirm dialog, and transfer after an amount-and-mode dialog. A row click looks
 * up the account id by adapter position; deleteSettlement or transferSettlement then builds a form
 * map with the session's API token and sends it through a requester singleton, after showing one
 * shared, blocking ProgressDialog. The adapter passes itself as the ResponseListener, so
 * onResponse hides that dialog, shows the result as an alert and notifies AppConfig.dataStore.
 * transferMode is state shared between the dialog's radio listener and its submit button.
 */
package app.settlement.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import accounts.SettlementAccount;

import requests.ApiRequester;
import requests.SettlementRequester;

import com.symelin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SettlementAdapter extends RecyclerView.Adapter<SettlementAdapter.SettlementViewHolder> implements ResponseListener {
    public static final String TAG = "a";
    /**
     * Backing list for getItemCount, onBindViewHolder and the click handlers. It is the caller's
     * own list object, not a copy, so changes made to it elsewhere appear once the adapter is
     * notified.
     */
    public List<SettlementAccount> beneficiaries;
    public final Context context;
    public SessionStore session;
    public ProgressDialog progressDialog;
    /**
     * Set to this in the constructor, so the reply to every request sent from here comes back to
     * onResponse.
     */
    public ResponseListener listener;
    public LayoutInflater inflater;
    /**
     * Filled in the constructor with the entries present at that moment; later changes to
     * beneficiaries are not reflected in this list or in visibleItems.
     */
    public List<SettlementAccount> allItems;
    public List<SettlementAccount> visibleItems;
    // mode picked in the transfer dialog
    public String transferMode = "IMPS";

    /**
     * The ProgressDialog is created once, here, with setCancelable(false), so the back key cannot
     * close it and only hideProgress does.
     */
    public SettlementAdapter(Context context, List<SettlementAccount> settlementList) {
        this.context = context;
        this.beneficiaries = settlementList;
        this.listener = this;
        this.session = new SessionStore(this.context);
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allItems = new ArrayList();
        this.allItems.addAll(this.beneficiaries);
        this.visibleItems = new ArrayList();
        this.visibleItems.addAll(this.beneficiaries);
    }

    /**
     * The isShowing checks in this method and hideProgress make a repeated call a no-op, so
     * several requests in a row never show the dialog twice or dismiss it when it is already gone.
     */
    public final void showProgress() {
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Counts beneficiaries, not allItems or visibleItems, so the number of rows follows the list
     * passed in.
     */
    @Override
    public int getItemCount() {
        return this.beneficiaries.size();
    }

    /**
     * The requesters call this with a status and a message. Status "SUCCESS" gets a success alert;
     * anything else, whether "FAILED" or an unknown status, gets a warning alert. In every case
     * str is the title and str2 the body.
     */
    @Override
    public void onResponse(String str, String str2) {
        try {
            hideProgress();
            (str.equals("SUCCESS") ? new SweetAlertDialog(this.context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(str).setContentText(str2) : str.equals("FAILED") ? new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(str).setContentText(str2) : new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(str).setContentText(str2)).show();
            // dataStore is a static hook in AppConfig; the null check skips the call when it is
            // unset, and otherwise it receives three empty strings.
            if (AppConfig.dataStore != null) {
                AppConfig.dataStore.onStatus("", "", "");
            }
        } catch (Exception e) {
            // Any failure, such as a null str making str.equals throw, is logged to Crashlytics
            // and no alert is shown; the progress dialog has already been hidden unless
            // hideProgress itself threw.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the account id, API token and format key to the delete URL through ApiRequester; the
     * reply arrives later at onResponse. When offline it shows a network warning and sends
     * nothing. The local list is left untouched here.
     */
    public void deleteSettlement(String str) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(this.context)) {
                // The message is set before showProgress so the dialog opens with it already in
                // place.
                this.progressDialog.setMessage("Please wait...");
                showProgress();
                Map hashMap = new HashMap();
                hashMap.put(AppConfig.keyApiToken, this.session.getApiToken());
                hashMap.put(AppConfig.keyId, str);
                hashMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                ApiRequester.getInstance(this.context).sendRequest(this.listener, AppConfig.settlementDeleteAccountUrl, hashMap);
                return;
            }
            new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getString(R.string.oops)).setContentText(this.context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Follows the same flow as deleteSettlement but goes through SettlementRequester and adds the
     * amount, the mode and the device location. For example, transferSettlement("12", "500",
     * "NEFT") sends keyBeneId "12", keyAmount "500" and keyMode "NEFT". The amount is sent as
     * typed, with no numeric check here.
     */
    public void transferSettlement(String id, String amount, String transferMode) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(this.context)) {
                this.progressDialog.setMessage("Please wait...");
                showProgress();
                Map hashMap = new HashMap();
                hashMap.put(AppConfig.keyApiToken, this.session.getApiToken());
                hashMap.put(AppConfig.keyBeneId, id);
                hashMap.put(AppConfig.keyAmount, amount);
                // The location is read from the session at send time, so whatever it last stored
                // is what goes out.
                hashMap.put(AppConfig.keyLatLong, this.session.getDeviceLocation());
                hashMap.put(AppConfig.keyMode, transferMode);
                hashMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                SettlementRequester.getInstance(this.context).sendRequest(this.listener, AppConfig.settlementDoUrl, hashMap);
                return;
            }
            new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getString(R.string.oops)).setContentText(this.context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_list, parent, false);
        SettlementViewHolder settlementViewHolder = new SettlementViewHolder(listItem);
        return settlementViewHolder;
    }

    @Override
    public void onBindViewHolder(SettlementViewHolder vh, int position) {
        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                // The view named accountNameView is given getBank, so the row's first label shows
                // the bank.
                vh.accountNameView.setText(beneficiaries.get(position).getBank());
                vh.accountNumberView.setText(beneficiaries.get(position).getAccountNumber());
                vh.ifscView.setText(beneficiaries.get(position).getIfsc());
                // Each bind writes the row's position into both buttons' tags as an Integer; the
                // click handler does not read these tags and looks the position up itself.
                vh.transferButton.setTag(Integer.valueOf(position));
                vh.deleteButton.setTag(Integer.valueOf(position));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Declared as an inner, non-static class so its click handler can reach context, beneficiaries
     * and the adapter's methods.
     */
    public class SettlementViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView ifscView, accountNameView, accountNumberView, transferButton, deleteButton;


        public SettlementViewHolder(View itemView) {
            super(itemView);

            accountNameView = itemView.findViewById(R.id.accountname);
            accountNumberView = itemView.findViewById(R.id.accountnumber);
            ifscView = itemView.findViewById(R.id.ifsc);
            transferButton = itemView.findViewById(R.id.transfer);
            deleteButton = itemView.findViewById(R.id.del);
            // Click listeners are set once per holder, not on each bind, which is why the position
            // is looked up at click time with getAdapterPosition.
            itemView.findViewById(R.id.transfer).setOnClickListener(this);
            itemView.findViewById(R.id.del).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                // The clicked view's id chooses the action; any other id does nothing.
                if (id == R.id.del) {
                    try {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.are))
                                .setContentText(context.getResources().getString(R.string.del_settlement))
                                .setCancelText(context.getResources().getString(R.string.no))
                                .setConfirmText(context.getResources().getString(R.string.yes))
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // The position is read when Yes is tapped, not when the
                                        // row was clicked, so it names whichever account sits at
                                        // that position at that moment.
                                        deleteSettlement(beneficiaries.get(getAdapterPosition()).getId());
                                    }
                                }).show();
                    } catch (Exception e2) {
                        // If building or showing the confirm dialog throws, a short centered toast
                        // is shown instead.
                        e2.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else if (id == R.id.transfer) {
                    // If the holder has no position, getAdapterPosition returns -1, get(-1)
                    // throws, and the outer catch logs the error, so no dialog opens.
                    showTransferDialog(beneficiaries.get(getAdapterPosition()).getId());
                }
            } catch (Exception e3) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e3);
                e3.printStackTrace();
            }
        }

    }

    /**
     * Builds the transfer dialog for one account id. It resets transferMode to IMPS each time, so
     * a mode chosen in an earlier dialog does not carry over, and the radio group then overwrites
     * it as the user picks. Submitting a blank amount shows the error text and keeps the dialog
     * open; otherwise the dialog closes and transferSettlement is called with the trimmed amount.
     */
    public final void showTransferDialog(final String accountId) {
        try {
            final Dialog dialog;
            dialog = new Dialog(context);
            // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView,
            // or Android throws.
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.settlement_transfer);
            transferMode = "IMPS";
            TextView title = (TextView) dialog.findViewById(R.id.title);
            ((RadioGroup) dialog.findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A checked id other than these four keeps the previous mode.
                    if (checkedId == R.id.imps) {
                        transferMode = "IMPS";
                    } else if (checkedId == R.id.neft) {
                        transferMode = "NEFT";
                    } else if (checkedId == R.id.rtgs) {
                        transferMode = "RTGS";
                    } else if (checkedId == R.id.upi) {
                        transferMode = "UPI";
                    }
                }
            });
            final EditText amount = (EditText) dialog.findViewById(R.id.amt);
            final TextView errorAmount = (TextView) dialog.findViewById(R.id.erroramt);
            ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((Button) dialog.findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness is checked: "  " trims to length 0 and is rejected, while "0"
                    // or "abc" is passed on to transferSettlement unchanged.
                    if (amount.getText().toString().trim().length() < 1) {
                        errorAmount.setVisibility(View.VISIBLE);
                        return;
                    }
                    dialog.dismiss();
                    errorAmount.setVisibility(View.GONE);
                    // transferMode is read here, at submit time, so the last radio choice is the
                    // one sent.
                    transferSettlement(accountId, amount.getText().toString().trim(), transferMode);
                }
            });
            dialog.show();
        } catch (Exception e) {
            // A failure while building the dialog, such as a view id missing from the layout
            // leaving a null view, is logged, and no dialog is shown.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
