/*
 * Immutable record of the pinning switch, host and pins, all set in the constructor. The pins list
 * is stored as passed, so the caller's later edits to it show through.
 */
package com.lordafen.aepssdk.util.config;

import java.util.List;

/** Certificate pinning for the portal's host: whether it is on, the host and its pins. */
public class SslPinningConfiguration {
    public final boolean enabled;
    public final String host;
    public final List<String> pins;

    public SslPinningConfiguration(boolean enabled, String host, List<String> pins) {
        this.enabled = enabled;
        this.host = host;
        this.pins = pins;
    }
}
