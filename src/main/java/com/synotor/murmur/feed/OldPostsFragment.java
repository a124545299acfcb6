/*
 * Shows the user's old posts as a paged list. BasePostListFragment builds the list and calls
 * fetchPosts for each page, which loads it through AccountUtils.fetchOldPosts. The host
 * MainActivity is captured in onAttach and then serves the toolbar, menu registration and
 * fetching, so attachment must come before view creation. The fragment is a menu preparer only
 * between onCreateView and onDestroyView, and the write-post item opens the post writer.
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

public class OldPostsFragment extends BasePostListFragment implements MenuPreparer {
    private MainActivity activity;

    public OldPostsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Here isEmpty is false, so the toolbar is always titled and the fragment registers for
        // menu clicks.
        if (isEmpty()) {
            activity.resetFragments();
            view = null;
        } else {
            int[] menuItemIds = {R.id.writePost};
            activity.setToolbarStateById(false, R.string.nav_old_posts, menuItemIds);
            activity.addMenuPreparer(this);
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    /**
     * Pairs with addMenuPreparer in onCreateView, so menu events stop once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.removeMenuPreparer(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public Task<ArrayList<ParseObject>> fetchPosts(int page, int limit, Date until, String lastId) {
        // The paging arguments page, limit and until are passed through unchanged to the fetch
        // call.
        return AccountUtils.fetchOldPosts(activity, activity.currentUser, page, limit, until, lastId);
    }

    /**
     * Only the write-post item is handled, and any other id is ignored.
     */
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
