/*
 * Keeps the draft's content and tags in step with the content editor. After each edit it copies
 * the text into the fragment. Unless suppressSpanUpdate is set, it then rescans the text with the
 * fragment's tag pattern, draws each match as an image span, rebuilds the tag list and hands the
 * tag under the cursor to the suggestion adapter as its query.
 */
package com.synotor.murmur.fragments;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.synotor.murmur.AccountUtils;

import java.util.regex.Matcher;

class ContentWatcher implements TextWatcher {

    final PostFragment fragment;

    ContentWatcher(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.content = s.toString();
        if (!fragment.suppressSpanUpdate) {
            // highlight topics
            for (ImageSpan tagSpan : fragment.tagSpans) {
                // Spans from the previous scan are removed first; otherwise they would stay
                // attached at stale ranges once the text shifts.
                s.removeSpan(tagSpan);
            }
            fragment.tagSpans.clear();
            fragment.tags.clear();

            Matcher tagMatcher = fragment.tagPattern.matcher(fragment.content);
            String tagQuery = "";
            int editIndex = fragment.contentEdit.getSelectionStart();
            while (tagMatcher.find()) {
                String tag = tagMatcher.group();
                int tagStart = tagMatcher.start(0);
                int tagEnd = tagMatcher.end(0);

                ImageSpan tagSpan = AccountUtils.createTagSpan(fragment.mainActivity,
                        tag);
                fragment.tagSpans.add(tagSpan);
                s.setSpan(tagSpan, tagStart, tagEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                String tagName = tag.substring(1);
                // A lone "#" matches with an empty name: it still gets a span but is neither
                // stored as a tag nor used as the query.
                if (!tagName.equals("")) {
                    if (!fragment.tags.contains(tagName)) {
                        fragment.tags.add(tagName);
                    }

                    // The cursor may sit at either end of the tag. For example, in "hi #cat" with
                    // the cursor at 7 the match spans 3..7, so the query becomes "cat".
                    if (tagStart <= editIndex && editIndex <= tagEnd) {
                        tagQuery = tagName;
                    }
                }
            }
            // An empty query means the cursor is in no tag.
            fragment.tagAdapter.setQuery(tagQuery);
        }
    }
}
