/*
 * Immutable pair of retailer id and key, set once in the constructor and carried in
 * AepsConfiguration.retailerDetail.
 */
package com.lordafen.aepssdk.data;

/** Who the module works for: the id the portal knows the retailer's session by, and a second key sent along. */
public class RetailerDetail {
    private final String id;
    private final String key;

    public RetailerDetail(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
