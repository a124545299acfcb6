/*
 * Runs as a child of PostFragment. AvatarPagerAdapter pages through the avatars and calls
 * onAvatarPicked with this fragment as its listener. The avatarSelected flag and the stored
 * category and mood outlive view recreation, so onCreateView either redraws the preview or hides
 * it. Every view creation also registers the fragment with the parent through addClearable, which
 * is how reset() can be reached.
 */
package com.synotor.murmur.postoption;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.parse.ParseUser;
import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.AvatarPagerAdapter;
import com.synotor.murmur.adapter.AvatarSelectListener;
import com.synotor.murmur.fragments.PostFragment;
import com.synotor.murmur.fragments.Resettable;
import com.synotor.murmur.utils.RoundedImageView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Lets the user pick an avatar for a new post. The chosen category and mood go to the parent
 * PostFragment, and reset() clears this fragment's copy.
 */
public class AvatarOptionFragment extends Fragment implements Resettable, AvatarSelectListener {

	/**
	 * Used to build avatar drawables and the pager adapter.
	 */
	private Activity activity;
	private View rootView;
	/**
	 * Read from ParseUser.getCurrentUser() only on the first view creation, then kept.
	 */
	private ParseUser currentUser;

	private ViewPager pager;
	/**
	 * Built once and reused by later views, so the pager keeps the same adapter and listener.
	 */
	private AvatarPagerAdapter pagerAdapter;
	private CirclePageIndicator indicator;

	private RelativeLayout selectedContainer;
	private RoundedImageView selectedAvatar;
	private ImageView closeButton;

	/**
	 * Resolved lazily from getParentFragment(); this fragment must be nested in a PostFragment, or
	 * the cast or the addClearable call fails.
	 */
	private PostFragment optionsCallback;

	/**
	 * Empty strings mean nothing has been picked yet, or that reset() has run.
	 */
	private String avatarCategory = "";
	private String avatarMood = "";
	private boolean avatarSelected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_post_option_avatar, container, false);

		selectedContainer = (RelativeLayout) rootView.findViewById(R.id.selectedAvatarContainer);
		selectedAvatar = (RoundedImageView) rootView.findViewById(R.id.selectedAvatar);
		closeButton = (ImageView) rootView.findViewById(R.id.close);
		closeButton.setOnClickListener(new CloseClickListener(this));

		// Restores the preview state on a recreated view; showSelectedAvatar redraws it from the
		// stored category and mood.
		if (avatarSelected) {
			showSelectedAvatar();
		} else {
			hideSelectedAvatar();
		}

		if (currentUser == null) {
			currentUser = ParseUser.getCurrentUser();
		}

		pager = (ViewPager) rootView.findViewById(R.id.pager);
		if (pagerAdapter == null) {
			pagerAdapter = new AvatarPagerAdapter(activity, currentUser, this);
		}
		pager.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		if (optionsCallback == null) {
			optionsCallback = (PostFragment) getParentFragment();
		}
		optionsCallback.addClearable(this);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onAvatarPicked(String category, String mood) {
		this.avatarCategory = category;
		this.avatarMood = mood;
		showSelectedAvatar();
		optionsCallback.setAvatar(avatarCategory, avatarMood);
	}

	/**
	 * Needs a created view. It also raises avatarSelected, so a later view shows the preview
	 * again.
	 */
	public void showSelectedAvatar() {
		Drawable drawable = AvatarDrawables.getAvatarDrawable(activity, avatarCategory, avatarMood);
		selectedContainer.setVisibility(View.VISIBLE);
		selectedAvatar.setImageDrawable(drawable);
		avatarSelected = true;
	}

	/**
	 * Only hides the preview. The stored category and mood and the values sent to the parent stay as
	 * they were.
	 */
	public void hideSelectedAvatar() {
		selectedContainer.setVisibility(View.GONE);
		avatarSelected = false;
	}

	@Override
	public void reset() {
		// Clears the values before hiding the preview. The parent is not called here, so any
		// avatar it received earlier stays with it.
		this.avatarMood = "";
		this.avatarCategory = "";
		hideSelectedAvatar();
	}
}
