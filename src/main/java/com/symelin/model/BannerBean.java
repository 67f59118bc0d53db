/*
 * The banner is immutable: the address is fixed in the constructor and only read afterwards.
 */
package com.symelin.model;

/** One home slider image, a path on the portal's site. */
public class BannerBean extends BaseSerializable {
    private final String bannerurl;

    public BannerBean(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public String getBannerurl() {
        return bannerurl;
    }
}
