package harness;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;
import portal.Seed;

/** Base of an area's screen tests: each test starts with user() signed in against the portal. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInTest {
    protected Portal portal = Harness.portal();

    /** The seeded user to sign in; the retailer unless a test class says otherwise. */
    protected String user() {
        return Seed.RETAILER;
    }

    @Before
    public void signIn() {
        assertEquals("SUCCESS", Harness.signIn(user())[0]);
    }
}
