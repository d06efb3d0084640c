/*
 * Receives a query Cursor, which DatabaseUtil closes as soon as onCallBack returns.
 */
package com.brivitor.libcommon.data.database;

import android.database.Cursor;

public interface DataBaseCallBack {
    void onCallBack(Cursor cursor);
}
