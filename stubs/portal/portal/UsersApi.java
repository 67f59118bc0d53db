package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * A distributor's downline: users under their upline, search, create, credit and reverse
 * a balance between the two wallets (recorded on both sides as CREDIT / DEBIT rows whose number is the
 * other party). The password reset (forgot) is HomeApi's.
 */
public class UsersApi {

    static void register(Portal p) {
        p.on("users", params -> rows(p, p.auth(params), params.get("role"), null));
        p.on("searchuser", params -> rows(p, p.auth(params), null, params.get("input").toLowerCase()));
        p.on("packages", params -> {
            p.auth(params);
            JSONArray data = new JSONArray();
            p.seed.packages.forEach((name, id) -> data.put(Portal.json("id", id, "name", name)));
            return Portal.put(Portal.reply("SUCCESS", "Packages"), "data", data);
        });
        p.on("createuser", params -> create(p, p.auth(params), params));
        p.on("addbalance", params -> move(p, p.auth(params), params, true));
        p.on("reversebalance", params -> move(p, p.auth(params), params, false));
    }

    /** The direct downline of u: of one role, or (search) whose id or name contains text. */
    static JSONObject rows(Portal p, User u, String role, String text) {
        JSONArray data = new JSONArray();
        for (User d : p.users.values()) {
            String name = d.first + " " + d.last;
            if (u.id.equals(d.parent) && (role == null || d.role.equals(role))
                    && (text == null || (d.id + " " + name).toLowerCase().contains(text))) {
                data.put(Portal.json("username", d.id, "name", name, "balance", String.valueOf(d.main), "dmrbalance", String.valueOf(d.dmr)));
            }
        }
        return Portal.put(Portal.reply("SUCCESS", data.length() == 0 ? "No user found" : "Users"), "data", data);
    }

    /** A new user under u, of a lower role; the password goes to the new user's mobile. */
    static JSONObject create(Portal p, User u, Map<String, String> params) {
        String role = params.get("role"), mobile = params.get("mobile"), id = params.get("username").isEmpty() ? mobile : params.get("username");
        int rank = java.util.Arrays.asList(User.ROLES).indexOf(role);
        if (rank < 0 || rank >= u.rank()) {
            return Portal.reply("FAILED", "You can't create a user of this role");
        }
        if (!p.seed.packages.containsValue(params.get("packageid"))) {
            return Portal.reply("FAILED", "Select a valid package");
        }
        if (p.users.containsKey(id)) {
            return Portal.reply("FAILED", "User " + id + " already exists");
        }
        String[] name = (params.get("name") + " ").split(" ", 2);
        User n = Seed.add(p, new User(id, "pw" + (1000 + p.random.nextInt(9000)), String.valueOf(1000 + p.random.nextInt(9000)),
                role, u.id, name[0], name[1].trim(), params.get("name"), 0, 0));
        n.email = params.get("email");
        n.set("address=" + params.get("Address"));
        System.out.println("[portal] SMS to " + mobile + ": user id " + id + ", password " + n.pwd);
        return Portal.reply("SUCCESS", "User " + id + " created, the password is sent to " + mobile);
    }

    /** Credit (u's wallet to the downline user's) or reverse (back); a balance short of the amount is refused. */
    static JSONObject move(Portal p, User u, Map<String, String> params, boolean credit) {
        User d = p.users.get(params.get("uid"));
        if (d == null || !u.id.equals(d.parent)) {
            return Portal.reply("FAILED", "User " + params.get("uid") + " is not in your downline");
        }
        double amt = amount(params.get("amt"));
        String wallet = "dmr".equals(params.get("type")) ? "dmr" : "main", mode = FundsApi.mode(p, params.get("paymentmodeid"));
        User from = credit ? u : d, to = credit ? d : u;
        p.ledger(from, wallet, "DEBIT", mode, to.id, -amt, "SUCCESS", params.get("paymentinfo"));
        p.ledger(to, wallet, "CREDIT", mode, from.id, amt, "SUCCESS", params.get("paymentinfo"));
        return Portal.reply("SUCCESS", "\u20B9 " + amt + (credit ? " credited to " : " reversed from ") + d.id);
    }

    static double amount(String text) {
        try {
            double amt = Double.parseDouble(text);
            if (amt > 0) {
                return amt;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Portal.Fail("FAILED", "Enter a valid amount");
    }
}
