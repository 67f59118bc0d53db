/*
 * Binds each bank account to a list_bank row showing the name, account number and IFSC. The shown
 * list is the caller's own. filter rewrites it in place from a copy taken at construction, then
 * redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.model.BankBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The company's bank accounts (BankDetailsActivity); filter keeps the rows whose bank name,
 * account number or IFSC contains the text.
 */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {
    public final Context context;
    public List<BankBean> banks;
    /**
     * Copied once in the constructor. filter always rebuilds from this copy, so narrowing the
     * search never loses rows for good.
     */
    public List<BankBean> originalBanks;

    public BankListAdapter(Context context, List<BankBean> banks) {
        this.context = context;
        this.banks = banks;
        originalBanks = new ArrayList<>(banks);
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        BankBean bank = banks.get(position);
        holder.nameText.setText(bank.getBankname());
        holder.accountText.setText("A/C No : " + bank.getAccountno());
        holder.ifscText.setText("IFSC : " + bank.getIfsc());
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public void filter(String text) {
        // Both sides are lowercased with the default locale, so case is ignored. An empty query
        // keeps every account.
        text = text.toLowerCase(Locale.getDefault());
        // This clears the caller's list, so that list must be mutable, and the caller sees the
        // result.
        banks.clear();
        for (BankBean bank : originalBanks) {
            // The fields are joined with spaces. For "HDFC Bank", "1234" and "HDFC0001", the query
            // "hdfc0" matches the IFSC, and "1234 hdfc" matches across two fields.
            if ((bank.getBankname() + " " + bank.getAccountno() + " " + bank.getIfsc()).toLowerCase(Locale.getDefault()).contains(text)) {
                banks.add(bank);
            }
        }
        // Redraws everything, because any number of rows may have changed.
        notifyDataSetChanged();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, accountText, ifscText;

        public BankViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.bank_name);
            accountText = (TextView) view.findViewById(R.id.account_no);
            ifscText = (TextView) view.findViewById(R.id.ifsc);
        }
    }
}
