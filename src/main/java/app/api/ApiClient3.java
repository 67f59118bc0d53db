/*
 * Keeps one instance made on first use with the context given then. Later calls return it
 * unchanged, whatever context they pass. post queues the call under the tag "HISTORY", and fill
 * turns the reply into rows.
 */
package app.api;

import android.content.Context;

import com.symelin.model.HistoryBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;

/**
 * Recharge history pages: "HISTORY" with the rows in AppData.historyItems, "ELSE" when the page is
 * empty.
 */
public class ApiClient3 extends EnvelopeRequest {

    public static ApiClient3 instance;

    ApiClient3(Context context) {
        super(context);
    }

    public static ApiClient3 getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient3(context);
        }
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "HISTORY");
    }

    @Override
    String fill(JSONObject reply, String code) throws JSONException {
        // Each page replaces AppData.historyItems as a whole.
        AppData.historyItems = list(reply, HistoryBean[].class);
        // An empty page gives "ELSE", and otherwise the code passed in is returned as it is.
        return AppData.historyItems.isEmpty() ? "ELSE" : code;
    }
}
