package app.settlement.model;

import com.symelin.model.BaseSerializable;

/**
 * Bank record read from JSON; every field stays a String, so flags such as neft_enabled or is_down
 * keep whatever text the server sent and callers must compare text, not booleans.
 */
public class BankDetails extends BaseSerializable {
    /**
     * Each field is bound to the JSON key named in its annotation; renaming the Java field does
     * not change the key, but editing the key string breaks parsing.
     */
    @fd.a_2
    @fd.c_2("branch_ifsc")
    public String branchIfsc;

    public String getBranchIfsc() {
        return this.branchIfsc;
    }

    public void setBranchIfsc(String str) {
        this.branchIfsc = str;
    }

    @fd.a_2
    @fd.c_2("bank_name")
    public String bankName;

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String str) {
        this.bankName = str;
    }

    @fd.a_2
    @fd.c_2("ifsc_alias")
    public String ifscAlias;

    public void setIfscAlias(String str) {
        this.ifscAlias = str;
    }

    @fd.a_2
    @fd.c_2("bank_iin")
    public String bankIin;

    public void setBankIin(String str) {
        this.bankIin = str;
    }

    @fd.a_2
    @fd.c_2("bank_sort_name")
    public String bankSortName;

    public void setBankSortName(String str) {
        this.bankSortName = str;
    }

    @fd.a_2
    @fd.c_2("neft_enabled")
    public String neftEnabled;

    public void setNeftEnabled(String str) {
        this.neftEnabled = str;
    }

    @fd.a_2
    @fd.c_2("aeps_enabled")
    public String aepsEnabled;

    public void setAepsEnabled(String str) {
        this.aepsEnabled = str;
    }

    @fd.a_2
    @fd.c_2("is_down")
    public String isDown;

    public void setIsDown(String str) {
        this.isDown = str;
    }

    @fd.a_2
    @fd.c_2("ifscrequired")
    public String ifscRequired;

    public String getIfscRequired() {
        return this.ifscRequired;
    }

    public void setIfscRequired(String str) {
        this.ifscRequired = str;
    }

    @fd.a_2
    @fd.c_2("imps_enabled")
    public String impsEnabled;

    public void setImpsEnabled(String str) {
        this.impsEnabled = str;
    }

    @fd.a_2
    @fd.c_2("isverificationavailable")
    public String verificationAvailable;

    public String getVerificationAvailable() {
        return this.verificationAvailable;
    }

    public void setVerificationAvailable(String str) {
        this.verificationAvailable = str;
    }

    /**
     * The JSON key is "id" while the field is bankId; getId and setId read and write this field.
     */
    @fd.a_2
    @fd.c_2("id")
    public String bankId;

    public String getId() {
        return this.bankId;
    }

    public void setId(String str) {
        this.bankId = str;
    }
}
