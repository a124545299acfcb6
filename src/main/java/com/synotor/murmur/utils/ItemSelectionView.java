package com.synotor.murmur.utils;

import com.parse.ParseObject;

/**
 * Per-position selection state, keyed by adapter position.
 */
public interface ItemSelectionView {

    void setItem(int position, ParseObject statusPost);
    void setChecked(int position, boolean checked);
    boolean isSelected(int position);
    boolean hasMore();
    void reload();
    void clearSelection();
}
