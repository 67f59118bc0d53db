// Stand-in for the banner-slider library's banner base type (library not served by Maven Central).
package banners;

import android.widget.ImageView;

public abstract class BannerItem {

    /** Puts this banner's image into the given view. */
    public abstract void showIn(ImageView view);
}
