package com.synotor.murmur.adapter;

import com.synotor.murmur.MainActivity;
import com.synotor.murmur.utils.ItemSelectionView;
import com.synotor.murmur.utils.ListPresenter;
import com.synotor.murmur.utils.ListViewProvider;

import java.util.ArrayList;

/**
 * Pool of ListPresenter paginators shared by the post rows. It starts with 5 and grows by 2 when
 * none are free.
 */
class ViewPool {
	private static int INITIAL_SIZE = 5;
	private static int GROW_SIZE = 2;
	private ArrayList<ListPresenter> items = new ArrayList<ListPresenter>();
	private MainActivity activity;
	private ItemSelectionView listener;
	private ListViewProvider loader;

	public ViewPool(MainActivity activity, ItemSelectionView listener, ListViewProvider loader) {
		this.activity = activity;
		this.listener = listener;
		this.loader = loader;

		for (int i = 0; i < INITIAL_SIZE; i++) {
			items.add(new ListPresenter());
		}
	}

	/**
	 * The presenter is removed from the pool while it is attached, and releaseItem puts it back.
	 */
	public void bindItem(PostDetailAdapter adapter, CommentsViewHolder holder) {
		ListPresenter item = obtainItem();
		item.attach(activity, loader, listener, adapter);
		adapter.attach(holder, item);
		items.remove(item);
	}

	public void releaseItem(PostDetailAdapter adapter) {
		ListPresenter item = adapter.takePaginator();
		item.detach();
		items.add(item);
	}

	/**
	 * Returns the first presenter that is not in use. If all are in use it adds two and returns
	 * the first new one.
	 */
	private ListPresenter obtainItem() {
		int canShareItemIndex = 0;
		boolean foundCanShare = false;
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).active) {
				canShareItemIndex = i;
				foundCanShare = true;
				break;
			}
		}

		// no free item: grow the pool and hand out the first new one
		if (!foundCanShare) {
			for (int i = 0; i < GROW_SIZE; i++) {
				ListPresenter item = new ListPresenter();
				if (i == 0) {
					canShareItemIndex = items.size();
				}
				items.add(item);
			}
		}
		return items.get(canShareItemIndex);
	}
}
