package com.synotor.murmur.adapter;

class FaqItem {
    final FaqAdapter adapter;
    public final long id;
    private static long lastId;
    public int titleRes;
    public int descriptionRes;
    public FaqHolder holder;

    public FaqItem(FaqAdapter adapter, int title, int description) {
        this.adapter = adapter;
        // A counted id, returned by FaqAdapter.getItemId as the stable id; no two items share one.
        id = ++lastId;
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
