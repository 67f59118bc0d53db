/*
 * Holds the app's shared settings as public static fields: service endpoint URLs, request
 * parameter names, display texts and labels, and static slots for a context and listener objects
 * that other classes store and read. Every endpoint is built by string concatenation from
 * portalUrl, which is read once from the portal.url system property during class initialization,
 * so each derived URL is fixed at that moment. The JVM runs these initializers top to bottom, so a
 * field can only use fields declared above it, and the later blocks alias values defined earlier.
 * This class never assigns the context or listener slots, so they hold null until other code
 * stores an object in them.
 */
package app.config;

import android.content.Context;

import app.callback.DialogListener;
import app.callback.RechargeListener;
import app.callback.StatusListener;
import dialog.OnDialogListener;
import mplan.MplanListener;
import result.ResultListener;

/**
 * Central registry of app-wide static configuration values, including API endpoints,
 * color codes, request keys, messages and settings.
 * All fields are public static and initialized at class load time.
 */
public class AppConfig {

    /** Application context reference for static operations. */
    public static Context appContext;

    // ── API bases ─────────────────────────────────────────────────────────────
    /** The portal's address; the system property "portal.url" overrides it (tests use 127.0.0.1). */
    public static String portalUrl = System.getProperty("portal.url", "https://www.paymentportal.example");
    public static String apiBaseUrl = portalUrl + "/ws/mobile/v5";
    /**
     * Sits directly under /ws beside the mobile API path, not under apiBaseUrl, so it does not
     * carry the /mobile/v5 segment.
     */
    public static String viewBillUrl = portalUrl + "/ws/viewbill";
    /**
     * Starts as the same string as portalUrl. The fields built on siteUrl and those built on
     * portalUrl therefore share one prefix, but each was copied at load, so reassigning either
     * field afterwards changes neither the other nor the URLs derived from it.
     */
    public static String siteUrl = portalUrl;

    // ── Colors ────────────────────────────────────────────────────────────────
    public static String colorGreen  = "#ff43ba02";
    /**
     * The colors are hex strings of two lengths. colorGreen, colorBlue, colorRed and colorGrey
     * have eight digits, and in the #AARRGGBB form the first pair is alpha. colorPurple,
     * colorWhite, colorAmber and colorLime have six digits, in the #RRGGBB form.
     */
    public static String colorBlue   = "#ff33b5e5";
    public static String colorPurple = "#9C27B0";
    public static String colorRed    = "#ffff4444";
    public static String colorWhite  = "#FFFFFF";
    public static String colorAmber  = "#f4b400";
    public static String colorGrey   = "#FFA9A7A8";
    public static String colorLime   = "#22BB00";

    // ── App constants ─────────────────────────────────────────────────────────
    public static String playStoreUrl  = "http://play.google.com/store/apps/details?id=";
    /**
     * The URL ends with an empty text parameter, so an encoded message appended to it becomes the
     * text value. The phone parameter holds the literal TEXT exactly as written.
     */
    public static String whatsappUrl   = "https://api.whatsapp.com/send?phone=TEXT&text=";
    /**
     * Like playStoreUrl above, this ends with id=, so a package name appended directly completes
     * it. One is an http page and the other uses the market: scheme.
     */
    public static String marketUrl     = "market://details?id=";
    /**
     * Both extensions include the leading dot, so a bare file name plus one of these gives a
     * complete name with no extra separator.
     */
    public static String pngExtension  = ".png";
    public static String jpgExtension  = ".jpg";
    /**
     * In these patterns MM is the month and mm would be minutes. The display form runs
     * day-month-year and the API form runs year-month-day, so converting between them means
     * parsing with one pattern and formatting with the other.
     */
    public static String dateFormatDisplay = "dd-MM-yyyy";
    public static String dateFormatApi     = "yyyy-MM-dd";
    /**
     * This is HTML markup, not a newline character, so it breaks a line only where the text is
     * rendered as HTML. maintenanceMessage below uses the same tag.
     */
    public static String lineBreakHtml     = "<br/>";

    /**
     * This is the four-letter text, not a null reference. It matches the text that String.valueOf
     * or string concatenation produces for a null object.
     */
    public static String nullString = "null";
    /**
     * These static slots start unassigned, so any reader must handle null until another class
     * stores a listener here.
     */
    public static RechargeListener primaryPrefs;
    public static RechargeListener secondaryPrefs;
    public static RechargeListener tertiaryPrefs;
    /**
     * Like the slots above, this is never set in this class and is shared process-wide by every
     * class that reads AppConfig.
     */
    public static StatusListener dataStore;

    /**
     * These are plain-text messages except maintenanceMessage, whose line breaks are <br/> tags.
     */
    public static String notFoundMessage = "The requested resource could not be found but may be available in the future.";
    public static String addRefund = "ADDREFUND";
    public static String genericErrorMessage = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    /**
     * The <br/> tags only become line breaks when the text is shown through an HTML-aware view.
     * The typographic apostrophes are part of the text.
     */
    public static String maintenanceMessage = "We’ll be back soon!<br/>Sorry for the inconvenience as we’re performing some maintenance at the moment. We’ll be back online shortly!<br/>— Dev Team<br/>";
    public static String gatewayTimeoutMessage = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String internalErrorMessage = "Internal Server Error";
    /**
     * Public and non-final, so any class can change it at run time. It starts out false.
     */
    public static boolean isEnabled = false;
    public static String appVersion = "1.6";
    public static String versionKey = "versionnew";
    public static String uploadDirErrorMessage = "Oops! Failed create  Android File Upload directory";
    public static String logoutKey = "logout";
    /**
     * Like zeroString and zeroStatus, this is text rather than a number, so it compares with
     * strings through equals, not through numeric comparison.
     */
    public static String doubleZero = "00";
    public static String pleaseWaitMessage = "please wait...";
    /**
     * The trailing space lets versionPrefix + appVersion read "Version 1.6" with no extra
     * separator.
     */
    public static String versionPrefix = "Version ";
    /**
     * These statuses are upper case, so equals against a lower-case status fails, while
     * equalsIgnoreCase would match.
     */
    public static String statusSuccess = "SUCCESS";
    public static String statusPending = "PENDING";
    public static String statusRefund = "REFUND";
    public static String statusFailed = "FAILED";
    /**
     * Each endpoint is apiBaseUrl plus a slash and a path segment. The segments keep the mixed
     * case shown, as in loginOTP and tranSearch, and are sent exactly as written.
     */
    public static String loginUrl = apiBaseUrl + "/login";
    public static String verifyTokenUrl = apiBaseUrl + "/verifytoken";
    public static String loginOtpUrl = apiBaseUrl + "/loginOTP";
    public static String forgotUrl = apiBaseUrl + "/forgot";
    public static String registerUrl = apiBaseUrl + "/register";
    public static String operatorsUrl = apiBaseUrl + "/operators";
    public static String getOperatorUrl = apiBaseUrl + "/getoperator";
    public static String transactionsUrl = apiBaseUrl + "/transactions";
    /**
     * Several endpoints come in pairs: a base segment and a variant with dmr appended, such as
     * transactions and transactionsdmr. Each member of a pair is a separate URL.
     */
    public static String transactionsDmrUrl = apiBaseUrl + "/transactionsdmr";
    public static String rechargeUrl = apiBaseUrl + "/recharge";
    public static String transactionSearchUrl = apiBaseUrl + "/tranSearch";
    public static String complaintUrl = apiBaseUrl + "/complaint";
    public static String changeUrl = apiBaseUrl + "/change";
    public static String commissionUrl = apiBaseUrl + "/commission";
    public static String banksUrl = apiBaseUrl + "/banks";
    public static String settingsUrl = apiBaseUrl + "/getsettings";
    public static String feedbackUrl = apiBaseUrl + "/feedback";
    public static String lastTenTxnsUrl = apiBaseUrl + "/getlasttentxns";
    public static String createUserUrl = apiBaseUrl + "/createuser";
    public static String packagesUrl = apiBaseUrl + "/packages";
    public static String paymentModesUrl = apiBaseUrl + "/paymentmodes";
    public static String addBalanceUrl = apiBaseUrl + "/addbalance";
    public static String reverseBalanceUrl = apiBaseUrl + "/reversebalance";
    public static String usersUrl = apiBaseUrl + "/users";
    public static String searchUserUrl = apiBaseUrl + "/searchuser";
    public static String paymentRequestUrl = apiBaseUrl + "/paymentrequest";
    public static String myPaymentRequestsUrl = apiBaseUrl + "/mypaymentrequests";
    public static String deletePaymentRequestUrl = apiBaseUrl + "/paymentrequestdelete";
    public static String paymentRequestsUrl = apiBaseUrl + "/paymentrequests";
    public static String updatePaymentRequestStatusUrl = apiBaseUrl + "/updatepaymentrequeststatus";
    public static String myStatementUrl = apiBaseUrl + "/mystatement";
    /**
     * mystatement, mystatementnew and mystatementnewdmr are three distinct paths, so one cannot
     * stand in for another.
     */
    public static String myStatementNewUrl = apiBaseUrl + "/mystatementnew";
    public static String updateProfileUrl = apiBaseUrl + "/updateprofile";
    public static String downlineUsersUrl = apiBaseUrl + "/getdownlineusers";
    public static String downlineTransactionsUrl = apiBaseUrl + "/getdownlinetransactions";
    public static String myStatementDmrUrl = apiBaseUrl + "/mystatementnewdmr";
    public static String notificationsUrl = apiBaseUrl + "/notifications";
    public static String clearNotificationsUrl = apiBaseUrl + "/clearnotifications";
    public static String todaysReportUrl = apiBaseUrl + "/todaysreport";
    public static String todaysReportDmrUrl = apiBaseUrl + "/todaysreportdmr";
    public static String fundTransferStatementUrl = apiBaseUrl + "/fundtransferstatement";
    public static String fundTransferStatementDmrUrl = apiBaseUrl + "/fundtransferstatementdmr";
    public static String fundReceivedStatementUrl = apiBaseUrl + "/fundreceivedstatement";
    public static String fundReceivedStatementDmrUrl = apiBaseUrl + "/fundreceivedstatementdmr";
    public static String updateKycUrl = apiBaseUrl + "/updatekyc";
    public static String sliderImagesUrl = apiBaseUrl + "/getsliderimages";
    public static String nameByUsernameUrl = apiBaseUrl + "/getnamebyusername";
    public static String addBalanceQrUrl = apiBaseUrl + "/addbalanceqrcode";
    public static String callMeUrl = apiBaseUrl + "/callme";
    public static String logoutUrl = apiBaseUrl + "/logout";
    public static String logoutAllDevicesUrl = apiBaseUrl + "/logoutalldevices";
    public static String offerDataUrl = apiBaseUrl + "/getofferdata";
    public static String moveWalletUrl = apiBaseUrl + "/movewallet";
    /**
     * This segment uses underscores, unlike the neighbouring lower-case segments, and the server
     * path must match it exactly.
     */
    public static String moveWalletMainDmrUrl = apiBaseUrl + "/movewallet_main_dmr";
    /**
     * These two are built on siteUrl under /ws/ipaykyc, outside the mobile API path, but they
     * still resolve to the same host as apiBaseUrl.
     */
    public static String ipayKycRegistrationOtpUrl = siteUrl + "/ws/ipaykyc/registrationOTP";
    public static String ipayKycRegistrationUrl = siteUrl + "/ws/ipaykyc/registration";
    public static String ipayDmrHistoryUrl = apiBaseUrl + "/getipaydmrhistory";
    public static String initiateEkoAepsUrl = apiBaseUrl + "/initiateekoaeps";
    public static String generateQrIciciUrl = apiBaseUrl + "/generatemyqr_icici";
    public static String generateUpiOrderV3Url = apiBaseUrl + "/generatororderupinative_v3";
    public static String generateUpiOrderMgUrl = apiBaseUrl + "/generatororderupinative_mg";
    /**
     * dthPlansUrl nests under dthConUrl. Because both are computed at load, changing dthConUrl
     * later does not move the plans URL.
     */
    public static String dthConUrl = portalUrl + "/ws/dthcon";
    public static String dthPlansUrl = dthConUrl + "/getplans";
    /**
     * The dmrSpaisa endpoints below all hang off this base, so one change to it at the source
     * moves all fourteen of them together.
     */
    public static String dmrSpaisaBaseUrl = portalUrl + "/ws/dmrSPaisa";
    public static String dmrSpaisaBalanceUrl = dmrSpaisaBaseUrl + "/getBalance";
    public static String dmrSpaisaValidateCustomerUrl = dmrSpaisaBaseUrl + "/validateCustomer";
    public static String dmrSpaisaRegisterCustomerUrl = dmrSpaisaBaseUrl + "/registerCustomer";
    public static String dmrSpaisaAddBeneficiaryUrl = dmrSpaisaBaseUrl + "/addBeneficiary";
    public static String dmrSpaisaAddBeneficiaryOtcUrl = dmrSpaisaBaseUrl + "/addBeneficiaryOTC";
    public static String dmrSpaisaAddBeneficiaryOtcResendUrl = dmrSpaisaBaseUrl + "/addBeneficiaryOTCResend";
    public static String dmrSpaisaBeneficiariesUrl = dmrSpaisaBaseUrl + "/getBeneficiaries";
    public static String dmrSpaisaRemitUrl = dmrSpaisaBaseUrl + "/remit";
    public static String dmrSpaisaDeleteBeneficiaryUrl = dmrSpaisaBaseUrl + "/deleteBeneficiary";
    public static String dmrSpaisaReInitializeUrl = dmrSpaisaBaseUrl + "/reInitialize";
    public static String dmrSpaisaBanksUrl = dmrSpaisaBaseUrl + "/getbanks";
    public static String dmrSpaisaTransactionHistoryUrl = dmrSpaisaBaseUrl + "/getTransactionHistory";
    public static String dmrSpaisaValidateBeneficiaryUrl = dmrSpaisaBaseUrl + "/validateBeneficiary";

    // ── Site base ─────────────────────────────────────────────────────────────
    public static String wsBaseUrl = siteUrl + "/ws";

    /**
     * These two callbacks point to .ashx pages at the site root, not under /ws.
     */
    public static String payUSuccessCallbackUrl = siteUrl + "/callbackPayUSuccess.ashx";
    public static String payUFailCallbackUrl = siteUrl + "/callbackPayUFail.ashx";
    public static String payUDataUrl = wsBaseUrl + "/getPayUData";
    /**
     * The category names are exact display texts. Any equals check against them depends on
     * matching their spelling, spacing and case.
     */
    public static String categoryTollfreeNumbers = "Tollfree Numbers";
    public static String categoryUtilities = "Utilities";
    public static String categoryLpgGas = "LPG Gas";
    public static String categoryElectricity = "Electricity";
    public static String categoryLandline = "Landline";
    public static String categoryWaterBill = "Water Bill";
    public static String categoryBanking = "Banking";
    public static String categoryPostpaid = "Postpaid";
    public static String categoryMutualFund = "Mutual Fund";
    public static String categoryDataCard = "Data Card";
    public static String categoryGiftVouchers = "Gift Vouchers";
    public static String categoryFastag = "FASTag";
    public static String categoryBroadband = "Broadband";
    public static String categoryFlight = "Flight";
    public static String categoryWallets = "Wallets";
    public static String categoryInsurancePaymentApi = "Insurance Payment API";
    public static String categoryHealthInsurance = "Health Insurance";
    public static String categoryBusTicket = "Bus Ticket";
    public static String categoryPayouts = "Payouts";
    public static String categoryHospital = "Hospital";
    public static String categoryAntivirus = "Antivirus";
    public static String categoryTrafficChallan = "Traffic Challan";
    public static String categoryCms = "CMS";
    public static String categoryEducationFees = "Education Fees";
    public static String categoryHotel = "Hotel";
    public static String categoryMunicipalServices = "Municipal Services";
    public static String categoryCableTv = "Cable TV";
    public static String categoryMunicipalTaxes = "Municipal Taxes";
    /**
     * This holds the same text as categoryUtilities, so an equals check cannot tell the two fields
     * apart.
     */
    public static String categoryUtilitiesBill = "Utilities";
    public static String categoryCreditCard = "Credit Card";
    public static String categorySubscriptionFees = "Subscription Fees";
    public static String categoryLoan = "Loan";
    public static String categoryAeps = "AEPS";
    public static String categoryPrepaid = "Prepaid";
    public static String categoryMetro = "Metro";
    public static String categoryDth = "DTH";
    public static String categoryTrain = "Train";
    public static String categoryMovieTickets = "Movie Tickets";
    public static String categoryLifeInsurance = "Life Insurance";
    public static String categoryHousingSociety = "Housing Society";
    public static String categoryClubs = "Clubs and Associations";
    /**
     * "Gas" is also the last word of categoryLpgGas, so a contains or endsWith test on this value
     * matches both categories, while equals matches only this one.
     */
    public static String categoryGas = "Gas";
    public static String dthConnectionLabel = "DTH CONNECTION";
    /**
     * The embedded newline splits each label over two lines in a view that shows more than one
     * line of text.
     */
    public static String panApplicationLabel = "PAN\nApplication";
    public static String panServiceAgentLabel = "PAN Service Agent (PSA)";
    public static String premiumPaymentsLabel = "Premium\nPayments";
    public static String busTicketLabel = "Bus\nTicket";
    public static String jioPhoneBookingLabel = "Jio Phone\nBooking";
    public static String cashWithdrawalLabel = "Cash\nWithdrawal";
    public static String shoppingMallLabel = "Shopping\nMall";
    public static String newDthConnectionLabel = "New DTH\nConnection";
    /**
     * Request keys are sent verbatim as parameter or JSON field names, so they must match the
     * server's names character for character.
     */
    public static String keyTitle = "title";
    public static String keyMessage = "message";
    public static String keyJson = "json";
    public static String keyUid = "uid";
    /**
     * Some keys are abbreviations of their field names, as with pwd and regid. The field names,
     * not the values, describe what each one carries.
     */
    public static String keyPassword = "pwd";
    public static String keyIp = "ip";
    public static String keyLocation = "location";
    public static String keyRegId = "regid";
    public static String keyOtp = "otp";
    public static String keyMobile = "mobile";
    public static String keyEmail = "email";
    public static String keyName = "name";
    public static String keyOutletName = "outletname";
    public static String keyFirstName = "fname";
    public static String keyMiddleName = "mname";
    public static String keyLastName = "lname";
    public static String keyProfileImage = "profileimage";
    public static String keyDob = "dob";
    public static String keyAadhaarNumber = "aadhaarnumber";
    public static String keyPanCard = "pancard";
    public static String keyGstin = "gstin";
    public static String keyAadhaarCopy = "aadhaarcopy";
    public static String keyPanCopy = "pancopy";
    public static String keyCity = "city";
    public static String keyTaluk = "taluk";
    public static String keyDistrict = "district";
    public static String keyPincode = "pincode";
    /**
     * This is the only camelCase key in this group, and its capital T is significant.
     */
    public static String keyApiToken = "apiToken";
    public static String keyOffset = "offset";
    public static String keyRows = "rows";
    /**
     * dt1 and dt2 form one date-range pair. keyFrom/keyTo and keyDateFrom/keyDateTo below form
     * another, with the values from and to.
     */
    public static String keyDate1 = "dt1";
    public static String keyDate2 = "dt2";
    /**
     * The page sizes come in two types: pageSizeLarge and pageSizeSmall are strings meant for
     * request parameters, while pageSizeMedium and defaultOffset are ints.
     */
    public static String pageSizeLarge = "50";
    public static String zeroString = "0";
    /**
     * zeroInt, defaultOffset and zeroCount are separate mutable ints. Changing one leaves the
     * others at 0.
     */
    public static int zeroInt = 0;
    public static String pageSizeSmall = "10";
    public static boolean isSupportEnabled = true;
    public static boolean isLegacyMode = false;
    public static int pageSizeMedium = 20;
    public static int defaultOffset = 0;
    /**
     * mn is a shorter key than keyMobile, so which one a request uses decides the parameter name
     * the server receives.
     */
    public static String keyMobileNumberShort = "mn";
    public static String keyFormat = "format";
    public static String keyOperator = "op";
    public static String keyAmount = "amt";
    public static String keyCustomerMobile = "custmn";
    /**
     * The ten field keys follow the pattern "field" plus a number. For example, "field" + 3 builds
     * the same string as keyField3, so a loop can produce the names.
     */
    public static String keyField1 = "field1";
    public static String keyField2 = "field2";
    public static String keyField3 = "field3";
    public static String keyField4 = "field4";
    public static String keyField5 = "field5";
    public static String keyField6 = "field6";
    public static String keyField7 = "field7";
    public static String keyField8 = "field8";
    public static String keyField9 = "field9";
    public static String keyField10 = "field10";
    public static String keyText = "text";
    public static String keyViewBillData = "viewbilldata";
    public static String keyRequestId = "reqid";
    public static String keyReason = "reason";
    public static String keyOldPassword = "oldpassword";
    public static String keyNewPassword = "newpassword";
    /**
     * 1000 milliseconds is one second.
     */
    public static int delayMillis = 1000;
    public static String zeroStatus = "0";
    public static boolean isCacheEnabled = true;
    public static String valueOne = "ONE";
    /**
     * This is a bare colon with no surrounding spaces. The label texts further down carry their
     * own " : " spacing instead.
     */
    public static String separatorColon = ":";
    public static String menuReports = "Reports";
    public static String menuDashboard = "DashBoard";
    public static String menuRechargeHistory = "Recharge History";
    public static String menuDmrHistory = "DMR History";
    public static String menuDownlineTransactionHistory = "DownLine Transaction History";
    public static String menuTransactionSearch = "Transaction Search";
    /**
     * This title keeps a trailing space, so an equals check against "Recharge Commission" without
     * the space does not match it.
     */
    public static String menuRechargeCommission = "Recharge Commission ";
    public static String menuBankDetails = "Bank Details";
    public static String menuPaymentRequest = "Payment Request";
    public static String menuAccountFills = "Account Fills";
    public static String menuDmrAccountFills = "DMR Account Fills";
    public static String menuUserPaymentRequest = "User Payment Request";
    public static String menuViewBill = "View Bill";
    public static String menuKycUpdate = "KYC Update";
    public static String menuProfile = "Profile";
    public static String menuChangePassword = "Change Password";
    public static String menuNotifications = "Notifications";
    public static String menuContactUs = "Contact Us";
    public static String menuAboutUs = "About Us";
    public static String menuShareFeedback = "Share Your Feedback";
    public static String menuLogout = "Logout";
    public static String spaceString = " ";
    public static String menuFundTransferStatement = "Fund Transfer Statement";
    public static String menuDmrFundTransferStatement = "DMR Fund Transfer Statement";
    public static String menuFundReceivedStatement = "Fund Received Statement";
    public static String menuDmrFundReceivedStatement = "DMR Fund Received Statement";
    /**
     * Each panel name is repeated in a field with a Label suffix that holds identical text. The
     * two stay equal only while both keep their starting values.
     */
    public static String panelRetailer = "Retailer Panel";
    public static String panelDistributor = "Distributor Panel";
    public static String panelMasterDistributor = "Master Distributor Panel";
    public static String panelSuperDistributor = "Super Distributor Panel";
    public static String panelRetailerLabel = "Retailer Panel";
    public static String panelDistributorLabel = "Distributor Panel";
    public static String panelMasterDistributorLabel = "Master Distributor Panel";
    public static String panelSuperDistributorLabel = "Super Distributor Panel";
    /**
     * These strings hold method-style names such as oncreate(). They are ordinary text with no
     * link to the methods themselves.
     */
    public static String onCreateTag = "oncreate()";
    public static String setAnimationLoginTag = "setAnimationLogin()";
    public static String animationLogin2Tag = "animationLogin2()";
    public static String animationLogin3Tag = "animationLogin3()";
    public static String accountBalanceText = "Account Balance is \n \u20B9 ";
    public static String balanceText = "Balance : \u20B9 ";
    /**
     * Example: rupeePrefix + "100" + creditSuffix gives "₹ 100 CR", and the same amount with
     * debitSuffix gives "₹ 100 DR".
     */
    public static String rupeePrefix = "\u20B9 ";
    public static String mainWalletPrefix = "Main ";
    public static String dmrWalletPrefix = "DMR ";
    public static String creditSuffix = " CR";
    public static String debitSuffix = " DR";
    public static String cardBalanceText = "\uF0D6 Card Balance \u20B9 ";
    public static String transferLimitText = "\uF283 Transfer Limit Available \u20B9 ";
    /**
     * This warning and the one at 415 differ only in the amount deducted (5 against 3).
     * beneficiaryValidationWarning holds exactly this same text.
     */
    public static String validateBeneficiaryWarning5 = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String accountBalanceWarning = "Your Account Balance is \n \u20B9 ";
    public static String keySession = "session";
    public static String keyNumber = "number";
    public static String keyPin = "pin";
    public static String keyFirstNameField = "firstname";
    public static String keyLastNameField = "lastname";
    public static String keyMothersMaidenName = "mothersMaidenName";
    public static String keyStateCode = "statecode";
    public static String keyBirthday = "birthday";
    public static String keyGender = "gender";
    public static String keyAddress = "address";
    /**
     * This group uses camelCase names such as benAccountNumber and benIFSC. The case is part of
     * each name.
     */
    public static String keyBenAccountNumber = "benAccountNumber";
    public static String keyBenNick = "benNick";
    public static String keyBenIfscCode = "benIFSC";
    public static String keyBenName = "benName";
    public static String keyBenMobile = "benMobile";
    public static String keyOtc = "otc";
    public static String keyOtcRefCode = "otcrefcode";
    /**
     * benecode differs by one letter from the bencode held in keyBenCode, keyBeneCodeEko and
     * keyBeneCodeIpay, so these fields are not interchangeable.
     */
    public static String keyBeneCodeAlt = "benecode";
    public static String keyBeneIfsc = "beneifsc";
    public static String keyAmountValue = "amount";
    public static String keyTransRefId = "transRefId";
    public static String keyImpsType = "impstype";
    /**
     * Like the other boolean switches here, this is public and non-final, so its starting value
     * holds only until some class reassigns it.
     */
    public static boolean isAutoLoginEnabled = true;
    /**
     * The transfer types are upper-case codes. They are separate from the lower-case payment-mode
     * values further down.
     */
    public static String transferTypeOtc = "OTC";
    public static String transferTypeCust = "CUST";
    public static String transferTypeIfsc = "IFSC";
    public static String keyRole = "role";
    public static String keyPackageId = "packageid";
    public static String keyUsername = "username";
    public static String labelAddress = "Address";
    /**
     * The role values mix case: user is all lower case, while Vendor, Dealer, MDealer and SDealer
     * are capitalized. A case-sensitive check must use them exactly as written.
     */
    public static String roleUser = "user";
    public static String roleVendor = "Vendor";
    public static String roleDealer = "Dealer";
    public static String roleMDealer = "MDealer";
    public static String roleSDealer = "SDealer";
    public static boolean isOfflineAllowed = true;
    public static boolean isPinRequired = true;
    public static boolean isTestMode = false;
    public static String keyPaymentModeId = "paymentmodeid";
    public static String keyPaymentInfo = "paymentinfo";
    public static String keyBankId = "bankid";
    public static String keyInput = "input";
    /**
     * keyType, keyTransferType and keyPlanType all hold "type". They are separate fields, so
     * reassigning one does not change the others.
     */
    public static String keyType = "type";
    public static String keyPrid = "prid";
    public static String keyStatus = "status";
    public static String keyFrom = "from";
    public static String keyTo = "to";
    public static String keyId = "id";
    /**
     * These three slots are set to null explicitly, which gives the same starting state as the
     * unassigned listener fields above.
     */
    public static RechargeListener loadingDialog = null;
    public static RechargeListener errorDialog = null;
    public static ResultListener transferSession = null;
    public static String beneficiaryValidationWarning = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * The values bencode, orgackno, acname, bank, ifsc and acno reappear later in the Eko, IPay
     * and DMT key fields, so requests built with any of those sets use the same parameter names.
     */
    public static String keyBenCode = "bencode";
    public static String keyOrgAckNo = "orgackno";
    public static String keyAccountName = "acname";
    public static String keyBank = "bank";
    public static String keyIfsc = "ifsc";
    public static String keyAccountNo = "acno";
    public static String keyTransferType = "type";
    public static String keyTransferAmount = "amount";
    public static String keyTranId = "tranid";
    public static int zeroCount = 0;
    /**
     * The root ends with a slash and the path pieces below have none at the front, so
     * concatenation gives single slashes. For example, siteRootUrl + rblDmrPath + "Login" gives
     * the portal address followed by /ws/rbldmr/Login.
     */
    public static String siteRootUrl = portalUrl + "/";
    public static String mobileApiPath = "ws/mobile/v5/";
    public static String rblDmrPath = "ws/rbldmr/";
    /**
     * These URL fields are final but not compile-time constants, because siteRootUrl is not final.
     * They are computed once at class load and cannot be reassigned, while their non-final
     * neighbours can.
     */
    public static final String rblLoginUrl = siteRootUrl + rblDmrPath + "Login";
    public static final String rblKeepAliveUrl = siteRootUrl + rblDmrPath + "KeepAlive";
    public static final String rblQueryRegistrationUrl = siteRootUrl + rblDmrPath + "QueryRegistration";
    public static final String rblSenderRegistrationUrl = siteRootUrl + rblDmrPath + "SenderRegistration";
    public static final String rblQueryBeneficiaryListUrl = siteRootUrl + rblDmrPath + "QueryBeneficiaryList";
    public static final String rblBeneficiaryRegistrationUrl = siteRootUrl + rblDmrPath + "BeneficiaryRegistration";
    public static final String rblResendBeneficiaryOtpUrl = siteRootUrl + rblDmrPath + "ReSendBeneficiaryRegistrationOTP";
    public static final String rblValidateBeneficiaryRegistrationUrl = siteRootUrl + rblDmrPath + "ValidateBeneficiaryRegistration";
    public static final String rblDeactivateBeneficiaryUrl = siteRootUrl + rblDmrPath + "DeactivateBeneficiary";
    public static final String rblValidateDeactivateBeneficiaryUrl = siteRootUrl + rblDmrPath + "ValidateDeactivateBeneficiary";
    public static final String rblHistoryUrl = siteRootUrl + rblDmrPath + "gethistory";
    public static final String rblValidateRefundAcVerifyUrl = siteRootUrl + rblDmrPath + "ValidateRefundTransactionAcVerify";
    public static final String rblRefundTransactionUrl = siteRootUrl + rblDmrPath + "RefundTransaction";
    public static final String rblValidateRefundTransactionUrl = siteRootUrl + rblDmrPath + "ValidateRefundTransaction";
    /**
     * siteRootUrl + mobileApiPath produces the same prefix as apiBaseUrl plus a slash, so this
     * equals apiBaseUrl + "/Rechargerbl".
     */
    public static final String rblRechargeUrl = siteRootUrl + mobileApiPath + "Rechargerbl";
    /**
     * This string equals ipayRechargeUrl and dmr6RechargeUrl, because all three join portalUrl
     * plus a slash, ws/mobile/v5/ and Recharge. It differs from rechargeUrl only in the capital R.
     */
    public static final String rblMobileRechargeUrl = siteRootUrl + mobileApiPath + "Recharge";
    /**
     * Each label ends in " : ", so a value appended directly reads, for example, "Amount : 250".
     */
    public static String labelBankName = "Bank Name : ";
    public static String labelBankAccountNumber = "Bank Account Number : ";
    public static String labelBankIfscCode = "Bank IFSC Code : ";
    public static String labelTransferType = "Transfer Type : ";
    public static String labelStatus = "Status : ";
    public static String labelAmount = "Amount : ";
    public static String labelTransId = "Trans ID : ";
    public static String labelTimestamp = "Timestamp : ";
    public static RechargeListener receiptDialog = null;
    /**
     * This is transferLimitText without the trailing rupee sign and amount prefix.
     */
    public static String transferLimitLabel = "\uF283 Transfer Limit Available";
    public static String validateBeneficiaryWarning3 = "This will deduct \u20B9 3 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Every Eko money-transfer URL below is built on this base. ekoRechargeUrl is the exception
     * and sits under apiBaseUrl.
     */
    public static String ekoDmrBaseUrl = portalUrl + "/ws/ekodmr";
    public static String ekoGetCustomersUrl = ekoDmrBaseUrl + "/GetCustomers";
    public static String ekoCreateCustomerUrl = ekoDmrBaseUrl + "/CreateCustomer";
    public static String ekoResendOtpUrl = ekoDmrBaseUrl + "/resendotp";
    public static String ekoVerificationUrl = ekoDmrBaseUrl + "/Verification";
    /**
     * The path segments are sent exactly as spelled here, with their capitals, so renaming a
     * segment changes the request path.
     */
    public static String ekoAddRecipientUrl = ekoDmrBaseUrl + "/AddReceipent";
    public static String ekoGetRecipientUrl = ekoDmrBaseUrl + "/GetReceipent";
    public static String ekoGetAllRecipientsUrl = ekoDmrBaseUrl + "/GetAllReceipents";
    public static String ekoDeleteRecipientUrl = ekoDmrBaseUrl + "/DeleteReceipent";
    public static String ekoHistoryUrl = ekoDmrBaseUrl + "/gethistory";
    public static String ekoSendMoneyUrl = ekoDmrBaseUrl + "/SendMoney";
    public static String ekoResendRefundOtpUrl = ekoDmrBaseUrl + "/ResendRefundOtp";
    public static String ekoRefundUrl = ekoDmrBaseUrl + "/Refund";
    /**
     * This one path is built on apiBaseUrl, not ekoDmrBaseUrl, so it resolves under the mobile API
     * path.
     */
    public static String ekoRechargeUrl = apiBaseUrl + "/rechargeeko";
    public static String ekoGetBankListUrl = ekoDmrBaseUrl + "/GetBankList";
    public static String ekoGetBankUrl = ekoDmrBaseUrl + "/GetBank";
    /**
     * This group uses snake_case names such as cust_id and otp_ref_id, unlike the camelCase and
     * plain lower-case keys elsewhere.
     */
    public static String keyCustId = "cust_id";
    public static String keyRecipientName = "recipient_name";
    public static String keyRecipientMobile = "recipient_mobile";
    public static String keyRecipientId = "recipient_id";
    public static String keyBankIdSnake = "bank_id";
    public static String keyOtpRefId = "otp_ref_id";
    public static String keyResidenceAddressLine = "residence_address_line";
    public static String keyResidenceCity = "residence_address_city";
    public static String keyResidenceState = "residence_address_state";
    public static String keyResidenceDistrict = "residence_address_district";
    public static String keyResidenceArea = "residence_address_area";
    public static String keyResidencePincode = "residence_address_pincode";
    public static String keyClientRefId = "client_ref_id";
    public static String keyHoldTimeout = "hold_timeout";
    public static String keyState = "state";
    public static String keyAuthType = "auth_type";
    public static String keyAuth = "auth";
    public static String keyChannel = "channel";
    public static String keyTid = "t_id";
    public static String keyBidEko = "bid";
    /**
     * id is also the value of keyId, so requests built with either field send the same parameter
     * name.
     */
    public static String keyRecordId = "id";
    public static String keyBeneCodeEko = "bencode";
    public static String keyBankEko = "bank";
    public static String keyAcNameEko = "acname";
    public static String keyAcNoEko = "acno";
    public static String keyIfscEko = "ifsc";
    public static String keyIsImpsScheduled = "is_imps_scheduled";
    public static String keyMobShort = "mob";
    public static String emptyString = "";
    public static String keyAgent = "agent";
    public static String keyAmtShort = "amt";
    public static String keyTidShort = "tid";
    public static String keyTxn = "txn";
    /**
     * These further static slots also start null. Being static, whatever another class stores here
     * lasts for the whole process.
     */
    public static RechargeListener sessionPrefs = null;
    public static RechargeListener dialogPrefs = null;
    public static ResultListener transferPrefs = null;
    public static DialogListener ipayClient = null;
    /**
     * This label is reused further down as primaryDmrProvider.
     */
    public static String ipayLabel = "IPAY";
    /**
     * This root, dmr6RootUrl and siteRootUrl are each portalUrl plus a slash, built separately, so
     * they hold equal strings.
     */
    public static String ipayRootUrl = portalUrl + "/";
    public static String ipayMobilePath = "ws/mobile/v5/";
    public static String ipayDmrPath = "ws/ipaydmrv2/";
    /**
     * The IPay URLs follow the same pattern as the RBL block: root, then ws/ipaydmrv2/, then a
     * segment, computed once and made final.
     */
    public static final String ipayRemitterDetailsUrl = ipayRootUrl + ipayDmrPath + "remitter_details";
    public static final String ipayRemitterUrl = ipayRootUrl + ipayDmrPath + "remitter";
    public static final String ipayRemitterValidateUrl = ipayRootUrl + ipayDmrPath + "remitter_validate";
    public static final String ipayGetIfscUrl = ipayRootUrl + ipayDmrPath + "getifsc";
    public static final String ipayBankDetailsUrl = ipayRootUrl + ipayDmrPath + "bank_details";
    public static final String ipayHistoryUrl = ipayRootUrl + ipayDmrPath + "gethistoryipaydmr";
    public static final String ipayBeneficiaryRegisterUrl = ipayRootUrl + ipayDmrPath + "beneficiary_register";
    public static final String ipayBeneficiaryResendOtpUrl = ipayRootUrl + ipayDmrPath + "beneficiary_resend_otp";
    public static final String ipayBeneficiaryRegisterValidateUrl = ipayRootUrl + ipayDmrPath + "beneficiary_register_validate";
    /**
     * This path uses ipayMobilePath, not ipayDmrPath, so it resolves under ws/mobile/v5/. It is
     * the same string as rblMobileRechargeUrl.
     */
    public static final String ipayRechargeUrl = ipayRootUrl + ipayMobilePath + "Recharge";
    public static final String ipayBeneficiaryRemoveUrl = ipayRootUrl + ipayDmrPath + "beneficiary_remove";
    public static final String ipayBeneficiaryRemoveValidateUrl = ipayRootUrl + ipayDmrPath + "beneficiary_remove_validate";
    public static final String ipaySendRefundOtpUrl = ipayRootUrl + ipayDmrPath + "sendrefundotp";
    public static final String ipayVerifyRefundOtpUrl = ipayRootUrl + ipayDmrPath + "verifyrefundotp";
    public static final String ipayTransferLimitUrl = ipayRootUrl + ipayDmrPath + "/getremitterrransferlimit";
    public static final String ipayRechargeIpayUrl = ipayRootUrl + ipayMobilePath + "rechargeipay";
    /**
     * Unlike the final IPay URLs around them, these two KYC URLs are non-final and can be
     * reassigned.
     */
    public static String ipayKycRemitterUrl = ipayRootUrl + ipayDmrPath + "kyc_remitter";
    public static String ipayKycRemitterValidateUrl = ipayRootUrl + ipayDmrPath + "kyc_remitter_validate";
    public static String kycPendingUploadMessage = "Upload KYC to increase limit";
    public static String kycPendingApprovalMessage = "Your KYC details Pending For Approval.....";
    public static final String ipayBanksUrl = ipayRootUrl + ipayDmrPath + "getbanks";
    /**
     * These keys repeat the values of keyBenCode, keyOrgAckNo, keyAccountName, keyBank, keyIfsc
     * and keyAccountNo.
     */
    public static String keyBeneCodeIpay = "bencode";
    public static String keyOrgAckNoIpay = "orgackno";
    public static String keyAcNameIpay = "acname";
    public static String keyBankIpay = "bank";
    public static String keyIfscIpay = "ifsc";
    public static String keyAcNoIpay = "acno";
    /**
     * The prefix ends in a space, so prepending it to a number gives "+91 " followed by the
     * digits.
     */
    public static String countryCodePrefix = "+91 ";
    public static String otpVerificationMessage = "Otp verification...";
    /**
     * Each label puts its title on one line and the rupee sign on the next, ready for the amount
     * to be appended.
     */
    public static String totalLimitLabel = "Total Limit\n\u20B9 ";
    public static String consumedLimitLabel = "Consumed\n\u20B9 ";
    public static String remainingLimitLabel = "Remaining\n\u20B9 ";
    /**
     * mobile_number and aadhaar_number are snake_case counterparts of the earlier keys mobile and
     * aadhaarnumber. They are different parameter names.
     */
    public static String keyMobileNumber = "mobile_number";
    public static String keyAadhaarNumberSnake = "aadhaar_number";
    public static String keyAadhaarCard = "aadhaar_card";
    public static String keyAccount = "account";
    public static String keyFilename = "filename";
    public static String keyOutletId = "outletid";
    public static String keyAuthToken = "authtoken";
    public static String keyKey = "key";
    /**
     * Like siteUrl, this copies portalUrl at load and does not follow later changes to it.
     */
    public static String siteBaseUrl = portalUrl;
    /**
     * The MPLAN keys are upper case. mplanCircleLookupKey and mplanOpLookupKey below hold the same
     * text as mplanCircleKey and mplanOpKey, so each pair addresses the same entry in any store
     * keyed by string.
     */
    public static String mplanUrlKey = "MPLAN_URL";
    public static String mplanCircleKey = "MPLAN_CIRCLE";
    public static String mplanDthOpKey = "MPLAN_DTH_OP";
    public static String mplanOpKey = "MPLAN_OP";
    /**
     * Both MPLAN slots start null and are typed MplanListener.
     */
    public static MplanListener mplanPrefs = null;
    public static MplanListener mplanCache = null;
    public static String mplanInputNumberKey = "INPUTNUMBER";
    public static String mplanMobileKey = "MOBILE";
    public static String mplanDthType = "DTH";
    public static String mplanTokenKey = "MPLAN_TOKEN";
    public static String mplanCircleLookupKey = "MPLAN_CIRCLE";
    public static String mplanOpLookupKey = "MPLAN_OP";
    public static String mplanNoKey = "MPLAN_NO";
    /**
     * SIMPLE_ROFFER is its own key. It is not built from mplanSimpleType and mplanRofferType, so
     * changing those two leaves it as it is.
     */
    public static String mplanSimpleRofferKey = "SIMPLE_ROFFER";
    public static String mplanSimpleType = "SIMPLE";
    public static String mplanRofferType = "ROFFER";
    public static String keyPlanType = "type";
    /**
     * The operator keys are upper case, unlike the lower-case request keys elsewhere.
     */
    public static String keyOpCode = "OPCODE";
    public static String keyOpIcon = "OPICON";
    public static String keyOpName = "OPNAME";
    /**
     * This value is a long, so it can be combined with millisecond arithmetic without int
     * overflow. As seconds, 3600 is one hour.
     */
    public static long cacheTtlSeconds = 3600;
    /**
     * Several DMT keys repeat earlier values, such as aadhaarnumber, pancard, gstin, profileimage
     * and pancopy, so they name the same parameters.
     */
    public static String keyAadhaarNumberDmt = "aadhaarnumber";
    public static String keyPanCardDmt = "pancard";
    public static String keyGstinDmt = "gstin";
    /**
     * The Aadhaar copy is split into front and back keys, which differ from the single aadhaarcopy
     * key used earlier.
     */
    public static String keyAadhaarCopyFront = "aadhaarcopyfront";
    public static String keyAadhaarCopyBack = "aadhaarcopyback";
    public static String keyProfileImageDmt = "profileimage";
    public static String keyShopImage = "shopimage";
    public static String keyPanCopyDmt = "pancopy";
    public static String keyGstFile = "gstfile";
    public static String keyPassportPhoto = "passportphoto";
    /**
     * dmtPrefs and dmtClient start null and share the RechargeListener and DialogListener types
     * used by the other slots.
     */
    public static RechargeListener dmtPrefs = null;
    public static DialogListener dmtClient = null;
    /**
     * The DMT URLs hang off this base, with segments that keep the mixed case shown, as in
     * getBalance.
     */
    public static String dmtBaseUrl = portalUrl + "/ws/dmt";
    public static String dmtBeneficiariesUrl = dmtBaseUrl + "/getbeneficiaries";
    public static String dmtAddBeneficiaryUrl = dmtBaseUrl + "/addbeneficiary";
    public static String dmtVerifyBankAccountUrl = dmtBaseUrl + "/verifybankaccount";
    public static String dmtVerifyUpiUrl = dmtBaseUrl + "/verifyupi";
    public static String dmtBalanceUrl = dmtBaseUrl + "/getBalance";
    public static String dmtTransactionsUrl = dmtBaseUrl + "/gettransactions";
    public static String dmtDeleteBeneficiaryUrl = dmtBaseUrl + "/deletebeneficiary";
    public static String dmtInitiateImpsUrl = dmtBaseUrl + "/initiateimps";
    public static String keyTransferer = "transferer";
    public static String keyBidDmt = "bid";
    public static String keyBeneMobileDmt = "benemobile";
    public static String keyAcNameDmt = "acname";
    public static String keyAcNoDmt = "acno";
    public static String keyIfscDmt = "ifsc";
    public static String keyUpiHandle = "upihandle";
    /**
     * latlong is a single parameter name, so latitude and longitude travel together under one key.
     */
    public static String keyLatLong = "latlong";
    public static String keyIdProofType = "idprooftype";
    public static String keyIdProofNumber = "idproofnumber";
    /**
     * The DMT switch starts true and, being non-final, can be changed by any class.
     */
    public static boolean isDmtEnabled = true;
    /**
     * accountno is a different parameter name from acno, used by keyAcNoDmt just above.
     */
    public static String keyAccountNoDmtRaw = "accountno";
    public static String keyBeneId = "beneid";
    public static String keyMode = "mode";
    public static String labelSettlement = "Settlement";
    /**
     * The settlement endpoints come in two sets on apiBaseUrl. The eko_ variants repeat the add,
     * get and do operations but have no delete counterpart.
     */
    public static String settlementAddAccountUrl = apiBaseUrl + "/addsettlementaccount";
    public static String settlementGetAccountsUrl = apiBaseUrl + "/getsettlementaccounts";
    public static String settlementDoUrl = apiBaseUrl + "/dosettlement";
    public static String settlementDeleteAccountUrl = apiBaseUrl + "/deletesettlementaccount";
    public static String settlementEkoAddAccountUrl = apiBaseUrl + "/eko_addsettlementaccount";
    public static String settlementEkoGetAccountsUrl = apiBaseUrl + "/eko_getsettlementaccounts";
    public static String settlementEkoDoUrl = apiBaseUrl + "/eko_dosettlement";
    /**
     * The order URL is on the mobile API path, while the callback is an .ashx page under
     * /integrations at the site root.
     */
    public static String razorpayOrderUrl = apiBaseUrl + "/generatororderrazorpay";
    public static String razorpayCallbackUrl = siteUrl + "/integrations/Razorpay/razorpay.ashx";
    public static String keyRazorpayPaymentId = "razorpay_payment_id";
    public static String keyRazorpayOrderId = "razorpay_order_id";
    public static String keyRazorpaySignature = "razorpay_signature";
    /**
     * This host is a separate literal, not derived from portalUrl, so overriding portal.url leaves
     * it, and SSL_PINNING_HOST copied from it, unchanged.
     */
    public static String siteHost = "www.paymentportal.example";
    public static String emptyValue = "";
    /**
     * This slot is typed OnDialogListener, unlike the other listener slots, and starts null.
     */
    public static OnDialogListener analyticsTracker = null;
    /**
     * The two Google Play labels differ only in the newline, which splits one of them over two
     * lines.
     */
    public static String googlePlayLabelMultiline = "Google\nPlay";
    public static String googlePlayLabel = "Google Play";
    public static RechargeListener walletPrefs = null;
    public static String paytmAddWalletLabel = "Paytm Add Wallet";
    public static String paytmChargesUrl = apiBaseUrl + "/getpaytmpgcharges";
    /**
     * The URL ends with an open ORDERID parameter. Appending an order id, then paytmResponseParam,
     * then a value gives a query of the form ?ORDERID=<id>&RESPONSE=<value>.
     */
    public static String paytmCallbackUrl = siteUrl + "/integrations/PayTM/callbackpgapp.ashx?ORDERID=";
    public static String paytmResponseParam = "&RESPONSE=";
    public static String labelCharges = "Charges : ";
    /**
     * The payment-mode values are lower case, unlike the upper-case transfer types, so a
     * case-sensitive comparison must match that case.
     */
    public static String paymentUpi = "upi";
    public static String paymentDcUpi = "dcupi";
    public static String paymentCcWallet = "ccwallet";
    public static String paymentNetBanking = "netbanking";
    public static String paymentGateway = "gateway";
    public static String mainGatewayStatementLabel = "Main Gateway Fund Received Statement";
    public static String dmrGatewayStatementLabel = "DMR Gateway Fund Received Statement";
    public static String kycCheckingMessage = "Please wait KYC Checking..";
    /**
     * The Eko and IPay KYC endpoints are built on siteUrl under their own /ws subpaths, not under
     * apiBaseUrl.
     */
    public static String ekoKycBaseUrl = siteUrl + "/ws/ekokyc";
    public static String ekoKycRequestOtpUrl = ekoKycBaseUrl + "/RequestOTP";
    public static String ekoKycVerifyUserUrl = ekoKycBaseUrl + "/VerifyUser";
    public static String ipayKycV2InitiateUrl = siteUrl + "/ws/ipaykycv2/initiate";
    public static String ipayKycV2ValidateUrl = siteUrl + "/ws/ipaykycv2/validate";
    /**
     * otpReferenceID is a camelCase key whose capital ID is significant, and it differs from the
     * snake_case otp_ref_id.
     */
    public static String keyOtpReferenceId = "otpReferenceID";
    public static String keyHash = "hash";
    public static String dmr6Label = "DMR6";
    public static String dmr6RootUrl = portalUrl + "/";
    public static String dmr6Path = "ws/dmr6/";
    /**
     * The DMR6 URLs mirror the IPay segment names under ws/dmr6/. dmr6HistoryUrl even reuses the
     * gethistoryipaydmr segment.
     */
    public static final String dmr6RemitterDetailsUrl = dmr6RootUrl + dmr6Path + "remitter_details";
    public static final String dmr6RemitterUrl = dmr6RootUrl + dmr6Path + "remitter";
    public static final String dmr6RemitterValidateUrl = dmr6RootUrl + dmr6Path + "remitter_validate";
    public static final String dmr6BankDetailsUrl = dmr6RootUrl + dmr6Path + "bank_details";
    public static final String dmr6GetIfscUrl = dmr6RootUrl + dmr6Path + "getifsc";
    public static final String dmr6HistoryUrl = dmr6RootUrl + dmr6Path + "gethistoryipaydmr";
    public static final String dmr6BeneficiaryRegisterUrl = dmr6RootUrl + dmr6Path + "beneficiary_register";
    public static final String dmr6BeneficiaryResendOtpUrl = dmr6RootUrl + dmr6Path + "beneficiary_resend_otp";
    public static final String dmr6BeneficiaryRegisterValidateUrl = dmr6RootUrl + dmr6Path + "beneficiary_register_validate";
    public static final String dmr6BeneficiaryRemoveUrl = dmr6RootUrl + dmr6Path + "beneficiary_remove";
    public static final String dmr6BeneficiaryRemoveValidateUrl = dmr6RootUrl + dmr6Path + "beneficiary_remove_validate";
    public static final String dmr6SendRefundOtpUrl = dmr6RootUrl + dmr6Path + "sendrefundotp";
    public static final String dmr6VerifyRefundOtpUrl = dmr6RootUrl + dmr6Path + "verifyrefundotp";
    public static final String dmr6TransferLimitUrl = dmr6RootUrl + dmr6Path + "/getremitterrransferlimit";
    /**
     * The DMR6 recharge URLs reuse ipayMobilePath, so dmr6RechargeUrl and dmr6RechargeIpayUrl
     * equal ipayRechargeUrl and ipayRechargeIpayUrl.
     */
    public static final String dmr6RechargeUrl = dmr6RootUrl + ipayMobilePath + "Recharge";
    public static final String dmr6RechargeIpayUrl = dmr6RootUrl + ipayMobilePath + "rechargeipay";
    /**
     * keyTranIdLower holds tranid, the same value as keyTranId, while txnid in keyTxnId is a
     * different name.
     */
    public static String keyBankCode = "bank_code";
    public static String keyTxnId = "txnid";
    public static String keyTranIdLower = "tranid";
    public static String keyUniqueRefId = "uniqueRefId";
    /**
     * These report URLs are plain apiBaseUrl paths like the others.
     */
    public static String calculateDiscountUrl = apiBaseUrl + "/calculatediscount";
    public static String aepsTxnsUrl = apiBaseUrl + "/getaeptxns";
    public static String matmTxnsUrl = apiBaseUrl + "/getmatmtxns";
    /**
     * This query begins with ?, so it goes after a path that has no query yet. For example,
     * invoiceUrl + "42" + pdfTypeQuery gives the site address followed by
     * /Public/Invoice/42?type=pdf.
     */
    public static String pdfTypeQuery = "?type=pdf";
    /**
     * Both invoice URLs end with a slash, so an id appended directly completes the path.
     */
    public static String aepsInvoiceUrl = siteUrl + "/Public/InvoiceAEPS/";
    public static String invoiceUrl = siteUrl + "/Public/Invoice/";
    /**
     * These two keys are camelCase, separate from the bank_code and snake_case keys above.
     */
    public static String keyBankAccountNoCamel = "bankAccountNo";
    public static String keyBankIfscCamel = "bankIfsc";
    // Reports and history
    public static String keyDateFrom = "from";
    /**
     * keyDateFrom and keyDateTo hold the same text as keyFrom and keyTo.
     */
    public static String keyDateTo = "to";
    /**
     * This status is upper case like the other status values.
     */
    public static String statusAccepted = "ACCEPTED";

    // start and home
    /** The home fragment, for the screens that reach it through onRecharge ("log", "logall"). */
    public static RechargeListener homeRechargeListener = null;

    /**
     * Every member is static, so an instance made through this constructor carries no state of its
     * own.
     */
    public AppConfig() {}

    // Settlement
    /** The Eko settlement screen, told to reload after a settlement reply. */
    public static StatusListener statusListener;
    // IPay area: keys, extras and URLs of the IPay screens, named after the parameters of the sibling IPay requests
    public static String tokenKey = keyApiToken;
    /**
     * This holds the same text as keyMobile, so it names the same request parameter.
     */
    public static String customerMobileKey = "mobile";
    public static String kycRemarkKey = "mobile";
    public static String outletIdKey = keyOutletId;
    public static String amountKey = keyAmount;
    /**
     * This key and beneficiaryIdExtra below both hold beneficiary_id but are separate fields.
     */
    public static String beneficiaryIdKey = "beneficiary_id";
    public static String modeKey = "mode";
    /**
     * The client reference id goes out under reqid, the value of keyRequestId, and the service
     * code under op.
     */
    public static String clientRefIdKey = keyRequestId;
    public static String serviceCodeKey = keyOperator;
    /**
     * Used together, this pair produces the parameter format=json.
     */
    public static String clientKey = keyFormat;
    public static String clientValue = keyJson;
    /**
     * The two providers are the IPAY and DMR6 labels defined above.
     */
    public static String primaryDmrProvider = ipayLabel;
    public static String secondaryDmrProvider = dmr6Label;
    /**
     * The primary and secondary sender URLs point to the remitter_details segment under
     * ws/ipaydmrv2/ and ws/dmr6/ respectively.
     */
    public static String senderUrl = ipayRemitterDetailsUrl;
    public static String secondarySenderUrl = dmr6RemitterDetailsUrl;
    /**
     * Both transfer URLs resolve to the same string, because ipayRechargeUrl and dmr6RechargeUrl
     * share root, path and segment. Switching providers therefore does not change the transfer
     * endpoint.
     */
    public static String transferUrl = ipayRechargeUrl;
    public static String secondaryTransferUrl = dmr6RechargeUrl;
    /**
     * These extras reuse the IPay key values, so bank, acname, acno and ifsc serve both as intent
     * extras and as request keys.
     */
    public static String beneficiaryIdExtra = "beneficiary_id";
    public static String bankNameExtra = keyBankIpay;
    public static String accountNameExtra = keyAcNameIpay;
    public static String accountNumberExtra = keyAcNoIpay;
    public static String ifscExtra = keyIfscIpay;
    /**
     * This holds IFSC, the same text as transferTypeIfsc.
     */
    public static String ifscCode = "IFSC";
    /**
     * These four slots start null and, being static, keep whatever another class assigns them for
     * the life of the process.
     */
    public static RechargeListener primaryRechargeListener = null;
    public static RechargeListener secondaryRechargeListener = null;
    public static RechargeListener tertiaryRechargeListener = null;
    public static RechargeListener quaternaryRechargeListener = null;

    // AEPS: the add-money / AEPS page's extra key and the module's certificate pinning (off: the
    // page builds SslPinningConfiguration(false, ...), so the pin is empty)
    public static String INTENT_TYPE = "intent_type";
    /**
     * This copies siteHost at load, so it does not follow a portal.url override.
     */
    public static String SSL_PINNING_HOST = siteHost;
    public static String SSL_PINNING_KEY = "";

    // Money transfer: RBL / SP
    public static String keyOrderId = "orderid";
    /**
     * The value is provider, although the field name ends differently.
     */
    public static String keyProvidern = "provider";
    /** The tab RBLTabsActivity opens first. */
    public static int rblSelectedTab = 0;
    /**
     * These listener slots also start null and are shared across the whole process.
     */
    public static RechargeListener transferListener = null;
    public static RechargeListener payoutListener = null;
    public static RechargeListener validateListener = null;
    public static RechargeListener qrListener = null;
}
