/*
 * One timer tick for UrgentUploader. If uploading is allowed, it uploads the batch from
 * store3.dao.query(20, 0, "urgency ASC") once. It then stops the uploader's TimeTicker when
 * query(1, 0, null) returns nothing.
 */
package app.upload;

import app.record.PriorityRecord;
import app.task.GuardedTask;
import app.task.TimeTicker;

import java.util.List;

public class UploadFinishTask extends GuardedTask {
    public final UrgentUploader uploader;

    public UploadFinishTask(UrgentUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void doWork() {
        if (uploader.canUpload()) {
            List<PriorityRecord> batchRecords = uploader.store3.dao.query(20, 0,
                    "urgency ASC");
            uploader.upload(batchRecords);
            List<PriorityRecord> priorityRecords = uploader.store3.dao.query(1, 0,
                    null);
            if (priorityRecords == null || priorityRecords.size() <= 0) {
                // 没有待上传记录时停止定时器
                TimeTicker timer = uploader.timer;
                // Clearing running and removing the pending message 1 ends the ticks without
                // posting a stop message to the handler.
                timer.running = false;
                timer.handler.removeMessages(1);
            }
        }
    }
}
