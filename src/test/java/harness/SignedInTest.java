/*
 * Base class whose @Before signs the chosen user in through Harness and checks for SUCCESS. The
 * portal field calls Harness.portal() when the test instance is built, before the sign-in runs.
 */
package harness;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;
import portal.Seed;
import portal.User;

/** Base of an area's screen tests: each test starts with user() signed in against the portal. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInTest {
    protected Portal portal = Harness.portal();

    /** The seeded user to sign in; the retailer unless a test class says otherwise. */
    protected String user() {
        return Seed.RETAILER;
    }

    /** Signs in, and tops the retailer's DMR wallet up to 1000 when other tests in this JVM spent it. */
    @Before
    public void signIn() {
        assertEquals("SUCCESS", Harness.signIn(user())[0]);
        User retailer = portal.users.get(Seed.RETAILER);
        // Only raises the balance; a balance above 1000 is left as it is.
        retailer.dmr = Math.max(retailer.dmr, 1000);
    }
}
