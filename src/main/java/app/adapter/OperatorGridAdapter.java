/*
 * Supplies grid cells for a list of operators, each showing a provider icon and the provider name,
 * through the BaseListAdapter contract. getView inflates a cell only when the grid offers no
 * recycled view, stores the icon and label views in an OperatorViewHolder set as the view's tag,
 * and reads them back from the tag on reuse. The icon is handed to ImageLoader.load with the
 * bean's provider icon value, and the label is set from the provider name. The progress dialog is
 * built non-cancelable in the constructor; nothing in this class shows it.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symelin.R;
import com.symelin.model.ClickOperatorBean;

import java.util.List;

import adapter.BaseListAdapter;
import image.ImageLoader;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OperatorGridAdapter extends BaseListAdapter<String> {
    public static final String TAG = OperatorGridAdapter.class.getSimpleName();
    // Declare Variables
    public final Context context;
    public LayoutInflater inflater;
    public List<ClickOperatorBean> operators;
    public String title;
    public ProgressDialog progressDialog;

    public OperatorGridAdapter(Context context, List<ClickOperatorBean> operators, String title) {
        this.context = context;
        this.operators = operators;
        this.title = title;

        // initialize progress bar
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Layout Inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return operators.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
            OperatorViewHolder viewHolder;
            if(view == null)
            {
                // Inflating with attachToRoot false lets the grid attach the cell itself while it
                // still gets the parent's layout params.
                view = inflater.inflate(R.layout.gridview_layout_op, parent, false);
                viewHolder = new OperatorViewHolder();
                viewHolder.icon = (ImageView)view.findViewById(R.id.android_gridview_image);
                viewHolder.label = (TextView)view.findViewById(R.id.android_gridview_text);
                view.setTag(viewHolder);
            } else
            {
                viewHolder = (OperatorViewHolder)view.getTag();
            }

            // A failure here is logged and the cell is returned as it is, so a recycled cell may
            // keep the previous operator's icon and name.
            try {


                if (operators.size() > 0)
                {
                    if (operators != null) {
                        // Unlike the home grid, the icon comes from the bean's provider icon value
                        // through ImageLoader rather than from a resource id; null is passed as
                        // the third argument.
                        ImageLoader.load(viewHolder.icon, operators.get(position).getProvidericon(), null);
                        viewHolder.label.setText(operators.get(position).getProvidername());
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
    public static class OperatorViewHolder {

        public ImageView icon;
        public TextView label;
    }

}
