/*
 * Binds a list of DMRHistoryBean transaction records into history rows and drives three flows from
 * them: paging, search filtering and refund complaints. getView fills each row by its status and,
 * when the last row is drawn, calls fetchHistory for the next page. The reply comes back through
 * onResponse, which appends the page to both items and originalItems. filter rebuilds items from
 * originalItems by substring match. A tap on a row's refund button goes through a confirmation
 * dialog and showComplainDialog to sendComplaint, whose reply also returns to onResponse; the
 * shared progressDialog and the static AppConfig.isSupportEnabled flag decide whether another page
 * may be requested.
 */
package app.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.callback.HistoryListener;
import app.callback.ResponseListener;
import data.AppData;
import image.ImageLoader;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import app.config.NetworkUtils;
import dialog.AnimationType;
import dialog.DialogAction;
import dialog.DialogFactory;
import dialog.IconVisibility;
import app.filter.FilterListener;
import adapter.BaseListAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.api.ComplaintApi;
import app.api.HistoryApi;
import app.session.SessionStore;
import app.date.DateUtil;

import com.symelin.R;
import com.symelin.model.DMRHistoryBean;
import com.symelin.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static app.config.AppConfig.*;

/**
 * Implements FilterListener through filter, View.OnClickListener for the share and refund buttons
 * of every row, and ResponseListener so that both the history request and the complaint request
 * report back to this same object through refreshListener.
 */
public class HistoryAdapter extends BaseListAdapter<String> implements FilterListener, View.OnClickListener, ResponseListener {

    /**
     * Written to Crashlytics as a log line before most recorded exceptions, so reports raised by
     * this adapter can be told apart from others.
     */
    public static final  String TAG = HistoryAdapter.class.getSimpleName();

    /**
     * Obtained once in the constructor from the layout inflater service and used by getView to
     * inflate rows; getHeaderView inflates through LayoutInflater.from instead.
     */
    public LayoutInflater inflater;
    /**
     * Both are set by the constructor and passed on to fetchHistory each time getView asks for the
     * next page, so every later page is requested with the values the adapter was built with.
     */
    public String         statusFilter, typeFilter;
    public final Context  context;
    /**
     * items is the list the rows are drawn from and is the caller's own list object, not a copy,
     * so filter clearing it or onResponse appending to it changes the caller's list too.
     * originalItems holds every row loaded so far and is what filter searches, so each new page
     * must be added to it as well as to items.
     */
    public List<DMRHistoryBean> items, originalItems, cachedItems;

    public int                   offset = 0;
    public SessionStore          session;
    /**
     * Date range set by the constructor and sent unchanged with every page request made from
     * getView.
     */
    public String                fromDate, toDate;
    /**
     * Told through onHistory after a complaint succeeds; onResponse checks it for null first, so
     * it may be left unset.
     */
    public HistoryListener       navigator;
    /**
     * Set to this adapter in the constructor and handed to both HistoryApi and ComplaintApi as the
     * callback, which is why onResponse has to tell the two kinds of reply apart by component.
     */
    public ResponseListener      refreshListener;
    /**
     * One dialog shared by paging and complaint requests. Besides telling the user to wait, its
     * showing state works as an in-flight flag: getView does not request another page while it is
     * visible.
     */
    public ProgressDialog        progressDialog;

    /**
     * Constructor
     *
     * @param context            application context for request
     * @param list               store the list of the data
     * @param transferListener   listener for onclick
     * @param inFromDate         startDate filter
     * @param inToDate           endDate filter
     * @param inStatusFilter     statusFilter filter
     * @param inTypeFilter       typeFilter filter
     */
    public HistoryAdapter(Context context, List<DMRHistoryBean> list, HistoryListener transferListener, String inFromDate, String inToDate, String inStatusFilter, String inTypeFilter) {
        this.context = context;
        items = list;
        navigator = transferListener;
        // Routing replies to this object means onResponse handles both history pages and complaint
        // results.
        refreshListener = HistoryAdapter.this;
        fromDate = inFromDate;
        toDate = inToDate;
        statusFilter = inStatusFilter;
        typeFilter = inTypeFilter;
        session = new SessionStore(context);

        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it by hand; it goes away only through
        // hideProgress, which onResponse calls first for every reply.
        progressDialog.setCancelable(false);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // originalItems is a separate copy of the first page. filter clears items and refills it
        // from originalItems, so if the two shared one list a search would empty the source it
        // reads from.
        originalItems   = new ArrayList<>();
        originalItems.addAll(items);
        cachedItems     = new ArrayList<>();
        cachedItems.addAll(items);
    }

    /**
     * Opens a custom reason dialog for one transaction: Cancel just closes it, while Submit
     * requires a non-blank reason and then calls sendComplaint with requestId and the trimmed
     * text. onClick reaches it after the user answers yes to the refund prompt.
     */
    public final void showComplainDialog(final String summary, final String requestId) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not close it, so the dialog ends only through the Cancel or
            // Submit handlers below.
            dialog.setCancelable(false);

            // Removes the default dialog window background, so only what the complain layout draws
            // is visible; the title bar was already dropped with FEATURE_NO_TITLE, which must be
            // requested before setContentView.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);

            TextView textViewSummary = (TextView) dialog.findViewById(R.id.summary);
            // The transaction summary is shown so the user can see which transaction the complaint
            // is about.
            textViewSummary.setText(summary);

            EditText input = (EditText) dialog.findViewById(R.id.input_reason);

            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming means a reason made only of spaces, e.g. "   ", has length 0 and is
                    // rejected with a toast while the dialog stays open for another try.
                    if (input.getText().toString().trim().length() < 1) {
                        Toast.makeText(context, context.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog closes whether or not a request can be made, since
                        // sendComplaint shows its own offline alert; the same trimmed text that
                        // passed the check is what is sent.
                        dialog.dismiss();
                        sendComplaint(requestId, input.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog, such as a view id that is absent from the
            // layout, is logged here and no dialog is shown.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Groups rows into blocks of 100 by integer division: positions 0 to 99 return 0 and 100 to
     * 199 return 1, so a new header starts every 100 rows whatever the rows contain.
     */
    @Override
    public long getHeaderId(int i) {
        return (long) (i / 100);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header layout is inflated once per recycled view and then reused. HeaderHolder has
        // no fields and nothing is bound to it, so every header shows the layout exactly as
        // inflated.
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

    /*
    * converts yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy hh:mm aa, returns the input unchanged if it can't be parsed
    * */
    public final String formatTimestamp(String time){
        // Used here by the share text in onClick, while rows format their time through DateUtil.
        // Both patterns use the default locale, so the aa marker follows it; parsing ignores any
        // text after the seconds, and a null or unparseable input is logged and returned as it
        // came.
        try{
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(time);
            return new SimpleDateFormat("dd-MM-yyyy hh:mm aa").format(date);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * Turns a money string into a double used only for sign tests; text that Double.parseDouble
     * rejects counts as 0, e.g. "" and "abc" both give 0 while "-12.5" gives -12.5. The rows still
     * display the raw strings, not this number.
     */
    private static double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getCount() {
        // Counts items, which after a filter holds only the matching rows; getView uses this count
        // both to spot the last row and as the offset of the next page.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder rowViewHolder;
        if (convertView == null) {
            // Inflated against parent for layout parameters but not attached, as an AdapterView
            // requires of the views it receives.
            convertView = inflater.inflate(R.layout.list_history, parent, false);

            rowViewHolder = new RowHolder();
            rowViewHolder.rsText = (TextView) convertView.findViewById(R.id.rs);
            rowViewHolder.amountText = (TextView) convertView.findViewById(R.id.amt);
            rowViewHolder.loadingBar = (ProgressBar) convertView.findViewById(R.id.loading);
            rowViewHolder.statusText = (TextView) convertView.findViewById(R.id.status_first);
            rowViewHolder.providerIcon = (ImageView) convertView.findViewById(R.id.provider_icon);
            rowViewHolder.providerName = (TextView) convertView.findViewById(R.id.provider);
            rowViewHolder.mobileNumber = (TextView) convertView.findViewById(R.id.mn);
            rowViewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            rowViewHolder.openingBalance = (TextView) convertView.findViewById(R.id.opbalance);
            rowViewHolder.deductionLabel = (TextView) convertView.findViewById(R.id.deduction_text);
            rowViewHolder.deductionText = (TextView) convertView.findViewById(R.id.deduction);
            rowViewHolder.commissionLayout = (LinearLayout) convertView.findViewById(R.id.commission);
            rowViewHolder.commissionText = (TextView) convertView.findViewById(R.id.comm);
            rowViewHolder.closingBalance = (TextView) convertView.findViewById(R.id.closingbalance);
            rowViewHolder.summaryText = (TextView) convertView.findViewById(R.id.summary);
            rowViewHolder.shareButton = (TextView) convertView.findViewById(R.id.share);
            rowViewHolder.refundCard = (CardView) convertView.findViewById(R.id.request_refund_card);
            rowViewHolder.refundButton = (TextView) convertView.findViewById(R.id.request_refund);

            // The adapter itself handles both buttons; which row was tapped is recovered in
            // onClick from the position tag set at the end of binding.
            rowViewHolder.shareButton.setOnClickListener(this);
            rowViewHolder.refundButton.setOnClickListener(this);

            // The holder travels with the view, so a recycled view skips all the findViewById
            // lookups above.
            convertView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RowHolder) convertView.getTag();
        }

        try {

            // Rows are bound only while items has entries; with an empty list the code goes
            // straight to the paging check.
            if (items.size() > 0)
                if (items != null) {
                    // Rows whose status equals statusSuccess: no loading bar, green status text
                    // and a visible refund card.
                    if (items.get(position).getStatus().equals(AppConfig.statusSuccess)) {

                        rowViewHolder.loadingBar.setVisibility(View.GONE);
                        // An empty amount hides the currency label and the amount with INVISIBLE,
                        // which keeps their space so the row does not shift. Otherwise the value
                        // is parsed and printed by Double, e.g. "10" shows as 10.0. A non-numeric
                        // amount throws here and the outer catch logs it, leaving the rest of this
                        // row unbound.
                        if (items.get(position).getAmt().length() > 0) {
                            rowViewHolder.rsText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            rowViewHolder.rsText.setVisibility(View.INVISIBLE);
                            rowViewHolder.amountText.setVisibility(View.INVISIBLE);
                        }

                        rowViewHolder.mobileNumber.setText(items.get(position).getMn());
                        rowViewHolder.statusText.setText(items.get(position).getStatus());
                        rowViewHolder.statusText.setTextColor(Color.parseColor(colorGreen));
                        rowViewHolder.providerName.setText(items.get(position).getOpname());

                        // An empty or non-numeric commission counts as zero, so the commission
                        // row is hidden and the fields after this point are still bound.
                        if (parseAmount(items.get(position).getComm()) > 0) {
                            rowViewHolder.commissionLayout.setVisibility(View.VISIBLE);
                            rowViewHolder.commissionText.setText(rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else
                            rowViewHolder.commissionLayout.setVisibility(View.GONE);

                        // The icon address is siteUrl, then the session's icon path, then
                        // getOpname and pngExtension joined directly, so the file name comes
                        // straight from getOpname with no escaping.
                        final String operator = siteUrl + session.getIcon() + items.get(position).getOpname() + pngExtension;
                        ImageLoader.load(rowViewHolder.providerIcon, operator, null);

                        // Only text other than nullString is parsed through DateUtil; nullString
                        // itself is shown raw, and a parse failure also falls back to the raw
                        // text, so a bad timestamp does not stop the rest of the row from binding.
                        try {
                            if (!items.get(position).getTimestamp().equals(nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                rowViewHolder.timeText.setText(DateUtil.format(date));
                            } else {
                                rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        // Opening and closing balances are shown as the raw strings after
                        // rupeePrefix, with no parsing or rounding.
                        rowViewHolder.openingBalance.setText(rupeePrefix + items.get(position).getOpbalance());

                        // The sign picks the wording: below 0, e.g. "-10", is labelled
                        // deduction_bal in red with debitSuffix; 0, a positive value or
                        // unparseable text all go to the add_bal, green, creditSuffix side.
                        if (parseAmount(items.get(position).getDeduction()) < 0) {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + debitSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorRed));
                        } else {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + creditSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorGreen));
                        }

                        rowViewHolder.closingBalance.setText(rupeePrefix + items.get(position).getBalance());
                        rowViewHolder.summaryText.setText(items.get(position).getSummary());
                        // The refund button's label is getIsrefundprocessed; onClick compares that
                        // same value with "Complain" to decide whether a complaint can be raised.
                        rowViewHolder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        // Success rows keep the refund card and button visible so a complaint can
                        // be started from them.
                        rowViewHolder.refundCard.setVisibility(View.VISIBLE);
                        rowViewHolder.refundButton.setVisibility(View.VISIBLE);

                    } else if (items.get(position).getStatus().equals(AppConfig.statusPending)){
                        rowViewHolder.loadingBar.setVisibility(View.VISIBLE);
                        if (items.get(position).getAmt().length() > 0) {
                            rowViewHolder.rsText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            rowViewHolder.rsText.setVisibility(View.INVISIBLE);
                            rowViewHolder.amountText.setVisibility(View.INVISIBLE);
                        }

                        rowViewHolder.mobileNumber.setText(items.get(position).getMn());
                        rowViewHolder.statusText.setText(items.get(position).getStatus());
                        rowViewHolder.statusText.setTextColor(Color.parseColor(colorBlue));
                        rowViewHolder.providerName.setText(items.get(position).getOpname());

                        // Same commission rule as the success branch: only a parsed value above 0
                        // shows the commission row, and the shown text is reprinted through
                        // Double, e.g. "2.5" after rupeePrefix.
                        if (parseAmount(items.get(position).getComm()) > 0) {
                            rowViewHolder.commissionLayout.setVisibility(View.VISIBLE);
                            rowViewHolder.commissionText.setText(rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else
                            rowViewHolder.commissionLayout.setVisibility(View.GONE);

                        final String operator = siteUrl + session.getIcon() + items.get(position).getOpname() + pngExtension;
                        ImageLoader.load(rowViewHolder.providerIcon, operator, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                rowViewHolder.timeText.setText(DateUtil.format(date));
                            } else {
                                rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        rowViewHolder.openingBalance.setText(rupeePrefix + items.get(position).getOpbalance());

                        if (parseAmount(items.get(position).getDeduction()) < 0) {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + debitSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorRed));
                        } else {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + creditSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorGreen));
                        }

                        rowViewHolder.closingBalance.setText(rupeePrefix + items.get(position).getBalance());
                        rowViewHolder.summaryText.setText(items.get(position).getSummary());
                        rowViewHolder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        rowViewHolder.refundCard.setVisibility(View.VISIBLE);
                        rowViewHolder.refundButton.setVisibility(View.VISIBLE);

                    } else if (items.get(position).getStatus().equals(AppConfig.statusFailed)) {
                        rowViewHolder.loadingBar.setVisibility(View.GONE);

                        rowViewHolder.mobileNumber.setText(items.get(position).getMn());
                        if (items.get(position).getAmt().length() > 0) {
                            rowViewHolder.rsText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            rowViewHolder.rsText.setVisibility(View.INVISIBLE);
                            rowViewHolder.amountText.setVisibility(View.INVISIBLE);
                        }
                        rowViewHolder.statusText.setText(items.get(position).getStatus());
                        rowViewHolder.statusText.setTextColor(Color.parseColor(colorRed));
                        rowViewHolder.providerName.setText(items.get(position).getOpname());

                        if (parseAmount(items.get(position).getComm()) > 0) {
                            rowViewHolder.commissionLayout.setVisibility(View.VISIBLE);
                            rowViewHolder.commissionText.setText(rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else
                            rowViewHolder.commissionLayout.setVisibility(View.GONE);

                        final String operator = siteUrl + session.getIcon() + items.get(position).getOpname() + pngExtension;
                        ImageLoader.load(rowViewHolder.providerIcon, operator, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                rowViewHolder.timeText.setText(DateUtil.format(date));
                            } else {
                                rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        rowViewHolder.openingBalance.setText(rupeePrefix + items.get(position).getOpbalance());

                        if (parseAmount(items.get(position).getDeduction()) < 0) {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + debitSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorRed));
                        } else {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + creditSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorGreen));
                        }

                        rowViewHolder.closingBalance.setText(rupeePrefix + items.get(position).getBalance());
                        rowViewHolder.summaryText.setText(items.get(position).getSummary());
                        rowViewHolder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        // INVISIBLE keeps the refund card's space in the layout but the hidden
                        // button no longer receives taps, so a failed row offers no complaint.
                        rowViewHolder.refundCard.setVisibility(View.INVISIBLE);
                        rowViewHolder.refundButton.setVisibility(View.INVISIBLE);

                    } else if (items.get(position).getStatus().equals(AppConfig.statusRefund)){
                        rowViewHolder.loadingBar.setVisibility(View.GONE);

                        rowViewHolder.mobileNumber.setText(items.get(position).getMn());
                        if (items.get(position).getAmt().length() > 0) {
                            rowViewHolder.rsText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            rowViewHolder.rsText.setVisibility(View.INVISIBLE);
                            rowViewHolder.amountText.setVisibility(View.INVISIBLE);
                        }
                        rowViewHolder.statusText.setText(items.get(position).getStatus());
                        rowViewHolder.statusText.setTextColor(Color.parseColor(colorPurple));
                        rowViewHolder.providerName.setText(items.get(position).getOpname());

                        if (parseAmount(items.get(position).getComm()) > 0) {
                            rowViewHolder.commissionLayout.setVisibility(View.VISIBLE);
                            rowViewHolder.commissionText.setText(rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else
                            rowViewHolder.commissionLayout.setVisibility(View.GONE);

                        final String operator = siteUrl + session.getIcon() + items.get(position).getOpname() + pngExtension;
                        ImageLoader.load(rowViewHolder.providerIcon, operator, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                rowViewHolder.timeText.setText(DateUtil.format(date));
                            } else {
                                rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        rowViewHolder.openingBalance.setText(rupeePrefix + items.get(position).getOpbalance());

                        if (parseAmount(items.get(position).getDeduction()) < 0) {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + debitSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorRed));
                        } else {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + creditSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorGreen));
                        }

                        rowViewHolder.closingBalance.setText(rupeePrefix + items.get(position).getBalance());
                        rowViewHolder.summaryText.setText(items.get(position).getSummary());
                        rowViewHolder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        rowViewHolder.refundCard.setVisibility(View.INVISIBLE);
                        rowViewHolder.refundButton.setVisibility(View.INVISIBLE);
                    } else if (items.get(position).getStatus().equals(AppConfig.statusAccepted)){
                        rowViewHolder.loadingBar.setVisibility(View.GONE);

                        if (items.get(position).getAmt().length() > 0) {
                            rowViewHolder.rsText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            rowViewHolder.rsText.setVisibility(View.INVISIBLE);
                            rowViewHolder.amountText.setVisibility(View.INVISIBLE);
                        }

                        rowViewHolder.mobileNumber.setText(items.get(position).getMn());
                        rowViewHolder.statusText.setText(items.get(position).getStatus());
                        rowViewHolder.statusText.setTextColor(Color.parseColor(colorGreen));
                        rowViewHolder.providerName.setText(items.get(position).getOpname());

                        if (parseAmount(items.get(position).getComm()) > 0) {
                            rowViewHolder.commissionLayout.setVisibility(View.VISIBLE);
                            rowViewHolder.commissionText.setText(rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else
                            rowViewHolder.commissionLayout.setVisibility(View.GONE);

                        final String operator = siteUrl + session.getIcon() + items.get(position).getOpname() + pngExtension;
                        ImageLoader.load(rowViewHolder.providerIcon, operator, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                rowViewHolder.timeText.setText(DateUtil.format(date));
                            } else {
                                rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        rowViewHolder.openingBalance.setText(rupeePrefix + items.get(position).getOpbalance());

                        if (parseAmount(items.get(position).getDeduction()) < 0) {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + debitSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorRed));
                        } else {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + creditSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorGreen));
                        }

                        rowViewHolder.closingBalance.setText(rupeePrefix + items.get(position).getBalance());
                        rowViewHolder.summaryText.setText(items.get(position).getSummary());
                        rowViewHolder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        rowViewHolder.refundCard.setVisibility(View.VISIBLE);
                        rowViewHolder.refundButton.setVisibility(View.VISIBLE);
                    } else {

                        rowViewHolder.loadingBar.setVisibility(View.GONE);

                        if (items.get(position).getAmt().length() > 0) {
                            rowViewHolder.rsText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setVisibility(View.VISIBLE);
                            rowViewHolder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            rowViewHolder.rsText.setVisibility(View.INVISIBLE);
                            rowViewHolder.amountText.setVisibility(View.INVISIBLE);
                        }

                        rowViewHolder.mobileNumber.setText(items.get(position).getMn());
                        rowViewHolder.statusText.setText(items.get(position).getStatus());
                        rowViewHolder.statusText.setTextColor(Color.BLACK);
                        rowViewHolder.providerName.setText(items.get(position).getOpname());

                        if (parseAmount(items.get(position).getComm()) > 0) {
                            rowViewHolder.commissionLayout.setVisibility(View.VISIBLE);
                            rowViewHolder.commissionText.setText(rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else
                            rowViewHolder.commissionLayout.setVisibility(View.GONE);

                        final String operator = siteUrl + session.getIcon() + items.get(position).getOpname() + pngExtension;
                        ImageLoader.load(rowViewHolder.providerIcon, operator, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                rowViewHolder.timeText.setText(DateUtil.format(date));
                            } else {
                                rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rowViewHolder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        rowViewHolder.openingBalance.setText(rupeePrefix + items.get(position).getOpbalance());

                        if (parseAmount(items.get(position).getDeduction()) < 0) {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + debitSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorRed));
                        } else {
                            rowViewHolder.deductionText.setText(rupeePrefix + items.get(position).getDeduction() + creditSuffix);
                            rowViewHolder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            rowViewHolder.deductionText.setTextColor(Color.parseColor(colorGreen));
                        }

                        rowViewHolder.closingBalance.setText(rupeePrefix + items.get(position).getBalance());
                        rowViewHolder.summaryText.setText(items.get(position).getSummary());
                        rowViewHolder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        rowViewHolder.refundCard.setVisibility(View.INVISIBLE);
                        rowViewHolder.refundButton.setVisibility(View.INVISIBLE);
                    }

                    // Tags are set after binding succeeds; onClick reads them back as the row
                    // position, so a recycled button points at the row it now shows.
                    rowViewHolder.shareButton.setTag(position);
                    rowViewHolder.refundButton.setTag(position);
                }

            //load the next page once the last row is shown
            if (position == getCount() - 1) {
                // The next page starts where the current list ends: with 50 rows in items, drawing
                // position 49 sends offset "50" and asks for pageSizeLarge rows.
                String offSet = Integer.toString(getCount());
                // Three guards: isSupportEnabled, set true by a HISTORY reply and false by an ELSE
                // reply, must be on; lists of fewer than 50 rows do not page; and a showing
                // progress dialog means a request is in flight, which stops the repeated getView
                // calls for the last row from sending duplicates.
                if (AppConfig.isSupportEnabled && getCount() >= 50 && !progressDialog.isShowing())
                    fetchHistory(offSet, pageSizeLarge, fromDate, toDate, statusFilter, typeFilter);
            }
        } catch (Exception e) {
            // A bind failure is logged and the partly bound view is still returned, since getView
            // has to hand the list a view for every position.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * View Holder class
     */
    public static class RowHolder {
        /**
         * shareButton and refundButton are TextViews used as buttons; both carry the row position
         * as their tag, and the rest are filled during binding.
         */
        public TextView        rsText, amountText, statusText, providerName, mobileNumber, timeText, openingBalance, deductionLabel, deductionText, commissionText, closingBalance, summaryText, shareButton, refundButton;
        public CardView        refundCard;
        public LinearLayout    commissionLayout;
        public ImageView       providerIcon;
        public ProgressBar     loadingBar;
    }

    /**
     * Holds nothing; it only marks a header view as already inflated through setTag.
     */
    public static class HeaderHolder {
    }

    /**
     * Method to filter the data based on the charSequence
     *
     * @param charText the text to search in the list
     */
    public void filter(String charText) {
        try {
            // Lowercases the query with the default locale; every searched field below is
            // lowercased the same way, so matching ignores case.
            charText = charText.toLowerCase(Locale.getDefault());

            // items is emptied and rebuilt from originalItems each time, so each search starts
            // from all loaded rows rather than from the previous result.
            items.clear();
            if (charText.length() == 0) {
                // An empty query restores every loaded row in its loaded order.
                items.addAll(originalItems);
            } else {
                // A bean matches if getBalance, getStatus, getDeduction or getTranid contains the
                // query, and the else-if chain adds it once even when several fields match; e.g.
                // "12" keeps a row whose getTranid contains 12 even if nothing else does.
                for (DMRHistoryBean map : originalItems) {
                    if (map.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(map);
                    } else if (map.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(map);
                    } else if (map.getDeduction().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(map);
                    } else if (map.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(map);
                    }
                }
            }
            // Without this call the list would keep drawing the old rows and count.
            notifyDataSetChanged();
        } catch (Exception e) {
            // A null field throws while searching; items then keeps only the beans added before
            // it, and the list is not refreshed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A method which handle the api response
     *
     * @param component which the response is come from
     * @param response message shown to the user
     * */
    @Override
    public void onResponse(String component, String response) {
        try {
            // The progress dialog is dismissed before dispatching, so the paging guard in getView
            // opens again after every reply, whatever its kind.
            hideProgress();
            // component names the kind of reply: HISTORY carries a page, COMP a successful
            // complaint, ELSE turns paging off, and ERROR or anything else brings a message to
            // show.
            if (component.equals("HISTORY")) {
                // The page is read from AppData.historyList rather than from response, and is
                // appended to both lists so it appears now and stays searchable after a filter;
                // isSupportEnabled turns on so the next draw of the last row may fetch again.
                if (AppData.historyList.size() >= zeroInt) {
                    items.addAll(AppData.historyList);
                    originalItems.addAll(AppData.historyList);
                    AppConfig.isSupportEnabled = true;
                    notifyDataSetChanged();
                }
            } else {
                if (component.equals("ELSE")) {
                    // ELSE only clears isSupportEnabled: no dialog is shown and no rows change,
                    // and getView sends no further page requests until a HISTORY reply sets it
                    // again.
                    AppConfig.isSupportEnabled = false;
                } else if (component.equals("COMP")) {
                    // Success dialog showing the response text from the server; both of its button
                    // actions are empty.
                    new DialogFactory.AlertBuilder(context)
                            .setBackgroundColor(Color.parseColor(colorGreen))
                            .setTitle(context.getResources().getString(R.string.success))
                            .setMessage(response)
                            .setNegativeText(context.getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(colorGrey))
                            .setPositiveText(context.getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(colorGreen))
                            .setAnimation(AnimationType.POP)
                            .setCancelable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_success), IconVisibility.Visible)
                            .setPositiveListener(new DialogAction() {
                                @Override
                                public void onAction() {
                                }
                            })
                            .setNegativeListener(new DialogAction() {
                                @Override
                                public void onAction() {
                                }
                            }).build();
                    // After a successful complaint the navigator, if one was given, is passed a
                    // new empty HistoryBean.
                    if (navigator != null) navigator.onHistory(new HistoryBean());
                } else if (component.equals("ERROR")) {
                    // ERROR replies show the amber warning dialog with response as the message.
                    new DialogFactory.AlertBuilder(context)
                            .setBackgroundColor(Color.parseColor(colorAmber))
                            .setTitle(context.getResources().getString(R.string.oops))
                            .setMessage(response)
                            .setNegativeText(context.getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(colorGrey))
                            .setPositiveText(context.getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(colorAmber))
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
                            })
                            .build();
                } else {
                    // Any component not named above gets the same warning dialog as ERROR.
                    new DialogFactory.AlertBuilder(context)
                            .setBackgroundColor(Color.parseColor(colorAmber))
                            .setTitle(context.getResources().getString(R.string.oops))
                            .setMessage(response)
                            .setNegativeText(context.getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(colorGrey))
                            .setPositiveText(context.getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(colorAmber))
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
                            })
                            .build();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only if showing, so repeated calls have no further effect.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Makes an API Services  call to the server to get the history details
     *
     * @param offset     start from the starting point
     * @param rows       number of rows to fetch
     * @param fromDate   based on the date range
     * @param toDate     based on date range
     * @param mobileStr  based on mobile number
     * @param statusStr  status filter, "ALL" is sent as empty
     */
    public final void fetchHistory(String offset, String rows, String fromDate, String toDate, String mobileStr, String statusStr) {
        try {
            // Offline, no request is made and the progress dialog is not shown, so the paging
            // guard stays open and the next draw of the last row tries again.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                // The paging dialog sits at the bottom of the screen, leaving the list above it
                // visible while the next page loads.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                // Shown before the request is sent, so getView's guard sees it at once and sends
                // no second page request.
                showProgress();

                // Only an exact "ALL" becomes an empty string, which is then sent as the status
                // field; any other value passes through as given, and a null statusStr throws and
                // is logged by the catch.
                if (statusStr.equals("ALL"))
                    statusStr = "";

                // Every parameter goes in as a string keyed by AppConfig constants, along with the
                // session's API token; keyFormat is paired with keyJson.
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put(keyApiToken,       session.getApiToken());
                requestMap.put(keyOffset,         offset);
                requestMap.put(keyRows,           rows);
                requestMap.put(keyDateFrom,       fromDate);
                requestMap.put(keyDateTo,         toDate);
                requestMap.put(keyMobileNumberShort,    mobileStr);
                requestMap.put(keyStatus,         statusStr);
                requestMap.put(keyFormat, keyJson);

                // The reply comes back to onResponse through refreshListener, where a HISTORY
                // component appends the page.
                HistoryApi.getInstance(context).request(refreshListener, transactionsDmrUrl, requestMap);
            } else {
                new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(colorAmber))
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.network_conn))
                        .setNegativeText(context.getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(colorGrey))
                        .setPositiveText(context.getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(colorAmber))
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
                        })
                        .build();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a refund complaint for a transaction to the server
     *
     * @param requestId  tranid for refund
     * @param reasonStr  reason for refund
     */
    public final void sendComplaint(String requestId, String reasonStr) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                // Unlike fetchHistory, no gravity is set here, so the dialog keeps whatever
                // gravity an earlier fetchHistory gave its window.
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> requestMap = new HashMap<>();
                requestMap.put(keyApiToken, session.getApiToken());
                requestMap.put(keyRequestId, requestId);
                requestMap.put(keyReason, reasonStr);
                requestMap.put(keyFormat, keyJson);
                // ComplaintApi replies through refreshListener too; onResponse tells the outcomes
                // apart by component, COMP meaning success.
                ComplaintApi.getInstance(context).request(refreshListener, complaintUrl, requestMap);
            } else {
                // Offline, nothing is sent and only a warning is shown; the reason the user typed
                // is not kept, so a retry means writing it again.
                new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(colorAmber))
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getString(R.string.network_conn))
                        .setNegativeText(context.getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(colorGrey))
                        .setPositiveText(context.getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(colorAmber))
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
                        })
                        .build();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows only if hidden. fetchHistory and sendComplaint call it, and its showing state is what
     * getView checks before requesting a page.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag holds the row position set in getView; a view without an Integer tag throws
            // here and the outer catch logs it.
            int position = (int) v.getTag();
            int viewId = v.getId();


            if (viewId == R.id.request_refund) {
                // The row's values are read into final locals now, so the dialog actions below use
                // this row's data even if items changes before the user answers.
                final String tranId = items.get(position).getTranid();
                final String summary = items.get(position).getSummary();
                final String isrefundprocessed = items.get(position).getIsrefundprocessed();

                // A complaint is offered only when the label equals exactly "Complain" and the row
                // has a non-empty getTranid; answering yes opens showComplainDialog with this
                // row's summary and transaction id.
                if (isrefundprocessed.equals("Complain") && tranId != null && tranId.length() > 0) {
                    new DialogFactory.AlertBuilder(context)
                            .setBackgroundColor(Color.parseColor(colorAmber))
                            .setTitle(context.getResources().getString(R.string.are))
                            .setMessage(context.getResources().getString(R.string.refund))
                            .setNegativeText(context.getResources().getString(R.string.no))
                            .setNegativeColor(Color.parseColor(colorGrey))
                            .setPositiveText(context.getResources().getString(R.string.yes))
                            .setPositiveColor(Color.parseColor(colorAmber))
                            .setAnimation(AnimationType.POP)
                            .setCancelable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                            .setPositiveListener(new DialogAction() {
                                @Override
                                public void onAction() {
                                    showComplainDialog(summary, tranId);
                                }
                            })
                            .setNegativeListener(new DialogAction() {
                                @Override
                                public void onAction() {
                                }
                            })
                            .build();
                } else {
                    // Label "Complain" but no transaction id: the req_not message is shown instead
                    // and no complaint dialog opens.
                    if (isrefundprocessed.equals("Complain")) {
                        new DialogFactory.AlertBuilder(context)
                                .setBackgroundColor(Color.parseColor(colorAmber))
                                .setTitle(context.getResources().getString(R.string.oops))
                                .setMessage(context.getResources().getString(R.string.req_not))
                                .setNegativeText(context.getResources().getString(R.string.cancel))
                                .setNegativeColor(Color.parseColor(colorGrey))
                                .setPositiveText(context.getResources().getString(R.string.ok))
                                .setPositiveColor(Color.parseColor(colorAmber))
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
                                })
                                .build();
                    } else {
                        // Any other label shows the sorry message; a null label throws in the
                        // check above and is logged by the outer catch.
                        new DialogFactory.AlertBuilder(context)
                                .setBackgroundColor(Color.parseColor(colorAmber))
                                .setTitle(context.getResources().getString(R.string.oops))
                                .setMessage(context.getResources().getString(R.string.sorry))
                                .setNegativeText(context.getResources().getString(R.string.cancel))
                                .setNegativeColor(Color.parseColor(colorGrey))
                                .setPositiveText(context.getResources().getString(R.string.ok))
                                .setPositiveColor(Color.parseColor(colorAmber))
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
                                })
                                .build();
                    }
                }
            } else if (viewId == R.id.share) {

                try {
                    // Plain-text summary of this row plus the user's first and last name and user
                    // name from the session; the time goes through formatTimestamp, which falls
                    // back to the raw value if it cannot be parsed.
                    String data = "Name : " + session.getFirstName()+" "+session.getLastName() +
                            "\nUser ID : " + session.getUserName() +
                            "\nDate Time : " + formatTimestamp(items.get(position).getTimestamp()) +
                            "\nSummary : " + items.get(position).getSummary() +
                            "\nTransaction Status : " + items.get(position).getStatus() +
                            "\nTransaction ID : " + items.get(position).getTranid()+"\n";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, data);
                    sendIntent.setType("text/plain");
                    // Hands the text to the system chooser with type text/plain, so the user picks
                    // which app receives it.
                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                }catch (Exception e){
                    // A failure to build or start the share shows a short centered toast and is
                    // not sent to Crashlytics, unlike the other failures in this class.
                    e.printStackTrace();
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        } catch (Exception e) {
            // Failures outside the share block, such as a bad tag or position, are logged and the
            // tap does nothing.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
