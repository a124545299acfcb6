/*
 * Turns incoming Parse push payloads into notifications and routes the intents they open back into
 * MainActivity. handlePush reads the JSON under "com.parse.Data", copies its fields onto the
 * intent as extras and posts a notification; tapping it reopens MainActivity with that intent.
 * showNotification does the same using a title resource and a ready Bundle. The open methods run
 * inside MainActivity, where they show a post or chat fragment and clear the activity's intent.
 */
package com.synotor.murmur;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler {
	public static JSONObject getPushData(Intent intent) throws JSONException {
		// Throws JSONException when the extra is not valid JSON.
		JSONObject data = new JSONObject(intent.getStringExtra("com.parse.Data"));
		return data;
	}
	
	/**
	 * Each known action gets its own id, so a newer notification of that action replaces the older
	 * one. Every other action shares id 100.
	 */
	public static int getNotificationId(String action) {
		int id = 100;
		switch (action){
			case "com.synotor.murmur.NEW_FRIEND":
				id = 1;
				break;
			case "com.synotor.murmur.NEW_COMMENT":
				id = 2;
				break;
			case "com.synotor.murmur.SHARE_POST":
				id = 3;
				break;
			case "com.synotor.murmur.REPORT_POST":
				id = 4;
				break;
			case "com.synotor.murmur.MESSAGE":
				id = 5;
				break;
			default:
				break;
		}
		return id;
	}
	
	/**
	 * Only String, Boolean, Integer, Double and Long values are copied; nested objects, arrays and
	 * JSON nulls are skipped. For example, {"postId":"a1","count":2} adds a String extra and an
	 * int extra.
	 */
	public static void copyExtras(JSONObject data, Intent intent) throws JSONException {
		Iterator<String> keys = data.keys();
		while(keys.hasNext()) {
			String key = keys.next();
			Object value = data.get(key);
			if (value instanceof String) {
				intent.putExtra(key, (String) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			} else if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else if (value instanceof Double) {
				intent.putExtra(key, (Double) value);
			} else if (value instanceof Long) {
				intent.putExtra(key, (Long) value);
			}
		}
	}
	
	/**
	 * Unlike handlePush, the title comes from a string resource and the extras from a ready
	 * Bundle, which may be null.
	 */
	public static void showNotification(Context context, String action, int titleResId, String content, int notificationId, Bundle extra) {
		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.icon_notification)
				.setContentTitle(context.getResources().getString(titleResId))
				.setContentText(content)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL);

		Intent targetIntent = new Intent(context, MainActivity.class);
		targetIntent.setAction(action);
		if (extra != null) {
			targetIntent.putExtras(extra);
		}
		TaskStackBuilder stack = TaskStackBuilder.create(context);
		// The parent stack declared for MainActivity is placed beneath the target intent, so back
		// from the opened screen follows that hierarchy.
		stack.addParentStack(MainActivity.class);
		stack.addNextIntent(targetIntent);
		// Request code 0 together with FLAG_UPDATE_CURRENT means notifications of one action share
		// one PendingIntent slot, and the latest extras overwrite the earlier ones.
		PendingIntent pendingIntent = stack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, builder.build());
	}
	
	public static void handlePush(Context context, Intent intent) throws JSONException {
		JSONObject data = PushHandler.getPushData(intent);
		// getString throws JSONException if "action", "title" or "alert" is missing, so no
		// notification is posted.
		String action = data.getString("action");
		String title = data.getString("title");
		String content = data.getString("alert");
		
		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon_notification)
				.setContentTitle(title)
				.setContentText(content)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL);
		
		// The incoming intent itself is retargeted and reused, so its existing extras stay next to
		// the copied ones.
		intent.setClass(context, MainActivity.class);
		copyExtras(data, intent);
		// Set after copyExtras, which has also put the payload's "action" field on the intent as a
		// plain extra.
		intent.setAction(action);
		
		TaskStackBuilder stack = TaskStackBuilder.create(context);
		stack.addParentStack(MainActivity.class);
		stack.addNextIntent(intent);
		PendingIntent pendingIntent = stack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.setContentIntent(pendingIntent);
		int notificationId = PushHandler.getNotificationId(action);
		
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, builder.build());
	}
	
	public static void openPostFromPush(MainActivity mainActivity, Intent intent) {
		// The post id is the "postId" extra, which copyExtras placed there from the push payload.
		TagPostFragment tagPostFragment = TagPostFragment.newInstance(intent.getStringExtra("postId"));
		mainActivity.showFragment(tagPostFragment);
		mainActivity.setIntent(null);
	}
	
	public static void openPostFromLink(MainActivity mainActivity, Intent intent) {
		// Follows the same steps as openPostFromPush.
		TagPostFragment tagPostFragment = TagPostFragment.newInstance(intent.getStringExtra("postId"));
		mainActivity.showFragment(tagPostFragment);
		mainActivity.setIntent(null);
	}
	
	public static void openPostFromShare(MainActivity mainActivity, Intent intent) {
		TagPostFragment tagPostFragment = TagPostFragment.newInstance(intent.getStringExtra("postId"));
		mainActivity.showFragment(tagPostFragment);
		mainActivity.setIntent(null);
	}
	
	public static void openChatFromPush(MainActivity mainActivity, Intent intent) {
		// Both ids come from the push payload extras.
		String friendId = intent.getStringExtra("fromId");
		String postId = intent.getStringExtra("postId");
		// Cleared before the fetches start, so the intent is gone even if they fail.
		mainActivity.setIntent(null);
		ArrayList queryTasks = new ArrayList<>();
		queryTasks.add(AccountUtils.fetchUser(friendId));
		queryTasks.add(AccountUtils.fetchPost(postId));
		// The task order decides the result indexes: the user is at 0 and the post is at 1, which
		// OpenChatContinuation relies on.
		bolts.Task.whenAllResult(queryTasks).continueWith(new OpenChatContinuation(mainActivity));
	}
}
