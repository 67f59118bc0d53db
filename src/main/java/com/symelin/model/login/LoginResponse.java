/*
 * The switches are primitive booleans, so a key missing from the stored reply reads as false,
 * never null.
 */
package com.symelin.model.login;

/**
 * Service switches of the stored login reply, read with Gson (keys as the portal sends them).
 */
public class LoginResponse {

    /**
     * No field carries a serialized-name annotation, so Gson matches each key by field name;
     * renaming a field leaves it false or null without any error.
     */
    private boolean ipaydmrkycmandatory;
    private boolean isipaykycapproved;
    private boolean enableaeps;
    private boolean enableipayaeps;
    private boolean enableaadhaarpay;
    private boolean enableipayaepsekyc;
    private boolean enableipayaepsdaily2fa;
    private boolean enableipayaepstxn2fa;
    private boolean enableekoaepsekyc;
    private boolean enableekoaepsdaily2fa;
    private boolean enableekoaepstxn2fa;
    private boolean enableekoaeps;
    /**
     * The only non-boolean field; a missing or null key leaves it null, so callers must check it
     * before use.
     */
    private String ipayoutletid;

    public boolean isIpaydmrkycmandatory() { return ipaydmrkycmandatory; }
    public boolean isIsipaykycapproved() { return isipaykycapproved; }
    public boolean isEnableaeps() { return enableaeps; }
    public boolean isEnableipayaeps() { return enableipayaeps; }
    public boolean isEnableaadhaarpay() { return enableaadhaarpay; }
    public boolean isEnableipayaepsekyc() { return enableipayaepsekyc; }
    public boolean isEnableipayaepsdaily2fa() { return enableipayaepsdaily2fa; }
    public boolean isEnableipayaepstxn2fa() { return enableipayaepstxn2fa; }
    public boolean isEnableekoaepsekyc() { return enableekoaepsekyc; }
    public boolean isEnableekoaepsdaily2fa() { return enableekoaepsdaily2fa; }
    public boolean isEnableekoaepstxn2fa() { return enableekoaepstxn2fa; }
    public boolean getEnableekoaeps() { return enableekoaeps; }
    public String getIpayoutletid() { return ipayoutletid; }
}
