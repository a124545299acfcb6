package com.synotor.murmur;

import android.support.v4.app.Fragment;

/**
 * Every fragment must report whether it has content to load.
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Empty means there is no need to load the fragment
	 * 
	 * @return True if the fragment is empty
	 */
	public abstract boolean isEmpty();
}
