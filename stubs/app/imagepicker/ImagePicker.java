// Stand-in for the image picker library, which can't be had here.
package imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Stand-in for the image picker library (ImagePicker.with(activity)...start(code)): the crop,
 * size and folder settings are accepted and ignored; start asks the system for an image, whose
 * Uri comes back to the activity's onActivityResult under the given request code.
 */
public class ImagePicker {
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker crop() { return this; }
    public ImagePicker cropSquare() { return this; }
    public ImagePicker compress(int maxKb) { return this; }
    public ImagePicker maxResultSize(int width, int height) { return this; }
    public ImagePicker saveDir(File dir) { return this; }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }
}
