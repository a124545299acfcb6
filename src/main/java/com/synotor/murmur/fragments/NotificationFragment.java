/*
 * Shows notifications in a vertical RecyclerView backed by a NotificationAdapter, inside
 * MainActivity. onAttach keeps the host activity. onCreateView sets the toolbar with only the
 * write-post item visible and registers the fragment with MainActivity's menu preparers, and
 * onDestroy removes that registration. The write-post item opens the post editor.
 */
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
import com.synotor.murmur.adapter.NotificationAdapter;

public class NotificationFragment extends BaseFragment implements MenuPreparer {
    private View rootView;
    private MainActivity activity;


    private RecyclerView notificationList;
    private NotificationAdapter notificationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEmpty()) {
            this.activity.resetFragments();
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        // Setup Action Bar
        int[] itemsVisibility = {R.id.writePost};
        this.activity.setToolbarStateById(false, R.string.nav_notification, itemsVisibility);
        this.activity.addMenuPreparer(this);

        // Setup Notification List
        notificationList = (RecyclerView) rootView.findViewById(R.id.notificationList);

        // Created once per fragment instance; a rebuilt view reattaches the same adapter without
        // asking it to reload here.
        if (this.notificationAdapter == null) {
            this.notificationAdapter = new NotificationAdapter(this.activity);
        }

        notificationList.setLayoutManager(new LinearLayoutManager(this.activity));
        notificationList.setAdapter(this.notificationAdapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors addMenuPreparer in onCreateView; without it MainActivity would keep calling
        // prepareMenu on a destroyed fragment.
        this.activity.removeMenuPreparer(this);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public void prepareMenu(int id, Menu menu) {
        if (id == R.id.writePost) {
            this.activity.showWritePostFragment();
        }
    }

}
