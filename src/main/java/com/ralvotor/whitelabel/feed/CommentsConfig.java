/*
 * Plain holder of one loaded section. The constructor stores references, so the items list is
 * shared with the caller rather than copied, and extra is not kept.
 */
package com.ralvotor.whitelabel.feed;

import java.util.ArrayList;

/**
 * One section of a feed screen as a loader hands it on: the category it shows, its stories and
 * its title.
 */
public class CommentsConfig {
    public FeedCategory category;
    public ArrayList<FeedItem> items;
    public String title;

    /**
     * The last argument is the section's extra content; the My Feed loader passes none.
     */
    public CommentsConfig(FeedCategory category, ArrayList<FeedItem> items, String title, Object extra) {
        this.category = category;
        this.items = items;
        this.title = title;
    }
}
