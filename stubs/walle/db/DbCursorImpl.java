// Stand-in for the on-device AI framework's database cursor (walle.db): wraps an Android cursor.
package walle.db;

import android.database.Cursor;

public class DbCursorImpl implements DbCursor {
    private final Cursor cursor;

    /** cursor may be null: then the result has no rows. */
    public DbCursorImpl(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public int getCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }

    @Override
    public String getString(int column) {
        return cursor.getString(column);
    }

    @Override
    public long getLong(int column) {
        return cursor.getLong(column);
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
