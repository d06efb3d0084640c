/*
 * Base SQLiteOpenHelper whose helpers each open the writable database, run one query, insert,
 * update or delete, and close it again in finally. Subclasses supply the constructor arguments and
 * the schema through the onCreate and onUpgrade hooks. Each helper is synchronized on the
 * instance, so calls through these methods on one helper run one at a time. Exceptions are printed
 * and not rethrown, so callers learn of a failure only from a -1 result or a callback that never
 * comes.
 */
package com.brivitor.libcommon.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作基类
 */

public abstract class DatabaseUtil extends SQLiteOpenHelper {


    /**
     * name is the database file name and version is the schema version passed to SQLiteOpenHelper,
     * which uses the default cursor factory (null).
     */
    public DatabaseUtil(Context context, String name, int version) {
        super(context, name, null, version);
    }


    /**
     * 查询数据库
     */
    public synchronized void queryDataBase(String tableName,
                              String[] columns,
                              String selection,
                              String[] selectionArgs,
                              String groupBy,
                              String having,
                              String orderBy,
                              DataBaseCallBack dataBaseCallBack) {

        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // Arguments map one-to-one onto SQLiteDatabase.query: null columns selects all
            // columns, and a null selection, groupBy, having or orderBy leaves that clause out.
            cursor = sqLiteDatabase.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
            if (dataBaseCallBack != null) {
                // The cursor is valid only inside onCallBack, because finally closes it and the
                // database right after, so rows must be read here; if the query throws, the
                // callback is not called.
                dataBaseCallBack.onCallBack(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * 向数据库中添加数据
     */
    public synchronized long insertDataBase(String tableName, ContentValues values) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // insert returns the new row ID, or -1 on error; an exception also yields -1 from the
            // end of the method, after finally has closed the database.
            return sqLiteDatabase.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return -1;
    }

    /**
     * 更新数据库信息
     */
    public synchronized int updateDataBase(String tableName, ContentValues values, String where, String[] selectArgs) {

        SQLiteDatabase sqLiteDatabase = null;
        // -1 marks a thrown exception, since a successful update returns a count of zero or more.
        int updateCount = -1;
        try {
            sqLiteDatabase = getWritableDatabase();
            updateCount = sqLiteDatabase.update(tableName, values, where, selectArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return updateCount;
    }

    /**
     *  条件删除
     */
    public synchronized int deleteData(String tableName,
                                       String whereClause,
                                       String[] whereArgs){

        SQLiteDatabase sqLiteDatabase = null;
        // As in updateDataBase, -1 means the delete threw, while 0 means no row matched.
        int delCount=-1;
        try {
            sqLiteDatabase = getWritableDatabase();
            delCount = sqLiteDatabase.delete(tableName, whereClause, whereArgs);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(sqLiteDatabase!=null){
                sqLiteDatabase.close();
            }
        }
        return delCount;
    }


    /**
     * 清空表
     */
    public synchronized void deleteTable(String tableName) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // A DELETE without WHERE removes every row but keeps the table; the name is joined
            // into the SQL text unquoted, so it must be a plain table name.
            String sql = "delete from " + tableName;
            sqLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }

    }


}
