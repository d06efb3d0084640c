/*
 * Adds a nullable TEXT column, oneWord, to the download table for the version 1 to 2 upgrade.
 */
package com.bravavia.bizdownload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;

public class OneWordMigration {
    public static void addOneWordColumn(SupportSQLiteDatabase database){
        database.execSQL("ALTER TABLE download ADD COLUMN oneWord TEXT");
    }
}
