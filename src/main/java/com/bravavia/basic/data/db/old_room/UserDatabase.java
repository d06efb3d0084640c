/*
 * Room database over the same DB_USER file that OldUserDbUtils opens directly, exposing a UserDao.
 * getDatabase builds one shared instance with double-checked locking on a volatile field and lets
 * queries run on the main thread.
 */
package com.bravavia.basic.data.db.old_room;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.bravavia.basic.data.db.room.constant.DbTblName;
import com.bravavia.basic.data.db.room.dao.UserDao;

public abstract class UserDatabase extends RoomDatabase {

    public abstract UserDao userDao();

    private static volatile UserDatabase sInstance;

    public static UserDatabase getDatabase(Context context) {
        if (sInstance == null) {
            synchronized (UserDatabase.class) {
                if (sInstance == null) {
                    // The application context keeps the long-lived instance from holding an
                    // Activity.
                    sInstance = Room
                            .databaseBuilder(context.getApplicationContext(), UserDatabase.class, DbTblName.DB_USER)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only clears the reference without closing the database; the next getDatabase call builds a
     * new instance.
     */
    public void destroyInstance() {
        sInstance = null;
    }
}
