package app.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.record.LevelRecord;

/** The table of LevelRecords (with their level column). */
public class LevelDao extends RecordDao<LevelRecord> {

    public LevelDao(Context context, String tableName) {
        super(context, tableName);
    }

    @Override
    protected String extraColumns() {
        return ", level INTEGER";
    }

    @Override
    public LevelRecord fromCursor(Cursor cursor) {
        LevelRecord record = new LevelRecord();
        readBase(cursor, record);
        record.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
        return record;
    }

    @Override
    protected void putExtraValues(LevelRecord record, ContentValues values) {
        values.put("level", record.level);
    }
}
