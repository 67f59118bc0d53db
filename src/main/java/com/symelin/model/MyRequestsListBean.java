/*
 * Holds one fund request as read-only strings. No setter or constructor assigns them, so a field
 * missing from the reply stays null, and amt must be parsed by whoever needs it as a number. The
 * same class serves the user's own list and the upline's list in AppData.
 */
package com.symelin.model;

/**
 * One fund request: amount, payment mode, wallet type, status, time and info; username is the
 * requester (set in the upline's list).
 */
public class MyRequestsListBean {

    private String prid;
    private String username;
    private String amt;
    private String paymentmode;
    private String type;
    private String status;
    private String timestamp;
    private String paymentinfo;

    public String getPrid() { return prid; }
    public String getUsername() { return username; }
    public String getAmt() { return amt; }
    public String getPaymentmode() { return paymentmode; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public String getTimestamp() { return timestamp; }
    public String getPaymentinfo() { return paymentinfo; }
}
