/*
 * Carries one saved payee that Gson binds to JSON keys through the field annotations, and turns it
 * back into a JSON string through toString. Fields are public Strings with setters, and only some
 * of them have getters. toString builds its JSON by hand, not through the annotations, so a key
 * added as a field must also be added there to appear in that output.
 */
package app.settlement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class Beneficiary {
    @Expose
    @SerializedName("mobile")
    public String mobile;

    public void setMobile(String str) {
        this.mobile = str;
    }

    /**
     * The Java name differs from the JSON key, account, and toString writes it back under account.
     */
    @Expose
    @SerializedName("account")
    public String accountNumber;

    public void setAccountNumber(String str) {
        this.accountNumber = str;
    }

    @Expose
    @SerializedName("imps")
    public String imps;

    public void setImps(String str) {
        this.imps = str;
    }

    @Expose
    @SerializedName("id")
    public String beneficiaryId;

    public void setBeneficiaryId(String str) {
        this.beneficiaryId = str;
    }

    @Expose
    @SerializedName("last_success_imps")
    public String lastSuccessImps;

    public void setLastSuccessImps(String str) {
        this.lastSuccessImps = str;
    }

    @Expose
    @SerializedName("last_success_name")
    public String lastSuccessName;

    public void setLastSuccessName(String str) {
        this.lastSuccessName = str;
    }

    @Expose
    @SerializedName("last_success_date")
    public String lastSuccessDate;

    public void setLastSuccessDate(String str) {
        this.lastSuccessDate = str;
    }

    @Expose
    @SerializedName("name")
    public String name;

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    @Expose
    @SerializedName("status")
    public String status;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    /**
     * Holds the bank name although the JSON key is bank, the same key toString uses.
     */
    @Expose
    @SerializedName("bank")
    public String bankName;

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String str) {
        this.bankName = str;
    }

    @Expose
    @SerializedName("ifsc")
    public String ifsc;

    public String getIfsc() {
        return this.ifsc;
    }

    public void setIfsc(String str) {
        this.ifsc = str;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getBeneficiaryId() {
        return this.beneficiaryId;
    }

    /**
     * Every call writes the same eleven keys, one per field, whatever has been set; for example,
     * with only id "7" set, the output is {"id":"7","name":null,"mobile":null,...} through to
     * last_success_imps.
     */
    @Override
    public String toString() {
        // A new JsonObject is built on each call, so toString keeps no state between calls and
        // reflects the field values at that moment.
        JsonObject userRequestClient = new JsonObject();
        userRequestClient.addProperty("id", this.beneficiaryId);
        userRequestClient.addProperty("name", this.name);
        userRequestClient.addProperty("mobile", this.mobile);
        userRequestClient.addProperty("account", this.accountNumber);
        userRequestClient.addProperty("bank", this.bankName);
        userRequestClient.addProperty("ifsc", this.ifsc);
        userRequestClient.addProperty("status", this.status);
        userRequestClient.addProperty("imps", this.imps);
        // Keys are added in a fixed order; a null field is passed as is, and Gson's JsonObject
        // then holds it as a JSON null.
        userRequestClient.addProperty("last_success_date", this.lastSuccessDate);
        userRequestClient.addProperty("last_success_name", this.lastSuccessName);
        userRequestClient.addProperty("last_success_imps", this.lastSuccessImps);
        return userRequestClient.toString();
    }
}
