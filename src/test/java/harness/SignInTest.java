package harness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.session.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.Portal;
import portal.Seed;
import portal.User;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Login through SessionManager stores the portal's session: user name, its token and wallet balance. */
    @Test
    public void loginStoresSession() {
        Portal portal = Harness.portal();
        assertEquals("SUCCESS", Harness.signIn(Seed.RETAILER)[0]);
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        User u = portal.users.get(Seed.RETAILER);
        assertEquals(Seed.RETAILER, store.getUserName());
        assertSame(u, portal.tokens.get(store.getApiToken()));
        assertEquals(String.valueOf(u.main), store.getUserBalance());
    }

    /** A wrong password is refused with the portal's message. */
    @Test
    public void wrongPasswordRefused() {
        assertArrayEquals(new String[]{"FAILED", "Invalid user id or password"}, Harness.signIn(Seed.RETAILER, "nope"));
    }
}
