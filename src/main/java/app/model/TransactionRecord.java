package app.model;

/**
 * A row of a money-transfer customer: a limit row (amount, status "1" = usable) or a transfer
 * (tid, recipient name and account, amount, status, time).
 */
public class TransactionRecord {
    private String tid;
    private String name;
    private String account;
    private String amount;
    private String status;
    private String timestamp;

    public String getTid() { return tid; }
    public String getName() { return name; }
    public String getAccount() { return account; }
    public String getAmount() { return amount; }
    public String getStatus() { return status; }
    public String getTimestamp() { return timestamp; }
}
