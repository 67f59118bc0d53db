package portal;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * UPI add money: orders per user (amount, wallet, status) whose QR code the portal draws from the
 * order's UPI text; the fixed QR of each user's wallet; completion of an order, which a UPI app
 * would report and tests call, credits its wallet once.
 */
public class UpiApi {
    /** One UPI order; status PENDING until completed, then SUCCESS. */
    public static class Order {
        public final String id, user, wallet, upi;
        public final double amount;
        public String status = "PENDING";

        Order(String id, String user, String wallet, double amount, String upi) {
            this.id = id;
            this.user = user;
            this.wallet = wallet;
            this.amount = amount;
            this.upi = upi;
        }
    }

    static final Map<Portal, UpiApi> OF = new WeakHashMap<>();
    final Portal p;
    /** Orders by id, and the UPI text of every QR the portal serves by its key. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();

    UpiApi(Portal p) {
        this.p = p;
    }

    public static synchronized UpiApi of(Portal p) {
        return OF.get(p);
    }

    static void register(Portal p) {
        UpiApi upi = new UpiApi(p);
        OF.put(p, upi);
        p.on("generatororderupinative_v3", params -> upi.order(params, "icici"));
        p.on("generatororderupinative_mg", params -> upi.order(params, "mrobo"));
        p.on("generatemyqr_icici", params -> {
            User u = p.auth(params);
            String wallet = wallet(params);
            String key = "fixed-" + u.id + "-" + wallet;
            upi.codes.put(key, "upi://pay?pa=" + u.id + "." + wallet + "@icici&pn=" + u.outlet.replace(' ', '+') + "&cu=INR");
            return Portal.put(Portal.reply("SUCCESS", "QR code"), "qrcodelink", upi.link(key));
        });
        p.on("/ws/upiqr", params -> png(upi.codes.get(params.get("id"))));
    }

    static String wallet(Map<String, String> params) {
        String w = params.getOrDefault("type", "main");
        if (!w.equals("main") && !w.equals("dmr")) {
            throw new Portal.Fail("FAILED", "Invalid wallet");
        }
        return w;
    }

    Object order(Map<String, String> params, String provider) {
        User u = p.auth(params);
        String wallet = wallet(params);
        double amt;
        try {
            amt = Double.parseDouble(params.get("amt"));
        } catch (RuntimeException e) {
            return Portal.reply("FAILED", "Invalid amount");
        }
        Map<String, String> s = Seed.pairs(Seed.SESSION, new LinkedHashMap<>());
        s.putAll(u.fields);
        if (amt < Double.parseDouble(s.get("pgupinativeminamt")) || amt > Double.parseDouble(s.get("pgupinativemaxamt"))) {
            return Portal.reply("FAILED", "Amount must be between " + s.get("pgupinativeminamt") + " and " + s.get("pgupinativemaxamt"));
        }
        String id = "UPI" + (100001 + orders.size());
        String text = "upi://pay?pa=portal." + provider + "@upi&pn=Payment+Portal&tr=" + id + "&am=" + String.format("%.2f", amt) + "&cu=INR";
        orders.put(id, new Order(id, u.id, wallet, amt, text));
        codes.put(id, text);
        return Portal.put(Portal.reply("SUCCESS", "Order created"), "orderid", id, "amount", params.get("amt"),
                "upiurl", text, "qrcodelink", link(id));
    }

    String link(String key) {
        return p.url() + "/ws/upiqr?id=" + key;
    }

    /** The UPI app's report that the order was paid: credits the order's wallet the first time; false after. */
    public boolean complete(String orderId) {
        synchronized (p) {
            Order o = orders.get(orderId);
            if (o == null || !o.status.equals("PENDING")) {
                return false;
            }
            o.status = "SUCCESS";
            p.ledger(p.users.get(o.user), o.wallet, "CREDIT", "UPI", o.id, o.amount, "SUCCESS", "Add money by UPI " + o.id);
            return true;
        }
    }

    /** A PNG of the QR code of text (404-like failure when the portal serves no such code). */
    static byte[] png(String text) throws Exception {
        if (text == null) {
            throw new Portal.Fail("FAILED", "No such QR code");
        }
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
