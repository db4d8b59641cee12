/*
 * Unlike UploadFinishTask, keeps querying and uploading batches until a query returns nothing or
 * canUpload refuses. Each query repeats the same arguments, so moving on depends on uploaded
 * records dropping out of its results.
 */
package app.upload;

import app.record.PriorityRecord;
import app.task.GuardedTask;

import java.util.List;

/**
 * 按urgency升序分批读取未上传的记录并上传，直到没有数据或不允许上传
 */
public class UploadLoopTask extends GuardedTask {
    public final UrgentUploader uploader;

    public UploadLoopTask(UrgentUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void doWork() {
        while (uploader.canUpload()) {
            //轮询，一直消费直到没有数据
            List<PriorityRecord> batchRecords = uploader.store3.dao.query(20, 0,
                    "urgency ASC");
            if (batchRecords == null || batchRecords.size() <= 0) {
                break;
            }

            uploader.upload(batchRecords);
        }
    }
}
