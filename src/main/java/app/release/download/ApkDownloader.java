/*
 * Downloads a package through the platform DownloadManager into the public Downloads folder and
 * hands it to the installer. startDownload cancels any earlier job, enqueues the request, starts
 * ProgressPoller on the handler and registers completeReceiver. The poller reports byte counts to
 * the current callback every 50 ms. On success the receiver stores release fields, runs a chmod on
 * the file and opens a view intent for a FileProvider URI. cleanup stops polling, unregisters the
 * receiver and clears downloadId, the only field isDownloading reads.
 */
package app.release.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import androidx.core.content.FileProvider;

import planet.comment.StarChatUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.testrelease.model.PackInfo;

import com.youku.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

public class ApkDownloader {

    public static ApkDownloader instance;

    /**
     * onProgress comes from the poller on the handler's thread. onSuccess and onFail come from the
     * receiver, from cancelDownload, or from setCallback.
     */
    public static interface DownloadCallback {
        void onProgress(int downloadSize, int totalSize);

        void onSuccess();

        void onFail();
    }

    public DownloadCallback callback;

    /**
     * Zero is treated as no active download.
     */
    public long downloadId;

    public String apkPath;

    public DownloadManager downloadManager;

    public final ProgressPoller progressPoller = new ProgressPoller();

    /**
     * Built with no Looper argument, so it posts to the thread that first calls getInstance, which
     * needs a Looper.
     */
    public final Handler handler = new Handler();

    public PackInfo releaseInfo;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only while a download is active: it removes the job, runs cleanup, then tells the
     * callback it failed.
     */
    public void cancelDownload() {
        if (downloadId != 0 && downloadManager != null) {
            downloadManager.remove(downloadId);
            downloadId = 0;
            cleanup();

            if (callback != null) {
                callback.onFail();
            }
        }
    }

    public boolean isDownloading() {
        return downloadId != 0;
    }

    /**
     * A replaced non-null callback is told onFail even though the download goes on. A new callback
     * restarts polling while a download is active; null stops polling but not the download.
     */
    public void setCallback(DownloadCallback callback) {
        if (this.callback != null) {
            this.callback.onFail();
        }

        if (callback != null) {
            if (downloadId != 0) {
                handler.post(progressPoller);
            }
        } else {
            handler.removeCallbacks(progressPoller);
        }

        this.callback = callback;
    }

    public BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check if the download was successful
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (null != cursor && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Pending, running or paused statuses fall through, leaving the receiver
                // registered for a later broadcast.
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    // Release fields and the submit and install times are stored before install; a
                    // failure to store either time is printed and skipped.
                    if (releaseInfo != null) {
                        StarChatUtils.saveTestReleaseConfig("package_type", releaseInfo.packageType);
                        StarChatUtils.saveTestReleaseConfig("bussiness_id", releaseInfo.businessId);
                        StarChatUtils.saveTestReleaseConfig("project_name", releaseInfo.projectName);
                        long submitTime = releaseInfo.getSubmitTimeMillis();
                        try {
                            LoginHelper.setLongValue("test_release", "submit_time", submitTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        long installTime = System.currentTimeMillis();
                        try {
                            LoginHelper.setLongValue("test_release", "installed_time", installTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // p stays null when exec throws, and ChmodTask is submitted from finally in
                    // either case.
                    String command = "chmod 644 " + apkPath;
                    Runtime runtime = Runtime.getRuntime();
                    Process p = null;
                    try {
                        p = runtime.exec(command);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        TaskScheduler.submit(new ChmodTask(ApkDownloader.this, p));
                    }

                    // NEW_TASK is needed because the intent starts from the application context.
                    // The read grant lets the installer open the content URI built from the app's
                    // ".fileprovider" authority.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File file = new File(apkPath);
                    Uri uri = FileProvider.getUriForFile(DebugConfig.getApplication(), DebugConfig.getApplication().getPackageName() + ".fileprovider", file);
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                    DebugConfig.getApplication().startActivity(intent1);

                    // Cleanup runs before the callback, so isDownloading is already false inside
                    // onSuccess.
                    cleanup();
                    if (callback != null) {
                        callback.onSuccess();
                    } else {
                        // Without a listener, a toast tells the user that some devices need
                        // permission to show screens from the background before the installer
                        // appears.
                        ToastUtil.showToast(DebugConfig.getApplication(), "开始安装，部分机型未提示安装，需要开启相关权限，允许后台弹出界面", 1);
                    }
                } else if (DownloadManager.STATUS_FAILED == status) {
                    cleanup();
                    if (callback != null) {
                        callback.onFail();
                    }

                    // The failure toast appears whether or not a callback exists.
                    ToastUtil.showToast(DebugConfig.getApplication(), "星影最新测试包下载失败，请重试");
                }

            }
            if (null != cursor) {
                cursor.close();
            }
        }
    };

    /**
     * Modification time of a fixed package's installed APK file, or 0 if the package is missing or
     * any step throws.
     */
    public static long getLastModifiedTime() {
        long lastModified = 0;
        try {
            PackageManager pm = DebugConfig.getApplication().getPackageManager();
            ApplicationInfo origApplicationInfo = pm.getApplicationInfo("com.youku.phone", 0);//packageName --> 包名
            String path = origApplicationInfo.sourceDir;
            lastModified = new File(path).lastModified();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastModified;
    }

    @SuppressWarnings("deprecation")
    public void startDownload(PackInfo packInfo, String url) {
        // An earlier active download is removed first, and its callback is told onFail.
        cancelDownload();

        this.releaseInfo = packInfo;

        // 创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // 设置下载任务的标题和描述
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("星影最新内测包");
        request.setDescription("点击查看");
        request.setVisibleInDownloadsUi(true);

        if (downloadManager == null) {
            downloadManager = (DownloadManager) DebugConfig.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {

            // Fixed file name in the public Downloads folder; a file left from an earlier run is
            // deleted first.
            File destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), "xingying.apk");
            if (destinationDir.exists()) {
                destinationDir.delete();
            }
            request.setDestinationUri(Uri.fromFile(destinationDir));
            apkPath = destinationDir.getAbsolutePath();
            downloadId = downloadManager.enqueue(request);

            if (downloadId != 0) {
                handler.post(progressPoller);
            }
        }

        // Registered on every start; cleanup is the matching unregister, run on success, failure
        // or cancel.
        DebugConfig.getApplication().registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public class ProgressPoller implements Runnable {
        @Override
        public void run() {
            // Each run reads the current downloadId's byte counts as ints; exceptions are printed
            // and polling continues.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    if (callback != null) {
                        callback.onProgress(downloaded, totalSize);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // Reschedules itself every 50 ms without end; only cleanup or setCallback(null)
            // removes it from the handler.
            handler.postDelayed(progressPoller, 50);
        }
    }

    public final void cleanup() {
        handler.removeCallbacks(progressPoller);
        DebugConfig.getApplication().unregisterReceiver(completeReceiver);
        downloadId = 0;
    }
}
