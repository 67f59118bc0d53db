package app.model;

/**
 * An SP transfer of the customer (getTransactionHistory row, read with Gson); reinitiate tells
 * whether a failed one can be sent again.
 */
public class TransactionRecord {
    private String mrTransId;
    private String topupTransId;
    private String transDateTime;
    private String amount;
    private String status;
    private String reinitiate;
    private String benefAccNo;
    private String originalTransId;
    private String remark;
    private String agentId;

    public String getMrTransId() { return mrTransId; }
    public String getTopupTransId() { return topupTransId; }
    public String getTransDateTime() { return transDateTime; }
    public String getAmount() { return amount; }
    public String getStatus() { return status; }
    public String getReinitiate() { return reinitiate; }
    public String getBenefAccNo() { return benefAccNo; }
    public String getOriginalTransId() { return originalTransId; }
    public String getRemark() { return remark; }
    public String getAgentId() { return agentId; }
}
