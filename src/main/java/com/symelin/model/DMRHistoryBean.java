package com.symelin.model;

/**
 * One money-transfer history row; the same fields as a recharge row.
 */
public class DMRHistoryBean extends HistoryBean {
}
