// Stand-in for the banner-slider library's remote banner (library not served by Maven Central).
package banners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteBannerItem extends BannerItem {

    private final String url;

    public RemoteBannerItem(String url) {
        this.url = url;
    }

    /** Loads the image on a background thread; the view keeps it only if this banner is still its current one. */
    @Override
    public void showIn(final ImageView view) {
        view.setTag(this);
        view.setImageDrawable(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.getTag() == RemoteBannerItem.this) view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w("RemoteBannerItem", "Banner not loaded: " + url, e);
                }
            }
        }).start();
    }
}
