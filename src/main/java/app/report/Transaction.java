/*
 * Holds one report row, entirely as strings, with Gson annotations tying each field to its JSON
 * key. TransactionFetcher fills instances through the setters using those same keys, and
 * ReportListAdapter reads them through the getters to bind and filter rows.
 */
package app.report;

import com.symelin.model.BaseSerializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction extends BaseSerializable {

    /**
     * The amount stays a string, so filter matches it as text; for example, typing "50" keeps the
     * amounts "500" and "150".
     */
    @Expose
    @SerializedName("amt")
    public String amount;
    @Expose
    @SerializedName("settledamt")
    public String settledAmount;
    @Expose
    @SerializedName("outletname")
    public String outletName;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("FirstName")
    public String firstName;
    @Expose
    @SerializedName("LastName")
    public String lastName;
    @Expose
    @SerializedName("MiddleName")
    public String middleName;
    @Expose
    @SerializedName("username")
    public String username;
    /**
     * The "ist" value is expected in the form yyyy-MM-dd'T'HH:mm:ss, which the adapter parses for
     * display.
     */
    @Expose
    @SerializedName("ist")
    public String date;
    /**
     * The pgrefno value is what the adapter shows under the RRN label.
     */
    @Expose
    @SerializedName("pgrefno")
    public String rrn;
    @Expose
    @SerializedName("aeps_matm_type")
    public String type;
    @Expose
    @SerializedName("aeps_matm_bank")
    public String bank;
    @Expose
    @SerializedName("aeps_matm_mobile")
    public String mobile;
    /**
     * The aeps_aadhaar_matm_card value is shown on the adapter's customer Aadhaar line.
     */
    @Expose
    @SerializedName("aeps_aadhaar_matm_card")
    public String aadhaarNo;

    public String getAadhaarNo() {
        return aadhaarNo;
    }

    public String getBank() {
        return bank;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getRrn() {
        return rrn;
    }

    /**
     * Returns the amount field even though the method name differs; filter and getView both read
     * amounts through this method.
     */
    public String getAmt() {
        return amount;
    }

    public String getFirstName() {

        return firstName;
    }

    public String getStatus() {
        return status;
    }

    public void setAadhaarNo(String aadhaarNo) {
        this.aadhaarNo = aadhaarNo;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

    public void setAmt(String amount) {
        this.amount = amount;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
