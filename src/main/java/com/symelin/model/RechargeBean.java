/*
 * Read-only strings, null until filled from the reply. The PIN screen treats any status other than
 * "FAILED" as success and stores balance as the new wallet balance.
 */
package com.symelin.model;

/**
 * Outcome of a recharge or transfer request; filled from the portal's reply.
 */
public class RechargeBean {

    private String status;
    private String remark;
    private String balance;
    private String ec;
    private String field1;

    public String getStatus() { return status; }
    public String getRemark() { return remark; }
    public String getBalance() { return balance; }
    public String getEc() { return ec; }
    public String getField1() { return field1; }
}
