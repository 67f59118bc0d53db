package app.settlement.model;

import ed.m_2;

/**
 * Payee record read from JSON; note that the field names differ from the keys, e.g. accountNumber
 * maps to "account" and bankName to "bank".
 */
public class Beneficiary {
    @fd.a_2
    @fd.c_2("mobile")
    public String mobile;

    public void setMobile(String str) {
        this.mobile = str;
    }

    @fd.a_2
    @fd.c_2("account")
    public String accountNumber;

    public void setAccountNumber(String str) {
        this.accountNumber = str;
    }

    @fd.a_2
    @fd.c_2("imps")
    public String imps;

    public void setImps(String str) {
        this.imps = str;
    }

    @fd.a_2
    @fd.c_2("id")
    public String beneficiaryId;

    public void setBeneficiaryId(String str) {
        this.beneficiaryId = str;
    }

    @fd.a_2
    @fd.c_2("last_success_imps")
    public String lastSuccessImps;

    public void setLastSuccessImps(String str) {
        this.lastSuccessImps = str;
    }

    @fd.a_2
    @fd.c_2("last_success_name")
    public String lastSuccessName;

    public void setLastSuccessName(String str) {
        this.lastSuccessName = str;
    }

    @fd.a_2
    @fd.c_2("last_success_date")
    public String lastSuccessDate;

    public void setLastSuccessDate(String str) {
        this.lastSuccessDate = str;
    }

    @fd.a_2
    @fd.c_2("name")
    public String name;

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    @fd.a_2
    @fd.c_2("status")
    public String status;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    @fd.a_2
    @fd.c_2("bank")
    public String bankName;

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String str) {
        this.bankName = str;
    }

    @fd.a_2
    @fd.c_2("ifsc")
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
     * Builds the text form from the JSON keys, not the field names, so the output uses the same
     * names as the server.
     */
    @Override
    public String toString() {
        // A fresh builder is made on every call, so toString has no shared state between calls.
        m_2 userRequestClient = new m_2();
        userRequestClient.t("id", this.beneficiaryId);
        userRequestClient.t("name", this.name);
        userRequestClient.t("mobile", this.mobile);
        userRequestClient.t("account", this.accountNumber);
        userRequestClient.t("bank", this.bankName);
        userRequestClient.t("ifsc", this.ifsc);
        userRequestClient.t("status", this.status);
        userRequestClient.t("imps", this.imps);
        // Keys are added in a fixed order; a null field is passed as is, and how it appears in the
        // output depends on m_2.t.
        userRequestClient.t("last_success_date", this.lastSuccessDate);
        userRequestClient.t("last_success_name", this.lastSuccessName);
        userRequestClient.t("last_success_imps", this.lastSuccessImps);
        return userRequestClient.toString();
    }
}
