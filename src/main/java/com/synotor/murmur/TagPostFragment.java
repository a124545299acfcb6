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
 * Shows the one post with the given id; pushes and notifications open it.
 */
public class TagPostFragment extends BasePostListFragment implements MenuPreparer {

	private MainActivity mainActivity;
	private String postId;
	
	public static TagPostFragment newInstance(String postId) {
		TagPostFragment fragment = new TagPostFragment();
		fragment.setPostId(postId);
		return fragment;
	}
	
	public void setPostId(String postId) {
		this.postId = postId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;
		// With no post id there is nothing to show, so the fragment stack is reset and no view is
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
	public bolts.Task<ArrayList<ParseObject>> fetchPosts(int page, int limit, Date until, String lastId) {
		return AccountUtils.queryPostById(this.getMainActivity(), this.getMainActivity().currentUser, postId);
	}
	
	@Override
	public void prepareMenu(int itemId, Menu menu) {
		if (itemId == R.id.writePost) {
			mainActivity.showWritePostFragment();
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
		// A null post id and an empty one both count as empty.
		return this.postId == null || "".equals(this.postId);
	}
}
