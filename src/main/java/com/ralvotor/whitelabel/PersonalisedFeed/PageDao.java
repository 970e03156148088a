/*
 * Declares the cached FeedItem store: read all, read by category or by category before a cursor,
 * insert one, clear all.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import com.ralvotor.whitelabel.feed.FeedItem;

import java.util.List;

public interface PageDao {
    List<FeedItem> getAll();

    List<FeedItem> getByCategory(String catId);

    List<FeedItem> getByCategoryBefore(String catId, String lastCursor);

    void insert(FeedItem items);

    void deleteAll();

}
