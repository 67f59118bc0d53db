package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** Recharge and bill payment: recharge (also the DTH-connection booking), viewbill, dthcon/getplans. */
public class RechargeApi {

    static void register(Portal p) {
        p.on("recharge", params -> recharge(p, p.auth(params), params));
        p.on("/ws/viewbill", params -> viewBill(p, p.auth(params), params));
        p.on("/ws/dthcon/getplans", params -> {
            p.auth(params);
            JSONArray plans = p.seed.dthPlans.optJSONArray(params.get("op"));
            if (plans == null) {
                return Portal.reply("FAILED", "No plans for this operator");
            }
            return Portal.put(Portal.reply("SUCCESS", "Plans found"), "plans", plans);
        });
    }

    /** The enabled operator with this code, or a Fail. */
    static JSONObject operator(Portal p, String code) throws Exception {
        for (int i = 0; i < p.seed.operators.length(); i++) {
            JSONObject o = p.seed.operators.getJSONObject(i);
            if (o.getString("providercode").equals(code) && o.getString("isenabled").equals("true")) {
                return o;
            }
        }
        throw new Portal.Fail("FAILED", "Invalid operator");
    }

    /** Checks the transaction PIN when one is sent, operator, number, amount range (a DTH connection: the plan's amount) and balance, then debits the main wallet. */
    static JSONObject recharge(Portal p, User u, Map<String, String> params) throws Exception {
        if (params.containsKey("pin") && !params.get("pin").equals(u.pin)) {
            return Portal.reply("FAILED", "Wrong transaction PIN");
        }
        JSONObject op = operator(p, params.get("op"));
        String number = params.getOrDefault("mn", "");
        if (number.length() < op.getInt("mnlengthmin") || number.length() > op.getInt("mnlengthmax")) {
            return Portal.reply("FAILED", "Invalid " + op.getString("mnlabel"));
        }
        double amount;
        try {
            amount = Double.parseDouble(params.get("amt"));
        } catch (RuntimeException e) {
            return Portal.reply("FAILED", "Invalid amount");
        }
        if (op.getString("providertype").equals("DTH CONNECTION")) {
            JSONObject plan = plan(p, op.getString("providercode"), params.get("field1"));
            if (plan == null || Double.parseDouble(plan.getString("amount")) != amount) {
                return Portal.reply("FAILED", "Invalid plan");
            }
        } else if (amount < op.getInt("minamt") || amount > op.getInt("maxamt")) {
            return Portal.reply("FAILED", "Amount must be between " + op.getInt("minamt") + " and " + op.getInt("maxamt"));
        }
        String bill = params.getOrDefault("viewbilldata", "");
        Txn t = p.ledger(u, "main", "RECHARGE", op.getString("providername"), number, -amount, "SUCCESS", bill);
        p.seed.bills.remove(bill);
        return Portal.json("statuscode", "SUCCESS", "status", "SUCCESS", "balance", String.valueOf(u.main),
                "remark", "Payment of " + amount + " to " + number + " successful, txn " + t.id, "ec", "0");
    }

    static JSONObject plan(Portal p, String op, String planId) throws Exception {
        JSONArray plans = p.seed.dthPlans.optJSONArray(op);
        for (int i = 0; plans != null && i < plans.length(); i++) {
            if (plans.getJSONObject(i).getString("planId").equals(planId)) {
                return plans.getJSONObject(i);
            }
        }
        return null;
    }

    /** The bill the portal holds for this operator and number; its key comes back later as viewbilldata. */
    static JSONObject viewBill(Portal p, User u, Map<String, String> params) throws Exception {
        String key = params.get("op") + "|" + params.get("mn");
        JSONObject bill = p.seed.bills.get(key);
        if (bill == null) {
            return Portal.json("statuscode", "FAILED", "status", "No bill", "statusMessage", "No bill due for this number");
        }
        return Portal.put(new JSONObject(bill.toString()), "statuscode", "SUCCESS", "status", "Bill fetched", "response", key);
    }
}
