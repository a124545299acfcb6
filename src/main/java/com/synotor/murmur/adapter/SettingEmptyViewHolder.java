/*
 * Holder for a setting_empty spacer row (type 4), which has no views to bind.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SettingEmptyViewHolder extends RecyclerView.ViewHolder {
    final SettingsAdapter adapter;

    public SettingEmptyViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
