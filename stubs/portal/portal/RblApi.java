package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RBL money transfer (/ws/rbldmr/..., Rechargerbl, Recharge with operator 89): remitters and the
 * sessions the portal issues for them, beneficiaries registered and deactivated with OTPs, the
 * account check, transfers from the DMR wallet within the monthly limit, history and refunds with OTP.
 */
public class RblApi {
    static final String PATH = "/ws/rbldmr/";
    /** A remitter session lives this long after its last call (ms). */
    static final long LIFE = 15 * 60000;
    static final int MIN = 100;
    static final int MAX = 5000;
    static final Map<Portal, RblApi> OF = new HashMap<>();

    public static class Bene {
        public String code, name, mobile, ifsc, account, status, ref = "", ack = "";
    }

    public static class Remitter {
        public String mobile, name, gender;
        public double limit, used;
        public final List<Bene> benes = new ArrayList<>();
    }

    public static class Session {
        public User user;
        public Remitter remitter;
        public long until;
    }

    /** A transfer: its ledger row and what refund and history need. */
    static class Transfer {
        Txn txn;
        Remitter remitter;
        Bene bene;
        String type, ack;
        double amount;
    }

    final Portal p;
    public final Map<String, Remitter> remitters = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    final List<Transfer> transfers = new ArrayList<>();
    int count;

    RblApi(Portal p) {
        this.p = p;
        p.seed.rblRemitters.forEach((mobile, v) -> {
            String[] f = v.split("\\|");
            Remitter r = new Remitter();
            r.mobile = mobile;
            r.name = f[0];
            r.gender = f[1];
            r.limit = Double.parseDouble(f[2]);
            for (String b : f[3].split("/")) {
                Bene e = bene(r, b.split(","));
                e.status = "ACTIVE";
                e.ack = "ACK" + (++count);
            }
            remitters.put(mobile, r);
        });
    }

    public static RblApi of(Portal p) {
        return OF.get(p);
    }

    static void register(Portal p) {
        RblApi a = new RblApi(p);
        OF.put(p, a);
        p.on(PATH + "Login", a::login);
        p.on(PATH + "KeepAlive", q -> {
            a.session(q);
            return Portal.put(Portal.reply("SUCCESS", "Session active"), "limits", Portal.json("minamt", "" + MIN, "maxamt", "" + MAX,
                    "displaymessage", "Minimum amount is \u20b9 " + MIN, "validationmessage", "Maximum amount per transfer is \u20b9 " + MAX));
        });
        p.on(PATH + "QueryRegistration", q -> a.remitterReply(a.session(q).remitter, "SUCCESS", "Remitter found"));
        p.on(PATH + "QueryBeneficiaryList", q -> {
            JSONArray list = new JSONArray();
            for (Bene b : a.session(q).remitter.benes) {
                list.put(Portal.json("beneficiaryCode", b.code, "nickname", b.name, "bank", bankName(p, b.ifsc), "ifsc", b.ifsc,
                        "accountNumber", b.account, "status", b.status, "transactionRefNo", b.ref, "orgAckNo", b.ack));
            }
            return Portal.put(Portal.reply("SUCCESS", list.length() + " beneficiaries"), "beneficiaries", list);
        });
        p.on(PATH + "gethistory", q -> {
            Remitter r = a.session(q).remitter;
            JSONArray list = new JSONArray();
            for (Transfer t : a.transfers) {
                if (t.remitter == r) {
                    list.put(Portal.json("tranId", t.txn.id, "orgAckNo", t.ack, "beneficiaryCode", t.bene.code, "nickname", t.bene.name,
                            "amount", String.valueOf((int) t.amount), "type", t.type, "bank", bankName(p, t.bene.ifsc),
                            "accountNumber", t.bene.account, "ifsc", t.bene.ifsc, "status", t.txn.status, "time", t.txn.time));
                }
            }
            return Portal.put(Portal.reply("SUCCESS", list.length() + " transfers"), "transactions", list);
        });
        p.on(PATH + "BeneficiaryRegistration", q -> {
            Session s = a.session(q);
            Bene b = a.bene(s.remitter, new String[]{q.get("Name"), q.get("Mobile"), q.get("BankIfscode"), q.get("BankAccountNumber")});
            b.status = "PENDING";
            b.ref = "RT" + (++a.count);
            p.sendOtp("RBL" + b.ref);
            return Portal.put(Portal.reply("SUCCESS", "OTP sent to " + s.remitter.mobile), "TransactionRefNo", b.ref, "BeneficiaryCode", b.code);
        });
        p.on(PATH + "ValidateBeneficiaryRegistration", q -> {
            Bene b = a.bene(a.session(q), q);
            a.otp("RBL" + b.ref, q);
            b.status = "ACTIVE";
            b.ack = "ACK" + (++a.count);
            return Portal.reply("SUCCESS", "Beneficiary " + b.name + " registered");
        });
        p.on(PATH + "ReSendBeneficiaryRegistrationOTP", q -> {
            Session s = a.session(q);
            p.sendOtp("RBL" + a.bene(s, q).ref);
            return Portal.reply("SUCCESS", "OTP sent again to " + s.remitter.mobile);
        });
        p.on(PATH + "DeactivateBeneficiary", q -> {
            Session s = a.session(q);
            p.sendOtp("RBLD" + a.bene(s, q).code);
            return Portal.reply("SUCCESS", "OTP sent to " + s.remitter.mobile);
        });
        p.on(PATH + "ValidateDeactivateBeneficiary", q -> {
            Session s = a.session(q);
            Bene b = a.bene(s, q);
            a.otp("RBLD" + b.code, q);
            s.remitter.benes.remove(b);
            return Portal.reply("SUCCESS", "Beneficiary " + b.name + " deactivated");
        });
        p.on(PATH + "RefundTransaction", q -> {
            Session s = a.session(q);
            a.failed(s, q);
            p.sendOtp("RBLR" + q.get("OriginalTransactionRefNo"));
            return Portal.reply("SUCCESS", "OTP sent to " + s.remitter.mobile);
        });
        p.on(PATH + "ValidateRefundTransaction", q -> {
            Session s = a.session(q);
            Transfer t = a.failed(s, q);
            a.otp("RBLR" + t.txn.id, q);
            t.txn.status = "REFUND";
            p.ledger(s.user, "dmr", "REFUND", "RBL", t.bene.account, t.amount, "SUCCESS", "Refund of " + t.txn.id);
            return Portal.reply("SUCCESS", "\u20b9 " + (int) t.amount + " refunded to your DMR wallet");
        });
        p.on("Rechargerbl", a::check);
        Portal.Route other = p.routes.get(Portal.API + "Recharge");
        p.on("Recharge", q -> "89".equals(q.get("op")) ? a.transfer(q) : other == null ? Portal.reply("FAILED", "Unknown operator") : other.handle(q));
    }

    /** Opens a session for the remitter with this Mobile: SessionID, RemitterCode, name, gender and the limit left. */
    public JSONObject login(Map<String, String> q) {
        User u = p.auth(q);
        Remitter r = remitters.get(q.get("Mobile"));
        if (r == null) {
            throw new Portal.Fail("FAILED", "Remitter not registered");
        }
        Session s = new Session();
        s.user = u;
        s.remitter = r;
        s.until = System.currentTimeMillis() + LIFE;
        String id = "RS" + Long.toHexString(p.random.nextLong() & Long.MAX_VALUE);
        sessions.put(id, s);
        return Portal.put(remitterReply(r, "SUCCESS", "Remitter session opened"), "SessionID", id, "RemitterCode", r.mobile, "gender", r.gender);
    }

    JSONObject remitterReply(Remitter r, String code, String msg) {
        return Portal.put(Portal.reply(code, msg), "name", r.name, "limit", String.valueOf((int) (r.limit - r.used)));
    }

    /** The live session this user's SessionID names (for its RemitterCode / Mobile); any other is refused. */
    Session session(Map<String, String> q) {
        User u = p.auth(q);
        Session s = sessions.get(q.get("SessionID"));
        String mobile = q.containsKey("RemitterCode") ? q.get("RemitterCode") : q.get("Mobile");
        if (s == null || s.user != u || s.until < System.currentTimeMillis() || (mobile != null && !mobile.equals(s.remitter.mobile))) {
            throw new Portal.Fail("FAILED", "Remitter session expired, please open the remitter again");
        }
        s.until = System.currentTimeMillis() + LIFE;
        return s;
    }

    Bene bene(Remitter r, String[] f) {
        Bene b = new Bene();
        b.code = "RB" + (++count);
        b.name = f[0];
        b.mobile = f[1];
        b.ifsc = f[2];
        b.account = f[3];
        r.benes.add(b);
        return b;
    }

    Bene bene(Session s, Map<String, String> q) {
        for (Bene b : s.remitter.benes) {
            if (b.code.equals(q.get("BeneficiaryCode"))) {
                return b;
            }
        }
        throw new Portal.Fail("FAILED", "Beneficiary not found");
    }

    void otp(String key, Map<String, String> q) {
        if (!p.checkOtp(key, q.get("OTP"))) {
            throw new Portal.Fail("FAILED", "Invalid OTP");
        }
    }

    Transfer failed(Session s, Map<String, String> q) {
        for (Transfer t : transfers) {
            if (t.remitter == s.remitter && t.txn.id.equals(q.get("OriginalTransactionRefNo")) && t.txn.status.equals("FAILED")) {
                return t;
            }
        }
        throw new Portal.Fail("FAILED", "No failed transfer to refund");
    }

    /** The getbanks bank whose IFSC starts like this one. */
    static String bankName(Portal p, String ifsc) {
        for (Map.Entry<String, String> e : p.seed.dmrBanks.entrySet()) {
            if (e.getValue().regionMatches(0, ifsc, 0, 4)) {
                return e.getKey();
            }
        }
        return "Bank " + ifsc.substring(0, Math.min(4, ifsc.length()));
    }

    static JSONObject bean(String status, String remark, Object... more) {
        return Portal.put(Portal.reply("SUCCESS", remark), "data", Portal.put(Portal.json("status", status, "remark", remark), more));
    }

    /** Rechargerbl (operator 166): the bank names the holder of field2 "ifsc_account"; a check costs 5 from the DMR wallet. */
    JSONObject check(Map<String, String> q) {
        User u = p.auth(q);
        if (!remitters.containsKey(q.get("mn"))) {
            throw new Portal.Fail("FAILED", "Remitter not registered");
        }
        String[] f = q.getOrDefault("field2", "").split("_");
        String holder = f.length == 2 ? p.seed.bankAccounts.get(f[1]) : null;
        if (holder == null || holder.equals("CLOSED")) {
            return bean("FAILED", holder == null ? "Account not found at the bank" : "The bank reports this account closed");
        }
        p.ledger(u, "dmr", "DMR", "Account Verification", f[1], -5, "SUCCESS", holder);
        return bean("SUCCESS", "Account verified: " + holder, "field1", holder, "balance", String.valueOf(u.dmr));
    }

    /** Recharge with operator 89: sends amt to the beneficiary of orderid "code_ack" by provider IMPS or NEFT. */
    public JSONObject transfer(Map<String, String> q) {
        User u = p.auth(q);
        Remitter r = remitters.get(q.get("mobile_number"));
        Bene b = null;
        for (Bene e : r == null ? List.<Bene>of() : r.benes) {
            b = (e.code + "_" + e.ack).equals(q.get("orderid")) && e.status.equals("ACTIVE") ? e : b;
        }
        if (b == null) {
            throw new Portal.Fail("FAILED", "Beneficiary not active");
        }
        double amt = Double.parseDouble(q.getOrDefault("amt", "0"));
        if (amt < MIN || amt > MAX) {
            return bean("FAILED", "Amount must be \u20b9 " + MIN + " to \u20b9 " + MAX);
        }
        if (amt > r.limit - r.used) {
            return bean("FAILED", "Monthly limit exceeded");
        }
        boolean ok = !"CLOSED".equals(p.seed.bankAccounts.get(b.account));
        Transfer t = new Transfer();
        t.txn = p.ledger(u, "dmr", "DMR", "RBL", b.account, -amt, ok ? "SUCCESS" : "FAILED", b.name);
        t.remitter = r;
        t.bene = b;
        t.type = "NEFT".equals(q.get("provider")) ? "NEFT" : "IMPS";
        t.ack = "ACK" + (++count);
        t.amount = amt;
        transfers.add(t);
        r.used += ok ? amt : 0;
        return bean(ok ? "SUCCESS" : "FAILED", ok ? "\u20b9 " + (int) amt + " sent to " + b.name + ", ref " + t.txn.id
                : "The bank rejected the transfer; refund it from the transactions", "balance", String.valueOf(u.dmr));
    }
}
