/*
 * Every IPay screen request passes through post, in a fixed order: a connectivity check, then the
 * caller's progress dialog, then the session's token and format keys written into the caller's own
 * map, then a choice between the DMR6 and IPay URL. The wrapped callback closes the dialog before
 * the caller's listener runs, so a listener may start a new post at once.
 */
package com.symelin.ipaydmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;

import com.symelin.R;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import network.PortalRequest;

import java.util.Map;

/** What the IPay remitter, workspace and KYC screens share: the empty-field check, the request and the error dialog. */
public final class IPayForm {

    private IPayForm() {
    }

    /** True, with errorId's text on the field, when the field is empty. */
    public static boolean isEmpty(EditText field, int errorId) {
        // The text is trimmed first, so a field holding only spaces counts as empty and gets the
        // error.
        if (field.getText().toString().trim().length() > 0) {
            return false;
        }
        field.setError(field.getContext().getString(errorId));
        field.requestFocus();
        return true;
    }

    /**
     * Sends params with the session's token to the IPay url, or the DMR6 one when the session's
     * DMR type is DMR6; the wait dialog stays up until the reply reaches the listener.
     */
    public static void post(Context context, final ProgressDialog progressDialog, PortalRequest request, String ipayUrl, String dmr6Url,
                            Map<String, String> params, final ResponseListener listener) {
        // When offline, the caller's listener is never called and the dialog is never shown.
        if (!NetworkUtils.ConnectionChecker.isConnected(context)) {
            alert(context, context.getString(R.string.network_conn));
            return;
        }
        SessionStore session = new SessionStore(context);
        progressDialog.setMessage(AppConfig.pleaseWaitMessage);
        progressDialog.show();
        // These keys are written into the caller's map and replace any entries with the same keys.
        params.put(AppConfig.keyApiToken, session.getApiToken());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        request.post((code, message) -> {
            // The guard keeps a dialog already closed elsewhere from being dismissed again.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            listener.onResponse(code, message);
        }, session.getDmrType().equals(AppConfig.dmr6Label) ? dmr6Url : ipayUrl, params);
    }

    public static void alert(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(context.getString(R.string.oops))
                .setContentText(message)
                .show();
    }
}
