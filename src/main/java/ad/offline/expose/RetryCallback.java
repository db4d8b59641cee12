/*
 * Handles the result of one retried monitor send for a single retry_monitor_info row. On success
 * the row is deleted. On failure the retry count goes up by one and is written back, or the row is
 * deleted once the count reaches manager.maxRetryTimes. Both outcomes report a trace first.
 */
package ad.offline.expose;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ad.log.AdLog;
import app.common.helpers.MiscUtils;

public class RetryCallback implements MonitorCallback {

    public final RetryMonitorManager manager;
    public final RetryMonitorInfo info;

    public RetryCallback(RetryMonitorManager manager, RetryMonitorInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onSuccess(int code) {
        if (AdLog.enabled) {
            MiscUtils.newBuilder("sendRetryMonitor: success, info = ").append(info).toString();
        }
        manager.dbHelper.deleteById(info.id);
        RetryMonitorManager.reportRetryTrace(code, info);
    }

    @Override
    public void onFail(int code, String reason) {
        if (AdLog.enabled) {
            MiscUtils.newBuilderWithInt("sendRetryMonitor: fail, code = ", code, ", info = ").append(info).toString();
        }
        // The trace is reported before the increment, so its "retry" value is the count before
        // this attempt.
        RetryMonitorManager.reportRetryTrace(code, info);
        int retryTimes = info.retryTimes + 1;
        info.retryTimes = retryTimes;
        // Example: with maxRetryTimes 3 and a stored retryTimes of 2, a failure makes it 3. Since
        // 3 < 3 is false, the row is deleted and not retried again.
        if (retryTimes < manager.maxRetryTimes) {
            SQLiteOpenHelper dbHelper = manager.dbHelper;
            long id = info.id;
            // This locks the helper instance, the same lock RetryDbHelper.deleteById and
            // RetryRunnable's query hold, so this update does not interleave with them.
            synchronized (dbHelper) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("retry_times", Integer.valueOf(retryTimes));
                try {
                    db.update("retry_monitor_info", values, "id = ?", new String[]{String.valueOf(id)});
                } catch (Throwable e) {
                    AdLog.logError("RetryMonitorDbHelper", "update error: id = " + id, e);
                }
            }
        } else {
            manager.dbHelper.deleteById(info.id);
        }
    }

}
