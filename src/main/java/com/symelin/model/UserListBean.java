/*
 * Read-only strings, null until filled from a reply; neither balance is parsed here, so callers
 * convert them to numbers themselves.
 */
package com.symelin.model;

/**
 * One downline user of a list: user name, name and both wallet balances.
 */
public class UserListBean {

    private String username;
    private String name;
    private String balance;
    private String dmrbalance;

    public String getUsername() { return username; }
    public String getName() { return name; }
    public String getBalance() { return balance; }
    public String getDmrbalance() { return dmrbalance; }
}
