/*
 * Callback for a picked tag, also told whether the user had searched and for what.
 */
package com.synotor.murmur.adapter;

public interface PostTagSelectListener {
    public void onTagSelected(String tag, boolean hasQuery, String query);
}
