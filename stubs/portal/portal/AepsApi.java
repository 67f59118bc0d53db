package portal;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The AEPS module's portal: its settings (screen notes, devices, banks) and the transactions on a
 * customer's bank account found by Aadhaar number (Seed.aepsAccounts). A cash withdrawal or Aadhaar
 * Pay debits the account and credits the retailer's AEPS wallet; balance enquiry and mini statement
 * read the account. Each transaction is a ledger row (wallet "aeps", type "AEPS") with a receipt page.
 */
public class AepsApi {
    /** A customer's bank account: bank IIN, balance and entries {date, CR/DR, amount, narration}. */
    static class Account {
        final String iin;
        double balance;
        final List<String[]> entries = new ArrayList<>();

        Account(String iin, double balance) {
            this.iin = iin;
            this.balance = balance;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();

    static void register(Portal p) {
        AepsApi a = new AepsApi();
        p.seed.aepsAccounts.forEach((aadhaar, v) -> {
            Account acc = new Account(v.split("\\|")[0], Double.parseDouble(v.split("\\|")[1]));
            acc.entries.add(new String[]{"2026-12-01", "CR", "5000.0", "NEFT SALARY"});
            acc.entries.add(new String[]{"2026-12-05", "DR", "1200.0", "ATM WDL"});
            a.accounts.put(aadhaar, acc);
        });
        p.on("/ws/aeps/getsettings", params -> {
            p.auth(params);
            JSONArray devices = new JSONArray(), banks = new JSONArray();
            p.seed.aepsDevices.forEach((name, pkg) -> devices.put(Portal.json("name", name, "rdservicepackage", pkg)));
            p.seed.aepsBanks.forEach((name, iin) -> banks.put(Portal.json("bank_name", name, "iinno", iin)));
            return Portal.put(Portal.reply("SUCCESS", "Settings"), "aepsscreennotes",
                    "Ask the customer to place a finger firmly on the scanner.", "aepsdevicelist", devices, "banks", banks);
        });
        p.on("/ws/aeps/transaction", params -> a.transaction(p, params));
        p.on("/Public/InvoiceAEPS/", params -> {
            for (Txn t : p.ledger) {
                if (t.id.equals(params.get("name")) && t.type.equals("AEPS")) {
                    return "<html><body><h3>AEPS receipt " + t.id + "</h3><p>" + t.op + " " + t.info + "<br>Aadhaar " + t.number
                            + "<br>Amount Rs " + t.amount + "<br>" + t.status + ", " + t.time + "</p></body></html>";
                }
            }
            return "<html><body>No such receipt</body></html>";
        });
    }

    Object transaction(Portal p, Map<String, String> params) {
        User u = p.auth(params);
        String type = params.getOrDefault("type", ""), aadhaar = params.getOrDefault("aadhaar", "");
        if (!String.valueOf(params.get("piddata")).contains("<PidData")) {
            throw new Portal.Fail("FAILED", "Fingerprint data missing");
        }
        Account acc = accounts.get(aadhaar);
        if (acc == null || !acc.iin.equals(params.get("bankiin"))) {
            throw new Portal.Fail("FAILED", "Aadhaar number is not linked to an account in " + params.get("bankname"));
        }
        boolean pay = type.equals("WAP") || type.equals("WAPY");
        if (!pay && !type.equals("BAP") && !type.equals("SAP")) {
            throw new Portal.Fail("FAILED", "Service not available");
        }
        double amt = 0;
        if (pay) {
            try {
                amt = Double.parseDouble(params.get("amount"));
            } catch (RuntimeException e) {
                throw new Portal.Fail("FAILED", "Invalid amount");
            }
            if (amt <= 0 || amt > acc.balance) {
                throw new Portal.Fail("FAILED", amt <= 0 ? "Invalid amount" : "Insufficient balance in the customer's account");
            }
            acc.balance -= amt;
            acc.entries.add(new String[]{Portal.now().substring(0, 10), "DR", String.valueOf(amt), "AEPS " + u.outlet});
            u.aeps += amt;
        }
        String op = Map.of("WAP", "Cash Withdrawal", "WAPY", "Aadhaar Pay", "BAP", "Balance Enquiry", "SAP", "Mini Statement").get(type);
        Txn t = new Txn("TX" + (100001 + p.txnCount++), u.id, "aeps", "AEPS", op, "XXXXXXXX" + aadhaar.substring(8), amt, "SUCCESS",
                Portal.now(), u.aeps - amt, u.aeps, params.get("bankname"));
        p.ledger.add(t);
        JSONArray statement = new JSONArray();
        for (String[] e : acc.entries.subList(Math.max(0, acc.entries.size() - 5), acc.entries.size())) {
            statement.put(Portal.json("date", e[0], "txnType", e[1], "amount", e[2], "narration", e[3]));
        }
        String receipt = p.url() + "/Public/InvoiceAEPS/" + t.id;
        return Portal.put(Portal.reply("SUCCESS", op + " successful"), "printurl", receipt, "pdfurl", receipt + "?type=pdf",
                "data", Portal.json("transactionValue", String.valueOf(amt), "bankAccountBalance", String.valueOf(acc.balance),
                        "walletIpayId", t.id, "miniStatement", type.equals("SAP") ? statement : new JSONArray()));
    }
}
