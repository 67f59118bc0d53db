/*
 * Supplies the icon-and-label cells of a grid of home tabs through the BaseListAdapter contract,
 * one cell for each HomeTabBean in the given list. getView inflates a cell only when the grid
 * offers no recycled view, stores its two child views in a HomeTabViewHolder set as the view's
 * tag, and reads them back from the tag on reuse. It then sets the icon from the bean's drawable
 * resource id and the label from its name.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symelin.R;
import com.symelin.model.HomeTabBean;

import java.util.List;

import adapter.BaseListAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class HomeTabGridAdapter extends BaseListAdapter<String> {
    public static final String TAG = HomeTabGridAdapter.class.getSimpleName();
    // Declare Variables
    public final Context context;
    public LayoutInflater inflater;
    public List<HomeTabBean> tabs;
    public String title;

    public HomeTabGridAdapter(Context context, List<HomeTabBean> tabs, String title) {
        this.context = context;
        this.tabs = tabs;
        this.title = title;

        // Layout Inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
            HomeTabViewHolder viewHolder;
            if(view == null)
            {
                // Inflating with attachToRoot false lets the grid attach the cell itself while it
                // still gets the parent's layout params.
                view = inflater.inflate(R.layout.gridview_layout_home, parent, false);
                viewHolder = new HomeTabViewHolder();
                viewHolder.icon = (ImageView)view.findViewById(R.id.android_gridview_image);
                viewHolder.label = (TextView)view.findViewById(R.id.android_gridview_text);
                view.setTag(viewHolder);
            } else
            {
                viewHolder = (HomeTabViewHolder)view.getTag();
            }

            // A failure here is logged and the cell is returned as it is, so a recycled cell may
            // keep the previous tab's icon and label.
            try {


                if (tabs.size() > 0)
                {
                    if (tabs != null) {
                        // getIcon supplies a drawable resource id, which is why setImageResource
                        // is used rather than an image loader.
                        viewHolder.icon.setImageResource(tabs.get(position).getIcon());
                        viewHolder.label.setText(tabs.get(position).getName());
                    }
                }

            } catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        return view;
    }

    // Layout Card View Controller
    public static class HomeTabViewHolder {

        public ImageView icon;
        public TextView label;
    }

}
