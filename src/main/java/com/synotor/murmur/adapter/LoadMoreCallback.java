/*
 * Handles a page of posts fetched by loadMore: it appends them, advances the page counter and
 * clears the loading flag.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class LoadMoreCallback implements bolts.Continuation<ArrayList<ParseObject>, Object> {
	final PostListAdapter adapter;

	LoadMoreCallback(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Object then(bolts.Task<ArrayList<ParseObject>> task) {
		if (task.isFaulted()) {
			ErrorHandler.handleError(adapter.activity, task.getError(), null);
		} else {
			ArrayList<ParseObject> items = task.getResult();
			adapter.appendPosts(items);
			adapter.page++;
			adapter.loading = false;
			// An empty page marks the end of the list; otherwise the last post's id becomes the
			// lastId passed to the next fetch.
			if (items.size() == 0) {
				adapter.endReached = true;
			} else {
				adapter.lastPostId = items.get(items.size() - 1).getObjectId();
			}
		}
		return null;
	}

}
