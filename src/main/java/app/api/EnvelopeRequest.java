/*
 * Gives subclasses one path from request to callback. A subclass method calls enqueue with a fixed
 * tag, enqueue posts through a new anonymous PortalRequest, and that request's handle sends the
 * reply to the subclass's fill. Since no PortalRequest is reused, overlapping calls on one
 * subclass instance never overwrite each other's listener. list and bean turn the reply's data
 * part into Gson beans for fill to store.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import network.PortalRequest;

/**
 * Base of the report and history request classes: each call posts through its own PortalRequest,
 * so each keeps its own listener. A SUCCESS reply goes to fill, which stores the data in AppData
 * and names the code the caller tests; any other reply is "ERROR" with the portal's message.
 */
abstract class EnvelopeRequest {

    public Context context;

    EnvelopeRequest(Context context) {
        this.context = context;
    }

    /** Stores the data of a SUCCESS reply in AppData; returns code, or "ELSE" when there is no data. */
    abstract String fill(JSONObject reply, String code) throws JSONException;

    final void enqueue(final ResponseListener listener, String url, Map<String, String> params, final String code) {
        new PortalRequest(context) {
            @Override
            public void handle(JSONObject reply, String statuscode, String message) throws Exception {
                // fill runs only for SUCCESS, and if it throws, this listener call is skipped. For
                // example, statuscode FAILED gives onResponse("ERROR", message) whatever the tag
                // is.
                listener.onResponse(statuscode.equals("SUCCESS") ? fill(reply, code) : "ERROR", message);
            }
        }.post(listener, url, params);
    }

    /** The reply's "data" array as beans. */
    static <T> List<T> list(JSONObject reply, Class<T[]> type) throws JSONException {
        // Copying into an ArrayList gives a list that can grow, unlike the fixed-size view from
        // Arrays.asList. An empty data array gives an empty list, and a missing one throws.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("data").toString(), type)));
    }

    /** The reply's "data" object as a bean. */
    static <T> T bean(JSONObject reply, Class<T> type) throws JSONException {
        return new Gson().fromJson(reply.getJSONObject("data").toString(), type);
    }
}
