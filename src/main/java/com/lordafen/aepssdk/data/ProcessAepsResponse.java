/*
 * Read-only reply holder set only by reflection; statuscode and status are separate strings, and
 * data nests a ResponseData object.
 */
package com.lordafen.aepssdk.data;

/** The portal's reply to an AEPS transaction, with the receipt's print and PDF addresses. */
public class ProcessAepsResponse {
    private String statuscode;
    private String status;
    private String printurl;
    private String pdfurl;
    /**
     * data has no default, so it stays null unless it is set.
     */
    private ResponseData data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public String getPrinturl() {
        return printurl;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public ResponseData getData() {
        return data;
    }
}
