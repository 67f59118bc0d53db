package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Money transfer through Eko (/ws/ekodmr/..., agent KYC /ws/ekokyc/..., transfers at rechargeeko, the
 * account check as operator 166 of recharge): customers by mobile with a monthly limit, registration
 * with an OTP, recipients, the bank list with each bank's IFSC rule, transfers from the DMR wallet
 * and refunds of failed ones with the customer's OTP.
 */
public class EkoApi {
    static final String DMR = "/ws/ekodmr/";
    static final double LIMIT = 25000, MIN = 100, FEE = 3;

    /** A customer of the transfer service. */
    static class Customer {
        final String mobile;
        String name, otpRef;
        boolean verified;
        double limit = LIMIT;
        final List<JSONObject> recipients = new ArrayList<>();

        Customer(String mobile, String name) {
            this.mobile = mobile;
            this.name = name;
        }
    }

    final Portal p;
    final Map<String, Customer> customers = new LinkedHashMap<>();
    /** Transfers by tid: the history row plus who sent it (user) and the customer (mobile). */
    final Map<String, JSONObject> transfers = new LinkedHashMap<>();
    int ids = 30001;

    EkoApi(Portal p) {
        this.p = p;
        p.seed.ekoCustomers.forEach((mobile, v) -> {
            Customer c = new Customer(mobile, v.split("\\|")[0]);
            c.verified = true;
            for (String acno : v.split("\\|")[1].split(" ")) {
                String[] account = p.seed.ekoAccounts.get(acno).split("\\|");
                addRecipient(c, account[0], mobile, acno, account[1] + "0000011", bank(2, account[1])[1]);
            }
            customers.put(mobile, c);
        });
    }

    static void register(Portal p) {
        EkoApi e = new EkoApi(p);
        p.on(DMR + "GetCustomers", q -> e.getCustomer(q));
        p.on(DMR + "CreateCustomer", q -> e.createCustomer(q));
        p.on(DMR + "Verification", q -> {
            Customer c = e.customer(q, false);
            if (c.otpRef == null || !c.otpRef.equals(q.get("otp_ref_id")) || !p.checkOtp(c.otpRef, q.get("otp"))) {
                return Portal.reply("FAILED", "Invalid OTP");
            }
            c.verified = true;
            return Portal.reply("0", "Customer " + c.name + " verified");
        });
        p.on(DMR + "resendotp", q -> {
            Customer c = e.customer(q, false);
            if (c.verified) {
                return Portal.reply("FAILED", "Customer already verified");
            }
            p.sendOtp(c.otpRef);
            return Portal.reply("OTP", "OTP sent again to " + c.mobile);
        });
        p.on(DMR + "GetBankList", q -> {
            p.auth(q);
            JSONArray banks = new JSONArray();
            p.seed.ekoBanks.forEach((name, v) -> banks.put(Portal.json("bankname", name, "bankId", v.split("\\|")[0], "ifsc", v.split("\\|")[1])));
            return Portal.put(Portal.reply("0", "Banks"), "banks", banks);
        });
        p.on(DMR + "GetBank", q -> {
            p.auth(q);
            String[] bank = e.bank(2, q.get("ifsc"));
            if (bank == null) {
                return Portal.reply("PP", "This bank is not served, choose another bank");
            }
            return Portal.reply(bank[3], bank[3].startsWith("4") ? "IFSC code is needed for this bank" : "No IFSC code needed for this bank");
        });
        p.on(DMR + "GetAllReceipents", q -> Portal.put(Portal.reply("0", "Recipients"), "data", new JSONArray(e.customer(q, true).recipients)));
        p.on(DMR + "AddReceipent", q -> e.addRecipient(q));
        p.on(DMR + "DeleteReceipent", q -> {
            Customer c = e.customer(q, true);
            if (!c.recipients.removeIf(r -> r.optString("recipientId").equals(q.get("recipient_id")))) {
                return Portal.reply("FAILED", "Recipient not found");
            }
            return Portal.reply("DEL", "Recipient deleted");
        });
        p.on(DMR + "gethistory", q -> {
            User u = p.auth(q);
            JSONArray rows = new JSONArray();
            e.transfers.values().forEach(t -> {
                if (t.optString("user").equals(u.id) && t.optString("mobile").equals(q.get("cust_id"))) {
                    rows.put(t);
                }
            });
            return Portal.put(Portal.reply("0", rows.length() + " transfers"), "transactions", rows);
        });
        p.on("rechargeeko", q -> e.transfer(q));
        p.on(DMR + "ResendRefundOtp", q -> {
            e.failed(q);
            p.sendOtp("refund:" + q.get("t_id"));
            return Portal.reply("OTP", "OTP sent to the customer's mobile");
        });
        p.on(DMR + "Refund", q -> {
            User u = p.auth(q);
            JSONObject t = e.failed(q);
            if (!p.checkOtp("refund:" + q.get("t_id"), q.get("otp"))) {
                return Portal.reply("FAILED", "Invalid OTP");
            }
            double amt = t.getDouble("amount");
            p.ledger(u, "dmr", "REFUND", "Eko Transfer", t.getString("mobile"), amt, "SUCCESS", t.getString("tid"));
            for (Txn x : p.txns(u, "DMR")) {
                x.status = x.id.equals(t.getString("tid")) ? "REFUND" : x.status;
            }
            Portal.put(t, "status", "REFUND");
            return Portal.reply("0", "Refund of " + rs(amt) + " credited to your DMR wallet");
        });
        p.on("/ws/ekokyc/RequestOTP", q -> {
            User u = p.auth(q);
            if (!"false".equals(u.fields.get("isekokycapproved"))) {
                return Portal.reply("1317", "Your Eko KYC is approved");
            }
            p.sendOtp("ekokyc:" + u.id);
            return Portal.reply("302", "Enter the OTP sent to your registered mobile to finish your Eko KYC");
        });
        p.on("/ws/ekokyc/VerifyUser", q -> {
            User u = p.auth(q);
            if (!p.checkOtp("ekokyc:" + u.id, q.get("otp"))) {
                return Portal.reply("1282", "Invalid OTP, enter the OTP sent to your registered mobile again");
            }
            if (!u.fields.getOrDefault("kycstatus", "APPROVED").equals("APPROVED")) {
                return Portal.reply("876", "Upload your KYC documents to finish your Eko KYC");
            }
            u.set("isekokycapproved=true");
            return Portal.reply("1317", "Your Eko KYC is approved");
        });
        // the account check is operator 166 of recharge; other operators go to the recharge route registered before
        Portal.Route recharge = p.routes.get(Portal.API + "recharge");
        p.on("recharge", q -> "166".equals(q.get("op")) ? e.checkAccount(q)
                : recharge != null ? recharge.handle(q) : Portal.reply("FAILED", "Unknown operator"));
    }

    /** The customer of cust_id; verified=true refuses one that is not registered and verified. */
    Customer customer(Map<String, String> q, boolean verified) {
        p.auth(q);
        Customer c = customers.get(q.get("cust_id"));
        if (c == null || verified && !c.verified) {
            throw new Portal.Fail("463", "Customer not registered, please register");
        }
        return c;
    }

    /** The bank (name, id, code, IFSC rule) whose field i (1 id, 2 code) is value. */
    String[] bank(int i, String value) {
        for (Map.Entry<String, String> b : p.seed.ekoBanks.entrySet()) {
            String[] f = (b.getKey() + "|" + b.getValue()).split("\\|");
            if (f[i].equals(value)) {
                return f;
            }
        }
        return null;
    }

    Object getCustomer(Map<String, String> q) {
        Customer c = customer(q, true);
        return Portal.put(Portal.reply("00", "Welcome " + c.name), "limit", new JSONArray().put(Portal.json("amount", String.valueOf(c.limit), "status", "1")),
                "transfer", Portal.json("name", "IMPS", "minamt", String.valueOf(MIN), "maxamt", String.valueOf(LIMIT),
                        "displaymessage", "A customer can receive up to " + rs(LIMIT) + " a month",
                        "validationmessage", "Minimum transfer is " + rs(MIN)));
    }

    Object createCustomer(Map<String, String> q) {
        p.auth(q);
        String mobile = q.getOrDefault("cust_id", ""), name = q.getOrDefault("name", "").trim();
        if (mobile.length() != 10 || name.isEmpty()) {
            return Portal.reply("FAILED", "Enter the customer's 10-digit mobile and name");
        }
        Customer c = customers.get(mobile);
        if (c != null && c.verified) {
            return Portal.reply("FAILED", "Customer already registered");
        }
        c = new Customer(mobile, name);
        c.otpRef = "REF" + ids++;
        customers.put(mobile, c);
        p.sendOtp(c.otpRef);
        return Portal.put(Portal.reply("00", "OTP sent to " + mobile), "otp_ref_id", c.otpRef);
    }

    Object addRecipient(Map<String, String> q) {
        Customer c = customer(q, true);
        String[] id = q.getOrDefault("recipient_id", "").split("_", -1);
        String[] bank = bank(1, q.get("bank_id"));
        String ifsc = id.length == 2 ? id[1] : "";
        if (bank == null || id[0].isEmpty()) {
            return Portal.reply("FAILED", "Choose the bank and enter the account number");
        }
        if (bank[3].startsWith("4") && !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return Portal.reply("FAILED", "Enter the branch IFSC code for " + bank[0]);
        }
        for (JSONObject r : c.recipients) {
            if (r.optString("accountNumber").equals(id[0])) {
                return Portal.reply("FAILED", "Recipient already added");
            }
        }
        addRecipient(c, q.get("recipient_name"), q.get("recipient_mobile"), id[0], bank[3].startsWith("4") ? ifsc : bank[2] + "0000011", bank[1]);
        return Portal.reply("0", "Recipient " + q.get("recipient_name") + " added");
    }

    void addRecipient(Customer c, String name, String mobile, String acno, String ifsc, String bankId) {
        c.recipients.add(Portal.json("recipientId", String.valueOf(ids++), "name", name, "bank", bank(1, bankId)[0],
                "accountNumber", acno, "ifsc", ifsc, "mobile", mobile, "isImpsScheduled", "0"));
    }

    /**
     * Account check (recharge operator 166, field1 IFSC or bank code, field2 account), replied like a
     * recharge: the fee buys the holder's name, in a remark that holds the bank's answer as JSON.
     */
    Object checkAccount(Map<String, String> q) {
        User u = p.auth(q);
        String acno = q.getOrDefault("field2", "");
        String account = p.seed.ekoAccounts.get(acno);
        String code = q.getOrDefault("field1", "");
        if (account == null || !code.startsWith(account.split("\\|")[1])) {
            return Portal.json("statuscode", "SUCCESS", "status", "FAILED", "balance", String.valueOf(u.main), "ec", "FAILED",
                    "remark", Portal.json("message", "No such account at this bank").toString());
        }
        p.ledger(u, "main", "RECHARGE", "Account Verification", q.get("mn"), -FEE, "SUCCESS", acno);
        String name = account.split("\\|")[0], bank = bank(2, account.split("\\|")[1])[0];
        return Portal.json("statuscode", "SUCCESS", "status", "SUCCESS", "balance", String.valueOf(u.main), "ec", "Account verified",
                "field1", name, "remark", Portal.json("data", Portal.json("recipient_name", name, "account", acno, "ifsc", code, "bank", bank)).toString());
    }

    /** A transfer (operator 89, field1 recipient id, field2 "mode_imps_lat,long,accuracy") from the DMR wallet within the customer's limit. */
    Object transfer(Map<String, String> q) throws Exception {
        User u = p.auth(q);
        Customer c = customers.get(q.get("mn"));
        if (c == null || !c.verified) {
            return Portal.reply("FAILED", "Customer not registered");
        }
        JSONObject r = null;
        for (JSONObject x : c.recipients) {
            r = x.optString("recipientId").equals(q.get("field1")) ? x : r;
        }
        String[] f2 = q.getOrDefault("field2", "").split("_");
        double amt;
        try {
            amt = Double.parseDouble(q.get("amt"));
        } catch (Exception ex) {
            amt = 0;
        }
        if (r == null) {
            return Portal.reply("FAILED", "Recipient not found");
        } else if (f2.length < 3 || f2[2].split(",").length < 3) {
            return Portal.reply("FAILED", "The device location is needed for a transfer");
        } else if (amt < MIN) {
            return Portal.reply("FAILED", "Minimum transfer is " + rs(MIN));
        } else if (amt > c.limit) {
            return Portal.reply("FAILED", "Amount is above the customer's limit of " + rs(c.limit));
        }
        boolean rejected = r.getString("accountNumber").equals(Seed.EKO_REJECTED);
        Txn t = p.ledger(u, "dmr", "DMR", "Eko Transfer", c.mobile, -amt, rejected ? "FAILED" : "SUCCESS", r.getString("accountNumber"));
        String mode = f2[0].equals("1") ? "NEFT" : "IMPS";
        transfers.put(t.id, Portal.json("tid", t.id, "name", r.getString("name"), "account", r.getString("accountNumber"),
                "amount", String.valueOf(amt), "status", t.status, "timestamp", t.time, "mode", mode, "user", u.id, "mobile", c.mobile));
        if (rejected) {
            p.sendOtp("refund:" + t.id);
            return Portal.reply("FAILED", "The bank refused the credit to " + r.getString("accountNumber")
                    + ". Refund " + t.id + " with the OTP sent to the customer.");
        }
        c.limit -= amt;
        return Portal.reply("SUCCESS", rs(amt) + " sent to " + r.getString("name") + " by " + mode + ", ref " + t.id);
    }

    static String rs(double amount) {
        return "Rs " + (amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount));
    }

    /** The agent's failed, not yet refunded transfer t_id. */
    JSONObject failed(Map<String, String> q) {
        User u = p.auth(q);
        JSONObject t = transfers.get(q.get("t_id"));
        if (t == null || !t.optString("user").equals(u.id) || !t.optString("status").equals("FAILED")) {
            throw new Portal.Fail("FAILED", "No failed transfer to refund");
        }
        return t;
    }
}
