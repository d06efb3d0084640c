/*
 * Static helpers that inspect SQLite schema. Two overloads check whether a table exists by
 * counting matching rows in sqlite_master, one for the SupportSQLiteDatabase wrapper and one for a
 * plain SQLiteDatabase. The third checks for a column by reading the column names of an empty
 * result. All three catch exceptions and report false instead of throwing.
 */
package com.bravavia.basic.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;

/**
 * The database utils
 */
public class DBUtils {
    /**
     * Check whether the table exists.
     */
    public static boolean checkTableExists(SupportSQLiteDatabase database, String tableName){
        // Returns false without querying for a null name, a null database, or one where isOpen() is
        // false.
        if(null == tableName || null == database || !database.isOpen()){
            return false;
        }
        Cursor cursor = null;
        // Both values are bound as parameters, and COUNT(*) always yields one row, e.g. 1 when a
        // table of that name exists and 0 when not, so num > 0 gives the answer.
        String query = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
        int num=0;
        try{
            cursor = database.query(query, new String[]{
                    "table", tableName
            });
            if(null == cursor)
                return false;
            if(!cursor.moveToFirst()){
                cursor.close();
                return false;
            }
            // num stays 0 if the query throws, so any failure reports the table as missing.
            num = cursor.getInt(0);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }finally {
            if(null != cursor){
                cursor.close();
            }
        }
        return num > 0;
    }

    /**
     * Check whether the table exists.
     */
    public static boolean checkTableExists(SQLiteDatabase database, String tableName){
        if(null == tableName || null == database || !database.isOpen()){
            return false;
        }
        Cursor cursor = null;
        // Same check as the overload above, with rawQuery taking the bound arguments on a plain
        // SQLiteDatabase.
        String query = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
        int num=0;
        try{
            cursor = database.rawQuery(query, new String[]{
                    "table", tableName
            });
            if(null == cursor)
                return false;
            if(!cursor.moveToFirst()){
                cursor.close();
                return false;
            }
            num = cursor.getInt(0);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }finally {
            if(null != cursor){
                cursor.close();
            }
        }
        return num > 0;
    }

    /**
     * Check whether the column exists in the table.
     */
    public static boolean checkColumnExist(SQLiteDatabase db, String table, String columnName) {
        if(null == table || null == db || !db.isOpen()){
            return false;
        }
        boolean result = false ;
        Cursor cursor = null ;
        try{
            // LIMIT 0 fetches no rows, but the cursor still carries the table's column names, so
            // no row data is read.
            cursor = db.rawQuery( "SELECT * FROM " + table + " LIMIT 0", null);
            // getColumnIndex returns -1 for a name not among the columns, e.g. a table with
            // columns id and name gives -1 for age, so result is false.
            result = cursor != null && (cursor.getColumnIndex(columnName) != -1) ;
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }finally{
            if(null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }
}
