package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** Start and home endpoints: settings, operators, offer, banners, call-me, logout, forgot, register, change, profile, KYC documents. */
public class HomeApi {

    static void register(Portal p) {
        p.on("getsettings", params -> Portal.put(Portal.reply("SUCCESS", "Settings"), "data", new JSONObject(p.seed.settings),
                "urls", new JSONObject(p.seed.urls)));
        p.on("operators", params -> {
            p.auth(params);
            return Portal.put(Portal.reply("SUCCESS", "Operators"), "data", p.seed.operators);
        });
        p.on("getofferdata", params -> {
            p.auth(params);
            return Portal.put(Portal.reply("SUCCESS", "Offer"), "enabled", p.seed.offer.get("enabled"), "title", p.seed.offer.get("title"),
                    "content", p.seed.offer.get("content"));
        });
        p.on("getsliderimages", params -> {
            p.auth(params);
            JSONArray data = new JSONArray();
            for (String b : p.seed.banners) {
                data.put(Portal.json("bannerurl", p.url() + b));
            }
            return Portal.put(Portal.reply("899", "Banners"), "data", data);
        });
        // the listed banners and operator icons, each a placeholder PNG of one colour taken from its name
        p.on("/images/banners/", params -> placeholder(java.util.Arrays.asList(p.seed.banners).contains("/images/banners/" + params.get("name")),
                params.get("name"), 320, 120));
        p.on("/images/operators/", params -> placeholder(hasOperator(p, params.get("name").replaceAll("\\.png$", "")), params.get("name"), 64, 64));
        p.on("callme", params -> {
            User u = p.auth(params);
            System.out.println("[portal] call-back requested by " + u.id);
            return Portal.reply("CALL", "Our executive will call you on " + u.mobile + " shortly");
        });
        p.on("logout", params -> logout(p, params, false));
        p.on("logoutalldevices", params -> logout(p, params, true));
        p.on("forgot", params -> {
            User u = p.users.get(params.get("uid"));
            if (u == null) {
                return Portal.reply("FAILED", "User not found");
            }
            u.pwd = String.valueOf(10000000 + p.random.nextInt(90000000));
            System.out.println("[portal] SMS to " + u.mobile + ": new password " + u.pwd);
            return Portal.reply("SUCCESS", "A new password has been sent to your registered mobile number");
        });
        p.on("register", params -> {
            String mobile = params.get("mobile");
            if (p.users.containsKey(mobile)) {
                return Portal.reply("FAILED", "Mobile number already registered");
            }
            String[] name = params.get("name").split(" ", 2);
            User u = new User(mobile, String.valueOf(10000000 + p.random.nextInt(90000000)), "0000", "Vendor", Seed.DEALER, name[0],
                    name.length > 1 ? name[1] : "", params.get("outletname"), 0, 0);
            u.email = params.get("email");
            u.set("address=" + params.get("address") + "; district=" + params.get("district") + "; pincode=" + params.get("pincode"));
            p.users.put(u.id, u);
            System.out.println("[portal] SMS to " + mobile + ": your password is " + u.pwd);
            return Portal.reply("SUCCESS", "Registration successful, your password has been sent to " + mobile);
        });
        p.on("change", params -> {
            User u = p.auth(params);
            if (!u.pwd.equals(params.get("oldpassword"))) {
                return Portal.reply("FAILED", "Old password is incorrect");
            }
            u.pwd = params.get("newpassword");
            p.tokens.values().removeIf(t -> t == u);
            return Portal.reply("SUCCESS", "Password changed, please login again");
        });
        p.on("updateprofile", params -> {
            User u = p.auth(params);
            u.first = params.get("fname");
            u.last = params.get("lname");
            u.email = params.get("email");
            u.set("aadhaarnumber=" + params.get("aadhaarnumber") + "; pancard=" + params.get("pancard") + "; gstin=" + params.get("gstin"));
            return Portal.reply("SUCCESS", "Profile updated");
        });
        p.on("updatekyc", params -> {
            User u = p.auth(params);
            if (params.getOrDefault("aadhaarnumber", "").isEmpty() || params.getOrDefault("pancard", "").isEmpty()) {
                return Portal.reply("FAILED", "Enter the Aadhaar and PAN numbers");
            }
            u.set("aadhaarnumber=" + params.get("aadhaarnumber") + "; pancard=" + params.get("pancard") + "; kycstatus=PENDING; kycremark=Sent for approval");
            u.fields.put("aadhaarcopy", params.getOrDefault("aadhaarcopy", ""));
            u.fields.put("pancopy", params.getOrDefault("pancopy", ""));
            return Portal.reply("SUCCESS", "KYC documents sent for approval");
        });
    }

    static JSONObject logout(Portal p, Map<String, String> params, boolean all) {
        User u = p.auth(params);
        if (all) {
            p.tokens.values().removeIf(t -> t == u);
        } else {
            p.tokens.remove(params.get("apiToken"));
        }
        return Portal.reply("LOGOUT", all ? "Logged out from all devices" : "Logged out");
    }

    static boolean hasOperator(Portal p, String name) throws Exception {
        for (int i = 0; i < p.seed.operators.length(); i++) {
            if (p.seed.operators.getJSONObject(i).getString("providername").equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A PNG of width x height filled with one colour from name's hash; a Fail when the portal lists no such image. */
    static byte[] placeholder(boolean listed, String name, int width, int height) throws Exception {
        if (!listed) {
            throw new Portal.Fail("FAILED", "No such image");
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xFF) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, width, height);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
