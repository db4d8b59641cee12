/*
 * Singleton, reached through Holder.instance, that periodically resends failed exposure monitors
 * stored in the retry database. RetryCleanTask creates the helper, purges stale rows and schedules
 * RetryRunnable. Each run loads today's rows while holding the helper's lock. Outside the lock, it
 * passes each row to the ExposeReporter that adManager returns for its monitor SDK, along with a
 * RetryCallback that deletes or updates the row based on the result. context, adManager and the
 * retry settings are public and must be set before the tasks run.
 */
package ad.offline.expose;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ads.AdSdkManager;
import app.ad.download.DownloadManager2;
import app.ad.log.AdLog;
import app.ad.log.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class RetryMonitorManager {
    /**
     * A row is deleted once its retry count reaches this value, both on failure and by the cleanup
     * at start.
     */
    public int maxRetryTimes;
    public long intervalMinutes;

    public Context context;

    /**
     * Created lazily by ensureDbHelper. The instance also serves as the lock for every table
     * access shown here.
     */
    public RetryDbHelper dbHelper;
    public ExposeManager adManager;
    public ScheduledExecutorService executor;

    /**
     * Only Holder builds the instance. The public fields are filled in by callers afterwards.
     */
    private RetryMonitorManager() {

    }

    /**
     * Synchronized so concurrent callers, such as the cleanup task and a run, create at most one
     * helper.
     */
    public final synchronized void ensureDbHelper() {
        if (dbHelper == null) {
            dbHelper = new RetryDbHelper(context);
        }
    }

    public class RetryRunnable implements Runnable {

        @Override
        public void run() {
            RetryMonitorManager manager = RetryMonitorManager.this;
            long timeMillis = System.currentTimeMillis();
            // When DownloadManager2 reports disabled, the run does nothing and waits for the next
            // scheduled run.
            if (DownloadManager2.INSTANCE.isEnabled()) {
                manager.ensureDbHelper();
                String exposeDate = DateUtils.formatDate(timeMillis, "yyyy-MM-dd");
                SQLiteOpenHelper helper = manager.dbHelper;
                List<RetryMonitorInfo> retryMonitorInfoList;
                // Rows are copied into a list under the lock and sent after it is released. This
                // way sends do not hold the lock that RetryCallback needs for its own update or
                // delete.
                synchronized (helper) {
                    retryMonitorInfoList = new ArrayList<>();
                    SQLiteDatabase db = helper.getReadableDatabase();
                    Cursor cursor = db.query("retry_monitor_info", null, "date = ?", new String[]{exposeDate},
                            null, null, null, null);
                    try {
                        // An exception while reading ends the loop early. Rows already read are
                        // still sent, and the cursor is closed in finally.
                        while (cursor != null && cursor.moveToNext()) {
                            RetryMonitorInfo retryMonitorInfo = new RetryMonitorInfo(cursor);
                            retryMonitorInfoList.add(retryMonitorInfo);
                            if (AdLog.enabled) {
                                String message = "query: add retryMonitorInfo = " + retryMonitorInfo;
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (AdLog.enabled) {
                        String message = "query: exposeDate = " + exposeDate + ", retryMonitorInfoList = " + retryMonitorInfoList;
                    }
                }
                if (!retryMonitorInfoList.isEmpty()) {
                    int count = retryMonitorInfoList.size();
                    for (int i = 0; i < count; i++) {
                        RetryMonitorInfo retryMonitorInfo = retryMonitorInfoList.get(i);
                        // adManager is used without a null check, so it must be set before any run
                        // finds rows.
                        ExposeManager exposeManager = manager.adManager;
                        RetryCallback callback = new RetryCallback(manager, retryMonitorInfo);
                        if (AdLog.enabled) {
                            String message = "exposeRetry: retryMonitorInfo = " + retryMonitorInfo;
                        }
                        if (retryMonitorInfo != null) {
                            // If no sender exists for a row's SDK, the row is left unchanged and
                            // its count is not raised. It is skipped again on later runs.
                            ExposeReporter sender = exposeManager.getSender(retryMonitorInfo.monitorSdk);
                            if (sender != null) {
                                sender.send(retryMonitorInfo.monitorType, retryMonitorInfo.monitorUrl, callback);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the argument map from the row's identifiers and its retryTimes at call time, then
     * sends it as an "xad_expose_retry" trace with event id 19999. The result code and adType go
     * in as strings, so a null adType becomes "null".
     */
    public static void reportRetryTrace(int code, RetryMonitorInfo info) {
        Map<String, String> argsMap = new HashMap<>(16);
        argsMap.put("ca", info.creativeId);
        argsMap.put("ie", info.groupId);
        argsMap.put("impid", info.impressionId);
        argsMap.put("retry", String.valueOf(info.retryTimes));
        argsMap.put("exposure_type", info.monitorType);
        argsMap.put("exposure_sdk", info.monitorSdk);
        argsMap.put("exposure_url", info.monitorUrl);
        AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().trace("xad_trace", 19999, "xad_expose_retry",
                String.valueOf(info.adType), String.valueOf(code), argsMap);
    }

    /**
     * Holder idiom: the instance is built when Holder is first accessed, and class initialization
     * guarantees only one is ever created.
     */
    public static class Holder {
        public static final RetryMonitorManager instance = new RetryMonitorManager();
    }
}
