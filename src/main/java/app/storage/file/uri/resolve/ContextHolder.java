package app.storage.file.uri.resolve;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Resolves a content Uri to the file path that its provider lists in the "_data" column.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    /** The "_data" value of the first row the query finds, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (context == null || uri == null) {
            return null;
        }
        String column = "_data";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
