/*
 * Shows the refresh spinner once the SwipeRefreshLayout is laid out, but only while the shared
 * flag still reads true, meaning the fetch has not yet returned.
 */
package com.synotor.murmur.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.synotor.murmur.LayoutCallback;

class RefreshStarter implements LayoutCallback {
	final PostListAdapter adapter;
	final bolts.Capture refreshFlag;
	final SwipeRefreshLayout swipeRefresh;

	RefreshStarter(PostListAdapter adapter, bolts.Capture refreshFlag, SwipeRefreshLayout swipeRefresh) {
		this.adapter = adapter;
		this.refreshFlag = refreshFlag;
		this.swipeRefresh = swipeRefresh;
	}

	@Override
	public void onReady() {
		if (((Boolean) refreshFlag.get())) {
			swipeRefresh.setRefreshing(true);
		}
	}
}
