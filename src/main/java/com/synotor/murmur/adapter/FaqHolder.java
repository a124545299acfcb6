/*
 * Keeps the row's ExpandableDescriptionView, found once per inflated row, so FaqItem.bind can set
 * its title and description without another lookup.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synotor.murmur.ExpandableDescriptionView;
import com.synotor.murmur.R;

public class FaqHolder extends RecyclerView.ViewHolder {
    final FaqAdapter adapter;
    public ExpandableDescriptionView description;

    public FaqHolder(FaqAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // faq_item must give the id itemView to an ExpandableDescriptionView, or this cast fails.
        description = (ExpandableDescriptionView) itemView.findViewById(R.id.itemView);

    }
}
