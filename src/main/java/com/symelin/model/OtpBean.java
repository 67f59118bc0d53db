/*
 * Its otp stays null until filled, since no setter or constructor assigns it.
 */
package com.symelin.model;

/** The login OTP that the OTP screen fills in by itself when one is known ("1" or null: none). */
public class OtpBean extends BaseSerializable {
    private String otp;

    public String getOtp() {
        return otp;
    }
}
