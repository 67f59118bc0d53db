/*
 * Binds one TabBean per grid cell, reusing a recycled cell view when one is given and inflating
 * only when it is null.
 */
package gridadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symelin.R;
import com.symelin.model.TabBean;

import java.util.List;

import adapter.BaseListAdapter;

/**
 * Grid adapter for the AEPS / add-money tiles: icon, name, a description (the bean's "enable"
 * text) on the tile's colour.
 */
public class TabGridAdapter extends BaseListAdapter<String> {
    public final Context context;
    /**
     * The item count and every cell come from this list.
     */
    public final List<TabBean> tabs;
    public final String title;

    public TabGridAdapter(Context context, List<TabBean> tabs, String title) {
        this.context = context;
        this.tabs = tabs;
        this.title = title;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The grid hands views back for reuse, so every field is set on every call; otherwise a
        // recycled cell would keep the previous tab's icon or text.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_layout_tab, parent, false);
        }
        TabBean tab = tabs.get(position);
        // Color.parseColor needs a form such as "#RRGGBB" or a known colour name and throws
        // IllegalArgumentException otherwise; getIcon must be a drawable resource id.
        view.setBackgroundColor(Color.parseColor(tab.getColorcode()));
        ((ImageView) view.findViewById(R.id.android_gridview_image)).setImageResource(tab.getIcon());
        ((TextView) view.findViewById(R.id.android_gridview_text)).setText(tab.getName());
        ((TextView) view.findViewById(R.id.tab_description)).setText(tab.getEnable());
        return view;
    }
}
