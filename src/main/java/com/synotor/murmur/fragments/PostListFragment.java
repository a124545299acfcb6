/*
 * Plugs a post source into BasePostListFragment for MainActivity's current user. onCreateView
 * configures the toolbar and the menu preparer, then lets the base class build the list view.
 * fetchPosts supplies pages of posts by forwarding paging arguments to AccountUtils.queryPosts.
 */
package com.synotor.murmur.fragments;

import bolts.Task;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BasePostListFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.MenuPreparer;
import com.synotor.murmur.R;

import java.util.ArrayList;
import java.util.Date;

public class PostListFragment extends BasePostListFragment implements MenuPreparer {
    private MainActivity activity;

    /**
     * Factory for the fragment; it takes no arguments.
     */
    public static PostListFragment newInstance(){
        return new PostListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEmpty()) {
            this.activity.resetFragments();
            return null;
        }
        // Setup Action Bar
        int[] itemsVisibility = {R.id.writePost};
        this.activity.setToolbarState(true, "", itemsVisibility);
        this.activity.addMenuPreparer(this);


        // The base class inflates and returns the list view; the toolbar setup above is already in
        // place when that view appears.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity.removeMenuPreparer(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public Task<ArrayList<ParseObject>> fetchPosts(int page, int limit, Date until, String lastId) {
        MainActivity activity = getMainActivity();
        return AccountUtils.queryPosts(activity, activity.currentUser, page, limit, until, lastId);
    }

    @Override
    public void prepareMenu(int id, Menu menu) {
        if (id == R.id.writePost) {
            activity.showWritePostFragment();
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
