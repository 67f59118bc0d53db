/*
 * Posts a report request and, on SUCCESS, turns the reply's data object into a ReportBean held in
 * AppData.dmrReport. send routes through enqueue with the tag RPD, so a successful reply reaches
 * the listener as RPD and any other reply as ERROR.
 */
package app.api;

import android.content.Context;

import com.symelin.model.ReportBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;

/**
 * Day report of the DMR wallet (ReportActivity sends it to todaysReportDmrUrl): "RPD" with
 * AppData.dmrReport.
 */
public class MainReportRequest extends EnvelopeRequest {

    public static MainReportRequest instance;

    MainReportRequest(Context context) {
        super(context);
    }

    public static MainReportRequest getInstance(Context context) {
        if (instance == null) {
            instance = new MainReportRequest(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "RPD");
    }

    @Override
    String fill(JSONObject reply, String code) throws JSONException {
        // This fill never returns ELSE. An empty data object still gives a bean, and only a
        // missing data object throws.
        AppData.dmrReport = bean(reply, ReportBean.class);
        return code;
    }
}
