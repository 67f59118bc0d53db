/*
 * Posts a complaint through enqueue of the base request class, with the tag COMP for a SUCCESS
 * reply. post and request behave the same. fill stores nothing, so a complaint never changes
 * AppData.
 */
package app.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;

/**
 * Raises a complaint on a transaction: "COMP" with the portal's message when it is taken.
 */
public class ComplaintApi extends EnvelopeRequest {

    public static ComplaintApi instance;

    ComplaintApi(Context context) {
        super(context);
    }

    /**
     * The context of the first call is kept; later calls get the same instance with that context.
     */
    public static ComplaintApi getInstance(Context context) {
        if (instance == null) {
            instance = new ComplaintApi(context);
        }
        return instance;
    }

    /** Used by the recharge history. */
    public void post(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "COMP");
    }

    /** Used by the money-transfer history. */
    public void request(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "COMP");
    }

    @Override
    String fill(JSONObject reply, String code) {
        return code;
    }
}
