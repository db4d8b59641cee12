// Stand-in for the Tmall on-device AI SDK's database (com.tmall.android.dai.internal.database): an
// app-private SQLite database; a query that fails (e.g. a table not created yet) gives no rows.
package com.tmall.android.dai.internal.database;

import android.content.Context;
import android.util.Log;

import walle.db.DbCursor;
import walle.db.DbCursorImpl;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (creating if needed) the named database in the app's private storage. */
    public static SQLiteDatabase open(Context context, String name) {
        return new SQLiteDatabase(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }

    public DbCursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new DbCursorImpl(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            Log.e("DaiDatabase", "rawQuery failed: " + sql, e);
            return new DbCursorImpl(null);
        }
    }

    /** Runs a statement with its values bound as parameters; a failing statement is logged. */
    public boolean execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs != null ? bindArgs : new Object[0]);
            return true;
        } catch (android.database.SQLException e) {
            Log.e("DaiDatabase", "execSQL failed: " + sql, e);
            return false;
        }
    }
}
