/*
 * Builds a dialog in code, without a layout resource. The Builder collects optional icon, texts,
 * button colors and listeners. build passes the Builder to the private constructor, which lays out
 * one vertical column with a row of two equal-width buttons. The dialog is exposed so that
 * listeners and callers can dismiss it; show only displays it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A small confirmation dialog: icon, title, subtitle and message above a cancel and a confirm
 * button. Each button calls its listener with the clicked view and the dialog.
 */
public class ConfirmDialog {

    public interface CancelListener {
        void onCancel(View v, Dialog dialog);
    }

    public interface ConfirmListener {
        void onConfirm(View v, Dialog dialog);
    }

    /**
     * Created in the constructor and handed to both listeners, which decide whether to dismiss it.
     * A click does not close it by itself.
     */
    public final Dialog dialog;

    /**
     * Views are added in a fixed order: icon, title, subtitle, message, then the button row.
     * Reordering these calls changes the on-screen order.
     */
    private ConfirmDialog(final Builder b) {
        dialog = new Dialog(b.context);
        LinearLayout layout = new LinearLayout(b.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(40, 40, 40, 40);
        // An unset icon is skipped entirely, so no empty image view takes space.
        if (b.icon != null) {
            ImageView iconView = new ImageView(b.context);
            iconView.setImageDrawable(b.icon);
            layout.addView(iconView);
        }
        // Text sizes step down from 20 to 16 to 14. Any text left null adds no view at all.
        addText(layout, b.title, 20);
        addText(layout, b.subtitle, 16);
        addText(layout, b.message, 14);
        LinearLayout buttons = new LinearLayout(b.context);
        // Buttons are always created, even when no text was set. Cancel is added first, so it sits
        // on the left.
        final Button cancel = addButton(buttons, b.cancelText, b.cancelColor);
        final Button confirm = addButton(buttons, b.confirmText, b.confirmColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the Builder when the click happens, and receives the
                // clicked view and this dialog.
                b.cancelListener.onCancel(v, dialog);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.confirmListener.onConfirm(v, dialog);
            }
        });
        layout.addView(buttons);
        dialog.setContentView(layout);
    }

    /**
     * Text views inherit the layout's context and are centered so that wrapped lines stay under
     * the icon.
     */
    private static void addText(LinearLayout layout, String text, int size) {
        if (text != null) {
            TextView view = new TextView(layout.getContext());
            view.setText(text);
            view.setTextSize(size);
            view.setGravity(Gravity.CENTER);
            layout.addView(view);
        }
    }

    private static Button addButton(LinearLayout layout, String text, int colorRes) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        // A color of 0 means unset, so the button keeps its default look. Otherwise the value is
        // resolved as a color resource id and the text turns white for contrast.
        if (colorRes != 0) {
            button.setBackgroundColor(ContextCompat.getColor(layout.getContext(), colorRes));
            button.setTextColor(Color.WHITE);
        }
        // Width 0 with weight 1 makes both buttons share the row equally, for example half each
        // for two buttons, whatever their text lengths.
        layout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        /**
         * The fields start as null or 0 until a setter runs, and those defaults are what the
         * constructor tests to skip parts.
         */
        private final Context context;
        private Drawable icon;
        private String title, subtitle, message, cancelText, confirmText;
        private int cancelColor, confirmColor;
        private CancelListener cancelListener;
        private ConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns this, so calls can be chained before build.
         */
        public Builder setIcon(Drawable icon) { this.icon = icon; return this; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setSubtitle(String subtitle) { this.subtitle = subtitle; return this; }
        public Builder setMessage(String message) { this.message = message; return this; }
        public Builder setCancelColor(int colorRes) { this.cancelColor = colorRes; return this; }
        public Builder setCancelText(String text) { this.cancelText = text; return this; }
        public Builder setCancelListener(CancelListener listener) { this.cancelListener = listener; return this; }
        public Builder setConfirmColor(int colorRes) { this.confirmColor = colorRes; return this; }
        public Builder setConfirmText(String text) { this.confirmText = text; return this; }
        public Builder setConfirmListener(ConfirmListener listener) { this.confirmListener = listener; return this; }

        /**
         * Each build makes a new dialog from the Builder's current values, so one Builder can
         * produce several dialogs.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
