package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synotor.murmur.R;

/**
 * Header row views; the layout needs an ImageView with id avatar and TextViews with ids nickname
 * and email.
 */
public class SettingUserInfoViewHolder extends RecyclerView.ViewHolder {
    final SettingsAdapter adapter;
    public ImageView avatar;
    public TextView nickname;
    public TextView email;

    public SettingUserInfoViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The casts assume those view types in the layout.
        avatar = (ImageView)itemView.findViewById(R.id.avatar);
        nickname = (TextView)itemView.findViewById(R.id.nickname);
        email = (TextView)itemView.findViewById(R.id.email);
    }
}
