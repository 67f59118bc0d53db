/*
 * Shows a read-only list of transfer history rows: account name, number, IFSC, amount with a rupee
 * prefix, RRN, a status coloured by its value, and a timestamp reformatted for display. getView
 * binds each row straight from the transactions list and reuses recycled views through
 * TransferHolder. Headers group rows in blocks of 100. Clicks have no effect.
 */
package app.beneficiary2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symelin.R;

import app.config.AppConfig;
import app.session.SessionStore;

import adapter.BaseListAdapter;

import app.filter.FilterListener;

import model.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TransferHistoryAdapter extends BaseListAdapter<String> implements FilterListener, View.OnClickListener {

    public final Context context;
    /**
     * Copies of the caller's list made in the constructor; binding and the count read transactions
     * instead.
     */
    public List<Transaction> originalList;
    public List<Transaction> displayList;
    /**
     * The caller's list, held by reference and used for both the count and binding.
     */
    public List<Transaction> transactions;
    public LayoutInflater inflater;
    public SessionStore sessionHelper;
    public ProgressDialog progressDialog;
    public static final String TAG = TransferHistoryAdapter.class.getSimpleName();
    public int count = 0;

    public TransferHistoryAdapter(Context context, List<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
        sessionHelper=new SessionStore(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.originalList = new ArrayList<>();
        originalList.addAll(this.transactions);
        this.displayList = new ArrayList<>();
        displayList.addAll(this.transactions);

    }

    @Override
    public long getHeaderId(int i) {
        // Integer division puts every 100 rows under one header: row 42 gets header 0, and row 230
        // gets header 2.
        return i / 100;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // The header holder has no fields, so the header layout is shown without any bound data.
        HeaderHolder holder;
        if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_header, viewGroup, false);
                holder = new HeaderHolder();
                view.setTag(holder);
        } else {
            holder = (HeaderHolder) view.getTag();
        }
        return view;
    }

    @Override
    public int getCount() {
        // The count follows transactions, the same list getView indexes.
        return transactions.size();

    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        TransferHolder holder;
        // View lookups run only for a newly inflated row; recycled rows reuse the holder stored in
        // the tag.
        if (view == null) {
                view = inflater.inflate(R.layout.list_clare_trans, viewGroup, false);

                holder = new TransferHolder();
                holder.accountNameView = (TextView) view.findViewById(R.id.acname);
                holder.accountNoView = (TextView) view.findViewById(R.id.acno);
                holder.ifscView = (TextView) view.findViewById(R.id.ifsc);
                holder.amountView = (TextView) view.findViewById(R.id.amt);
                holder.yourCostView = (TextView) view.findViewById(R.id.yourcost);
                holder.statusView = (TextView) view.findViewById(R.id.status);
                holder.rrnView = (TextView) view.findViewById(R.id.rrn);
                holder.timeView = (TextView) view.findViewById(R.id.time);
                view.setTag(holder);
        } else {
            holder = (TransferHolder) view.getTag();
        }

        try {
            // An empty list leaves the row unbound.
            if (transactions.size() > 0 && transactions != null) {

                holder.accountNameView.setText(transactions.get(i).getAccountName());
                holder.accountNoView.setText(transactions.get(i).getAccountNo());
                holder.ifscView.setText(transactions.get(i).getIfsc());

                    // String concatenation turns a null amount into the text "null" after the
                    // prefix.
                    holder.amountView.setText(AppConfig.rupeePrefix + transactions.get(i).getAmt());
                holder.yourCostView.setText(AppConfig.rupeePrefix + transactions.get(i).getYourCost());
                // Cost text is still set, but INVISIBLE hides it while keeping its space in the
                // layout, unlike GONE.
                holder.yourCostView.setVisibility(View.INVISIBLE);

                    holder.rrnView.setText("RRN " + transactions.get(i).getRrn());

                // Known statuses get their own colour; any other status is shown in black. A null
                // status is shown as empty text in black.
                if ("SUCCESS".equals(transactions.get(i).getStatus())) {
                    holder.statusView.setText(transactions.get(i).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#ff007700"));
                } else if ("PENDING".equals(transactions.get(i).getStatus())) {
                    holder.statusView.setText(transactions.get(i).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#0093C4"));
                } else if ("FAILED".equals(transactions.get(i).getStatus())) {
                    holder.statusView.setText(transactions.get(i).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#ffff0000"));
                } else {
                    holder.statusView.setText(transactions.get(i).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#000000"));
                }
                try {
                    // The literal text "null" is shown as it is. A null reference throws here and
                    // is handled by the catch below.
                    if (transactions.get(i).getTimestamp().equals("null")) {
                        holder.timeView.setText(transactions.get(i).getTimestamp());
                    } else {
                        // Parses an ISO-style local time without zone or fraction. For example,
                        // 2020-01-05T14:30:00 is shown as 2020-01-05 14:30:00. The output uses a
                        // 24-hour clock.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        // Both formatters use the default time zone, so the clock time shown
                        // matches the parsed one. Text that does not match the pattern throws
                        // ParseException.
                        java.util.Date date = format.parse(transactions.get(i).getTimestamp());

                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strDate = format1.format(date);
                        holder.timeView.setText(strDate);
                    }
                } catch (Exception e) {
                    // When parsing fails, the raw timestamp string is shown instead and the error
                    // is logged; the rest of the row is already bound.
                    e.printStackTrace();
                    holder.timeView.setText(transactions.get(i).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }



    /**
     * Empty, and getView registers no view with this adapter, so tapping a row does nothing here.
     */
    @Override
    public void onClick(View view) {
    }




    /**
     * Caches the row's child views so lookups happen once per inflated row.
     */
    public static class TransferHolder {
        public TextView accountNameView;
        public TextView accountNoView;
        public TextView ifscView;
        public TextView amountView;
        public TextView yourCostView;
        public TextView statusView;
        public TextView rrnView;
        public TextView timeView;
    }

    public static class HeaderHolder{

    }

}
