/*
 * Lists transfer history records, one labelled row per record, and shows a re-initiate action only
 * on rows whose status is exactly "FAILED". Tapping that action opens the re-transfer screen with
 * the record's agent id and amount as extras. It makes no network calls itself; all data comes
 * from the list passed in and from AppData.transactionList.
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
import com.symelin.spdmr.sptransfer.SPReTransferActivity;

import app.config.AppConfig;
import app.session.SessionStore;

import app.model.TransactionRecord;

import java.util.List;

import data.AppData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Shows the transfer history in a list.
 */

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {
    /**
     * Logged to Crashlytics before each recorded exception so reports from this adapter can be
     * told apart.
     */
    public static final String TAG = "b";
    public final Context context;
    public List<TransactionRecord> transactions;
    public ProgressDialog progressDialog;
    public SessionStore session;
    public int position = 0;
    public LayoutInflater inflater;


    /**
     * Keeps the caller's list by reference, so item count and row contents follow later changes to
     * that list.
     */
    public TransactionHistoryAdapter(Context context, List<TransactionRecord> transactions) {
        this.context = context;
        this.transactions = transactions;
        this.session = new SessionStore(context);
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sptranshistory, parent, false);
        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, final int position) {
        try{
            if(transactions.size() > 0 && transactions != null) {
                holder.mrTransIdView.setText("MrTransId : " + transactions.get(position).getMrTransId());
                holder.topupTransIdView.setText("TopupTransId : " + transactions.get(position).getTopupTransId());
                holder.dateTimeView.setText("TransDateTime : " + transactions.get(position).getTransDateTime());
                holder.amountView.setText("Amount : " + AppConfig.rupeePrefix + transactions.get(position).getAmount());
                holder.statusView.setText("Status : " + transactions.get(position).getStatus());
                holder.reinitiateView.setText("Reinitiate : " + transactions.get(position).getReinitiate());
                holder.benefAccNoView.setText("BenefAccNo : " + transactions.get(position).getBenefAccNo());
                holder.originalTransIdView.setText("OriginalTransId : " + transactions.get(position).getOriginalTransId());
                holder.remarkView.setText("Remark : " + transactions.get(position).getRemark());
                if(transactions.get(position).getStatus().equals("FAILED")) {
                    holder.reInitiateButton.setVisibility(View.VISIBLE);
                } else {
                    holder.reInitiateButton.setVisibility(View.GONE);
                }
                // The tag keeps the bind-time position, but onClick uses getAdapterPosition
                // instead.
                holder.reInitiateButton.setTag(position);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView mrTransIdView, topupTransIdView, dateTimeView, amountView, statusView, reinitiateView, benefAccNoView,
                originalTransIdView, remarkView, reInitiateButton;

        /**
         * Looks up the row's views once. Only the re-initiate view gets this holder as its click
         * listener.
         */
        public TransactionViewHolder(View itemView) {
            super(itemView);
            mrTransIdView = (TextView) itemView.findViewById(R.id.MrTransId);
            topupTransIdView = (TextView) itemView.findViewById(R.id.TopupTransId);
            dateTimeView = (TextView) itemView.findViewById(R.id.TransDateTime);
            amountView = (TextView) itemView.findViewById(R.id.Amount);
            statusView = (TextView) itemView.findViewById(R.id.Status);
            reinitiateView = (TextView) itemView.findViewById(R.id.Reinitiate);
            benefAccNoView = (TextView) itemView.findViewById(R.id.BenefAccNo);
            originalTransIdView = (TextView) itemView.findViewById(R.id.OriginalTransId);
            remarkView = (TextView) itemView.findViewById(R.id.Remark);
            reInitiateButton = (TextView) itemView.findViewById(R.id.re_initi);

            itemView.findViewById(R.id.re_initi).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.re_initi) {
                    Intent intent = new Intent(context, SPReTransferActivity.class);
                    // Agent id and amount are read from AppData.transactionList, not from this
                    // adapter's list, so both lists need the same order for index getAdapterPosition().
                    intent.putExtra(AppConfig.keyAgent, AppData.transactionList.get(getAdapterPosition()).getAgentId());
                    intent.putExtra(AppConfig.keyAmtShort, AppData.transactionList.get(getAdapterPosition()).getAmount());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            } catch (Exception e) {
                // Any failure, such as an index outside AppData.transactionList, is logged and the
                // tap is ignored.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
