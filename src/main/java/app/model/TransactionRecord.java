/*
 * Read-only Gson holder whose fields mirror the reply's key names, each staying null when its key
 * is missing. Callers that read only some getters are unaffected by the rest;
 * TransactionListFragment, for example, reads only tid, timestamp, name, account, amount and
 * status.
 */
package app.model;

/**
 * A row of a money-transfer customer, read with Gson. Eko: a limit row (amount, status "1" =
 * usable) or a transfer (tid, recipient name and account, amount, status, time). SP: a transfer
 * of getTransactionHistory; reinitiate tells whether a failed one can be sent again.
 */
public class TransactionRecord {
    private String tid;
    private String name;
    private String account;
    private String amount;
    /**
     * status is raw text; TransactionListFragment shows the refund button only when it equals
     * "FAILED" exactly, case included.
     */
    private String status;
    private String timestamp;
    private String mrTransId;
    private String topupTransId;
    private String transDateTime;
    /**
     * reinitiate is kept as text, not a boolean, so any check on it compares strings.
     */
    private String reinitiate;
    private String benefAccNo;
    private String originalTransId;
    private String remark;
    private String agentId;

    public String getTid() { return tid; }
    public String getName() { return name; }
    public String getAccount() { return account; }
    public String getAmount() { return amount; }
    public String getStatus() { return status; }
    public String getTimestamp() { return timestamp; }
    public String getMrTransId() { return mrTransId; }
    public String getTopupTransId() { return topupTransId; }
    public String getTransDateTime() { return transDateTime; }
    public String getReinitiate() { return reinitiate; }
    public String getBenefAccNo() { return benefAccNo; }
    public String getOriginalTransId() { return originalTransId; }
    public String getRemark() { return remark; }
    public String getAgentId() { return agentId; }
}
