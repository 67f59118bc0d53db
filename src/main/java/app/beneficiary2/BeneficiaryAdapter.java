/*
 * Shows a list of beneficiaries, one row each, with lines for bank, account, IFSC, UPI and mobile,
 * plus a delete icon and a transfer button. getView binds rows from the beneficiaries list and
 * stores each row's position in its two buttons' tags. The shared onClick reads that position back
 * and does one of two things: it confirms a delete and posts a delete request, or it opens
 * ClareTransferActivity with the beneficiary's details. The adapter is its own ResponseListener,
 * so onResponse closes the progress dialog, shows the server's message and, on success, tells the
 * StatusListener to refresh.
 */
package app.beneficiary2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symelin.R;
import com.symelin.clare.clareactivity.ClareTransferActivity;

import app.callback.ResponseListener;
import app.callback.StatusListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import app.filter.FilterListener;

import adapter.BaseListAdapter;

import api.ApiClient;

import model.Beneficiary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BeneficiaryAdapter extends BaseListAdapter<String> implements FilterListener, View.OnClickListener, ResponseListener {

    public final Context context;
    /**
     * Copies of the caller's list taken once in the constructor; getCount, getView and onClick
     * read beneficiaries instead.
     */
    public List<Beneficiary> originalList;
    public List<Beneficiary> displayList;
    /**
     * The caller's list itself, held by reference, so changes the caller makes to it appear on the
     * next bind and on the next click lookup.
     */
    public List<Beneficiary> beneficiaries;
    public LayoutInflater inflater;
    public SessionStore sessionHelper;
    /**
     * Set to this in the constructor, so every delete response comes back to onResponse in this
     * class.
     */
    public ResponseListener callback;
    public ProgressDialog progressDialog;
    public static final String TAG = BeneficiaryAdapter.class.getSimpleName();
    public int x = 0;
    /**
     * Called with three nulls after a successful delete so the owner can reload the list.
     */
    public StatusListener refresher;

    public BeneficiaryAdapter(Context context, List<Beneficiary> beneficiaries, StatusListener listener) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        // delete requests report back to this adapter
        this.callback = this;
        this.refresher = listener;
        sessionHelper=new SessionStore(context);

        // Not cancelable, so the back key cannot dismiss it while a delete request is pending;
        // only hideProgress closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.originalList = new ArrayList<>();
        originalList.addAll(this.beneficiaries);
        this.displayList = new ArrayList<>();
        displayList.addAll(this.beneficiaries);

    }

    @Override
    public long getHeaderId(int i) {
        // Integer division groups rows into blocks of 100 under one header: rows 0 to 99 get
        // header 0, and row 150 gets header 1.
        return i / 100;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // The holder has no fields, so nothing is bound; the header layout is inflated once per
        // recycled view and returned as it is.
        ListHeaderHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_header, viewGroup, false);
            holder = new ListHeaderHolder();
            view.setTag(holder);
        } else {
            holder = (ListHeaderHolder) view.getTag();
        }
        return view;
    }

    @Override
    public int getCount() {
        // The count follows beneficiaries, not displayList, so it matches the indices used by
        // getView and onClick.
        return beneficiaries.size();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        BeneficiaryHolder holder;
        // View lookups and listener setup happen only for a newly inflated row. The listeners can
        // be attached once because onClick finds its row through the tag, which is reset on every
        // bind.
        if (view == null) {

            view = inflater.inflate(R.layout.list_clbene, viewGroup, false);

            holder = new BeneficiaryHolder();
            holder.accountNameView = (TextView) view.findViewById(R.id.acname);
            holder.accountNoView = (TextView) view.findViewById(R.id.acno);
            holder.ifscView = (TextView) view.findViewById(R.id.ifsc);
            holder.mobileView = (TextView) view.findViewById(R.id.mob);
            holder.bankNameView = (TextView) view.findViewById(R.id.bankname);
            holder.upiView = (TextView) view.findViewById(R.id.upi);
            holder.activeView = (TextView) view.findViewById(R.id.active);
            holder.deleteButton = (ImageView) view.findViewById(R.id.ben_del);
            holder.transferButton = (TextView) view.findViewById(R.id.transfer);
            holder.deleteButton.setOnClickListener(this);
            holder.transferButton.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (BeneficiaryHolder) view.getTag();
        }

        try {
            // On an empty list nothing is bound and the view is returned as it is.
            if (beneficiaries.size() > 0 && beneficiaries != null) {

                // A null or empty field value hides its line.
                if (!TextUtils.isEmpty(beneficiaries.get(i).getBankname())) {
                    holder.bankNameView.setVisibility(View.VISIBLE);
                    holder.bankNameView.setText("Bank Name : " + beneficiaries.get(i).getBankname());
                } else
                    holder.bankNameView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(beneficiaries.get(i).getAccountName())) {
                    holder.accountNameView.setVisibility(View.VISIBLE);
                    holder.accountNameView.setText("A/C Name : " + beneficiaries.get(i).getAccountName());
                } else
                    holder.accountNameView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(beneficiaries.get(i).getAccountNo())) {
                    holder.accountNoView.setVisibility(View.VISIBLE);
                    holder.accountNoView.setText("A/C No. : " + beneficiaries.get(i).getAccountNo());
                } else
                    holder.accountNoView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(beneficiaries.get(i).getIfsc())) {
                    holder.ifscView.setVisibility(View.VISIBLE);
                    holder.ifscView.setText("IFSC Code : " + beneficiaries.get(i).getIfsc());
                } else
                    holder.ifscView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(beneficiaries.get(i).getUpi())) {
                    holder.upiView.setVisibility(View.VISIBLE);
                    holder.upiView.setText("UPI Handle. : " + beneficiaries.get(i).getUpi());
                } else
                    holder.upiView.setVisibility(View.GONE);

                // The active line is hidden on every bind, whatever the data holds.
                holder.activeView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(beneficiaries.get(i).getMobile())) {
                    holder.mobileView.setVisibility(View.VISIBLE);
                    holder.mobileView.setText("Mobile No. : " + beneficiaries.get(i).getMobile());
                } else
                    holder.mobileView.setVisibility(View.GONE);

                // These tags must be set on every bind because a recycled row moves between
                // positions; onClick relies on them to find the beneficiary.
                holder.deleteButton.setTag(i);
                holder.transferButton.setTag(i);

            }
        } catch (Exception e) {
            // A failure is logged with the class tag, and the view is still returned, possibly
            // only partly bound.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }



    @Override
    public void onClick(View view) {
        try {
            // The position comes from the tag set in getView; a view without an Integer tag throws
            // here and is logged by the catch below.
            final int position = (Integer) view.getTag();
            switch (view.getId()) {

                case R.id.ben_del:
                    // A delete first asks for confirmation; Cancel only closes the dialog, and Yes
                    // closes it and sends the request.
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
                                    // The id is read when Yes is tapped, using the position
                                    // captured at click time.
                                    sendDeleteRequest(beneficiaries.get(position).getId());
                                }
                            });

                    pDialog.show();
                    break;

                case R.id.transfer:

                    // The transfer screen receives the id, name, account number, IFSC, mobile and
                    // bank name as extras. context is cast to Activity to start it, so a context
                    // that is not an Activity throws and is caught below.
                    Intent intent = new Intent(context, ClareTransferActivity.class);
                    intent.putExtra(AppConfig.keyBidEko, beneficiaries.get(position).getId());
                    intent.putExtra(AppConfig.keyAcNameEko, beneficiaries.get(position).getAccountName());
                    intent.putExtra(AppConfig.keyAcNoEko, beneficiaries.get(position).getAccountNo());
                    intent.putExtra(AppConfig.keyIfscEko, beneficiaries.get(position).getIfsc());
                    intent.putExtra(AppConfig.keyMobShort, beneficiaries.get(position).getMobile());
                    intent.putExtra(AppConfig.keyBankEko, beneficiaries.get(position).getBankname());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    public final void hideProgress(){
        // The isShowing guard makes repeated calls to hideProgress harmless.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    public final void showProgress(){
        // The guard keeps a second call from calling show again on a dialog that is already on
        // screen.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    public final void sendDeleteRequest(String bankid){

        try{
            // When there is no connection, only a warning dialog appears; no progress is shown and
            // no request is sent.
            if(NetworkUtils.ConnectionChecker.isConnected(context)){
                progressDialog.setMessage("Please wait...");
                // The dialog stays up until onResponse calls hideProgress.
                showProgress();

                // The form body carries the session's API token, the beneficiary id and the
                // response format.
                Map<String, String> params=new HashMap<>();
                params.put(AppConfig.keyApiToken,sessionHelper.getApiToken());
                params.put(AppConfig.keyBidDmt,bankid);
                params.put(AppConfig.keyFormat,AppConfig.keyJson);

                // The result arrives through callback, which is this adapter, in onResponse.
                ApiClient.getInstance(context).postRequest(callback,AppConfig.dmtDeleteBeneficiaryUrl,params);
            }else{
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    @Override
    public void onResponse(String status,String message) {
        try {
            // The progress dialog is closed first, whatever status comes back.
            hideProgress();

            SweetAlertDialog alertDialog;
            // Statuses are compared exactly and case-sensitively. Only SUCCESS triggers a refresh,
            // while FAILED, ERROR and anything else all show the same warning with the server's
            // message. A null status throws, is logged, and no dialog appears.
            if(status.equals("SUCCESS")){
                // The owner is asked to reload before the success dialog is shown.
                refresher.onStatus(null,null,null);
                alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(context.getString(R.string.success))
                    .setContentText(message);

            }else if(status.equals("FAILED")){
                alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getString(R.string.oops))
                        .setContentText(message);

            }else if (status.equals("ERROR")) {
                alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getString(R.string.oops))
                        .setContentText(message);

            }else{
                alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getString(R.string.oops))
                        .setContentText(message);
            }

            alertDialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class BeneficiaryHolder {
        public TextView accountNameView;
        public TextView accountNoView;
        public TextView ifscView;
        public TextView mobileView;
        public TextView bankNameView;
        public TextView upiView;
        public TextView activeView;
        public ImageView deleteButton;
        public TextView transferButton;
    }

    /**
     * Has no fields; it only marks a header view as already inflated.
     */
    public static class ListHeaderHolder{

    }

}
