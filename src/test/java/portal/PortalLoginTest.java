package portal;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PortalLoginTest {
    static Portal portal;

    @BeforeClass
    public static void start() throws Exception {
        portal = Portal.start(0);
    }

    @AfterClass
    public static void stop() {
        portal.stop();
    }

    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(portal.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The password decides: the right one opens a session whose token verifytoken accepts, a wrong one is refused. */
    @Test
    public void loginChecksPassword() throws Exception {
        JSONObject ok = post("/ws/mobile/v5/login", "uid=" + Seed.RETAILER + "&pwd=retail%40123&format=json");
        assertEquals("SUCCESS", ok.getString("statuscode"));
        assertEquals("5000.0", ok.getString("balance"));
        JSONObject again = post("/ws/mobile/v5/verifytoken", "apiToken=" + ok.getString("apiToken"));
        assertEquals("Ravi", again.getString("firstname"));
        JSONObject bad = post("/ws/mobile/v5/login", "uid=" + Seed.RETAILER + "&pwd=wrong");
        assertEquals("FAILED", bad.getString("statuscode"));
        assertEquals("Invalid user id or password", bad.getString("status"));
    }
}
