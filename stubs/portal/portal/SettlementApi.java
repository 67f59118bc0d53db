package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settlement of the AEPS wallet (getsettlementaccounts, addsettlementaccount, dosettlement,
 * deletesettlementaccount) and of the Eko wallet (the same with "eko_"): the user's own bank
 * accounts, and settlements that move money from the wallet to one of them.
 */
public class SettlementApi {
    final Portal p;
    /** Accounts by user id + "|" + wallet. */
    final Map<String, List<JSONObject>> accounts = new HashMap<>();
    int nextId = 1;

    SettlementApi(Portal p) {
        this.p = p;
    }

    static void register(Portal p) {
        SettlementApi a = new SettlementApi(p);
        for (String s : p.seed.settlementAccounts) {
            String[] f = s.split("\\|");
            a.add(f[0] + "|" + f[1], f[2], f[3]);
        }
        for (String wallet : new String[]{"aeps", "eko"}) {
            String prefix = wallet.equals("eko") ? "eko_" : "";
            p.on(prefix + "getsettlementaccounts", params -> a.list(params, wallet));
            p.on(prefix + "addsettlementaccount", params -> a.addAccount(params, wallet));
            p.on(prefix + "dosettlement", params -> a.settle(params, wallet));
            p.on(prefix + "deletesettlementaccount", params -> {
                if (!a.of(params, wallet).removeIf(o -> o.optString("id").equals(params.get("id")))) {
                    throw new Portal.Fail("FAILED", "Account not found");
                }
                return Portal.reply("SUCCESS", "Settlement account deleted");
            });
        }
    }

    void add(String key, String account, String ifsc) {
        accounts.computeIfAbsent(key, k -> new ArrayList<>()).add(Portal.json("id", String.valueOf(nextId++),
                "bank", p.seed.ifscBanks.getOrDefault(ifsc.substring(0, 4), ifsc.substring(0, 4)), "accountnumber", account, "ifsc", ifsc));
    }

    List<JSONObject> of(Map<String, String> params, String wallet) {
        return accounts.computeIfAbsent(p.auth(params).id + "|" + wallet, k -> new ArrayList<>());
    }

    static double balance(User u, String wallet) {
        return wallet.equals("eko") ? u.eko : u.aeps;
    }

    /** The request's amount; refused unless a number above 0. */
    static double amount(Map<String, String> params) {
        try {
            double amount = Double.parseDouble(params.get("amt"));
            if (amount > 0) {
                return amount;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Portal.Fail("FAILED", "Invalid amount");
    }

    Object list(Map<String, String> params, String wallet) {
        List<JSONObject> list = of(params, wallet);
        double balance = balance(p.auth(params), wallet);
        return Portal.json("statuscode", "SUCCESS", "status", list.size() + " accounts", "data", new JSONArray(list),
                "balance", String.format("%.2f", balance),
                "balancetext", String.format("%s Wallet Balance: Rs %.2f", wallet.equals("eko") ? "Eko" : "AEPS", balance));
    }

    Object addAccount(Map<String, String> params, String wallet) {
        List<JSONObject> list = of(params, wallet);
        String account = params.getOrDefault("accountno", "");
        String ifsc = params.getOrDefault("ifsc", "").toUpperCase();
        if (!account.matches("\\d{9,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            throw new Portal.Fail("FAILED", "Invalid account number or IFSC code");
        }
        if (params.getOrDefault("latlong", "").isEmpty()) {
            throw new Portal.Fail("FAILED", "Location not received, turn on location and try again");
        }
        for (JSONObject o : list) {
            if (o.optString("accountnumber").equals(account)) {
                throw new Portal.Fail("FAILED", "Account already added");
            }
        }
        add(p.auth(params).id + "|" + wallet, account, ifsc);
        return Portal.reply("SUCCESS", "Settlement account added");
    }

    Object settle(Map<String, String> params, String wallet) {
        User u = p.auth(params);
        JSONObject account = null;
        for (JSONObject o : of(params, wallet)) {
            if (o.optString("id").equals(params.get("beneid"))) {
                account = o;
            }
        }
        if (account == null) {
            throw new Portal.Fail("FAILED", "Account not found");
        }
        double amount = amount(params);
        if (!params.getOrDefault("mode", "").matches("IMPS|NEFT|RTGS|UPI")) {
            throw new Portal.Fail("FAILED", "Invalid transfer mode");
        }
        if (amount > balance(u, wallet)) {
            throw new Portal.Fail("FAILED", "Insufficient wallet balance");
        }
        if (wallet.equals("eko")) {
            u.eko -= amount;
        } else {
            u.aeps -= amount;
        }
        return Portal.reply("SUCCESS", String.format("Rs %.2f settled to %s by %s", amount, account.optString("accountnumber"), params.get("mode")));
    }
}
