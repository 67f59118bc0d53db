/*
 * Shows the optional placeholder at once, downloads and decodes the URL on a shared two-thread
 * pool, then posts the bitmap back to the view's UI thread.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView on a background thread. The placeholder, if given, shows
 * until the image arrives and stays if it can't be loaded.
 */
public class ImageLoader {

    /**
     * At most two downloads run at a time; further loads wait in the pool's queue, and the threads
     * live as long as the process.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void load(final ImageView view, final String url, Drawable placeholder) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                    // An ImageView may be changed only on its UI thread, so the bitmap is set
                    // through view.post.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // decodeStream returns null for data it cannot decode. The placeholder
                            // or previous image then stays, as it does when the download throws.
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
