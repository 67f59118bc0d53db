/*
 * Robolectric tests of the AEPS page in its two modes. The page helper builds the activity with an
 * intent type, and the tiles helper reads each grid tile's text through the adapter. The tests
 * then click a tile and check which screen is started.
 */
package aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.symelin.R;
import com.symelin.activity.AepsPageActivity;
import com.symelin.usingupi.activity.AcceptPaymentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import harness.Harness;
import harness.SignedInTest;

public class AepsPageTest extends SignedInTest {

    private AepsPageActivity page(String type) {
        // Type "0" gives the AEPS tiles and type "1" gives the add-money tiles, as the two tests
        // below show.
        Intent i = new Intent().putExtra(AppConfig.INTENT_TYPE, type);
        return Robolectric.buildActivity(AepsPageActivity.class, i).setup().get();
    }

    private static List<String> tiles(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Views come from the adapter directly, so the grid need not be laid out.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.android_gridview_text)).getText().toString());
        }
        return names;
    }

    /** The AEPS tiles start the module, which offers the session's AEPS services. */
    @Test
    public void aepsTileStartsModule() {
        AepsPageActivity a = page("0");
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(List.of("D-AEPS", "E-AEPS"), tiles(grid));
        // Position 0 is the first AEPS tile; performItemClick with a null view still reaches the
        // grid's item click listener.
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        LinearLayout menu = s.findViewById(R.id.menuLayout);
        // The module fills its menu after loading its settings, so the test waits before counting
        // the entries.
        Harness.await(() -> menu.getChildCount() > 0);
        assertEquals(4, menu.getChildCount());
        assertEquals("Aadhaar Pay", ((TextView) menu.getChildAt(1)).getText().toString());
    }

    /** The add-money tiles follow the session's UPI providers; the QR tile opens the UPI order screen. */
    @Test
    public void addMoneyTiles() {
        AepsPageActivity a = page("1");
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(List.of("Add Money (UPI)", "ICICI QR Code", "Add Money (MRobo UPI)", "Payment Request"), tiles(grid));
        // Position 1 is the QR tile in the list checked above.
        grid.performItemClick(null, 1, 1);
        assertEquals(AcceptPaymentsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
