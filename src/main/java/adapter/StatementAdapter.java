/*
 * Shows MiniStatement rows in a RecyclerView, one inflated row_statement view per entry, with each
 * field bound straight from the entry.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.MiniStatement;

import java.util.List;

/** Rows of a mini statement: date, type, amount and narration. */
public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.Holder> {
    private final Context context;
    private final List<MiniStatement> rows;

    public StatementAdapter(Context context, List<MiniStatement> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * Static, so a holder keeps no link to the adapter. Its four views are looked up once, when
     * the holder is made.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView date, type, amount, narration;

        Holder(View view) {
            super(view);
            date = view.findViewById(R.id.statementDate);
            type = view.findViewById(R.id.statementType);
            amount = view.findViewById(R.id.statementAmount);
            narration = view.findViewById(R.id.statementNarration);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MiniStatement row = rows.get(position);
        holder.date.setText(row.getDate());
        holder.type.setText(row.getTxnType());
        // Puts the rupee sign before the amount, so "250.00" shows as the rupee sign followed by
        // 250.00.
        holder.amount.setText("\u20B9" + row.getAmount());
        holder.narration.setText(row.getNarration());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a missing statement shows an empty list instead of
        // failing.
        return rows == null ? 0 : rows.size();
    }
}
