/*
 * Static fields shared by every screen for the life of the process. A request class stores a list
 * after a reply and screens read it later, so a list read before its request finishes is null or
 * stale. Only fields with initializers start non-null; the others stay null until first filled. A
 * screen reads the same list object that a request stored.
 */
package data;

import com.symelin.model.BillInfoBean;
import com.symelin.model.DthPlan;
import com.symelin.model.BankBean;
import com.symelin.model.DMRHistoryBean;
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
import com.symelin.model.FundReceivedBean;
import com.symelin.model.GetOperatorBean;
import com.symelin.model.MyRequestsListBean;
import com.symelin.model.HistoryBean;
import com.symelin.model.NoticeBean;
import com.symelin.model.NotificationBean;
import com.symelin.model.PackageBean;
import com.symelin.model.PaymentModeBean;
import com.symelin.model.ViewBillBean;
import com.symelin.model.RoleTypeBean;
import com.symelin.model.UserListBean;
import com.symelin.model.ReportBean;

import java.util.ArrayList;
import java.util.List;

import accounts.SettlementAccount;
import app.report.Transaction;
import model.Beneficiary;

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

    // Money transfer: Eko
    public static List<app.model.Beneficiary> beneficiaryList = new java.util.ArrayList<>();
    public static List<app.model.TransactionRecord> transactionList = new java.util.ArrayList<>();
    public static List<app.model.TransactionRecord> ekoTransfers = new java.util.ArrayList<>();
    public static app.settlement.model.TransferMode transferSettings = new app.settlement.model.TransferMode();
    /**
     * Set once at class load to the same object as transferSettings, so changes through either
     * name are shared. Assigning a new object to transferSettings later leaves displayMessageBean
     * on the old one.
     */
    public static app.settlement.model.TransferMode displayMessageBean = transferSettings;
    // Money transfer: RBL / SP (beneficiaryList and transactionList above serve SP too)
    /** The same beneficiaries, as the re-transfer screen reads them. */
    public static List<app.model.Beneficiary> beneficiaries;
    public static app.model.BeneficiaryDetails beneficiaryDetails;
    // users and fund requests
    public static List<UserListBean> userList;
    public static List<PackageBean> packages;
    public static List<RoleTypeBean> roles;
    /**
     * banks and bankList are separate lists of the same type; filling one leaves the other as it
     * was.
     */
    public static List<BankBean> banks;
    public static List<BankBean> bankList;
    /**
     * paymentRequests starts empty, while paymentRequestList starts null.
     */
    public static List<MyRequestsListBean> paymentRequests = new ArrayList<>();
    public static List<MyRequestsListBean> paymentRequestList;
    public static List<NotificationBean> notifications;

    // Reports and history
    public static List<HistoryBean> historyItems;
    public static List<DMRHistoryBean> historyList;
    /**
     * mainReport and dmrReport are single beans, null until a report reply is stored.
     */
    public static ReportBean mainReport;
    public static ReportBean dmrReport;
    public static List<FundReceivedBean> fundReceivedList;
    public static List<FundReceivedBean> loadedList;

    // recharge and bill payment
    public static List<ViewBillBean> viewBills;
    public static List<BillInfoBean> billInfoItems;
    public static List<DthPlan> planList;
    // Clare money transfer and settlement
    public static List<Beneficiary> beneficiaryMode;
    /** Transfer modes of the Clare provider (getbeneficiaries "modes"); "UPI" in it offers UPI beneficiaries. */
    public static String dmtModes = "";
    public static List<SettlementAccount> settlementList;
    // start and home
    public static java.util.List<com.symelin.model.BannerBean> banners;
    /**
     * Starts as an empty bean, so getOtp returns null and the OTP screen fills nothing in until a
     * reply replaces the bean.
     */
    public static com.symelin.model.OtpBean otpBean = new com.symelin.model.OtpBean();
}
