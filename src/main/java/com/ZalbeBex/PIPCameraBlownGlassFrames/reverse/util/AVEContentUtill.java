/*
 * Reads values from the cursor's current row by column name, and getColumnIndexOrThrow throws
 * IllegalArgumentException when the column is absent. getLong returns the _id column as a decimal
 * string.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.util;

import android.database.Cursor;

public class AVEContentUtill {
    public static String getLong(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id")) + "";
    }

    public static String getTime(Cursor cursor, String key) {
        return AVETimeUtils.toFormattedTime(getInt(cursor, key));
    }

    public static int getInt(Cursor cursor, String key) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(key));
    }
}
