/*
 * Holds the clickable container and title text of an inflated setting_bottom_option row, which
 * SettingItem fills for type 3.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

public class SettingBottomOptionViewHolder extends RecyclerView.ViewHolder {
    final SettingsAdapter adapter;
    public RelativeLayout container;
    public TextView titleText;

    public SettingBottomOptionViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Looked up once here so each bind only sets the text and listener.
        container = (RelativeLayout)itemView.findViewById(R.id.itemView);
        titleText = (TextView)itemView.findViewById(R.id.title);
    }
}
