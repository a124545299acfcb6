package com.synotor.murmur;

import bolts.Continuation;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.synotor.murmur.chat.ChatFragment;

import java.util.List;

/**
 * Opens a chat once the friend and post fetched by openChatFromPush have both arrived.
 */
final class OpenChatContinuation implements Continuation<List<ParseObject>, Void>{
	
	final MainActivity activity;
	
	OpenChatContinuation(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void then(bolts.Task<List<ParseObject>> task) {
		// On a fault the error goes to ErrorHandler and no chat fragment is created or shown.
		if (task.isFaulted()) {
			ErrorHandler.handleError(activity, task.getError(), null);
		} else {
			List<ParseObject> fetchedList = task.getResult();
			// Index 0 is the user and index 1 is the post, following the order in which
			// openChatFromPush added the tasks.
			ParseUser friend = (ParseUser)fetchedList.get(0);
			ParseObject chatPost = fetchedList.get(1);
			// Friend and post are passed in the order newInstance takes them.
			ChatFragment chatFragment = ChatFragment.newInstance(friend, chatPost);
			activity.showFragment(chatFragment);
		}
		return null;
	}
}
