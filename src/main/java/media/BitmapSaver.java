/*
 * Writes the bitmap to the app's own external pictures directory as fileName plus ".png", shows
 * the path in a toast and returns the file, or returns null after a failure toast.
 */
package media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a bitmap as a PNG in the app's pictures folder and tells the user where.
 */
public class BitmapSaver {

    public static File save(Activity ctx, Bitmap bitmap, String fileName, String title, String description) {
        try {
            File file = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + ".png");
            // FileOutputStream replaces a file of the same name. PNG is lossless, so the quality
            // of 100 is ignored, and try-with-resources closes the stream even if compress throws.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Toast.makeText(ctx, title + " saved to " + file.getPath(), Toast.LENGTH_LONG).show();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, title + " not saved", Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
