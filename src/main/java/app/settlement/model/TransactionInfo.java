package app.settlement.model;

/**
 * Plain mutable holder for the outcome of one transaction. Two booleans tell success apart from
 * pending, two counters track attempts against a limit, and the remaining fields are text taken
 * from the request or the reply. Nothing here ties success to pending or keeps attemptCount at or
 * below maxAttempts, so any such rule rests on the code that sets them.
 */
public class TransactionInfo {

    public TransactionInfo() {
    }

    /**
     * Java defaults apply: both flags start false, both counts start at 0 and every String starts
     * null until its setter runs, so a fresh object reads as neither successful nor pending.
     */
    public boolean success;
    public int maxAttempts;
    public int attemptCount;
    public String transactionId;
    public String remarks;
    public String customerName;
    public String customerMobile;
    /**
     * message and responseMessage are separate fields with separate accessors; setting one leaves
     * the other as it was.
     */
    public String message;
    public String responseCode;
    public String responseMessage;
    public boolean pending;

    public String getResponseCode() {
        return responseCode;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
