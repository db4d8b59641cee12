/*
 * Pages through records of one level whose upload_flag is 0, within an optional timestamp window,
 * and passes each batch of up to 20 to LevelUploader.upload. Each query reads the dao of
 * LevelUploader.store2 under that dao's monitor and closes the database in finally. The loop stops
 * on an empty or failed query, or when canUpload refuses. Every query repeats the same selection,
 * so moving on between batches depends on uploaded records no longer matching it.
 */
package app.upload;

import android.database.Cursor;

import app.record.LevelRecord;
import app.store.db.LevelDao;
import app.task.GuardedTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 按级别和时间范围分批查询未上传的记录并上传，直到没有数据或不允许上传
 */
public class LevelQueryTask extends GuardedTask {
    public final LevelUploader dispatcher;
    public final long startTime;
    public final long endTime;
    public final int level;

    @Override
    public void doWork() {
        while (dispatcher.canUpload()) {
            //轮询，一直消费直到没有数据
            LevelDao dao = dispatcher.store2.dao;
            List<LevelRecord> batchRecords;
            synchronized (dao) {
                try {
                    List<String> args = new ArrayList<>();
                    StringBuilder selection = new StringBuilder();
                    args.add(String.valueOf(level));
                    selection.append("level=?");
                    // A zero or negative bound leaves that side of the window open. Example: level
                    // 3, startTime 1000 and endTime 0 give "level=? and timestamp>=? and
                    // upload_flag=?" with arguments 3, 1000, 0.
                    if (startTime > 0L) {
                        args.add(String.valueOf(startTime));
                        selection.append(" and timestamp");
                        selection.append(">=?");
                    }
                    if (endTime > 0L) {
                        args.add(String.valueOf(endTime));
                        selection.append(" and timestamp<=?");
                    }
                    args.add(String.valueOf(0));
                    selection.append(" and upload_flag=?");
                    String limit = String.valueOf(20);
                    String[] selectionArgs = new String[args.size()];
                    args.toArray(selectionArgs);
                    batchRecords = new ArrayList<>();
                    // No ordering is given, so the order of rows within a batch is left to the
                    // database.
                    Cursor cursor = dao.getDatabase().query(dao.tableName, null, selection.toString(),
                            selectionArgs, null, null, null, limit);
                    while (cursor.moveToNext()) {
                        LevelRecord record = dao.fromCursor(cursor);
                        if (record != null) {
                            batchRecords.add(record);
                        }
                    }
                    cursor.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                    batchRecords = null;
                } finally {
                    dao.closeDatabase();
                }
            }
            if (batchRecords == null || batchRecords.size() <= 0) {
                break;
            }

            dispatcher.upload(batchRecords);
        }
    }

    public LevelQueryTask(LevelUploader dispatcher, long startTime, long endTime, int level) {
        this.dispatcher = dispatcher;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }
}
