// Stand-in for the banner-slider library's drawable banner (library not served by Maven Central).
package banners;

import android.widget.ImageView;

public class LocalBannerItem extends BannerItem {

    private final int drawableRes;

    public LocalBannerItem(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public void showIn(ImageView view) {
        view.setTag(this);
        view.setImageResource(drawableRes);
    }
}
