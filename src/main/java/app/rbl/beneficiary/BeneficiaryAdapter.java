/*
 * Lists payee rows in a RecyclerView, lets the user narrow them with a search string, and turns
 * each row's buttons into actions. When the user confirms a validate or delete in a
 * SweetAlertDialog, the handler stores the row's transaction reference and code in adapter fields
 * and then sends a request. The adapter passes itself as the listener, so the reply comes back to
 * onResponse, which reads those same fields to fill the next screen's extras. The fields must
 * therefore be set before the request goes out. The transfer button makes no request; it opens
 * RBLTransferActivity with the row's details and finishes the current activity.
 */
package app.rbl.beneficiary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.rbldmr.activity.RBLOTPActivity;
import com.symelin.rbldmr.activity.RBLTransferActivity;

import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import app.rblmodel.Beneficiary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.rblapi.BeneficiaryRequest;
import app.requests.LimitApiClient;
import app.requests.ValidateRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> implements ResponseListener {
    public static final String TAG = "a";
    public SessionStore session;
    public ResponseListener listener;
    /**
     * The caller's list, held by reference rather than copied. filterBeneficiaries clears and
     * refills it, so the caller sees the filtered contents too. getItemCount and every click
     * lookup read this list.
     */
    public List<Beneficiary> beneficiaries;
    public List<Beneficiary> allBeneficiaries;
    /**
     * A separate copy taken at construction, holding the same Beneficiary objects.
     * filterBeneficiaries always matches against this copy, so clearing beneficiaries never loses
     * rows, and an empty search restores them all.
     */
    public List<Beneficiary> filteredList;
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    public final Context context;
    public Intent intent;
    /**
     * Written by the confirm handlers just before a request and read back in onResponse to build
     * the next intent. There is one pair per adapter, so a later confirm overwrites the values
     * from an earlier one.
     */
    public String transactionRefNo = "", beneficiaryCode = "";

    public RechargeListener primaryCallback, secondaryCallback;

    public BeneficiaryAdapter(Context context, List<Beneficiary> beneficiaries, RechargeListener primaryCallback, RechargeListener secondaryCallback) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        // Requests pass this field as their callback, so validate and delete replies are routed to
        // this adapter's onResponse.
        this.listener = this;
        session = new SessionStore(context);
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        // One dialog serves every request from this adapter. Because it is not cancelable, the
        // user cannot close it while a request is running; it closes through dismissProgress.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filteredList = new ArrayList<>();
        // Both copies are made from the list as it stands now. Rows the caller adds to its list
        // later do not reach filteredList, so they are not searched.
        filteredList.addAll(this.beneficiaries);
        allBeneficiaries = new ArrayList<>();
        allBeneficiaries.addAll(this.beneficiaries);
    }

    /**
     * Lower-cases the query and keeps each row whose nickname, bank, IFSC or account number
     * contains it. The fields are checked in that order, and the else-if chain stops at the first
     * match, so a row is added at most once. For example, the query "123" keeps a row with account
     * number "001234" even when no other field matches.
     */
    public void filterBeneficiaries(String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            // The visible list is emptied first and then rebuilt from filteredList, so the order
            // of rows follows the construction-time order.
            beneficiaries.clear();
            if (text.length() == 0) {
                beneficiaries.addAll(filteredList);
            } else {

                for (Beneficiary beneficiary : filteredList) {

                    if (beneficiary.getNickname().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(beneficiary);
                    } else if (beneficiary.getBank().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(beneficiary);
                    } else if (beneficiary.getIfsc().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(beneficiary);
                    } else if (beneficiary.getAccountNumber().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(beneficiary);
                    }
                }
            }
            // A filter can add or drop any number of rows, so the whole data set is reported as
            // changed rather than individual items.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged and recorded but not rethrown, so the list stays as far as
            // it was rebuilt.
            FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * One listener serves all three buttons and picks the action by view id. The row is looked up
     * when the click happens, not stored in the holder.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nicknameView, bankView, ifscView, accountNumberView, validateButton, transferButton, deleteButton;
        public ImageView activeIcon;

        public BeneficiaryViewHolder(View view) {
            super(view);

            nicknameView = view.findViewById(R.id.nickname);
            activeIcon = view.findViewById(R.id.active);
            bankView = view.findViewById(R.id.bank);
            ifscView = view.findViewById(R.id.ifsc);
            accountNumberView = view.findViewById(R.id.accountnumber);

            validateButton = view.findViewById(R.id.validates);
            transferButton = view.findViewById(R.id.trans);
            deleteButton = view.findViewById(R.id.del);

            // Listeners are attached once, when the holder is created. A recycled holder keeps
            // them, which works because onClick finds its row through getAdapterPosition.
            view.findViewById(R.id.validates).setOnClickListener(this);
            view.findViewById(R.id.trans).setOnClickListener(this);
            view.findViewById(R.id.del).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == R.id.validates) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.title))
                            .setContentText("Are you sure to active this beneficiary account?")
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

                                    // The row is resolved through getAdapterPosition() when the user confirms, not
                                    // when the dialog opens. This means the lookup uses the
                                    // current list at that moment.
                                    transactionRefNo = beneficiaries.get(getAdapterPosition()).getTransactionRefNo();
                                    beneficiaryCode = beneficiaries.get(getAdapterPosition()).getBeneficiaryCode();
                                    // The values are also kept in the fields because onResponse
                                    // needs them after the reply arrives.
                                    validateBeneficiary(transactionRefNo, beneficiaryCode);
                                }
                            })
                            .show();
                } else if (view.getId() == R.id.trans) {
                    // Six fields of the clicked row go to RBLTransferActivity under AppConfig
                    // keys. The current activity is then finished, so going back does not return
                    // to this list.
                    Intent intent = new Intent(context, RBLTransferActivity.class);
                    intent.putExtra(AppConfig.keyBenCode, beneficiaries.get(getAdapterPosition()).getBeneficiaryCode());
                    intent.putExtra(AppConfig.keyOrgAckNo, beneficiaries.get(getAdapterPosition()).getOrgAckNo());
                    intent.putExtra(AppConfig.keyAccountName, beneficiaries.get(getAdapterPosition()).getNickname());
                    intent.putExtra(AppConfig.keyAccountNo, beneficiaries.get(getAdapterPosition()).getAccountNumber());
                    intent.putExtra(AppConfig.keyBank, beneficiaries.get(getAdapterPosition()).getBank());
                    intent.putExtra(AppConfig.keyIfsc, beneficiaries.get(getAdapterPosition()).getIfsc());
                    ((Activity) context).startActivity(intent);

                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                } else if (view.getId() == R.id.del) {
                    // Deletion uses the same two-step confirm pattern; no request is sent unless
                    // Yes is pressed.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

                                    // The reference is stored even though deleteBeneficiary sends
                                    // only the code. On a "DB0" reply, onResponse puts "0" in its
                                    // place.
                                    transactionRefNo = beneficiaries.get(getAdapterPosition()).getTransactionRefNo();
                                    beneficiaryCode = beneficiaries.get(getAdapterPosition()).getBeneficiaryCode();
                                    deleteBeneficiary(beneficiaryCode);
                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder that is
                // not bound. The resulting get(-1) throws, and the exception ends up here together
                // with any other failure in this handler.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, final int position) {
        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                holder.nicknameView.setText(beneficiaries.get(position).getNickname());
                // The comparison is exact and case-sensitive. Only "ACTIVE" shows the active icon
                // and the transfer button and hides validate; any other status, such as "active",
                // shows only the validate button.
                if (beneficiaries.get(position).getStatus().equals("ACTIVE")) {
                    holder.activeIcon.setVisibility(View.VISIBLE);
                    holder.transferButton.setVisibility(View.VISIBLE);
                    holder.validateButton.setVisibility(View.GONE);
                } else {
                    holder.activeIcon.setVisibility(View.GONE);
                    holder.transferButton.setVisibility(View.GONE);
                    holder.validateButton.setVisibility(View.VISIBLE);
                }

                holder.bankView.setText(beneficiaries.get(position).getBank());
                holder.ifscView.setText(beneficiaries.get(position).getIfsc());
                holder.accountNumberView.setText(beneficiaries.get(position).getAccountNumber());

                // The tags hold the bound position, but onClick ignores them and uses
                // getAdapterPosition.
                holder.validateButton.setTag(position);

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
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot set to false lets the layout params come from the
        // parent while RecyclerView still does the attaching.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_rblbenef, parent, false);

        return new BeneficiaryViewHolder(itemView);
    }

    /**
     * The isShowing checks make show and dismiss safe to call twice in a row.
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
        // The count follows the filtered list, so a search that matches nothing shows zero rows.
        return beneficiaries.size();
    }

    @Override
    public void onResponse(String success, String response) {
        try {
            dismissProgress();
            // "RSBR0" opens RBLOTPActivity with the stored reference and code and finishes this
            // activity.
            if (success.equals("RSBR0")) {
                intent = new Intent(context, RBLOTPActivity.class);
                intent.putExtra("TransactionRefNo", transactionRefNo);
                intent.putExtra("BeneficiaryCode", beneficiaryCode);

                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (success.equals("DB0")) {
                // "DB0" opens the same activity but sends "0" as TransactionRefNo.
                intent = new Intent(context, RBLOTPActivity.class);
                intent.putExtra("TransactionRefNo", "0");
                intent.putExtra("BeneficiaryCode", beneficiaryCode);

                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                // Any other status shows the server's response text as the alert body.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }
            // This runs after every validate or delete response. The keep-alive reply goes to its
            // own listener, so it never comes back through this method or sends another request.
            requestTransactionRef();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts the code with the session's token, session ID and remitter code to the deactivate URL.
     * The reply comes back to onResponse. When there is no connection, it shows only a network
     * alert and never opens the progress dialog.
     */
    public final void deleteBeneficiary(String beneCode) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> hashMap = new HashMap<>();
                // The session values are read on every call, so a token stored in SessionStore
                // after construction is still used.
                hashMap.put(AppConfig.keyApiToken, session.getApiToken());
                hashMap.put("SessionID", session.getRblSession());
                hashMap.put("BeneficiaryCode", beneCode);
                hashMap.put("RemitterCode", session.getRblCustomer());
                hashMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                BeneficiaryRequest.getInstance(context).makeRequest(listener, AppConfig.rblDeactivateBeneficiaryUrl, hashMap);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The keep-alive request uses no progress dialog, so the calls from onResponse do not block
     * the screen.
     */
    public final void requestTransactionRef() {
        try {
            // When there is no connection, this shows the network alert. That can happen just
            // after onResponse has started a new activity.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(AppConfig.keyApiToken, session.getApiToken());    
                hashMap.put("SessionID", session.getRblSession());
                hashMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                LimitApiClient.getInstance(context).sendRequest(new ResponseListener() {
                    @Override
                    public void onResponse(String success, String response) {
                        // Keep-alive replies need no handling.
                    }
                }, AppConfig.rblKeepAliveUrl, hashMap);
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
     * The parameters shadow the fields of the same name. The confirm handler passes the field
     * values, so both hold the same data.
     */
    public final void validateBeneficiary(String transactionRefNo, String beneficiaryCode) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                // The progress dialog opens only on the connected path, so the offline branch
                // cannot leave a dialog that never closes.
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(AppConfig.keyApiToken, session.getApiToken());
                hashMap.put("SessionID", session.getRblSession());
                hashMap.put("TransactionRefNo", transactionRefNo);
                hashMap.put("BeneficiaryCode", beneficiaryCode);
                hashMap.put("RemitterCode", session.getRblCustomer());
                hashMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The request goes through ValidateRequest to the resend-OTP URL, and its reply
                // reaches onResponse.
                ValidateRequest.getInstance(context).sendRequest(listener, AppConfig.rblResendBeneficiaryOtpUrl, hashMap);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
