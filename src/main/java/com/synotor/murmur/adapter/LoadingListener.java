/*
 * GroupListAdapter calls showLoading in reload, and hideLoading when the current first page
 * replies.
 */
package com.synotor.murmur.adapter;

public interface LoadingListener {
    public void showLoading();
    public void hideLoading();
}
