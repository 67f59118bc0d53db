package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the payment portal server that the app talks to (it can't be had here): the JDK's
 * HTTP server on 127.0.0.1 with in-memory state seeded by {@link Seed}. Each area registers its
 * endpoints in its own class, listed once in AREAS. Requests are handled one at a time.
 */
public class Portal {

    /** Prefix of the app's apiBaseUrl paths; a route path without a leading "/" is put under it. */
    public static final String API = "/ws/mobile/v5/";

    /** Every area's registration; an area adds its class here and its routes in that class. */
    static final List<Consumer<Portal>> AREAS = List.of(SessionApi::register, HomeApi::register, ReportsApi::register, DmtApi::register, SettlementApi::register, IpayApi::register, RechargeApi::register, UsersApi::register, FundsApi::register,
            UpiApi::register, AepsApi::register,
            EkoApi::register, RblApi::register, SpApi::register);

    /** One endpoint: gets the request's form and query parameters, returns the reply body (JSON or text). */
    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    /** Thrown by a route (or auth/ledger) to end the request with this envelope. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final List<Txn> ledger = new ArrayList<>();
    public final Seed seed;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    HttpServer server;
    int txnCount;

    public Portal() {
        seed = new Seed(this);
        for (Consumer<Portal> area : AREAS) {
            area.accept(this);
        }
    }

    public static Portal start(int port) throws IOException {
        Portal p = new Portal();
        p.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        p.server.createContext("/", p::serve);
        p.server.start();
        return p;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Route route) {
        routes.put(path.startsWith("/") ? path : API + path, route);
    }

    /** The user whose token the request carries in apiToken; a Fail("FAILED") when there is none. */
    public synchronized User auth(Map<String, String> params) {
        User u = tokens.get(params.get("apiToken"));
        if (u == null) {
            throw new Fail("FAILED", "Session expired, please login again");
        }
        return u;
    }

    /** The envelope the app's parsers read: statuscode, status (the message). */
    public static JSONObject reply(String code, String message) {
        return json("statuscode", code, "status", message);
    }

    /** A JSON object from key, value, key, value... (values: String, number, boolean, JSONObject, JSONArray, JSONObject.NULL). */
    public static JSONObject json(Object... kv) {
        return put(new JSONObject(), kv);
    }

    /** Puts key, value pairs into o and returns it. */
    public static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    public synchronized String newToken(User u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, u);
        return t;
    }

    /** Generates and keeps a 6-digit OTP for key (a user id, mobile or reference), "sends" it to the console. */
    public synchronized String sendOtp(String key) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(key, otp);
        System.out.println("[portal] SMS to " + key + ": OTP " + otp);
        return otp;
    }

    /** True when otp is the one kept for key; it is used up then. */
    public synchronized boolean checkOtp(String key, String otp) {
        boolean ok = otp != null && otp.equals(otps.get(key));
        if (ok) {
            otps.remove(key);
        }
        return ok;
    }

    /** The OTP last sent for key and not yet used, or null (for tests to type). */
    public synchronized String lastOtp(String key) {
        return otps.get(key);
    }

    /**
     * Moves amount (negative = debit) on the user's "main" or "dmr" wallet and records the move.
     * A debit past the balance is refused with Fail("FAILED", "Insufficient balance").
     */
    public synchronized Txn ledger(User u, String wallet, String type, String op, String number, double amount, String status, String info) {
        boolean dmr = wallet.equals("dmr");
        double opening = dmr ? u.dmr : u.main;
        double closing = Math.round((opening + amount) * 100) / 100.0;
        if (closing < 0) {
            throw new Fail("FAILED", "Insufficient balance");
        }
        if (dmr) {
            u.dmr = closing;
        } else {
            u.main = closing;
        }
        Txn t = new Txn("TX" + (100001 + txnCount++), u.id, wallet, type, op, number, amount, status, now(), opening, closing, info);
        ledger.add(t);
        return t;
    }

    public synchronized List<Txn> txns(User u, String type) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : ledger) {
            if (t.user.equals(u.id) && (type == null || t.type.equals(type))) {
                list.add(t);
            }
        }
        return list;
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    void serve(HttpExchange ex) throws IOException {
        int http = 200;
        Object body;
        try {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null && routes.containsKey(path.substring(0, path.lastIndexOf('/') + 1))) {
                // a route registered with a trailing "/" serves every name under it, given as param "name"
                route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
                params.put("name", path.substring(path.lastIndexOf('/') + 1));
            }
            if (route == null) {
                http = 404;
                body = "Not found";
            } else {
                synchronized (this) {
                    body = handle(route, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            http = 500;
            body = "Internal error";
        }
        // a byte[] reply is an image (a PNG)
        byte[] out = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png"
                : String.valueOf(body).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Object handle(Route route, Map<String, String> params) throws Exception {
        try {
            return route.handle(params);
        } catch (Fail f) {
            return reply(f.code, f.getMessage());
        }
    }

    static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        Portal p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[portal] listening on " + p.url() + " (app setting: -Dportal.url=" + p.url() + ")");
        for (User u : p.users.values()) {
            System.out.println("[portal] user " + u.id + " password " + u.pwd + " PIN " + u.pin + " role " + u.role
                    + (u.otpLogin ? " (login OTP)" : ""));
        }
    }
}
