/*
 * Plain enum with no fields; callers compare or switch on its constants.
 */
package com.lordafen.aepssdk.data;

/** The AEPS services that the module's menu can offer. */
public enum MenuAction {
    CASH_WITHDRAWAL, AADHAR_PAY, BALANCE_ENQUIRY, MINI_STATEMENT, EKYC
}
