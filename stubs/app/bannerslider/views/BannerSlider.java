// Stand-in for the banner-slider library's slider view (library not served by Maven Central): shows the current banner.
package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import banners.BannerItem;
import events.BannerClickListener;

/**
 * Each banner appears in one full-size ImageView, and the slider moves on only by a fixed
 * four-second timer. The library's slider differs: it pages banners in a pager that the user can
 * swipe.
 */
public class BannerSlider extends FrameLayout {

    private static final long SLIDE_DELAY = 4000L;
    private final ImageView imageView;
    private List<BannerItem> banners = new ArrayList<>();
    private int position;

    public BannerSlider(Context context) {
        this(context, null);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Moves on to the next banner every few seconds while there are several and the view is attached.
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            position = (position + 1) % banners.size();
            banners.get(position).showIn(imageView);
            schedule();
        }
    };

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
        position = 0;
        if (!banners.isEmpty()) banners.get(position).showIn(imageView);
        schedule();
    }

    private void schedule() {
        removeCallbacks(slide);
        if (banners.size() > 1 && isAttachedToWindow()) postDelayed(slide, SLIDE_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slide);
        super.onDetachedFromWindow();
    }

    public void setOnBannerClickListener(final BannerClickListener listener) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerClick(position);
            }
        });
    }
}
