/*
 * Immutable value: its three fields are set once in the constructor and are exposed only through
 * getters, so an instance never changes after it is built.
 */
package com.ralvotor.whitelabel.autocategory;

/**
 * One row of BookmarkStore's subscription table: a category subscribed to its push topic.
 */
public class StoredSubscription {
    private final String name;
    private final String topicArn;
    private final String categoryId;

    public StoredSubscription(String name, String topicArn, String categoryId) {
        this.name = name;
        this.topicArn = topicArn;
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public String getTopicArn() {
        return topicArn;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
