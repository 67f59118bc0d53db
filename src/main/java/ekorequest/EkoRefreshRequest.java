/*
 * Keeps one shared instance whose context is replaced on every getInstance. It builds the customer
 * lookup form from the stored session and posts it through MoneyApiClient, which stores the limit
 * rows before this callback runs.
 */
package ekorequest;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.session.SessionStore;

/**
 * Reloads the current customer's limit rows after a transfer and hands them to the open
 * customer screen (AppConfig.receiptDialog), which shows the limit left.
 */
public class EkoRefreshRequest {
    public static EkoRefreshRequest instance;
    public Context context;

    public static EkoRefreshRequest getInstance(Context context) {
        if (instance == null) {
            instance = new EkoRefreshRequest();
        }
        instance.context = context;
        return instance;
    }

    public void refresh() {
        final SessionStore session = new SessionStore(context);
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getApiToken());
        params.put(AppConfig.keyCustId, session.getCustomerId());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        MoneyApiClient.getInstance(context).post((code, message) -> {
            // Any code but "00", or no open receipt dialog, ends the refresh silently; the dialog
            // then reads the rows MoneyApiClient has just stored.
            if (code.equals("00") && AppConfig.receiptDialog != null) {
                AppConfig.receiptDialog.onRecharge(session, null, code, message);
            }
        }, AppConfig.ekoGetCustomersUrl, params);
    }
}
