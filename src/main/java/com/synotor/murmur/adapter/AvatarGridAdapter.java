/*
 * Shows the avatars of one category as a grid of image cells. The avatar names are fetched once
 * from AvatarDrawables in the constructor. Each bind loads the drawable for its position and
 * attaches an AvatarClickListener, which forwards the pick to the listener given here.
 */
package com.synotor.murmur.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.R;

import java.util.ArrayList;

public class AvatarGridAdapter extends RecyclerView.Adapter<AvatarViewHolder> {
    final String category;
    AvatarSelectListener listener;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> avatars;

    public AvatarGridAdapter(Context context, String category, AvatarSelectListener listener) {
        this.context = context;
        this.category = category;
        this.listener = listener;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.avatars = AvatarDrawables.getAvatars(category);
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.post_option_avatar_item, parent, false);
        return new AvatarViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        final String avatar = this.avatars.get(position);
        Drawable drawable = AvatarDrawables.getDrawable(this.context, category, avatar);
        holder.avatarView.setImageDrawable(drawable);
        // A new listener is created on every bind, so a recycled cell reports the avatar it shows
        // now, not the one it showed before.
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, avatar));
    }

    @Override
    public int getItemCount() {
        return this.avatars.size();
    }
}
