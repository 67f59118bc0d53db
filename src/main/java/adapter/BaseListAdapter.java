/*
 * Fills in BaseAdapter's item and id lookups, so a subclass need only give the count and the
 * views.
 */
package adapter;

import android.widget.BaseAdapter;

/**
 * Base of the list and grid adapters: items are addressed by position, and the id is the position.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not an element, so a caller must look the item up itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
