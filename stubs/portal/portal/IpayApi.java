package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IPay money transfer (/ws/ipaydmrv2/..., the same under /ws/dmr6/...), the agent's IPay KYC
 * (/ws/ipaykycv2/...) and the IPay services of /ws/mobile/v5/Recharge (op 504 account check, 503
 * transfer): remitters by mobile with KYC and a monthly limit, beneficiaries confirmed and removed
 * with an OTP to the remitter, transfers debiting the agent's DMR wallet and the remitter's limit,
 * refund of a failed transfer with an OTP. The banks' answers come from Seed.ipayAccounts.
 */
public class IpayApi {
    static final Map<Portal, IpayApi> ALL = new HashMap<>();

    /** A remitter (sender) of money, known by its mobile. */
    public static class Remitter {
        public String mobile, id, first, last, pincode, kyc = "0";
        public boolean active, verified;
        public double spent;
        public final List<Bene> benes = new ArrayList<>();

        double limit() {
            return kyc.equals("1") ? 200000 : 25000;
        }
    }

    public static class Bene {
        public String id, name, account, ifsc, bankId, status = "0";
    }

    /** A transfer: the agent's ledger row and what IPay knows of it. */
    public static class Transfer {
        public Txn txn;
        public Remitter remitter;
        public Bene bene;
        public String ipayId, mode;
        public boolean refundable;
    }

    final Portal p;
    public final Map<String, Remitter> remitters = new LinkedHashMap<>();
    public final List<Transfer> transfers = new ArrayList<>();
    final Map<String, String[]> banks = new LinkedHashMap<>();
    int count;

    IpayApi(Portal p) {
        this.p = p;
        for (String b : p.seed.ipayBanks) {
            banks.put(b.split("\\|")[0], b.split("\\|", -1));
        }
        for (String line : p.seed.ipayRemitters) {
            String[] f = line.split("\\|");
            Remitter r = remitter(f[0], f[1], f[2], f[3]);
            r.active = r.verified = true;
            r.kyc = f[4];
            r.spent = Double.parseDouble(f[5]);
            for (String account : f[6].split(",")) {
                String[] a = account(account);
                bene(r, a[1], account, banks.get(a[0])[5], a[0]).status = "1";
            }
        }
    }

    public static IpayApi of(Portal p) {
        return ALL.get(p);
    }

    static void register(Portal p) {
        IpayApi api = new IpayApi(p);
        ALL.put(p, api);
        for (String base : new String[]{"/ws/ipaydmrv2/", "/ws/dmr6/"}) {
            api.routes(base);
        }
        p.on("/ws/ipaykycv2/initiate", params -> {
            User u = p.auth(params);
            if (!params.getOrDefault("aadhaar", "").matches("\\d{12}") || !params.getOrDefault("pancard", "").matches("[A-Z]{5}\\d{4}[A-Z]")) {
                throw new Portal.Fail("ERR", "Enter a valid Aadhaar number and PAN");
            }
            p.sendOtp("IPAYKYC" + u.id);
            return Portal.reply("TXN", "OTP sent to " + u.mobile);
        });
        p.on("/ws/ipaykycv2/validate", params -> {
            User u = p.auth(params);
            if (!p.checkOtp("IPAYKYC" + u.id, params.get("otp"))) {
                throw new Portal.Fail("ERR", "Invalid OTP");
            }
            u.set("isipaykycapproved=true");
            return Portal.reply("TXN", "KYC approved");
        });
        Portal.Route other = p.routes.get(Portal.API + "Recharge");
        p.on("Recharge", params -> {
            String op = params.getOrDefault("op", "");
            if (op.equals("504") || op.equals("DMR6ACVERIFY")) {
                return api.check(p.auth(params), params);
            } else if (op.equals("503") || op.equals("DMR6")) {
                Transfer t = api.transfer(p.auth(params), api.remitter(params.get("mobile")), params.get("beneficiary_id"),
                        amount(params.get("amt")), params.getOrDefault("mode", "IMPS"));
                return Portal.json("statuscode", "TXN", "status", t.txn.info, "data", Portal.json("status", t.txn.status,
                        "remark", t.txn.info, "balance", String.valueOf(t.txn.closing)));
            }
            if (other == null) {
                throw new Portal.Fail("FAILED", "Unknown service");
            }
            return other.handle(params);
        });
    }

    void routes(String base) {
        p.on(base + "remitter_details", params -> {
            p.auth(params);
            Remitter r = remitters.get(params.get("mobile"));
            if (r == null) {
                throw new Portal.Fail("RNF", "Remitter not found");
            }
            if (!r.active) {
                p.sendOtp("REM" + r.mobile);
                throw new Portal.Fail("IRN", "Remitter registration pending");
            }
            JSONArray list = new JSONArray();
            for (Bene b : r.benes) {
                list.put(Portal.json("id", b.id, "name", b.name, "mobile", r.mobile, "account", b.account, "bank", banks.get(b.bankId)[1],
                        "ifsc", b.ifsc, "status", b.status, "imps", "1"));
            }
            JSONObject limit = new JSONObject();
            p.seed.ipayLimit.forEach((k, v) -> Portal.put(limit, k, v));
            return Portal.json("statuscode", "TXN", "status", "Remitter found", "remitter", Portal.json("id", r.id,
                    "name", r.first + " " + r.last, "mobile", r.mobile, "address", "", "pincode", r.pincode, "city", "", "state", "",
                    "kycstatus", r.kyc, "kycdocs", r.kyc.equals("1") ? "AADHAAR" : "", "consumedlimit", String.valueOf(r.spent),
                    "remaininglimit", String.valueOf(r.limit() - r.spent), "is_verified", r.verified ? "1" : "0",
                    "perm_txn_limit", r.kyc.equals("1") ? "49999" : p.seed.ipayLimit.get("maxamt"), "firstname", r.first, "lastname", r.last),
                    "beneficiaries", list, "limit", limit);
        });
        p.on(base + "remitter", params -> {
            p.auth(params);
            String mobile = params.getOrDefault("mobile", "");
            Remitter r = remitters.get(mobile);
            if (r != null && r.active) {
                throw new Portal.Fail("ERR", "Remitter already registered");
            }
            if (!mobile.matches("\\d{10}") || params.getOrDefault("firstname", "").isEmpty() || !params.getOrDefault("pincode", "").matches("\\d{6}")) {
                throw new Portal.Fail("ERR", "Enter the mobile, name and a 6 digit pincode");
            }
            if (r == null) {
                remitter(mobile, params.get("firstname"), params.getOrDefault("lastname", ""), params.get("pincode"));
            }
            p.sendOtp("REM" + mobile);
            return Portal.reply("TXN", "Activation code sent to " + mobile);
        });
        p.on(base + "remitter_validate", params -> {
            p.auth(params);
            Remitter r = remitter(params.get("mobile"));
            if (!p.checkOtp("REM" + r.mobile, params.get("otp"))) {
                throw new Portal.Fail("ERR", "Invalid activation code");
            }
            r.active = true;
            return Portal.reply("TXN", "Remitter activated");
        });
        p.on(base + "kyc_remitter", params -> {
            p.auth(params);
            Remitter r = remitter(params.get("mobile"));
            if (!params.getOrDefault("aadhaar", "").matches("\\d{12}")) {
                throw new Portal.Fail("ERR", "Enter a valid Aadhaar number");
            }
            p.sendOtp("KYC" + r.mobile);
            return Portal.reply("TXN", "OTP sent to " + r.mobile);
        });
        p.on(base + "kyc_remitter_validate", params -> {
            p.auth(params);
            Remitter r = remitter(params.get("mobile"));
            if (!p.checkOtp("KYC" + r.mobile, params.get("otp"))) {
                throw new Portal.Fail("ERR", "Invalid OTP");
            }
            r.verified = true;
            r.kyc = "1";
            return Portal.reply("TXN", "Remitter verified");
        });
        p.on(base + "bank_details", params -> {
            p.auth(params);
            String[] a = p.seed.ipayAccounts.containsKey(params.get("account")) ? account(params.get("account")) : null;
            JSONArray list = new JSONArray();
            for (String[] b : banks.values()) {
                if (a == null || a[0].equals(b[0])) {
                    list.put(Portal.json("id", b[0], "bank_name", b[1], "branch_ifsc", b[2], "ifscrequired", b[3],
                            "isverificationavailable", b[4]));
                }
            }
            return Portal.json("statuscode", "TXN", "status", "Banks", "banks", list);
        });
        p.on(base + "getifsc", params -> {
            p.auth(params);
            String[] b = banks.get(params.get("bank_code"));
            if (b == null) {
                throw new Portal.Fail("ERR", "Bank not found");
            }
            return Portal.json("statuscode", "TXN", "status", "IFSC", "ifsc", b[5]);
        });
        p.on(base + "beneficiary_register", params -> {
            p.auth(params);
            Remitter r = remitter(params.get("mobile"));
            if (!banks.containsKey(params.get("bankid")) || params.getOrDefault("benificiary_account_no", "").length() < 5) {
                throw new Portal.Fail("ERR", "Select the bank and enter the account number");
            }
            Bene b = bene(r, params.get("benificiary_name"), params.get("benificiary_account_no"), params.get("benificiary_ifsc"), params.get("bankid"));
            p.sendOtp("BEN" + b.id);
            return Portal.json("statuscode", "TXN", "status", "OTP sent to " + r.mobile, "beneficiary", Portal.json("id", b.id, "status", b.status));
        });
        p.on(base + "beneficiary_register_validate", params -> {
            Bene b = bene(params);
            if (!p.checkOtp("BEN" + b.id, params.get("otp"))) {
                throw new Portal.Fail("ERR", "Invalid OTP");
            }
            b.status = "1";
            return Portal.reply("TXN", "Beneficiary " + b.name + " confirmed");
        });
        p.on(base + "beneficiary_resend_otp", params -> otpFor("BEN", bene(params)));
        p.on(base + "beneficiary_remove", params -> otpFor("DEL", bene(params)));
        p.on(base + "beneficiary_remove_validate", params -> {
            Bene b = bene(params);
            if (!p.checkOtp("DEL" + b.id, params.get("otp"))) {
                throw new Portal.Fail("ERR", "Invalid OTP");
            }
            remitterById(params.get("remitter_id")).benes.remove(b);
            return Portal.reply("TXN", "Beneficiary " + b.name + " removed");
        });
        p.on(base + "gethistoryipaydmr", params -> {
            User u = p.auth(params);
            JSONArray list = new JSONArray();
            for (Transfer t : transfers) {
                if (t.txn.user.equals(u.id) && t.remitter.mobile.equals(params.get("mobile"))) {
                    list.put(Portal.json("bene_name", t.bene.name, "ipay_id", t.ipayId, "timestamp", t.txn.time, "bank", banks.get(t.bene.bankId)[1],
                            "ifsc", t.bene.ifsc, "acno", t.bene.account, "amount", String.valueOf(-t.txn.amount), "status", t.txn.status,
                            "type", t.mode, "tranid", t.txn.id, "cust_id", t.remitter.mobile, "allowrefund", t.refundable ? "1" : "0"));
                }
            }
            return Portal.json("statuscode", "TXN", "status", "Transfers", "data", list);
        });
        p.on(base + "sendrefundotp", params -> {
            Transfer t = refundable(p.auth(params), params.get("txnid"));
            String ref = "RF" + (++count);
            p.sendOtp("REF" + ref);
            return Portal.json("statuscode", "TXN", "status", "OTP sent to " + t.remitter.mobile, "uniqueRefId", ref);
        });
        p.on(base + "verifyrefundotp", params -> {
            User u = p.auth(params);
            Transfer t = refundable(u, params.get("txnid"));
            if (!t.txn.id.equals(params.get("tranid")) || !p.checkOtp("REF" + params.get("uniqueRefId"), params.get("otp"))) {
                throw new Portal.Fail("ERR", "Invalid OTP");
            }
            t.refundable = false;
            t.txn.status = "REFUND";
            p.ledger(u, "dmr", "REFUND", "IPay Refund", t.bene.account, -t.txn.amount, "SUCCESS", "Refund of " + t.txn.id);
            return Portal.reply("TXN", "Refund of \u20B9 " + (-t.txn.amount) + " credited to your wallet");
        });
    }

    /** The account check (op 504): a fee from the DMR wallet when the bank names the holder. */
    JSONObject check(User u, Map<String, String> params) {
        String[] a = p.seed.ipayAccounts.containsKey(params.get("field1")) ? account(params.get("field1")) : null;
        JSONObject data;
        if (a == null || a[2].equals("rejects") || !a[0].equals(params.get("field6"))) {
            data = Portal.json("status", "FAILED", "remark", "Account not found at the bank", "field1", "", "balance", String.valueOf(u.dmr));
        } else {
            Txn t = p.ledger(u, "dmr", "DMR", "IPay Account Check", params.get("field1"), -5, "SUCCESS", "Account holder " + a[1]);
            data = Portal.json("status", "SUCCESS", "remark", t.info, "field1", a[1], "balance", String.valueOf(t.closing));
        }
        return Portal.json("statuscode", "TXN", "status", data.optString("remark"), "data", data);
    }

    /**
     * A transfer from the agent's DMR wallet within the remitter's limits; when the bank refuses the
     * credit it fails and stays refundable.
     */
    public Transfer transfer(User u, Remitter r, String beneId, double amount, String mode) {
        Bene b = null;
        for (Bene x : r.benes) {
            b = x.id.equals(beneId) ? x : b;
        }
        if (!r.verified || b == null || !b.status.equals("1")) {
            throw new Portal.Fail("FAILED", "Remitter or beneficiary not verified");
        }
        double max = r.kyc.equals("1") ? 49999 : Double.parseDouble(p.seed.ipayLimit.get("maxamt"));
        if (amount < Double.parseDouble(p.seed.ipayLimit.get("minamt")) || amount > max) {
            throw new Portal.Fail("FAILED", "Amount outside the transfer limits");
        }
        if (amount > r.limit() - r.spent) {
            throw new Portal.Fail("FAILED", "Monthly limit exceeded, available \u20B9 " + (r.limit() - r.spent));
        }
        boolean rejected = account(b.account)[2].equals("rejects");
        Transfer t = new Transfer();
        t.txn = p.ledger(u, "dmr", "DMR", "IPay Transfer", b.account, -amount, rejected ? "FAILED" : "SUCCESS",
                rejected ? "Transfer failed: the bank refused the credit" : mode + " transfer of \u20B9 " + amount + " to " + b.name);
        t.remitter = r;
        t.bene = b;
        t.mode = mode;
        t.ipayId = "IP" + (++count);
        t.refundable = rejected;
        if (!rejected) {
            r.spent += amount;
        }
        transfers.add(t);
        return t;
    }

    Remitter remitter(String mobile, String first, String last, String pincode) {
        Remitter r = new Remitter();
        r.mobile = mobile;
        r.id = "R" + (++count);
        r.first = first;
        r.last = last;
        r.pincode = pincode;
        remitters.put(mobile, r);
        return r;
    }

    public Remitter remitter(String mobile) {
        Remitter r = remitters.get(mobile);
        if (r == null) {
            throw new Portal.Fail("RNF", "Remitter not found");
        }
        return r;
    }

    Remitter remitterById(String id) {
        for (Remitter r : remitters.values()) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new Portal.Fail("RNF", "Remitter not found");
    }

    Bene bene(Remitter r, String name, String account, String ifsc, String bankId) {
        Bene b = new Bene();
        b.id = "B" + (++count);
        b.name = name;
        b.account = account;
        b.ifsc = ifsc;
        b.bankId = bankId;
        r.benes.add(b);
        return b;
    }

    /** The beneficiary remitter_id and beneficiary_id name, for a signed-in agent. */
    Bene bene(Map<String, String> params) {
        p.auth(params);
        for (Bene b : remitterById(params.get("remitter_id")).benes) {
            if (b.id.equals(params.get("beneficiary_id"))) {
                return b;
            }
        }
        throw new Portal.Fail("ERR", "Beneficiary not found");
    }

    JSONObject otpFor(String purpose, Bene b) {
        p.sendOtp(purpose + b.id);
        return Portal.json("statuscode", "TXN", "status", "OTP sent", "beneficiary_id", b.id);
    }

    Transfer refundable(User u, String ipayId) {
        for (Transfer t : transfers) {
            if (t.ipayId.equals(ipayId) && t.txn.user.equals(u.id) && t.refundable) {
                return t;
            }
        }
        throw new Portal.Fail("ERR", "No refundable transfer " + ipayId);
    }

    /** {bank id, holder, "rejects" or ""} of an account the banks hold. */
    String[] account(String number) {
        return p.seed.ipayAccounts.getOrDefault(number, "||").split("\\|", -1);
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            throw new Portal.Fail("FAILED", "Enter a valid amount");
        }
    }
}
