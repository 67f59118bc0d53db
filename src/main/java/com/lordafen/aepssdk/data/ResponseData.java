/*
 * Read-only holder of a transaction reply: the amount, balance and wallet id stay as strings, and
 * the mini statement is a list. With no constructor or setters here, every field stays null until
 * something outside this class fills it.
 */
package com.lordafen.aepssdk.data;

import java.util.List;

/** The data of an AEPS transaction reply. */
public class ResponseData {
    private String transactionValue;
    private String bankAccountBalance;
    private String walletIpayId;
    /**
     * Null when nothing fills it, since no default list is set here.
     */
    private List<MiniStatement> miniStatement;

    public String getTransactionValue() {
        return transactionValue;
    }

    public String getBankAccountBalance() {
        return bankAccountBalance;
    }

    public String getWalletIpayId() {
        return walletIpayId;
    }

    public List<MiniStatement> getMiniStatement() {
        return miniStatement;
    }
}
