package ad.offline.expose;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ad.log.DateUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Startup job for the retry manager. It makes sure the database helper exists and purges rows that
 * are stale or used up. It then schedules RetryRunnable repeatedly on the manager's executor,
 * starting at once and pausing intervalMinutes between runs.
 */
public class RetryCleanTask implements Runnable {

    public final RetryMonitorManager retryManager;

    public RetryCleanTask(RetryMonitorManager retryManager) {
        this.retryManager = retryManager;
    }

    @Override
    public void run() {
        retryManager.ensureDbHelper();

        // Uses the same "yyyy-MM-dd" format RetryRunnable queries by, so after this delete only
        // today's rows that still have retries left remain.
        String exposeDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        SQLiteOpenHelper dbHelper = retryManager.dbHelper;
        int maxRetryTimes = retryManager.maxRetryTimes;
        // Remove records from other days and records that reached the retry limit
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.delete("retry_monitor_info", "date != ? or retry_times >= ?",
                        new String[]{exposeDate, String.valueOf(maxRetryTimes)});
            } catch (Throwable e) {
            }
        }

        // The executor is created lazily and kept. Each run of this task adds one more periodic
        // RetryRunnable to it.
        if (retryManager.executor == null) {
            retryManager.executor = Executors.newSingleThreadScheduledExecutor();
        }
        // With fixed delay, the wait counts from the end of one run, so runs never overlap. A
        // non-positive intervalMinutes makes this call throw IllegalArgumentException.
        retryManager.executor.scheduleWithFixedDelay(retryManager.new RetryRunnable(), 0, retryManager.intervalMinutes, TimeUnit.MINUTES);
    }


}
