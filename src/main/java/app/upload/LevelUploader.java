/*
 * BaseUploader for LevelRecord. It also keeps its engine as the typed store2, which is how
 * LevelQueryTask reaches a LevelDao.
 */
package app.upload;

import android.content.Context;

import app.record.LevelRecord;
import app.store.LevelEngine;
import app.store.RecordUpdateTask;
import app.task.SingleThreadExecutor;

import com.mobile.auth.UploadProvider;

import java.util.List;

public class LevelUploader extends BaseUploader<LevelRecord> {

    public LevelEngine store2;

    public LevelUploader(final Context context,
                         LevelEngine engine2,
                         UploadProvider<LevelRecord> provider,
                         SingleThreadExecutor taskExecutor) {
        super(context, provider, engine2, taskExecutor);
        this.store2 = engine2;
    }

    @Override
    public void saveForRetry(List<LevelRecord> list) {
        // Every failed record goes to a RecordUpdateTask stamped with the current time and run on
        // the engine's own executor; no record is dropped.
        long currentTimeMillis = System.currentTimeMillis();
        RecordUpdateTask updateTask = new RecordUpdateTask(store2, list, currentTimeMillis);
        store2.executor.execute(updateTask);
    }
}
