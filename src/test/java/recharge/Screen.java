/*
 * Shared helpers for the recharge tests. open builds a screen with the extras a payment screen
 * receives, after loading the portal's operators into the session store. type and text write and
 * read any TextView field by id. payAndConfirm taps a button, presses Continue in the confirm
 * dialog, and returns the answer dialog that answer waits for.
 */
package recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;
import harness.Harness;
import portal.Portal;

/** What the recharge tests do on a screen: start it with a payment screen's extras, type, tap, read. */
final class Screen {
    private Screen() {
    }

    /** Starts a payment screen as OperatorsActivity does, with the portal's operators loaded as the app loads them. */
    static <T extends Activity> T open(Portal portal, Class<T> screen, String type, String code, String name) {
        // Operators are parsed into the session store before the screen is built, so they are in
        // place when the screen is created.
        new SessionStore(RuntimeEnvironment.getApplication()).parseOperators(portal.seed.operators.toString());
        // The icon is always empty and the title repeats the name; code and name may be null, as
        // the operator grid test passes.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(AppConfig.keyPlanType, type)
                .putExtra(AppConfig.keyOpCode, code).putExtra(AppConfig.keyOpIcon, "").putExtra(AppConfig.keyOpName, name)
                .putExtra(AppConfig.keyTitle, name);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Works for any TextView, EditText included; a view of any other type throws
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps id, then the confirm dialog's Continue, and waits for the portal's answer dialog. */
    static SweetAlertDialog payAndConfirm(Activity a, int id) {
        a.findViewById(id).performClick();
        // The latest dialog must hold a Continue button; if it has none, find returns null and tap
        // throws NullPointerException.
        tap(ShadowDialog.getLatestDialog(), "Continue");
        return answer();
    }

    static SweetAlertDialog answer() {
        // Polls until the newest dialog is a SweetAlertDialog, then returns that dialog.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog d, String label) {
        find(d.getWindow().getDecorView(), label).performClick();
    }

    /**
     * Depth-first search for the first Button whose text equals label exactly, returning null when
     * none matches.
     */
    static View find(View v, String label) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
            return v;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
