/*
 * Applies the first page of a pull-to-refresh. It replaces the whole list, advances page to 1, and
 * sets either the end flag or the last-id cursor, in the same way as LoadMoreCallback.
 */
package com.synotor.murmur.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class RefreshResultCallback implements bolts.Continuation<ArrayList<ParseObject>, Object> {
	final PostListAdapter adapter;
	final bolts.Capture refreshFlag;
	final SwipeRefreshLayout swipeRefresh;

	RefreshResultCallback(PostListAdapter adapter, bolts.Capture refreshFlag, SwipeRefreshLayout swipeRefresh) {
		this.adapter = adapter;
		this.refreshFlag = refreshFlag;
		this.swipeRefresh = swipeRefresh;
	}

	@Override
	public Object then(bolts.Task<ArrayList<ParseObject>> task) {
		// Clearing the shared flag first stops RefreshStarter from turning the spinner on if
		// layout finishes after the fetch; the spinner is then turned off whatever the outcome.
		refreshFlag.set(false);
		swipeRefresh.setRefreshing(false);
		if (task.isFaulted()) {
			ErrorHandler.handleError(adapter.activity, task.getError(), null);
		} else {
			ArrayList<ParseObject> items = task.getResult();
			adapter.replacePosts(items);
			adapter.page++;
			adapter.loading = false;
			if (items.size() == 0) {
				adapter.endReached = true;
			} else {
				adapter.lastPostId = items.get(items.size() - 1).getObjectId();
			}
		}
		return null;
	}

}
