/*
 * Hands a receipt address to whatever app handles a view intent.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens a receipt address in the browser. */
public class UrlLauncher {
    public static void openUrl(Context context, String url) {
        // A null or empty address shows a toast and starts nothing.
        if (url == null || url.isEmpty()) {
            Toast.makeText(context, "No receipt available", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
