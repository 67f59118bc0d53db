/*
 * Posts a report request and, on SUCCESS, turns the reply's data object into a ReportBean held in
 * AppData.mainReport. send routes through enqueue with the tag RPM, so a successful reply reaches
 * the listener as RPM and any other reply as ERROR.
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
 * Day report of the main wallet (ReportActivity sends it to todaysReportUrl): "RPM" with
 * AppData.mainReport.
 */
public class DmrReportRequest extends EnvelopeRequest {

    public static DmrReportRequest instance;

    DmrReportRequest(Context context) {
        super(context);
    }

    public static DmrReportRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DmrReportRequest(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        enqueue(listener, url, params, "RPM");
    }

    @Override
    String fill(JSONObject reply, String code) throws JSONException {
        // This fill never returns ELSE. An empty data object still gives a bean with default
        // fields, and only a missing data object throws.
        AppData.mainReport = bean(reply, ReportBean.class);
        return code;
    }
}
