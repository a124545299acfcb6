package com.synotor.murmur;

/**
 * Owns the main content container and the history of screens shown in it.
 */
public interface FragmentStackManager {
	public void replaceFragment(BaseFragment fragment);
	public void clearStack();
}
