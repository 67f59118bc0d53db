/*
 * Shows the cached RBL beneficiaries in a single RecyclerView, built from whatever list is cached
 * when the view is created.
 */
package rblfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symelin.R;

import app.config.AppConfig;
import app.rbl.beneficiary.BeneficiaryAdapter;
import rbldata.RblLimitConfig;

/**
 * The remitter's beneficiaries (RblLimitConfig.beneficiaryList): send money, deactivate, or send
 * the registration OTP again.
 */
public class RblBeneListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is cast directly, so fragment_recycler must have a RecyclerView as its
        // root.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_recycler, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the list object present now; a later reassignment of beneficiaryList by
        // RblBeneficiaryListApi is not seen until the view is created again.
        list.setAdapter(new BeneficiaryAdapter(getActivity(), RblLimitConfig.beneficiaryList, AppConfig.errorDialog, null));
        return list;
    }
}
