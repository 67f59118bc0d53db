/*
 * Shows report transactions as rows in a list with sticky headers, lets the user narrow them by
 * text, and appends rows that arrive through its ResponseListener callback. When a fetch reports
 * code A101, onResponse copies AppData.reportList into both the shown list and originalItems, so
 * later filter calls search the new rows too. Other codes toggle AppConfig.isSupportEnabled or
 * raise an alert with the returned message. filter rebuilds the shown list from originalItems, and
 * getView binds the Transaction at each position into a reused row holder. Exceptions on these
 * paths are logged to Crashlytics and swallowed, so the list keeps whatever state it had reached.
 */
package app.report;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapter.BaseListAdapter;
import app.callback.ResponseListener;
import app.config.AppConfig;
import data.AppData;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import app.session.SessionStore;
import dialog.AnimationType;
import dialog.DialogAction;
import dialog.DialogFactory;
import dialog.IconVisibility;

/**
 * List adapter for report rows, grouped under sticky headers. transactions is the live list shown;
 * originalItems is a snapshot taken at construction, extended with fetched rows, and is the source
 * every filter call searches.
 */
public class ReportListAdapter extends BaseListAdapter<String> implements
        StickyListHeadersAdapter, View.OnClickListener, ResponseListener {
    public static final String TAG = ReportListAdapter.class.getSimpleName();
    public final Context context;
    /**
     * The list shown on screen; getCount and getView read it by position, so each change to it is
     * followed by notifyDataSetChanged so the list view redraws from the new contents.
     */
    public List<Transaction> transactions;
    public LayoutInflater inflater;
    public ProgressDialog progressDialog;
    public List<Transaction> originalItems;
    public List<Transaction> backupItems;
    public SessionStore dbHelper;
    public String username;
    public String title;
    public ResponseListener listener;

    /**
     * The transactions list is held by reference and is cleared and refilled in place by filter
     * and onResponse, so the caller's list changes too. Both snapshots copy its contents at this
     * moment; originalItems also gains the rows appended in onResponse.
     */
    public ReportListAdapter(Context context, List<Transaction> transactions, String username, String title) {
        this.context = context;
        this.transactions = transactions;
        // The listener field refers to this adapter itself, whose onResponse handles fetch
        // results.
        listener = this;
        this.username = username;
        this.title = title;
        dbHelper = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so a back press does not dismiss it; hideProgress, called first in
        // onResponse, dismisses it.
        progressDialog.setCancelable(false);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        originalItems = new ArrayList<>();
        originalItems.addAll(this.transactions);

        backupItems = new ArrayList<>();
        backupItems.addAll(this.transactions);
    }

    /**
     * Matches case-insensitively against first name, outlet name and amount, always searching
     * originalItems rather than the shown list, so narrowing and then widening the text brings
     * rows back. For example, the text "RAM" becomes "ram" and keeps rows whose first name is
     * "Ramesh" or whose outlet name is "Ram Stores". A row is added at most once because the
     * checks form an else-if chain. Null text throws at toLowerCase before the list is cleared,
     * and the exception is only logged.
     */
    public void filter(String text) {

        try {
            text = text.toLowerCase(Locale.getDefault());
            transactions.clear();
            // Empty text restores every original row, including those appended by onResponse.
            if (text.length() == 0) {
                transactions.addAll(originalItems);
            } else {
                for (Transaction p : originalItems) {
                    if (p.getFirstName().toLowerCase(Locale.getDefault())
                            .contains(text))
                        transactions.add(p);
                    else if (p.getOutletName().toLowerCase(Locale.getDefault())
                            .contains(text))
                        transactions.add(p);
                    else if (p.getAmt().toLowerCase(Locale.getDefault())
                            .contains(text))
                        transactions.add(p);

                }
            }
            // Reached only after the whole rebuild succeeds, so the list view redraws from the
            // finished list.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only when the dialog is showing, so it can be called on every response whether or
     * not the dialog was opened.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Groups rows into blocks of 100 by position: positions 0 to 99 share header id 0, positions
     * 100 to 199 share id 1, and so on, so a new header starts at every hundredth row.
     */
    @Override
    public long getHeaderId(int i) {
        return i / 100;
    }

    /**
     * Every header is the same inflated layout; the holder carries no views and nothing is bound
     * per section, so a recycled header view is returned as it is.
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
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


    public static class HeaderHolder {
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    /**
     * Inflates the row layout and looks up its views once per new row, keeping them in a RowHolder
     * tag so recycled rows skip findViewById, then fills every field from the Transaction at this
     * position.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        RowHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_aeps_report, parent, false);
            holder = new RowHolder();

            holder.time = convertView.findViewById(R.id.time);
            holder.status = convertView
                    .findViewById(R.id.status);
            holder.rrn = convertView
                    .findViewById(R.id.rrn);
            holder.amount = convertView
                    .findViewById(R.id.amount);
            holder.type = convertView
                    .findViewById(R.id.type);
            holder.mobile = convertView
                    .findViewById(R.id.mob);
            holder.bank = convertView
                    .findViewById(R.id.bank);
            holder.aadhaarNo = convertView
                    .findViewById(R.id.aadhaar_no);
            holder.description = convertView
                    .findViewById(R.id.desc);

            holder.printButton = convertView.findViewById(R.id.print);

            // The click listener is attached once, when the row is created; which row was tapped
            // comes from the position tag set at the end of binding.
            holder.printButton.setOnClickListener(this);


            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        try {

            // When the shown list is empty, all binding is skipped and a recycled row keeps its
            // old text.
            if(transactions.size()>0)
            {

                holder.status.setText(transactions
                        .get(position).getStatus());

                // The status text colour follows the AppConfig status constants: green for
                // success, blue for pending, red for failed, and black for any other value.
                if (transactions.get(position).getStatus()
                        .equals(AppConfig.statusSuccess))
                    holder.status
                            .setTextColor(Color.parseColor(AppConfig.colorGreen));
                else if (transactions.get(position).getStatus()
                        .equals(AppConfig.statusPending))
                    holder.status
                            .setTextColor(Color.parseColor(AppConfig.colorBlue));
                else if (transactions.get(position).getStatus()
                        .equals(AppConfig.statusFailed))
                    holder.status
                            .setTextColor(Color.parseColor(AppConfig.colorRed));
                else
                    holder.status
                            .setTextColor(Color.BLACK);


                // Each text field treats the string "null" (what org.json's getString returns for
                // a JSON null) and the empty string alike, showing only the label. For example, an
                // RRN of "null" shows "RRN: ", while "4521" shows "RRN: 4521".
                if (transactions.get(position).getRrn().equals("null") || transactions.get(position).getRrn().equals(""))
                    holder.rrn.setText("RRN: ");
                else
                    holder.rrn.setText("RRN: "+transactions.get(position).getRrn());

                if (transactions.get(position).getAmt().equals("null") || transactions.get(position).getAmt().equals(""))
                    holder.amount.setText("Amount: ");
                else
                    holder.amount.setText("Amount: "+transactions.get(position).getAmt());


                if (transactions.get(position).getType().equals("null") || transactions.get(position).getType().equals(""))
                    holder.type.setText("Type: ");
                else
                    holder.type.setText("Type: "+transactions.get(position).getType());

                if (transactions.get(position).getMobile().equals("null") || transactions.get(position).getMobile().equals(""))
                    holder.mobile.setText("Mobile: ");
                else
                    holder.mobile.setText("Mobile: "+transactions.get(position).getMobile());

                if (transactions.get(position).getBank().equals("null") || transactions.get(position).getBank().equals(""))
                    holder.bank.setText("Bank: ");
                else
                    holder.bank.setText("Bank: "+transactions.get(position).getBank());

                if (transactions.get(position).getAadhaarNo().equals("null") || transactions.get(position).getAadhaarNo().equals(""))
                    holder.aadhaarNo.setText("Customer Aadhaar: ");
                else
                    holder.aadhaarNo.setText("Customer Aadhaar: "+transactions.get(position).getAadhaarNo());

                // The description line shows the outlet name, which is also one of the fields that
                // filter searches.
                if (transactions.get(position).getOutletName().equals("null") || transactions.get(position).getOutletName().equals(""))
                    holder.description.setText("Description: ");
                else
                    holder.description.setText("Description: "+transactions.get(position).getOutletName());


                try {
                    // The stored date is parsed as yyyy-MM-dd'T'HH:mm:ss and re-formatted, while
                    // the literal "null" is shown as it is. A parse failure is caught here, so the
                    // rest of the row, including the print tag, is still set.
                    if(!transactions
                            .get(position).getDate().equals("null")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date result = sdf.parse(transactions
                                .get(position).getDate());

                        // Uses the 24-hour HH field. For example, 2023-01-05T14:30:00 is
                        // shown as 2023-01-05 14:30:00.
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        holder.time.setText(sdf
                                .format(result));
                    }
                    else
                        holder.time.setText(transactions
                                .get(position).getDate());


                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();

                }


                // Stores the row position on the print button so onClick can tell which row was
                // tapped; the tag is set again on every bind because recycled rows move between
                // positions.
                holder.printButton.setTag(position);

            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Handles the code and message passed in by the fetcher: A101 means AppData.reportList holds
     * new rows, ELSE turns support off, and ERROR or any other code, such as A102 with its
     * not-found message, shows an amber alert with data as the message.
     */
    @Override
    public void onResponse(String code, String data) {
        try {

            // The progress dialog is closed before any branch runs.
            hideProgress();

            if (code.equals("A101")) {
                if (AppData.reportList.size() >= AppConfig.zeroInt) {
                    // Rows are appended, not replaced, in both lists so that filter sees them;
                    // each A101 adds the contents of reportList again, so rows accumulate across
                    // fetches.
                    transactions.addAll(AppData.reportList);
                    originalItems.addAll(AppData.reportList);
                    AppConfig.isSupportEnabled = true;
                    notifyDataSetChanged();
                }
            } else if (code.equals("ELSE")) {
                AppConfig.isSupportEnabled = false;
            } else if (code.equals("ERROR")) {
                // Both button listeners are empty, so pressing either button runs no extra action.
                DialogFactory.AlertBuilder dialog = new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(data)
                        .setNegativeText(context.getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                        .setPositiveText(context.getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConfig.colorAmber))
                        .setAnimation(AnimationType.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                        .setPositiveListener(new DialogAction() {
                            @Override
                            public void onAction() {

                            }
                        })
                        .setNegativeListener(new DialogAction() {
                            @Override
                            public void onAction() {

                            }
                        });

                dialog.build();
            } else {
                // The fallback branch builds the same alert as the ERROR branch, so codes like
                // A102 reach the user through data as the message.
                DialogFactory.AlertBuilder dialog = new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(data)
                        .setNegativeText(context.getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                        .setPositiveText(context.getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConfig.colorAmber))
                        .setAnimation(AnimationType.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                        .setPositiveListener(new DialogAction() {
                            @Override
                            public void onAction() {

                            }
                        })
                        .setNegativeListener(new DialogAction() {
                            @Override
                            public void onAction() {

                            }
                        });

                dialog.build();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * A tap on a print button arrives here, carrying its row position in the tag that getView set.
     */
    @Override
    public void onClick(View view) {
        try {

            Integer position = (Integer) view.getTag();
            switch (view.getId()) {



            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Cached views of one row layout, looked up once and reused when the list recycles the row.
     */
    public static class RowHolder {
        public TextView description, time, status, rrn, amount, type, mobile, bank, aadhaarNo;
        public TextView printButton;
    }
}
