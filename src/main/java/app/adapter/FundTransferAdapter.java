/*
 * Shows fund-transfer statement rows in a RecyclerView, pages in more rows from the server as the
 * user reaches the end, and lets rows be filtered by search text or shared as plain text.
 * onBindViewHolder fills each row and, when the last row is bound, calls requestTransfers, which
 * shows a blocking progress dialog and posts the offset, page size and date range through
 * ApiClient with this adapter as the ResponseListener. onResponse closes the dialog and, on
 * "DOWN", appends AppData.fundTransferRows to both the shown list and the unfiltered copy. The
 * shown list is the caller's own list object, changed in place by paging and by filter.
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

import app.api.ApiClient;
import app.callback.HistoryListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.symelin.model.FundTransferBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import data.AppData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Being its own ResponseListener means every server reply started here comes back to onResponse in
 * this same adapter.
 */
public class FundTransferAdapter extends RecyclerView.Adapter<FundTransferAdapter.FundTransferViewHolder> implements ResponseListener
{

    /**
     * TAG is the only text logged to Crashlytics before each recorded exception in this class.
     */
    public static final String TAG = "i";
    // Declare Variables
    public final Context context;
    /**
     * This is the caller's list, not a copy, so filter and onResponse change the caller's list as
     * well.
     */
    public List<FundTransferBean> transfers;
    public List<FundTransferBean> originalTransfers;
    public List<FundTransferBean> snapshot;
    public LayoutInflater inflater;
    public String fromDate, toDate;
    public int page = 0;
    public String pageToken = "";
    /**
     * One dialog serves every request, and whether it is showing doubles as the "request in
     * flight" flag that onBindViewHolder checks before starting another page load.
     */
    public ProgressDialog progressDialog;
    public SessionStore sessionManager;
    public ResponseListener responseListener;
    public HistoryListener listener;

    public FundTransferAdapter(Context context, List<FundTransferBean> worldpopulationlist, HistoryListener listener, String fromDate, String toDate)
    {

        this.context = context;
        this.transfers = worldpopulationlist;
        this.listener = listener;
        // ApiClient is handed this field in requestTransfers, so replies land in onResponse below.
        this.responseListener = this;
        this.fromDate = fromDate;
        this.toDate = toDate;
        sessionManager = new SessionStore(context);

        // initialize progress bar
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot close it while a page loads; it closes through
        // dismissProgress, which onResponse calls first.
        progressDialog.setCancelable(false);

        // Layout Inflater
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Copy taken at construction and extended by each page that arrives; filter always
        // rebuilds from it.
        originalTransfers = new ArrayList<FundTransferBean>();
        originalTransfers.addAll(transfers);

        snapshot = new ArrayList<FundTransferBean>();
        snapshot.addAll(transfers);

    }// end of constructor

    @Override
    public int getItemCount() {
        return transfers.size();
    }

    @Override
    public void onBindViewHolder(final FundTransferViewHolder holder, final int position) {
        // Any failure while binding is logged and the row keeps whatever it already showed, which
        // for a recycled holder can be text from an earlier row.
        try {


            if (transfers.size() > 0) {
                if (transfers != null) {

                    // Debit is shown only when it is non-empty and not the literal text "null";
                    // Double.toString always adds a decimal part, so "250" shows as the prefix
                    // plus "250.0", while a non-numeric value throws and falls to the outer catch.
                    if (transfers.get(position).getDEBIT().length() > 0 && !transfers.get(position).getDEBIT().equals("null") && transfers.get(position).getDEBIT() != null)
                        holder.debitText.setText(AppConfig.rupeePrefix + (Double.valueOf(transfers.get(position).getDEBIT())).toString());
                    else
                        holder.debitText.setText("");

                    holder.modeText.setText(transfers.get(position).getPaymentMode());

                    // Same rule as debit: "1200.5" shows as the prefix plus "1200.5", and an empty
                    // or "null" credit leaves the view blank.
                    if (transfers.get(position).getCREDIT().length() > 0 && !transfers.get(position).getCREDIT().equals("null") && transfers.get(position).getCREDIT() != null)
                        holder.creditText.setText(AppConfig.rupeePrefix + (Double.valueOf(transfers.get(position).getCREDIT())).toString());
                    else
                        holder.creditText.setText("");


                    holder.firstNameText.setText(transfers.get(position).getFirstName());
                    holder.userNameText.setText(transfers.get(position).getUserName());
                    // Balance is not parsed, so it appears exactly as the bean holds it, after the
                    // prefix.
                    holder.balanceText.setText(AppConfig.rupeePrefix + transfers.get(position).getBalance());

                    // The GONE branch matters because a recycled holder may still be VISIBLE from
                    // an earlier row that had an id.
                    if (transfers.get(position).getTranid().length() > 0) {
                        holder.tranIdText.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(transfers.get(position).getTranid() + " ( Txn. ID )");
                    } else {
                        holder.tranIdText.setVisibility(View.GONE);
                    }


                    holder.infoText.setText(transfers.get(position).getPaymentinfo());

                    try {
                        // Only a non-empty timestamp other than "null" is parsed; anything else is
                        // shown raw.
                        if (!transfers.get(position).getTimestamp().equals("null") && !transfers.get(position).getTimestamp().equals("")) {
                            // Both formats use the default time zone and the input carries no
                            // zone, so the clock time is shown unchanged, only rearranged.
                            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(transfers.get(position).getTimestamp());
                            // A 24-hour pattern; "2024-01-05T14:30:00" renders as "05-01-2024"
                            // and "14:30:00" on the next line.
                            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy\nHH:mm:ss");
                            String newDateStr = postFormater.format(date);
                            holder.timeText.setText(newDateStr);
                        } else
                            holder.timeText.setText(transfers.get(position).getTimestamp());

                    } catch (Exception e) {
                        // This inner catch keeps a bad date from reaching the outer catch, which
                        // would skip the next-page check below; the raw timestamp is shown
                        // instead.
                        holder.timeText.setText(transfers.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }

            // load the next page once the last row is bound
            if (position == getItemCount() - 1) {
                // The offset is the number of rows now in the list, so with 50 rows loaded the
                // next request starts at "50".
                String offset = Integer.toString(getItemCount());
                if (AppConfig.isSupportEnabled) {
                    // A page is requested only while the AppConfig flag is on, at least 50 rows
                    // are shown and no dialog is up; the dialog check stops the last row, if bound
                    // again, from sending a duplicate request.
                    if (getItemCount() >= 50 && !progressDialog.isShowing())
                        requestTransfers(offset, AppConfig.pageSizeLarge, fromDate, toDate, pageToken);
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public FundTransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the RecyclerView's layout params while
        // leaving it to RecyclerView to attach the view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_fundtransfer, parent, false);
        return new FundTransferViewHolder(itemView);
    }

    @Override
    public void onResponse(String status, String message)
    {
        try
        {
            // Closing the dialog first means it closes on every status, error or not, which also
            // re-allows paging in onBindViewHolder.
            dismissProgress();
            if(status.equals("DOWN"))
            {
                if(AppData.statementRows.size() >= AppConfig.zeroInt)
                {
                    // Appending to both lists keeps the unfiltered copy in step, so a later
                    // filter("") brings back every page loaded so far.
                    transfers.addAll(AppData.fundTransferRows);
                    originalTransfers.addAll(AppData.fundTransferRows);
                    // Turning the static flag on lets onBindViewHolder request the next page when
                    // the new last row is bound.
                    AppConfig.isSupportEnabled = true;
                    notifyDataSetChanged();
                }
            }
            else if(status.equals("ELSE"))
            {
                // With the flag off, onBindViewHolder stops requesting pages; within this class
                // only a "DOWN" reply turns it back on.
                AppConfig.isSupportEnabled = false;
            }
            else if(status.equals("ERROR"))
            {
                // "ERROR" shows the server's own message; any unrecognised status falls to the
                // generic server string below.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
            else
            {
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
     * When there is no connection, it shows a warning and sends nothing, leaving the dialog hidden
     * so a later bind of the last row can try again.
     */
    public final void requestTransfers(String offset, String rows, String fromDate, String toDate, String ptkn) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {

                // Displays a progressbar
                progressDialog.setMessage("Please wait loading...");
                // The window is moved to the bottom so the dialog sits below the list rather than
                // in the middle of it.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                // Showing the dialog before sending means the isShowing guard in onBindViewHolder
                // blocks duplicates from the moment the request starts.
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put(AppConfig.keyOffset, offset);
                params.put(AppConfig.keyRows, rows);
                params.put(AppConfig.keyDateFrom, fromDate);
                params.put(AppConfig.keyDateTo, toDate);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply goes to responseListener, which is this adapter, so it is handled in
                // onResponse.
                ApiClient.getInstance(context).sendRequest(responseListener, AppConfig.fundTransferStatementUrl, params);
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
     * The isShowing checks here and in dismissProgress keep repeated calls from showing or
     * dismissing the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Used for the share text: a 12-hour clock with an AM/PM marker, so "2024-01-05T14:30:00"
     * becomes "05-01-2024 02:30 PM" in an English default locale; if parsing fails, the input is
     * returned unchanged, including "null" or an empty string.
     */
    public final String formatTimestamp(String timestamp)
    {
        try
        {
            String result = "";
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp);
            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            result = postFormater.format(date);

            return result;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

            return timestamp;
        }

    }

    // Filter by search text
    public void filter(String charText) {
        try {
            // The search text and every field are lowercased with the same default locale, so
            // matching ignores case; for example "ram" matches the user name "Ramesh".
            charText = charText.toLowerCase(Locale.getDefault());
            // The shown list is emptied and rebuilt from originalTransfers each time, so narrowing
            // and widening a search both work from the full set.
            transfers.clear();
            if (charText.length() == 0) {
                transfers.addAll(originalTransfers);
            } else {
                // The else-if chain adds a row at most once, even when several of its fields
                // contain the text; fields are tried in order: user name, balance, first name,
                // transaction id, payment info, mode, debit.
                for (FundTransferBean wp : originalTransfers) {
                    if (wp.getUserName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        transfers.add(wp);
                    } else if (wp.getBalance().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        transfers.add(wp);
                    } else if (wp.getFirstName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        transfers.add(wp);
                    } else if (wp.getTranid().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        transfers.add(wp);
                    } else if (wp.getPaymentinfo().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        transfers.add(wp);
                    } else if (wp.getPaymentMode().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        transfers.add(wp);
                    }else if (wp.getDEBIT().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        transfers.add(wp);
                    }
                }
            }
            // The list's contents were replaced, not edited row by row, so the whole list is
            // redrawn.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Layout Card View Controller
    public class FundTransferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView debitText;
        public ImageView iconView;
        public TextView modeText;
        public TextView creditText;
        public TextView firstNameText;
        public TextView userNameText;
        public TextView balanceText;
        public TextView tranIdText;
        public TextView infoText;
        public TextView timeText;
        public TextView shareButton;

        public FundTransferViewHolder(View view)
        {
           super(view);

            // Locate the views in the row layout
            debitText = (TextView) view.findViewById(R.id.list_debit);
            modeText = (TextView) view.findViewById(R.id.list_mode);
            creditText = (TextView) view.findViewById(R.id.list_credit);
            iconView = (ImageView) view.findViewById(R.id.icon);
            firstNameText = (TextView) view.findViewById(R.id.list_firstname);
            userNameText = (TextView) view.findViewById(R.id.list_username);
            balanceText = (TextView) view.findViewById(R.id.list_balance);
            tranIdText = (TextView) view.findViewById(R.id.list_transid);
            infoText = (TextView) view.findViewById(R.id.list_info);
            timeText = (TextView) view.findViewById(R.id.list_time);
            shareButton = (TextView) view.findViewById(R.id.share);

            // The click listener is set on the share view, and onClick acts only when that view's
            // id is the one clicked.
            view.findViewById(R.id.share).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try{

                if (v.getId() == R.id.share)
                {
                    try {
                        // getAdapterPosition is read when the click happens, so after a filter the
                        // shared row is the one the user sees.
                        String firstname = transfers.get(getAdapterPosition()).getFirstName();
                        String username = transfers.get(getAdapterPosition()).getUserName();
                        String mode = transfers.get(getAdapterPosition()).getPaymentMode();
                        // Credit and debit are shared raw, not parsed as on screen, so "250" is
                        // shared as "250" while the row shows "250.0".
                        String credit = AppConfig.rupeePrefix + transfers.get(getAdapterPosition()).getCREDIT();
                        String debit = AppConfig.rupeePrefix + transfers.get(getAdapterPosition()).getDEBIT();
                        String balance = AppConfig.rupeePrefix + transfers.get(getAdapterPosition()).getBalance();
                        String txnid = transfers.get(getAdapterPosition()).getTranid();
                        String paymentinfo = transfers.get(getAdapterPosition()).getPaymentinfo();

                        String time = formatTimestamp(transfers.get(getAdapterPosition()).getTimestamp());

                        String shareString = "Name ( ID ) : " + firstname
                                + "\nUserName : " + username
                                + "\nPayment Mode : " + mode
                                + "\nCREDIT : " + credit
                                + "\nDEBIT : " + debit
                                + "\nBalance : " + balance
                                + "\nTxn ID : " + txnid
                                + "\nPayment Info : " + paymentinfo
                                + "\nTimestamp : " + time + "\n";


                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                        // The chooser lets the user pick which app receives the plain-text share.
                        context.startActivity(Intent.createChooser(shareIntent, "Share via"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while building or starting the share shows a short centred
                        // toast; the outer catch only logs.
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

            }

            catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
