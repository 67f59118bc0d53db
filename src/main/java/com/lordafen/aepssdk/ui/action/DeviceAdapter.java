/*
 * Lists AEPS devices in a RecyclerView. Each device is drawn in a row_device layout with its name,
 * and a tap passes that device to the listener supplied at construction.
 */
package com.lordafen.aepssdk.ui.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.AepsDeviceList;

import java.util.List;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    public final Context context;
    /**
     * The list is stored as passed in and read on every bind and count. Any change to it shows
     * only after the adapter is notified.
     */
    public final List<AepsDeviceList> banks;
    public final OnDeviceClickListener onDeviceItemClickListener;

    public DeviceAdapter(Context context, List<AepsDeviceList> banks, OnDeviceClickListener onDeviceItemClickListener) {
        super();
        this.context = context;
        this.banks = banks;
        this.onDeviceItemClickListener = onDeviceItemClickListener;
    }

    /**
     * The holder finds the row's views once, so binding does not have to search the view tree
     * again.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView deviceImageView;
        public TextView deviceNameView;

        public DeviceViewHolder(View view) {
            super(view);
            deviceImageView = (ImageView) view.findViewById(R.id.deviceImageView);
            deviceNameView = (TextView) view.findViewById(R.id.deviceNameTextView);
        }

        public final TextView getDeviceNameView() {
            return deviceNameView;
        }
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(AepsDeviceList device);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the parent's context with attachToRoot false, as RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        AepsDeviceList device = banks.get(position);
        holder.getDeviceNameView().setText(device.getName());

        // The listener is set again on every bind, so a recycled row always reports the device now
        // at its position.
        holder.itemView.setOnClickListener(view -> onDeviceItemClickListener.onDeviceClick(device));
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }
}
