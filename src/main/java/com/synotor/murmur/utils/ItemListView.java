/*
 * Declares accessors for a ParseObject post and its index, an expanded flag, and four show-state
 * switches.
 */
package com.synotor.murmur.utils;

import com.parse.ParseObject;

public interface ItemListView {

    void setExpanded(boolean expanded);
    ParseObject getPost();
    int getPostIndex();
    void showPostOnly();
    void showPostAndLock();
    void showPostAndComments();
    void showCommentsOnly();
    boolean isExpanded();
}
