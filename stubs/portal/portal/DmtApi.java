package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clare money transfer (/ws/dmt/...): remitters' beneficiaries (bank account or UPI id), checks of
 * an account or UPI id against what the banks know (Seed.dmtAccounts), IMPS transfers from the DMR wallet.
 */
public class DmtApi {
    final Portal p;
    /** Beneficiaries by remitter mobile. */
    final Map<String, List<JSONObject>> benes = new HashMap<>();
    int nextId = 1;

    DmtApi(Portal p) {
        this.p = p;
    }

    static void register(Portal p) {
        DmtApi a = new DmtApi(p);
        for (String b : p.seed.dmtBenes) {
            String[] f = b.split("\\|", -1);
            a.add(f[0], f[1], f[2], f[3], f[4], f[5]);
        }
        p.on("/ws/dmt/getbeneficiaries", a::list);
        p.on("/ws/dmt/verifybankaccount", a::verify);
        p.on("/ws/dmt/verifyupi", a::verify);
        p.on("/ws/dmt/addbeneficiary", a::addBene);
        p.on("/ws/dmt/deletebeneficiary", a::delete);
        p.on("/ws/dmt/initiateimps", a::transfer);
        p.on("/ws/dmt/getBalance", params -> Portal.json("statuscode", "SUCCESS", "status", "DMR balance",
                "balance", String.format("%.2f", p.auth(params).dmr)));
    }

    JSONObject add(String remitter, String name, String acno, String ifsc, String upi, String mobile) {
        String bank = ifsc.isEmpty() ? "" : p.seed.ifscBanks.getOrDefault(ifsc.substring(0, 4), ifsc.substring(0, 4));
        JSONObject b = Portal.json("id", String.valueOf(nextId++), "bankname", bank, "accountName", name, "accountNo", acno,
                "ifsc", ifsc, "upi", upi, "mobile", mobile);
        benes.computeIfAbsent(remitter, k -> new ArrayList<>()).add(b);
        return b;
    }

    List<JSONObject> of(Map<String, String> params) {
        p.auth(params);
        String remitter = params.getOrDefault("transferer", "");
        if (!remitter.matches("\\d{10}")) {
            throw new Portal.Fail("FAILED", "Invalid remitter mobile number");
        }
        return benes.computeIfAbsent(remitter, k -> new ArrayList<>());
    }

    Object list(Map<String, String> params) {
        List<JSONObject> list = of(params);
        return Portal.json("statuscode", "SUCCESS", "status", list.size() + " beneficiaries", "data", new JSONArray(list),
                "modes", "IMPS,UPI");
    }

    /** The holder's name that the bank gives for the account (number and IFSC) or UPI id of the request. */
    String holder(Map<String, String> params) {
        String upi = params.getOrDefault("upihandle", "");
        String name = p.seed.dmtAccounts.get(upi.isEmpty() ? params.get("acno") + "|" + params.get("ifsc") : upi);
        if (name == null) {
            throw new Portal.Fail("FAILED", upi.isEmpty() ? "Account not found at the bank" : "UPI ID not found");
        }
        return name;
    }

    Object verify(Map<String, String> params) {
        of(params);
        return Portal.json("statuscode", "SUCCESS", "status", "Verified with the bank", "acname", holder(params));
    }

    Object addBene(Map<String, String> params) {
        List<JSONObject> list = of(params);
        String name = params.getOrDefault("acname", "");
        String upi = params.getOrDefault("upihandle", "");
        if (name.isEmpty() || (upi.isEmpty() ? params.getOrDefault("acno", "").isEmpty() || params.getOrDefault("ifsc", "").length() != 11 : !upi.contains("@"))) {
            throw new Portal.Fail("FAILED", "Enter the holder's name and a valid account and IFSC or UPI ID");
        }
        for (JSONObject b : list) {
            if (upi.isEmpty() ? b.optString("accountNo").equals(params.get("acno")) : b.optString("upi").equals(upi)) {
                throw new Portal.Fail("FAILED", "Beneficiary already added");
            }
        }
        add(params.get("transferer"), name, upi.isEmpty() ? params.get("acno") : "", upi.isEmpty() ? params.get("ifsc").toUpperCase() : "",
                upi, params.getOrDefault("benemobile", ""));
        return Portal.reply("SUCCESS", "Beneficiary " + name + " added");
    }

    Object delete(Map<String, String> params) {
        p.auth(params);
        for (List<JSONObject> list : benes.values()) {
            if (list.removeIf(b -> b.optString("id").equals(params.get("bid")))) {
                return Portal.reply("SUCCESS", "Beneficiary deleted");
            }
        }
        throw new Portal.Fail("FAILED", "Beneficiary not found");
    }

    Object transfer(Map<String, String> params) {
        User u = p.auth(params);
        JSONObject bene = null;
        for (JSONObject b : of(params)) {
            if (b.optString("id").equals(params.get("bid"))) {
                bene = b;
            }
        }
        if (bene == null) {
            throw new Portal.Fail("FAILED", "Beneficiary not found");
        }
        double amount = SettlementApi.amount(params);
        String to = bene.optString("upi").isEmpty() ? bene.optString("accountNo") : bene.optString("upi");
        Txn t = p.ledger(u, "dmr", "DMR", "Clare", to, -amount, "SUCCESS", bene.optString("accountName"));
        return Portal.reply("SUCCESS", String.format("Rs %.2f sent to %s, ref %s", amount, bene.optString("accountName"), t.id));
    }
}
