/*
 * Lets the user choose whether a new post accepts comments, using a pager with a TabPageIndicator
 * built from parallel arrays. The page index i shows commentIcons[i] and commentLabels[i], and
 * onPageSelected sends commentValues[i] to PostFragment.setAllowComments. The commentAllowed flag
 * marks a pending default: while it is true, view creation calls showCurrentPage, and
 * CommentPageListener then moves the pager to page 1 and lowers the flag. reset() raises the flag
 * again, and the parent reaches reset() through addClearable.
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

public class CommentOptionFragment extends Fragment implements ViewPager.OnPageChangeListener, Resettable {

	private final int position = 1;
	/**
	 * True means the default page still has to be applied. It is package-visible so
	 * CommentPageListener can clear it.
	 */
	boolean commentAllowed = true;

	private Activity activity;
	private View rootView;

	/**
	 * Package-visible so CommentPageListener can move it.
	 */
	ViewPager pager;
	private PostOptionImagePagerAdapter pagerAdapter;
	private TabPageIndicator indicator;

	private PostFragment optionsCallback;

	/**
	 * Kept parallel and in the same order: index 0 is the lock icon, lock label and false, and
	 * index 1 is the open icon, open label and true.
	 */
	private int[] commentIcons = { R.drawable.option_comment_lock, R.drawable.option_comment_open };
	private int[] commentLabels = { R.string.comment_lock, R.string.comment_open };
	private boolean[] commentValues = { false, true };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_post_option_comment, container, false);

		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// The listener is set on the indicator, which setViewPager binds to the pager so page
		// changes are passed on to this fragment.
		indicator.setOnPageChangeListener(this);

		if (pagerAdapter == null) {
			pagerAdapter = new PostOptionImagePagerAdapter(activity, commentIcons, commentLabels);
		}

		pager.setAdapter(pagerAdapter);
		indicator.setViewPager(pager);

		if (optionsCallback == null) {
			optionsCallback = (PostFragment) getParentFragment();
		}
		optionsCallback.addClearable(this);

		if (commentAllowed) {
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
		// The page index selects the value, e.g. page 0 sends false and page 1 sends true.
		optionsCallback.setAllowComments(commentValues[position]);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		// do nothing
	}

	@Override
	public void reset() {
		// The flag is raised before scheduling, and the listener lowers it once the pager has
		// moved.
		commentAllowed = true;
		showCurrentPage();
	}

	/**
	 * Needs pager from a created view. AccountUtils.whenLaidOut is given the pager and a
	 * CommentPageListener, whose onReady does the move.
	 */
	public void showCurrentPage() {
		AccountUtils.whenLaidOut(pager, new CommentPageListener(this));
	}

}
