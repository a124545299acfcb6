/*
 * Shows the posts of one group as a paged list, loaded page by page through
 * AccountUtils.fetchGroupPosts. The group arrives through newInstance or setGroup before the view
 * is built; without it, isEmpty is true and the activity resets its fragments instead. The toolbar
 * uses the group's name and offers write-post and group-setting items, which prepareMenu handles
 * while the fragment is registered as a menu preparer. The group is passed on to both the composer
 * and the settings screen.
 */
package com.synotor.murmur.group;

import bolts.Task;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BasePostListFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.MenuPreparer;
import com.synotor.murmur.R;
import com.synotor.murmur.fragments.PostFragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * A fragment containing all the posts under a group.
 */
public class GroupFragment extends BasePostListFragment implements BackPressHandler, MenuPreparer {
    private MainActivity activity;
    /**
     * Null until setGroup runs. isEmpty, the toolbar title and every fetch depend on it.
     */
    private ParseObject group;
    /**
     * Created on the first write-post click and reused after that, so later clicks show the same
     * composer instance with the same group.
     */
    private PostFragment postComposer;

    public GroupFragment() {
    }

    public static GroupFragment newInstance(ParseObject group) {
        GroupFragment fragment = new GroupFragment();
        fragment.setGroup(group);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Without a group there is no title or posts to load, so the activity resets and no view
        // is returned.
        if (isEmpty()) {
            activity.resetFragments();
            view = null;
        } else {
            activity.setToolbarState(false, group.getString("name"),
                    new int[]{R.id.writePost, R.id.groupSetting});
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
        return AccountUtils.fetchGroupPosts(
                activity, activity.currentUser, group, page, limit, until, lastId);
    }

    public void setGroup(ParseObject group) {
        this.group = group;
    }

    /**
     * The base list gets the first chance to handle the press. If it declines, the activity goes
     * back. The press is consumed in both cases.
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
            if (postComposer == null) {
                postComposer = PostFragment.newInstance();
                postComposer.setGroup(group);
            }
            activity.showFragment(postComposer);
        } else if (menuItemId == R.id.groupSetting) {
            ParseObject group = this.group;
            GroupSettingFragment groupSettingFragment =
                    GroupSettingFragment.newInstance(group);
            activity.showFragment(groupSettingFragment);
        }
    }

    @Override
    public boolean isEmpty() {
        // The log line is written on every check, and the result depends only on whether a group
        // has been set.
        Log.d("needReset", "group need reset called");
        return group == null;
    }
}
