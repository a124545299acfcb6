package com.synotor.murmur.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.MenuPreparer;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.SettingsAdapter;

/**
 * Settings screen. It inflates a list backed by a SettingsAdapter, titles the toolbar with the
 * settings label and offers a write-post menu item that opens the post form. It is registered as a
 * menu preparer only while its view exists; onDestroyView removes the registration.
 */
public class SettingFragment extends BaseFragment implements MenuPreparer {

    private MainActivity mainActivity;
    private View rootView;
    private RecyclerView settingList;
    private SettingsAdapter settingAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (isEmpty()) {
            mainActivity.resetFragments();
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_setting,
                container, false);

        int menuItemId = R.id.writePost;
        int[] menuItemIds = {menuItemId};
        mainActivity.setToolbarStateById(false, R.string.nav_setting,
                menuItemIds);
        mainActivity.addMenuPreparer(this);

        // The adapter is created once per fragment instance, so recreated views reuse it and keep
        // its state.
        if (settingAdapter == null) {
            settingAdapter = new SettingsAdapter(mainActivity);
        }

        settingList = (RecyclerView) rootView.
                findViewById(R.id.settingList);

        settingList.setLayoutManager(new LinearLayoutManager(mainActivity));
        settingList.setAdapter(settingAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mainActivity.removeMenuPreparer(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unlike PostFragment, a host that is not MainActivity makes this cast throw out of
        // onAttach.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void prepareMenu(int menuItemId, Menu menu) {
        // Only the write-post item is handled; every other id is ignored.
        if (menuItemId == R.id.writePost) {
            mainActivity.showWritePostFragment();
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
