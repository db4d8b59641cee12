/*
 * Downloads an update APK inside a bound service and hands it to the system installer. A client
 * binds and talks to `handler` through a Messenger. It sends code 0 to register its reply
 * Messenger and learn whether a download is running, then code 1 with a Bundle of URL, version,
 * content and type to start a DownloadThread. The thread writes into the external cache, posts
 * code 2 to the handler as the percentage rises, and ends with code 3 (complete and signature
 * matched) or code 4 (failed). The handler redraws the progress notification built by UpdateToken,
 * forwards codes to the client through notifyClient, launches the installer on success and stops
 * the service. The fields progress, apkFile and apkVersion are shared between the download thread
 * and the handler.
 */
package com.youku.phone.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import app.common.util.UrlEncoder;
import app.context.AppContext;
import app.login.common.util.NetworkUtils;
import app.core.debug.DebugFlags;
import app.core.exit.ExitHelper;

import com.hihonor.youku.video.R;
import com.taobao.update.params.UpdateRunParams;
import com.taobao.update.trace.ApkUpdateTraceManager;
import com.youku.phone.clue.Status;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class UpdateService extends Service {

    public static final int defaultCode = 0;
    public NotificationManager notificationManager;
    public Notification notification = null;
    public Messenger clientMessenger = null;

    public String apkUrl;
    public String apkVersion;
    public String apkContent;
    public int apkType;
    /**
     * Download percentage from 0 to 100; it is written by DownloadThread, read by the handler, and
     * reset to 0 when a new thread starts.
     */
    public int progress;
    public DownloadThread downloadThread = null;
    public UpdateToken token = new UpdateToken();
    /**
     * Set by DownloadThread before the transfer begins; case 3 turns it into the content URI given
     * to the installer.
     */
    public File apkFile;


    /**
     * Created with the no-argument constructor while the service is constructed, so it runs on
     * that thread's looper and all message cases are handled one at a time there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            Intent intent;
            switch (message.what) {
                case 0:
                    // Later progress and status codes all go to the most recently registered reply
                    // Messenger.
                    clientMessenger = message.replyTo;//拿到客户端信使

                    Message m = new Message();
                    // The reply with code 5 carries arg1 = 1 when a download thread is alive,
                    // otherwise 0, so the client can tell whether a download is already in
                    // progress.
                    m.what = 5;
                    m.arg1 = downloadThread != null && downloadThread.isAlive() ? 1 : 0;
                    try {
                        clientMessenger.send(m);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 1:
                    Bundle bundle = message.getData();
                    apkUrl = bundle.getString("apk_url");
                    apkVersion = bundle.getString("apk_version");
                    apkContent = bundle.getString("apk_content");
                    // getInt returns 0 when the Bundle has no "apk_type" key.
                    apkType = bundle.getInt("apk_type");
                    intent = new Intent(UpdateService.this, UpdateActivity.class);
                    intent.putExtra("updateurl", apkUrl);
                    intent.putExtra("updateversion", apkVersion);
                    intent.putExtra("updatecontent", apkContent);
                    intent.putExtra("updateType", String.valueOf(apkType));
                    // The notification is built from the current progress, so a client that sends
                    // code 1 again mid-download sees the existing percentage. Cases 1, 2 and 4 all
                    // use apkUrl.hashCode() as the notification id, so each update replaces the
                    // same entry.
                    notification = token.getProgressNotification(getApplicationContext(), intent, progress, apkVersion);
                    notification.contentView.setProgressBar(R.id.update_progress_bar, 100, progress, false);
                    notification.contentView.setTextViewText(R.id.update_progress_text, String.valueOf(progress) + "%");
                    notificationManager.notify(apkUrl.hashCode(), notification);
                    // 开启下载
                    if (downloadThread == null || !downloadThread.isAlive()) {
                        progress = 0;
                        downloadThread = new DownloadThread(apkUrl);
                        downloadThread.start();
                    }
                    break;
                case 2:
                    try {
                        // Progress goes to the client as code 1 with the percentage in arg1; for
                        // example, progress 42 shows a bar at 42 and the text "42%".
                        Message msg = Message.obtain(null, 1);
                        msg.arg1 = progress;
                        if (notification != null && notificationManager != null) {
                            notification.contentView.setProgressBar(R.id.update_progress_bar, 100, progress, false);
                            notification.contentView.setTextViewText(R.id.update_progress_text, String.valueOf(progress) + "%");
                            notificationManager.notify(apkUrl.hashCode(), notification);
                            // At 100 the progress notification is removed; installation is handled
                            // by case 3.
                            if (100 == progress) {
                                notification.contentView.setTextViewText(R.id.update_title, "下载完成");
                                notificationManager.cancel(apkUrl.hashCode());
                            }
                        }
                        if (clientMessenger != null) {
                            clientMessenger.send(msg);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Clearing the thread reference lets a later code 1 start a fresh download.
                    downloadThread = null;
                    progress = 100;
                    notifyClient(UpdateService.this, 3);

                    ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_downloadApk", "SUCCESS");
                    ApkUpdateTraceManager.getInstance().endSpan(Status.SUCCESS, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_installApk", "TRUE");

                    intent = new Intent(Intent.ACTION_VIEW);
                    Context ctx = getApplicationContext();
                    // The installer reads the APK through a FileProvider content URI whose
                    // authority comes from NetworkUtils.authority(). Each activity that resolves
                    // the intent is granted read access to it explicitly.
                    Uri uri = FileProvider.getUriForFile(ctx, NetworkUtils.authority(), apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                    List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        ctx.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // setFlags replaces every flag added above, which is why the URI grant flags
                    // are added again afterwards. NEW_TASK is needed because the activity is
                    // started from a Service context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(intent);
                    // While a client is still bound, stopSelf does not destroy the service; it
                    // ends once all clients unbind.
                    stopSelf();
                    break;
                case 4:
                    // On failure the progress notification is removed and the client receives code
                    // 4.
                    if (notification != null && notificationManager != null) {
                        notification.contentView.setProgressBar(R.id.update_progress_bar, 100, progress, false);
                        notification.contentView.setTextViewText(R.id.update_title, "下载失败");
                        notificationManager.cancel(apkUrl.hashCode());
                    }
                    notifyClient(UpdateService.this, 4);
                    stopSelf();
                    break;
                case 5:
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above, notifications built for channel "general" need that channel to
        // exist. It is created here, before any code 1 can build one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "general";
            String channelName = "下载通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new Messenger wrapping the same handler, so every client drives the
        // same download state.
        return new Messenger(handler).getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends a bare status code with no arguments: 2 once the connection opens, 3 on success, 4 on
     * failure. It does nothing when no client has registered.
     */
    public static void notifyClient(UpdateService service, int message) {
        try {
            Message m = Message.obtain();
            m.what = message;
            if (service.clientMessenger != null) {
                service.clientMessenger.send(m);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public class DownloadThread extends Thread {
        public String url;

        public DownloadThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // Every file already in the apkpath folder is deleted first, so the folder holds
                // only the APK being downloaded.
                File dir = new File(getExternalCacheDir().getPath() + "/apkpath/");
                if (dir.exists() && dir.isDirectory()) {//如果存在先删除文件夹里的所有文件
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            UrlEncoder.deleteFile(files[i]);
                        }
                    }
                }
                dir.mkdirs();
                // The file name is built from apkVersion, which comes from the client's Bundle.
                File target = new File(getExternalCacheDir().getPath() + "/apkpath/youku_" + apkVersion + ".apk");
                // The canonical path must lie inside the download folder; a version containing
                // "../" would resolve elsewhere. In that case apkFile is cleared, the exception is
                // logged by the catch below, and the run stops at the null check.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    apkFile = null;
                    throw new IOException("apk file is outside of the download folder");
                }
                apkFile = target;
                apkFile.createNewFile();
            } catch (Exception e) {
                DebugFlags.logException("update_tag", "update_tag", e);
            }
            // Here the run ends with a toast and a FAILED trace span, without posting any code to
            // the handler.
            if (apkFile == null) {
                ExitHelper.showToast(R.string.yk_update_create_file_fail);
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_downloadApk", "create_file_fail");
                return;
            }

            InputStream is = null;
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                URL u = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                // The range "bytes=0-" asks for the whole body from the first byte.
                urlConnection.setRequestProperty("Range", "bytes=0-"); //从头完整下载请求内容
                urlConnection.connect();
                // Code 2 reaches the client as soon as the connection opens, before any bytes are
                // read.
                notifyClient(UpdateService.this, 2);//通知client
                int totalLength = urlConnection.getContentLength();
                is = urlConnection.getInputStream();

                fos = new FileOutputStream(apkFile);
                bos = new BufferedOutputStream(fos);
                // Data is copied in 1024-byte reads through a buffered stream into apkFile.
                byte[] temp = new byte[1024];
                int len;
                int sum = 0;
                while ((len = is.read(temp)) != -1) {
                    bos.write(temp, 0, len);
                    sum += len;
                    // The percentage is computed in float. For example, 512000 of 2048000 bytes
                    // gives 25. A message is posted only when the whole percent rises, so there
                    // are at most about 100 progress messages rather than one per read.
                    int per = (int) (sum / (float) totalLength * 100);
                    if (per > progress) {
                        progress = per;
                        handler.sendEmptyMessage(2);
                    }
                }
                // The streams are closed here so buffered bytes reach the file before the
                // signature check reads it; the finally block closes them again and ignores the
                // errors.
                try {
                    bos.close();
                    fos.close();
                    is.close();
                } catch (IOException e) {
                }
                // A download counts as complete when the byte count reaches the reported length.
                // The APK's signature is then compared with the running app's own signature. A
                // match posts code 3 and reports the event; a mismatch deletes the file and posts
                // code 4.
                if (sum >= totalLength) {
                    // 检查签名是否正确
                    if (NetworkUtils.checkSignature(NetworkUtils.getSignature(AppContext.getAppContext()), NetworkUtils.toUri(apkFile.getAbsolutePath()))) {
                        handler.sendEmptyMessage(3);
                        UpdateRunParams.INSTANCE.getUpdateReporter().report("open_update", "update_notify", "from_settings_downloaded", null);
                    } else {
                        ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_downloadApk", "FAIL:sign error");
                        apkFile.delete();
                        ExitHelper.showToast(R.string.yk_update_fail_tips);
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    // A short body ends the trace span as incomplete, shows a toast and posts code
                    // 4.
                    ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_downloadApk", "FAIL:incomplete");
                    ExitHelper.showToast(R.string.yk_update_fail_tips);
                    handler.sendEmptyMessage(4);
                }
            } catch (MalformedURLException e) {
                // Every exception path ends the trace span as FAILED with the exception message,
                // shows the same toast and posts code 4, so the handler removes the notification
                // and stops the service.
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_downloadApk", "FAIL:" + e.getMessage());
                ExitHelper.showToast(R.string.yk_update_fail_tips);
                handler.sendEmptyMessage(4);
            } catch (IOException e) {
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_downloadApk", "FAIL:" + e.getMessage());
                e.printStackTrace();
                ExitHelper.showToast(R.string.yk_update_fail_tips);
                handler.sendEmptyMessage(4);
            } catch (Exception e) {
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_downloadApk", "FAIL:" + e.getMessage());
                ExitHelper.showToast(R.string.yk_update_fail_tips);
                handler.sendEmptyMessage(4);
            } finally {
                try {
                    if (bos != null) bos.close();
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Builds the custom progress notification; it holds no state of its own.
     */
    public static class UpdateToken {

        public UpdateToken() {

        }

        // 构建下载进度通知
        public Notification getProgressNotification(Context context, Intent intent, int progress, String version) {
            // The title shows the version after a "v" prefix, for example "v9.1.0".
            String title = "正在下载新版本：v" + version;
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new Notification.Builder(context, "general")
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setTicker(context.getString(R.string.yk_init_dowloading))
                        .build();
            } else {
                // Below API 26 the older constructor is used; its when value of 1 is overwritten
                // with the current time further down.
                notification = new Notification(android.R.drawable.stat_sys_download,
                        context.getString(R.string.yk_init_dowloading), 1L);
            }
            // The custom layout carries the progress bar, the percentage text and the title, which
            // the handler later edits through contentView.
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.application_notification_update_download);
            views.setProgressBar(R.id.update_progress_bar, 100, progress, false);
            views.setTextViewText(R.id.update_progress_text, progress + "%");
            views.setTextViewText(R.id.update_title, title);
            notification.contentView = views;
            notification.when = System.currentTimeMillis();
            // Tapping the notification opens the activity described by the intent.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request
            // code 0, so the latest URL and version are used.
            notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // Assigning the flags replaces any flags the builder set, leaving only auto-cancel, so
            // a tap dismisses the notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            return notification;
        }
    }
}
