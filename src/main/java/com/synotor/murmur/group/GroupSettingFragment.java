/*
 * Shows a group's description, member count and member list. The group is supplied through
 * newInstance or setGroup. Without it, isEmpty is true, the activity resets its fragments and no
 * view is returned. With a group, the view is built from the group's "name", "description" and
 * "memberNum" fields, and a GroupMemberAdapter fills the RecyclerView. Back presses are handled
 * while the view exists and always return to the previous screen.
 */
package com.synotor.murmur.group;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseObject;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.GroupMemberAdapter;

public class GroupSettingFragment extends BaseFragment implements BackPressHandler {
    private MainActivity activity;
    private ParseObject group;
    private View rootView;
    private TextView description;
    private RecyclerView memberList;

    /**
     * Kept across view rebuilds. It is created and told to reload only the first time, so
     * returning to this screen reuses the members already loaded.
     */
    private GroupMemberAdapter membersAdapter;

    private TextView memberCountText;

    public static GroupSettingFragment newInstance(ParseObject group) {
        GroupSettingFragment fragment = new GroupSettingFragment();
        fragment.setGroup(group);
        return fragment;
    }

    public GroupSettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        if (isEmpty()) {
            activity.resetFragments();
            view = null;
        } else {
            rootView = inflater.inflate(R.layout.fragment_group_setting, container, false);
            // No toolbar menu items are shown on the settings screen.
            int[] menuItemIds = {};
            activity.setToolbarState(false, group.getString("name"), menuItemIds);
            // Paired with removeBackPressHandler in onDestroyView.
            activity.addBackPressHandler(this);

            description = (TextView) rootView.findViewById(R.id.description);
            memberList = (RecyclerView) rootView.findViewById(R.id.memberList);
            memberCountText = (TextView) rootView.findViewById(R.id.memberCount);

            description.setText(group.getString("description"));
            // The count comes from the group's stored memberNum field, not from the adapter. A
            // value of 12 shows as "(12)".
            memberCountText.setText("(" + group.getInt("memberNum") + ")");

            if (membersAdapter == null) {
                membersAdapter = new GroupMemberAdapter(activity, group);
                membersAdapter.reloadMembers();
            }

            // A fresh layout manager is attached on every view build, because each inflation
            // creates a new RecyclerView.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
            memberList.setLayoutManager(layoutManager);
            memberList.setAdapter(membersAdapter);

            view = rootView;
        }
        return view;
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

    public void setGroup(ParseObject group) {
        this.group = group;
    }

    @Override
    public boolean isEmpty() {
        // The settings screen counts as empty only when no group has been set.
        return group == null ? true : false;
    }
}
