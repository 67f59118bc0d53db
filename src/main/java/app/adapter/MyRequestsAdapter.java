/*
 * Lists the user's payment requests in a RecyclerView and lets each one be deleted after a
 * confirmation dialog. A row's delete view opens a yes/no dialog; on yes, deleteRequest shows a
 * blocking progress dialog and posts the row's request id through ApiHelper with this adapter as
 * the ResponseListener. onResponse closes the dialog, calls the StatusListener with three nulls on
 * "SUCCESS", and shows the server's message as a success or warning dialog. The adapter never
 * removes a row itself; the list changes only through the caller's list object.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiHelper;
import app.callback.ResponseListener;
import app.callback.StatusListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.symelin.model.MyRequestsListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Being its own ResponseListener means the delete reply comes back to onResponse in this adapter.
 */
public class MyRequestsAdapter extends RecyclerView.Adapter<MyRequestsAdapter.MyRequestsViewHolder> implements ResponseListener {

    public static final String TAG = "l";
    public final Context context;
    /**
     * The caller's own list, not a copy; rows are read from it by position at bind time and at
     * delete time.
     */
    public List<MyRequestsListBean> requests;
    public List<MyRequestsListBean> originalRequests;
    public List<MyRequestsListBean> snapshot;
    public LayoutInflater inflater;
    public int page = 0;
    public SessionStore sessionManager;
    public ProgressDialog progressDialog;
    public StatusListener listener;
    public ResponseListener responseListener;

    public MyRequestsAdapter(Context context, List<MyRequestsListBean> myrequestslist, StatusListener listener) {
        this.context = context;
        this.requests = myrequestslist;
        // ApiHelper is handed this field in deleteRequest, so replies land in onResponse.
        this.responseListener = this;
        this.listener = listener;
        sessionManager = new SessionStore(context);

        // initialize progress bar
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot close it while a delete is pending; onResponse closes
        // it through dismissProgress.
        progressDialog.setCancelable(false);

        // Layout Inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        originalRequests = new ArrayList<MyRequestsListBean>();
        originalRequests.addAll(requests);

        snapshot = new ArrayList<MyRequestsListBean>();
        snapshot.addAll(requests);

    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public void onBindViewHolder(final MyRequestsViewHolder holder, final int position) {
        try {

            if (requests.size() > 0 && requests != null) {


                // Each value is shown raw after a fixed label, for example an amount of "500"
                // shows as "Amount : 500".
                holder.amountText.setText("Amount : " + requests.get(position).getAmt());
                holder.modeText.setText("Payment Mode : " + requests.get(position).getPaymentmode());
                holder.typeText.setText("Type : " + requests.get(position).getType());
                holder.statusText.setText("Status : " + requests.get(position).getStatus());


                try {
                    // Only the literal "null" skips parsing; an empty timestamp reaches parse,
                    // throws, and the catch below shows "Time : " followed by nothing.
                    if (!requests.get(position).getTimestamp().equals("null")) {
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(requests.get(position).getTimestamp());
                        // For example "2024-01-05T14:30:00" shows as "Fri 05 January 2024
                        // 14:30:00" in an English default locale; day and month names follow the
                        // default locale.
                        SimpleDateFormat postFormater = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        String newDateStr = postFormater.format(date);
                        holder.timeText.setText("Time : " + newDateStr);
                    } else {
                        holder.timeText.setText("Time : " + requests.get(position).getTimestamp());
                    }

                } catch (Exception e) {
                    holder.timeText.setText("Time : " + requests.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                holder.infoText.setText("Payment Info : " + requests.get(position).getPaymentinfo());
                holder.deleteButton.setTag(position);

                }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public MyRequestsAdapter.MyRequestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_myreq, parent, false);
        return new MyRequestsAdapter.MyRequestsViewHolder(itemView);
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onResponse(String status, String message)
    {
        try
        {
            // Closing the dialog first means it closes on every status before any result dialog
            // appears.
            dismissProgress();
            if(status.equals("SUCCESS"))
            {
                // The StatusListener is called before the success dialog and always receives null
                // for all three arguments, so the receiver must accept nulls.
                listener.onStatus(null, null, null);
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();
            }
            else if(status.equals("FAILED"))
            {
                // "FAILED", "ERROR" and any other status all show the server's message in the same
                // warning dialog.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
            else if(status.equals("ERROR"))
            {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
            else
            {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * When there is no connection, it shows a warning and sends nothing, so the progress dialog
     * never appears.
     */
    public final void deleteRequest(String prid) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {

                // Displays a progressbar
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put(AppConfig.keyPrid, prid);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply goes to responseListener, which is this adapter, so it is handled in
                // onResponse.
                ApiHelper.getInstance(context).sendRequest(responseListener, AppConfig.deletePaymentRequestUrl, params);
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
     * The isShowing check keeps a reply that arrives with no dialog up from trying to dismiss it.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // Layout Card View Controller
    public class MyRequestsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView amountText;
        public TextView modeText;
        public TextView typeText;
        public TextView statusText;
        public TextView timeText;
        public TextView infoText;
        public TextView deleteButton;

        public MyRequestsViewHolder(View view) {
            super(view);

            amountText = (TextView) view.findViewById(R.id.amt);
            modeText = (TextView) view.findViewById(R.id.mode);
            typeText = (TextView) view.findViewById(R.id.type);
            statusText = (TextView) view.findViewById(R.id.status);
            timeText = (TextView) view.findViewById(R.id.time);
            infoText = (TextView) view.findViewById(R.id.info);
            deleteButton = (TextView) view.findViewById(R.id.delete);
            // The click listener is set on the delete view, and onClick acts only when that view's
            // id is the one clicked.
            view.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            try{

                if (v.getId() == R.id.delete)
                {
                    // Nothing is sent until the user confirms; the cancel button only closes the
                    // dialog.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.delete_my))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                @Override
                                public void onClick(SweetAlertDialog sDialog)
                                {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // getAdapterPosition is read when "yes" is tapped, not when
                                    // the dialog opened, so the id taken is from the row at that
                                    // position at confirm time.
                                    sDialog.dismissWithAnimation();

                                    // delete request
                                    deleteRequest(requests.get(getAdapterPosition()).getPrid());
                                }
                            })
                            .show();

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
