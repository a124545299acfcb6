/*
 * Base for fragments that show a pull-to-refresh list of posts above a horizontal strip of tags.
 * onAttach must run first to store the MainActivity. onCreateView then uses it to register as a
 * back-press handler, build the adapter and take the activity's shared tag adapter, and
 * onDestroyView unregisters. The list view, swipe view and layout manager are handed out through
 * ListViewProvider, and the adapter gets this fragment both as its post source and as that
 * provider.
 */
package com.synotor.murmur;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.adapter.PostFetcher;
import com.synotor.murmur.adapter.PostListAdapter;
import com.synotor.murmur.listView.ControllableRecyclerView;
import com.synotor.murmur.listView.ControllableSwipeRefreshView;
import com.synotor.murmur.utils.ListViewProvider;

public abstract class BasePostListFragment extends BaseFragment implements PostFetcher, BackPressHandler, ListViewProvider {
	
	
	protected MainActivity getMainActivity() {
		return activity;
	}
	
	/**
	 * Package-visible so RefreshListener can reach it; it stays null until the first onCreateView.
	 */
	PostListAdapter adapter;
	private ControllableRecyclerView listView;
	ControllableSwipeRefreshView swipeRefresh;
	private LinearLayoutManager layoutManager;
	private View rootView;
	private MainActivity activity;
	private RecyclerView tagStack;
	private LinearLayoutManager tagLayoutManager;
	private boolean tagsVisible = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_post_list, container, false);
		swipeRefresh = (ControllableSwipeRefreshView) rootView.findViewById(R.id.swipeRefreshView);
		listView = (ControllableRecyclerView) rootView.findViewById(R.id.listView);
		tagStack = (RecyclerView) rootView.findViewById(R.id.tagStack);
		// Added on each view creation and removed in onDestroyView, so back presses reach this
		// fragment only while its view exists.
		activity.addBackPressHandler(this);
		
		layoutManager = new LinearLayoutManager(activity);
		
		// Kept across view recreation, so a rebuilt view reuses the posts that are already loaded.
		if (adapter == null) {
			adapter = new PostListAdapter(activity, this, this);
		}
		
		adapter.clearPostExpanded();
		listView.setLayoutManager(layoutManager);
		listView.setAdapter(adapter);
		
		swipeRefresh.setColorSchemeResources(R.color.tiffany_blue);
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));
		
		// Fetches only when nothing is loaded; a reused adapter that already holds 20 posts is
		// shown as it is.
		if (adapter.getItemCount() == 0) {
			adapter.refresh(swipeRefresh);
		}
		
		tagLayoutManager = new LinearLayoutManager(activity);
		tagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		tagStack.setLayoutManager(tagLayoutManager);
		tagStack.setAdapter(activity.getTagListAdapter());
		
		if (tagsVisible) {
			tagStack.setVisibility(View.VISIBLE);
		} else {
			tagStack.setVisibility(View.GONE);
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		activity.removeBackPressHandler(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// On failure the field stays null, and onCreateView would then fail on its first use
			// of the activity.
			this.activity = (MainActivity) activity;
		} catch (ClassCastException e) {
			ErrorHandler.handleError(activity, e, null);
		}
	}

	@Override
	public boolean handleBack() {
		// Before the first onCreateView there is no adapter, so back is reported as unhandled.
		return adapter == null ? false : adapter.handleBack();
	}
	
	@Override
	public LinearLayoutManager getLayoutManager() {
		return layoutManager;
	}
	
	@Override
	public ControllableSwipeRefreshView getSwipeRefreshView() {
		return swipeRefresh;
	}

	@Override
	public ControllableRecyclerView getRecyclerView() {
		return listView;
	}
}
