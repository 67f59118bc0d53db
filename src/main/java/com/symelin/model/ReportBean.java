/*
 * Holds one wallet's report as read-only strings, null until filled from a reply; AppData keeps
 * one as mainReport and one as dmrReport.
 */
package com.symelin.model;

/**
 * One wallet's day report: balances and totals of the date range.
 */
public class ReportBean {

    private String user;
    /**
     * openingbal and closingbalance bound the range; the totals between them are stored as sent
     * and never summed or checked here.
     */
    private String openingbal;
    private String closingbalance;
    private String addbalance;
    private String baltransfer;
    private String totalrecharge;
    private String addoldrefund;
    private String commission;
    private String surcharge;

    public String getUser() { return user; }
    public String getOpeningbal() { return openingbal; }
    public String getClosingbalance() { return closingbalance; }
    public String getAddbalance() { return addbalance; }
    public String getBaltransfer() { return baltransfer; }
    public String getTotalrecharge() { return totalrecharge; }
    public String getAddoldrefund() { return addoldrefund; }
    public String getCommission() { return commission; }
    public String getSurcharge() { return surcharge; }
}
