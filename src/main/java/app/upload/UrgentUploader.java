/*
 * BaseUploader for PriorityRecord. It holds its engine as the typed store3, plus a TimeTicker that
 * UploadFinishTask stops. Failed batches are split: records allowed another try are updated
 * asynchronously, and the rest are deleted.
 */
package app.upload;

import android.content.Context;

import app.record.PriorityRecord;
import app.store.PriorityEngine;
import app.store.RecordUpdateTask;
import app.task.SingleThreadExecutor;
import app.task.TimeTicker;

import com.mobile.auth.UploadProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 多优先级日志上传器
 */
public class UrgentUploader extends BaseUploader<PriorityRecord> {
    public volatile int status = 1;
    /**
     * 分批上传的定时器
     */
    public TimeTicker timer;
    public PriorityEngine store3;

    public UrgentUploader(final Context context,
                          PriorityEngine engine3,
                          UploadProvider<PriorityRecord> provider,
                          SingleThreadExecutor taskExecutor) {
        super(context, provider, engine3, taskExecutor);
        this.store3 = engine3;

    }

    @Override
    public void saveForRetry(List<PriorityRecord> list) {
        List<PriorityRecord> needRetryList = new ArrayList<>();
        List<PriorityRecord> needRemoveList = new ArrayList<>();
        // Examples: priority 2 with retryCount 1 is retried. Priority 2 with retryCount 2, and
        // priority 1 with retryCount 0, are both removed.
        for (PriorityRecord record : list) {
            if (record.priority != 1 &&
                    record.retryCount < 2) {
                //priority不为1且重试不足两次的记录留待重试
                needRetryList.add(record);
            } else {
                //其余记录都删除掉不再重新上传
                needRemoveList.add(record);
            }
        }
        //先删除不再重试的记录
        store3.delete(needRemoveList);
        long currentTimeMillis = System.currentTimeMillis();
        // The retry list goes to a RecordUpdateTask stamped with the current time and run on the
        // engine's executor.
        RecordUpdateTask updateTask = new RecordUpdateTask(store3, needRetryList, currentTimeMillis);
        store3.executor.execute(updateTask);
    }
}
