package com.synotor.murmur.adapter;

class FaqItem {
    final FaqAdapter adapter;
    public final long id;
    public int titleRes;
    public int descriptionRes;
    public FaqHolder holder;

    public FaqItem(FaqAdapter adapter, int title, int description) {
        this.adapter = adapter;
        // Random id in [0, 999999], returned by FaqAdapter.getItemId as the stable id.
        id = (long) (Math.random() * 1000000);
        titleRes = title;
        descriptionRes = description;
    }

    /**
     * holder is replaced on every bind.
     */
    public void bind(FaqHolder holder) {
        this.holder = holder;

        holder.description.setTitle(titleRes);
        holder.description.setDescription(descriptionRes);
    }
}
