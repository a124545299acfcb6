package com.synotor.murmur.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable hashtag that opens the tag's posts.
 */
class HashtagSpan extends ClickableSpan
{
    final PostDetailAdapter owner;
    /**
     * Shared with linkifyHashtags; once false the span does nothing.
     */
    final bolts.Capture clicked;
    final String tag;

    HashtagSpan(PostDetailAdapter owner, bolts.Capture clicked, String tag)
    {
            this.owner = owner;
            this.clicked = clicked;
            this.tag = tag;
        }

    @Override
    public void onClick(View widget)
    {
        if ((Boolean)clicked.get())
        {
            // Drops the leading '#'; a lone "#" gives an empty tag.
            owner.activity.showFragmentByTag(tag.substring(1));

            // only one tag post should be shown
            // so disable further clicks
            clicked.set(false);
        }
    }
}
