package com.synotor.murmur.utils;

import com.parse.ParseObject;

/**
 * Per-position expanded state, keyed by adapter position, and whether any post is expanded.
 */
public interface ItemSelectionView {

    void setPost(int position, ParseObject post);
    void setExpanded(int position, boolean expanded);
    boolean isExpanded(int position);
    boolean hasExpandedPost();
    void markPostExpanded();
    void clearPostExpanded();
}
