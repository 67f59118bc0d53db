/*
 * Shows fund-received statement rows in a RecyclerView and loads more rows from the server as the
 * user reaches the end. onBindViewHolder formats each row and, on binding the last row, calls
 * requestHistory with the current count as offset. The reply comes back to onResponse, which
 * appends the page from AppData.fundReceivedList to both transactions and fullList. Paging is
 * gated by the static AppConfig.isSupportEnabled flag and the progress dialog: a page is requested
 * only while the flag is on and no dialog is showing. filter rebuilds transactions from fullList,
 * and each row's share button sends its fields as plain text.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.model.FundReceivedBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.api.HistoryApiClient;
import app.callback.HistoryListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import data.AppData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;

/**
 * Acts as its own ResponseListener, so HistoryApiClient replies to its requests land in
 * onResponse.
 */
public class FundHistoryAdapter extends RecyclerView.Adapter<FundHistoryAdapter.TransactionViewHolder> implements ResponseListener {
    public static final String TAG = "d";

    public final Context context;
    /**
     * The caller's list object, changed in place by filter and paging; getItemCount reads its
     * size.
     */
    public List<FundReceivedBean> transactions;

    public ResponseListener callback;
    public SessionStore session;

    /**
     * Also serves as the in-flight marker: while it is showing, onBindViewHolder requests no
     * further page.
     */
    public ProgressDialog progressDialog;
    /**
     * Passed unchanged with every page request, so all pages cover the same date range.
     */
    public String fromDate, toDate;
    /** The statement that the next pages come from: the DMR wallet's, unless a subclass says otherwise. */
    public String statementUrl = AppConfig.fundReceivedStatementDmrUrl;

    public HistoryListener listener;
    public LayoutInflater inflater;
    /**
     * snapshot and fullList are both copies taken in the constructor; fullList also gains each
     * page that arrives. filter reads only fullList.
     */
    public List<FundReceivedBean> snapshot;
    public List<FundReceivedBean> fullList;

    public int position=0;
    public String lastQuery="";

    public FundHistoryAdapter(Context context, List<FundReceivedBean> transactions, HistoryListener listener, String fromDate, String toDate) {
        this.context = context;
        this.transactions = transactions;
        this.callback = this;
        this.fromDate = fromDate;
        this.toDate = toDate;
        session = new SessionStore(context);
        this.listener = listener;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullList=new ArrayList<>();
        fullList.addAll(transactions);

        snapshot=new ArrayList<>();
        snapshot.addAll(transactions);
    }
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends token, offset, row count, date range and format to statementUrl and shows a
     * bottom-anchored progress dialog until onResponse dismisses it. When offline, only a warning
     * appears and no request is sent.
     */
    public final void requestHistory(String offset, String rows, String dateFrom, String dateTo,String search) {
        try {

            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyOffset, offset);
                params.put(AppConfig.keyRows, rows);
                params.put(AppConfig.keyDateFrom, dateFrom);
                params.put(AppConfig.keyDateTo, dateTo);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                HistoryApiClient.getInstance(context).request(callback, statementUrl, params);

            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {

        try {

            if (transactions.size() > 0 && transactions != null) {
                // An amount is shown only when its string is non-empty and not the text "null".
                // Double.valueOf reformats it, so "150" shows as 150.0 after the rupee prefix. A
                // non-numeric amount throws, which skips the rest of the bind, paging check
                // included, and is logged by the outer catch.
                if(transactions.get(position).getDEBIT().length()>0 && !transactions.get(position).getDEBIT().equals("null")&&transactions.get(position).getDEBIT()!=null)
                    holder.debitView.setText(AppConfig.rupeePrefix+Double.valueOf(transactions.get(position).getDEBIT()).toString());
                else holder.debitView.setText("");

                holder.modeView.setText(transactions.get(position).getPaymentMode());

                if(transactions.get(position).getCREDIT().length()>0  && !transactions.get(position).getCREDIT().equals("null") && transactions.get(position).getCREDIT()!=null)
                    holder.creditView.setText(AppConfig.rupeePrefix+Double.valueOf(transactions.get(position).getCREDIT()).toString());
                else holder.creditView.setText("");

                holder.labelView.setText("Payment By");
                holder.payerView.setText(transactions.get(position).getPaymentby());
                // Balance is shown as received, with no numeric reformatting.
                holder.balanceView.setText(AppConfig.rupeePrefix+transactions.get(position).getBalance());

                // Visibility is set in both branches because a recycled holder keeps the previous
                // row's state.
                if (transactions.get(position).getTranid().length() > 0) {
                    holder.txnIdView.setVisibility(View.VISIBLE);
                    holder.txnIdView.setText(transactions.get(position).getTranid()+" ( Txn. ID )");
                } else {
                    holder.txnIdView.setVisibility(View.GONE);
                }
                holder.infoView.setText(transactions.get(position).getPaymentinfo());

                try {
                    if (!transactions.get(position).getTimestamp().equals("null") && !transactions.get(position).getTimestamp().equals("")) {
                        String str1 = transactions.get(position).getTimestamp();
                        // Parses a value like "2020-01-31T14:05:00" and shows it as "31-01-2020"
                        // on one line and "14:05:00" on the next, on a 24-hour clock.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date stringDate = formatter.parse(str1);

                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy\nHH:mm:ss");
                        String dateString = sdf.format(stringDate);
                        holder.timeView.setText(dateString);
                    } else {
                        holder.timeView.setText(transactions.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    // On a parse failure, the raw timestamp is shown instead.
                    holder.timeView.setText(transactions.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }



            }
            // Binding the last row asks for the next page, starting at the current count. With 50
            // rows, binding position 49 requests offset "50"; with 30 rows nothing is requested
            // because the count is under 50. The isShowing check keeps a second request from
            // starting while one is pending.
            if (position == getItemCount() - 1) {
                String offset = Integer.toString(getItemCount());
                if(AppConfig.isSupportEnabled&&(getItemCount() >= 50)&&!progressDialog.isShowing()){
                    requestHistory(offset, AppConfig.pageSizeLarge, fromDate, toDate,lastQuery);
                }
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fundtransfer, parent, false);

        return new TransactionViewHolder(view);
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public int getItemCount() {
        // The same count becomes the paging offset in onBindViewHolder.
        return transactions.size();
    }

    @Override
    public void onResponse(String resId, String resMsg) {
        try {
            // Dismissing first also clears the in-flight marker, letting the next last-row bind
            // request another page.
            dismissProgress();
            String str = resMsg;

            if (resId.equals("DOWN")) {
                if(AppData.loadedList.size()>= AppConfig.zeroInt){
                    // Appending to both lists makes new rows visible now and findable by later
                    // filter calls.
                    transactions.addAll(AppData.fundReceivedList);
                    fullList.addAll(AppData.fundReceivedList);
                    AppConfig.isSupportEnabled=true;
                    notifyDataSetChanged();
                }
            }else if (resId.equals("ELSE")) {
                AppConfig.isSupportEnabled=false;
            }else if (resId.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(str)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Turns "2020-01-31T14:05:00" into "31-01-2020 02:05 PM" in an English locale, a 12-hour
     * single-line form used in shared text. On a parse failure it returns the input unchanged.
     */
    public final String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = originalFormat.parse(timestamp);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return targetFormat.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return timestamp; // return original if error occurs
        }
    }


    /**
     * Lower-cases the query and tests it as a substring of payer, balance, transaction id, payment
     * info, mode and debit, in that order; credit is not searched. The else-if chain adds each row
     * at most once.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing in place also changes the caller's list, since it is the same object.
            transactions.clear();
            if (charText.length() == 0) {
                // An empty query restores the full list, including pages added later through
                // onResponse.
                transactions.addAll(fullList);
            }
            else
            {
                for (FundReceivedBean wp : fullList)
                {
                    if (wp.getPaymentby().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(wp);
                    }
                    else if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(wp);
                    }
                    else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(wp);
                    }
                    else if (wp.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(wp);
                    }
                    else if (wp.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(wp);
                    }
                    else if (wp.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            // If a field is null, its toLowerCase throws, notifyDataSetChanged is skipped and
            // transactions stays partly rebuilt.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * An inner class rather than static, so click handling can reach the enclosing adapter's
     * transactions, context and formatTimestamp.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView payerView;
        public TextView creditView;
        public TextView debitView;
        public TextView labelView;
        public TextView infoView;
        public TextView txnIdView;
        public TextView modeView;
        public TextView balanceView;
        public TextView timeView ;
        public ImageView iconView;
        public TextView shareButton;

        public TransactionViewHolder(View view) {
            super(view);

            debitView = view.findViewById(R.id.list_debit);
            modeView = view.findViewById(R.id.list_mode);
            creditView = view.findViewById(R.id.list_credit);
            iconView = view.findViewById(R.id.icon);
            labelView = view.findViewById(R.id.list_firstname);
            payerView = view.findViewById(R.id.list_username);
            balanceView = view.findViewById(R.id.list_balance);
            txnIdView = view.findViewById(R.id.list_transid);
            infoView = view.findViewById(R.id.list_info);
            timeView = view.findViewById(R.id.list_time);

            shareButton=view.findViewById(R.id.share);
            // Only the share view gets this listener, so onClick here sees only that id.
            view.findViewById(R.id.share).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            try {
                int id=v.getId();
                if (id == R.id.share){

                    try {
                        String paybyText= "Payment By : "+ transactions.get(getAdapterPosition()).getPaymentby();
                        String paymodeText= "\nPayment Mode : "+ transactions.get(getAdapterPosition()).getPaymentMode();
                        // Unlike on screen, credit, debit and balance are shared as raw strings
                        // after the rupee prefix, without Double reformatting.
                        String creditText= "\nCREDIT : "+ AppConfig.rupeePrefix + transactions.get(getAdapterPosition()).getCREDIT();
                        String debitText= "\nDEBIT : "+ AppConfig.rupeePrefix + transactions.get(getAdapterPosition()).getDEBIT();
                        String balnceText= "\nBalance : "+ AppConfig.rupeePrefix + transactions.get(getAdapterPosition()).getBalance();
                        String txnidText= "\nTxn ID : "+ transactions.get(getAdapterPosition()).getTranid();
                        String paymninfoText= "\nPayment Info : "+ transactions.get(getAdapterPosition()).getPaymentinfo();
                        String timestmpText= "\nTimestamp : "+ formatTimestamp(transactions.get(getAdapterPosition()).getTimestamp())+"\n";

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, paybyText+paymodeText+creditText+debitText+balnceText+txnidText+paymninfoText+timestmpText);

                        // The chooser lets the user pick any app that accepts plain text.
                        context.startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (Exception e) {
                        // Share failures show a short centered toast and do not reach the outer
                        // catch.
                        e.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }



                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

}
