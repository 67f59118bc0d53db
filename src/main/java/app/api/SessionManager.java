/*
 * Sends a login or session-refresh request and turns the JSON reply into stored session state.
 * requestLogin records the caller's listener and phone, builds the form parameters, picks a
 * session type and queues a FormStringRequest on the shared Volley queue, with this object as both
 * the success and the error callback. onResponse parses the reply and, for SUCCESS or LOGINOTP,
 * writes profile, feature flags, KYC, notices and last-recharge data into the SessionStore before
 * notifying the listener. onErrorResponse maps HTTP failures to fixed messages. getInstance shares
 * one instance, so view, phone, sessionType and requestInfo always hold the latest requestLogin
 * values.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import app.session.SessionStore;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symelin.model.NoticeBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AppConfig;
import data.AppData;
import app.callback.ResponseListener;
import network.FormStringRequest;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both Volley callbacks, so a single object handles the reply and the failure of each
 * request it queues, and both report back through the same view listener.
 */
public class SessionManager implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Log tag used by every Log.e call in this class, all of which run only when
     * AppConfig.isEnabled is true.
     */
    public static final String TAG = "z";
    /**
     * Shared instance created lazily by getInstance; because it is static, the Context it keeps
     * comes from the first caller.
     */
    public static SessionManager instance;
    /**
     * Static store that onResponse and requestLogin read and write; only getInstance assigns it,
     * so an object built with the constructor alone has no store until getInstance has run once.
     */
    public static SessionStore userStore;
    /**
     * Listener that gets every result as a (code, message) pair; requestLogin replaces it, so it
     * must be called before any response arrives, and a newer request redirects older replies to
     * the newer listener.
     */
    public ResponseListener view;
    public Context context;
    /**
     * Rebuilt as an empty list at the start of every onResponse, so after a failed or non-success
     * reply it is empty rather than holding the previous notices.
     */
    public List<NoticeBean> notices;
    /**
     * Session type handed to saveSession on SUCCESS; starts as "logout" and is set to "login" or
     * "logout" by requestLogin from the session argument and loginFlag.
     */
    public String sessionType = "logout";
    /**
     * Written only in the non-"1" branch of requestLogin, copied from its loginFlag argument.
     */
    public boolean loginFlag = false;
    public RequestQueue requestQueue;
    /**
     * Phone number from the latest requestLogin, written into the stored session by both saving
     * branches of onResponse.
     */
    public String phone;
    /**
     * Label added to every Crashlytics report; "blank" until the first requestLogin replaces it
     * with the request url.
     */
    public String requestInfo = "blank";

    /**
     * Keeps the context for saveSession and takes the request queue from VolleySingleton, so every
     * request from this class shares that queue.
     */
    public SessionManager(Context c) {
        context = c;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Returns the shared instance, creating it and the SessionStore together on the first call;
     * later calls ignore their Context argument, so both objects keep the first caller's context.
     */
    public static SessionManager getInstance(Context c) {
        if (instance == null) {
            instance = new SessionManager(c);
            userStore = new SessionStore(c);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject;
            String statuscode, status;
            // Reset before parsing so that notices from an earlier reply never mix with this one;
            // each saving branch then fills this list and publishes it.
            notices = new ArrayList<>();
            // Text that is not a JSON object makes this throw, and the catch block then reports
            // ERROR and records the exception class name.
            jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Both keys are required: if either is missing, getString throws and the reply is
                // handled by the catch block as ERROR.
                statuscode = jsonObject.getString("statuscode");
                status = jsonObject.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // Every key read with getString in this branch is required, so a single
                    // missing key sends the whole reply to the catch block and nothing is saved;
                    // values are kept as strings exactly as the server sent them, so numbers and
                    // booleans arrive as text such as "0.0" or "true".
                    String balance = jsonObject.getString("balance");
                    String dmrBalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showAd = jsonObject.getString("showad");
                    String addUnitId = jsonObject.getString("addunitid");
                    String enableMobile = jsonObject.getString("enablemobile");
                    String enableDth = jsonObject.getString("enabledth");
                    String enableDataCard = jsonObject.getString("enabledatacard");
                    String enablePostpaid = jsonObject.getString("enablepostpaid");
                    String enableElectricity = jsonObject.getString("enableelectricity");
                    String enableGas = jsonObject.getString("enablegas");
                    String enableBroadband = jsonObject.getString("enablebroadband");
                    String enableInsurance = jsonObject.getString("enableinsurance");
                    String enableMoneyTransferIMPS = jsonObject.getString("enablemoneytransferimps");
                    String enableDthConn = jsonObject.getString("enabledthconnection");
                    String enableBusBook = jsonObject.getString("enablebusbooking");
                    String enableLandline = jsonObject.getString("enablelandline");
                    String enableWaterBill = jsonObject.getString("enablewaterbill");
                    String enableLoan = jsonObject.getString("enableloan");

                    String enableFastag = jsonObject.getString("enablefastag");
                    String enableCableTv = jsonObject.getString("enablecabletv");
                    String enableClubsnAss = jsonObject.getString("enableclubsandassociations");
                    String enableCreditCard = jsonObject.getString("enablecreditcard");
                    String enableEduFees = jsonObject.getString("enableeducationfees");
                    String enableHealthIns = jsonObject.getString("enablehealthinsurance");
                    String enableHospital = jsonObject.getString("enablehospital");
                    String enableHousingSoc = jsonObject.getString("enablehousingsociety");
                    String enableLifeIns = jsonObject.getString("enablelifeinsurance");
                    String enableLpgGas = jsonObject.getString("enablelpggas");
                    String enableMunicipalSer = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTax = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualFund = jsonObject.getString("enablemutualfund");
                    String enableSubsFees = jsonObject.getString("enablesubscriptionfees");

                    String fname = jsonObject.getString("firstname");
                    String lname = jsonObject.getString("lastname");
                    String outlet = jsonObject.getString("outletname");
                    String pincode = jsonObject.getString("pincode");
                    String address = jsonObject.getString("address");
                    String district = jsonObject.getString("district");
                    String state = jsonObject.getString("state");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowAddBalance = jsonObject.getString("allowaddbalance");
                    String allowReverseBal = jsonObject.getString("allowreversebalance");

                    String allowReqPayment = jsonObject.getString("allowrequestpayment");
                    String allowUpdPayment = jsonObject.getString("allowupdatepaymentrequests");
                    String otpstatus = jsonObject.getString("otpstatus");
                    // Token from the server, stored by this branch as the session's api token;
                    // requestLogin reads it back through userStore.getApiToken when session is
                    // "1".
                    String apitoken = jsonObject.getString("apiToken");

                    String showBackground = jsonObject.getString("showbackground");
                    String backgroundImagePath = jsonObject.getString("backgroundimagepath");
                    String enableClareImps = jsonObject.getString("enableclareimps");
                    String separateDmrBalance = jsonObject.getString("separatedmrbalance");
                    String iconPath = jsonObject.getString("iconpath");
                    String enableMembers = jsonObject.getString("enablemembers");
                    String aadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String panCard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isAadharVerified = jsonObject.getString("isaadharverified");
                    String isPanCardVerified = jsonObject.getString("ispancardverified");
                    String isGstinVerified = jsonObject.getString("isgstinverified");

                    String aadhaarPath = jsonObject.getString("aadhaarfilepath");
                    String panCardPath = jsonObject.getString("pancardfilepath");
                    String validateAadharAndPan = jsonObject.getString("validateaadharandpan");

                    String showCustomerMobileInElectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enableTranservDmr = jsonObject.getString("enabletranservedmr");
                    String downlineMasterdistPackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlineDistributorPackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineRetailerPackage = jsonObject.getString("downlineretailerpackage");
                    String enableEkoImps = jsonObject.getString("enableekoimps");

                    String allowCreateVendor = jsonObject.getString("allowcreatevendor");
                    String allowCreateDealer = jsonObject.getString("allowcreatedealer");
                    String allowCreateMDealer = jsonObject.getString("allowcreatemdealer");
                    String allowCreateSDealer = jsonObject.getString("allowcreatesdealer");

                    String saletarget = jsonObject.getString("saletarget");
                    String totalsales = jsonObject.getString("totalsales");
                    String remainingtarget = jsonObject.getString("remainingtarget");
                    String totalsuccess = jsonObject.getString("totalsuccess");
                    String totalfailed = jsonObject.getString("totalfailed");
                    String totalpending = jsonObject.getString("totalpending");
                    String totalrefund = jsonObject.getString("totalrefund");
                    String enableInstantpayDmr = jsonObject.getString("enableinstantpaydmr");
                    String enableMPlan = jsonObject.getString("enablemplan");
                    String enablePg = jsonObject.getString("enablepg");
                    String pgMinAmount = jsonObject.getString("pgminamt");
                    String pgMaxAmount = jsonObject.getString("pgmaxamt");
                    String enablePgMain = jsonObject.getString("enablepgmain");
                    String enablePgDmr = jsonObject.getString("enablepgdmr");
                    String razorpayKey = jsonObject.getString("razorpay_key");
                    String razorpayKeyDmr = jsonObject.getString("razorpay_key_dmr");
                    String enableAeps = jsonObject.getString("enableaeps");
                    String enableAepsSettlement = jsonObject.getString("enableaepssettlement");
                    String enableEkoSettlement = jsonObject.getString("enableekosettlement");
                    String enableUpiNative = jsonObject.getString("enableupinative");
                    String enableScanToPay = jsonObject.getString("enablescantopay");
                    String showQrCode = jsonObject.getString("showqrcode");
                    String pgNativeMinAmt = jsonObject.getString("pgupinativeminamt");
                    String pgNativeMaxAmt = jsonObject.getString("pgupinativemaxamt");
                    String upiNativeApi = jsonObject.getString("upinativeapi");
                    String payumerchantkey = jsonObject.getString("payumerchantkey");
                    String payumerchantsalt = jsonObject.getString("payumerchantsalt");

                    String isEkoKycApproved = jsonObject.getString("isekokycapproved");
                    String enableAadhaarPay = jsonObject.getString("enableaadhaarpay");

                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");
                    // Empty-string defaults for the nested KYC block, kept when the reply has no
                    // kyc key or when its value is JSON null.
                    String kycAadhaarNumber = "";
                    String kycPanCard = "";
                    String kycGstin = "";
                    String kycAadhaarFilePath = "";
                    String kycAadhaarFile2Path = "";
                    String kycGstFilePath = "";
                    String kycPanCardFilePath = "";
                    String kycProfilePicturePath = "";
                    String kycShopPicturePath = "";

                    // The has check avoids an exception when the key is absent, and getString
                    // turns a JSON null into the text "null", so both cases keep the empty
                    // defaults; any other value must be an object holding all nine keys read
                    // below.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject jsonObjectKyc = jsonObject.getJSONObject("kyc");
                        kycAadhaarNumber = jsonObjectKyc.getString("aadhaarnumber");
                        kycPanCard = jsonObjectKyc.getString("pancard");
                        kycGstin = jsonObjectKyc.getString("gstin");
                        kycAadhaarFilePath = jsonObjectKyc.getString("aadhaarfilepath");
                        kycAadhaarFile2Path = jsonObjectKyc.getString("aadhaarfile2path");
                        kycPanCardFilePath = jsonObjectKyc.getString("pancardfilepath");
                        kycProfilePicturePath = jsonObjectKyc.getString("profilepicturepath");
                        kycShopPicturePath = jsonObjectKyc.getString("shoppicturepath");
                        kycGstFilePath = jsonObjectKyc.getString("gstfilepath");
                    }

                    // The notices array is required; an empty array leaves the list empty and
                    // still lets the session be saved.
                    JSONArray noticesArray = jsonObject.getJSONArray("notices");
                    String message, type;
                    JSONObject noticeObject;
                    // Each notice needs a message and a type; one incomplete entry throws and
                    // discards the whole reply, so a half-filled list is never saved.
                    for (int i = 0; i < noticesArray.length(); i++) {
                        noticeObject = noticesArray.getJSONObject(i);
                        NoticeBean noticeBean = new NoticeBean();
                        message = noticeObject.getString("message");
                        type = noticeObject.getString("type");
                        noticeBean.setMessage(message);
                        noticeBean.setType(type);
                        notices.add(noticeBean);
                    }
                    // Defaults used when there is no last recharge: empty provider, number and
                    // status, amount "0.0" and timestamp text "null", which are saved as they are.
                    String lastRechargeProvider = "";
                    String lastRechargeMobileNo = "";
                    String lastRechargeAmt = "0.0";
                    String lastRechargeTimeStamp = "null";
                    String lastRechargeStatus = "";
                    // Unlike kyc, this key is required, since getString throws when it is absent;
                    // a JSON null reads as "null" and keeps the defaults.
                    if (jsonObject.getString("lastrecharge").equals("null")) {
                        //do nothing
                    } else {
                        JSONObject widgetObject = jsonObject.getJSONObject("lastrecharge");
                        lastRechargeProvider = widgetObject.getString("providername");
                        lastRechargeMobileNo = widgetObject.getString("mn");
                        lastRechargeAmt = widgetObject.getString("amt");
                        lastRechargeTimeStamp = widgetObject.getString("timestamp");
                        lastRechargeStatus = widgetObject.getString("status");
                    }


                    // In the SUCCESS branch the session is saved and the listener called only when
                    // otpstatus is exactly "false".
                    if (otpstatus.equals("false")) {
                        // Saves the full session with the sessionType chosen by requestLogin and
                        // the server's api token; argument order must match saveSession's
                        // parameter list exactly, because every argument is a String and a swap
                        // would compile without error.
                        userStore.saveSession(context, sessionType, phone, "", balance, lastlogin, lastactivity, email, showAd, addUnitId, apitoken, "hi", fname, lname, outlet, pincode, address, district, state, enableMobile, enablePostpaid, enableDth, enableDataCard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneyTransferIMPS, enableDthConn, enableBusBook, enableLandline, enableWaterBill, dob, role, lastRechargeProvider, lastRechargeMobileNo, lastRechargeAmt, lastRechargeTimeStamp, lastRechargeStatus, allowAddBalance, allowReverseBal, allowReqPayment, allowUpdPayment, showBackground, backgroundImagePath, enableClareImps, separateDmrBalance, dmrBalance, iconPath, enableMembers, aadhaarNumber, panCard, gstin, isAadharVerified, isPanCardVerified, isGstinVerified, aadhaarPath, panCardPath, validateAadharAndPan, "", showCustomerMobileInElectricity, enableTranservDmr, downlineMasterdistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer, enableInstantpayDmr, enableEkoImps, kycAadhaarNumber, kycPanCard, kycGstin, kycAadhaarFilePath, kycAadhaarFile2Path, kycPanCardFilePath, kycProfilePicturePath, kycShopPicturePath, kycGstFilePath, enableKyc, kycStatus, kycRemark, enableMPlan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgMinAmount, pgMaxAmount, enablePg, enableAeps, enableAepsSettlement, enableEkoSettlement, enablePgMain, enablePgDmr, razorpayKey, razorpayKeyDmr, enableUpiNative, enableScanToPay, showQrCode, pgNativeMinAmt, pgNativeMaxAmt, enableLoan, enableFastag, enableCableTv, enableClubsnAss, enableCreditCard, enableEduFees, enableHealthIns, enableHospital, enableHousingSoc, enableLifeIns, enableLpgGas, enableMunicipalSer, enableMunicipalTax, enableMutualFund, enableSubsFees, upiNativeApi, payumerchantkey, payumerchantsalt, isEkoKycApproved, enableAadhaarPay);
                        // Publishes the same list object to AppData and to the store, so
                        // AppData.notices shares the list built during this reply.
                        AppData.notices = notices;
                        userStore.saveNotices(notices);
                        // Stores the raw reply text alongside the parsed fields.
                        userStore.setLogin(response);
                        // Called after the store is written, so a listener that reads the session
                        // on SUCCESS sees the new values.
                        view.onResponse(statuscode, status);
                    }
                } else if (statuscode.equals("LOGINOTP")) {
                    String balance = jsonObject.getString("balance");
                    String dmrBalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showAd = jsonObject.getString("showad");
                    String addUnitId = jsonObject.getString("addunitid");
                    String enableMobile = jsonObject.getString("enablemobile");
                    String enableDth = jsonObject.getString("enabledth");
                    String enableDataCard = jsonObject.getString("enabledatacard");
                    String enablePostpaid = jsonObject.getString("enablepostpaid");
                    String enableElectricity = jsonObject.getString("enableelectricity");
                    String enableGas = jsonObject.getString("enablegas");
                    String enableBroadband = jsonObject.getString("enablebroadband");
                    String enableInsurance = jsonObject.getString("enableinsurance");
                    String enableMoneyTransferIMPS = jsonObject.getString("enablemoneytransferimps");
                    String enableDthConn = jsonObject.getString("enabledthconnection");
                    String enableBusBook = jsonObject.getString("enablebusbooking");
                    String enableLandline = jsonObject.getString("enablelandline");
                    String enableWaterBill = jsonObject.getString("enablewaterbill");
                    String enableLoan = jsonObject.getString("enableloan");

                    String enableFastag = jsonObject.getString("enablefastag");
                    String enableCableTv = jsonObject.getString("enablecabletv");
                    String enableClubsnAss = jsonObject.getString("enableclubsandassociations");
                    String enableCreditCard = jsonObject.getString("enablecreditcard");
                    String enableEduFees = jsonObject.getString("enableeducationfees");
                    String enableHealthIns = jsonObject.getString("enablehealthinsurance");
                    String enableHospital = jsonObject.getString("enablehospital");
                    String enableHousingSoc = jsonObject.getString("enablehousingsociety");
                    String enableLifeIns = jsonObject.getString("enablelifeinsurance");
                    String enableLpgGas = jsonObject.getString("enablelpggas");
                    String enableMunicipalSer = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTax = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualFund = jsonObject.getString("enablemutualfund");
                    String enableSubsFees = jsonObject.getString("enablesubscriptionfees");

                    String fname = jsonObject.getString("firstname");
                    String lname = jsonObject.getString("lastname");
                    String outlet = jsonObject.getString("outletname");
                    String pincode = jsonObject.getString("pincode");
                    String address = jsonObject.getString("address");
                    String district = jsonObject.getString("district");
                    String state = jsonObject.getString("state");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowAddBalance = jsonObject.getString("allowaddbalance");
                    String allowReverseBal = jsonObject.getString("allowreversebalance");

                    String allowReqPayment = jsonObject.getString("allowrequestpayment");
                    String allowUpdPayment = jsonObject.getString("allowupdatepaymentrequests");
                    // In this branch otpstatus decides whether the session is saved, and saving
                    // here needs "true" rather than "false".
                    String otpstatus = jsonObject.getString("otpstatus");
                    String showBackground = jsonObject.getString("showbackground");
                    String backgroundImagePath = jsonObject.getString("backgroundimagepath");
                    String enableClareImps = jsonObject.getString("enableclareimps");
                    String separateDmrBalance = jsonObject.getString("separatedmrbalance");
                    String iconPath = jsonObject.getString("iconpath");
                    String enableMembers = jsonObject.getString("enablemembers");
                    String aadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String panCard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isAadharVerified = jsonObject.getString("isaadharverified");
                    String isPanCardVerified = jsonObject.getString("ispancardverified");
                    String isGstinVerified = jsonObject.getString("isgstinverified");

                    String aadhaarPath = jsonObject.getString("aadhaarfilepath");
                    String panCardPath = jsonObject.getString("pancardfilepath");
                    String validateAadharAndPan = jsonObject.getString("validateaadharandpan");

                    String showCustomerMobileInElectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enableTranservDmr = jsonObject.getString("enabletranservedmr");
                    String downlineMasterdistPackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlineDistributorPackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineRetailerPackage = jsonObject.getString("downlineretailerpackage");
                    String enableEkoImps = jsonObject.getString("enableekoimps");

                    String allowCreateVendor = jsonObject.getString("allowcreatevendor");
                    String allowCreateDealer = jsonObject.getString("allowcreatedealer");
                    String allowCreateMDealer = jsonObject.getString("allowcreatemdealer");
                    String allowCreateSDealer = jsonObject.getString("allowcreatesdealer");

                    String saletarget = jsonObject.getString("saletarget");
                    String totalsales = jsonObject.getString("totalsales");
                    String remainingtarget = jsonObject.getString("remainingtarget");
                    String totalsuccess = jsonObject.getString("totalsuccess");
                    String totalfailed = jsonObject.getString("totalfailed");
                    String totalpending = jsonObject.getString("totalpending");
                    String totalrefund = jsonObject.getString("totalrefund");

                    String enableInstantpayDmr = jsonObject.getString("enableinstantpaydmr");
                    String enableMPlan = jsonObject.getString("enablemplan");
                    String enablePg = jsonObject.getString("enablepg");
                    String pgMinAmount = jsonObject.getString("pgminamt");
                    String pgMaxAmount = jsonObject.getString("pgmaxamt");
                    String enablePgMain = jsonObject.getString("enablepgmain");
                    String enablePgDmr = jsonObject.getString("enablepgdmr");
                    String razorpayKey = jsonObject.getString("razorpay_key");
                    String razorpayKeyDmr = jsonObject.getString("razorpay_key_dmr");
                    String enableAeps = jsonObject.getString("enableaeps");
                    String enableAepsSettlement = jsonObject.getString("enableaepssettlement");
                    String enableEkoSettlement = jsonObject.getString("enableekosettlement");
                    String enableUpiNative = jsonObject.getString("enableupinative");
                    String enableScanToPay = jsonObject.getString("enablescantopay");
                    String showQrCode = jsonObject.getString("showqrcode");
                    String pgNativeMinAmt = jsonObject.getString("pgupinativeminamt");
                    String pgNativeMaxAmt = jsonObject.getString("pgupinativemaxamt");
                    String upiNativeApi = jsonObject.getString("upinativeapi");
                    String payumerchantkey = jsonObject.getString("payumerchantkey");
                    String payumerchantsalt = jsonObject.getString("payumerchantsalt");

                    String isEkoKycApproved = jsonObject.getString("isekokycapproved");
                    String enableAadhaarPay = jsonObject.getString("enableaadhaarpay");

                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");
                    String kycAadhaarNumber = "";
                    String kycPanCard = "";
                    String kycGstin = "";
                    String kycAadhaarFilePath = "";
                    String kycAadhaarFile2Path = "";
                    String kycGstFilePath = "";
                    String kycPanCardFilePath = "";
                    String kycProfilePicturePath = "";
                    String kycShopPicturePath = "";

                    // Same rule as the SUCCESS branch: an absent kyc key or a JSON null keeps the
                    // empty defaults.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject jsonObjectKyc = jsonObject.getJSONObject("kyc");
                        kycAadhaarNumber = jsonObjectKyc.getString("aadhaarnumber");
                        kycPanCard = jsonObjectKyc.getString("pancard");
                        kycGstin = jsonObjectKyc.getString("gstin");
                        kycAadhaarFilePath = jsonObjectKyc.getString("aadhaarfilepath");
                        kycAadhaarFile2Path = jsonObjectKyc.getString("aadhaarfile2path");
                        kycPanCardFilePath = jsonObjectKyc.getString("pancardfilepath");
                        kycProfilePicturePath = jsonObjectKyc.getString("profilepicturepath");
                        kycShopPicturePath = jsonObjectKyc.getString("shoppicturepath");
                        kycGstFilePath = jsonObjectKyc.getString("gstfilepath");
                    }

                    JSONArray noticesArray = jsonObject.getJSONArray("notices");
                    String message, type;
                    JSONObject noticeObject;
                    // Each notice entry must have message and type, as in the SUCCESS branch.
                    for (int i = 0; i < noticesArray.length(); i++) {
                        noticeObject = noticesArray.getJSONObject(i);
                        NoticeBean noticeBean = new NoticeBean();
                        message = noticeObject.getString("message");
                        type = noticeObject.getString("type");
                        noticeBean.setMessage(message);
                        noticeBean.setType(type);
                        notices.add(noticeBean);
                    }

                    String lastRechargeProvider = "";
                    String lastRechargeMobileNo = "";
                    String lastRechargeAmt = "0.0";
                    String lastRechargeTimeStamp = "null";
                    String lastRechargeStatus = "";
                    // Required key; JSON null keeps the defaults of empty text, amount "0.0" and
                    // timestamp "null".
                    if (jsonObject.getString("lastrecharge").equals("null")) {
                        //do nothing
                    } else {
                        JSONObject widgetObject = jsonObject.getJSONObject("lastrecharge");
                        lastRechargeProvider = widgetObject.getString("providername");
                        lastRechargeMobileNo = widgetObject.getString("mn");
                        lastRechargeAmt = widgetObject.getString("amt");
                        lastRechargeTimeStamp = widgetObject.getString("timestamp");
                        lastRechargeStatus = widgetObject.getString("status");
                    }
                    // The listener is called from this branch only when otpstatus is exactly
                    // "true".
                    if (otpstatus.equals("true")) {
                        // Same argument list as the SUCCESS save, except that the session type is
                        // fixed to "logout" and the api token is stored as "0", whatever
                        // sessionType requestLogin chose.
                        userStore.saveSession(context, "logout", phone, "", balance, lastlogin, lastactivity, email, showAd, addUnitId, "0", "hi", fname, lname, outlet, pincode, address, district, state, enableMobile, enablePostpaid, enableDth, enableDataCard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneyTransferIMPS, enableDthConn, enableBusBook, enableLandline, enableWaterBill, dob, role, lastRechargeProvider, lastRechargeMobileNo, lastRechargeAmt, lastRechargeTimeStamp, lastRechargeStatus, allowAddBalance, allowReverseBal, allowReqPayment, allowUpdPayment, showBackground, backgroundImagePath, enableClareImps, separateDmrBalance, dmrBalance, iconPath, enableMembers, aadhaarNumber, panCard, gstin, isAadharVerified, isPanCardVerified, isGstinVerified, aadhaarPath, panCardPath, validateAadharAndPan, "", showCustomerMobileInElectricity, enableTranservDmr, downlineMasterdistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer, enableInstantpayDmr, enableEkoImps, kycAadhaarNumber, kycPanCard, kycGstin, kycAadhaarFilePath, kycAadhaarFile2Path, kycPanCardFilePath, kycProfilePicturePath, kycShopPicturePath, kycGstFilePath, enableKyc, kycStatus, kycRemark, enableMPlan, saletarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund, pgMinAmount, pgMaxAmount, enablePg, enableAeps, enableAepsSettlement, enableEkoSettlement, enablePgMain, enablePgDmr, razorpayKey, razorpayKeyDmr, enableUpiNative, enableScanToPay, showQrCode, pgNativeMinAmt, pgNativeMaxAmt, enableLoan, enableFastag, enableCableTv, enableClubsnAss, enableCreditCard, enableEduFees, enableHealthIns, enableHospital, enableHousingSoc, enableLifeIns, enableLpgGas, enableMunicipalSer, enableMunicipalTax, enableMutualFund, enableSubsFees, upiNativeApi, payumerchantkey, payumerchantsalt, isEkoKycApproved, enableAadhaarPay);
                        AppData.notices = notices;
                        userStore.saveNotices(notices);
                        userStore.setLogin(response);
                        // The listener receives the original LOGINOTP code, so it can tell this
                        // case apart from SUCCESS after the store has been written.
                        view.onResponse(statuscode, status);
                    }
                } else if (statuscode.equals("FAILED")) {
                    // Forwards the server's FAILED code and status text unchanged and saves
                    // nothing.
                    view.onResponse(statuscode, status);
                } else {
                    // Any other status code reaches the listener as ERROR, still carrying the
                    // server's status text.
                    view.onResponse("ERROR", status);
                }
            } else {
                view.onResponse("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            view.onResponse("ERROR", "Something wrong happening!!!");
            // Only the url label and the exception class name are sent, not the reply body or the
            // exception message.
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo+" "+e.getClass().getName()));
            if (AppConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after both the normal path and the catch block, logging the raw reply text whenever
        // AppConfig.isEnabled is true.
        if (AppConfig.isEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // A null networkResponse means no HTTP reply was received, and that case gets the
            // internal-error message in the else branch below.
            if (error.networkResponse != null) {
                if (error.networkResponse.data != null) {
                    // Maps 404, 500, 503 and 504 to their own messages; any other status, such as
                    // 401, falls to the default internal-error message.
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            view.onResponse("ERROR", AppConfig.notFoundMessage);
                            break;
                        case 500:
                            view.onResponse("ERROR", AppConfig.genericErrorMessage);
                            break;
                        case 503:
                            view.onResponse("ERROR", AppConfig.maintenanceMessage);
                            break;
                        case 504:
                            view.onResponse("ERROR", AppConfig.gatewayTimeoutMessage);
                            break;
                        default:
                            view.onResponse("ERROR", AppConfig.internalErrorMessage);
                    }
                    if (AppConfig.isEnabled) {
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                    }
                }
            } else {
                // Used when Volley has no HTTP status to map, so the listener still receives a
                // message.
                view.onResponse("ERROR", AppConfig.internalErrorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.onResponse("ERROR", AppConfig.internalErrorMessage);
        }
        // Runs after every path above, so each error callback produces one Crashlytics record
        // labelled with the url of the latest request.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo+" "+error.toString()));
    }

    /**
     * Prepares and queues one request; session "1" rebuilds params from the store, and any other
     * value adds the app version to the caller's params and sets sessionType from loginFlag.
     */
    public void requestLogin(ResponseListener responseListener, String phone1, String session, boolean loginFlag, String url, Map<String, String> params) {
        // Overwrites the shared listener and phone, so the reply to an earlier, still pending
        // request is reported to this caller and saved under this phone.
        view = responseListener;
        phone = phone1;
        // Uses equals on session, so session must not be null; only the exact text "1" takes the
        // stored-credentials path.
        if (session.equals("1")) {
            // A new map replaces the caller's params, so anything the caller passed is ignored on
            // this path; the api token, device id and registration id all come from the store,
            // which a previous save must have filled.
            params = new HashMap<>();
            params.put(AppConfig.keyApiToken, userStore.getApiToken());
            params.put(AppConfig.keyIp, userStore.getDeviceId());
            params.put(AppConfig.keyRegId, userStore.getRegId());
            params.put(AppConfig.versionKey, AppConfig.appVersion);
            params.put(AppConfig.keyFormat, AppConfig.keyJson);
            // With stored credentials the session type is always "login", whatever loginFlag says.
            sessionType = "login";
        } else {
            // Writes into the caller's map, so params must not be null on this path, and the
            // caller sees the added version entry afterwards.
            params.put(AppConfig.versionKey, AppConfig.appVersion);
            this.loginFlag = loginFlag;
            // false gives "logout" and true gives "login"; the SUCCESS branch of onResponse passes
            // this value to saveSession.
            if (!loginFlag) {
                sessionType = "logout";
            } else {
                sessionType = "login";
            }
        }
        // Passing this as both listeners sends the reply to onResponse and any failure to
        // onErrorResponse.
        Request<String> request = new FormStringRequest(url, params, this, this);
        // params carry the api token, so only the url is logged and reported
        if (AppConfig.isEnabled) {
            Log.e(TAG, url.toString());
        }
        // Kept until the next requestLogin and added to every Crashlytics report from either
        // callback.
        requestInfo = url.toString();
        // Volley grows the timeout by timeout times the multiplier on each retry: the first
        // attempt waits 300000 ms, the single retry 600000 ms, so a request that never answers can
        // take about 900000 ms, or fifteen minutes, before onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Queued on the shared Volley queue; the result later arrives through onResponse or
        // onErrorResponse.
        requestQueue.add(request);
    }
}
