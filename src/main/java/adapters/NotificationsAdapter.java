/*
 * Binds each notification's message and timestamp to a list_notification row and makes the whole
 * row clickable. The holder is an inner class, so its click handler reads the adapter's current
 * list and listener. The id sent on a tap belongs to the row at its present position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;
import com.symelin.model.NotificationBean;

import java.util.List;

import app.callback.StatusListener;

/**
 * The user's notifications (NotificationsActivity); a tap on a row reports onStatus("true", "", id).
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {
    public final Context context;
    /**
     * Used as given, not copied, so changes the caller makes show here once the adapter is
     * notified.
     */
    public List<NotificationBean> notifications;
    public StatusListener clickListener;

    public NotificationsAdapter(Context context, List<NotificationBean> notifications, StatusListener clickListener) {
        this.context = context;
        this.notifications = notifications;
        this.clickListener = clickListener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // The message and the time come from the same entry, at the bound position.
        holder.messageText.setText(notifications.get(position).getMessage());
        holder.timeText.setText(notifications.get(position).getTimestamp());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView messageText, timeText;

        public NotificationViewHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.message);
            timeText = (TextView) view.findViewById(R.id.time);
            // The listener is set on the root view, so a tap anywhere on the row counts.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so the id matches the tapped row even
            // after rows have shifted.
            clickListener.onStatus("true", "", notifications.get(getAdapterPosition()).getId());
        }
    }
}
