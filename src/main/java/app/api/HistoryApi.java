/*
 * Fetches a money-transfer history page through enqueue with the tag HISTORY. On SUCCESS, the
 * page's rows are parsed by Gson as DMRHistoryBean and stored in AppData.historyList.
 */
package app.api;

import android.content.Context;

import com.symelin.model.DMRHistoryBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;

/**
 * Money-transfer history pages: "HISTORY" with the rows in AppData.historyList, "ELSE" when the
 * page is empty.
 */
public class HistoryApi extends EnvelopeRequest {

    public static HistoryApi instance;

    HistoryApi(Context context) {
        super(context);
    }

    public static HistoryApi getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "HISTORY");
    }

    @Override
    String fill(JSONObject reply, String code) throws JSONException {
        AppData.historyList = list(reply, DMRHistoryBean[].class);
        // The list is stored before the empty check, so an empty page clears the earlier rows as
        // well as giving ELSE.
        return AppData.historyList.isEmpty() ? "ELSE" : code;
    }
}
