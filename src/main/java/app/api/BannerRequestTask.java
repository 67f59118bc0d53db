/*
 * Turns a slider reply into banner beans kept in AppData for the home screen. getInstance keeps
 * one shared task and points it at the application context on every call, so no activity is held.
 * request hands everything to the inherited send, and the overridden code reads the reply's
 * statuscode.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import com.symelin.model.BannerBean;
import data.AppData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import network.EnvelopeRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the home slider images (sliderImagesUrl) into AppData.banners; "899" when they are stored. */
public class BannerRequestTask extends EnvelopeRequest {
    public static BannerRequestTask instance;

    public static BannerRequestTask getInstance(Context context) {
        if (instance == null) {
            instance = new BannerRequestTask();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        // Banners are gathered in a local list and assigned only at the end, so a missing data
        // array or bannerurl throws before AppData.banners changes. Any code other than 899 also
        // leaves the earlier banners in place.
        String code = reply.getString("statuscode");
        if (code.equals("899")) {
            List<BannerBean> banners = new ArrayList<>();
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                banners.add(new BannerBean(data.getJSONObject(i).getString("bannerurl")));
            }
            AppData.banners = banners;
        }
        return code;
    }
}
