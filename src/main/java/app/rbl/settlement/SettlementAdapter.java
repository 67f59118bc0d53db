/*
 * Shows settlement accounts in a RecyclerView and lets the user send money to one of them. The
 * transfer button opens a dialog that asks for an amount and a mode. Submitting a non-empty amount
 * calls transferFunds, which posts the request with the adapter as its listener. The reply reaches
 * onResponse, which closes the progress dialog, shows the status in an alert and then notifies
 * AppConfig.statusListener when one is set. transferMode is shared between the dialog's radio
 * listener and its submit handler.
 */
package app.rbl.settlement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;

import app.callback.ResponseListener;
import app.callback.StatusListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import accounts.SettlementAccount;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.settlementapi.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SettlementAdapter extends RecyclerView.Adapter<SettlementAdapter.SettlementViewHolder> implements ResponseListener {
    public static final String TAG = "a";
    public SessionStore session;
    public ResponseListener listener;
    /**
     * The caller's list, held by reference. Row count, binding and click lookups all read it.
     */
    public List<SettlementAccount> beneficiaries;
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    public final Context context;
    /**
     * Mode sent with the next transfer. It is a field on the adapter, but it is reset to IMPS each
     * time a transfer dialog opens and then follows that dialog's radio group.
     */
    public String transferMode = "IMPS";
    public List<SettlementAccount> filteredList;
    public List<SettlementAccount> allBeneficiaries;

    public SettlementAdapter(Context context, List<SettlementAccount> beneficiaries) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        // Transfer replies are routed to this adapter's onResponse through this field.
        this.listener = this;
        session = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filteredList = new ArrayList<>();
        filteredList.addAll(this.beneficiaries);
        allBeneficiaries = new ArrayList<>();
        allBeneficiaries.addAll(this.beneficiaries);
    }

    /**
     * Only the transfer button acts. The delete button is hidden when the holder is created, and
     * onClick has no branch for it.
     */
    public class SettlementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView accountNameView, accountNumberView, ifscView, transferButton, deleteButton;

        public SettlementViewHolder(View v) {
            super(v);

            accountNameView = v.findViewById(R.id.accountname);
            accountNumberView = v.findViewById(R.id.accountnumber);
            ifscView = v.findViewById(R.id.ifsc);
            transferButton = v.findViewById(R.id.transfer);

            deleteButton = v.findViewById(R.id.del);

            // Listeners are attached once per holder, so recycled holders keep working without
            // being set up again.
            v.findViewById(R.id.transfer).setOnClickListener(this);
            v.findViewById(R.id.del).setOnClickListener(this);
            v.findViewById(R.id.del).setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == R.id.transfer) {
                    // getAdapterPosition() gives the adapter position used to look up the payee. The lookup goes
                    // through beneficiaries, the same list that getItemCount reads, so the
                    // position and the list stay in step.
                    startTransfer(beneficiaries.get(getAdapterPosition()).getId());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(SettlementViewHolder holder, final int position) {
        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                // The field named for the account name is filled from getBank(). The account
                // number and IFSC come from their own getters.
                holder.accountNameView.setText(beneficiaries.get(position).getBank());
                holder.accountNumberView.setText(beneficiaries.get(position).getAccountNumber());
                holder.ifscView.setText(beneficiaries.get(position).getIfsc());

                // Tags record the bound position on the buttons. The click handler does not read
                // them; it resolves the row through getAdapterPosition() instead.
                holder.transferButton.setTag(position);

                holder.deleteButton.setTag(position);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settlement_list, parent, false);

        return new SettlementViewHolder(itemView);
    }

    /**
     * The isShowing checks stop a second show or dismiss from acting on a dialog that is already
     * in that state.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    @Override
    public void onResponse(String status, String message) {
        try {
            dismissProgress();
            SweetAlertDialog sweetAlertDialog;
            // Only "SUCCESS" gets the success icon. "FAILED" and any other status get a warning,
            // and in every case the raw status is the title; for example, "FAILED" with message
            // "Low balance" is shown under the title "FAILED".
            if (status.equals("SUCCESS")) {
                 sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(status)
                        .setContentText(message);
            } else if (status.equals("FAILED")) {
                sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(message);
            } else {
                sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(message);
            }
            sweetAlertDialog.show();

            // A static hook in AppConfig. It is called with three empty strings after every reply
            // so that another screen can react, and it is skipped when nothing is registered.
            StatusListener dataStore = AppConfig.statusListener;
            if (dataStore != null) {
                dataStore.onStatus("", "", "");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed amount text exactly as typed, with no numeric check here, together with
     * the device location from the session and the chosen mode. The reply reaches onResponse
     * through listener.
     */
    public void transferFunds(String beneId, String amount, String mode) {
        try {
            // When there is no connection, only the network alert appears and no request or
            // progress dialog starts.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(AppConfig.keyApiToken, session.getApiToken());
                hashMap.put(AppConfig.keyBeneId, beneId);
                hashMap.put(AppConfig.keyAmount, amount);
                hashMap.put(AppConfig.keyLatLong, session.getDeviceLocation());
                hashMap.put(AppConfig.keyMode, mode);
                hashMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                RequestManager.getInstance(context).makeRequest(listener, AppConfig.settlementEkoDoUrl, hashMap);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // Failures here are only recorded to Crashlytics; no stack trace is printed and the
            // user sees nothing.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a new dialog on each click, keyed to one account id. It is not cancelable, so it
     * closes only through its Cancel or Submit button.
     */
    public final void startTransfer(final String beneId) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.settlement_transfer);
            TextView title = dialog.findViewById(R.id.title);
            RadioGroup radioButtonGroup = dialog.findViewById(R.id.radiogroup);
            transferMode = "IMPS";
            radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    
                    // Each radio id maps to one mode string. An id not listed here leaves the
                    // previous mode in place.
                    if (i == R.id.imps) {
                        transferMode = "IMPS";
                    } else if (i == R.id.neft) {
                        transferMode = "NEFT";
                    } else if (i == R.id.rtgs) {
                        transferMode = "RTGS";
                    } else if (i == R.id.upi) {
                        transferMode = "UPI";
                    }

                }
            });

            final EditText amount = dialog.findViewById(R.id.amt);
            final TextView amountError = dialog.findViewById(R.id.erroramt);

            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button submit = dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The amount is trimmed before the length check, so "   " counts as empty: the
                    // error shows and the dialog stays open. An entry of " 250 " is sent as "250".
                    if (amount.getText().toString().trim().length() < 1) {
                        amountError.setVisibility(View.VISIBLE);
                    } else {
                        // The dialog is dismissed before the request starts, so the progress
                        // dialog is the only one showing while it runs.
                        dialog.dismiss();
                        amountError.setVisibility(View.GONE);

                        // transferMode is read at the moment of submit, so the last radio choice
                        // wins. If the group was never touched, IMPS from the reset is sent.
                        transferFunds(beneId, amount.getText().toString().trim(), transferMode);
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
