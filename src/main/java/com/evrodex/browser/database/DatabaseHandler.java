package com.evrodex.browser.database;

import android.content.Context;

/**
 * The app's local database. Nothing keeps rows across a resume, so deleteAll drops the database.
 */
public class DatabaseHandler {

    private static final String DATABASE_NAME = "evrodex.db";

    private final Context context;

    private DatabaseHandler(Context context) {
        // Only the application context is kept, so the handler never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static DatabaseHandler init(Context context) {
        return new DatabaseHandler(context);
    }

    /**
     * Deletes the whole database file, so the next open starts with no tables.
     */
    public void deleteAll() {
        context.deleteDatabase(DATABASE_NAME);
    }
}
