package com.synotor.murmur.adapter;

/**
 * Reloads its content when MainActivity reports a change.
 */
public interface Refreshable {
	/**
	 * Takes no arguments, so implementers reload all content, not only the changed part.
	 */
	public void refresh();
}
