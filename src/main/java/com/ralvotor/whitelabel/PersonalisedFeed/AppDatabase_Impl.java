/*
 * Supplies Room with the schema, the open hooks, change tracking and the DAO for AppDatabase. Room
 * calls createOpenHelper once, when the database is built. The helper then creates or drops the
 * table, and on every open it wires the connection into Room before any DAO query runs.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room's annotation processor would generate for AppDatabase, written by hand: it creates
 * the PersonalisedStories table with the columns PersonalisedStoryDaoImpl binds and reads, one row
 * per story (postId), and hands out that DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String TABLE = "PersonalisedStories";
    /**
     * UNIQUE on postId keeps one row per story, while id is only a local counter; the boolean
     * flags are INTEGER NOT NULL, so every insert must bind 0 or 1 for each of them.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `PersonalisedStories` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postId` TEXT UNIQUE, `title` TEXT, "
            + "`fullImageCaption` TEXT, `postType` TEXT, `fullImage` TEXT, `thumbImage` TEXT, "
            + "`mediumImage` TEXT, `byLine` TEXT, `shareUrl` TEXT, `dateString` TEXT, "
            + "`categoryName` TEXT, `categoryId` TEXT, `excerpt` TEXT, `youTubeUrl` TEXT, `guid` TEXT, "
            + "`tags` TEXT, `categoryNameDisplay` TEXT, `pollId` TEXT, `pollExpireTime` TEXT, "
            + "`categoryType` TEXT, `body` TEXT, `isLiveStory` INTEGER NOT NULL, "
            + "`isVideo` INTEGER NOT NULL, `isGallery` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, "
            + "`isPinPost` INTEGER NOT NULL, `isWebPage` INTEGER NOT NULL, "
            + "`entitiesArrayList` TEXT, `categoryArray` TEXT)";
    /** Room keeps this in its master table and checks it on open; it changes with the schema. */
    private static final String IDENTITY_HASH = "personalised-stories-v2";

    private PageDao pageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 2: a file stored at another version goes through Room's migration step,
        // which, with the destructive fallback set in AppDatabase, calls dropAllTables and then
        // createAllTables.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_TABLE);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Runs on every open, before any query: Room's own helpers use this field, and the
                // invalidation tracker needs the live connection to follow the table.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread; the delete runs in a transaction, so a
        // failure rolls back and leaves the cache as it was.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // DELETE empties the table but keeps it, and AUTOINCREMENT ids carry on after the last
            // one used.
            db.execSQL("DELETE FROM `" + TABLE + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public synchronized PageDao pageDao() {
        // Synchronized lazy creation, so every caller shares one DAO.
        if (pageDao == null) {
            pageDao = new PersonalisedStoryDaoImpl(this);
        }
        return pageDao;
    }
}
