package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The portal's state at start, in one place: users, operators, notices, banners, settings. */
public class Seed {
    public static final String RETAILER = "9000000001";
    public static final String DEALER = "9000000002";
    public static final String MDEALER = "9000000003";
    public static final String SDEALER = "9000000004";
    /** A retailer whose login needs an OTP. */
    public static final String OTP_RETAILER = "9000000005";

    /** Session-reply values every user gets unless User.fields says otherwise. */
    public static final String SESSION = "showad=false; addunitid=; enablemobile=true; enabledth=true; enabledatacard=true;"
            + " enablepostpaid=true; enableelectricity=true; enablegas=true; enablebroadband=true; enableinsurance=true;"
            + " enablemoneytransferimps=true; enabledthconnection=true; enablebusbooking=true; enablelandline=true;"
            + " enablewaterbill=true; enableloan=true; enablefastag=true; enablecabletv=true; enableclubsandassociations=true;"
            + " enablecreditcard=true; enableeducationfees=true; enablehealthinsurance=true; enablehospital=true;"
            + " enablehousingsociety=true; enablelifeinsurance=true; enablelpggas=true; enablemunicipalservices=true;"
            + " enablemunicipaltaxes=true; enablemutualfund=true; enablesubscriptionfees=true;"
            + " pincode=110001; address=12 Market Road; district=Central Delhi; state=Delhi; dob=1990-01-15;"
            + " allowrequestpayment=true; showbackground=false; backgroundimagepath=; enableclareimps=true;"
            + " separatedmrbalance=true; iconpath=/images/operators/; aadhaarnumber=; pancard=; gstin=;"
            + " isaadharverified=false; ispancardverified=false; isgstinverified=false; aadhaarfilepath=; pancardfilepath=;"
            + " validateaadharandpan=false; showcustomermobileinelectricity=true; enabletranservedmr=false;"
            + " downlinemasterdistpackage=; downlinedistributorpackage=; downlineretailerpackage=; enableekoimps=true;"
            + " enableinstantpaydmr=true; enablemplan=true; saletarget=50000; enablepg=false; pgminamt=100; pgmaxamt=10000;"
            + " enablepgmain=false; enablepgdmr=false; razorpay_key=; razorpay_key_dmr=; enableaeps=true;"
            + " enableaepssettlement=true; enableekosettlement=true; enableupinative=true; enablescantopay=false;"
            + " showqrcode=true; pgupinativeminamt=100; pgupinativemaxamt=10000; upinativeapi=mrobo|icici|iciciqr;"
            + " payumerchantkey=; payumerchantsalt=; isekokycapproved=true; enableaadhaarpay=true; enablekyc=true;"
            + " kycstatus=APPROVED; kycremark=; ipayoutletid=10001; ipaydmrkycmandatory=false; isipaykycapproved=true;"
            + " enableipayaeps=true; enableipayaepsekyc=false; enableipayaepsdaily2fa=false; enableipayaepstxn2fa=false;"
            + " enableekoaeps=true; enableekoaepsekyc=false; enableekoaepsdaily2fa=false; enableekoaepstxn2fa=false";

    /** Home marquee notices (type "0".."3" picks the colour). */
    public final JSONArray notices = new JSONArray()
            .put(Portal.json("message", "Welcome to the portal. Recharge and pay bills round the clock.", "type", "0"))
            .put(Portal.json("message", "Extra commission on DTH this week.", "type", "1"))
            .put(Portal.json("message", "Planned maintenance on Sunday 02:00-03:00.", "type", "2"));
    public final String[] banners = {"/images/banners/banner1.png", "/images/banners/banner 2.png"};
    /** getsettings values (SessionStore.saveUserSettings) and the lookup URLs (saveUrlConfig, paths on this portal). */
    public final Map<String, String> settings = pairs("website=/; contact=1800111222; email=support@example.com;"
            + " address=1 Portal Street, New Delhi; hrs=10 AM - 7 PM; back=; backpath=; checkgst=false; forcegst=false;"
            + " gstreadonly=false; allowgstskip=true; isusername=true; spname=SP Transfer; ekoname=Eko Transfer;"
            + " clarename=Clare Transfer; ipaydmrname=IPay Transfer; dmrsix=DMR6; supportcall=1800111333;"
            + " whatsappnumber=919000000000; mplancircle=/ws/mplan/circles; mplanop=/ws/mplan/operators;"
            + " mplandthop=/ws/mplan/dthoperators", new LinkedHashMap<>());
    public final Map<String, String> urls = new LinkedHashMap<>();
    public final Map<String, String> offer = pairs("enabled=false; title=Festive offer; content=<p>Extra 1% on DTH recharges.</p>", new LinkedHashMap<>());
    /** Payment modes (name=id) and company bank accounts (name=account|ifsc). */
    public final Map<String, String> paymentModes = pairs("Cash=1; IMPS=2; NEFT=3; UPI=4", new LinkedHashMap<>());
    public final Map<String, String> banks = pairs("State Bank=30001234567|SBIN0000123; City Bank=50100012345|CITI0000456", new LinkedHashMap<>());
    /** Packages a new downline user can get (name=id). */
    public final Map<String, String> packages = pairs("Retailer Basic=11; Retailer Gold=12; Distributor Standard=21; Master Standard=31", new LinkedHashMap<>());
    /** Fund requests {prid, user, upline, amt, paymentmode, bankid, type, paymentinfo, status, timestamp} (FundsApi). */
    public final List<JSONObject> fundRequests = new ArrayList<>();
    /** Each user's notifications {id, message, timestamp}. */
    public final Map<String, JSONArray> notifications = new HashMap<>();
    /** AEPS: banks (name=IIN), fingerprint devices (name=RD service package), customers' accounts (Aadhaar=bank IIN|balance). */
    public final Map<String, String> aepsBanks = pairs("State Bank of India=607094; Punjab National Bank=607027; Bank of Baroda=606985", new LinkedHashMap<>());
    public final Map<String, String> aepsDevices = pairs("Mantra MFS100=com.mantra.rdservice; Morpho MSO 1300=com.scl.rdservice", new LinkedHashMap<>());
    public final Map<String, String> aepsAccounts = pairs("999911112222=607094|15000; 999933334444=607027|800", new LinkedHashMap<>());
    /** Money-transfer banks of getbanks (name=IFSC). */
    public final Map<String, String> dmrBanks = pairs("HDFC Bank=HDFC0000001; State Bank of India=SBIN0000001; Punjab National Bank=PUNB0000001", new LinkedHashMap<>());
    /** Accounts the beneficiary banks know (account=holder); the bank rejects transfers to a CLOSED one. */
    public final Map<String, String> bankAccounts = pairs("50100012345678=ASHA VERMA; 30012345678=RAJESH KUMAR; 99900000999=CLOSED", new LinkedHashMap<>());
    /** RBL remitters: mobile=name|gender|monthly limit|active beneficiaries "name,mobile,ifsc,account" split by "/". */
    public final Map<String, String> rblRemitters = pairs("9811100001=Meena Devi|FEMALE|25000|Asha Verma,9822200001,HDFC0000001,50100012345678"
            + "/Old Account,9822200002,PUNB0000001,99900000999", new LinkedHashMap<>());
    /** SP customers: mobile=first|last|card balance|remit limit|beneficiaries "nick,mobile,account,ifsc" split by "/". */
    public final Map<String, String> spCustomers = pairs("9844400001=Kiran|Rao|1500|25000|Asha,9855500001,50100012345678,HDFC0000001"
            + "/Old Account,9855500002,99900000999,PUNB0000001", new LinkedHashMap<>());
    /** Operators of every category with their dynamic form (the app's parseOperators shape). */
    public final JSONArray operators = new JSONArray();
    /** Bills due, by "operator|number" (viewbill; a payment that names one settles it). */
    public final Map<String, JSONObject> bills = new LinkedHashMap<>();
    /** DTH-connection plans by operator code. */
    public final JSONObject dthPlans = Portal.json("61", new JSONArray()
            .put(Portal.json("planId", "P1", "planName", "HD Box Annual", "boxName", "HD Set Top Box", "packDesc", "All channels 12 months", "amount", "2499"))
            .put(Portal.json("planId", "P2", "planName", "SD Box Monthly", "boxName", "SD Set Top Box", "packDesc", "Basic pack 1 month", "amount", "1499")));

    /** IPay banks: id|name|branch IFSC (empty: getifsc gives it)|IFSC asked for|account check offered|the bank's IFSC. */
    public final String[] ipayBanks = {"101|State Bank of India|SBIN0000101|0|1|SBIN0000101", "102|HDFC Bank||1|1|HDFC0000102",
            "103|Punjab National Bank|PUNB0000103|0|0|PUNB0000103"};
    /** Accounts the banks behind IPay hold: number=bank id|holder|"rejects" when the bank refuses credits (transfers fail). */
    public final Map<String, String> ipayAccounts = pairs("123456789012=101|Amit Verma|; 50100011122233=102|Neha Gupta|;"
            + " 777700002222=103|Rahul Das|; 999900001111=101|Closed Account|rejects", new LinkedHashMap<>());
    /** IPay remitters: mobile|first|last|pincode|KYC done (1/0)|spent this month|accounts of its confirmed beneficiaries. */
    public final String[] ipayRemitters = {"9811111111|Amit|Verma|110001|1|0|123456789012,999900001111,50100011122233",
            "9822222222|Neha|Gupta|110002|0|24500|123456789012"};
    /** IPay transfer limits per transfer, as the app's TransferMode bean reads them. */
    public final Map<String, String> ipayLimit = pairs("name=IPay Transfer; minamt=100; maxamt=5000;"
            + " displaymessage=Minimum transfer is \u20B9 100; validationmessage=Maximum \u20B9 5000 per transfer", new LinkedHashMap<>());

    Seed(Portal p) {
        add(p, new User(RETAILER, "retail@123", "1111", "Vendor", DEALER, "Ravi", "Kumar", "Ravi Mobile Shop", 5000, 2000)
                .set("aadhaarnumber=123412341234; pancard=ABCDE1234F"));
        add(p, new User(DEALER, "dealer@123", "2222", "Dealer", MDEALER, "Suresh", "Sharma", "Sharma Distributors", 25000, 10000));
        add(p, new User(MDEALER, "master@123", "3333", "MDealer", SDEALER, "Anita", "Verma", "Verma Enterprises", 100000, 50000));
        add(p, new User(SDEALER, "super@123", "4444", "SDealer", null, "Vikram", "Singh", "Singh Super Stockist", 500000, 200000));
        add(p, new User(OTP_RETAILER, "otp@123", "5555", "Vendor", DEALER, "Priya", "Nair", "Nair Telecom", 1500, 500)).otpLogin = true;

        for (User u : p.users.values()) {
            notifications.put(u.id, new JSONArray().put(Portal.json("id", "N1", "message", "Welcome " + u.first + ", your account is active.", "timestamp", "2026-01-05T10:00:00"))
                    .put(Portal.json("id", "N2", "message", "New DTH plans are live.", "timestamp", "2026-01-06T09:30:00")));
        }

        for (String u : "ROFFER SIMPLE DTHINFO DTH DTHCHANNEL DTHHEAVY DTHROFFER JIONAMECHECK JIOOTP JIOCHECK BSNL BSNLPOST BSNLPP VALIDITYCHECK".split(" ")) {
            urls.put("URL_" + u, "/ws/mplan/" + u.toLowerCase());
        }

        // code, name, category, number label, number length min/max, amount min/max, "bill" (fetch bill) / "alnum"
        // (number not numeric), then fields "label|type|dropdown name=value,..." (type textbox, textboxmultiline, dropdown, file).
        op("1", "Airtel", "Prepaid", "Mobile Number", 10, 10, 10, 5000, "");
        op("2", "Jio", "Prepaid", "Mobile Number", 10, 10, 10, 5000, "");
        op("11", "Tata Play", "DTH", "Subscriber ID", 10, 11, 100, 10000, "");
        op("21", "Airtel Postpaid", "Postpaid", "Mobile Number", 10, 10, 50, 10000, "bill");
        op("31", "Fibernet Broadband", "Broadband", "Account Number", 6, 12, 100, 10000, "bill alnum");
        op("41", "BSNL Landline", "Landline", "Telephone Number", 8, 11, 100, 10000, "bill", "STD Code|textbox|");
        op("51", "Jio Data Card", "Data Card", "Data Card Number", 10, 10, 10, 2000, "");
        op("61", "Dish TV Connection", "DTH CONNECTION", "Mobile Number", 10, 10, 1000, 5000, "");
        op("71", "City Power", "Electricity", "Consumer Number", 6, 12, 100, 50000, "bill alnum", "Sub Division|dropdown|North=N,South=S");
        op("81", "City Gas", "Gas", "BP Number", 8, 10, 100, 20000, "bill");
        op("91", "Jal Board", "Water Bill", "K Number", 10, 10, 100, 20000, "bill alnum");
        op("101", "Life Cover Insurance", "Insurance Payment API", "Policy Number", 6, 15, 500, 100000, "alnum",
                "Date of Birth|textbox|", "Policy Document|file|");
        op("111", "City Utilities", "Utilities", "Account Number", 6, 12, 100, 20000, "bill");
        op("121", "Traffic Police", "Traffic Challan", "Challan Number", 8, 15, 100, 20000, "bill alnum", "Remarks|textboxmultiline|");
        op("3001", "Google Play", "Wallets", "Mobile Number", 10, 10, 10, 5000, "");
        op("131", "Home Loan EMI", "Loan", "Loan Account Number", 6, 16, 500, 200000, "bill alnum");
        op("141", "Bank FASTag", "FASTag", "Vehicle Number", 8, 10, 100, 10000, "bill alnum");
        op("151", "City Cable", "Cable TV", "Customer ID", 6, 12, 100, 5000, "");
        op("161", "Sports Club", "Clubs and Associations", "Member ID", 4, 10, 100, 20000, "alnum");
        op("171", "Bank Credit Card", "Credit Card", "Card Number", 16, 16, 100, 100000, "", "Card Holder Mobile|textbox|");
        op("181", "City School", "Education Fees", "Student ID", 4, 12, 100, 100000, "alnum", "Class|dropdown|Class 1=1,Class 2=2");
        op("191", "Health Shield", "Health Insurance", "Policy Number", 6, 15, 500, 100000, "alnum");
        op("201", "City Hospital", "Hospital", "Patient ID", 4, 12, 100, 100000, "alnum");
        op("211", "Green Housing Society", "Housing Society", "Flat Number", 2, 10, 100, 50000, "alnum");
        op("221", "Life Secure", "Life Insurance", "Policy Number", 6, 15, 500, 100000, "");
        op("231", "Indane LPG", "LPG Gas", "Consumer Number", 6, 17, 100, 5000, "bill");
        op("241", "Municipal Services", "Municipal Services", "Property ID", 4, 15, 100, 50000, "alnum");
        op("251", "Municipal Tax", "Municipal Taxes", "Assessment Number", 4, 15, 100, 100000, "alnum");
        op("261", "Growth Mutual Fund", "Mutual Fund", "Folio Number", 6, 12, 500, 100000, "alnum");
        op("271", "Stream Subscription", "Subscription Fees", "Subscriber ID", 4, 12, 100, 5000, "alnum");
        op("166", "Account Verification", "Payouts", "Customer Mobile", 10, 10, 1, 1, "");
        op("89", "Money Transfer", "Payouts", "Customer Mobile", 10, 10, 100, 25000, "");
        op("75", "Rural Power", "Electricity", "Consumer Number", 6, 12, 100, 50000, "bill alnum", "Consumer Name|textbox|",
                "Sub Division|dropdown|North=N,South=S", "Bill Copy|file|");
        op("GOGL123", "Google Play Code", "Google Play", "User ID", 10, 10, 10, 10000, "alnum");
        bills.put("75|RP123456", Portal.json("customername", "Asha Devi", "billnumber", "B-7781", "billAmount", "1250",
                "billdate", "2026-11-30", "billperiod", "November", "dueDate", "2026-12-20", "maxBillAmount", "1250",
                "acceptPartPay", "false", "billinfo", new JSONArray().put(Portal.json("name", "Units", "value", "310"))));

        // the retailer's AEPS and Eko wallets (settlement)
        User r = p.users.get(RETAILER);
        r.aeps = 3000;
        r.eko = 1200;
    }

    /** A Clare remitter with beneficiaries. */
    public static final String CLARE_REMITTER = "9800000001";
    /** Clare beneficiaries: remitter|holder|account|IFSC|UPI id|mobile. */
    public final String[] dmtBenes = {CLARE_REMITTER + "|Asha Rao|50100012345678|HDFC0000123||9800000011",
            CLARE_REMITTER + "|Asha Rao|||asha@upi|9800000011"};
    /** Settlement accounts: user|wallet (aeps, eko)|account|IFSC. */
    public final String[] settlementAccounts = {RETAILER + "|aeps|30001234567|SBIN0000123", RETAILER + "|eko|30001234567|SBIN0000123",
            DEALER + "|aeps|50100077777777|HDFC0000777"};
    /** Bank names by the first four letters of the IFSC. */
    public final Map<String, String> ifscBanks = pairs("HDFC=HDFC Bank; SBIN=State Bank; CITI=City Bank", new LinkedHashMap<>());
    /** Accounts and UPI ids that the banks behind Clare know: number|IFSC or UPI id = holder (bank) name. */
    public final Map<String, String> dmtAccounts = pairs("50100012345678|HDFC0000123=Asha Rao; 30012345678|SBIN0000456=Mohan Das;"
            + " asha@upi=Asha Rao; mohan@upi=Mohan Das", new LinkedHashMap<>());
    /** Eko transfer: banks (name=bank id|code|IFSC rule: 41 IFSC and account check, 4 IFSC only, 1 account check only). */
    public final Map<String, String> ekoBanks = pairs("State Bank of India=11|SBIN|1; HDFC Bank=12|HDFC|41; Gramin Co-operative Bank=13|GCBK|4", new LinkedHashMap<>());
    /** Accounts the banks hold (number=holder|bank code); the closed one takes no credit, so a transfer to it fails. */
    public final Map<String, String> ekoAccounts = pairs("30001234567=Ramesh Gupta|SBIN; 50100098765=Sunita Rao|HDFC;"
            + " 77700011122=Mohan Lal|GCBK; 99900000001=Closed Account|SBIN", new LinkedHashMap<>());
    public static final String EKO_CUSTOMER = "9800000021", EKO_REJECTED = "99900000001";
    /** Registered customers (mobile=name|their recipients' account numbers). */
    public final Map<String, String> ekoCustomers = pairs(EKO_CUSTOMER + "=Asha Devi|30001234567 " + EKO_REJECTED + " 77700011122", new LinkedHashMap<>());

    static User add(Portal p, User u) {
        p.users.put(u.id, u);
        return u;
    }

    void op(String code, String name, String type, String mnlabel, int mnMin, int mnMax, int minAmt, int maxAmt, String flags, String... fields) {
        JSONObject o = Portal.json("providercode", code, "providername", name, "providersmscode", code, "isenabled", "true",
                "providertype", type, "mnlabel", mnlabel, "mnlengthmin", mnMin, "mnlengthmax", mnMax,
                "mndatatype", flags.contains("alnum") ? "ALPHANUMERIC" : "NUMERIC", "amtlabel", "Amount", "amttype", "textbox",
                "amtcontent", "", "minamt", minAmt, "maxamt", maxAmt, "isfixedprice", "false", "price", "0", "note", "",
                "enablefetchbill", flags.contains("bill"));
        for (int i = 1; i <= 10; i++) {
            String[] f = i <= fields.length ? fields[i - 1].split("\\|", -1) : new String[]{"", "textbox", ""};
            JSONArray content = new JSONArray();
            for (String opt : f[2].isEmpty() ? new String[0] : f[2].split(",")) {
                content.put(Portal.json("name", opt.split("=")[0], "value", opt.split("=")[1]));
            }
            Portal.put(o, "showfield" + i, String.valueOf(i <= fields.length), "field" + i + "label", f[0], "field" + i + "type", f[1],
                    "field" + i + "content", content.length() > 0 ? content.toString() : "", "field" + i + "datatype", "ALPHANUMERIC",
                    "field" + i + "ismandatory", i <= fields.length && !f[1].equals("file"));
        }
        operators.put(o);
    }

    /** Reads "key=value; key=value" into map. */
    static Map<String, String> pairs(String text, Map<String, String> map) {
        for (String pair : text.split(";")) {
            int i = pair.indexOf('=');
            map.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
        }
        return map;
    }
}
