/*
 * Shows a searchable list of bank beneficiaries, each row with transfer, validate and delete
 * buttons, and talks to the server to delete a beneficiary or silently re-check the session token.
 * getView binds rows from beneficiaries and tags each button with its row position, and onClick
 * reads that tag back to open TransferActivity or to confirm and call requestDelete. Both network
 * calls pass this adapter as the listener, so replies come back through onResponse. onResponse
 * closes the progress dialog and picks a dialog or listener call by the response id. filter
 * rebuilds beneficiaries in place from originalList, a copy taken at construction.
 */
package app.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symelin.R;
import com.symelin.ekodmr.eko.AddBeneMain;
import com.symelin.ekodmr.eko.TransferActivity;

import app.api.SessionManager;
import adapter.BaseListAdapter;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import data.AppData;
import app.filter.FilterListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.Beneficiary;
import app.network.NetworkManager;
import app.session.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The adapter is its own click listener and network callback, and several dialogs cast context to
 * Activity, so it must be built with an Activity context.
 */
public class BeneficiaryAdapter extends BaseListAdapter<String> implements FilterListener, View.OnClickListener, ResponseListener {
    public static final String TAG = BeneficiaryAdapter.class.getSimpleName();
    public final Context context;
    /**
     * The same list object the caller passed in, so filter's clear and refill also change the
     * caller's list.
     */
    public List<Beneficiary> beneficiaries;
    /**
     * Set to this adapter in the constructor, so replies to requestDelete and refreshAccounts
     * arrive at onResponse.
     */
    public ResponseListener callback;
    public SessionStore session;
    public int position = 0;
    /**
     * One non-cancelable dialog shared by all requests; showProgress and dismissProgress check
     * isShowing, so repeated calls neither stack nor dismiss twice.
     */
    public ProgressDialog progressDialog;
    /**
     * Both listeners get the same arguments on SUCCESS, ERROR and unrecognised replies; either may
     * be null.
     */
    public RechargeListener successListener;
    public RechargeListener failureListener;
    public LayoutInflater inflater;
    /**
     * A copy of the starting rows that filter searches; clearing beneficiaries does not touch it.
     */
    public List<Beneficiary> originalList;
    public List<Beneficiary> fullList;

    /**
     * Copies are taken before any filtering, so originalList and fullList hold every row the
     * adapter started with.
     */
    public BeneficiaryAdapter(Context context, List<Beneficiary> beneficiaries, RechargeListener successListener, RechargeListener failureListener) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.callback = this;
        session = new SessionStore(context);
        this.successListener = successListener;
        this.failureListener = failureListener;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullList = new ArrayList<>();
        fullList.addAll(beneficiaries);
        originalList = new ArrayList<>();
        originalList.addAll(beneficiaries);
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division groups rows into blocks of 100 under one header: positions 0 to 99 give
        // id 0, and position 250 gives 2.
        return position / 100;
    }



    /**
     * Shows the progress dialog, then posts token, customer id, recipient id and format to the
     * delete URL; the dialog stays up until onResponse dismisses it. When offline, only a warning
     * shows and nothing is sent.
     */
    public final void requestDelete(String recipient_id) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyCustId, session.getCustomerId());
                params.put(AppConfig.keyRecipientId, recipient_id);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                NetworkManager.getInstance(context).request(callback, AppConfig.ekoDeleteRecipientUrl, params);
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();

        } catch (Exception e) {
            // Any exception while building or sending the request is only logged, so the caller
            // gets no failure signal.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled header view when one is given; the holder carries no views, so the
        // header shows only what list_header lays out.
        HeaderHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    public static class HeaderHolder {
        // Add fields here if you need to bind data later
    }

    /**
     * Lower-cases the query and tests it as a substring of bank, account number, name, mobile and
     * IFSC, in that order. The else-if chain adds each beneficiary at most once even when several
     * fields match; for example, "sbi" keeps a row whose bank or IFSC contains SBI.
     */
    public void filter(String charText) {

        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing first means every call starts again from originalList, so successive
            // queries do not narrow each other.
            beneficiaries.clear();
            if (charText.length() == 0) {
                beneficiaries.addAll(originalList);
            } else {
                for (Beneficiary wp : originalList) {
                    if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    } else if (wp.getAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    } else if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    } else if (wp.getMobile().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    } else if (wp.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            // If a field is null, its toLowerCase throws, notifyDataSetChanged is skipped and the
            // exception is only logged.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public int getCount() {
        // Counts the filtered list, so positions throughout the adapter index beneficiaries, not
        // originalList.
        return beneficiaries.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_benef, parent, false);

            // Initialize ViewHolder
            holder = new ViewHolder();
            holder.bankView = convertView.findViewById(R.id.bank);
            holder.nameView = convertView.findViewById(R.id.nickname);
            holder.accountView = convertView.findViewById(R.id.accountnumber);
            holder.ifscView = convertView.findViewById(R.id.ifsc);
            holder.mobileView = convertView.findViewById(R.id.mobile_number);
            holder.transferButton = convertView.findViewById(R.id.trans);
            holder.validateButton = convertView.findViewById(R.id.validates);
            holder.deleteButton = convertView.findViewById(R.id.del);

            // Set click listeners
            holder.transferButton.setOnClickListener(this);
            holder.validateButton.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                holder.bankView.setText("Bank : " + beneficiaries.get(position).getBank());
                holder.nameView.setText("Name : " + beneficiaries.get(position).getName());
                holder.accountView.setText( "A/C Number : " + beneficiaries.get(position).getAccountNumber());
                holder.ifscView.setText("IFSC Code : " + beneficiaries.get(position).getIfsc());
                holder.mobileView.setText("Mobile No. : " + beneficiaries.get(position).getMobile());

                // Set tags
                holder.transferButton.setTag(position);
                // Like the transfer button, the validate and delete buttons get the current
                // position as their tag on every bind, because a recycled row may now stand for
                // another position; onClick reads it back.
                holder.validateButton.setTag(position);
                holder.deleteButton.setTag(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return convertView;
    }
    /**
     * Holds a row's views so findViewById runs only when that row is first inflated.
     */
    public static class ViewHolder {
        public TextView bankView, nameView, accountView, ifscView, mobileView;
        public TextView transferButton, validateButton, deleteButton;
    }


    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Tells the list view that an item's id keeps naming the same row across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onResponse(String resId, String resMsg) {
        try {
            // Closed first so the dialog never outlives a reply, whichever branch follows.
            dismissProgress();
            String str = resMsg;
            if (resId.equals("SUCCESS")) {
                if (successListener != null) {
                    successListener.onRecharge(session, null, "1", "2");
                }
                // A null failureListener ends the method here; as this is the branch's last step,
                // nothing else is skipped.
                if (failureListener == null)
                    return;
                failureListener.onRecharge(session, null, "1", "2");
            } else if (resId.equals("DEL")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(str)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Runs only after the user confirms; context must be an Activity
                                // for the casts below.
                                sweetAlertDialog.dismiss();
                                Intent idf = new Intent(context, AddBeneMain.class);
                                // CLEAR_TOP drops the screens above an existing AddBeneMain on the
                                // back stack, and finish closes the current screen.
                                idf.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) context).startActivity(idf);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                ((Activity) context).finish();
                            }
                        })
                        .show();
            } else if (resId.equals("ERROR")) {
                // refreshAccounts is given this adapter as its listener, so any reply it sends
                // also arrives back in onResponse.
                refreshAccounts();

                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(str)
                        .show();

                if (successListener != null) {
                    successListener.onRecharge(session, null, "1", "2");
                }
                if (failureListener == null)
                    return;
                failureListener.onRecharge(session, null, "1", "2");
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(str)
                        .show();
                if (successListener != null) {
                    successListener.onRecharge(session, null, "1", "2");
                }
                if (failureListener == null)
                    return;
                failureListener.onRecharge(session, null, "1", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Asks SessionManager to verify the stored token for the saved user name, with silent auth on
     * and an empty params map; when offline, only a warning shows.
     */
    public final void refreshAccounts() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();
                SessionManager sessionManager = SessionManager.getInstance(context);
                String str = "1";
                boolean isSilentAuth = true;
                sessionManager.requestLogin(callback, session.getUserName(), str, isSilentAuth, AppConfig.verifyTokenUrl, params);
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int getPosition = (Integer) v.getTag();
            int id = v.getId();
            // Any other id, such as the validate button's, matches neither branch and does
            // nothing.
            if (id != R.id.del) {
                if (id == R.id.trans) {
                    Intent i = new Intent(context, TransferActivity.class);
                    // Transfer details are read from AppData.beneficiaryList at the tagged
                    // position and passed as extras: recipient id, bank, name, account number,
                    // IFSC and the IMPS-scheduled value.
                    i.putExtra(AppConfig.keyRecordId, AppData.beneficiaryList.get(getPosition).getRecipientId());
                    i.putExtra(AppConfig.keyBankEko, AppData.beneficiaryList.get(getPosition).getBank());
                    i.putExtra(AppConfig.keyAcNameEko, AppData.beneficiaryList.get(getPosition).getName());
                    i.putExtra(AppConfig.keyAcNoEko, AppData.beneficiaryList.get(getPosition).getAccountNumber());
                    i.putExtra(AppConfig.keyIfscEko,AppData.beneficiaryList.get(getPosition).getIfsc());
                    i.putExtra(AppConfig.keyIsImpsScheduled, AppData.beneficiaryList.get(getPosition).getIsImpsScheduled());
                    ((Activity) context).startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.are))
                        .setContentText(context.getResources().getString(R.string.del))
                        .setCancelText(context.getResources().getString(R.string.no))
                        .setConfirmText(context.getResources().getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The recipient id comes from beneficiaries, the possibly filtered
                                // list, at the same position, and the delete request starts only
                                // after this confirmation.
                                requestDelete(beneficiaries.get(getPosition).getRecipientId());

                            }
                        })
                        .show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
