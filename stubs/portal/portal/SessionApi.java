package portal;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Sign-in endpoints: login, loginOTP, verifytoken; their reply is the session that SessionManager stores. */
public class SessionApi {

    static void register(Portal p) {
        p.on("login", params -> login(p, params));
        p.on("loginOTP", params -> {
            User u = check(p, params);
            if (!p.checkOtp(u.id, params.get("otp"))) {
                return Portal.reply("FAILED", "Invalid OTP");
            }
            return signedIn(p, u, "OTP verified, login successful");
        });
        p.on("verifytoken", params -> session(p, p.auth(params), "SUCCESS", "Session active", params.get("apiToken")));
    }

    static Object login(Portal p, Map<String, String> params) {
        User u = check(p, params);
        if (u.otpLogin) {
            p.sendOtp(u.id);
            return session(p, u, "LOGINOTP", "OTP sent to your registered mobile number", "0");
        }
        return signedIn(p, u, "Login successful");
    }

    /** A new token and the session; the login time shows as lastlogin from the next session on. */
    static JSONObject signedIn(Portal p, User u, String message) {
        JSONObject o = session(p, u, "SUCCESS", message, p.newToken(u));
        u.lastLogin = Portal.now();
        return o;
    }

    static User check(Portal p, Map<String, String> params) {
        User u = p.users.get(params.get("uid"));
        if (u == null || !u.pwd.equals(params.get("pwd"))) {
            throw new Portal.Fail("FAILED", "Invalid user id or password");
        }
        return u;
    }

    /** The full session reply (jobs.md 2.1): Seed.SESSION, the user's own fields, and values from the portal's state. */
    static JSONObject session(Portal p, User u, String code, String message, String token) {
        JSONObject o = Portal.reply(code, message);
        for (Map<String, String> m : List.of(Seed.pairs(Seed.SESSION, new java.util.HashMap<>()), u.fields)) {
            m.forEach((k, v) -> Portal.put(o, k, v));
        }
        int rank = u.rank();
        double sales = 0;
        int[] count = new int[4];
        List<Txn> recharges = p.txns(u, "RECHARGE");
        for (Txn t : recharges) {
            int i = List.of("SUCCESS", "FAILED", "PENDING", "REFUND").indexOf(t.status);
            if (i >= 0) {
                count[i]++;
            }
            sales += t.status.equals("SUCCESS") ? -t.amount : 0;
        }
        Txn lr = recharges.isEmpty() ? null : recharges.get(recharges.size() - 1);
        double target = Double.parseDouble(o.optString("saletarget", "0"));
        return Portal.put(o, "otpstatus", String.valueOf(code.equals("LOGINOTP")), "apiToken", token,
                "balance", String.valueOf(u.main), "dmrbalance", String.valueOf(u.dmr), "lastlogin", u.lastLogin.isEmpty() ? Portal.now() : u.lastLogin,
                "lastactivity", Portal.now(),
                "email", u.email, "firstname", u.first, "lastname", u.last, "outletname", u.outlet, "role", u.role,
                "enablemembers", String.valueOf(rank > 0), "allowaddbalance", String.valueOf(rank > 0),
                "allowreversebalance", String.valueOf(rank > 0), "allowupdatepaymentrequests", String.valueOf(rank > 0),
                "allowcreatevendor", String.valueOf(rank > 0), "allowcreatedealer", String.valueOf(rank > 1),
                "allowcreatemdealer", String.valueOf(rank > 2), "allowcreatesdealer", "false",
                "totalsales", String.valueOf(sales), "remainingtarget", String.valueOf(Math.max(0, target - sales)),
                "totalsuccess", String.valueOf(count[0]), "totalfailed", String.valueOf(count[1]),
                "totalpending", String.valueOf(count[2]), "totalrefund", String.valueOf(count[3]),
                "notices", p.seed.notices,
                "lastrecharge", lr == null ? JSONObject.NULL : Portal.json("providername", lr.op, "mn", lr.number,
                        "amt", String.valueOf(-lr.amount), "timestamp", lr.time, "status", lr.status),
                "kyc", Portal.json("aadhaarnumber", o.optString("aadhaarnumber"), "pancard", o.optString("pancard"),
                        "gstin", o.optString("gstin"), "aadhaarfilepath", "", "aadhaarfile2path", "", "pancardfilepath", "",
                        "profilepicturepath", "", "shoppicturepath", "", "gstfilepath", ""));
    }
}
