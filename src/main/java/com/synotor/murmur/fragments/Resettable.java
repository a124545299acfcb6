/*
 * PostFragment.resetForm calls this on each registered option to clear it.
 */
package com.synotor.murmur.fragments;

public interface Resettable {
    void reset();
}
