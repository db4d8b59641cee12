/*
 * Sets up the Cellar storage scanner at APM init and, on idle callbacks, decides from stored
 * counters whether to scan the app's internal and external storage trees and report them. init
 * must run first, because it stores the Application on the reporter and idle gives up while that
 * is null. The gating state lives in the private "Cellar" preferences as digit strings. idle reads
 * and rewrites those strings on each call.
 */
package app.apm.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.cache.cellar.CellarConfig;
import app.cache.cellar.CellarMarker;
import app.cache.cellar.CellarReporter;
import app.cache.cellar.CellarScanner;
import app.callback2.IdleListener;
import appbundle.env.ApmUtils;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CellarInit implements IdleListener, ApmJob {

    @Override
    public void init(Application application) {
        /* 传入配置信息 */
        CellarSettings settings = new CellarSettings();
        // Debug builds of APM turn Cellar on, and both fields are set before refreshConfig is
        // called.
        CellarConfig.enabled = APM.instance.isDebug();
        CellarConfig.scanner = settings;
        CellarConfig.refreshConfig();

        // When the switch is anything but "1", init returns before the application is handed to
        // the reporter, so every later idle call stops at the null check below.
        if (!"1".equals(CellarConfig.switchValue)) {
            Log.e("Cellar", "Cellar init failed, cause not open");
            return;
        }
        /* 传入callback回调 */
        ApmUtils.mCompatCellar = new CellarListener();

        /* 传入application */
        CellarReporter.InstanceHolder.INSTANCE.application = application;
    }

    @Override
    public void idle() {
        CellarReporter reporter = CellarReporter.InstanceHolder.INSTANCE;
        Application application = reporter.application;
        if (application == null) {
            Log.e("Cellar", "scan failed, cause not init Cellar");
            return;
        }

        // ---- 计算是否大于 interval ----
        final boolean reachedInterval;
        {
            SharedPreferences preferences = application.getSharedPreferences("Cellar", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String lastValidActiveTimeStr = preferences.getString("last_valid_active_time", "");
            String lastReportTimeStr = preferences.getString("last_report_time", "");
            String validActiveCountStr = preferences.getString("valid_active_count", "");
            boolean skip;
            // A missing, empty or non-digit value in any of the three keys resets the active time
            // to now and the count to 1, and lets this call scan. A negative number also counts,
            // since "-" is not a digit. last_report_time is only written after a scan, so a first
            // run always takes this branch.
            if (lastValidActiveTimeStr == null || lastReportTimeStr == null || validActiveCountStr == null ||
                    TextUtils.isEmpty(lastValidActiveTimeStr) || !TextUtils.isDigitsOnly(lastValidActiveTimeStr)
                    || TextUtils.isEmpty(lastReportTimeStr) || !TextUtils.isDigitsOnly(lastReportTimeStr)
                    || TextUtils.isEmpty(validActiveCountStr) || !TextUtils.isDigitsOnly(validActiveCountStr)) {
                editor.putString("last_valid_active_time", "" + System.currentTimeMillis());
                editor.putString("valid_active_count", "1");
                editor.apply();
                skip = false;
            } else {
                long now = System.currentTimeMillis();
                // 取出活跃天数
                int validActiveCount = Integer.parseInt(validActiveCountStr);
                // 先看上一次有效时间是否超过 24 小时
                long lastActiveTime = Long.parseLong(lastValidActiveTimeStr);
                // The count rises at most once per idle call, however long the gap: after 72 hours
                // away it still goes up by only one.
                if (now - lastActiveTime >= 86400000L) {
                    // 超过 24 小时则自增 validActiveCount
                    ++validActiveCount;
                    editor.putString("valid_active_count", "" + validActiveCount);
                    // 存入时间戳
                    editor.putString("last_valid_active_time", now + "");
                    editor.apply();
                }
                Log.e("Cellar", "validActiveCount = " + validActiveCount + ", % = " + (validActiveCount % 3));
                // 再取出上一次采集时间，是否超过 24 小时；每 3 个有效活跃日才采集一次
                long lastReportTime = Long.parseLong(lastReportTimeStr);
                // A scan runs only when at least 24 hours have passed since the last report and
                // the count is a multiple of 3. Example: the count starts at 1, reaches 2 on a
                // later day (skip), then 3, which scans if the last report is over a day old.
                skip = (now - lastReportTime < 86400000L) ||
                        (validActiveCount % 3 != 0);
            }
            reachedInterval = !skip;
        }
        if (!reachedInterval) {
            Log.e("Cellar", "scan failed, cause not hit interval");
            return;
        }

        CellarScanner scanner = CellarScanner.InstanceHolder.INSTANCE;
        Map<String, Object> fileMap = new HashMap<>();
        // The parent of getCacheDir is the app's private data directory, so that whole tree is
        // scanned into storageFile, not just the cache. External storage likewise uses the parent
        // of the external cache directory. Either scan is skipped when its cache dir is null, and
        // the report below still sends whatever the scanner holds.
        File cacheDir = application.getCacheDir();
        if (cacheDir != null) {
            scanner.scanDirectory(scanner.storageFile, cacheDir.getParentFile());
        }
        File externalCacheDir = application.getExternalCacheDir();
        if (externalCacheDir != null) {
            scanner.scanDirectory(scanner.externalStorage, externalCacheDir.getParentFile());
        }
        fileMap.put("cellar_storage", scanner.storageFile);
        fileMap.put("cellar_external_storage", scanner.externalStorage);
        reporter.reportFile(scanner.storageFile, 0);
        reporter.reportFile(scanner.externalStorage, 0);

        // ---- 采集完更新时间 ----
        {
            // The report time is stamped only after scanning and reporting return, so an exception
            // above leaves the old time in place. apply writes asynchronously.
            SharedPreferences preferences = application.getSharedPreferences("Cellar", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_report_time", "" + System.currentTimeMillis());
            editor.apply();
        }
    }

    @Override
    public Type type() {
        return Type.CELLAR;
    }


    public static final class CellarListener implements CellarMarker {
    }

    public static final class CellarSettings implements CellarConfig.CellarHandle {
    }
}
