package app.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.record.PriorityRecord;

/** The table of PriorityRecords (with their priority column). */
public class PriorityDao extends RecordDao<PriorityRecord> {

    public PriorityDao(Context context, String tableName) {
        super(context, tableName);
    }

    @Override
    protected String extraColumns() {
        return ", priority INTEGER";
    }

    @Override
    public PriorityRecord fromCursor(Cursor cursor) {
        PriorityRecord record = new PriorityRecord();
        readBase(cursor, record);
        record.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"));
        return record;
    }

    @Override
    protected void putExtraValues(PriorityRecord record, ContentValues values) {
        values.put("priority", record.priority);
    }
}
