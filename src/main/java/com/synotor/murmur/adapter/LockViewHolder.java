/*
 * Holds the lock icon row that the post detail adapter creates for view type 2, shown under the
 * post while comments are hidden; no data is bound to it.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synotor.murmur.R;

// the stopper for comments
public class LockViewHolder extends RecyclerView.ViewHolder
{
    final PostDetailAdapter adapter;

    // the view for lock icon
    public ImageView lockIcon;

    public LockViewHolder(PostDetailAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;

        this.lockIcon = (ImageView)itemView.findViewById(R.id.commentLock);
    }
}
