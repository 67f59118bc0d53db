package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SP money transfer (/ws/dmrSPaisa/...): customers with card balance and remit limit, registration
 * and beneficiary changes confirmed by one-time codes, the bank's account check, transfers from the
 * DMR wallet, history with re-initiation of failed transfers; also the bank list that RBL shares.
 */
public class SpApi {
    static final String PATH = "/ws/dmrSPaisa/";
    static final Map<Portal, SpApi> OF = new HashMap<>();

    public static class Customer {
        public String number, first, last;
        public double balance, limit;
        public boolean registered;
        public final List<Bene> benes = new ArrayList<>();
    }

    public static class Bene {
        public String code, nick, name, mobile, account, ifsc;
    }

    /** A transfer row of the history; a FAILED one with reinitiate "Y" holds its money for re-initiation. */
    static class Rec {
        String mrTransId, topupTransId, time, status, reinitiate = "N", account, originalTransId = "", remark, agentId;
        double amount;
        Customer customer;
        Txn txn;
    }

    final Portal p;
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    /** Changes waiting for their one-time code, by its reference. */
    final Map<String, Runnable> pending = new HashMap<>();
    final Map<String, Customer> pendingFor = new HashMap<>();
    final List<Rec> recs = new ArrayList<>();
    int count;

    SpApi(Portal p) {
        this.p = p;
        p.seed.spCustomers.forEach((number, v) -> {
            String[] f = v.split("\\|");
            Customer c = customer(number, f[0], f[1]);
            c.balance = Double.parseDouble(f[2]);
            c.limit = Double.parseDouble(f[3]);
            c.registered = true;
            for (String b : f[4].split("/")) {
                String[] e = b.split(",");
                bene(c, e[0], e[0], e[1], e[2], e[3]);
            }
        });
    }

    public static SpApi of(Portal p) {
        return OF.get(p);
    }

    static void register(Portal p) {
        SpApi a = new SpApi(p);
        OF.put(p, a);
        p.on(PATH + "getbanks", q -> {
            p.auth(q);
            JSONArray banks = new JSONArray();
            p.seed.dmrBanks.forEach((name, ifsc) -> banks.put(Portal.json("bankname", name, "ifsc", ifsc)));
            return Portal.put(Portal.reply("SUCCESS", banks.length() + " banks"), "banks", banks);
        });
        p.on(PATH + "validateCustomer", a::validateCustomer);
        p.on(PATH + "registerCustomer", q -> {
            p.auth(q);
            Customer c = a.customers.get(q.get("number"));
            if (c != null && c.registered) {
                throw new Portal.Fail("FAILED", "Customer already registered");
            }
            Customer n = c != null ? c : a.customer(q.get("number"), q.get("firstname"), q.get("lastname"));
            return a.otc(n, () -> n.registered = true);
        });
        p.on(PATH + "addBeneficiary", q -> {
            Customer c = a.registered(q);
            return a.otc(c, () -> a.bene(c, q.get("benNick"), q.get("benName"), q.get("benMobile"), q.get("benAccountNumber"), q.get("benIFSC")));
        });
        p.on(PATH + "deleteBeneficiary", q -> {
            Customer c = a.registered(q);
            Bene b = a.bene(c, q);
            return a.otc(c, () -> c.benes.remove(b));
        });
        p.on(PATH + "addBeneficiaryOTC", q -> {
            Customer c = a.registered(q.get("otcrefcode"), q);
            if (!p.checkOtp(q.get("otcrefcode"), q.get("otc"))) {
                throw new Portal.Fail("FAILED", "Invalid one-time code");
            }
            a.pending.remove(q.get("otcrefcode")).run();
            return Portal.reply("SUCCESS", "Confirmed for customer " + c.number);
        });
        p.on(PATH + "addBeneficiaryOTCResend", q -> {
            a.registered(q.get("otcrefcode"), q);
            p.sendOtp(q.get("otcrefcode"));
            return Portal.reply("SUCCESS", "One-time code sent again");
        });
        p.on(PATH + "getBeneficiaries", q -> {
            JSONArray list = new JSONArray();
            for (Bene b : a.registered(q).benes) {
                list.put(Portal.json("beneCode", b.code, "nickname", b.nick, "bankname", RblApi.bankName(p, b.ifsc), "accountNumber", b.account,
                        "ifsc", b.ifsc, "accountType", "SAVINGS"));
            }
            return Portal.put(Portal.reply("SUCCESS", list.length() + " beneficiaries"), "beneficiaries", list);
        });
        p.on(PATH + "validateBeneficiary", q -> {
            User u = p.auth(q);
            Bene b = a.bene(a.registered(q), q);
            String holder = p.seed.bankAccounts.get(b.account);
            if (holder == null || holder.equals("CLOSED")) {
                throw new Portal.Fail("FAILED", "The bank reports this account closed");
            }
            p.ledger(u, "dmr", "DMR", "Beneficiary Validation", b.account, -5, "SUCCESS", holder);
            return Portal.put(Portal.reply("SUCCESS", "Beneficiary validated"), "beneficiaryDetails", Portal.json("accountName", holder,
                    "accountNo", b.account, "ifsc", b.ifsc, "bank", RblApi.bankName(p, b.ifsc), "branch", "Main Branch", "address", "1 Bank Street",
                    "state", "Delhi", "city", "New Delhi", "message", "Account is active"));
        });
        p.on(PATH + "remit", a::remit);
        p.on(PATH + "getTransactionHistory", q -> {
            Customer c = a.registered(q);
            JSONArray list = new JSONArray();
            for (int i = a.recs.size() - 1; i >= 0; i--) {
                Rec r = a.recs.get(i);
                if (r.customer == c) {
                    list.put(Portal.json("mrTransId", r.mrTransId, "topupTransId", r.topupTransId, "transDateTime", r.time,
                            "amount", String.valueOf((int) r.amount), "status", r.status, "reinitiate", r.reinitiate, "benefAccNo", r.account,
                            "originalTransId", r.originalTransId, "remark", r.remark, "agentId", r.agentId));
                }
            }
            return Portal.put(Portal.reply("SUCCESS", list.length() + " transfers"), "transactions", list);
        });
        p.on(PATH + "reInitialize", q -> {
            Customer c = a.registered(q);
            Bene b = a.bene(c, q);
            Rec old = null;
            for (Rec r : a.recs) {
                old = r.customer == c && r.agentId.equals(q.get("transRefId")) && r.reinitiate.equals("Y") ? r : old;
            }
            if (old == null || Double.parseDouble(q.get("amount")) != old.amount) {
                throw new Portal.Fail("FAILED", "No failed transfer of this amount to re-initiate");
            }
            if ("CLOSED".equals(p.seed.bankAccounts.get(b.account))) {
                throw new Portal.Fail("FAILED", "The bank reports this account closed");
            }
            old.status = "REINITIATED";
            old.reinitiate = "N";
            old.txn.status = "SUCCESS";
            Rec r = a.rec(c, old.txn, b, "SUCCESS", "Re-initiated to " + b.nick);
            r.originalTransId = old.mrTransId;
            return Portal.put(Portal.reply("SUCCESS", "Transfer re-initiated"), "impsid", r.topupTransId);
        });
    }

    /** validateCustomer: the registered customer's name, card balance and remit limit left. */
    public JSONObject validateCustomer(Map<String, String> q) {
        Customer c = registered(q);
        return Portal.put(Portal.reply("SUCCESS", "Customer found"), "name", c.first + " " + c.last,
                "balance", String.valueOf(c.balance), "remitlimitavailable", String.valueOf(c.limit));
    }

    /** remit: sends amount from the DMR wallet; a CLOSED account fails and holds the money for re-initiation. */
    public JSONObject remit(Map<String, String> q) {
        User u = p.auth(q);
        Customer c = registered(q);
        Bene b = bene(c, q);
        double amt = Double.parseDouble(q.getOrDefault("amount", "0"));
        if (amt <= 0 || amt > c.limit) {
            throw new Portal.Fail("FAILED", "Amount must be within the transfer limit of \u20b9 " + (int) c.limit);
        }
        boolean ok = !"CLOSED".equals(p.seed.bankAccounts.get(b.account));
        Txn t = p.ledger(u, "dmr", "DMR", "SP " + q.getOrDefault("impstype", "IMPS"), b.account, -amt, ok ? "SUCCESS" : "FAILED", b.nick);
        c.limit -= amt;
        Rec r = rec(c, t, b, ok ? "SUCCESS" : "FAILED", ok ? "Paid to " + b.nick : "Account closed");
        if (!ok) {
            r.reinitiate = "Y";
            throw new Portal.Fail("FAILED", "The bank rejected the transfer; re-initiate it from the transactions");
        }
        return Portal.reply("SUCCESS", "\u20b9 " + (int) amt + " sent to " + b.nick + ", IMPS ref " + r.topupTransId);
    }

    Customer customer(String number, String first, String last) {
        Customer c = new Customer();
        c.number = number;
        c.first = first;
        c.last = last;
        customers.put(number, c);
        return c;
    }

    void bene(Customer c, String nick, String name, String mobile, String account, String ifsc) {
        Bene b = new Bene();
        b.code = "SB" + (++count);
        b.nick = nick;
        b.name = name;
        b.mobile = mobile;
        b.account = account;
        b.ifsc = ifsc;
        c.benes.add(b);
    }

    Bene bene(Customer c, Map<String, String> q) {
        for (Bene b : c.benes) {
            if (b.code.equals(q.get("benecode"))) {
                return b;
            }
        }
        throw new Portal.Fail("FAILED", "Beneficiary not found");
    }

    Rec rec(Customer c, Txn t, Bene b, String status, String remark) {
        Rec r = new Rec();
        r.customer = c;
        r.txn = t;
        r.mrTransId = "MR" + (++count);
        r.topupTransId = "IMPS" + (100000 + count);
        r.agentId = "AG" + count;
        r.time = Portal.now();
        r.status = status;
        r.account = b.account;
        r.amount = -t.amount;
        r.remark = remark;
        recs.add(r);
        return r;
    }

    /** The registered customer of "number" for this user's token. */
    Customer registered(Map<String, String> q) {
        p.auth(q);
        Customer c = customers.get(q.get("number"));
        if (c == null || !c.registered) {
            throw new Portal.Fail("FAILED", "Customer not registered");
        }
        return c;
    }

    /** The customer a pending one-time code reference belongs to (and that "number" names). */
    Customer registered(String ref, Map<String, String> q) {
        p.auth(q);
        Customer c = pendingFor.get(ref);
        if (c == null || !pending.containsKey(ref) || !c.number.equals(q.get("number"))) {
            throw new Portal.Fail("FAILED", "Nothing waits for this code");
        }
        return c;
    }

    /** Keeps action until its one-time code comes back; the reply carries the code's reference. */
    public JSONObject otc(Customer c, Runnable action) {
        String ref = "OTC" + (++count);
        pending.put(ref, action);
        pendingFor.put(ref, c);
        p.sendOtp(ref);
        return Portal.put(Portal.reply("SUCCESS", "One-time code sent to " + c.number), "otcrefcode", ref);
    }
}
