/*
 * Adds older chat history to a ChatAdapter while keeping the same message on screen.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class OlderHistoryCallback implements bolts.Continuation<ArrayList<ParseObject>, Object> {
	final ChatAdapter adapter;
	OlderHistoryCallback(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public Object then(bolts.Task<ArrayList<ParseObject>>  task) {
		adapter.isLoading = false;
		if (task.isFaulted()) {
			ErrorHandler.handleError(adapter.activity, task.getError(), null);
		} else {
			ArrayList<ParseObject> items =  task.getResult();
			// The first visible position is read before the insert, then moved by the number of
			// items added; for example, position 2 with 10 items loaded scrolls to 12.
			int index = adapter.layoutManager.findFirstVisibleItemPosition();
			adapter.addHistory(items);
			index = index + items.size();
			adapter.recyclerView.scrollToPosition(index);
			adapter.page ++;
			// A page shorter than limit means no older history remains.
			if (items.size() < adapter.limit) {
				adapter.isFinished = true;
			}
		}
		return null;
	}
	
}
