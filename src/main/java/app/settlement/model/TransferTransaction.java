/*
 * Holds one money-transfer record bound to JSON through Gson: each public String field is tied to
 * a short lowercase key by @SerializedName and marked @Expose. Setters sit next to their fields
 * and the getters are gathered at the end. Five fields (beneficiary name, opcode, ipay_id, groupid
 * and source) have setters only, so they are read through the public fields. All values, amount
 * and timestamp included, are kept as Strings, so any arithmetic or date handling means parsing
 * them in the caller.
 */
package app.settlement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferTransaction {
    @Expose
    @SerializedName("bene_name")
    public String beneName;

    public void setBeneName(String str) {
        this.beneName = str;
    }

    @Expose
    @SerializedName("opcode")
    public String opcode;

    public void setOpcode(String str) {
        this.opcode = str;
    }

    @Expose
    @SerializedName("cust_id")
    public String customerId;

    public void setCustomerId(String str) {
        this.customerId = str;
    }

    /**
     * optxn, tranid, uniquetxnid, dmttxnid and ipay_id are five distinct identifier keys. Each
     * field is filled only from its own key, so one being present says nothing about the others.
     */
    @Expose
    @SerializedName("optxn")
    public String opTxn;

    public void setOpTxn(String str) {
        this.opTxn = str;
    }

    @Expose
    @SerializedName("ipay_id")
    public String ipayId;

    public void setIpayId(String str) {
        this.ipayId = str;
    }

    @Expose
    @SerializedName("timestamp")
    public String timestamp;

    public void setTimestamp(String str) {
        this.timestamp = str;
    }

    @Expose
    @SerializedName("bank")
    public String bank;

    public void setBank(String str) {
        this.bank = str;
    }

    @Expose
    @SerializedName("groupid")
    public String groupId;

    public void setGroupId(String str) {
        this.groupId = str;
    }

    @Expose
    @SerializedName("source")
    public String source;

    public void setSource(String str) {
        this.source = str;
    }

    @Expose
    @SerializedName("ifsc")
    public String ifsc;

    public void setIfsc(String str) {
        this.ifsc = str;
    }

    /**
     * allowrefund arrives as text and getAllowRefund returns it unchanged; no yes/no meaning is
     * enforced here.
     */
    @Expose
    @SerializedName("allowrefund")
    public String allowRefund;

    public void setAllowRefund(String str) {
        this.allowRefund = str;
    }

    @Expose
    @SerializedName("type")
    public String type;

    public void setType(String str) {
        this.type = str;
    }

    @Expose
    @SerializedName("uniquetxnid")
    public String uniqueTxnId;

    public void setUniqueTxnId(String str) {
        this.uniqueTxnId = str;
    }

    @Expose
    @SerializedName("tranid")
    public String tranId;

    public void setTranId(String str) {
        this.tranId = str;
    }

    @Expose
    @SerializedName("status")
    public String status;

    public void setStatus(String str) {
        this.status = str;
    }

    /**
     * The amount is the raw JSON text; for example, a value sent as "100.50" stays "100.50", with
     * no rounding or parsing.
     */
    @Expose
    @SerializedName("amount")
    public String amount;

    public void setAmount(String str) {
        this.amount = str;
    }

    /**
     * The JSON binding rests on the acno annotation, not the field name, so the field can be
     * renamed without changing the wire format as long as the annotation stays.
     */
    @Expose
    @SerializedName("acno")
    public String accountNumber;

    public void setAccountNumber(String str) {
        this.accountNumber = str;
    }

    @Expose
    @SerializedName("dmttxnid")
    public String dmtTxnId;

    public void setDmtTxnId(String str) {
        this.dmtTxnId = str;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getAllowRefund() {
        return this.allowRefund;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getBank() {
        return this.bank;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getDmtTxnId() {
        return this.dmtTxnId;
    }

    public String getIfsc() {
        return this.ifsc;
    }

    public String getOpTxn() {
        return this.opTxn;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTranId() {
        return this.tranId;
    }

    public String getType() {
        return this.type;
    }

    public String getUniqueTxnId() {
        return this.uniqueTxnId;
    }
}
