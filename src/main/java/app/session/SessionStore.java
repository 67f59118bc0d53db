/*
 * Keeps the signed-in user's session, feature switches, KYC values, service URLs and
 * server-supplied lists in the app's default SharedPreferences, with a static field beside most
 * values. Constructing it with a Context starts the analytics singleton if needed and binds many
 * preference handles that all open the same default preferences file, so only the key strings keep
 * values apart. Bulk writers such as saveSession, saveUserSettings, saveIpayDetails and
 * saveUrlConfig store many keys at once, while most getters read one key, copy the result into a
 * static field and return it. parseOperators turns a server JSON array into operator beans and ten
 * per-field option lists and publishes them to AppData.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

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
import com.symelin.model.login.LoginResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.AnalyticsManager;
import analytics.AnalyticsFactory;

import com.google.gson.Gson;

import app.config.AppConfig;

import data.AppData;

/**
 * Instances share all static fields, so a value assigned through one SessionStore is visible
 * through any other. The preference-backed state is shared as well, because every instance opens
 * the same default file.
 */
public class SessionStore {

    /**
     * Tag used for debug logging and passed to FirebaseCrashlytics. It is static and shared by every
     * instance.
     */
    public static String logTag = "a";

    /**
     * Every field here is static, so each assignment made through this.x in a setter or in
     * saveSession changes one value shared by all instances. Getters refresh their field from
     * preferences before returning it. A field that no getter reads keeps whatever was last
     * assigned, or null before that.
     */
    public static String
            userLogin, userName, userBalance, dmrUserBalance, lastLoginTime, lastActivity,
            userEmail, lastLoginAlt, lastActivityAlt, apiToken, firstName, lastName,
            outletName, pincode, address, district, stateLogin, dbo, role, icon,
            imageFlag, imgFlag, members, regId, deviceId, deviceLocation, customerNo,
            providerName, mobileNumber, amount, rechargeTime, rechargeStatus,
            addEnabled, reverseEnabled, payEnabled, requestEnabled, ipayEnabled,
            paymentModeJson, appNotice, authKey, keyApi, storedKey;

    /**
     * These "true" values hold only until saveSession or a getter assigns the field. The matching
     * getters pass their own "true" fallback to getString, so a switch that was never saved also
     * reads as "true" from preferences.
     */
    public static String
            prepaidEnabled = "true",
            postpaidEnabled = "true",
            dthEnabled = "true",
            datacardEnabled = "true",
            electricityEnabled = "true",
            gasEnabled = "true",
            broadbandEnabled = "true",
            insuranceEnabled = "true",
            impsEnabled = "true",
            dthConnectionEnabled = "true",
            busBookingEnabled = "true",
            landlineEnabled = "true",
            waterBillEnabled = "true",
            impsTwoEnabled = "true",
            impsEkoEnabled = "true",
            separateDmrBalance = "true";

    /**
     * Filled by saveUserSettings, which writes each value under its own key. Several are read back
     * through gstSettingsPrefs, which is the same default file as the handle used for writing.
     */
    public static String
            websiteUrl, contactNumber, emailAddress, mainAddress, hrsValue, backUrl,
            backPathUrl, checkGst, forceGst, gstReadOnly, allowGstSkip, isUserName,
            spName, ekoName, clareName, ipayDmrName, dmrSix, supportCall, whatsappNumber;

    /**
     * Cached by saveIpayDetails, setIpayLimits, setIpayCustomer and setIpay505Message.
     * extraBalance holds the whole confirmation sentence built by setIpay505Message, not a number.
     */
    public static String
            ipayId, ipayName, ipayMobile, ipayAddress, ipayPincode, ipayCity, ipayState,
            ipayKycStatus, ipayKycDocs, ipayConsumedLimit, ipayRemainingLimit, ipayIsVerified,
            permTxnLimit, ipayFirstName, ipayLastName, ipayCustomer, extraBalance;

    /**
     * Written by saveCustomerSettings under customerDetailsPrefs keys. balance is refreshed by
     * getBalance, which reads the BALANCE key that saveCustomerSettings writes.
     */
    public static String
            customerBalance, customerName, customerState, customerIdType, customerId,
            stateDesc, currency, customerMobile, balance, remitLimitAvailable, ekoLimit;

    /**
     * Kept under rblPrefs keys. saveSession sets rblEnabled to "false" on every call, whatever its
     * arguments are.
     */
    public static String
            rblEnabled, rblSession, rblCustomer, senderName, senderLimit, gender;

    /**
     * KYC text, verification results, file paths, downline packages and role permissions.
     * saveSession fills them and their getters refresh them from preferences.
     */
    public static String
            aadhaarNumberText, panCardText, gstinText, aadhaarVerified, panCardVerified,
            gstinVerified, aadhaarFilePath, panCardFilePath, aadhaarAndPanValidation,
            panCardValidation, showEnabled, downlineMasterPackage, downlineDistributorPackage,
            downlineRetailerPackage, allowVendor, allowDealer, allowMDealer, allowSDealer;

    /**
     * Key names for the KYC values. They are static and non-final, and both saveSession and the
     * KYC getters look them up at call time. Reassigning one moves reads and writes to the new
     * key, and any value saved under the old name is no longer read.
     */
    public static String
            kycEnableKey = "KYC_ENABLEKYC",
            kycStatusKey = "KYC_KYCSTATUS",
            kycRemarkKey = "KYC_KYCREMARK",
            aadhaarNumberKey = "KYC_AADHAARNUMBER",
            panCardKey = "KYC_PANCARD",
            gstinKey = "KYC_GSTIN",
            aadhaarFrontKey = "KYC_AADHAARFILEPATHFRONT",
            aadhaarBackKey = "KYC_AADHAARFILEPATHBACK",
            panCardFileKey = "KYC_PANCARDFILEPATH",
            profilePictureKey = "YC_PROFILEPICTUREPATH",
            shopPictureKey = "KYC_SHOPPICTUREPATH",
            gstFileKey = "KYC_GSTFILEPATH";

    /**
     * Values that saveSession writes under the key names above. Because the AadhaarStatus,
     * PanStatus and GstStatus arguments land in kycAadhaarValue, kycPanValue and kycGstinValue,
     * those are what getAadhaarNumber, getPanCard and getGstin return.
     */
    public static String
            kycEnableValue, kycStatusValue, kycRemarkValue, kycAadhaarValue, kycPanValue,
            kycGstinValue, kycFrontValue, kycBackValue, kycPanFilePath, profilePicturePath,
            shopPicturePath, gstFilePath;

    /**
     * Target and counter values copied from saveSession arguments. getSaleTarget and
     * getRemainingTarget fall back to a rupee-formatted zero when nothing is stored.
     */
    public static String
            mplanEnabled, saleTarget, totalSales, remainingTarget,
            totalSuccess, totalFailed, totalPending, totalRefund;

    /**
     * These initial values last only until saveSession assigns every one of them. saveSession then
     * writes them under mostly lowercase keys such as pgminamt and enablepg. Preference keys are
     * case-sensitive, so those are separate from any uppercase key of the same spelling.
     */
    public static String
            pgMinAmount = "100", pgMaxAmount = "2000", pgEnabled = "false", pgMainEnabled = "false",
            pgDmrEnabled = "false", aepsEnabled = "false", aepsSettlementEnabled = "false",
            ekoSettlementEnabled = "false", paymentKey = "0", dmrKey = "0", nativeKey = "0",
            scanToPay = "0", showQrCode = "false", pgUpiMin = "100", pgUpiMax = "2000";

    /**
     * Service switches from saveSession, stored under lowercase enable... keys. Their is...Enabled
     * getters return "false" when nothing has been stored.
     */
    public static String
            enableLoan, enableFastag, enableCableTv, enableClubs, enableCreditCard,
            enableEducation, enableHealthInsurance, enableHospital, enableHousingSociety,
            enableLifeInsurance, enableLpgGas, enableMunicipalServices, enableMunicipalTaxes,
            enableMutualFund, enableSubscriptionFees;

    /**
     * upiNativeApi is saved as a "|"-separated list, which containsUpiNativeApi splits and
     * searches.
     */
    public static String
            upiNativeApi = "0", payuMerchantKey = "0", payuMerchantSalt = "0",
            ekoKycApproved = "0", aadhaarPayEnabled = "0";

    /**
     * Written by saveOffers and read back through getOffersEnabled, getTitle and getContent.
     */
    public static String offersEnable, title, content;

    /**
     * Holds the result of the last parseOperators run. Each non-empty parse replaces it with a new
     * list before reading any element. A parse that fails midway therefore leaves this list partly
     * filled, while AppData keeps the previous complete list.
     */
    public List<GetOperatorBean> operators;

    /**
     * Flat option lists for the ten dynamic input fields. Each entry carries the providercode of
     * the operator it came from as its id, so consumers filter by that id to get one operator's
     * options.
     */
    public List<FieldOneContent> fieldOneList;
    public List<FieldTwoContent> fieldTwoList;
    public List<FieldThreeContent> fieldThreeList;
    public List<FieldFourContent> fieldFourList;
    public List<FieldFiveContent> fieldFiveList;
    public List<FieldSixContent> fieldSixList;
    public List<FieldSevenContent> fieldSevenList;
    public List<FieldEightContent> fieldEightList;
    public List<FieldNineContent> fieldNineList;
    public List<FieldTenContent> fieldTenList;

    /**
     * Holds the most recent editor. Every write method first assigns a fresh editor from its
     * preference handle and then puts values, so no method depends on an editor left here by
     * another call.
     */
    public SharedPreferences.Editor editor;

    /**
     * The Context used to open preferences. saveSession replaces it with its ctx argument, but the
     * preference handles opened in the constructor are not reopened.
     */
    public Context context;

    /**
     * The constructor binds every one of these handles to the same default SharedPreferences. The
     * handle chosen for a read or write therefore changes nothing, and two methods that use the
     * same key string through different handles touch the same stored value.
     */
    public SharedPreferences
            defaultPrefs, iconPrefs, imgPrefs, regPrefs, imagePrefs, locationPrefs,
            devicePrefs, loginPrefs, userNamePrefs, panValidationPrefs, balancePrefs,
            lastLoginPrefs, lastActivityPrefs, emailPrefs, lastLoginAltPrefs, lastActivityAltPrefs,
            apiTokenPrefs, namePrefs, lastNamePrefs, dboPrefs, rolePrefs, noticePrefs,
            prepaidPrefs, postpaidPrefs, dthPrefs, datacardPrefs, electricityPrefs, gasPrefs,
            insurancePrefs, impsPrefs, dthConnectionPrefs, busBookingPrefs, impsTwoPrefs,
            impsEkoPrefs, separateDmrPrefs, providerPrefs, mobilePrefs, amountPrefs, timePrefs,
            rechargePrefs, rechargeInfoPrefs, dmrBalancePrefs, paymentModePrefs, addPrefs,
            reversePrefs, payPrefs, requestPrefs, customerPrefs, gstSettingsPrefs,
            balanceDisplayPrefs, remitPrefs, membersPrefs, aadhaarNumberPrefs, panPrefs,
            gstinPrefs, aadhaarVerifiedPrefs, panVerifiedPrefs, gstinVerifiedPrefs,
            aadhaarPathPrefs, panPathPrefs, aadhaarPanPrefs, panValidationCheckPrefs, showPrefs,
            rblPrefs, masterDistPrefs, distributorPrefs, retailerPrefs, vendorAllowPrefs,
            dealerPrefs, mDealerPrefs, sDealerPrefs, customerDetailsPrefs;

    /**
     * Initialises analytics only when the AnalyticsManager instance reports it is not yet
     * initialised, so constructing many SessionStore objects does not re-run init. It then binds
     * every preference handle to the context's default SharedPreferences, which is why the handle
     * names below carry no storage meaning of their own.
     */
    public SessionStore(Context context) {
        this.context = context;

        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();

        if (!analyticsManager.isInitialized()) {
            analyticsManager.init(AnalyticsFactory.create(this.context));
        }

        // Each assignment below opens the same default file. Adding a new handle here adds only a
        // name, not separate storage.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        iconPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imgPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        regPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        locationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        devicePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        loginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panValidationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        balancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastLoginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastActivityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        emailPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastLoginAltPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastActivityAltPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        apiTokenPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        namePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dboPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rolePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        noticePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prepaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        postpaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        datacardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        electricityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gasPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        insurancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthConnectionPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        busBookingPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsTwoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsEkoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        separateDmrPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        providerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mobilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        amountPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        timePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rechargePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rechargeInfoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dmrBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        paymentModePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        addPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        reversePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        payPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        requestPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstSettingsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        balanceDisplayPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        remitPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        membersPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarNumberPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarPathPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panPathPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarPanPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panValidationCheckPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        showPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rblPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        masterDistPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        distributorPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        retailerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        vendorAllowPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mDealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        sDealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerDetailsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Returns DEVICELOC as saved by setDeviceLocation, or an empty string when none was saved, and
     * refreshes the static deviceLocation.
     */
    public String getDeviceLocation() {
        deviceLocation = locationPrefs.getString("DEVICELOC", "");
        return deviceLocation;

    }

    /**
     * Reads CUSTOMER_ID, which saveCustomerSettings and setCustomerId both write. When nothing is
     * stored, the fallback is the literal text "CUSTOMER_ID", so an unset id cannot be detected by
     * checking for an empty string.
     */
    public String getCustomerId() {
        customerId = customerDetailsPrefs.getString("CUSTOMER_ID", "CUSTOMER_ID");
        return customerId;

    }

    /**
     * True only when all eighteen URL and plan keys hold non-empty strings. In this class,
     * saveUrlConfig writes the fourteen URL_ keys plus MPLAN_URL, and MPLAN_CIRCLE, MPLAN_OP and
     * MPLAN_DTH_OP come from their own setters. The check stays false until both paths have run.
     * For example, after saveUrlConfig succeeds but before setMplanOp, MPLAN_OP reads "" and the
     * result is false.
     */
    public boolean areAllUrlsConfigured() {
        try {
            return !defaultPrefs.getString("URL_ROFFER", "").equals("")
                    && !defaultPrefs.getString("URL_SIMPLE", "").equals("")
                    && !defaultPrefs.getString("URL_DTHINFO", "").equals("")
                    && !defaultPrefs.getString("URL_DTH", "").equals("")
                    && !defaultPrefs.getString("URL_DTHCHANNEL", "").equals("")
                    && !defaultPrefs.getString("URL_DTHHEAVY", "").equals("")
                    && !defaultPrefs.getString("URL_DTHROFFER", "").equals("")
                    && !defaultPrefs.getString("URL_JIONAMECHECK", "").equals("")
                    && !defaultPrefs.getString("URL_JIOOTP", "").equals("")
                    && !defaultPrefs.getString("URL_JIOCHECK", "").equals("")
                    && !defaultPrefs.getString("URL_BSNL", "").equals("")
                    && !defaultPrefs.getString("URL_BSNLPOST", "").equals("")
                    && !defaultPrefs.getString("URL_BSNLPP", "").equals("")
                    && !defaultPrefs.getString("URL_VALIDITYCHECK", "").equals("")
                    && !defaultPrefs.getString("MPLAN_URL", "").equals("")
                    && !defaultPrefs.getString("MPLAN_CIRCLE", "").equals("")
                    && !defaultPrefs.getString("MPLAN_OP", "").equals("")
                    && !defaultPrefs.getString("MPLAN_DTH_OP", "").equals("");
        } catch (Exception e) {
            // getString throws ClassCastException when one of these keys holds a non-string value.
            // That failure is logged to Crashlytics with logTag and reported as not configured.
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the value under the single-letter key "P", which getPin reads back with an empty
     * fallback.
     */
    public void setPin(String p) {
        editor = defaultPrefs.edit();
        editor.putString("P", p);
        editor.apply();
    }

    /**
     * Reads EKOLIMIT as written by setEkoLimit, with "0.0" when unset, and caches it in the static
     * ekoLimit.
     */
    public String getEkoLimit() {
        ekoLimit = customerDetailsPrefs.getString("EKOLIMIT", "0.0");
        return ekoLimit;

    }

    /**
     * Reads OFFERSENABLE as written by saveOffers, falling back to "false" when saveOffers has not
     * run.
     */
    public String getOffersEnabled() {
        offersEnable = defaultPrefs.getString("OFFERSENABLE", "false");
        return offersEnable;
    }

    /**
     * Reads one of the URLs that saveUrlConfig stores. It stays empty until that method has
     * succeeded at least as far as URL_DTH.
     */
    public String getDthUrl() {
        return defaultPrefs.getString("URL_DTH", "");

    }

    /**
     * Writes IPAY_ID alone and leaves the static ipayId as it was, whereas saveIpayDetails updates
     * both.
     */
    public void setIpayId(String ipayId) {
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ID", ipayId);
        editor.apply();
    }

    /**
     * Returns the display text saved by saveEkoBalance under EKOST_BAL_STR, or an empty string
     * when none was saved.
     */
    public String getEkoBalanceText() {
        return defaultPrefs.getString("EKOST_BAL_STR", "");

    }

    /**
     * Reads the flag that saveSession writes from its separateDmrFlag argument, with "true" when
     * it was never saved.
     */
    public String getSeparateDmrBalance() {
        separateDmrBalance = separateDmrPrefs.getString("SEPARATEDMRBALANCE", "true");
        return separateDmrBalance;
    }

    /**
     * Reads URL_DTHHEAVY, one of the keys that saveUrlConfig fills and areAllUrlsConfigured
     * requires.
     */
    public String getDthHeavyUrl() {
        return defaultPrefs.getString("URL_DTHHEAVY", "");

    }

    /**
     * Updates only IPAY_IS_VERIFIED. getIpayIsVerified returns it directly, without caching it in
     * a static field.
     */
    public void setIpayIsVerified(String verified) {
        editor = defaultPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", verified);
        editor.apply();
    }

    /**
     * Reads BROADBAND through gasPrefs, while saveSession writes it through defaultPrefs. Both
     * handles open the same file, so this returns the saved broadband flag, or "true" when it was
     * never saved.
     */
    public String getBroadbandEnabled() {
        return gasPrefs.getString("BROADBAND", "true");
    }

    /**
     * Returns the GSTIN text that saveSession stores from its gstinvaluestring argument, or an
     * empty string.
     */
    public String getGstinText() {
        gstinText = gstinPrefs.getString("GSTIN_TEXT", "");
        return gstinText;

    }

    public String getDthInfoUrl() {
        return defaultPrefs.getString("URL_DTHINFO", "");

    }

    /**
     * Stores QR, which getQrCode returns unchanged with an empty fallback.
     */
    public void setQrCode(String qr) {
        editor = defaultPrefs.edit();
        editor.putString("QR", qr);
        editor.apply();
    }

    public String getBusBookingEnabled() {
        busBookingEnabled = busBookingPrefs.getString("BUSBOOKING", "true");
        return busBookingEnabled;
    }

    /**
     * Returns the sentence built and stored by setIpay505Message. Until that method runs, a fixed
     * sentence with a preset deduction amount is returned instead.
     */
    public String getIpay505Message() {
        return defaultPrefs.getString("IPAY505", "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?");
    }

    public String getRofferUrl() {
        return defaultPrefs.getString("URL_ROFFER", "");

    }

    /**
     * Updates both the static gender and the GENDER key. getGender falls back to "MALE" when this
     * was never called.
     */
    public void setGender(String gender) {
        this.gender = gender;
        editor = rblPrefs.edit();
        editor.putString("GENDER", this.gender);
        editor.apply();

        if (AppConfig.isEnabled) {
            Log.d(logTag, "Customer  modified!");
        }
    }

    /**
     * Reads the DTH flag that saveSession stores from dthFlag, with "true" when it was never
     * saved.
     */
    public String getDthEnabled() {
        prepaidEnabled = dthPrefs.getString("DTH", "true");
        return prepaidEnabled;
    }

    /**
     * Assigns and returns in one expression. The result is empty until setIpayCustomer has stored
     * IPAYCUSTOMER.
     */
    public String getIpayCustomer() {
        return ipayCustomer = defaultPrefs.getString("IPAYCUSTOMER", "");
    }

    public String getSimpleUrl() {
        return defaultPrefs.getString("URL_SIMPLE", "");

    }

    /**
     * Writes SENDERNAME and SENDERLIMIT with two separate edits. apply updates the in-memory
     * preferences at once, so both values are readable through getSenderName and getSenderLimit as
     * soon as this returns.
     */
    public void setSenderDetails(String senderName, String senderLimit) {
        this.senderName = senderName;
        this.senderLimit = senderLimit;
        editor = rblPrefs.edit();
        editor.putString("SENDERNAME", this.senderName);
        editor.apply();
        editor = rblPrefs.edit();
        editor.putString("SENDERLIMIT", this.senderLimit);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "Customer name modified!");
        }
    }

    public String getDthConnectionEnabled() {
        dthConnectionEnabled = dthConnectionPrefs.getString("DTHCONNECTION", "true");
        return dthConnectionEnabled;
    }

    /**
     * Returns ISAADHARVERIFIED, which saveSession writes from its Aadharresponse argument, or an
     * empty string when never saved.
     */
    public String getAadhaarVerified() {
        aadhaarVerified = aadhaarVerifiedPrefs.getString("ISAADHARVERIFIED", "");
        return aadhaarVerified;
    }

    /**
     * Reads ADDRESS, which both saveSession and saveUserSettings write, so the result is whichever
     * of them ran last. getMainAddress reads the same key but caches the result in mainAddress
     * instead of address.
     */
    public String getAddress() {
        return address = defaultPrefs.getString("ADDRESS", "");

    }

    /**
     * Stores RBLSESSION. getRblSession falls back to "0" when this was never called.
     */
    public void setRblSession(String rblSession) {
        this.rblSession = rblSession;
        editor = rblPrefs.edit();
        editor.putString("RBLSESSION", this.rblSession);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "User rbl session update!");
        }
    }

    public String getElectricityEnabled() {
        electricityEnabled = electricityPrefs.getString("ELECTRICITY", "true");
        return electricityEnabled;
    }

    /**
     * Returns ISGSTINVERIFIED as saveSession wrote it from Gstinresponse, or an empty string.
     */
    public String getGstinVerified() {
        gstinVerified = gstinVerifiedPrefs.getString("ISGSTINVERIFIED", "");
        return gstinVerified;
    }

    /**
     * Returns USER_API_TOKEN as last written by saveSession or saveLoginSession, whichever ran
     * later. The fallback is "00" when neither has run.
     */
    public String getApiToken() {
        apiToken = apiTokenPrefs.getString("USER_API_TOKEN", "00");
        return apiToken;
    }

    /**
     * Stores REG, which getRegId reads. getId uses the separate ID key, even though it also caches
     * its result in the static regId.
     */
    public void setRegId(String regId) {
        this.regId = regId;
        editor = regPrefs.edit();
        editor.putString("REG", this.regId);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "REG Id modified!");
        }
    }

    public String getGasEnabled() {
        gasEnabled = gasPrefs.getString("GAS", "true");
        return gasEnabled;
    }

    /**
     * Returns ISPANCARDVERIFIED as saveSession wrote it from Panresponse, or an empty string.
     */
    public String getPanCardVerified() {
        panCardVerified = panVerifiedPrefs.getString("ISPANCARDVERIFIED", "");
        return panCardVerified;
    }

    /**
     * Builds one HTML string from AppData.notices. Each message gets three &nbsp prefixes and a
     * font colour chosen by its type, "0" through "3"; notices of any other type are dropped. The
     * result replaces USER_APP_NOTICE and is then read back. For example, notices of type "1" with
     * message "Hi" and type "7" with "Bye" give "&nbsp&nbsp&nbsp<font color='#00C305'>Hi</font>".
     */
    public String buildAppNoticeHtml() {
        // Starts empty, so with no matching notices an empty string is stored and returned.
        String notice = "";

        for (int i = 0; i < AppData.notices.size(); i++) {
            // Types are matched as exact strings with equals, so values such as "01" or " 1" match
            // no branch and that notice is skipped.
            if (AppData.notices.get(i).getType().equals("0")) {
                notice += "&nbsp&nbsp&nbsp<font color='#0500C3'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("1")) {
                notice += "&nbsp&nbsp&nbsp<font color='#00C305'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("2")) {
                notice += "&nbsp&nbsp&nbsp<font color='red'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("3")) {
                notice += "&nbsp&nbsp&nbsp<font color='#E3EA00'>" + AppData.notices.get(i).getMessage() + "</font>";
            }
        }

        // Overwrites whatever saveNotices stored under this key, so after this call the key holds
        // HTML rather than the JSON list.
        editor = noticePrefs.edit();
        editor.putString("USER_APP_NOTICE", notice);
        editor.apply();

        // apply updates the in-memory preferences immediately, so this read returns the string
        // just built, even when it is empty, rather than the fallback text.
        appNotice = noticePrefs.getString("USER_APP_NOTICE", "Admin Notice to App User : Hello, Users.....");
        return appNotice;
    }

    /**
     * Copies fifteen values into the static ipay fields and writes each under its own IPAY_ key or
     * PERM_TXN_LIMIT, with a separate edit and apply per key. setIpayLimits later refreshes only
     * the two limit keys. The getIpay getters for these keys read them straight from preferences
     * and do not update the static fields.
     */
    public void saveIpayDetails(String _ipayId, String _ipayName, String _ipayMobile, String _ipayAddress,
                                String _ipayPincode, String _ipayCity, String _ipayState, String _ipayKycStatus,
                                String _ipayKycDocs, String _ipayConsumedLimit, String _ipayRemainingLimit, String ipayIsVerified, String PermTxnLimit, String ipayFirstName, String ipayLastName) {
        // Where a parameter has the same name as the field, such as ipayIsVerified, the this.
        // prefix selects the static field, so the assignment is not a self-assignment.
        this.ipayId = _ipayId;
        this.ipayName = _ipayName;
        this.ipayMobile = _ipayMobile;
        this.ipayAddress = _ipayAddress;
        this.ipayPincode = _ipayPincode;
        this.ipayCity = _ipayCity;
        this.ipayState = _ipayState;
        this.ipayKycStatus = _ipayKycStatus;
        this.ipayKycDocs = _ipayKycDocs;
        this.ipayIsVerified = ipayIsVerified;
        this.ipayConsumedLimit = _ipayConsumedLimit;
        this.ipayRemainingLimit = _ipayRemainingLimit;
        this.permTxnLimit = PermTxnLimit;
        this.ipayFirstName = ipayFirstName;
        this.ipayLastName = ipayLastName;


        // A null argument passed to putString removes that key, as SharedPreferences specifies, so
        // the matching getter then returns its fallback.
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ID", this.ipayId);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_NAME", this.ipayName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_MOBILE", this.ipayMobile);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_ADDRESS", this.ipayAddress);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_PINCODE", this.ipayPincode);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_CITY", this.ipayCity);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_STATE", this.ipayState);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCSTATUS", this.ipayKycStatus);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCDOCS", this.ipayKycDocs);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", this.ipayConsumedLimit);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", this.ipayRemainingLimit);
        editor.apply();


        editor = defaultPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", this.ipayIsVerified);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PERM_TXN_LIMIT", this.permTxnLimit);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_FIRSTNAME", this.ipayFirstName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_LASTNAME", this.ipayLastName);
        editor.apply();
    }

    /**
     * Reads IPAY, which saveSession writes from ipayFlag. The fallback is "false", unlike the
     * recharge switches, which fall back to "true".
     */
    public String isIpayEnabled() {
        ipayEnabled = defaultPrefs.getString("IPAY", "false");
        return ipayEnabled;
    }

    /**
     * Returns PANCARD_TEXT as saveSession stored it from pancardvaluestring, or an empty string.
     */
    public String getPanCardText() {
        panCardText = panPrefs.getString("PANCARD_TEXT", "");
        return panCardText;
    }

    /**
     * Returns the last recharge amount saved by saveSession, with "0.0" when unset.
     */
    public String getAmount() {
        amount = amountPrefs.getString("AMOUNT", "0.0");
        return amount;
    }

    /**
     * Refreshes only the consumed and remaining limits in both the static fields and preferences.
     * The other values from saveIpayDetails stay as they were.
     */
    public void setIpayLimits(String _ipayConsumedLimit, String _ipayRemainingLimit) {
        this.ipayConsumedLimit = _ipayConsumedLimit;
        this.ipayRemainingLimit = _ipayRemainingLimit;

        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", this.ipayConsumedLimit);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", this.ipayRemainingLimit);
        editor.apply();
    }

    public String getImpsTwoEnabled() {
        impsTwoEnabled = impsTwoPrefs.getString("IMPS_TWO", "true");
        return impsTwoEnabled;
    }

    /**
     * Reads PANCARDFILEPATH, which saveSession writes from panCardFilePath. getPanFilePath reads a
     * different key, panCardFileKey, which is filled from PancardPath.
     */
    public String getPanCardFilePath() {
        panCardFilePath = panPathPrefs.getString("PANCARDFILEPATH", "");
        return panCardFilePath;
    }

    /**
     * Returns USER_BALANCE as written by saveSession or updateUserBalance, with "0.0" when unset.
     */
    public String getUserBalance() {
        userBalance = balancePrefs.getString("USER_BALANCE", "0.0");
        return userBalance;
    }

    /**
     * Caches nineteen support and GST settings in static fields and writes each under its own key
     * in the default file, one edit per key, starting with WHATSAPPNUMBER and SUPPORTCALL. ADDRESS
     * is shared with saveSession, so whichever of the two ran later decides what getAddress and
     * getMainAddress return.
     */
    public void saveUserSettings(String website, String contact, String email, String address, String hrs, String back,
                                 String backPath, String gst, String forceGST, String gstReadOnly, String skip,
                                 String IsUsername, String spname, String ekoname, String clarename, String ipaydmrname, String six, String supportCall,
                                 String whatsappNumber) {

        // The this. prefix on static fields matters where parameters such as gstReadOnly,
        // supportCall and whatsappNumber share the field's name.
        this.websiteUrl = website;
        this.contactNumber = contact;
        this.emailAddress = email;
        this.mainAddress = address;
        this.hrsValue = hrs;
        this.backUrl = back;
        this.backPathUrl = backPath;
        this.checkGst = gst;
        this.forceGst = forceGST;
        this.gstReadOnly = gstReadOnly;
        this.allowGstSkip = skip;
        this.isUserName = IsUsername;
        this.spName = spname;
        this.ekoName = ekoname;
        this.clareName = clarename;
        this.ipayDmrName = ipaydmrname;
        this.dmrSix = six;
        this.supportCall = supportCall;
        this.whatsappNumber = whatsappNumber;

        editor = defaultPrefs.edit();
        editor.putString("WHATSAPPNUMBER", this.whatsappNumber);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SUPPORTCALL", this.supportCall);
        editor.apply();


        editor = defaultPrefs.edit();
        editor.putString("WEBSITE", this.websiteUrl);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CONTACT", this.contactNumber);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("EMAIL", this.emailAddress);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ADDRESS", this.mainAddress);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("HRS", this.hrsValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("BACK", this.backUrl);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("BACKPATH", this.backPathUrl);
        editor.apply();

        // CHECKGST, FORCEGST, ALLOWGSTSKIP and ISUSERNAME are read back through gstSettingsPrefs,
        // which is the same file, by getCheckGst, getForceGst, getAllowGstSkip and getIsUserName.
        // Each of those getters falls back to an empty string.
        editor = defaultPrefs.edit();
        editor.putString("CHECKGST", this.checkGst);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("FORCEGST", this.forceGst);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("GSTREADONLY", this.gstReadOnly);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ALLOWGSTSKIP", this.allowGstSkip);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ISUSERNAME", this.isUserName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SPNAME", this.spName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("EKONAME", this.ekoName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CLARENAME", this.clareName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAYDMRNAME", this.ipayDmrName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("DMRSIX", this.dmrSix);
        editor.apply();

        if (AppConfig.isEnabled) {
            Log.d(logTag, "User settings session modified!");
        }
    }

    public String getImpsEkoEnabled() {
        impsEkoEnabled = impsEkoPrefs.getString("IMPS_EKO", "true");
        return impsEkoEnabled;
    }

    /**
     * Returns RBLCUSTOMER, or "0" when nothing is stored, and caches it in the static rblCustomer.
     */
    public String getRblCustomer() {
        rblCustomer = rblPrefs.getString("RBLCUSTOMER", "0");
        return rblCustomer;
    }

    /**
     * Returns DBO from saveSession, where a literal "null" argument was stored as an empty string.
     * The fixed fallback applies only when nothing was ever saved.
     */
    public String getDbo() {
        dbo = dboPrefs.getString("DBO", "01-01-2000");
        return dbo;
    }

    /**
     * Stores the raw value under ST_BAL and its display text under ST_BAL_STR.
     * getStatementBalanceText returns only the text.
     */
    public void setStatementBalance(String stb, String stbText) {
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL", stb);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL_STR", stbText);
        editor.apply();
    }

    /**
     * Reads the key INSURENCE, spelled exactly as saveSession writes it. Renaming either side
     * alone would make this always return the "true" fallback.
     */
    public String getInsuranceEnabled() {
        insuranceEnabled = insurancePrefs.getString("INSURENCE", "true");
        return insuranceEnabled;
    }

    public String getGender() {
        gender = rblPrefs.getString("GENDER", "MALE");
        return gender;
    }

    /**
     * Returns DISTRICT from saveSession's userDistrict argument, or an empty string.
     */
    public String getDistrict() {
        return defaultPrefs.getString("DISTRICT", "");

    }

    /**
     * MPLAN_DTH_OP is one of the three plan keys that areAllUrlsConfigured needs beyond those
     * saveUrlConfig writes, so an empty argument keeps that check false.
     */
    public void setMplanDthOp(String mplanDthOp) {
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_DTH_OP", mplanDthOp);
        editor.apply();
    }

    /**
     * Reads LANDLINE, which saveSession writes through the default handle, with "true" when it was
     * never saved.
     */
    public String getLandlineEnabled() {
        return defaultPrefs.getString("LANDLINE", "true");

    }

    public String getSenderLimit() {
        senderLimit = rblPrefs.getString("SENDERLIMIT", "0.0");
        return senderLimit;
    }

    /**
     * Returns USER_EMAIL, which saveSession fills from its userEmail argument rather than its
     * email argument. A fixed sample address is the fallback.
     */
    public String getUserEmail() {
        userEmail = emailPrefs.getString("USER_EMAIL", "demo123@gmail.com");
        return userEmail;
    }

    /**
     * Supplies MPLAN_OP for areAllUrlsConfigured. An empty argument keeps that check false.
     */
    public void setMplanOp(String mplanOp) {
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_OP", mplanOp);
        editor.apply();
    }

    /**
     * Returns the constant "false" without reading preferences.
     */
    public String getDefaultFalse() {
        return "false";
    }

    public String getSenderName() {
        senderName = rblPrefs.getString("SENDERNAME", "");
        return senderName;
    }

    /**
     * Returns FIRST from saveSession, or a fixed placeholder when nothing is stored.
     */
    public String getFirstName() {
        firstName = namePrefs.getString("FIRST", "ABCD");
        return firstName;
    }

    /**
     * Supplies MPLAN_CIRCLE, which areAllUrlsConfigured requires and getMplanCircle returns.
     */
    public void setMplanCircle(String mplanCircle) {
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_CIRCLE", mplanCircle);
        editor.apply();
    }

    public String isPostpaidEnabled() {
        postpaidEnabled = postpaidPrefs.getString("POSTPAID", "true");
        return postpaidEnabled;
    }

    public String getRblSession() {
        rblSession = rblPrefs.getString("RBLSESSION", "0");
        return rblSession;
    }

    /**
     * Returns LAST from saveSession, where a literal "null" last name became an empty string. The
     * fixed placeholder appears only when nothing was ever saved.
     */
    public String getLastName() {
        lastName = lastNamePrefs.getString("LAST", "ABCD");
        return lastName;
    }

    /**
     * Parses a JSON object, copies fourteen URL_ members into keys of the same name, and then
     * stores the entire input text under MPLAN_URL. Each key is applied as soon as it is read. A
     * missing member therefore throws JSONException after the earlier keys are already saved, and
     * the later keys keep their previous values. A null argument makes data.equals throw
     * NullPointerException, which the same catch only prints.
     */
    public void saveUrlConfig(String data) {
        try {
            // The three literal checks skip the text "null", empty text and an empty object, so
            // URLs already stored are kept when the server sends nothing.
            if (!data.equals("null") && !data.equals("") && !data.equals("{}")) {
                JSONObject json = new JSONObject(data);

                editor = defaultPrefs.edit();
                editor.putString("URL_ROFFER", json.getString("URL_ROFFER"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_SIMPLE", json.getString("URL_SIMPLE"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTHINFO", json.getString("URL_DTHINFO"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTH", json.getString("URL_DTH"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTHCHANNEL", json.getString("URL_DTHCHANNEL"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTHHEAVY", json.getString("URL_DTHHEAVY"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTHROFFER", json.getString("URL_DTHROFFER"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_JIONAMECHECK", json.getString("URL_JIONAMECHECK"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_JIOOTP", json.getString("URL_JIOOTP"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_JIOCHECK", json.getString("URL_JIOCHECK"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_BSNL", json.getString("URL_BSNL"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_BSNLPOST", json.getString("URL_BSNLPOST"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_BSNLPP", json.getString("URL_BSNLPP"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_VALIDITYCHECK", json.getString("URL_VALIDITYCHECK"));
                editor.apply();

                // MPLAN_URL receives the whole JSON text rather than one member of it, and
                // getMplanUrl returns that text.
                editor = defaultPrefs.edit();
                editor.putString("MPLAN_URL", data);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns PREPAID from saveSession, with "true" when it was never saved, and caches it in the
     * static prepaidEnabled.
     */
    public String getPrepaidEnabled() {
        prepaidEnabled = prepaidPrefs.getString("PREPAID", "true");
        return prepaidEnabled;
    }

    /**
     * Returns REMAININGTARGET from saveSession, or a rupee-formatted zero when it was never saved.
     */
    public String getRemainingTarget() {
        remainingTarget = defaultPrefs.getString("REMAININGTARGET", "₹ 0.00");
        return remainingTarget;
    }

    /**
     * Returns USER_LOGIN as written by saveSession or saveLoginSession. The fallback is the text
     * "logout" when neither has run.
     */
    public String getUserLogin() {
        userLogin = loginPrefs.getString("USER_LOGIN", "logout");
        return userLogin;
    }

    // Checks whether the given value is one of the "|"-separated UPINATIVEAPI entries
    public boolean containsUpiNativeApi(String packageName) {
        // For example, a stored "a.b|c.d" with packageName "c.d" splits into ["a.b", "c.d"] and
        // returns true. The "0" fallback is non-empty, so it is split too, and only the value "0"
        // itself would match. The pipe is escaped because split takes a regular expression.
        if (getUpiNativeApi().length() > 0) {
            String str = getUpiNativeApi();
            for (String s : str.split("\\|")) {
                if (s.equals(packageName)) {
                    if (AppConfig.isEnabled) {
                        System.out.println(s);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public String getWaterBillEnabled() {
        return defaultPrefs.getString("WATERBILL", "true");

    }

    public String getSaleTarget() {
        saleTarget = defaultPrefs.getString("SALETARGET", "₹ 0.00");
        return saleTarget;
    }

    public String getMobileNumber() {
        mobileNumber = mobilePrefs.getString("MOBILENUMBER", "9999XXXXXX");
        return mobileNumber;
    }

    /**
     * Reads UPINATIVEAPI from saveSession. The fallback "0" is what containsUpiNativeApi treats as
     * a one-entry list.
     */
    public String getUpiNativeApi() {
        return defaultPrefs.getString("UPINATIVEAPI", "0");

    }

    /**
     * Reads the lowercase key enableaeps exactly as saveSession writes it, with "false" when
     * unset.
     */
    public String getAepsEnabled() {
        return defaultPrefs.getString("enableaeps", "false");

    }

    public String getAllowGstSkip() {
        allowGstSkip = gstSettingsPrefs.getString("ALLOWGSTSKIP", "");
        return allowGstSkip;
    }

    /**
     * Returns USER_NAME from saveSession, or "username" when unset. getUserToken returns this same
     * value.
     */
    public String getUserName() {
        userName = userNamePrefs.getString("USER_NAME", "username");
        return userName;
    }

    public String getAepsSettlementEnabled() {
        return defaultPrefs.getString("ENABLEAEPSSETTLEMENT", "false");

    }

    public String getCheckGst() {
        checkGst = gstSettingsPrefs.getString("CHECKGST", "");
        return checkGst;
    }

    /**
     * Returns OUTLET from saveSession, or a fixed placeholder, and caches it in the static
     * outletName.
     */
    public String getOutlet() {
        return outletName = defaultPrefs.getString("OUTLET", "ABCD");

    }

    public String getEkoSettlementEnabled() {
        return defaultPrefs.getString("ENABLEEKOSETTLEMENT", "false");

    }

    /**
     * Returns CLARENAME from saveUserSettings. The "IMPS" fallback is the same one getEkoName and
     * getIpayDmrName use.
     */
    public String getClareName() {
        return defaultPrefs.getString("CLARENAME", "IMPS");
    }

    public String getPincode() {
        return pincode = defaultPrefs.getString("PINCODE", "");

    }

    /**
     * Reads the ID key written by setId and caches it in the static regId. getRegId assigns regId
     * from the separate REG key, so whichever getter ran last decides the static value.
     */
    public String getId() {
        return regId = defaultPrefs.getString("ID", "");

    }

    public String getEkoName() {
        return defaultPrefs.getString("EKONAME", "IMPS");
    }

    public String getProviderName() {
        providerName = providerPrefs.getString("PROVIDER", "Provider");
        return providerName;
    }

    /**
     * Returns ICON from saveSession's iconViewer argument. parseOperators places this value
     * between AppConfig.siteUrl and the provider name when building icon URLs, so the "NO"
     * fallback becomes part of those URLs when nothing is stored.
     */
    public String getIcon() {
        icon = iconPrefs.getString("ICON", "NO");
        return icon;
    }

    public String getForceGst() {
        forceGst = gstSettingsPrefs.getString("FORCEGST", "");
        return forceGst;
    }

    /**
     * Returns ROLE from saveSession's roles argument. Its fallback is the same fixed string that
     * getDbo uses.
     */
    public String getRole() {
        role = rolePrefs.getString("ROLE", "01-01-2000");
        return role;
    }

    /**
     * Reads through aadhaarBackKey, which saveSession fills from its AdhaarBackPath argument.
     */
    public String getAadhaarBackPath() {
        return defaultPrefs.getString(aadhaarBackKey, "");

    }

    public String getIpayDmrName() {
        return defaultPrefs.getString("IPAYDMRNAME", "IMPS");
    }

    public String getStateLogin() {
        return defaultPrefs.getString("STATELOGIN", "");
    }

    /**
     * Reads through aadhaarFrontKey, which saveSession fills from its AadharFrontPath argument.
     */
    public String getAadhaarFrontPath() {
        return defaultPrefs.getString(aadhaarFrontKey, "");

    }

    public String getIsUserName() {
        isUserName = gstSettingsPrefs.getString("ISUSERNAME", "");
        return isUserName;
    }

    /**
     * Returns RECHARGESTATUS from saveSession, with "FAILED" when nothing is stored.
     */
    public String getRechargeStatus() {
        rechargeStatus = rechargePrefs.getString("RECHARGESTATUS", "FAILED");
        return rechargeStatus;
    }

    /**
     * Returns the value saveSession wrote under aadhaarNumberKey, which comes from its
     * AadhaarStatus argument. The Aadhaar text from aadhaarvaluestring is under
     * AADHAAR_NUMBER_TEXT and is returned by getAadhaarNumberText.
     */
    public String getAadhaarNumber() {
        return defaultPrefs.getString(aadhaarNumberKey, "");

    }

    /**
     * Reads the same ADDRESS key as getAddress, but caches the result in mainAddress instead of
     * address.
     */
    public String getMainAddress() {
        return mainAddress = defaultPrefs.getString("ADDRESS", "");
    }

    /**
     * Returns TIME from saveSession, or a fixed timestamp string when nothing is stored.
     */
    public String getRechargeTime() {
        rechargeTime = timePrefs.getString("TIME", "2016-08-19T10:28:46.67");
        return rechargeTime;
    }

    /**
     * Reads the lowercase showqrcode key from saveSession. The fallback "SUPER" differs from the
     * static showQrCode initial value "false".
     */
    public String getShowQrCode() {
        return defaultPrefs.getString("showqrcode", "SUPER");

    }

    /**
     * Reads through kycEnableKey, which saveSession fills from its kycenable argument.
     */
    public String getKycEnabled() {
        return defaultPrefs.getString(kycEnableKey, "");

    }

    public String getSupportCall() {
        return supportCall = defaultPrefs.getString("SUPPORTCALL", "");

    }

    /**
     * Reads the uppercase KEY written by setKey. Preference keys are case-sensitive, so this is
     * separate from the lowercase key that saveSession fills with the payment key.
     */
    public String getKey() {
        return keyApi = defaultPrefs.getString("KEY", "");

    }

    /**
     * Parses the stored login JSON into a LoginResponse. An empty store yields an empty object,
     * never null. Malformed JSON is handled however Gson handles it.
     */
    public LoginResponse getLoginResponse() {

        // The stored text comes from setLogin. getLogin is read twice, and an empty value returns
        // a new LoginResponse without calling Gson.
        if (getLogin().length() > 0) {
            String rowResponse = getLogin();
            Gson jsonMapper = new Gson();
            return jsonMapper.fromJson(rowResponse, LoginResponse.class);
        } else {
            return new LoginResponse();
        }
    }

    /**
     * Reads through gstinKey, which saveSession fills from its GstStatus argument.
     */
    public String getGstin() {
        return defaultPrefs.getString(gstinKey, "");

    }

    public String getContact() {
        return contactNumber = defaultPrefs.getString("CONTACT", "");

    }

    /**
     * Returns ISEKOKYCAPPROVED from saveSession, with "0" when unset.
     */
    public String isEkoKycApproved() {
        return defaultPrefs.getString("ISEKOKYCAPPROVED", "0");
    }

    /**
     * Parses a JSON array of operator objects into GetOperatorBean entries and ten flat option
     * lists, then publishes all eleven lists to AppData. Every member is read with a getter that
     * throws when the member is missing, so one incomplete operator stops the whole parse. The
     * catch records the failure, and AppData keeps its previous lists because the AppData
     * assignments run only after the loop finishes.
     */
    public void parseOperators(String response) {

        try {
            // The text "null", empty text and "[]" leave both the instance lists and AppData
            // untouched, so an empty reply does not clear existing operators. A null response
            // throws NullPointerException here, and the catch handles it.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Each parse starts from fresh lists, so entries from an earlier call are not
                // carried over.
                operators = new ArrayList<GetOperatorBean>();
                fieldOneList = new ArrayList<FieldOneContent>();
                fieldTwoList = new ArrayList<FieldTwoContent>();
                fieldThreeList = new ArrayList<FieldThreeContent>();
                fieldFourList = new ArrayList<FieldFourContent>();
                fieldFiveList = new ArrayList<FieldFiveContent>();
                fieldSixList = new ArrayList<FieldSixContent>();
                fieldSevenList = new ArrayList<FieldSevenContent>();
                fieldEightList = new ArrayList<FieldEightContent>();
                fieldNineList = new ArrayList<FieldNineContent>();
                fieldTenList = new ArrayList<FieldTenContent>();

                JSONArray array = new JSONArray(response);

                // Operators are processed in array order, and their options are appended in the
                // same order, so list order follows the response.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    GetOperatorBean operatorBean = new GetOperatorBean();
                    operatorBean.setProvidercode(object.getString("providercode"));
                    operatorBean.setProvidername(object.getString("providername"));
                    // The icon URL is AppConfig.siteUrl + getIcon() + providername +
                    // AppConfig.pngExtension, with no separators added. For example, an ICON value
                    // "op/" and provider "Alpha" give siteUrl followed by "op/Alpha" and the
                    // extension. ICON must therefore include any slash itself.
                    operatorBean.setProvidericon(AppConfig.siteUrl + getIcon() + object.getString("providername") + AppConfig.pngExtension);
                    operatorBean.setProvidersmscode(object.getString("providersmscode"));
                    operatorBean.setIsenabled(object.getString("isenabled"));
                    operatorBean.setProvidertype(object.getString("providertype"));
                    operatorBean.setMnlabel(object.getString("mnlabel"));
                    // org.json getInt also accepts numeric strings, so "10" parses as 10.
                    // Non-numeric text throws and stops the parse.
                    operatorBean.setMnlengthmin(object.getInt("mnlengthmin"));
                    operatorBean.setMnlengthmax(object.getInt("mnlengthmax"));
                    operatorBean.setMndatatype(object.getString("mndatatype"));
                    operatorBean.setShowfield1(object.getString("showfield1"));
                    operatorBean.setField1label(object.getString("field1label"));
                    operatorBean.setField1type(object.getString("field1type"));

                    // The fieldNcontent value holds a JSON array as text. getString coerces a
                    // non-string value to its text form, and the branch below parses the result
                    // again.
                    String content1 = object.getString("field1content");

                    // An empty string means the field has no options. Any other value must be a
                    // JSON array of objects with name and value members, or JSONException stops
                    // the parse.
                    if (!content1.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content1);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldOneContent content = new FieldOneContent();
                            // The id is the parent operator's providercode, not anything from the
                            // option itself, and it is the only link between an option and its
                            // operator in the flat list. For example, an operator with
                            // providercode "5" and options A and B adds two entries, both with id
                            // "5".
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldOneList.add(content);
                        }
                    }

                    operatorBean.setField1datatype(object.getString("field1datatype"));
                    // getBoolean accepts a real boolean or the strings "true" and "false" in any
                    // case. Anything else throws.
                    operatorBean.setField1ismandatory(object.getBoolean("field1ismandatory"));
                    operatorBean.setShowfield2(object.getString("showfield2"));
                    operatorBean.setField2label(object.getString("field2label"));
                    operatorBean.setField2type(object.getString("field2type"));

                    // Fields 2 to 10 repeat the field 1 pattern, and each fills its own list
                    // tagged with the operator's providercode.
                    String content2 = object.getString("field2content");

                    if (!content2.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content2);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldTwoContent content = new FieldTwoContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldTwoList.add(content);
                        }
                    }

                    operatorBean.setField2datatype(object.getString("field2datatype"));
                    operatorBean.setField2ismandatory(object.getBoolean("field2ismandatory"));
                    operatorBean.setShowfield3(object.getString("showfield3"));
                    operatorBean.setField3label(object.getString("field3label"));
                    operatorBean.setField3type(object.getString("field3type"));

                    String content3 = object.getString("field3content");

                    if (!content3.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content3);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldThreeContent content = new FieldThreeContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldThreeList.add(content);
                        }
                    }

                    operatorBean.setField3datatype(object.getString("field3datatype"));
                    operatorBean.setField3ismandatory(object.getBoolean("field3ismandatory"));
                    operatorBean.setShowfield4(object.getString("showfield4"));
                    operatorBean.setField4label(object.getString("field4label"));
                    operatorBean.setField4type(object.getString("field4type"));

                    String content4 = object.getString("field4content");

                    if (!content4.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content4);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldFourContent content = new FieldFourContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldFourList.add(content);
                        }
                    }

                    operatorBean.setField4datatype(object.getString("field4datatype"));
                    operatorBean.setField4ismandatory(object.getBoolean("field4ismandatory"));
                    operatorBean.setShowfield5(object.getString("showfield5"));
                    operatorBean.setField5label(object.getString("field5label"));
                    operatorBean.setField5type(object.getString("field5type"));

                    String content5 = object.getString("field5content");

                    if (!content5.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content5);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldFiveContent content = new FieldFiveContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldFiveList.add(content);
                        }
                    }

                    operatorBean.setField5datatype(object.getString("field5datatype"));
                    operatorBean.setField5ismandatory(object.getBoolean("field5ismandatory"));
                    operatorBean.setShowfield6(object.getString("showfield6"));
                    operatorBean.setField6label(object.getString("field6label"));
                    operatorBean.setField6type(object.getString("field6type"));

                    String content6 = object.getString("field6content");

                    if (!content6.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content6);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldSixContent content = new FieldSixContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldSixList.add(content);
                        }
                    }

                    operatorBean.setField6datatype(object.getString("field6datatype"));
                    operatorBean.setField6ismandatory(object.getBoolean("field6ismandatory"));
                    operatorBean.setShowfield7(object.getString("showfield7"));
                    operatorBean.setField7label(object.getString("field7label"));
                    operatorBean.setField7type(object.getString("field7type"));

                    String content7 = object.getString("field7content");

                    if (!content7.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content7);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldSevenContent content = new FieldSevenContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldSevenList.add(content);
                        }
                    }

                    operatorBean.setField7datatype(object.getString("field7datatype"));
                    operatorBean.setField7ismandatory(object.getBoolean("field7ismandatory"));
                    operatorBean.setShowfield8(object.getString("showfield8"));
                    operatorBean.setField8label(object.getString("field8label"));
                    operatorBean.setField8type(object.getString("field8type"));

                    String content8 = object.getString("field8content");

                    if (!content8.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content8);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldEightContent content = new FieldEightContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldEightList.add(content);
                        }
                    }

                    operatorBean.setField8datatype(object.getString("field8datatype"));
                    operatorBean.setField8ismandatory(object.getBoolean("field8ismandatory"));
                    operatorBean.setShowfield9(object.getString("showfield9"));
                    operatorBean.setField9label(object.getString("field9label"));
                    operatorBean.setField9type(object.getString("field9type"));

                    String content9 = object.getString("field9content");

                    if (!content9.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content9);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldNineContent content = new FieldNineContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldNineList.add(content);
                        }
                    }

                    operatorBean.setField9datatype(object.getString("field9datatype"));
                    operatorBean.setField9ismandatory(object.getBoolean("field9ismandatory"));
                    operatorBean.setShowfield10(object.getString("showfield10"));
                    operatorBean.setField10label(object.getString("field10label"));
                    operatorBean.setField10type(object.getString("field10type"));

                    String content10 = object.getString("field10content");

                    if (!content10.equalsIgnoreCase("")) {
                        JSONArray array1 = new JSONArray(content10);

                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object1 = array1.getJSONObject(j);

                            FieldTenContent content = new FieldTenContent();
                            content.setId(object.getString("providercode"));
                            content.setName(object1.getString("name"));
                            content.setValue(object1.getString("value"));

                            fieldTenList.add(content);
                        }
                    }

                    operatorBean.setField10datatype(object.getString("field10datatype"));
                    operatorBean.setField10ismandatory(object.getBoolean("field10ismandatory"));
                    operatorBean.setAmtlabel(object.getString("amtlabel"));
                    operatorBean.setAmttype(object.getString("amttype"));
                    operatorBean.setAmtcontent(object.getString("amtcontent"));
                    // minamt and maxamt are read as ints, so org.json's coercion truncates a
                    // decimal such as 99.5 to 99.
                    operatorBean.setMinamt(object.getInt("minamt"));
                    operatorBean.setMaxamt(object.getInt("maxamt"));
                    // isfixedprice and price are passed to the bean as unparsed strings.
                    operatorBean.setIsfixedprice(object.getString("isfixedprice"));
                    operatorBean.setPrice(object.getString("price"));
                    operatorBean.setNote(object.getString("note"));
                    operatorBean.setEnablefetchbill(object.getBoolean("enablefetchbill"));

                    // The bean is added only after all of its members have parsed. A failure
                    // earlier in this object leaves it out, but operators already added stay in
                    // the instance list.
                    operators.add(operatorBean);
                }

                // Publishing happens only after every operator has parsed, so AppData never
                // receives a partly built list from this call. The lists are assigned by
                // reference, not copied.
                AppData.operators = operators;
                AppData.fieldOneContents = fieldOneList;
                AppData.fieldTwoContents = fieldTwoList;
                AppData.fieldThreeContents = fieldThreeList;
                AppData.fieldFourContents = fieldFourList;
                AppData.fieldFiveContents = fieldFiveList;
                AppData.fieldSixContents = fieldSixList;
                AppData.fieldSevenContents = fieldSevenList;
                AppData.fieldEightContents = fieldEightList;
                AppData.fieldNineContents = fieldNineList;
                AppData.fieldTenContents = fieldTenList;
            }
        } catch (Exception e) {
            // The exception always goes to Crashlytics and goes to logcat only when
            // AppConfig.isEnabled. The partly filled instance lists remain on this object.
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConfig.isEnabled) {
                Log.e(logTag, e.toString());
            }
        }
    }

    /**
     * Reads through gstFileKey, which saveSession fills from its gstinPath argument.
     */
    public String getGstFilePath() {
        return defaultPrefs.getString(gstFileKey, "");

    }

    public String getEmail() {
        return emailAddress = defaultPrefs.getString("EMAIL", "");

    }

    /**
     * Writes only USER_LOGIN, USER_API_TOKEN and DEVICEID, without the rest of saveSession.
     * getUserLogin, getApiToken and getDeviceId read these keys back, and a later saveSession
     * overwrites the first two.
     */
    public void saveLoginSession(String _login, String _apiToken, String _device) {
        this.userLogin = _login;
        this.apiToken = _apiToken;
        this.deviceId = _device;

        editor = loginPrefs.edit();
        editor.putString("USER_LOGIN", this.userLogin);
        editor.apply();

        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", this.apiToken);
        editor.apply();

        editor = devicePrefs.edit();
        editor.putString("DEVICEID", this.deviceId);
        editor.apply();

        if (AppConfig.isEnabled) {
            Log.d(logTag, "User login otp session modified!");
        }
    }

    /**
     * The lowercase enable... keys are written by saveSession. This getter and the others like it
     * return "false" when the key is unset.
     */
    public String isCableTvEnabled() {
        return defaultPrefs.getString("enablecabletv", "false");

    }

    /**
     * Reads through panCardKey, which saveSession fills from its PanStatus argument.
     */
    public String getPanCard() {
        return defaultPrefs.getString(panCardKey, "");

    }

    public String getHrs() {
        return hrsValue = defaultPrefs.getString("HRS", "");

    }

    /**
     * Stores AUTH and caches the value in the static authKey.
     */
    public void setAuth(String auth) {
        this.authKey = auth;
        editor = defaultPrefs.edit();
        editor.putString("AUTH", this.authKey);
        editor.apply();
    }

    public String isClubsEnabled() {
        return defaultPrefs.getString("enableclubsandassociations", "false");

    }

    /**
     * Reads through panCardFileKey, which is filled from PancardPath. It is separate from the
     * PANCARDFILEPATH key that getPanCardFilePath reads.
     */
    public String getPanFilePath() {
        return defaultPrefs.getString(panCardFileKey, "");

    }

    public String getWebsite() {
        return websiteUrl = defaultPrefs.getString("WEBSITE", "");

    }

    /**
     * Ignores null, the text "null" and empty text, so a missing balance never blanks the stored
     * one. For example, updateUserBalance("null") leaves USER_BALANCE unchanged, and
     * getUserBalance still returns the previous value, or "0.0" when nothing was ever stored.
     */
    public void updateUserBalance(String balance) {
        if (balance != null && !balance.equals("null") && balance.length() != 0) {
            this.userBalance = balance;
            editor = balancePrefs.edit();
            editor.putString("USER_BALANCE", this.userBalance);
            editor.apply();
            if (AppConfig.isEnabled) {
                Log.d(logTag, "User Balance update modified!");
            }
        }
    }

    public String isCreditCardEnabled() {
        return defaultPrefs.getString("enablecreditcard", "false");

    }

    /**
     * Reads through profilePictureKey, which saveSession fills from its profilePath argument.
     */
    public String getProfilePicturePath() {
        return defaultPrefs.getString(profilePictureKey, "");

    }

    public String getWhatsappNumber() {
        return whatsappNumber = defaultPrefs.getString("WHATSAPPNUMBER", "");

    }

    /**
     * Stores CUSTOMER, which getCustomerNo reads with a fixed numeric fallback.
     */
    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
        editor = customerPrefs.edit();
        editor.putString("CUSTOMER", this.customerNo);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "Customer no modified!");
        }

    }

    public String isEducationFeesEnabled() {
        return defaultPrefs.getString("enableeducationfees", "false");

    }

    /**
     * Reads through kycRemarkKey, which saveSession fills from its kycremark argument.
     */
    public String getKycRemark() {
        return defaultPrefs.getString(kycRemarkKey, "");

    }

    public String getTitle() {
        return title = defaultPrefs.getString("TITLE", "");

    }

    /**
     * Caches eight customer values in static fields and writes each under a customerDetailsPrefs
     * key. getBalance and getCustomerId read BALANCE and CUSTOMER_ID back. setCustomerId later
     * replaces CUSTOMER_ID on its own.
     */
    public void saveCustomerSettings(String balance, String name, String state, String type, String customerId, String stateDescription,
                                     String currency, String customerMobile) {

        // The this. prefix selects the static fields where the customerId and currency parameters
        // share their names.
        this.customerBalance = balance;
        this.customerName = name;
        this.customerState = state;
        this.customerIdType = type;
        this.customerId = customerId;
        this.stateDesc = stateDescription;
        this.currency = currency;
        this.customerMobile = customerMobile;

        editor = customerDetailsPrefs.edit();
        editor.putString("BALANCE", this.customerBalance);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("NAME", this.customerName);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CUSTOMER_ID_TYPE", this.customerIdType);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CUSTOMER_ID", this.customerId);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("STATE", this.customerState);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("STATE_DESC", this.stateDesc);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CURRENCY", this.currency);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CURRENCY", this.currency);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("MOBILE", this.customerMobile);
        editor.apply();

        if (AppConfig.isEnabled) {
            Log.d(logTag, "Customer update settings session modified!");
        }

    }

    public String isFastagEnabled() {
        return defaultPrefs.getString("enablefastag", "false");

    }

    /**
     * Reads through shopPictureKey, which saveSession fills from its shopImagePath argument.
     */
    public String getShopPicturePath() {
        return defaultPrefs.getString(shopPictureKey, "");

    }

    /**
     * Reads BALANCE through balanceDisplayPrefs, the same file that saveCustomerSettings writes it
     * to. The result is the stored customer balance, or "0.0".
     */
    public String getBalance() {
        balance = balanceDisplayPrefs.getString("BALANCE", "0.0");
        return balance;
    }

    /**
     * Stores DMRTYPE, which getDmrType returns with an empty fallback.
     */
    public void setDmrType(String dmrType) {

        editor = defaultPrefs.edit();
        editor.putString("DMRTYPE", dmrType);
        editor.apply();

    }

    public String isHealthInsuranceEnabled() {
        return defaultPrefs.getString("enablehealthinsurance", "false");

    }

    /**
     * Reads through kycStatusKey, which saveSession fills from its kycstatus argument.
     */
    public String getKycStatus() {
        return defaultPrefs.getString(kycStatusKey, "");

    }

    /**
     * Returns REMITLIMITAVAILABLE, or "0.0" when nothing is stored, and caches it in the static
     * remitLimitAvailable.
     */
    public String getRemitLimitAvailable() {
        remitLimitAvailable = remitPrefs.getString("REMITLIMITAVAILABLE", "0.0");
        return remitLimitAvailable;
    }

    /**
     * Writes the same DEVICEID key that saveLoginSession uses. getDeviceId falls back to "0" when
     * neither has run.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        editor = devicePrefs.edit();
        editor.putString("DEVICEID", this.deviceId);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "User Device Id modified!");
        }
    }

    public String isHospitalEnabled() {
        return defaultPrefs.getString("enablehospital", "false");

    }

    /**
     * Returns the raw login text stored by setLogin. An empty result is what getLoginResponse
     * treats as no login.
     */
    public String getLogin() {
        return defaultPrefs.getString("login", "");

    }

    /**
     * Returns IPAY_CONSUMEDLIMIT as written by saveIpayDetails or setIpayLimits, whichever ran
     * last.
     */
    public String getIpayConsumedLimit() {
        return defaultPrefs.getString("IPAY_CONSUMEDLIMIT", "");

    }

    public void setEkoLimit(String ekoLimit) {
        this.ekoLimit = ekoLimit;
        editor = customerDetailsPrefs.edit();
        editor.putString("EKOLIMIT", this.ekoLimit);
        editor.apply();
    }

    public String isHousingSocietyEnabled() {
        return defaultPrefs.getString("enablehousingsociety", "false");

    }

    /**
     * Rebuilds the payment mode list from the MODE JSON saved by savePaymentModes. It returns
     * null, not an empty list, when MODE was never saved, so callers must check for null. A saved
     * empty list comes back as an empty ArrayList.
     */
    public ArrayList<PaymentModeBean> getPaymentModes() {
        ArrayList paymentModes = new ArrayList();

        // contains separates never saved from saved, which is why the null fallback passed to
        // getString below is not used here.
        if (paymentModePrefs.contains("MODE")) {
            String rowResponse = paymentModePrefs.getString("MODE", null);

            Gson jsonMapper = new Gson();
            PaymentModeBean[] beans = jsonMapper.fromJson(rowResponse, PaymentModeBean[].class);
            // Arrays.asList returns a fixed-size list. Copying it into a new ArrayList gives
            // callers a list they can add to or remove from.
            List list = Arrays.asList(beans);
            paymentModes = new ArrayList(list);
            return paymentModes;

        } else {
            return null;
        }
    }

    public String getIpayId() {
        return defaultPrefs.getString("IPAY_ID", "");

    }

    /**
     * Stores the balance under EKOST_BAL and its display text under EKOST_BAL_STR.
     * getEkoBalanceText returns the text.
     */
    public void saveEkoBalance(String bal, String balText) {
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL", bal);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL_STR", balText);
        editor.apply();
    }

    public String isLifeInsuranceEnabled() {
        return defaultPrefs.getString("enablelifeinsurance", "false");

    }

    /**
     * Looks up the key named by the static storedKey, which setStoredKey also uses. Both calls
     * must see the same storedKey value for the saved operator JSON to be found.
     */
    public String getStoredKey() {
        return defaultPrefs.getString(storedKey, "");

    }

    public String getIpayIsVerified() {
        return defaultPrefs.getString("IPAY_IS_VERIFIED", "");
    }

    /**
     * Writes CUSTOMER_ID, the key getCustomerId reads, but caches the value in the static
     * customerNo. getCustomerNo later replaces that static from the separate CUSTOMER key.
     */
    public void setCustomerId(String customerID) {
        this.customerNo = customerID;
        editor = customerDetailsPrefs.edit();
        editor.putString("CUSTOMER_ID", this.customerNo);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "Customer id modified!");
        }
    }

    public String isLoanEnabled() {
        return defaultPrefs.getString("enableloan", "false");

    }

    /**
     * Returns otp_ref_id as saved by setOtpRefId, with "0" when unset.
     */
    public String getOtpRefId() {
        return customerDetailsPrefs.getString("otp_ref_id", "0");

    }

    public String getIpayKycDocs() {
        return defaultPrefs.getString("IPAY_KYCDOCS", "");
    }

    public void setEnp(String enp) {
        editor = defaultPrefs.edit();
        editor.putString("ENP", enp);
        editor.apply();
    }

    public String isLpgGasEnabled() {
        return defaultPrefs.getString("enablelpggas", "false");

    }

    public String getPin() {
        return defaultPrefs.getString("P", "");

    }

    public String getIpayKycStatus() {
        return defaultPrefs.getString("IPAY_KYCSTATUS", "");
    }

    public void setId(String id) {
        editor = defaultPrefs.edit();
        editor.putString("ID", id);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "Id modified!");
        }
    }

    public String isMunicipalServicesEnabled() {
        return defaultPrefs.getString("enablemunicipalservices", "false");

    }

    /**
     * Returns AADHAARFILEPATH from saveSession's aadhaarFilePath argument. This is separate from
     * the front and back paths read through aadhaarFrontKey and aadhaarBackKey.
     */
    public String getAadhaarFilePath() {
        aadhaarFilePath = aadhaarPathPrefs.getString("AADHAARFILEPATH", "");
        return aadhaarFilePath;
    }

    public String getIpayName() {
        return defaultPrefs.getString("IPAY_NAME", "");

    }

    /**
     * Inserts the argument as the deduction amount in a fixed confirmation sentence, caches the
     * sentence in extraBalance and stores it under IPAY505. For example, "₹ 3" yields "This will
     * deduct ₹ 3 from your wallet and ₹ 1 will be credited ...". The argument is inserted
     * verbatim, so it must already carry any currency symbol.
     */
    public void setIpay505Message(String balance) {
        this.extraBalance = "This will deduct " + balance + " from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        editor = defaultPrefs.edit();
        editor.putString("IPAY505", this.extraBalance);
        editor.apply();
    }

    public String isMunicipalTaxesEnabled() {
        return defaultPrefs.getString("enablemunicipaltaxes", "false");

    }

    public String getAadhaarNumberText() {
        aadhaarNumberText = aadhaarNumberPrefs.getString("AADHAAR_NUMBER_TEXT", "");
        return aadhaarNumberText;
    }

    public String getIpayRemainingLimit() {
        return defaultPrefs.getString("IPAY_REMAININGLIMIT", "");

    }

    /**
     * Stores IPAYCUSTOMER and the static ipayCustomer, which getIpayCustomer reads back.
     */
    public void setIpayCustomer(String ipayCustomer) {
        this.ipayCustomer = ipayCustomer;
        editor = defaultPrefs.edit();
        editor.putString("IPAYCUSTOMER", this.ipayCustomer);
        editor.apply();
    }

    public String isMutualFundEnabled() {
        return defaultPrefs.getString("enablemutualfund", "false");

    }

    /**
     * Returns AADHAARANDPANVALIDATION from saveSession's aadhaarPanValidation argument, or an
     * empty string.
     */
    public String getAadhaarAndPanValidation() {
        aadhaarAndPanValidation = aadhaarPanPrefs.getString("AADHAARANDPANVALIDATION", "");
        return aadhaarAndPanValidation;
    }

    public String getQrCode() {
        return defaultPrefs.getString("QR", "");

    }

    public void setKey(String key) {
        this.keyApi = key;
        editor = defaultPrefs.edit();
        editor.putString("KEY", this.keyApi);
        editor.apply();
    }

    public String isSubscriptionFeesEnabled() {
        return defaultPrefs.getString("enablesubscriptionfees", "false");

    }

    /**
     * Returns ALLOWDEALER from saveSession. Like the other role permission getters, it falls back
     * to "false" when unset.
     */
    public String getAllowDealer() {
        allowDealer = dealerPrefs.getString("ALLOWDEALER", "false");
        return allowDealer;
    }

    public String getRegId() {
        regId = regPrefs.getString("REG", "");
        return regId;
    }

    /**
     * Stores latitude and longitude as strings under LAT and LONG, using two separate edits.
     */
    public void setLatLong(String latitude, String longitude) {
        editor = defaultPrefs.edit();
        editor.putString("LAT", latitude);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("LONG", longitude);
        editor.apply();

    }

    /**
     * Returns NATIVE from saveSession's nativekey argument, with "0" when unset.
     */
    public String getNative() {
        return defaultPrefs.getString("NATIVE", "0");

    }

    public String getAllowMDealer() {
        allowMDealer = mDealerPrefs.getString("ALLOWMDEALER", "false");
        return allowMDealer;
    }

    public String getStatementBalanceText() {
        return defaultPrefs.getString("ST_BAL_STR", "");

    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
        editor = locationPrefs.edit();
        editor.putString("DEVICELOC", this.deviceLocation);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "User location modified!");
        }
    }

    /**
     * Returns ADD from saveSession's addFlag argument, with "true" when unset. isReverseEnabled,
     * by contrast, falls back to "false".
     */
    public String isAddEnabled() {
        addEnabled = addPrefs.getString("ADD", "true");
        return addEnabled;
    }

    public String getAllowSDealer() {
        allowSDealer = sDealerPrefs.getString("ALLOWSDEALER", "false");
        return allowSDealer;
    }

    /**
     * Returns SHOW from saveSession's showFlag argument, with "true" when unset.
     */
    public String getShowEnabled() {
        showEnabled = showPrefs.getString("SHOW", "true");
        return showEnabled;
    }

    // email, balance_viewer, impsFlag and token are accepted but not stored
    public void saveSession(Context ctx, String login, String username, String email, String balance, String last_login,
                            String last_activity, String userEmail, String userLastLogin, String userLastActivity, String apiToken, String balance_viewer,
                            String first, String last, String outlet, String pincodeValue, String userAddress,
                            String userDistrict, String state1, String prepaidFlag, String postpaidFlag,
                            String dthFlag, String datacardFlag, String electricityFlag, String gasFlag,
                            String broadbandFlag, String insuranceFlag, String impsFlag, String dthConnectionFlag, String bookingFlag,
                            String landlineFlag, String waterBillFlag, String dbo, String roles,
                            String userProvider, String userNumber, String userAmount, String userTime,
                            String userRechargeStatus, String addFlag, String reverseFlag, String payFlag,
                            String requestFlag, String imageViewer, String imgViewer, String impsTwoFlag, String separateDmrFlag, String singleDmrBalance,
                            String iconViewer, String member, String aadhaarvaluestring, String pancardvaluestring, String gstinvaluestring, String Aadharresponse, String Panresponse, String Gstinresponse, String aadhaarFilePath, String panCardFilePath, String aadhaarPanValidation, String panCardValidation, String showFlag, String token, String masterDistributor, String distributorValue, String retailerValue, String allowVendor, String allowdealerValue, String allowmdealerValue, String allowsuperdealer, String ipayFlag, String ekoimps, String AadhaarStatus, String PanStatus, String GstStatus, String AadharFrontPath, String AdhaarBackPath,
                            String PancardPath, String profilePath, String shopImagePath, String gstinPath, String kycenable, String kycstatus, String kycremark,
                            String mplanEnabled, String target,
                            String todaysales, String remaining, String realsuccess, String realfailed, String realpending, String realrefund, String pgMinAmt, String
                                    pgMaxAmt, String pgEnable, String aepsEnable, String aepsSettlmentEnable
            , String ekoSettlementEnabled, String pgPgMain, String pgDmrEnable, String paymKey, String dmrkey, String nativekey, String scanToPay,
                            String showQrCode, String upiMin, String upiMax, String loanEnable, String fastagEnable, String cabletvEnable,
                            String clubsEnable, String creditCardEnable, String educationEnable, String healthInsuranceEnable, String hospitalEnable,
                            String housingEnable, String lifeInsuranceEnable, String lpgGasEnable, String municipalServices, String municipalTaxes,
                            String mutualFundEnable, String subscriptionEnable, String upiNative, String payuMerchantKey, String payuMerchantSalt, String isEkoKycApproved, String aadhaarPayEnable) {


        // Copies the arguments into static fields first and writes them to preferences afterwards,
        // with one edit and apply per key. ctx replaces the stored context, but the preference
        // handles opened in the constructor are kept.
        this.context = ctx;
        this.userLogin = login;
        this.userName = username;
        this.userBalance = balance;
        this.lastLoginTime = last_login;
        this.lastActivity = last_activity;
        this.userEmail = userEmail;
        this.lastLoginAlt = userLastLogin;
        this.lastActivityAlt = userLastActivity;
        this.apiToken = apiToken;

        this.firstName = first;
        this.outletName = outlet;
        this.pincode = pincodeValue;

        // The literal text "null" becomes an empty last name. For example, last = "null" stores
        // LAST as "", so getLastName returns "" rather than its placeholder. A real null argument
        // throws NullPointerException here, before any preference has been written.
        if (last.equals("null")) {
            this.lastName = "";
        } else {
            this.lastName = last;
        }

        // dbo follows the same rule, turning "null" into an empty string. The this. prefix is
        // needed because the parameter hides the static field.
        if (dbo.equals("null")) {
            this.dbo = "";
        } else {
            this.dbo = dbo;
        }

        this.role = roles;
        this.addEnabled = addFlag;
        this.reverseEnabled = reverseFlag;
        this.payEnabled = payFlag;
        this.requestEnabled = requestFlag;
        this.prepaidEnabled = prepaidFlag;
        this.postpaidEnabled = postpaidFlag;
        this.dthEnabled = dthFlag;
        this.datacardEnabled = datacardFlag;
        this.electricityEnabled = electricityFlag;
        this.gasEnabled = gasFlag;
        this.broadbandEnabled = broadbandFlag;
        // impsEnabled, and rblEnabled below, are set to "false" on every call, so the IMPS and RBL
        // keys always hold "false" after this method.
        this.impsEnabled = "false";
        this.insuranceEnabled = insuranceFlag;
        this.dthConnectionEnabled = dthConnectionFlag;
        this.busBookingEnabled = bookingFlag;
        this.landlineEnabled = landlineFlag;
        this.waterBillEnabled = waterBillFlag;
        this.impsTwoEnabled = impsTwoFlag;
        this.rblEnabled = "false";
        this.impsEkoEnabled = ekoimps;
        this.separateDmrBalance = separateDmrFlag;
        this.ipayEnabled = ipayFlag;

        // The KYC values are stored further down under the configurable key-name fields rather
        // than fixed strings.
        this.kycEnableValue = kycenable;
        this.kycStatusValue = kycstatus;
        this.kycRemarkValue = kycremark;
        this.kycAadhaarValue = AadhaarStatus;
        this.kycPanValue = PanStatus;
        this.kycGstinValue = GstStatus;
        this.kycFrontValue = AadharFrontPath;
        this.kycBackValue = AdhaarBackPath;
        this.kycPanFilePath = PancardPath;
        this.profilePicturePath = profilePath;
        this.shopPicturePath = shopImagePath;
        this.gstFilePath = gstinPath;

        this.providerName = userProvider;
        this.mobileNumber = userNumber;
        this.amount = userAmount;
        this.rechargeTime = userTime;
        this.rechargeStatus = userRechargeStatus;
        this.icon = iconViewer;
        this.address = userAddress;
        this.district = userDistrict;
        this.stateLogin = state1;
        this.imageFlag = imageViewer;
        this.imgFlag = imgViewer;
        this.dmrUserBalance = singleDmrBalance;
        this.members = member;

        this.aadhaarNumberText = aadhaarvaluestring;
        this.panCardText = pancardvaluestring;
        this.gstinText = gstinvaluestring;

        this.aadhaarVerified = Aadharresponse;
        this.panCardVerified = Panresponse;
        this.gstinVerified = Gstinresponse;

        this.aadhaarFilePath = aadhaarFilePath;
        this.panCardFilePath = panCardFilePath;

        this.aadhaarAndPanValidation = aadhaarPanValidation;
        this.panCardValidation = panCardValidation;
        this.showEnabled = showFlag;
        this.downlineMasterPackage = masterDistributor;

        this.downlineDistributorPackage = distributorValue;
        this.downlineRetailerPackage = retailerValue;
        this.allowVendor = allowVendor;

        this.allowDealer = allowdealerValue;
        this.allowMDealer = allowmdealerValue;
        this.allowSDealer = allowsuperdealer;

        this.saleTarget = target;
        this.totalSales = todaysales;
        this.remainingTarget = remaining;
        this.mplanEnabled = mplanEnabled;
        this.totalSuccess = realsuccess;
        this.totalFailed = realfailed;
        this.totalPending = realpending;
        this.totalRefund = realrefund;
        this.pgEnabled = pgEnable;
        this.pgMinAmount = pgMinAmt;
        this.pgMaxAmount = pgMaxAmt;
        this.pgMainEnabled = pgPgMain;
        this.pgDmrEnabled = pgDmrEnable;
        this.aepsEnabled = aepsEnable;
        this.aepsSettlementEnabled = aepsSettlmentEnable;
        this.ekoSettlementEnabled = ekoSettlementEnabled;
        this.paymentKey = paymKey;
        this.dmrKey = dmrkey;
        this.nativeKey = nativekey;
        this.scanToPay = scanToPay;
        this.showQrCode = showQrCode;
        this.pgUpiMin = upiMin;
        this.pgUpiMax = upiMax;

        this.enableLoan = loanEnable;
        this.enableFastag = fastagEnable;
        this.enableCableTv = cabletvEnable;
        this.enableClubs = clubsEnable;
        this.enableCreditCard = creditCardEnable;
        this.enableEducation = educationEnable;
        this.enableHealthInsurance = healthInsuranceEnable;
        this.enableHospital = hospitalEnable;
        this.enableHousingSociety = housingEnable;
        this.enableLifeInsurance = lifeInsuranceEnable;
        this.enableLpgGas = lpgGasEnable;
        this.enableMunicipalServices = municipalServices;
        this.enableMunicipalTaxes = municipalTaxes;
        this.enableMutualFund = mutualFundEnable;
        this.enableSubscriptionFees = subscriptionEnable;

        this.upiNativeApi = upiNative;
        this.payuMerchantKey = payuMerchantKey;
        this.payuMerchantSalt = payuMerchantSalt;

        this.ekoKycApproved = isEkoKycApproved;
        this.aadhaarPayEnabled = aadhaarPayEnable;

        // The writes start here. Each apply updates memory at once and disk in the background, so
        // later getters in the same process see the new values immediately.
        editor = defaultPrefs.edit();
        editor.putString("ENABLEAADHAARPAY", this.aadhaarPayEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ISEKOKYCAPPROVED", this.ekoKycApproved);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PAYUMERCHANTKEY", this.payuMerchantKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PAYUMERCHANTSALT", this.payuMerchantSalt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("UPINATIVEAPI", this.upiNativeApi);
        editor.apply();

        // The service switches are stored under lowercase keys, which the is...Enabled getters
        // read with a "false" fallback.
        editor = defaultPrefs.edit();
        editor.putString("enableloan", this.enableLoan);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablefastag", this.enableFastag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablecabletv", this.enableCableTv);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableclubsandassociations", this.enableClubs);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablecreditcard", this.enableCreditCard);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableeducationfees", this.enableEducation);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehealthinsurance", this.enableHealthInsurance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehospital", this.enableHospital);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehousingsociety", this.enableHousingSociety);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablelifeinsurance", this.enableLifeInsurance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablelpggas", this.enableLpgGas);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemunicipalservices", this.enableMunicipalServices);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemunicipaltaxes", this.enableMunicipalTaxes);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemutualfund", this.enableMutualFund);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablesubscriptionfees", this.enableSubscriptionFees);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MIN", this.pgUpiMin);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MAX", this.pgUpiMax);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("showqrcode", this.showQrCode);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("NATIVE", this.nativeKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SCANTOPAY", this.scanToPay);
        editor.apply();

        // The lowercase keys key and keydmr hold the payment and DMR keys. They are separate from
        // the uppercase KEY that setKey and getKey use.
        editor = defaultPrefs.edit();
        editor.putString("key", this.paymentKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("keydmr", this.dmrKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableaeps", this.aepsEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEAEPSSETTLEMENT", this.aepsSettlementEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEEKOSETTLEMENT", this.ekoSettlementEnabled);
        editor.apply();

        // pgminamt and pgmaxamt hold one pair of limits, while PGUPI_MIN and PGUPI_MAX above hold
        // the pair that getPgUpiMin and getPgUpiMax return.
        editor = defaultPrefs.edit();
        editor.putString("pgminamt", this.pgMinAmount);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("pgmaxamt", this.pgMaxAmount);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablepg", this.pgEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGMAIN", this.pgMainEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGDMR", this.pgDmrEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalsuccess", this.totalSuccess);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalfailed", this.totalFailed);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalpending", this.totalPending);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalrefund", this.totalRefund);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemplan", this.mplanEnabled);
        editor.apply();

        // Role permissions and downline packages are written through their own handles, which
        // again all open the default file.
        editor = vendorAllowPrefs.edit();
        editor.putString("ALLOWVENDOR", this.allowVendor);
        editor.apply();

        editor = dealerPrefs.edit();
        editor.putString("ALLOWDEALER", this.allowDealer);
        editor.apply();

        editor = mDealerPrefs.edit();
        editor.putString("ALLOWMDEALER", this.allowMDealer);
        editor.apply();

        editor = sDealerPrefs.edit();
        editor.putString("ALLOWSDEALER", this.allowSDealer);
        editor.apply();

        editor = masterDistPrefs.edit();
        editor.putString("DOWNLINE_MASTERDISTPACKAGE", this.downlineMasterPackage);
        editor.apply();

        editor = distributorPrefs.edit();
        editor.putString("DOWNLINE_DISTRIBUTORPACKAGE", this.downlineDistributorPackage);
        editor.apply();

        editor = retailerPrefs.edit();
        editor.putString("DOWNLINE_RETAILERPACKAGE", this.downlineRetailerPackage);
        editor.apply();

        editor = showPrefs.edit();
        editor.putString("SHOW", this.showEnabled);
        editor.apply();

        editor = aadhaarPanPrefs.edit();
        editor.putString("AADHAARANDPANVALIDATION", this.aadhaarAndPanValidation);
        editor.apply();

        editor = panValidationCheckPrefs.edit();
        editor.putString("PANCARDVALIDATION", this.panCardValidation);
        editor.apply();

        editor = aadhaarPathPrefs.edit();
        editor.putString("AADHAARFILEPATH", this.aadhaarFilePath);
        editor.apply();

        editor = panPathPrefs.edit();
        editor.putString("PANCARDFILEPATH", this.panCardFilePath);
        editor.apply();

        // These verification results come from Aadharresponse, Panresponse and Gstinresponse.
        // Their getters return an empty string when they were never saved.
        editor = aadhaarVerifiedPrefs.edit();
        editor.putString("ISAADHARVERIFIED", this.aadhaarVerified);
        editor.apply();

        editor = panVerifiedPrefs.edit();
        editor.putString("ISPANCARDVERIFIED", this.panCardVerified);
        editor.apply();

        editor = gstinVerifiedPrefs.edit();
        editor.putString("ISGSTINVERIFIED", this.gstinVerified);
        editor.apply();

        editor = aadhaarNumberPrefs.edit();
        editor.putString("AADHAAR_NUMBER_TEXT", this.aadhaarNumberText);
        editor.apply();

        editor = panPrefs.edit();
        editor.putString("PANCARD_TEXT", this.panCardText);
        editor.apply();

        editor = gstinPrefs.edit();
        editor.putString("GSTIN_TEXT", this.gstinText);
        editor.apply();

        editor = membersPrefs.edit();
        editor.putString("MEMBERS", this.members);
        editor.apply();

        editor = iconPrefs.edit();
        editor.putString("ICON", this.icon);
        editor.apply();

        editor = imagePrefs.edit();
        editor.putString("IMAGE", this.imageFlag);
        editor.apply();

        editor = imgPrefs.edit();
        editor.putString("IMG", this.imgFlag);
        editor.apply();

        // saveLoginSession also writes USER_LOGIN and USER_API_TOKEN, so whichever method ran
        // later decides what the getters return.
        editor = loginPrefs.edit();
        editor.putString("USER_LOGIN", this.userLogin);
        editor.apply();

        editor = userNamePrefs.edit();
        editor.putString("USER_NAME", this.userName);
        editor.apply();

        editor = balancePrefs.edit();
        editor.putString("USER_BALANCE", this.userBalance);
        editor.apply();

        // USER_LAST_LOGIN is written here and again from lastLoginAlt a few steps later, through
        // another handle to the same file. The final value is therefore the userLastLogin
        // argument, and USER_LAST_ACTIVITY likewise ends as userLastActivity. For example,
        // last_login "A" with userLastLogin "B" leaves "B".
        editor = lastLoginPrefs.edit();
        editor.putString("USER_LAST_LOGIN", this.lastLoginTime);
        editor.apply();

        editor = lastActivityPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY", this.lastActivity);
        editor.apply();

        editor = emailPrefs.edit();
        editor.putString("USER_EMAIL", this.userEmail);
        editor.apply();

        editor = lastLoginAltPrefs.edit();
        editor.putString("USER_LAST_LOGIN", this.lastLoginAlt);
        editor.apply();

        editor = lastActivityAltPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY", this.lastActivityAlt);
        editor.apply();

        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", this.apiToken);
        editor.apply();

        editor = namePrefs.edit();
        editor.putString("FIRST", this.firstName);
        editor.apply();

        editor = lastNamePrefs.edit();
        editor.putString("LAST", this.lastName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("OUTLET", this.outletName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PINCODE", this.pincode);
        editor.apply();

        // ADDRESS is shared with saveUserSettings, and this write replaces whatever that method
        // stored.
        editor = defaultPrefs.edit();
        editor.putString("ADDRESS", this.address);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("DISTRICT", this.district);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("STATELOGIN", this.stateLogin);
        editor.apply();

        editor = dboPrefs.edit();
        editor.putString("DBO", this.dbo);
        editor.apply();

        editor = rolePrefs.edit();
        editor.putString("ROLE", this.role);
        editor.apply();

        editor = addPrefs.edit();
        editor.putString("ADD", this.addEnabled);
        editor.apply();

        editor = payPrefs.edit();
        editor.putString("PAY", this.payEnabled);
        editor.apply();

        editor = requestPrefs.edit();
        editor.putString("REQUEST", this.requestEnabled);
        editor.apply();

        // The key Reverse is mixed case and must match the one isReverseEnabled reads exactly.
        editor = reversePrefs.edit();
        editor.putString("Reverse", this.reverseEnabled);
        editor.apply();

        editor = prepaidPrefs.edit();
        editor.putString("PREPAID", this.prepaidEnabled);
        editor.apply();

        editor = postpaidPrefs.edit();
        editor.putString("POSTPAID", this.postpaidEnabled);
        editor.apply();

        editor = dthPrefs.edit();
        editor.putString("DTH", this.dthEnabled);
        editor.apply();

        editor = datacardPrefs.edit();
        editor.putString("DATACARD", this.datacardEnabled);
        editor.apply();

        editor = electricityPrefs.edit();
        editor.putString("ELECTRICITY", this.electricityEnabled);
        editor.apply();

        editor = gasPrefs.edit();
        editor.putString("GAS", this.gasEnabled);
        editor.apply();

        // BROADBAND is written through defaultPrefs, while getBroadbandEnabled reads it through
        // gasPrefs. Both handles open the same file.
        editor = defaultPrefs.edit();
        editor.putString("BROADBAND", this.broadbandEnabled);
        editor.apply();

        editor = insurancePrefs.edit();
        editor.putString("INSURENCE", this.insuranceEnabled);
        editor.apply();

        editor = impsPrefs.edit();
        editor.putString("IMPS", this.impsEnabled);
        editor.apply();

        editor = impsTwoPrefs.edit();
        editor.putString("IMPS_TWO", this.impsTwoEnabled);
        editor.apply();

        editor = rblPrefs.edit();
        editor.putString("RBL", this.rblEnabled);
        editor.apply();

        editor = impsEkoPrefs.edit();
        editor.putString("IMPS_EKO", this.impsEkoEnabled);
        editor.apply();

        // DMRUSER_BALANCE and SEPARATEDMRBALANCE feed getDmrUserBalance and getSeparateDmrBalance.
        editor = dmrBalancePrefs.edit();
        editor.putString("DMRUSER_BALANCE", this.dmrUserBalance);
        editor.apply();

        editor = separateDmrPrefs.edit();
        editor.putString("SEPARATEDMRBALANCE", this.separateDmrBalance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY", this.ipayEnabled);
        editor.apply();

        editor = dthConnectionPrefs.edit();
        editor.putString("DTHCONNECTION", this.dthConnectionEnabled);
        editor.apply();

        editor = busBookingPrefs.edit();
        editor.putString("BUSBOOKING", this.busBookingEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("LANDLINE", this.landlineEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("WATERBILL", this.waterBillEnabled);
        editor.apply();

        // The last-recharge values PROVIDER, MOBILENUMBER, AMOUNT, TIME and RECHARGESTATUS are
        // written as a group, and each has its own fallback in its getter.
        editor = providerPrefs.edit();
        editor.putString("PROVIDER", this.providerName);
        editor.apply();

        editor = mobilePrefs.edit();
        editor.putString("MOBILENUMBER", this.mobileNumber);
        editor.apply();

        editor = amountPrefs.edit();
        editor.putString("AMOUNT", this.amount);
        editor.apply();

        editor = timePrefs.edit();
        editor.putString("TIME", this.rechargeTime);
        editor.apply();

        editor = rechargePrefs.edit();
        editor.putString("RECHARGESTATUS", this.rechargeStatus);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycEnableKey, this.kycEnableValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycStatusKey, this.kycStatusValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycRemarkKey, this.kycRemarkValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarNumberKey, this.kycAadhaarValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panCardKey, this.kycPanValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(gstinKey, this.kycGstinValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarFrontKey, this.kycFrontValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarBackKey, this.kycBackValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panCardFileKey, this.kycPanFilePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(profilePictureKey, this.profilePicturePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(shopPictureKey, this.shopPicturePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(gstFileKey, this.gstFilePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SALETARGET", this.saleTarget);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("TOTALSALES", this.totalSales);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("REMAININGTARGET", this.remainingTarget);
        editor.apply();

        if (AppConfig.isEnabled) {
            Log.d(logTag, "User login session modified!");
        }
    }

    /**
     * Returns PAY from saveSession's payFlag argument, with "true" when unset.
     */
    public String isPayEnabled() {
        payEnabled = payPrefs.getString("PAY", "true");
        return payEnabled;
    }

    public String getAllowVendor() {
        allowVendor = vendorAllowPrefs.getString("ALLOWVENDOR", "false");
        return allowVendor;
    }

    /**
     * Returns IMG from saveSession's imgViewer argument, with "NO" when unset. getImage reads the
     * separate IMAGE key with a "false" fallback.
     */
    public String getImgPath() {
        imgFlag = imgPrefs.getString("IMG", "NO");
        return imgFlag;
    }

    /**
     * Stores the raw login text that getLoginResponse parses with Gson. A non-empty value is
     * therefore expected to be JSON in the LoginResponse shape, and an empty value means no login.
     */
    public void setLogin(String logined) {

        editor = defaultPrefs.edit();
        editor.putString("login", logined);
        editor.apply();

    }

    /**
     * Returns Reverse from saveSession's reverseFlag argument, with "false" when unset.
     */
    public String isReverseEnabled() {
        reverseEnabled = reversePrefs.getString("Reverse", "false");
        return reverseEnabled;
    }

    public String getContent() {
        return content = defaultPrefs.getString("CONTENT", "");

    }

    public String getImage() {
        imageFlag = imagePrefs.getString("IMAGE", "false");
        return imageFlag;
    }

    /**
     * Serialises the list with Gson. getPaymentModes reverses this, so both must use
     * compatible bean shapes.
     */
    public void savePaymentModes(List<PaymentModeBean> data) {
        editor = paymentModePrefs.edit();
        // The same JSON is kept in the static paymentModeJson, so code holding the static sees the
        // latest saved list without reading preferences.
        paymentModeJson = new Gson().toJson(data);
        editor.putString("MODE", paymentModeJson);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "User mode session modified!");
        }
    }

    public String isRequestEnabled() {
        requestEnabled = requestPrefs.getString("REQUEST", "true");
        return requestEnabled;
    }

    public String getCustomerNo() {
        customerNo = customerPrefs.getString("CUSTOMER", "1234567890");
        return customerNo;
    }

    /**
     * Returns a fixed JSON array of six entries, each with operator, code, custinfo and plan
     * members. It is built fresh on every call and has no link to preferences or parseOperators.
     * Two of the entries share the same custinfo and plan values.
     */
    public String getOperatorsJson() {
        String json = "[" +
                "{\"operator\":\"Airtel DTH\",\"code\":\"22\",\"custinfo\":\"Airteldth\",\"plan\":\"Airtel dth\"}," +
                "{\"operator\":\"Dish TV \",\"code\":\"17\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"}," +
                "{\"operator\":\"Zing TV\",\"code\":\"18\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"}," +
                "{\"operator\":\"Tata Sky\",\"code\":\"19\",\"custinfo\":\"TataSky\",\"plan\":\"Tata Sky\"}," +
                "{\"operator\":\"Videocon D2h\",\"code\":\"21\",\"custinfo\":\"Videocon\",\"plan\":\"Videocon\"}," +
                "{\"operator\":\"Sun Direct\",\"code\":\"20\",\"custinfo\":\"Sundirect\",\"plan\":\"Sun Direct\"}" +
                "]";
        return json;
    }

    /**
     * Stores the notice list as Gson JSON under USER_APP_NOTICE and in appNotice.
     * buildAppNoticeHtml later overwrites that key with HTML built from AppData.notices, not from
     * this JSON.
     */
    public void saveNotices(List<NoticeBean> data) {
        editor = noticePrefs.edit();
        appNotice = new Gson().toJson(data);
        editor.putString("USER_APP_NOTICE", appNotice);
        editor.apply();
        if (AppConfig.isEnabled) {
            Log.d(logTag, "User Notices session modified!");
        }
    }

    /**
     * Returns DMRUSER_BALANCE from saveSession's singleDmrBalance argument, with "0.0" when unset.
     */
    public String getDmrUserBalance() {
        dmrUserBalance = dmrBalancePrefs.getString("DMRUSER_BALANCE", "0.0");
        return dmrUserBalance;
    }

    public String getDownlineDistributorPackage() {
        downlineDistributorPackage = distributorPrefs.getString("DOWNLINE_DISTRIBUTORPACKAGE", "");
        return downlineDistributorPackage;
    }

    /**
     * Returns a fixed JSON array of eighteen entries with operator, code, simple and roffer
     * members. Some operator names appear more than once with different codes, and several entries
     * have an empty roffer. Like getOperatorsJson, it is rebuilt on each call and never stored.
     */
    public String getProvidersJson() {
        String jsonstring = "[" +
                "{\"operator\":\"Airtel\",\"code\":\"1\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"}," +
                "{\"operator\":\"Airtel\",\"code\":\"13\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"}," +
                "{\"operator\":\"Aircel\",\"code\":\"11\",\"simple\":\"Aircel\",\"roffer\":\"\"}," +
                "{\"operator\":\"Bsnl\",\"code\":\"2\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"}," +
                "{\"operator\":\"BSNL Special\",\"code\":\"32\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"}," +
                "{\"operator\":\"Tata Indicom\",\"code\":\"63\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"}," +
                "{\"operator\":\"Tata\",\"code\":\"6\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"}," +
                "{\"operator\":\"Uninor\",\"code\":\"12\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"}," +
                "{\"operator\":\"Uninor Special \",\"code\":\"46\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"}," +
                "{\"operator\":\"Vodafone\",\"code\":\"5\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"}," +
                "{\"operator\":\"Vodafone\",\"code\":\"54\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"}," +
                "{\"operator\":\"Jio\",\"code\":\"167\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"Jio\",\"code\":\"57\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"Jio\",\"code\":\"55\",\"simple\":\"Jio\",\"roffer\":\"\"}," +
                "{\"operator\":\"Idea\",\"code\":\"4\",\"simple\":\"Idea\",\"roffer\":\"Idea\"}," +
                "{\"operator\":\"Idea\",\"code\":\"31\",\"simple\":\"Idea\",\"roffer\":\"Idea\"}," +
                "{\"operator\":\"MTS\",\"code\":\"16\",\"simple\":\"MTS\",\"roffer\":\"\"}," +
                "{\"operator\":\"MTNL\",\"code\":\"8\",\"simple\":\"MTNL\",\"roffer\":\"\"}" +
                "]";
        return jsonstring;
    }

    public void setOtpRefId(String otpRef) {
        editor = customerDetailsPrefs.edit();
        editor.putString("otp_ref_id", otpRef);
        editor.apply();
    }

    public String getDmrType() {
        return defaultPrefs.getString("DMRTYPE", "");

    }

    public String getDownlineMasterPackage() {
        downlineMasterPackage = masterDistPrefs.getString("DOWNLINE_MASTERDISTPACKAGE", "");
        return downlineMasterPackage;
    }

    public String getMplanCircle() {
        return defaultPrefs.getString("MPLAN_CIRCLE", "");

    }

    /**
     * Writes the three keys that getOffersEnabled, getTitle and getContent read. The flag is kept
     * as a string, with getOffersEnabled falling back to "false".
     */
    public void saveOffers(String flag, String _title, String _content) {
        this.offersEnable = flag;
        this.title = _title;
        this.content = _content;


        editor = defaultPrefs.edit();
        editor.putString("OFFERSENABLE", this.offersEnable);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("TITLE", this.title);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CONTENT", this.content);
        editor.apply();
    }

    public String getDeviceId() {
        deviceId = devicePrefs.getString("DEVICEID", "0");
        return deviceId;
    }

    public String getDownlineRetailerPackage() {
        downlineRetailerPackage = retailerPrefs.getString("DOWNLINE_RETAILERPACKAGE", "");
        return downlineRetailerPackage;
    }

    /**
     * Returns the whole JSON text that saveUrlConfig stored, not a single URL.
     */
    public String getMplanUrl() {
        return defaultPrefs.getString("MPLAN_URL", "");

    }

    /**
     * Saves the raw operator JSON under the key named by storedKey, then parses it at once so
     * AppData matches what was stored. If the parse fails, the raw text stays saved and AppData
     * keeps its earlier lists.
     */
    public void setStoredKey(String data) {
        editor = defaultPrefs.edit();
        editor.putString(storedKey, data);
        editor.apply();
        parseOperators(data);
    }

    // UPI and QR payments: the UPI add-money limits that the session stores
    public String getPgUpiMin() {
        // The "100" fallback matches the initial value of the static pgUpiMin. saveSession writes
        // PGUPI_MIN from its upiMin argument.
        return defaultPrefs.getString("PGUPI_MIN", "100");
    }

    /**
     * The "2000" fallback matches the initial value of the static pgUpiMax. saveSession writes
     * PGUPI_MAX from its upiMax argument.
     */
    public String getPgUpiMax() {
        return defaultPrefs.getString("PGUPI_MAX", "2000");
    }

    // Money transfer: RBL
    /** The signed-in user's id, sent as the login name when the session is checked again. */
    public String getUserToken() {
        // Delegates to getUserName, so it returns the stored USER_NAME, or "username" when nothing
        // has been saved.
        return getUserName();
    }
}
