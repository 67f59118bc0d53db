/*
 * Checks that RecyclerItemTouchListener turns a down-up touch pair on a RecyclerView into
 * onItemClick with the position of the row under the touch. A five-row list is built and laid out
 * by hand so that rows sit at known positions, and touch events are then sent straight to the
 * list.
 */
package app.callback;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemTouchListenerTest {

    /** A tap on a list row reaches the screen's item click with that row's position (the lists' row tap). */
    @Test
    public void tapOnRowReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // Each row is 100 pixels high, so row n covers y from 100n up to 100n + 100.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(list);
        // Measured and laid out explicitly at 400 by 600 so the adapter's rows are created and
        // placed; without this there is no child for a touch to hit.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);

        final List<Integer> clicked = new ArrayList<>();
        RecyclerItemTouchListener listener = new RecyclerItemTouchListener(activity, list, new RecyclerItemTouchListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
            // Long clicks are not under test and do nothing here.
            public void onItemLongClick(View view, int position) {
            }
        });
        // As an item touch listener it sees the touch events before the list's own handling does.
        list.addOnItemTouchListener(listener);

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a scroll or a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 250, 0));
        // y = 250 falls in the third row (200 to 300), so position 2 is expected exactly once.
        assertEquals(List.of(2), clicked);
    }
}
