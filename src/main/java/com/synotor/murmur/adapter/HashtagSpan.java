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
    final a.i clicked;
    final String tag;

    HashtagSpan(PostDetailAdapter owner, a.i clicked, String tag)
    {
            this.owner = owner;
            this.clicked = clicked;
            this.tag = tag;
        }

    @Override
    public void onClick(View widget)
    {
        if ((Boolean)clicked.a())
        {
            // Drops the leading '#'; a lone "#" gives an empty tag.
            owner.activity.showFragmentByTag(tag.substring(1));

            // only one tag post should be shown
            // so disable further clicks
            clicked.a(false);
        }
    }
}
