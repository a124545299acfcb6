/*
 * Makes one hashtag in post text clickable, opening the hashtag view for the tag without its first
 * character; for example, "#cats" opens "cats".
 */
package com.synotor.murmur.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

class HashtagSpan extends ClickableSpan
{
    final PostDetailAdapter owner;
    final bolts.Capture clickEnabled;
    final String tag;

    HashtagSpan(PostDetailAdapter owner, bolts.Capture clickEnabled, String tag)
    {
            this.owner = owner;
            this.clickEnabled = clickEnabled;
            this.tag = tag;
        }

    @Override
    public void onClick(View widget)
    {
        // linkifyHashtags gives each span its own Capture, so each span fires once and later
        // clicks on it do nothing.
        if ((Boolean)clickEnabled.get())
        {
            owner.activity.showHashtagFragment(tag.substring(1));

            // only one tag post should be shown
            // so disable further clicks
            clickEnabled.set(false);
        }
    }
}
