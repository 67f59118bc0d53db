/*
 * Shows a list of users in a RecyclerView, one row per user with username, name, balance and, when
 * the session enables it, a second balance, and lets the list be narrowed by a search text. The
 * adapter keeps two lists: users, which the rows show and which filterUsers rewrites in place, and
 * originalUsers, the full set that filtering reads from. Each row offers two actions: opening
 * CreditandDebitActivity for that username, or, after a confirm dialog, sending a forgot request
 * through submitRequest. The adapter is its own ResponseListener, so the server reply and further
 * pages of users arrive in onResponse, which hides the progress dialog and then updates the lists
 * or shows a result dialog.
 */
package app.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.activity.CreditandDebitActivity;
import com.symelin.model.UserListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import api.ApiClient2;
import app.callback.HistoryListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import data.AppData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> implements ResponseListener {
    /**
     * Used only as the message written to the Crashlytics log before each recorded exception.
     */
    public static final String TAG = "q";
    /**
     * Same list object the caller passed in, not a copy, so clearing and refilling it in
     * filterUsers changes the caller's list too.
     */
    public List<UserListBean> users;
    /**
     * Set to this adapter in the constructor and handed to ApiClient2, so replies come back to
     * onResponse.
     */
    public ResponseListener listener;
    public LayoutInflater inflater;
    public int position = 0;
    public final Context context;
    /**
     * Full set of loaded users that filterUsers searches; onResponse appends each accepted page
     * here as well as to users.
     */
    public List<UserListBean> originalUsers;
    public SessionStore session;
    public List<UserListBean> snapshotUsers;
    /**
     * Made non-cancelable in the constructor, shown by submitRequest and closed at the start of
     * onResponse, so it stays up until a reply arrives.
     */
    public ProgressDialog progressDialog;

    /**
     * Copies the starting items into originalUsers so that an empty search can restore them after
     * filterUsers has cleared users.
     */
    public UserListAdapter(Context context, List<UserListBean> users, HistoryListener historyListener) {
        this.context = context;
        this.users = users;
        this.listener = this;
        session = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        originalUsers = new ArrayList<>();
        originalUsers.addAll(this.users);
        snapshotUsers = new ArrayList<>();
        snapshotUsers.addAll(this.users);
    }

    /**
     * The isShowing check makes the call harmless when no request is pending, since onResponse
     * calls it for every reply.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        try {
            if (users.size() > 0) {
                if (users != null) {
                    holder.txtUserName.setText(users.get(position).getUsername());
                    holder.txtName.setText(users.get(position).getName());
                    holder.txtBalance.setText(users.get(position).getBalance());
                    String useSeperate = session.getSeparateDmrBalance();
                    // Both branches set the visibility because holders are reused; without the
                    // GONE branch a row could keep a second balance left visible by an earlier
                    // bind. Only the exact string "true" shows it.
                    if (useSeperate.equals("true")) {
                        holder.txtDMRBalance.setVisibility(View.VISIBLE);
                        holder.txtDMRBalance.setText(users.get(position).getDmrbalance());
                    } else {
                        holder.txtDMRBalance.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_user, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the RecyclerView shows only rows that match the current
        // search.
        return users.size();
    }

    @Override
    public void onResponse(String response, String responseMsg) {
        try {

            hideProgress();
            if (response.equals("USER")) {
                // A page smaller than AppConfig.defaultOffset is ignored entirely and the flag
                // below keeps its old value. New rows are appended to users as it currently
                // stands, so while a search is active they appear unfiltered until filterUsers
                // runs again.
                if (AppData.userList.size() >= AppConfig.defaultOffset) {
                    // New users go into both users and originalUsers, so later filterUsers
                    // calls keep every page loaded after construction.
                    users.addAll(AppData.userList);
                    originalUsers.addAll(AppData.userList);
                    // A full page means more users may still be loaded
                    if (AppData.userList.size() == AppConfig.pageSizeMedium) {
                        AppConfig.isSupportEnabled = true;
                    } else {
                        AppConfig.isSupportEnabled = false;
                    }
                    notifyDataSetChanged();
                }
            } else if (response.equals("ELSE")) {
                // Clears the same flag that a short page clears above.
                AppConfig.isSupportEnabled = false;
            } else {

                // SUCCESS, FAILED and ERROR show responseMsg in a matching dialog style; any other
                // code shows the generic server string instead, and responseMsg is not shown.
                SweetAlertDialog sweetAlertDialog = null;
                if (response.equals("SUCCESS")) {
                    sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success)).setContentText(responseMsg);
                } else if (response.equals("FAILED")) {
                    sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(responseMsg);
                } else if (response.equals("ERROR")) {
                    sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(responseMsg);
                } else {
                    sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server));
                }
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Rebuilds users from originalUsers by a case-insensitive substring match on username, then
     * balance, then name; the else-if chain adds a user only once even when several fields match.
     * For example, the text "Ab" becomes "ab" and keeps a user whose username is "xab1". An empty
     * text restores every loaded user.
     */
    public void filterUsers(String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            // Clearing comes after lowercasing, so a null text throws before users is touched; an
            // exception inside the loop leaves users partly filled and skips the refresh below,
            // with the error logged.
            users.clear();
            if (text.length() == 0) {
                users.addAll(originalUsers);
            } else {
                for (UserListBean item : originalUsers) {
                    if (item.getUsername().toLowerCase(Locale.getDefault()).contains(text))
                        users.add(item);
                    else if (item.getBalance().toLowerCase(Locale.getDefault()).contains(text))
                        users.add(item);
                    else if (item.getName().toLowerCase(Locale.getDefault()).contains(text))
                        users.add(item);
                }
            }
            // A full refresh is used because the whole contents of users may have changed.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static, so each holder reads the adapter's session, users and context
     * directly.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtUserName, txtBalance, txtName, txtDMRBalance, addreverse;
        public LinearLayout forgotBtn;

        public UserViewHolder(View itemView) {
            super(itemView);
            txtUserName = (TextView) itemView.findViewById(R.id.list_username);
            txtName = (TextView) itemView.findViewById(R.id.list_name);
            txtBalance = (TextView) itemView.findViewById(R.id.list_balance);
            txtDMRBalance = (TextView) itemView.findViewById(R.id.list_dmrbalance);
            addreverse = (TextView) itemView.findViewById(R.id.list_add_reverse);
            // Read once when the holder is created, so a later change to this setting only reaches
            // rows whose holders are created afterwards. Only the exact string "false" hides the
            // button.
            if (session.isAddEnabled().equals("false")) {
                addreverse.setVisibility(View.GONE);
            }
            forgotBtn = (LinearLayout) itemView.findViewById(R.id.liner_forgot);
            // Both views route their clicks to onClick below, which tells them apart by view id.
            itemView.findViewById(R.id.list_add_reverse).setOnClickListener(this);
            itemView.findViewById(R.id.liner_forgot).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                int id = view.getId();
                if (id == R.id.list_add_reverse) {
                    // Opens the credit and debit screen with this row's username; the casts that
                    // follow need the adapter's context to be an Activity, otherwise the
                    // ClassCastException is logged by the catch below.
                    Intent addrev = new Intent(context, CreditandDebitActivity.class);
                    addrev.putExtra(AppConfig.keyUsername, users.get(getAdapterPosition()).getUsername());
                    ((Activity) context).startActivity(addrev);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else if (id == R.id.liner_forgot) {
                    final String username = users.get(getAdapterPosition()).getUsername();

                    SweetAlertDialog sweetalert;
                    // The minimum username length depends on a session flag: when it is the string
                    // "false", any non-empty username may be sent; otherwise, including when the
                    // flag is null, at least 10 characters are needed. For example, "98765" passes
                    // the first rule but gets the not-valid dialog under the second.
                    if (session.getIsUserName() != null && session.getIsUserName().equals("false")) {
                        if (username.length() >= 1) {
                            sweetalert = new SweetAlertDialog(context,
                                    SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.are))
                                    .setContentText(context.getResources().getString(R.string.forgot_send))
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
                                            // The request is sent only from the confirm button;
                                            // cancel just closes the dialog.
                                            submitRequest(username);
                                        }
                                    });

                        } else {
                            sweetalert = new SweetAlertDialog(context,
                                    SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText("User Name Not Valid!");
                        }
                    } else {
                        if (username.length() >= 10) {
                            sweetalert = new SweetAlertDialog(context,
                                    SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.are))
                                    .setContentText(context.getResources().getString(R.string.forgot_send))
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
                                            submitRequest(username);
                                        }
                                    });
                        } else {
                            sweetalert = new SweetAlertDialog(context,
                                    SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText("User Name Not Valid!");
                        }
                    }

                    sweetalert.show();
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the forgot request for one username when the device is online: sets the wait message,
     * shows the progress dialog and posts uid and format to AppConfig.forgotUrl. Offline, only a
     * warning dialog appears and nothing is sent.
     */
    public final void submitRequest(String username) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> data = new HashMap<>();
                data.put(AppConfig.keyUid, username);
                data.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply comes back through listener to this adapter's onResponse, which closes
                // the progress dialog and shows a dialog for the returned code.
                ApiClient2.getInstance(context).request(listener, AppConfig.forgotUrl, data);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(context.getString(R.string.oops));
                sweetAlertDialog.setContentText(context.getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
