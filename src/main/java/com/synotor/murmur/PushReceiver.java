package com.synotor.murmur;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;

/**
 * Shows the app's notification for each push; the chat pushes, which carry no title or alert, go
 * on as broadcasts to MessageService.
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

	@Override
	protected void onPushReceive(Context context, Intent intent) {
		try {
			String action = PushHandler.getPushData(intent).optString("action");
			// Only these two actions go to the superclass handling; every other push goes to
			// PushHandler.
			if (action.equals("com.synotor.murmur.MESSAGE_SAVED")
					|| action.equals("com.synotor.murmur.CHAT_BROADCAST")) {
				super.onPushReceive(context, intent);
			} else {
				PushHandler.handlePush(context, intent);
			}
		} catch (JSONException e) {
			ErrorHandler.printOrSaveError(e);
		}
	}
}
