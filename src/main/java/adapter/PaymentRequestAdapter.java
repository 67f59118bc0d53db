/*
 * Binds each pending fund request to a row with approve and reject buttons. A tap posts that
 * request's prid and the chosen status through ApiHelper, and this adapter is the reply listener.
 * A progress dialog the user cannot cancel stays up while the post is in flight. onResponse
 * dismisses it, then shows a success or warning alert with the portal's message. The shown list
 * and a copy taken at construction are held apart, so filtering always searches the full starting
 * set.
 */
package adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.model.MyRequestsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.api.ApiHelper;
import app.callback.ResponseListener;
import app.callback.StatusListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The downline's fund requests (UserPaymentRequestActivity): approve or reject one, then
 * listener.onStatus reloads the list. filterRequests keeps the rows whose user, amount, mode or info
 * contains the text.
 */
public class PaymentRequestAdapter extends RecyclerView.Adapter<PaymentRequestAdapter.RequestViewHolder> implements ResponseListener {
    public final Context context;
    /**
     * The caller's list itself, not a copy. filterRequests clears and refills it in place, so the
     * caller sees the filtered rows too, and the list must be mutable.
     */
    public List<MyRequestsListBean> requests;
    /**
     * Copied once in the constructor. Rows added to requests afterwards are not in it, so they
     * drop out after the next filterRequests.
     */
    public List<MyRequestsListBean> originalRequests;
    public StatusListener listener;
    public SessionStore session;
    public ProgressDialog progressDialog;

    public PaymentRequestAdapter(Context context, List<MyRequestsListBean> requests, StatusListener listener) {
        this.context = context;
        this.requests = requests;
        this.listener = listener;
        originalRequests = new ArrayList<>(requests);
        session = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        // With no cancel, the dialog can only go away through onResponse's dismiss, which keeps a
        // second tap from starting another update while one is pending.
        progressDialog.setCancelable(false);
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user_request, parent, false));
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        MyRequestsListBean request = requests.get(position);
        // Every field is shown behind a fixed label, for example "Amount : 500".
        holder.userText.setText("User : " + request.getUsername());
        holder.amountText.setText("Amount : " + request.getAmt());
        holder.modeText.setText("Payment Mode : " + request.getPaymentmode() + " (" + request.getType() + ")");
        holder.infoText.setText("Payment Info : " + request.getPaymentinfo());
        holder.timeText.setText("Time : " + request.getTimestamp());
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public void filterRequests(String text) {
        // Both the query and each row are lowercased with the same locale, so the match ignores
        // case. An empty query matches every row, because contains("") is true, and so it brings
        // back the full list.
        text = text.toLowerCase(Locale.getDefault());
        requests.clear();
        for (MyRequestsListBean r : originalRequests) {
            // The fields are joined with spaces before searching, so a query may span them. For
            // user "ravi", amount 500 and mode "IMPS", the query "500 imps" matches "ravi 500 imps
            // ...". Time and type are not searched.
            if ((r.getUsername() + " " + r.getAmt() + " " + r.getPaymentmode() + " " + r.getPaymentinfo()).toLowerCase(Locale.getDefault()).contains(text)) {
                requests.add(r);
            }
        }
        // Any number of rows may change, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public final void updateStatus(String prid, String status) {
        // Offline, only a warning alert shows. Nothing is sent and the progress dialog is never
        // opened, so nothing is left to dismiss.
        if (NetworkUtils.ConnectionChecker.isConnected(context)) {
            progressDialog.setMessage(AppConfig.pleaseWaitMessage);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            // Sends the session's API token with the request id, the new status and a JSON format
            // flag.
            params.put(AppConfig.keyApiToken, session.getApiToken());
            params.put(AppConfig.keyPrid, prid);
            params.put(AppConfig.keyStatus, status);
            params.put(AppConfig.keyFormat, AppConfig.keyJson);
            // The reply comes back to this adapter's onResponse, because it passes itself as the
            // listener.
            ApiHelper.getInstance(context).sendRequest(this, AppConfig.updatePaymentRequestStatusUrl, params);
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(context.getString(R.string.oops))
                    .setContentText(context.getString(R.string.network_conn))
                    .show();
        }
    }

    @Override
    public void onResponse(String status, String message) {
        progressDialog.dismiss();
        // Only the exact code "SUCCESS" counts. Any other code, such as a failure, shows the
        // warning alert with the portal's message, and the list is not reloaded.
        if (status.equals("SUCCESS")) {
            // All three arguments are null, so the call carries no data, only the signal to
            // reload. It runs before the alert opens.
            listener.onStatus(null, null, null);
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success)).setContentText(message).show();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(message).show();
        }
    }

    /**
     * Both buttons share one handler, and the view id tells them apart.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView userText, amountText, modeText, infoText, timeText;

        public RequestViewHolder(View view) {
            super(view);
            userText = (TextView) view.findViewById(R.id.user);
            amountText = (TextView) view.findViewById(R.id.amt);
            modeText = (TextView) view.findViewById(R.id.mode);
            infoText = (TextView) view.findViewById(R.id.info);
            timeText = (TextView) view.findViewById(R.id.time);
            view.findViewById(R.id.approve).setOnClickListener(this);
            view.findViewById(R.id.reject).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is read at its position at the time of the tap, so it follows moves after
            // binding. The approve id gives "APPROVED", and any other clicked view, here reject,
            // gives "REJECTED".
            updateStatus(requests.get(getAdapterPosition()).getPrid(), v.getId() == R.id.approve ? "APPROVED" : "REJECTED");
        }
    }
}
