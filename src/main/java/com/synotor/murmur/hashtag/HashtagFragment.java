/*
 * Shows posts for one hashtag as a paged list. Each page comes from AccountUtils.fetchHashtagPosts
 * with the stored tag. The tag is set through newInstance or setTag before the view is built. A
 * null or empty tag makes isEmpty true, and the activity resets its fragments instead of showing a
 * view. While the view exists, the fragment handles the write-post menu item. Back presses go to
 * the base list first, then to the activity.
 */
package com.synotor.murmur.hashtag;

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
 * A fragment containing all the posts under a hashtag.
 */
public class HashtagFragment extends BasePostListFragment implements MenuPreparer {
    private MainActivity activity;
    /**
     * Stored without the leading "#", which is added only for the toolbar title.
     */
    private String tag;

    public HashtagFragment() {
    }

    public static HashtagFragment newInstance(String tag) {
        HashtagFragment fragment = new HashtagFragment();
        fragment.setTag(tag);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        if (isEmpty()) {
            activity.resetFragments();
            view = null;
        } else {
            int[] menuItemIds = {R.id.writePost};
            // For example, the tag "android" produces the title "#android".
            activity.setToolbarState(false, "#" + tag, menuItemIds);
            activity.addMenuPreparer(this);
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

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
        // The tag is passed through with the paging arguments unchanged.
        return AccountUtils.fetchHashtagPosts(
                activity, activity.currentUser, tag, page, limit, until, lastId);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The press is always consumed. The activity goes back only when the base list did not handle
     * it.
     */
    @Override
    public boolean handleBack() {
        if (!super.handleBack()) {
            activity.goBack();
        }
        return true;
    }

    @Override
    public void prepareMenu(int menuItemId, Menu menu) {
        if (menuItemId == R.id.writePost) {
            activity.showWritePostFragment();
        }
    }

    @Override
    public boolean isEmpty() {
        // Both null and "" count as empty. Either one makes onCreateView reset the activity's
        // fragments and return no view.
        return tag == null || "".equals(tag) ? true : false;
    }
}
