/*
 * Static helpers for reading Robolectric-driven screens. List rows are measured and laid out on
 * demand so that their view holders exist, and rows are found by the text they show.
 * SweetAlertDialogs are picked up from Robolectric's record of the latest dialog, with
 * Harness.await polling until a new one appears.
 */
package users;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import harness.Harness;

/** Reading the screens of this area's tests: list rows, texts, the dialog that a reply shows. */
final class Ui {
    private Ui() {
    }

    /** The rows the list shows now, laid out. */
    static int rows(RecyclerView list) {
        // Measuring and laying out at 1080 by 20000 px makes the RecyclerView bind holders for
        // every row that fits in that height, which row() relies on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The count comes from the adapter, so it includes rows beyond 20000 px, which have no
        // holder.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row i of the list (laid out first). */
    static View row(RecyclerView list, int i) {
        rows(list);
        // A row that was not laid out has no holder, so this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first row whose view id shows text, or null. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < rows(list); i++) {
            // This is a substring match, and the list is laid out again on each pass; the first
            // matching row wins.
            if (text(row(list, i), id).contains(text)) {
                return row(list, i);
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a new SweetAlertDialog (other than before) and returns it. */
    static SweetAlertDialog awaitDialog(Dialog before) {
        // Dialogs are compared by identity; null accepts any SweetAlertDialog already on record,
        // even one shown earlier in the same test.
        Harness.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Confirms the "are you sure" dialog on screen and waits for the reply's dialog. */
    static SweetAlertDialog confirm() {
        // Assumes the latest dialog is the question, and the cast fails otherwise; passing it to
        // awaitDialog keeps it from being returned as the reply.
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return awaitDialog(ask);
    }
}
