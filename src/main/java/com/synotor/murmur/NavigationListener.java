package com.synotor.murmur;

/**
 * Told by MainActivity when the soft keyboard shows or hides, with the height it takes or gives back.
 */
public interface NavigationListener {
	public void onShown(int heightDiff);
	public void onHidden(int heightDiff);
	public void onRemoved(int heightDiff);
}
