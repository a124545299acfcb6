/*
 * Shows a searchable group list inside MainActivity. onAttach stores the host activity.
 * onCreateView then sets up the toolbar, registers the fragment as a menu preparer and binds a
 * GroupListAdapter to a vertical RecyclerView. The adapter receives this fragment as its
 * LoadingListener, so it drives the progress bar through showLoading and hideLoading, and typing
 * in the search box is routed to a GroupSearchWatcher. The create-group toolbar item opens a
 * CreateGroupFragment that is built on first use, and onDestroy removes the menu preparer
 * registration.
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
import android.widget.EditText;
import android.widget.ProgressBar;

import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.MenuPreparer;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.GroupListAdapter;
import com.synotor.murmur.adapter.LoadingListener;
import com.synotor.murmur.group.CreateGroupFragment;

public class GroupExploreFragment extends BaseFragment implements LoadingListener, MenuPreparer {

    private View rootView;
    private CreateGroupFragment createGroupFragment;
    private MainActivity activity;

    private EditText searchInput;
    private RecyclerView groupList;
    private ProgressBar progressBar;

    /**
     * Kept across view recreations, so a rebuilt view reattaches the same adapter and its loaded
     * groups; it is only created the first time onCreateView runs.
     */
    GroupListAdapter adapter;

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
        rootView = inflater.inflate(R.layout.fragment_group_explore, container, false);

        // Setup Action Bar
        int[] itemsVisibility = new int[]{R.id.createGroup};
        this.activity.setToolbarStateById(false, R.string.nav_group, itemsVisibility);
        // Registration lets MainActivity forward toolbar item ids to prepareMenu; onDestroy undoes
        // it.
        this.activity.addMenuPreparer(this);

        searchInput = (EditText) rootView.findViewById(R.id.searchInput);
        groupList = (RecyclerView) rootView.findViewById(R.id.groupList);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        groupList.setLayoutManager(new LinearLayoutManager(activity));

        if (adapter == null) {
            adapter = new GroupListAdapter(activity, this);
        }
        groupList.setAdapter(adapter);


        // Register keyword event
        searchInput.addTextChangedListener(new GroupSearchWatcher(this));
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
        // In the fragment lifecycle this runs before onCreateView, so activity is set when the
        // view code uses it; the cast throws ClassCastException if any other activity hosts the
        // fragment.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void prepareMenu(int id, Menu menu) {
        // Only the create-group item is acted on; every other id is ignored.
        if (id == R.id.createGroup) {
            activity.showFragment(getCreateGroupFragment());
        }
    }

    /**
     * Builds the create-group screen on first use and returns that same instance afterwards, so
     * repeated taps reuse one fragment.
     */
    public CreateGroupFragment getCreateGroupFragment() {
        if (createGroupFragment == null) {
            createGroupFragment = CreateGroupFragment.newInstance();
        }
        return createGroupFragment;
    }

    /**
     * Called by the adapter while a load runs; onCreateView must already have bound progressBar.
     */
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
