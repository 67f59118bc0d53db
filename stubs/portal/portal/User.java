package portal;

import java.util.LinkedHashMap;
import java.util.Map;

/** A portal user (the stand-in server's account); fields are the portal's state, changed by the endpoints. */
public class User {
    public static final String[] ROLES = {"Vendor", "Dealer", "MDealer", "SDealer"};

    public final String id;
    public String pwd;
    public String pin;
    public final String role;
    /** User id of the upline, or null for the portal's own top user. */
    public final String parent;
    public String first;
    public String last;
    public String outlet;
    public String mobile;
    public String email;
    public double main;
    public double dmr;
    /** AEPS and Eko wallets (cash withdrawals land there; settlement moves them to the user's bank). */
    public double aeps, eko;
    public boolean otpLogin;
    public String lastLogin = "";
    /** Session-reply values that differ from Seed.SESSION for this user (flags, KYC, targets...). */
    public final Map<String, String> fields = new LinkedHashMap<>();

    public User(String id, String pwd, String pin, String role, String parent, String first, String last, String outlet, double main, double dmr) {
        this.id = id;
        this.pwd = pwd;
        this.pin = pin;
        this.role = role;
        this.parent = parent;
        this.first = first;
        this.last = last;
        this.outlet = outlet;
        this.mobile = id;
        this.email = first.toLowerCase() + "@example.com";
        this.main = main;
        this.dmr = dmr;
    }

    /** 0 for Vendor (retailer) up to 3 for SDealer. */
    public int rank() {
        return java.util.Arrays.asList(ROLES).indexOf(role);
    }

    /** Sets session-reply values from "key=value key=value" text. */
    public User set(String pairs) {
        Seed.pairs(pairs, fields);
        return this;
    }
}
