/*
 * Reports a clicked tag to the activity, along with its name and how many tags follow it.
 */
package com.synotor.murmur.adapter;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {
    final TagItem item;

    TagItemClickListener(TagItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // number of tags that come after the clicked one
        int idx = 0;
        // Walks from the end and skips separators: in [A, >, B, >, C], a click on A gives 2 and a
        // click on C gives 0. An item no longer in the list gets the total tag count.
        for (int i = item.owner.items.size() - 1; i >= 0; i--) {
            TagItem itm = item.owner.items.get(i);
            if (itm.viewType == 2) {
                if (itm.id == item.id) {
                    break;
                }
                idx++;
            }
        }

        item.owner.activity.onTagClicked(item.tagName, idx);
    }
}
