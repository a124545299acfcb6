/*
 * Declares a single callback, onUpdate, with no arguments and no result.
 */
package com.synotor.murmur.adapter;

public interface UpdateListener {
    public void onUpdate();
}
