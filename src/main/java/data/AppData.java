package data;

import com.symelin.model.FieldEightContent;
import com.symelin.model.FieldFiveContent;
import com.symelin.model.FieldFourContent;
import com.symelin.model.FieldNineContent;
import com.symelin.model.FieldOneContent;
import com.symelin.model.FieldSevenContent;
import com.symelin.model.FieldSixContent;
import com.symelin.model.FieldTenContent;
import com.symelin.model.FieldThreeContent;
import com.symelin.model.FieldTwoContent;
import com.symelin.model.GetOperatorBean;
import com.symelin.model.NoticeBean;
import com.symelin.model.PaymentModeBean;

import java.util.List;

import app.report.Transaction;

/**
 * In-memory data of the running app: request classes fill these lists, screens read them.
 */
public class AppData {

    public static List<NoticeBean> notices;
    public static List<GetOperatorBean> operators;
    public static List<FieldOneContent> fieldOneContents;
    public static List<FieldTwoContent> fieldTwoContents;
    public static List<FieldThreeContent> fieldThreeContents;
    public static List<FieldFourContent> fieldFourContents;
    public static List<FieldFiveContent> fieldFiveContents;
    public static List<FieldSixContent> fieldSixContents;
    public static List<FieldSevenContent> fieldSevenContents;
    public static List<FieldEightContent> fieldEightContents;
    public static List<FieldNineContent> fieldNineContents;
    public static List<FieldTenContent> fieldTenContents;
    public static List<Transaction> reportList;
    public static List<PaymentModeBean> paymentModes;

    // Money transfer: RBL / SP
    public static List<com.symelin.model.Bank> bankList;
    public static List<app.model.Beneficiary> beneficiaryList;
    /** The same beneficiaries, as the re-transfer screen reads them. */
    public static List<app.model.Beneficiary> beneficiaries;
    public static app.model.BeneficiaryDetails beneficiaryDetails;
    public static List<app.model.TransactionRecord> transactionList;
}
