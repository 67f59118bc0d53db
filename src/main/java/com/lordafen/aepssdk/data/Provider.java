/*
 * Names the AEPS provider a host picks for the module's configuration.
 */
package com.lordafen.aepssdk.data;

/** The AEPS provider behind the portal that serves the transactions. */
public enum Provider {
    INSTANTPAY, EKO
}
