/*
 * Lets the user choose who can see a new post, using a pager with a TabPageIndicator over four
 * parallel entries. onPageSelected maps the page index to a value string for
 * PostFragment.setVisibility. The visibilityAllowed flag marks a pending default: while it is
 * true, view creation schedules VisibilityPageListener, which moves the pager to page 3 and lowers
 * the flag. reset() raises the flag again, and the parent reaches reset() through addClearable.
 */
package com.synotor.murmur.postoption;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.PostOptionImagePagerAdapter;
import com.synotor.murmur.fragments.PostFragment;
import com.synotor.murmur.fragments.Resettable;
import com.viewpagerindicator.TabPageIndicator;

/**
 * This Fragment is basically the same as CommentOptionFragment.
 */
public class VisibilityOptionFragment extends Fragment implements ViewPager.OnPageChangeListener, Resettable {

	private final int position = 3;
	/**
	 * True means the default page still has to be applied. VisibilityPageListener clears it, so it
	 * is package-visible.
	 */
	boolean visibilityAllowed = true;

	private Activity activity;
	private View rootView;

	/**
	 * Package-visible so VisibilityPageListener can move it.
	 */
	ViewPager pager;
	private PostOptionImagePagerAdapter pagerAdapter;
	private TabPageIndicator indicator;

	private PostFragment optionsCallback;

	/**
	 * These three arrays are indexed by page position and must stay the same length and in the
	 * same order: "me", "friends", "strangers", "all".
	 */
	private int[] visibilityIcons = { R.drawable.seen_by_me, R.drawable.seen_by_friends, R.drawable.seen_by_strangers,
			R.drawable.seen_by_all };
	private int[] visibilityLabels = { R.string.seen_by_me, R.string.seen_by_friends, R.string.seen_by_strangers,
			R.string.seen_by_all };
	private String[] visibilityValues = { "me", "friends", "strangers", "all" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_post_option_visibility, container, false);

		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// The listener is registered on the indicator, which is bound to the pager just below.
		indicator.setOnPageChangeListener(this);

		if (pagerAdapter == null) {
			pagerAdapter = new PostOptionImagePagerAdapter(activity, visibilityIcons, visibilityLabels);
		}

		pager.setAdapter(pagerAdapter);
		indicator.setViewPager(pager);

		if (optionsCallback == null) {
			optionsCallback = (PostFragment) getParentFragment();
		}
		optionsCallback.addClearable(this);

		if (visibilityAllowed) {
			showCurrentPage();
		}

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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		// The page index selects the value, e.g. page 1 sends "friends" and page 3 sends "all".
		optionsCallback.setVisibility(visibilityValues[position]);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		// do nothing
	}

	/**
	 * Needs pager from a created view; VisibilityPageListener.onReady does the move.
	 */
	public void showCurrentPage() {
		AccountUtils.whenLaidOut(pager, new VisibilityPageListener(this));
	}

	@Override
	public void reset() {
		// The flag is raised before scheduling, and the listener lowers it once the pager has
		// moved.
		visibilityAllowed = true;
		showCurrentPage();
	}

}
