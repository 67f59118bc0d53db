package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Fund requests, bank details, notifications, contact and policy: payment modes, company
 * banks, a user's fund requests to the upline (approval moves the amount from the upline's wallet to
 * the requester's), notifications per user and a plain policy page (the settings are HomeApi's).
 */
public class FundsApi {

    static void register(Portal p) {
        p.on("paymentmodes", params -> {
            p.auth(params);
            JSONArray data = new JSONArray();
            p.seed.paymentModes.forEach((name, id) -> data.put(Portal.json("paymentmodeid", id, "paymentmode", name)));
            return Portal.put(Portal.reply("SUCCESS", "Payment modes"), "data", data);
        });
        p.on("banks", params -> {
            p.auth(params);
            JSONArray data = new JSONArray();
            p.seed.banks.forEach((name, account) -> data.put(Portal.json("id", String.valueOf(data.length() + 1), "bankname", name,
                    "accountno", account.split("\\|")[0], "ifsc", account.split("\\|")[1])));
            return Portal.put(Portal.reply("SUCCESS", "Banks"), "data", data);
        });
        p.on("paymentrequest", params -> {
            User u = p.auth(params);
            add(p, u, UsersApi.amount(params.get("amt")), mode(p, params.get("paymentmodeid")), params.get("bankid"),
                    "dmr".equals(params.get("type")) ? "dmr" : "main", params.get("paymentinfo"));
            return Portal.reply("SUCCESS", "Payment request sent to your upline " + u.parent);
        });
        p.on("mypaymentrequests", params -> requests(p, "user", p.auth(params).id));
        p.on("paymentrequests", params -> requests(p, "upline", p.auth(params).id));
        p.on("paymentrequestdelete", params -> {
            find(p, "user", p.auth(params), params.get("prid")).put("status", "DELETED");
            return Portal.reply("SUCCESS", "Payment request deleted");
        });
        p.on("updatepaymentrequeststatus", params -> decide(p, p.auth(params), params));
        p.on("notifications", params -> Portal.put(Portal.reply("SUCCESS", "Notifications"), "data", notes(p, p.auth(params).id)));
        p.on("clearnotifications", params -> {
            User u = p.auth(params);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < notes(p, u.id).length(); i++) {
                JSONObject n = notes(p, u.id).getJSONObject(i);
                if (!params.get("id").isEmpty() && !n.getString("id").equals(params.get("id"))) {
                    kept.put(n);
                }
            }
            p.seed.notifications.put(u.id, kept);
            return Portal.reply("SUCCESS", "Notifications cleared");
        });
        p.on("/policy", params -> "<html><body><h1>Policy</h1><p>Payments made through the portal are final once the"
                + " operator confirms them. Refunds of failed transactions go back to the wallet they came from.</p></body></html>");
    }

    /** Name of the payment mode with this id; an unknown id is refused. */
    static String mode(Portal p, String id) {
        for (Map.Entry<String, String> m : p.seed.paymentModes.entrySet()) {
            if (m.getValue().equals(id)) {
                return m.getKey();
            }
        }
        throw new Portal.Fail("FAILED", "Select a valid payment mode");
    }

    /** Stores a pending fund request of u to u's upline (tests prepare requests with it too). */
    public static JSONObject add(Portal p, User u, double amt, String mode, String bankid, String type, String info) {
        if (u.parent == null) {
            throw new Portal.Fail("FAILED", "You have no upline to request from");
        }
        JSONObject r = Portal.json("prid", "PR" + (101 + p.seed.fundRequests.size()), "user", u.id, "username", u.id, "upline", u.parent,
                "amt", String.valueOf(amt), "paymentmode", mode, "bankid", bankid, "type", type, "paymentinfo", info,
                "status", "PENDING", "timestamp", Portal.now());
        p.seed.fundRequests.add(r);
        return r;
    }

    /** The requests whose user (own) or upline (to decide: pending only) is id, newest first. */
    static JSONObject requests(Portal p, String side, String id) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = p.seed.fundRequests.size() - 1; i >= 0; i--) {
            JSONObject r = p.seed.fundRequests.get(i);
            String status = r.getString("status");
            if (r.getString(side).equals(id) && !status.equals("DELETED") && (side.equals("user") || status.equals("PENDING"))) {
                data.put(r);
            }
        }
        return Portal.put(Portal.reply("SUCCESS", data.length() == 0 ? "No payment request found" : "Payment requests"), "data", data);
    }

    /** The pending request prid whose user or upline is u. */
    static JSONObject find(Portal p, String side, User u, String prid) throws Exception {
        for (JSONObject r : p.seed.fundRequests) {
            if (r.getString("prid").equals(prid) && r.getString(side).equals(u.id) && r.getString("status").equals("PENDING")) {
                return r;
            }
        }
        throw new Portal.Fail("FAILED", "No pending payment request " + prid);
    }

    /** The upline approves (its wallet pays the requester's) or rejects; the requester is notified. */
    static JSONObject decide(Portal p, User u, Map<String, String> params) throws Exception {
        JSONObject r = find(p, "upline", u, params.get("prid"));
        String status = params.get("status");
        if (status.equals("APPROVED")) {
            double amt = r.getDouble("amt");
            User to = p.users.get(r.getString("user"));
            p.ledger(u, r.getString("type"), "DEBIT", r.getString("paymentmode"), to.id, -amt, "SUCCESS", r.getString("paymentinfo"));
            p.ledger(to, r.getString("type"), "CREDIT", r.getString("paymentmode"), u.id, amt, "SUCCESS", r.getString("paymentinfo"));
        } else if (!status.equals("REJECTED")) {
            return Portal.reply("FAILED", "Invalid status");
        }
        r.put("status", status);
        notes(p, r.getString("user")).put(Portal.json("id", "N" + p.random.nextInt(1000000), "message",
                "Your payment request " + r.getString("prid") + " of \u20B9 " + r.getString("amt") + " is " + status.toLowerCase(), "timestamp", Portal.now()));
        return Portal.reply("SUCCESS", "Payment request " + r.getString("prid") + " " + status.toLowerCase());
    }

    static JSONArray notes(Portal p, String id) {
        return p.seed.notifications.computeIfAbsent(id, k -> new JSONArray());
    }
}
