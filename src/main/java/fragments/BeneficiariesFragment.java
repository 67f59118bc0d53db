/*
 * Inflates a RecyclerView as the whole view and fills it once from the shared
 * AppData.beneficiaryList, so a list changed later shows only when the view is created again.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;

import java.util.ArrayList;

import app.beneficiary.BeneficiaryAdapter;
import data.AppData;

/**
 * The SP customer's beneficiaries (AppData.beneficiaryList): check, delete or send money.
 */
public class BeneficiariesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_recycler, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null shared list becomes an empty one, so the adapter always gets a list; the last two
        // arguments are passed as null.
        list.setAdapter(new BeneficiaryAdapter(getActivity(), AppData.beneficiaryList != null ? AppData.beneficiaryList : new ArrayList<>(), null, null));
        return list;
    }
}
