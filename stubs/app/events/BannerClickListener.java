// Stand-in for the banner-slider library's click listener (library not served by Maven Central).
package events;

public interface BannerClickListener {

    void onBannerClick(int position);
}
