/*
 * Static helpers the RBL and SP tests import to drive screens. Every lookup that depends on a
 * portal reply or a layout pass is wrapped in Harness.await. The caller therefore gets a result
 * only once it exists, and the call fails after 10 s otherwise. The helpers find dialogs and list
 * rows by text, switch a ViewPager to a tab and return its fragment's view, and turn the intent an
 * activity started into a built activity.
 */
package rblsp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import harness.Harness;

/** What the money-transfer tests do on screens: find dialogs, pages and rows, follow started activities. */
final class Screens {
    private Screens() {
    }

    /** Waits for a showing SweetAlertDialog whose text contains text. */
    static SweetAlertDialog sweet(String text) {
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        Harness.await(() -> {
            // All shown dialogs are searched, not just the latest one, so an earlier dialog that
            // is still showing can match. The first match wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // String.valueOf turns a null content text into the string null instead of
                // throwing.
                if (d instanceof SweetAlertDialog s && d.isShowing() && String.valueOf(s.getContentText()).contains(text)) {
                    found[0] = s;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void confirm(SweetAlertDialog d) {
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Shows the pager's page tab and returns the view of its fragment (of class c). */
    static View page(FragmentActivity a, ViewPager pager, int tab, Class<? extends Fragment> c) {
        pager.setCurrentItem(tab);
        Fragment[] f = new Fragment[1];
        Harness.await(() -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments()) {
                // The class must match exactly and the fragment must have a view. The last such
                // fragment in the manager's list wins.
                f[0] = x.getClass() == c && x.getView() != null ? x : f[0];
            }
            return f[0] != null;
        });
        return f[0].getView();
    }

    /** Waits for the list row whose view id shows text. */
    static View row(ViewGroup list, int id, String text) {
        View[] found = new View[1];
        Harness.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View r = list.getChildAt(i);
                // Only children currently laid out are searched. contains allows partial text, and
                // the last matching child wins.
                found[0] = text(r, id).contains(text) ? r : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The activity that from started, of class c, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // peek waits without consuming the intent. getNextStartedActivity then takes it, so a
        // later call sees the next one.
        Harness.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
