/*
 * Shows the settings' device list in a RecyclerView through DeviceAdapter. The adapter hands the
 * tapped AepsDeviceList to the lambda, which forwards it to the listener and closes the dialog.
 * The settings must already be loaded in AepsManager before the view is built.
 */
package com.lordafen.aepssdk.ui.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.AepsDeviceList;

import core.AepsManager;

/** Lists the fingerprint devices the portal supports; a tapped device goes to the listener. */
public class DevicePickerDialog extends DialogFragment {
    /**
     * Static holder in companion style, so callers write
     * DevicePickerDialog.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();
    private OnDeviceSelectedListener listener;

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(AepsDeviceList device);
    }

    public static final class Companion {
        public DevicePickerDialog newInstance() {
            return new DevicePickerDialog();
        }
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_device_picker, container, false);
        ((TextView) view.findViewById(R.id.pickerTitle)).setText(R.string.dnc);
        RecyclerView list = view.findViewById(R.id.deviceRecyclerView);
        // A RecyclerView lays out nothing without a layout manager, so a linear one is set before
        // the adapter.
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter receives the settings' list itself, so rows appear in the portal's order.
        list.setAdapter(new DeviceAdapter(requireContext(), AepsManager.Companion.getInstance().getSettings().getAepsdevicelist(), device -> {
            // A null listener still closes the dialog, but no selection is passed on.
            if (listener != null) {
                listener.onDeviceSelected(device);
            }
            dismiss();
        }));
        return view;
    }
}
