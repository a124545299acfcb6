/*
 * Forwards a pull-to-refresh gesture to the fragment's adapter, passing the fragment's swipe view
 * along with it.
 */
package com.synotor.murmur;

class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	final BasePostListFragment fragment;
	RefreshListener(BasePostListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		fragment.adapter.refresh(fragment.swipeRefresh);
	}
}
