/*
 * Shows the user's groups as an expandable list inside MainActivity. onAttach keeps the host
 * activity. onCreateView registers the fragment as a menu preparer, configures the toolbar, binds
 * a GroupExpandableAdapter and installs this fragment as both the group and the child click
 * listener. Both click handlers consume the event, so the first group, expanded on creation, stays
 * open and taps have no further effect. The create-group toolbar item opens a CreateGroupFragment
 * that is built once and reused.
 */
package com.synotor.murmur.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.MenuPreparer;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.GroupExpandableAdapter;
import com.synotor.murmur.group.CreateGroupFragment;

public class GroupsMineFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, MenuPreparer {

    private View rootView;
    private CreateGroupFragment createGroupFragment;
    private MainActivity activity;


    private ExpandableListView groupList;

    /**
     * Survives view recreation, so the expandable data is not rebuilt each time the view is.
     */
    private GroupExpandableAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEmpty()) {
            this.activity.resetFragments();
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_group_mine, container, false);

        // Setup Action Bar
        this.activity.addMenuPreparer(this);
        int[] itemsVisibility = {R.id.createGroup};
        this.activity.setToolbarStateById(false, R.string.group_title, itemsVisibility);

        groupList = (ExpandableListView) rootView.findViewById(R.id.groupList);
        // Removes the default expand/collapse arrow drawn beside each group header.
        groupList.setGroupIndicator(null);

        if (adapter == null) {
            adapter = new GroupExpandableAdapter(activity);
        }
        groupList.setAdapter(adapter);

        // Register click events
        groupList.setOnGroupClickListener(this);
        groupList.setOnChildClickListener(this);

        groupList.setChildDivider( activity.getResources().getDrawable(R.drawable.group_list_divider));
        // Opens the first group as soon as the view is built; since onGroupClick consumes taps,
        // the user cannot collapse it.
        groupList.expandGroup(0);


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addMenuPreparer in onCreateView, so MainActivity stops forwarding menu ids to
        // a destroyed fragment.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void prepareMenu(int id, Menu menu) {
        if (id == R.id.createGroup) {
            activity.showFragment(getCreateGroupFragment());
        }
    }

    /**
     * Lazily creates the create-group screen and hands back that one instance on later menu taps.
     */
    public CreateGroupFragment getCreateGroupFragment() {
        if (createGroupFragment == null) {
            createGroupFragment = CreateGroupFragment.newInstance();
        }
        return createGroupFragment;
    }
    /**
     * Returning true tells ExpandableListView the click is handled, which suppresses its default
     * toggling of the group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }

    /**
     * Returning true marks child clicks as handled; no further action follows them.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        return true;
    }
}
