/*
 * Lists a customer's saved beneficiary bank accounts, and each row offers three actions: validate,
 * transfer and delete. Validate and delete first ask for Yes/No confirmation. They then post a
 * form built from the session token, customer number, IFSC and beneficiary code, with this adapter
 * as the listener, so every reply comes back through onResponse. onResponse closes the shared
 * progress dialog and branches on the reply tag: refresh the listeners, open the OTC screen, show
 * account details, or show an error. Transfer makes no request and opens the transfer screen with
 * the row's fields as extras.
 */
package app.beneficiary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.spdmr.sptransfer.SPOTCActivity;
import com.symelin.spdmr.sptransfer.SPTransferActivity;

import app.api.SessionManager;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import app.network.RemoteRequest;
import app.network.ServiceRequest;

import app.model.Beneficiary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Shows the beneficiary bank accounts in a list.
 */

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> implements ResponseListener {
    /**
     * Logged to Crashlytics just before each recorded exception, so reports from this adapter can
     * be told apart from others.
     */
    public static final String TAG = "a";
    public final Context context;
    public List<Beneficiary> beneficiaries;
    /**
     * A single dialog shared by validate and delete. It is opened before a request is sent and
     * closed at the start of onResponse.
     */
    public ProgressDialog progressDialog;
    public SessionStore session;
    /**
     * Kept as a field, but each callback uses the bind-time position or getAdapterPosition() instead.
     */
    public int position = 0;
    public LayoutInflater inflater;
    /**
     * Set to this adapter in the constructor and passed to every request, so all server replies
     * arrive in onResponse.
     */
    public ResponseListener callback;
    /**
     * Either may be null. Every branch of onResponse that calls onRecharge checks each one first.
     */
    public RechargeListener firstCallback, secondCallback;
    public List<Beneficiary> snapshotList;
    public List<Beneficiary> backupList;

    /**
     * Keeps the caller's list by reference, so getItemCount and binding follow later additions or
     * removals in it, while the two copies below keep the entries as they were at construction.
     * The copies share the same Beneficiary objects, so field edits to an entry show in all three
     * lists, but list-level changes do not.
     */
    public BeneficiaryAdapter(Context context, List<Beneficiary> beneficiaries, RechargeListener firstCallback, RechargeListener secondCallback) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.callback = this;
        this.session = new SessionStore(context);
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.progressDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot close it while a request is running; only
        // hideProgress closes it.
        this.progressDialog.setCancelable(false);

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copies of the original list
        snapshotList = new ArrayList<>();
        snapshotList.addAll(this.beneficiaries);

        backupList = new ArrayList<>();
        backupList.addAll(this.beneficiaries);
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_spbenef, parent, false);
        return new BeneficiaryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, final int position) {
        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                holder.bankView.setText("Bank : " + beneficiaries.get(position).getBankname());
                holder.nickNameView.setText("Nick Name : " + beneficiaries.get(position).getNickname());
                holder.accountNumberView.setText("A/C Number : " + beneficiaries.get(position).getAccountNumber());
                holder.ifscView.setText("IFSC Code : " + beneficiaries.get(position).getIfsc());
                holder.typeView.setText("A/C Type : " + beneficiaries.get(position).getAccountType());
                holder.validateView.setTag(position);
                holder.transferView.setTag(position);
                holder.deleteView.setTag(position);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // View Holder for recycler view

        public TextView bankView, nickNameView, accountNumberView, ifscView, typeView, validateView, transferView, deleteView;

        /**
         * Looks up the row's views once and registers this holder as the listener for all three
         * action views, so onClick tells them apart by view id.
         */
        public BeneficiaryViewHolder(final View itemView) {
            super(itemView);
            bankView = (TextView) itemView.findViewById(R.id.bank);
            nickNameView = (TextView) itemView.findViewById(R.id.nickname);
            accountNumberView = (TextView) itemView.findViewById(R.id.accountnumber);
            ifscView = (TextView) itemView.findViewById(R.id.ifsc);
            typeView = (TextView) itemView.findViewById(R.id.type);
            validateView = (TextView) itemView.findViewById(R.id.validates);//view btn
            transferView = (TextView) itemView.findViewById(R.id.trans);//view btn transafer
            deleteView = (TextView) itemView.findViewById(R.id.del); //view Delete view

            itemView.findViewById(R.id.validates).setOnClickListener(this);
            itemView.findViewById(R.id.trans).setOnClickListener(this);
            itemView.findViewById(R.id.del).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                SweetAlertDialog sweetAlertDialog;
                int id = v.getId();
                if (id == R.id.validates) {
                    sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.title))
                            .setContentText(AppConfig.validateBeneficiaryWarning5)
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // The row is looked up when Yes is tapped, so it uses the
                                    // holder's position at that moment rather than at the first
                                    // tap.
                                    validateBeneficiary(session.getCustomerNo(), beneficiaries.get(getAdapterPosition()).getBeneCode(),
                                            beneficiaries.get(getAdapterPosition()).getIfsc());

                                }
                            });
                } else if (id == R.id.trans) {
                    Intent intent = new Intent(context, SPTransferActivity.class);
                    // These fields come from AppData.beneficiaryList at the holder's position, not
                    // from this adapter's list, so both lists must be in the same order for the
                    // right account to be sent.
                    intent.putExtra(AppConfig.keyBeneCodeEko, AppData.beneficiaryList.get(getAdapterPosition()).getBeneCode());
                    intent.putExtra(AppConfig.keyAcNameEko, AppData.beneficiaryList.get(getAdapterPosition()).getNickname());
                    intent.putExtra(AppConfig.keyAcNoEko, AppData.beneficiaryList.get(getAdapterPosition()).getAccountNumber());
                    intent.putExtra(AppConfig.keyIfscEko, AppData.beneficiaryList.get(getAdapterPosition()).getIfsc());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    return;
                } else if (id == R.id.del) {
                    // The entry is captured before the dialog is built, so confirming acts on the
                    // row that was tapped even if positions shift while the dialog is open.
                    final Beneficiary beneficiary = beneficiaries.get(getAdapterPosition());
                    sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.del))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    deleteBeneficiary(session.getCustomerNo(), beneficiary.getBeneCode(),
                                            beneficiary.getIfsc());
                                }
                            });
                } else {
                    return;
                }
                sweetAlertDialog.show();


            } catch (Exception e) {
                // Exceptions in this handler are logged and the tap has no further effect. This
                // includes a context that is not an Activity in the transfer branch.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The isShowing checks let showProgress and hideProgress be called repeatedly without showing
     * or dismissing twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts a validation request through ServiceRequest when the device is connected. Without a
     * connection it shows a network warning and sends nothing. The progress dialog opened here
     * stays up until onResponse closes it.
     */
    public final void validateBeneficiary(String number, String beneCode, String beneIfsc) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                // The session value is "d" followed by the current time in milliseconds. For
                // example, at 12345 ms it is "d12345", so each request carries a fresh value.
                params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
                params.put(AppConfig.keyNumber, number);
                params.put(AppConfig.keyBeneIfsc, beneIfsc);
                params.put(AppConfig.keyBeneCodeAlt , beneCode);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ServiceRequest.getInstance(context).sendRequest(callback, AppConfig.dmrSpaisaValidateBeneficiaryUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the same form with the same connection check as validateBeneficiary, but sends it
     * through RemoteRequest to the delete URL; its reply also arrives in onResponse.
     */
    public final void deleteBeneficiary(String number, String beneCode, String beneIfsc) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
                params.put(AppConfig.keyNumber, number);
                params.put(AppConfig.keyBeneIfsc, beneIfsc);
                params.put(AppConfig.keyBeneCodeAlt, beneCode);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                RemoteRequest.getInstance(context).sendRequest(callback, AppConfig.dmrSpaisaDeleteBeneficiaryUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a token check through SessionManager with the stored user name, an empty parameter map
     * and this adapter as listener. With no connection it only shows the network warning. No
     * progress dialog is opened here.
     */
    public final void reloadBeneficiaries() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(this.context)) {
                HashMap<String, String> params = new HashMap<>();
                SessionManager.getInstance(this.context).requestLogin(callback, session.getUserName(),
                        "1", true, AppConfig.verifyTokenUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String tag, String message) {
        try {
            this.hideProgress();
            // "SUCCESS" shows no dialog and only tells each non-null listener to refresh.
            if (tag.equals("SUCCESS")) {
                if(firstCallback != null) {
                    firstCallback.onRecharge(session, null, "1", "2");
                }
                if(secondCallback != null) {
                    secondCallback.onRecharge(session, null, "1", "2");
                }

            } else if (tag.equals("DEL")) {
                // "DEL" opens the OTC screen with the reply message, an empty IFSC and the
                // customer number. It clears activities above that screen and finishes the current
                // one, so this adapter's screen is gone afterwards.
                Intent intent = new Intent(context, SPOTCActivity.class);
                intent.putExtra(AppConfig.transferTypeOtc, message);
                intent.putExtra(AppConfig.transferTypeIfsc, "");
                intent.putExtra(AppConfig.transferTypeCust, session.getCustomerNo());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                return;
            } else if (tag.equals("101")) {
                // "101" shows the account details held in AppData.beneficiaryDetails, with the
                // reply message as title and AppConfig.lineBreakHtml between fields. The listeners
                // are not called in this branch.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(message)
                        .setContentText("Account Name : " + AppData.beneficiaryDetails.getAccountName() + AppConfig.lineBreakHtml +
                                "Account No : " + AppData.beneficiaryDetails.getAccountNo() + AppConfig.lineBreakHtml +
                                "IFSC : " + AppData.beneficiaryDetails.getIfsc() + AppConfig.lineBreakHtml +
                                "Bank : " + AppData.beneficiaryDetails.getBank() + AppConfig.lineBreakHtml +
                                "Branch : " + AppData.beneficiaryDetails.getBranch() + AppConfig.lineBreakHtml +
                                "Address : " + AppData.beneficiaryDetails.getAddress() + AppConfig.lineBreakHtml +
                                "State : " + AppData.beneficiaryDetails.getState() + AppConfig.lineBreakHtml +
                                "City : " + AppData.beneficiaryDetails.getCity() + AppConfig.lineBreakHtml +
                                "Message : " + AppData.beneficiaryDetails.getMessage())
                        .show();
            } else if (tag.equals("ERROR")) {
                // "ERROR" starts a token check, shows the message and notifies both listeners. The
                // token check reports back to this same method.
                this.reloadBeneficiaries();
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
                if(firstCallback != null) {
                    firstCallback.onRecharge(session, null, "1", "2");
                }
                if(secondCallback != null) {
                    secondCallback.onRecharge(session, null, "1", "2");
                }
            } else {
                // Any other tag shows the message and notifies the listeners, the same as "ERROR"
                // but without the token check.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
                if(firstCallback != null) {
                    firstCallback.onRecharge(session, null, "1", "2");
                }
                if(secondCallback != null) {
                    secondCallback.onRecharge(session, null, "1", "2");
                }
            }
        } catch (Exception e) {
            // Catches failures from the casts to Activity, dialogs or listeners; they are logged
            // and the reply is dropped.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
