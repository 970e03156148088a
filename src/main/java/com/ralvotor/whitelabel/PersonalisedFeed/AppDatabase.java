/*
 * Lazily builds one process-wide Room database and hands every caller that same instance, through
 * which the story DAO is reached.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The My Feed cache: one Room database holding the PersonalisedStories table. Room builds the
 * hand-written AppDatabase_Impl beside this class, whose pageDao() is PersonalisedStoryDaoImpl. A
 * cache of an older schema is dropped and built anew.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "personalised_feed.db";
    private static AppDatabase instance;

    /**
     * Synchronized so that first callers racing each other cannot build two databases on one file;
     * the application context keeps the singleton from holding an activity.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract PageDao pageDao();
}
