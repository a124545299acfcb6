package com.synotor.murmur;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the posts for one tag. It is also opened with a post id from pushes and links.
 */
public class TagPostFragment extends BasePostListFragment implements MenuPreparer {

	private MainActivity mainActivity;
	private String tag;
	
	public static TagPostFragment newInstance(String tag) {
		TagPostFragment fragment = new TagPostFragment();
		fragment.setTag(tag);
		return fragment;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;
		// With no tag there is nothing to show, so the fragment stack is reset and no view is
		// returned.
		if (this.isEmpty()) {
			mainActivity.resetFragments();
			rootView = null;
		} else {
			int[] itemIds = {R.id.writePost};
			mainActivity.setToolbarState(true, "", itemIds);
			mainActivity.addMenuPreparer(this);
			rootView = super.onCreateView(inflater, container, savedInstanceState);
		}

		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mainActivity.removeMenuPreparer(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity)activity;
	}

	@Override
	public bolts.Task<ArrayList<ParseObject>> fetchPosts(int pageSize, int pageNo, Date lastDate, String lastFetchedId) {
		return AccountUtils.queryTagPosts(this.getMainActivity(), this.getMainActivity().currentUser, tag);
	}
	
	@Override
	public void prepareMenu(int itemId, Menu menu) {
		if (itemId == R.id.writePost) {
			mainActivity.showStartFragment();
		}
	}
	
	/**
	 * Always consumes the back press. If the adapter does not use it, the activity navigates back.
	 */
	@Override
	public boolean handleBack() {
		boolean handled = super.handleBack();
		if (!handled) {
			mainActivity.goBack();
		}
		return true;
	}

	@Override
	public boolean isEmpty() {
		// A null tag and an empty tag both count as empty.
		return this.tag == null || "".equals(this.tag);
	}
}
