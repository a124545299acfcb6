/*
 * Holds the avatar, text and time views of one comment row and fills them from the owning
 * adapter's comment list. The adapter creates it for view type 1 and calls bindComment with the
 * row position. That position is mapped back to a comment index depending on whether the post row
 * sits above the comments. Rows of type 1 exist only while the adapter is expanded and showing
 * comments, which are the two cases handled here.
 */
package com.synotor.murmur.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.R;

// view holder for comments
public class CommentViewHolder extends RecyclerView.ViewHolder
{
    final PostDetailAdapter adapter;

    // avatar
    public ImageView avatar;

    // comment text
    public TextView commentText;

    // time text
    public TextView timeText;


    public CommentViewHolder(PostDetailAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;

        this.avatar = (ImageView)itemView.findViewById(R.id.avatar);
        this.commentText = (TextView)itemView.findViewById(R.id.comment);
        this.timeText = (TextView)itemView.findViewById(R.id.time);
    }

    // bind the view to a comment
    public void bindComment(int position)
    {
        ParseObject comment = null;

        // fetch the comment object
        if (adapter.expanded && adapter.showPost && adapter.showComments)
        {
            // With the post row at position 0, comments start at position 1, so position 3 maps to
            // comment index 2.
            comment = adapter.comments.get(position - 1);
        } else if (adapter.expanded && !adapter.showPost && adapter.showComments)
        {
            // Without the post row, row positions and comment indexes are the same.
            comment = adapter.comments.get(position);
        }

        // the avatar of this comment
        Drawable drawable = AvatarDrawables.getAvatarDrawable(adapter.activity, comment);

        // get comment text
        String commentText = comment.getString("comment");

        // get time
        String timeText = AccountUtils.formatTime(adapter.activity, comment.getDouble("timestamp"));

        // update the view
        this.avatar.setImageDrawable(drawable);
        this.commentText.setText(commentText);
        this.timeText.setText(timeText);
    }
}
