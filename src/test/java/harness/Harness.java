/*
 * Shares one lazily started portal through a static field and signs users in by calling the app's
 * SessionManager just as the login screen does. portal() has to run before anything reads
 * AppConfig, and signIn calls it first for that reason. await is the wait loop every test uses: it
 * idles the Robolectric main looper so queued replies get delivered, and sleeps 10 ms between
 * checks until the condition holds or 10 s pass.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.SessionManager;
import app.config.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import portal.Portal;

/** One portal per test JVM (per Robolectric sandbox) and sign-in through the app's own SessionManager. */
public final class Harness {
    /**
     * Null until the first portal() call; the synchronized accessor keeps a second portal from
     * being started.
     */
    private static Portal portal;

    private Harness() {
    }

    /** The portal, started on a free port at first use; sets portal.url before AppConfig is read. */
    public static synchronized Portal portal() {
        if (portal == null) {
            try {
                // Port 0 lets the portal take any free port, and its real URL is read back just
                // below.
                portal = Portal.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("portal.url", portal.url());
        }
        return portal;
    }

    /** Signs the seeded user in with the seeded password. */
    public static String[] signIn(String userId) {
        return signIn(userId, portal().users.get(userId).pwd);
    }

    /**
     * Logs in through SessionManager.requestLogin (as the login screen does), which stores the session in
     * SessionStore; returns the listener's {code, message}.
     */
    public static String[] signIn(String userId, String pwd) {
        portal();
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyUid, userId);
        params.put(AppConfig.keyPassword, pwd);
        // The user id plus the suffix ID, so each user sends a different value.
        params.put(AppConfig.keyIp, userId + "ID");
        params.put(AppConfig.keyRegId, "");
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        // Filled by the listener; a non-null result[0] is the signal that await polls for.
        String[] result = new String[2];
        // the singleton keeps the first test's application; each test has a new one
        SessionManager.instance = null;
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).requestLogin((code, msg) -> {
            result[0] = code;
            result[1] = msg;
        }, userId, "0", true, AppConfig.loginUrl, params);
        // The reply is delivered on the main looper, so it only arrives while await idles that
        // looper.
        await(() -> result[0] != null);
        return result;
    }

    /** Runs the main looper (where Volley delivers) until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply from the portal within 10 s");
            }
            // Runs everything queued on the main looper, including delivered replies, before the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
