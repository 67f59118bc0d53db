/*
 * Fragment that inflates a sticky-header list and binds it at view creation to a
 * BeneficiaryAdapter. The adapter is given AppData.beneficiaryList and AppConfig's receiptDialog
 * and primaryPrefs.
 */
package beneficiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.symelin.R;

import app.adapter.BeneficiaryAdapter;
import app.config.AppConfig;
import data.AppData;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Tab of the customer screen listing the customer's recipients (AppData.beneficiaryList), each
 * with its transfer and delete buttons; the list is read again each time the tab is shown.
 */
public class BeneficiaryListFragment extends Fragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public BeneficiaryListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ekobenelist, container, false);
        // fragment_ekobenelist must contain activity_stickylistheaders_listview; otherwise
        // findViewById returns null and setAdapter throws.
        StickyListHeadersListView listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
        // A failed delete tells the customer screen (limit) and the look-up screen (balance) to refresh.
        listView.setAdapter(new BeneficiaryAdapter(getActivity(), AppData.beneficiaryList, AppConfig.receiptDialog, AppConfig.primaryPrefs));
        return rootView;
    }
}
