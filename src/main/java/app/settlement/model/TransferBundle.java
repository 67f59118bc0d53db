/*
 * Groups a transfer's note and reference id with two nested holders, one for the payer and one for
 * the recipient. The nested classes are static, so each can be built on its own and then attached
 * through setPayer and setRecipient; until then both references are null.
 */
package app.settlement.model;

public class TransferBundle {
    /**
     * Keeps only an id and a name for the recipient, with no mobile field, unlike PayerInfo.
     */
    public static class RecipientInfo {
        public String recipientId;
        public String recipientName;

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }

        public void setRecipientId(String recipientId) {
            this.recipientId = recipientId;
        }
    }

    public static class PayerInfo {
        public String payerId;
        public String payerName;
        public String payerMobile;

        public void setPayerName(String payerName) {
            this.payerName = payerName;
        }

        public void setPayerId(String payerId) {
            this.payerId = payerId;
        }

        public void setPayerMobile(String payerMobile) {
            this.payerMobile = payerMobile;
        }
    }

    public String note;
    public String referenceId;
    public PayerInfo payer;
    public RecipientInfo recipient;

    public void setNote(String note) {
        this.note = note;
    }

    public void setPayer(PayerInfo payer) {
        this.payer = payer;
    }

    public void setRecipient(RecipientInfo recipient) {
        this.recipient = recipient;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
