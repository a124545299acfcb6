/*
 * Shows the FAQ as a vertical RecyclerView list backed by a FaqAdapter. The adapter is kept in a
 * field and built only once per fragment instance, so a recreated view reuses it. Back-press
 * handling follows the view's lifetime.
 */
package com.synotor.murmur.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.FaqAdapter;

public class FaqFragment extends BaseFragment implements BackPressHandler {

    private MainActivity activity;
    private View rootView;
    private RecyclerView faqList;
    /**
     * Survives onDestroyView, since nothing clears it.
     */
    private FaqAdapter faqAdapter ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // isEmpty here always returns false, so the view is always inflated.
        if (isEmpty()) {
            activity.resetFragments();
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);

        activity.setToolbarState(false,
                activity.currentUser.getUsername());
        activity.addBackPressHandler(this);

        faqList = (RecyclerView) rootView.findViewById(R.id.faqList);
        // Reuses the adapter from an earlier view of this fragment if there is one.
        if(faqAdapter == null){
            faqAdapter = new FaqAdapter(activity);
        }
        // A new layout manager is made each time, since one cannot be shared between RecyclerView
        // instances.
        faqList.setLayoutManager(new LinearLayoutManager(activity));
        faqList.setAdapter(faqAdapter );

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.removeBackPressHandler(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public boolean handleBack() {
        activity.goBack();
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
