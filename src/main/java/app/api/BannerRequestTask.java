package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import com.symelin.model.BannerBean;
import data.AppData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the home slider images (sliderImagesUrl) into AppData.banners; "899" when they are stored. */
public class BannerRequestTask extends PortalRequest {
    public static BannerRequestTask instance;

    public BannerRequestTask(Context context) {
        super(context);
    }

    public static BannerRequestTask getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BannerRequestTask(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("899")) {
            List<BannerBean> banners = new ArrayList<>();
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                banners.add(new BannerBean(data.getJSONObject(i).getString("bannerurl")));
            }
            AppData.banners = banners;
        }
        listener.onResponse(code, message);
    }
}
