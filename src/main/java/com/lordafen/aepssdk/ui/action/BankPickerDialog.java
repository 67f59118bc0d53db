/*
 * Builds a plain list of bank names from the settings that AepsManager holds, and keeps the Bank
 * list alongside it so a tapped row maps back to its Bank. The host creates the dialog through
 * Companion.newInstance and sets the listener before showing it. A tap reports the bank, then
 * closes the dialog.
 */
package com.lordafen.aepssdk.ui.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.Bank;

import java.util.ArrayList;
import java.util.List;

import core.AepsManager;

/** Lists the portal's AEPS banks; a tapped bank goes to the listener and closes the list. */
public class BankPickerDialog extends DialogFragment {
    /**
     * Static holder in companion style, so callers write BankPickerDialog.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();
    private OnBankSelectedListener listener;

    public interface OnBankSelectedListener {
        void onBankSelected(Bank bank);
    }

    public static final class Companion {
        public BankPickerDialog newInstance() {
            return new BankPickerDialog();
        }
    }

    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_picker, container, false);
        ((TextView) view.findViewById(R.id.pickerTitle)).setText(R.string.avc);
        // Reads the settings while the view is built, so they must already be loaded, as
        // SplashActivity does before any menu entry appears.
        final List<Bank> banks = AepsManager.Companion.getInstance().getSettings().getBanks();
        // names follows the order of banks, so row position 2 shows banks.get(2)'s name and a tap
        // there reports that same Bank.
        List<String> names = new ArrayList<>();
        for (Bank bank : banks) {
            names.add(bank.getBank_name());
        }
        ListView list = view.findViewById(R.id.pickerList);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, row, position, id) -> {
            // With no listener set, a tap only closes the dialog.
            if (listener != null) {
                listener.onBankSelected(banks.get(position));
            }
            dismiss();
        });
        return view;
    }
}
