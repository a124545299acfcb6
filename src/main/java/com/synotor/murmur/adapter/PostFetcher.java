/*
 * Fetches one page of posts asynchronously, by page, size, refresh time and last id.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;

public interface PostFetcher {
	public bolts.Task<ArrayList<ParseObject>> fetchPosts(int page, int limit, Date lastRefreshTime, String lastId);
}
