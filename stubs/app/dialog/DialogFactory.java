// Stand-in for the fancy alert-dialog library (not served by Maven Central): a builder over android.app.AlertDialog.
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * This builder fills a plain platform AlertDialog instead of the library's own dialog layout. The
 * header background colour shows only as a round badge behind the icon, and only when the icon is
 * set as Visible. The button colours are put onto the platform's buttons after the dialog is
 * shown.
 */
public class DialogFactory {

    public static class AlertBuilder {

        private final Context context;
        private String title, message, positiveText, negativeText;
        private int backgroundColor, positiveColor, negativeColor;
        private AnimationType animation;
        private boolean cancelable = true;
        private Drawable icon;
        private IconVisibility iconVisibility;
        private DialogAction positiveListener, negativeListener;

        public AlertBuilder(Context context) {
            this.context = context;
        }

        public AlertBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public AlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertBuilder setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        public AlertBuilder setNegativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public AlertBuilder setPositiveText(String text) {
            positiveText = text;
            return this;
        }

        public AlertBuilder setPositiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public AlertBuilder setAnimation(AnimationType animation) {
            this.animation = animation;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertBuilder setIcon(Drawable icon, IconVisibility visibility) {
            this.icon = icon;
            iconVisibility = visibility;
            return this;
        }

        public AlertBuilder setPositiveListener(DialogAction action) {
            positiveListener = action;
            return this;
        }

        public AlertBuilder setNegativeListener(DialogAction action) {
            negativeListener = action;
            return this;
        }

        /** Builds the dialog and shows it. */
        public AlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, click(positiveListener))
                    .setNegativeButton(negativeText, click(negativeListener));
            if (icon != null && iconVisibility == IconVisibility.Visible) {
                // The header colour shows as a round badge behind the icon.
                ShapeDrawable badge = new ShapeDrawable(new OvalShape());
                badge.getPaint().setColor(backgroundColor);
                builder.setIcon(new LayerDrawable(new Drawable[]{badge, icon}));
            }
            AlertDialog dialog = builder.create();
            if (animation == AnimationType.POP)
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
            return dialog;
        }

        private static DialogInterface.OnClickListener click(final DialogAction action) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (action != null) action.onAction();
                }
            };
        }
    }
}
