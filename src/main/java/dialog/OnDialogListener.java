/*
 * Callback for balance changes; implementers get the session plus the reply's code, message and
 * parameters.
 */
package dialog;

import java.util.Map;

import app.session.SessionStore;

/**
 * Told when the wallet balance changes, with the session that holds it.
 */
public interface OnDialogListener {
    void onBalanceUpdate(SessionStore session, String code, String msg, Map<String, String> params);
}
