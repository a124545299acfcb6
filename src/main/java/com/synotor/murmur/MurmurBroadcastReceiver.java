package com.synotor.murmur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver registered in code that hands each broadcast to onMessageReceived.
 */
public abstract class MurmurBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onMessageReceived(intent);
	}

	public abstract void onMessageReceived(Intent intent);
}
