/*
 * SQLiteOpenHelper creates bookmarks.db and runs onCreate on first access, where both tables are
 * made at version 1. One static instance is handed out, so every screen shares the same helper.
 * Each method opens the database it needs, readable or writable, when it runs, and
 * try-with-resources closes every cursor.
 */
package com.ralvotor.whitelabel.FeedActivities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvotor.whitelabel.autocategory.StoredSubscription;
import com.ralvotor.whitelabel.feed.FeedItem;

import java.util.ArrayList;

/**
 * The app's own SQLite store: bookmarked posts and the categories subscribed to push topics.
 * open() is optional; every call opens the database when it is closed.
 */
public class BookmarkStore extends SQLiteOpenHelper {
    public static final String BOOKMARK_TABLE = "bookmarks";
    public static final String SUBSCRIPTION_TABLE = "subscriptions";
    private static BookmarkStore instance;
    private final Context context;

    private BookmarkStore(Context context) {
        super(context, "bookmarks.db", null, 1);
        this.context = context;
    }

    /**
     * One store per application context.
     */
    public static synchronized BookmarkStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The stored context is always the application context, so a new helper is built only the
        // first time or when the application context differs.
        if (instance == null || instance.context != app) {
            instance = new BookmarkStore(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + BOOKMARK_TABLE + " (post_id TEXT PRIMARY KEY, title TEXT, date TEXT)");
        // The subscriptions table has no key, so the same name or category can be stored more than
        // once.
        db.execSQL("CREATE TABLE " + SUBSCRIPTION_TABLE + " (name TEXT, topic_arn TEXT, category_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        getWritableDatabase();
    }

    /**
     * True when the id is a bookmarked post or a subscribed category.
     */
    public boolean contains(String id) {
        // The same id is bound to both placeholders; moveToFirst only asks whether any row came
        // back, so a match in both tables still counts once.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + BOOKMARK_TABLE + " WHERE post_id = ? UNION ALL SELECT 1 FROM "
                + SUBSCRIPTION_TABLE + " WHERE category_id = ?", new String[]{id, id})) {
            return c.moveToFirst();
        }
    }

    public void add(FeedItem item) {
        ContentValues values = new ContentValues();
        values.put("post_id", item.postId);
        values.put("title", item.title);
        values.put("date", item.dateString);
        // post_id is the primary key and conflicts are ignored, so bookmarking a post twice keeps
        // its first title and date.
        getWritableDatabase().insertWithOnConflict(BOOKMARK_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void insert(String name, String topicArn, String categoryId) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("topic_arn", topicArn);
        values.put("category_id", categoryId);
        // A plain insert with no conflict rule: every call adds another row.
        getWritableDatabase().insert(SUBSCRIPTION_TABLE, null, values);
    }

    /**
     * Removes the subscription rows stored under this category name.
     */
    public void delete(String table, String name) {
        // Every row with a matching name is removed, including repeats added by insert.
        getWritableDatabase().delete(table, "name = ?", new String[]{name});
    }

    public ArrayList<StoredSubscription> getSubscriptions(String table) {
        ArrayList<StoredSubscription> list = new ArrayList<>();
        // Reads name, topic_arn and category_id in that order and passes them to
        // StoredSubscription by position; an empty table gives an empty list.
        try (Cursor c = getReadableDatabase().query(table, new String[]{"name", "topic_arn", "category_id"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                list.add(new StoredSubscription(c.getString(0), c.getString(1), c.getString(2)));
            }
        }
        return list;
    }
}
