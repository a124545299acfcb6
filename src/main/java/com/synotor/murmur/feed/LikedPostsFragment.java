/*
 * Shows the user's liked posts as a paged list. BasePostListFragment builds the list and calls
 * fetchPosts for each page, which loads it through AccountUtils.fetchLikedPosts. The host
 * MainActivity is stored in onAttach and is then used for the toolbar, for menu registration and
 * for every fetch, so it must be attached before the view is built. While the view exists, the
 * fragment is registered as a menu preparer, and the write-post item opens the post writer.
 */
package com.synotor.murmur.feed;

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

/**
 * A fragment that contains all the posts the user has liked.
 */
public class LikedPostsFragment extends BasePostListFragment implements MenuPreparer {
    /**
     * Set in onAttach. It stays null until then, so onCreateView and fetchPosts depend on the
     * fragment being attached first.
     */
    private MainActivity activity;

    public LikedPostsFragment() {
    }

    /**
     * isEmpty returns false in this class, so the reset branch is not taken and the toolbar and
     * menu are set up each time the view is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        if (isEmpty()) {
            activity.resetFragments();
            view = null;
        } else {
            int[] menuItemIds = {R.id.writePost};
            activity.setToolbarStateById(false, R.string.nav_liked_posts, menuItemIds);
            activity.addMenuPreparer(this);
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    /**
     * Undoes the addMenuPreparer call from onCreateView, so a destroyed view no longer receives
     * menu clicks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.removeMenuPreparer(this);
    }

    /**
     * The cast throws ClassCastException if the host is not a MainActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public Task<ArrayList<ParseObject>> fetchPosts(int page, int limit, Date until, String lastId) {
        return AccountUtils.fetchLikedPosts(activity, activity.currentUser, page, limit, until, lastId);
    }

    @Override
    public void prepareMenu(int menuItemId, Menu menu) {
        if (menuItemId == R.id.writePost) {
            activity.showWritePostFragment();
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
