package com.synotor.murmur;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Calls the callback after the view's next layout, once.
 */
final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View view;
	final LayoutCallback callback;

	LayoutOnceListener(View view, LayoutCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		callback.onReady();
	}
}
