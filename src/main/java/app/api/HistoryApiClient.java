/*
 * Posts statement requests through enqueue and picks the tag by entry point: sendRequest uses FUND
 * and request uses DOWN. On SUCCESS, fill parses the data array as FundReceivedBean rows and
 * shares them through two AppData fields.
 */
package app.api;

import android.content.Context;

import com.symelin.model.FundReceivedBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;

/**
 * Fund-received statement pages in AppData.fundReceivedList: "FUND" for the screen's first page,
 * "DOWN" for the list's next pages, "ELSE" when a page is empty.
 */
public class HistoryApiClient extends EnvelopeRequest {

    public static HistoryApiClient instance;

    HistoryApiClient(Context context) {
        super(context);
    }

    public static HistoryApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryApiClient(context);
        }
        return instance;
    }

    /** The screen's first page. */
    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "FUND");
    }

    /** A next page of the list. */
    public void request(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "DOWN");
    }

    @Override
    String fill(JSONObject reply, String code) throws JSONException {
        AppData.fundReceivedList = list(reply, FundReceivedBean[].class);
        // loadedList points at the same list object as fundReceivedList. A change made through
        // either field shows in both until one of them is reassigned.
        AppData.loadedList = AppData.fundReceivedList;
        // Both fields are replaced before the check, so an empty page leaves them empty and gives
        // ELSE for either tag. A page with rows gives FUND or DOWN, as passed to enqueue.
        return AppData.fundReceivedList.isEmpty() ? "ELSE" : code;
    }
}
