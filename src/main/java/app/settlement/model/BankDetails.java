/*
 * Holds one bank's reference data as read from JSON by Gson. Each public String field is bound to
 * a snake_case or lowercase key through @SerializedName and marked @Expose, so it is kept even by
 * a Gson built with excludeFieldsWithoutExposeAnnotation. Every value, flags included, stays a
 * String, and several fields have a setter but no getter, so reading them goes through the public
 * field.
 */
package app.settlement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.symelin.model.BaseSerializable;

public class BankDetails extends BaseSerializable {
    @Expose
    @SerializedName("branch_ifsc")
    public String branchIfsc;

    public String getBranchIfsc() {
        return this.branchIfsc;
    }

    public void setBranchIfsc(String str) {
        this.branchIfsc = str;
    }

    @Expose
    @SerializedName("bank_name")
    public String bankName;

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String str) {
        this.bankName = str;
    }

    @Expose
    @SerializedName("ifsc_alias")
    public String ifscAlias;

    public void setIfscAlias(String str) {
        this.ifscAlias = str;
    }

    @Expose
    @SerializedName("bank_iin")
    public String bankIin;

    public void setBankIin(String str) {
        this.bankIin = str;
    }

    @Expose
    @SerializedName("bank_sort_name")
    public String bankSortName;

    public void setBankSortName(String str) {
        this.bankSortName = str;
    }

    /**
     * This flag, and the other *_enabled, is_down and verification fields, is not parsed to a
     * boolean here: whatever text the JSON carries is stored unchanged, and any comparison is left
     * to the reader.
     */
    @Expose
    @SerializedName("neft_enabled")
    public String neftEnabled;

    public void setNeftEnabled(String str) {
        this.neftEnabled = str;
    }

    @Expose
    @SerializedName("aeps_enabled")
    public String aepsEnabled;

    public void setAepsEnabled(String str) {
        this.aepsEnabled = str;
    }

    @Expose
    @SerializedName("is_down")
    public String isDown;

    public void setIsDown(String str) {
        this.isDown = str;
    }

    /**
     * The key is ifscrequired, all lowercase with no underscore, unlike most keys here; it must
     * match the JSON exactly, or Gson leaves the field null.
     */
    @Expose
    @SerializedName("ifscrequired")
    public String ifscRequired;

    public String getIfscRequired() {
        return this.ifscRequired;
    }

    public void setIfscRequired(String str) {
        this.ifscRequired = str;
    }

    @Expose
    @SerializedName("imps_enabled")
    public String impsEnabled;

    public void setImpsEnabled(String str) {
        this.impsEnabled = str;
    }

    @Expose
    @SerializedName("isverificationavailable")
    public String verificationAvailable;

    public String getVerificationAvailable() {
        return this.verificationAvailable;
    }

    public void setVerificationAvailable(String str) {
        this.verificationAvailable = str;
    }

    /**
     * The JSON key is plain id, but the field is bankId and its accessors are getId and setId, so
     * a search for bankId alone misses callers of the accessors.
     */
    @Expose
    @SerializedName("id")
    public String bankId;

    public String getId() {
        return this.bankId;
    }

    public void setId(String str) {
        this.bankId = str;
    }
}
