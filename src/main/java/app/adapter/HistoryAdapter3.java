/*
 * Binds a list of transaction history rows to views, styling each row by its status string, and
 * lets the user filter, page, share and raise complaints on those rows. The displayed list `items`
 * is the caller's own list, while `allItems` is a master copy that `filter` rebuilds `items` from
 * and that every fetched page is appended to. When the last row is bound, `getView` calls
 * `fetchHistory`. That reply, like the one from `requestRefund`, comes back through `onResponse`,
 * because the adapter passes itself as the callback. One non-cancelable ProgressDialog is shown
 * before each request and dismissed in `onResponse`, and while it is showing `getView` will not
 * start another page request.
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
import androidx.core.content.ContextCompat;

import com.symelin.R;
import com.symelin.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.api.ApiClient3;
import app.api.ComplaintApi;
import adapter.BaseListAdapter;
import app.callback.HistoryListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.date.DateUtil;
import dialog.AnimationType;
import dialog.DialogAction;
import dialog.DialogFactory;
import dialog.IconVisibility;
import app.filter.FilterListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;
import data.AppData;
import image.ImageLoader;

/**
 * Acts as its own click listener for the share and refund buttons of every row, and as its own
 * network callback, so all UI events and server replies for the list meet in this one object and
 * its shared fields.
 */
public class HistoryAdapter3 extends BaseListAdapter<String> implements FilterListener, View.OnClickListener, ResponseListener {
    /**
     * Written to the Crashlytics log just before an exception is recorded, so each recorded
     * exception carries the adapter's class name as a breadcrumb.
     */
    public static final String TAG = HistoryAdapter3.class.getSimpleName();
    /**
     * Used for inflating rows, reading string resources, building dialogs and toasts, checking
     * connectivity, getting API client instances and starting the share chooser.
     */
    public final Context context;
    /**
     * Master copy of every row known to the adapter: filled from the constructor's list and grown
     * by each history page in `onResponse`. `filter` reads only from this list, so no row is lost
     * however narrow a previous filter was.
     */
    public List<HistoryBean> allItems;
    /**
     * The rows `getCount` and `getView` use. The constructor stores the caller's list reference
     * itself, so `filter` clearing and refilling it, and `onResponse` appending pages, also change
     * the list the caller holds.
     */
    public List<HistoryBean> items;
    public List<HistoryBean> filteredItems;
    public LayoutInflater inflater;
    public int offset = 0;
    /**
     * Created non-cancelable, shown by `showProgress` from `fetchHistory` and `requestRefund`, and
     * closed by `hideProgress` at the start of `onResponse`. `getView` also checks `isShowing` so
     * that scrolling back to the last row while a page is loading does not send the same page
     * request again.
     */
    public ProgressDialog progressDialog;
    /**
     * Told through `onHistory` with a new, empty HistoryBean after a complaint reply arrives, and
     * skipped when null.
     */
    public HistoryListener listener;
    /**
     * `requestCode`, `requestDate`, `requestMonth` and `requestStatus` are kept from construction
     * and passed unchanged, in that order, as the last four arguments of `fetchHistory` each time
     * the next page is loaded.
     */
    public String requestCode;
    public String requestDate;
    public String requestMonth;
    public String requestStatus;
    /**
     * Always this adapter. It is handed to ApiClient3 and ComplaintApi, so their results arrive in
     * this class's `onResponse`.
     */
    public ResponseListener callback;
    /**
     * Supplies the API token for every request, the icon path segment for provider icons, and the
     * user's first name, last name and user name for shared text.
     */
    public SessionStore session;

    /**
     * Stores the rows and request filters, prepares the blocking progress dialog and the inflater,
     * then snapshots the starting rows. Because these copies are taken here, anything added to the
     * caller's list later reaches `allItems` only through `onResponse`.
     */
    public HistoryAdapter3(Context context, List<HistoryBean> items, HistoryListener listener, String requestCode, String requestDate, String requestMonth,
                           String requestStatus) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Pointing the callback at this adapter means every request made from this class reports
        // back to `onResponse` here.
        this.callback = this;
        this.requestCode = requestCode;
        this.requestDate = requestDate;
        this.requestMonth = requestMonth;
        this.requestStatus = requestStatus;
        session = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user. It closes only through `hideProgress`, which
        // keeps the page-request gate in `getView` closed until a reply arrives.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        // Copies the elements rather than sharing the list. When `filter` later calls
        // `items.clear()`, `allItems` still holds every row; for example, starting with 3 rows
        // gives `allItems` 3 entries of its own.
        allItems.addAll(HistoryAdapter3.this.items);
        filteredItems = new ArrayList<>();
        filteredItems.addAll(HistoryAdapter3.this.items);
    }


    // Rows are grouped under a header per block of 100 positions
    @Override
    public long getHeaderId(int position) {
        // Integer division makes the id change every 100 positions: positions 0 to 99 give 0, 100
        // to 199 give 1, and position 250 gives 2.
        return position / 100;
    }

    /**
     * Inflates the `list_header` layout only when no recycled view is offered, and binds nothing
     * that depends on position. Every group header therefore shows the layout's own fixed content.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The holder type has no fields. It only marks the recycled view through its tag, the same
        // pattern the rows use.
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

    /**
     * Reformats a server timestamp for the share text. It parses with "yyyy-MM-dd'T'HH:mm:ss" and
     * re-prints with "dd-MM-yyyy hh:mm aa", so an hour of 14 becomes "02" followed by the default
     * locale's PM marker. Neither formatter is given a Locale, so the device default applies to
     * both.
     */
    public final String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = simpleDateFormat.parse(timestamp);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return simpleDateFormat1.format(date);
        } catch (Exception e) {
            // If parsing fails, or the input is null, the exception is logged and the original
            // string is returned. The share message then still contains whatever the row held
            // instead of failing.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return timestamp;
        }
    }

    @Override
    public int getCount() {
        // Counts the visible rows after filtering, not `allItems`. This count also drives the
        // last-row paging check in `getView`.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            // A recycled `convertView` keeps its holder in the tag, so `findViewById` runs only
            // once per inflated row, not on every scroll.
            convertView = inflater.inflate(R.layout.list_history, parent, false);
            holder = new RowHolder();
            holder.rsText = convertView.findViewById(R.id.rs);
            holder.amountText = convertView.findViewById(R.id.amt);
            holder.loadingBar = convertView.findViewById(R.id.loading);
            holder.statusText = convertView.findViewById(R.id.status_first);
            holder.providerIcon = convertView.findViewById(R.id.provider_icon);
            holder.providerName = convertView.findViewById(R.id.provider);
            holder.monthText = convertView.findViewById(R.id.mn);
            holder.timeText = convertView.findViewById(R.id.time);
            holder.openingBalance = convertView.findViewById(R.id.opbalance);
            holder.deductionLabel = convertView.findViewById(R.id.deduction_text);
            holder.deductionText = convertView.findViewById(R.id.deduction);
            holder.commissionLayout = convertView.findViewById(R.id.commission);
            holder.commissionText = convertView.findViewById(R.id.comm);
            holder.closingBalance = convertView.findViewById(R.id.closingbalance);
            holder.summaryText = convertView.findViewById(R.id.summary);
            holder.shareButton = convertView.findViewById(R.id.share);
            holder.refundCard = convertView.findViewById(R.id.request_refund_card);
            holder.refundButton = convertView.findViewById(R.id.request_refund);
            // Listeners are attached once, when the row is inflated. The adapter tells rows apart
            // in `onClick` through the position tag, which is refreshed on every bind.
            holder.shareButton.setOnClickListener(this);
            holder.refundButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        // This one try covers all status branches and the paging check. A failed `Double.valueOf`
        // or `Double.parseDouble` on the amount, commission or deduction jumps straight to the
        // fallback binding below.
        try {
            if (items.size() > 0) {
                if (items != null) {
                    // Status strings are matched exactly, with `equals` against AppConfig
                    // constants, in a fixed order. A status matching none of them uses the last,
                    // default-styled branch.
                    if (items.get(position).getStatus().equals(AppConfig.statusSuccess)) {
                        holder.loadingBar.setVisibility(View.GONE);
                        // An empty amount hides both the currency symbol and the value; a
                        // non-empty amount that is not a number throws and falls to the outer
                        // catch, which binds the row's values as they came.
                        if (items.get(position).getAmt().length() > 0) {
                            holder.rsText.setVisibility(View.VISIBLE);
                            holder.amountText.setVisibility(View.VISIBLE);
                            // Re-printing through Double normalises the text, for example "10"
                            // shows as "10.0" and "5.50" as "5.5".
                            holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rsText.setVisibility(View.INVISIBLE);
                            holder.amountText.setVisibility(View.INVISIBLE);
                        }
                        holder.monthText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        holder.providerName.setText(items.get(position).getOpname());
                        // A commission above zero shows its row, for example "2.5" gives the rupee
                        // prefix followed by "2.5". "0" or a negative value hides the row with
                        // GONE, so it takes no space.
                        if (Double.parseDouble(items.get(position).getComm()) > 0) {
                            holder.commissionLayout.setVisibility(View.VISIBLE);
                            holder.commissionText.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else {
                            holder.commissionLayout.setVisibility(View.GONE);
                        }

                        // The icon address is built by joining the site URL, the session's icon
                        // path, the operator name as given and the PNG extension, for example an
                        // operator "X" gives siteUrl + iconPath + "X" + pngExtension.
                        String opicon_url = AppConfig.siteUrl + session.getIcon() + items.get(position).getOpname() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, opicon_url, null);

                        // The nested try keeps a bad timestamp from reaching the outer catch. Only
                        // the time text falls back to the raw string, while the rest of the row is
                        // still formatted normally.
                        try {
                            // A timestamp equal to `AppConfig.nullString` is shown as it is,
                            // without passing through `DateUtil`.
                            if (!items.get(position).getTimestamp().equals(AppConfig.nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtil.format(date));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.openingBalance.setText(AppConfig.rupeePrefix + items.get(position).getOpbalance());
                        // The sign of the deduction chooses the wording and colour. For example
                        // "-20" shows the prefix, "-20" and the debit suffix in red under the
                        // deduction label, while "15" or "0" shows the credit suffix in green
                        // under the added-balance label. Zero counts as a credit.
                        if (Double.parseDouble(items.get(position).getDeduction()) < 0) {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        } else {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        }
                        holder.closingBalance.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                        holder.summaryText.setText(items.get(position).getSummary());
                        // The refund button's text is the row's `isrefundprocessed` value.
                        // `onClick` later compares that same value with "Complain" to decide
                        // whether a complaint may be raised.
                        holder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        // Successful rows keep the refund card and button visible, so a complaint
                        // can be started from them.
                        holder.refundCard.setVisibility(View.VISIBLE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                    } else if (items.get(position).getStatus().equals(AppConfig.statusPending)) {
                        holder.loadingBar.setVisibility(View.VISIBLE);
                        if (items.get(position).getAmt().length() > 0) {
                            holder.rsText.setVisibility(View.VISIBLE);
                            holder.amountText.setVisibility(View.VISIBLE);
                            holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rsText.setVisibility(View.INVISIBLE);
                            holder.amountText.setVisibility(View.INVISIBLE);
                        }
                        holder.monthText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorBlue));
                        holder.providerName.setText(items.get(position).getOpname());
                        if (Double.parseDouble(items.get(position).getComm()) > 0) {
                            holder.commissionLayout.setVisibility(View.VISIBLE);
                            holder.commissionText.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else {
                            holder.commissionLayout.setVisibility(View.GONE);
                        }

                        String opicon_url = AppConfig.siteUrl + session.getIcon() + items.get(position).getOpname() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, opicon_url, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(AppConfig.nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtil.format(date));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        holder.openingBalance.setText(AppConfig.rupeePrefix + items.get(position).getOpbalance());
                        if (Double.parseDouble(items.get(position).getDeduction()) < 0) {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        } else {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        }
                        holder.closingBalance.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                        holder.summaryText.setText(items.get(position).getSummary());
                        holder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        holder.refundCard.setVisibility(View.VISIBLE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                    } else if (items.get(position).getStatus().equals(AppConfig.statusFailed)) {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.monthText.setText(items.get(position).getMn());
                        if (items.get(position).getAmt().length() > 0) {
                            holder.rsText.setVisibility(View.VISIBLE);
                            holder.amountText.setVisibility(View.VISIBLE);
                            holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rsText.setVisibility(View.INVISIBLE);
                            holder.amountText.setVisibility(View.INVISIBLE);
                        }
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        holder.providerName.setText(items.get(position).getOpname());
                        if (Double.parseDouble(items.get(position).getComm()) > 0) {
                            holder.commissionLayout.setVisibility(View.VISIBLE);
                            holder.commissionText.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else {
                            holder.commissionLayout.setVisibility(View.GONE);
                        }
                        String opicon_url = AppConfig.siteUrl + session.getIcon() + items.get(position).getOpname() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, opicon_url, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(AppConfig.nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtil.format(date));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.openingBalance.setText(AppConfig.rupeePrefix + items.get(position).getOpbalance());
                        if (Double.parseDouble(items.get(position).getDeduction()) < 0) {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        } else {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        }
                        holder.closingBalance.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                        holder.summaryText.setText(items.get(position).getSummary());
                        holder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        holder.refundCard.setVisibility(View.INVISIBLE);
                        holder.refundButton.setVisibility(View.INVISIBLE);
                    } else if (items.get(position).getStatus().equals(AppConfig.statusRefund)) {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.monthText.setText(items.get(position).getMn());
                        if (items.get(position).getAmt().length() > 0) {
                            holder.rsText.setVisibility(View.VISIBLE);
                            holder.amountText.setVisibility(View.VISIBLE);
                            holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rsText.setVisibility(View.INVISIBLE);
                            holder.amountText.setVisibility(View.INVISIBLE);
                        }
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorPurple));
                        holder.providerName.setText(items.get(position).getOpname());
                        if (Double.parseDouble(items.get(position).getComm()) > 0) {
                            holder.commissionLayout.setVisibility(View.VISIBLE);
                            holder.commissionText.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else {
                            holder.commissionLayout.setVisibility(View.GONE);
                        }
                        String opicon_url = AppConfig.siteUrl + session.getIcon() + items.get(position).getOpname() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, opicon_url, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(AppConfig.nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtil.format(date));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.openingBalance.setText(AppConfig.rupeePrefix + items.get(position).getOpbalance());
                        if (Double.parseDouble(items.get(position).getDeduction()) < 0) {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        } else {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        }
                        holder.closingBalance.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                        holder.summaryText.setText(items.get(position).getSummary());
                        holder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        holder.refundCard.setVisibility(View.INVISIBLE);
                        holder.refundButton.setVisibility(View.INVISIBLE);
                    } else if (items.get(position).getStatus().equals(AppConfig.addRefund)) {
                        holder.loadingBar.setVisibility(View.GONE);
                        if (items.get(position).getAmt().length() > 0) {
                            holder.rsText.setVisibility(View.VISIBLE);
                            holder.amountText.setVisibility(View.VISIBLE);
                            holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rsText.setVisibility(View.INVISIBLE);
                            holder.amountText.setVisibility(View.INVISIBLE);
                        }
                        holder.monthText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        holder.providerName.setText(items.get(position).getOpname());
                        if (Double.parseDouble(items.get(position).getComm()) > 0) {
                            holder.commissionLayout.setVisibility(View.VISIBLE);
                            holder.commissionText.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else {
                            holder.commissionLayout.setVisibility(View.GONE);
                        }
                        String opicon_url = AppConfig.siteUrl + session.getIcon() + items.get(position).getOpname() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, opicon_url, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(AppConfig.nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtil.format(date));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.openingBalance.setText(AppConfig.rupeePrefix + items.get(position).getOpbalance());
                        if (Double.parseDouble(items.get(position).getDeduction()) < 0) {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        } else {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        }
                        holder.closingBalance.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                        holder.summaryText.setText(items.get(position).getSummary());
                        holder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        holder.refundCard.setVisibility(View.VISIBLE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.loadingBar.setVisibility(View.GONE);
                        if (items.get(position).getAmt().length() > 0) {
                            holder.rsText.setVisibility(View.VISIBLE);
                            holder.amountText.setVisibility(View.VISIBLE);
                            holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        } else {
                            holder.rsText.setVisibility(View.INVISIBLE);
                            holder.amountText.setVisibility(View.INVISIBLE);
                        }
                        holder.monthText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.BLACK);
                        holder.providerName.setText(items.get(position).getOpname());
                        if (Double.parseDouble(items.get(position).getComm()) > 0) {
                            holder.commissionLayout.setVisibility(View.VISIBLE);
                            holder.commissionText.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getComm()).toString());
                        } else {
                            holder.commissionLayout.setVisibility(View.GONE);
                        }
                        String opicon_url = AppConfig.siteUrl + session.getIcon() + items.get(position).getOpname() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, opicon_url, null);

                        try {
                            if (!items.get(position).getTimestamp().equals(AppConfig.nullString)) {
                                Date date = DateUtil.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtil.format(date));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.openingBalance.setText(AppConfig.rupeePrefix + items.get(position).getOpbalance());
                        if (Double.parseDouble(items.get(position).getDeduction()) < 0) {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.deduction_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        } else {
                            holder.deductionText.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                            holder.deductionLabel.setText(context.getResources().getString(R.string.add_bal));
                            holder.deductionText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        }
                        holder.closingBalance.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                        holder.summaryText.setText(items.get(position).getSummary());
                        holder.refundButton.setText(items.get(position).getIsrefundprocessed());
                        holder.refundCard.setVisibility(View.INVISIBLE);
                        holder.refundButton.setVisibility(View.INVISIBLE);
                    }
                    // Tags are set after every bind because a recycled row's buttons still carry
                    // the position of the row they showed before.
                    holder.shareButton.setTag(position);
                    holder.refundButton.setTag(position);
                }
            }

            // Request the next page once the last row is shown
            if (position == getCount() - 1) {
                // The next page starts where the current list ends. For example, 50 visible rows
                // give an offset of "50".
                String offset = Integer.toString(getCount());
                // `AppConfig.isSupportEnabled` is a static flag. It turns true when a history page
                // arrives and false on an "ELSE" reply, so after an "ELSE" reply reaching the last
                // row no longer loads more.
                if (AppConfig.isSupportEnabled) {
                    // Paging starts only from 50 visible rows upward and only while no request
                    // dialog is open. For example, a list of 30 rows, or a narrow filter leaving
                    // fewer than 50, never triggers a fetch.
                    if (getCount() >= 50 && !progressDialog.isShowing()) {
                        fetchHistory(offset, AppConfig.pageSizeLarge, requestCode, requestDate, requestMonth, requestStatus);
                    }
                }
            }
        } catch (Exception e) {
            // Fallback binding: it writes every field as a raw string with only the rupee prefix,
            // and no colours or visibility changes. Views therefore keep whatever colour and
            // visibility a previous bind left on them. Both button tags are still set, so share
            // and refund keep working for the row.
            HistoryBean row = items.get(position);
            holder.amountText.setText(row.getAmt());
            holder.monthText.setText(row.getMn());
            holder.statusText.setText(row.getStatus());
            holder.providerName.setText(row.getOpname());
            holder.commissionText.setText(AppConfig.rupeePrefix + row.getComm());
            holder.timeText.setText(row.getTimestamp());
            holder.openingBalance.setText(AppConfig.rupeePrefix + row.getOpbalance());
            holder.deductionText.setText(AppConfig.rupeePrefix + row.getDeduction());
            holder.closingBalance.setText(AppConfig.rupeePrefix + row.getBalance());
            holder.summaryText.setText(row.getSummary());
            holder.refundButton.setText(row.getIsrefundprocessed());
            holder.shareButton.setTag(position);
            holder.refundButton.setTag(position);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Rebuilds `items` from `allItems` by case-insensitive substring match on balance, status,
     * deduction and transaction id, keeping the original order. The else-if chain adds each row at
     * most once even when several fields match, for example "fail" picks every row whose status
     * contains "Failed". An empty query restores every row.
     */
    public void filter(String charText) {
        try {
            // Lower-casing happens before `clear`. A null query therefore throws here and is
            // logged, and the current list stays untouched.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the list in place rather than replacing it, which keeps the shared caller
            // list and this adapter's view of it the same object.
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {
                for (HistoryBean history : allItems) {
                    if (history.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(history);
                    } else if (history.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(history);
                    } else if (history.getDeduction().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(history);
                    } else if (history.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(history);
                    }
                }
            }
            // Refreshes the list view so that it picks up the new contents and size of `items`.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Reports stable ids to the list widget, which lets it assume an id keeps naming the same row
     * across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onResponse(String requestCode, String result) {
        try {
            hideProgress();
            // A history page is appended to both items and allItems, so rows loaded by paging
            // survive the next filter call.
            if (requestCode.equals("HISTORY")) {
                // Reads the static `AppData.historyItems` list. Adding it at the end of both lists
                // keeps existing positions pointing at the same rows.
                if (AppData.historyItems.size() >= AppConfig.zeroInt) {
                    items.addAll(AppData.historyItems);
                    allItems.addAll(AppData.historyItems);
                    // Paging is re-enabled after each page, so the new last row can trigger the
                    // next request.
                    AppConfig.isSupportEnabled = true;
                    notifyDataSetChanged();
                }
            } else if (requestCode.equals("ELSE")) {
                // Turning the flag off is the one thing this reply does, and it ends paging for
                // this and any other code that reads the flag.
                AppConfig.isSupportEnabled = false;
            } else if (requestCode.equals("COMP")) {
                // Shows the reply text in a green success dialog whose buttons have empty actions.
                // The host listener is then called with an empty bean.
                new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorGreen))
                        .setTitle(context.getResources().getString(R.string.success))
                        .setMessage(result)
                        .setNegativeText(context.getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                        .setPositiveText(context.getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConfig.colorGreen))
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
                        })
                        .build();
                if (listener != null) {
                    listener.onHistory(new HistoryBean());
                }
            } else if (requestCode.equals("ERROR")) {
                // The "ERROR" reply shows its text in an amber warning dialog whose buttons have
                // empty actions.
                new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(result)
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
                        })
                        .build();
            } else {
                // Any unrecognised request code gets the same amber warning as "ERROR", showing
                // the raw reply text.
                new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(result)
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
     * Checking `isShowing` first means calling this when no request is open does nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests one page of history from `transactionsUrl`. When connected, it shows the
     * bottom-aligned progress dialog and posts the token, offset, row count, the four filter
     * values and the JSON format through ApiClient3 with this adapter as callback. When offline,
     * it shows a warning and sends nothing, leaving the dialog closed so a later bind of the last
     * row can try again.
     */
    public final void fetchHistory(final String offsetId, final String rows, final String dateFrom, final String dateTo, final String mobileNumber, final String status) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                // Moves the progress window to the bottom of the screen before it is shown, so the
                // list rows above stay visible while a page loads.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                String statusToUse = status;
                // The "ALL" status is sent as an empty string. Any other status value is passed
                // through unchanged.
                if (status.equals("ALL"))
                    statusToUse = "";

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyOffset, offsetId);
                params.put(AppConfig.keyRows, rows);
                params.put(AppConfig.keyDateFrom, dateFrom);
                params.put(AppConfig.keyDateTo, dateTo);
                params.put(AppConfig.keyMobileNumberShort, mobileNumber);
                params.put(AppConfig.keyStatus, statusToUse);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // Posts the request. The result arrives later through `onResponse`, which closes
                // the progress dialog and handles the reply code.
                ApiClient3.getInstance(context).post(callback, AppConfig.transactionsUrl, params);
            } else {
                new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.network_conn))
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
     * Sends a complaint for one transaction to `complaintUrl` with the token, request id, reason
     * and JSON format, showing the progress dialog first. The reply comes back to `onResponse`.
     * When offline, it shows the connection warning and sends nothing.
     */
    public final void requestRefund(final String trxId, final String reason) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyRequestId, trxId);
                params.put(AppConfig.keyReason, reason);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ComplaintApi.getInstance(context).post(callback, AppConfig.complaintUrl, params);
            } else {
                new DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.network_conn))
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
     * Checking `isShowing` first means a second request started while one is open does not show
     * the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Handles the share and refund buttons of every row. The row comes from the integer position
     * tag that `getView` stored on the button. Share sends a plain-text summary through the system
     * chooser. Refund opens a confirmation only when the row's label is exactly "Complain" and it
     * has a transaction id, and otherwise explains why not.
     */
    @Override
    public void onClick(View view) {
        try {
            // A view without an integer tag fails this cast. The exception falls to the outer
            // catch, which logs it and does nothing else.
            final int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.share:
                    try {
                        // The message has six labelled lines: name, user id, reformatted
                        // date-time, summary, status and transaction id. It uses session values
                        // and the row at the tagged position.
                        String shareTittle = "Name : " + session.getFirstName() + " " + session.getLastName() + "\n"
                                + "User ID : " + session.getUserName() + "\n" + "Date Time : " + formatTimestamp(items.get(position).getTimestamp()) + "\n"
                                + "Summary : " + items.get(position).getSummary() + "\n" + "Transaction Status : " + items.get(position).getStatus() + "\n"
                                + "Transaction ID : " + items.get(position).getTranid() + "\n";
                        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                        txtIntent.setType("text/plain");
                        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTittle);
                        // Wrapping in a chooser lets the user pick the target app. If starting it
                        // fails, a short centred toast replaces the share.
                        context.startActivity(Intent.createChooser(txtIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                case R.id.request_refund:
                    final String id = items.get(position).getTranid();
                    String label = items.get(position).getIsrefundprocessed();
                    final String summary = items.get(position).getSummary();
                    // The comparison is exact and case-sensitive, so a label such as "complain" or
                    // one with spaces leads to the "sorry" dialog.
                    if (label.equals("Complain")) {
                        // An empty or null transaction id leads to the "request not" warning,
                        // because a complaint is sent keyed by this id.
                        if (id != null && id.length() > 0) {
                            new DialogFactory.AlertBuilder(context)
                                    .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                                    .setTitle(context.getResources().getString(R.string.are))
                                    .setMessage(context.getResources().getString(R.string.refund))
                                    .setNegativeText(context.getResources().getString(R.string.no))
                                    .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                                    .setPositiveText(context.getResources().getString(R.string.yes))
                                    .setPositiveColor(Color.parseColor(AppConfig.colorAmber))
                                    .setAnimation(AnimationType.POP)
                                    .setCancelable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                                    .setPositiveListener(new DialogAction() {
                                        @Override
                                        public void onAction() {
                                            // The summary and id were captured as finals when the
                                            // button was clicked, so the complaint form describes
                                            // that row even if the list changes while the
                                            // confirmation is open.
                                            showComplainDialog(summary, id);
                                        }
                                    })
                                    .setNegativeListener(new DialogAction() {
                                        @Override
                                        public void onAction() {

                                        }
                                    })
                                    .build();
                        } else {
                            // Shown when the label allows a complaint but the row has no
                            // transaction id.
                            new DialogFactory.AlertBuilder(context)
                                    .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                                    .setTitle(context.getResources().getString(R.string.oops))
                                    .setMessage(context.getResources().getString(R.string.req_not))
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
                                    })
                                    .build();
                        }
                    } else {
                        // Shown when the row's label is anything other than "Complain".
                        new DialogFactory.AlertBuilder(context)
                                .setBackgroundColor(Color.parseColor(AppConfig.colorAmber))
                                .setTitle(context.getResources().getString(R.string.oops))
                                .setMessage(context.getResources().getString(R.string.sorry))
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
                                })
                                .build();
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows a titleless complaint form that cannot be cancelled, with the row's summary and a
     * reason field. Cancel only closes it. Submit requires a reason that is non-blank after
     * trimming: "   " shows a toast and keeps the form open, while any real text closes it and
     * calls `requestRefund` with the trimmed reason.
     */
    public final void showComplainDialog(final String summary, final String trxId) {
        try {
            final Button submit, cancel;
            final EditText input;
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With back-press and outside-touch dismissal off, the form closes only through its
            // cancel button or a valid submit.
            dialog.setCancelable(false);
            // The window background is made transparent, so only the drawing of the `complain`
            // layout appears around the form's content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);
            TextView si = dialog.findViewById(R.id.summary);
            si.setText(summary);
            input = dialog.findViewById(R.id.input_reason);
            cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submit = dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (input.getText().toString().trim().length() < 1) {
                        Toast.makeText(context, context.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        // Dismisses before sending, so the form is gone when the progress dialog
                        // from `requestRefund` appears.
                        requestRefund(trxId, input.getText().toString().trim());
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

    /**
     * Holds nothing. Group headers bind no per-position data.
     */
    public static class HeaderHolder {

    }

    /**
     * Caches the views of one inflated history row, so rebinding a recycled row needs no further
     * `findViewById` calls.
     */
    public static class RowHolder {
        public TextView rsText;
        public TextView amountText;
        public ProgressBar loadingBar;
        public TextView statusText;
        public ImageView providerIcon;
        public TextView providerName;
        public TextView monthText;
        public TextView timeText;
        public TextView openingBalance;
        public TextView deductionLabel;
        public TextView deductionText;
        public LinearLayout commissionLayout;
        public TextView commissionText;
        public TextView closingBalance;
        public TextView summaryText;
        /**
         * The share and refund buttons are TextViews. They carry the click listener and the row
         * position tag that `onClick` relies on.
         */
        public TextView shareButton;
        public TextView refundButton;
        /**
         * The card around the refund button. `getView` always sets its visibility together with
         * the button's.
         */
        public CardView refundCard;
    }
}
