/*
 * Drains records whose upload_flag is 1 in batches of 20, in ascending _id order, and uploads each
 * batch through the shared BaseUploader. doWork first calls dao.query(1, 1, null) and goes on only
 * when that returns a record. It then submits the drain as a nested task on the uploader's
 * executor, which runs it inline when already on that executor's worker. The drain takes a
 * snapshot of the highest matching _id, pages upward from _id 0 until a query comes back empty or
 * canUpload refuses, and then clears the uploader's uploading flag.
 */
package app.upload;

import android.database.Cursor;

import app.record.LogRecord;
import app.store.db.RecordDao;
import app.task.GuardedTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 积压上传
 */
public class BacklogUploadTask extends GuardedTask {

    public final BaseUploader uploader;

    public BacklogUploadTask(BaseUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void doWork() {
        List<LogRecord> backlogRecords = uploader.store.dao.query(1, 1, null);
        if (backlogRecords != null && backlogRecords.size() > 0) {
            uploader.taskExecutor.execute(new GuardedTask() {
                @Override
                public void doWork() {
                    // 查询upload_flag为1的记录中的最大id，失败时为-1
                    RecordDao maxIdDao = uploader.store.dao;
                    long currentMaxId;
                    long nextMinId;
                    // The snapshot is taken under the dao's monitor, and the database is closed in
                    // finally. When no row matches, reading from the cursor throws, and the catch
                    // leaves currentMaxId at -1, the same as for any other failure.
                    synchronized (maxIdDao) {
                        Cursor cursor = null;
                        try {
                            cursor = maxIdDao.getDatabase()
                                    .query(true, maxIdDao.tableName, new String[]{"_id"}, "upload_flag=?",
                                            new String[]{"1"}, null, null, "_id desc", null);
                            cursor.moveToFirst();
                            currentMaxId = cursor.getLong(0);
                        } catch (Throwable e) {
                            currentMaxId = -1L;
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            maxIdDao.closeDatabase();
                        }
                        nextMinId = 0;
                    }
                    //轮询，一直消费直到没有数据
                    while (uploader.canUpload()) {
                        //逻辑：不一条一条的查，会导致一条一条的传
                        //查询当前在上传的记录的最大id，然后查询这个区间的，可能会存在插播的紧急上传记录
                        //暂停机制
                        RecordDao dao = uploader.store.dao;
                        List<LogRecord> batchRecords;
                        synchronized (dao) {
                            try {
                                StringBuilder selection = new StringBuilder();
                                List<String> args = new ArrayList<>();
                                args.add("1");
                                selection.append("upload_flag = ?");
                                // Example with a snapshot of 57: the first query selects _id
                                // between 0 and 57 with limit 20. If its last id is 19, nextMinId
                                // becomes 20, and the pages continue from there. Once nextMinId
                                // passes 57, or when the snapshot failed with -1, the next branch
                                // selects _id >= nextMinId, so flagged rows added after the
                                // snapshot are still drained.
                                if (nextMinId >= 0L && currentMaxId >= 0L && currentMaxId >= nextMinId) {
                                    args.add(String.valueOf(nextMinId));
                                    args.add(String.valueOf(currentMaxId));
                                    selection.append(" and _id");
                                    selection.append(" between ? and ?");
                                } else if (nextMinId >= 0L) {
                                    args.add(String.valueOf(nextMinId));
                                    selection.append(" and _id");
                                    selection.append(" >= ?");
                                } else if (currentMaxId >= 0L) {
                                    args.add(String.valueOf(currentMaxId));
                                    selection.append(" and _id");
                                    selection.append(" <= ?");
                                }
                                String limit = String.valueOf(20);
                                String[] selectionArgs = new String[args.size()];
                                args.toArray(selectionArgs);
                                batchRecords = new ArrayList<>();
                                // Ordering by _id ascending makes the last element of each batch
                                // its largest id, which the loop relies on when it advances
                                // nextMinId.
                                Cursor cursor = dao.getDatabase()
                                        .query(dao.tableName, null, selection.toString(), selectionArgs,
                                                null, null, "_id ASC", limit);
                                while (cursor.moveToNext()) {
                                    LogRecord record = dao.fromCursor(cursor);
                                    if (record != null) {
                                        batchRecords.add(record);
                                    }
                                }
                                cursor.close();
                            } catch (Throwable e) {
                                // A failed query is treated like an empty batch and ends the
                                // drain.
                                batchRecords = null;
                            } finally {
                                dao.closeDatabase();
                            }
                        }
                        if (batchRecords == null || batchRecords.size() <= 0) {
                            //表明已经处理完了积压数据
                            break;
                        }
                        uploader.upload(batchRecords);
                        // The loop moves past the batch whether or not the upload succeeded, so
                        // records handed to saveForRetry are not selected again in this pass.
                        nextMinId = batchRecords.get(batchRecords.size() - 1).recordId + 1;
                    }
                    // Cleared here so that a later startUploads call can launch a new backlog
                    // task.
                    uploader.uploading = false;
                }
            });
        }
    }
}
