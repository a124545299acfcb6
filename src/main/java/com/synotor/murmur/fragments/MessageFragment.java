/*
 * Shows the message list in MainActivity with a MessageListAdapter on a vertical RecyclerView. The
 * fragment registers itself as a menu preparer, so the write-post toolbar item opens the post
 * editor. The host activity is captured in onAttach before onCreateView uses it, and onDestroy
 * removes the menu preparer.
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
import com.synotor.murmur.adapter.MessageListAdapter;

public class MessageFragment extends BaseFragment implements MenuPreparer {
    private View rootView;
    private MainActivity activity;

    private RecyclerView messageList;
    private MessageListAdapter messageAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEmpty()) {
            activity.resetFragments();
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_message, container, false);

        // Setup Action Bar
        int[] itemsVisibility = {R.id.writePost};
        this.activity.setToolbarStateById(false, R.string.nav_message, itemsVisibility);

        this.activity.addMenuPreparer(this);

        // On the first view creation the adapter is built. When the view is recreated, the
        // existing adapter is kept and asked to load its first page again, so the list is
        // refreshed rather than rebuilt.
        if (this.messageAdapter == null) {
            this.messageAdapter = new MessageListAdapter(this.activity);
        } else {
            this.messageAdapter.loadFirstPage();
        }

        messageList = (RecyclerView) rootView.findViewById(R.id.messageList);
        messageList.setLayoutManager(new LinearLayoutManager(activity));
        messageList.setAdapter(this.messageAdapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity.removeMenuPreparer(this);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored as MainActivity for toolbar, menu and navigation calls; the cast throws if
        // another activity hosts the fragment.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void prepareMenu(int id, Menu menu) {
        // Only writePost is acted on, matching the single item made visible in onCreateView.
        if (id == R.id.writePost) {
            activity.showWritePostFragment();
        }
    }
}
