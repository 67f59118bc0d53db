/*
 * Two read-only strings with no setters or constructor arguments, so only reflection, as JSON
 * parsers use, can set them.
 */
package com.lordafen.aepssdk.data;

/** A fingerprint device the portal supports: its name and the package of its RD service app. */
public class AepsDeviceList {
    private String name;
    private String rdservicepackage;

    public String getName() {
        return name;
    }

    public String getRdservicepackage() {
        return rdservicepackage;
    }
}
