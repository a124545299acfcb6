package com.synotor.murmur;

import android.view.Menu;

/**
 * Receives every toolbar item tap that MainActivity gets, with the toolbar's menu.
 */
public interface MenuPreparer {
	public void prepareMenu(int itemId, Menu menu);
}
