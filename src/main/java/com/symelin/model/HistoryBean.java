/*
 * Carries one history row as strings read only through getters. No setter or constructor assigns a
 * field, so each stays null unless filled reflectively from a reply, and the reader must parse
 * every amount.
 */
package com.symelin.model;

/**
 * One recharge history row; amounts are numeric strings.
 */
public class HistoryBean {

    private String status;
    private String amt;
    private String mn;
    private String opname;
    private String comm;
    private String timestamp;
    /**
     * opbalance, deduction and balance are stored apart; nothing here checks that one follows from
     * the others.
     */
    private String opbalance;
    private String deduction;
    private String balance;
    private String summary;
    private String isrefundprocessed;
    private String tranid;

    public String getStatus() { return status; }
    public String getAmt() { return amt; }
    public String getMn() { return mn; }
    public String getOpname() { return opname; }
    public String getComm() { return comm; }
    public String getTimestamp() { return timestamp; }
    public String getOpbalance() { return opbalance; }
    public String getDeduction() { return deduction; }
    public String getBalance() { return balance; }
    public String getSummary() { return summary; }
    public String getIsrefundprocessed() { return isrefundprocessed; }
    public String getTranid() { return tranid; }
}
