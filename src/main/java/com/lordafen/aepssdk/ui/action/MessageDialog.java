/*
 * Stores the message, success flag and both receipt URLs as fragment arguments, which survive
 * recreation, and reads them back in onCreateView. Each receipt button is shown only when its URL
 * is non-null, and a tap opens that URL through UrlLauncher. OK closes the dialog first, then
 * tells the listener.
 */
package com.lordafen.aepssdk.ui.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lordafen.aepssdk.R;

import util.UrlLauncher;

/** Shows a transaction's outcome (success or failure icon and message), its receipt links, and OK. */
public class MessageDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * Held only on this instance, so it must be set again on a dialog the system recreates.
     */
    private OnOkButtonListener listener;

    public interface OnOkButtonListener {
        void onOkButtonClicked();
    }

    public static final class Companion {
        public MessageDialog newInstance(String message, boolean success, String printUrl, String pdfUrl, String extra) {
            MessageDialog dialog = new MessageDialog();
            // Arguments rather than fields, so the values come back when the framework rebuilds
            // the fragment.
            Bundle args = new Bundle();
            args.putString("message", message);
            args.putBoolean("success", success);
            args.putString("printUrl", printUrl);
            args.putString("pdfUrl", pdfUrl);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public void setOnOkButtonListener(OnOkButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        // Relies on newInstance having set the arguments, because each key below is read directly.
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.messageIcon)).setImageResource(args.getBoolean("success") ? R.drawable.ic_success : R.drawable.ic_warning_black_24dp);
        ((TextView) view.findViewById(R.id.messageText)).setText(args.getString("message"));
        final String printUrl = args.getString("printUrl"), pdfUrl = args.getString("pdfUrl");
        // Only null hides a button. For example, printUrl null with pdfUrl set shows just the PDF
        // button, while an empty string still shows its button.
        view.findViewById(R.id.buttonPrint).setVisibility(printUrl == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.buttonPdf).setVisibility(pdfUrl == null ? View.GONE : View.VISIBLE);
        // Each click lambda captures the final URL read above, so a tap opens the value from the
        // arguments.
        view.findViewById(R.id.buttonPrint).setOnClickListener(v -> UrlLauncher.openUrl(requireContext(), printUrl));
        view.findViewById(R.id.buttonPdf).setOnClickListener(v -> UrlLauncher.openUrl(requireContext(), pdfUrl));
        view.findViewById(R.id.okButton).setOnClickListener(v -> {
            // dismiss runs before the callback, so the listener acts while the dialog is already
            // closing.
            dismiss();
            if (listener != null) {
                listener.onOkButtonClicked();
            }
        });
        return view;
    }
}
