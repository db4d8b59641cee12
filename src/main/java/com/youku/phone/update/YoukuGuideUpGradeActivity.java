/*
 * Shows an upgrade prompt, downloads an APK on a background thread, checks it, and hands it to the
 * system package installer. onCreate fills the prompt from intent extras or defaults, and
 * startDownload checks storage permission where needed before starting a DownloadThread and
 * showing a progress dialog. The thread writes into the file chosen by createApkFile and reports
 * to the handler with code 1001 for progress, 1002 for a verified file and 1003 for failure. The
 * handler then moves the bar, launches the installer, or dismisses the dialog, and dismissing the
 * dialog finishes the activity.
 */
package com.youku.phone.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.context.AppContext;
import app.login.common.util.NetworkUtils;
import app.permission.PermissionMessages;
import app.core.exit.ExitHelper;
import app.login.main.AdTextConstants;
import common.app.upgrade.dialog.CancelClickListener;
import common.app.upgrade.dialog.OkClickListener;
import app.boot.task.BootEnvironment;
import app.common.util.UrlEncoder;
import lib.permission.PermissionRequest2;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.update.trace.ApkUpdateTraceManager;
import com.youku.phone.clue.Status;
import com.youku.utils.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class YoukuGuideUpGradeActivity extends Activity {
    public static final String TAG = YoukuGuideUpGradeActivity.class.getSimpleName();
    /**
     * Set by createApkFile on the download thread, then read by the handler on the main thread to
     * build the installer URI.
     */
    public File apkFile;
    public String apkUrl;
    /**
     * Highest whole percent reported so far, written only by the download thread; it limits
     * progress messages to rises in the integer value.
     */
    public int downloadPercent;
    /**
     * Stays true only when onCreate gets no intent; any intent sets it false, which picks the
     * dialog theme and shows the cancel button.
     */
    public boolean isDefaultUpdate = true;
    public ProgressBar progressBar;
    public String updateContent;
    public String updateVersion;
    public String okButtonText;
    public Dialog progressDialog = null;
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the activity. The download thread only posts codes here and never touches views
     * itself. Any code other than 1001, 1002 or 1003 is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != 1001) {
                if (what != 1002) {
                    // Failure path: reset the bar and dismiss the dialog, whose dismiss listener
                    // also finishes the activity. The toast text says the download failed and to
                    // try again later.
                    if (what == 1003) {
                        ProgressBar progressBar = YoukuGuideUpGradeActivity.this.progressBar;
                        if (progressBar != null) {
                            progressBar.setProgress(0);
                        }
                        Dialog dialog = YoukuGuideUpGradeActivity.this.progressDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            ToastUtil.show(Toast.makeText(YoukuGuideUpGradeActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                // Code 1002 is sent only after the downloaded file passed the signature check, so
                // the download span is closed as a success before the installer is launched.
                ApkUpdateTraceManager apkUpdateTraceManager = ApkUpdateTraceManager.getInstance();
                ApkUpdateTraceManager.UpdateStage updateStage = ApkUpdateTraceManager.UpdateStage.EXECUTE;
                apkUpdateTraceManager.tag(updateStage, false, "handle32Apk_download", "SUCCESS");
                YoukuGuideUpGradeActivity activity = YoukuGuideUpGradeActivity.this;
                ApkUpdateTraceManager.getInstance().endSpan(Status.SUCCESS, updateStage, false, "installApk", "TRUE");
                // Mode 0 is MODE_PRIVATE. The current version name is stored under this key before
                // leaving for the installer, so the record exists even if this process does not
                // survive the install.
                SharedPreferences.Editor editor = activity.getSharedPreferences("yk64FromPersuade", 0).edit();
                String version = AppContext.getVersionName();
                editor.putString("isFromPersuade", version);
                editor.apply();
                Log.e("yk64", "install 32 fix apk, ver: " + version);
                Intent intent = new Intent("android.intent.action.VIEW");
                Context applicationContext = activity.getApplicationContext();
                // A content URI from FileProvider is used because file URIs cannot be passed to
                // other apps on recent Android versions. The authority must match a provider
                // declared for this app.
                Uri apkUri = FileProvider.getUriForFile(applicationContext, NetworkUtils.authority(), activity.apkFile);
                // grant read/write access to the downloaded apk for every activity that can handle the intent
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // 65536 is MATCH_DEFAULT_ONLY, and grant mode 1 gives read-only access.
                for (ResolveInfo info : applicationContext.getPackageManager().queryIntentActivities(intent, 65536)) {
                    applicationContext.grantUriPermission(info.activityInfo.packageName, apkUri, 1);
                }
                // setFlags replaces every flag set so far, including the grant flags added above,
                // so the next line adds them again.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivity(intent);
                return;
            }
            ProgressBar progressBar2 = YoukuGuideUpGradeActivity.this.progressBar;
            if (progressBar2 != null) {
                progressBar2.setProgress(message.arg1);
            }
        }
    };

    /**
     * Runs one download, and at most one retry, on its own thread. The url field changes when a
     * retry switches to the default address.
     */
    public class DownloadThread extends Thread {
        public String url;

        public DownloadThread(String url) {
            this.url = url;
        }

        /**
         * Each run makes a fresh target file, streams the response into it in 1 KB chunks, then
         * either verifies the file or retries. createApkFile first deletes every earlier file in
         * the download folder, so a retry starts from an empty file.
         */
        public final void downloadApk() {
            String tag = YoukuGuideUpGradeActivity.TAG;
            Log.e(tag, "service downloadapk start");
            YoukuGuideUpGradeActivity.createApkFile(YoukuGuideUpGradeActivity.this);
            File file = YoukuGuideUpGradeActivity.this.apkFile;
            // The file is null when there is no external cache directory or the name escapes the
            // download folder. Then only a toast is shown, and no handler code is sent.
            if (file == null) {
                ExitHelper.showToast(R.string.yk_update_create_file_fail);
                return;
            }
            BufferedOutputStream bufferedOutputStream = null;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            try {
                if (!file.exists()) {
                    YoukuGuideUpGradeActivity.this.apkFile.getParentFile().mkdirs();
                }
                Log.e(tag, "service downloadapk file created" + YoukuGuideUpGradeActivity.this.apkFile.getAbsolutePath());
                URL url = new URL(this.url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // Ten-second limits on connecting and on each read; a timeout surfaces as an
                // IOException and takes the retry path.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                // Sends a Range header of "bytes=0-", which asks for the whole body from the first
                // byte.
                httpURLConnection.setRequestProperty("Range", "bytes=" + Long.valueOf(0L) + "-");
                httpURLConnection.connect();
                int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                fileOutputStream = new FileOutputStream(YoukuGuideUpGradeActivity.this.apkFile);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                byte[] buffer = new byte[1024];
                int downloaded = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                    downloaded += read;
                    // downloadPercent only grows within one download; a retry resets it to 0.
                    int percent = (int) ((float) downloaded / contentLength * 100.0f);
                    if (percent > YoukuGuideUpGradeActivity.this.downloadPercent) {
                        YoukuGuideUpGradeActivity.this.downloadPercent = percent;
                        Message message = new Message();
                        message.what = 1001;
                        YoukuGuideUpGradeActivity youkuGuideUpGradeActivity = YoukuGuideUpGradeActivity.this;
                        message.arg1 = youkuGuideUpGradeActivity.downloadPercent;
                        youkuGuideUpGradeActivity.handler.sendMessage(message);
                        Log.e(YoukuGuideUpGradeActivity.TAG, "service downloadapk loop update " + YoukuGuideUpGradeActivity.this.downloadPercent);
                    }
                }
                // Closing the buffered stream flushes its last bytes before the file is checked.
                // The finally block closes the streams again to cover the exception paths.
                try {
                    bufferedOutputStream.close();
                    fileOutputStream.close();
                    inputStream.close();
                } catch (IOException ignored) {
                }
                // Example: 2048000 read of 2048000 goes on to the signature check, while 1500000
                // of 2048000 counts as incomplete and triggers a retry.
                if (downloaded >= contentLength) {
                    // Only when NetworkUtils.checkSignature accepts the running app's signature
                    // against the downloaded file is code 1002 sent. Otherwise the file is deleted
                    // and the failure path runs.
                    if (NetworkUtils.checkSignature(NetworkUtils.getSignature(AppContext.getAppContext()), NetworkUtils.toUri(YoukuGuideUpGradeActivity.this.apkFile.getAbsolutePath()))) {
                        YoukuGuideUpGradeActivity.this.handler.sendEmptyMessage(1002);
                        Log.e(YoukuGuideUpGradeActivity.TAG, "service downloadapk over");
                    } else {
                        YoukuGuideUpGradeActivity.this.apkFile.delete();
                        ExitHelper.showToast(R.string.yk_update_fail_tips);
                        YoukuGuideUpGradeActivity.this.handler.sendEmptyMessage(1003);
                        Log.e(YoukuGuideUpGradeActivity.TAG, "service downloadapk  sign error");
                        ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "handle32Apk_download_error", "FAIL:sign error");
                    }
                } else {
                    Log.e(YoukuGuideUpGradeActivity.TAG, "service downloadapk incomplete " + downloaded + "/" + contentLength);
                    retryDownload();
                }
            } catch (MalformedURLException malformedURLException) {
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "handle32Apk_download_error", "FAIL:" + malformedURLException.getMessage());
                Log.e(YoukuGuideUpGradeActivity.TAG, "service downloadapk fail MalformedURLException" + malformedURLException.getMessage());
                ExitHelper.showToast(R.string.yk_update_fail_tips);
                YoukuGuideUpGradeActivity.this.handler.sendEmptyMessage(1003);
            } catch (IOException iOException) {
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "handle32Apk_download_error", "FAIL:" + iOException.getMessage());
                Log.e(YoukuGuideUpGradeActivity.TAG, "service downloadapk fail IOException" + iOException.getMessage());
                iOException.printStackTrace();
                retryDownload();
            } catch (Exception e) {
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "handle32Apk_download_error", "FAIL:" + e.getMessage());
                Log.e(YoukuGuideUpGradeActivity.TAG, "service downloadapk fail Exception" + e.getMessage());
                ExitHelper.showToast(R.string.yk_update_fail_tips);
                YoukuGuideUpGradeActivity.this.handler.sendEmptyMessage(1003);
            } finally {
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }

        // on failure, retries once from the default download address
        public final void retryDownload() {
            // If the failed attempt already used the default address, this is the final failure.
            // This also covers an apkUrl that onCreate had set to the default, so such a download
            // is never retried.
            if ("https://downloads.example/apk/latest.apk".equals(this.url)) {
                String tag = YoukuGuideUpGradeActivity.TAG;
                Log.e(tag, "reTryLoad fail");
                ExitHelper.showToast(R.string.yk_update_fail_tips);
                YoukuGuideUpGradeActivity.this.handler.sendEmptyMessage(1003);
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "handle32Apk_download_error", "FAIL");
                return;
            }
            String tag = YoukuGuideUpGradeActivity.TAG;
            Log.e(tag, "reTryLoad ");
            // Switching url to the default makes the check above stop any further retry.
            // downloadApk is called directly, so the retry runs on this same thread.
            this.url = "https://downloads.example/apk/latest.apk";
            YoukuGuideUpGradeActivity.this.downloadPercent = 0;
            downloadApk();
        }

        @Override
        public void run() {
            downloadApk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1000 reruns startDownload without asking again, whatever the grant results
        // are. If permission is still missing, that call only shows the no-permission toast.
        if (requestCode == 1000) {
            startDownload(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Reads the four extras; any that are missing or empty are replaced with defaults further
        // down.
        Intent intent = getIntent();
        if (intent != null) {
            this.updateVersion = intent.getStringExtra("updateversion");
            this.updateContent = intent.getStringExtra("updatecontent");
            this.apkUrl = intent.getStringExtra("updateurl");
            this.okButtonText = intent.getStringExtra("updateOkBtn");
            this.isDefaultUpdate = false;
        }
        // The theme must be set before super.onCreate and setContentView so that the window and
        // the inflated views use it.
        if (this.isDefaultUpdate) {
            setTheme(R.style.WelcomeContentOverlay_NoBackGround);
        } else {
            setTheme(R.style.MyDialog);
        }
        super.onCreate(bundle);
        setContentView(R.layout.update_dialog_new);
        AdTextConstants.appContext = BootEnvironment.appContext.getApplicationContext();
        BootEnvironment.getChannel();
        // Example: with no extras, the download uses the default address, the file gets version
        // tag "32to64", and both texts come from string resources.
        if (TextUtils.isEmpty(this.apkUrl)) {
            this.apkUrl = "https://downloads.example/apk/latest.apk";
        }
        if (TextUtils.isEmpty(this.updateVersion)) {
            this.updateVersion = "32to64";
        }
        if (TextUtils.isEmpty(this.updateContent)) {
            this.updateContent = getResources().getString(R.string.yk_dialog_guideup_content);
        }
        if (TextUtils.isEmpty(this.okButtonText)) {
            this.okButtonText = getResources().getString(R.string.ykdialog_guideup_btn);
        }
        ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false, "handle32Apk_onCreate", "dialog_download");
        TextView textView = (TextView) findViewById(R.id.btnOK);
        textView.setText(this.okButtonText);
        textView.setOnClickListener(new OkClickListener(this));
        ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.yk_dialog_guideup_title));
        ((TextView) findViewById(R.id.description)).setText(this.updateContent);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.btnCancel);
        // In default mode the cancel button is hidden, so the only action left is the OK button.
        if (this.isDefaultUpdate) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setOnClickListener(new CancelClickListener(this));
        }
    }

    /**
     * Chooses and creates the download target, and returns null when that is not possible. The
     * result is also stored in apkFile, which downloadApk reads instead of the return value.
     */
    public static File createApkFile(YoukuGuideUpGradeActivity youkuGuideUpGradeActivity) {
        // Example: a cache directory of /x/cache gives /x/cache/youku/apkpath/. With no external
        // cache directory the path is empty and the method returns null.
        String path = youkuGuideUpGradeActivity.getExternalCacheDir() == null ? "" : youkuGuideUpGradeActivity.getExternalCacheDir().getPath() + "/youku/apkpath/";
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            File file = new File(path);
            // clear previously downloaded packages
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File oldFile : listFiles) {
                        ExitHelper.Companion config = ExitHelper.Companion;
                        UrlEncoder.deleteFile(oldFile);
                    }
                }
            }
            file.mkdirs();
            // The name includes updateVersion, so with "32to64" the file is youku_32to64.apk in
            // that folder.
            File candidate = new File(path + "youku_" + youkuGuideUpGradeActivity.updateVersion + ".apk");
            String basePath = file.getCanonicalPath() + File.separator;
            // Comparing canonical paths rejects a version string such as "../" that would place
            // the file outside the download folder. In that case apkFile is cleared.
            if (!candidate.getCanonicalPath().startsWith(basePath)) {
                Log.e(TAG, "apk file outside of apk directory");
                youkuGuideUpGradeActivity.apkFile = null;
                return null;
            }
            youkuGuideUpGradeActivity.apkFile = candidate;
            youkuGuideUpGradeActivity.apkFile.createNewFile();
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }
        return youkuGuideUpGradeActivity.apkFile;
    }

    /**
     * Reuses one dialog per activity and assigns progressBar from it, so progress messages do
     * nothing until this has run. Messages posted just after the thread starts are handled only
     * after this call returns on the main thread.
     */
    public final void showProgressDialog(boolean cancelable) {
        Log.e(TAG, " activity show progress dialog");
        if (this.progressDialog == null) {
            this.progressDialog = new Dialog(this, R.style.YoukuDialog);
            this.progressDialog.setContentView(R.layout.application_dialog_update);
        }
        Dialog dialog = this.progressDialog;
        dialog.setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) this.progressDialog.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) this.progressDialog.findViewById(R.id.dialog_message);
        titleView.setText("正在下载");
        // In default mode the body is a fixed note recommending a network type; otherwise it shows
        // the update text from the intent.
        if (this.isDefaultUpdate) {
            StringBuilder startText = MiscUtils.startText("建议在");
            startText.append(NetworkUtils.RECOMMENDED_NETWORK);
            startText.append("条件下更新\n\n更新内容：\n\n");
            messageView.setText(startText.toString());
        } else {
            messageView.setText(this.updateContent);
        }
        TextView backgroundButton = (TextView) this.progressDialog.findViewById(R.id.update_background_btn);
        // startDownload always passes false, so the branch below runs there. The cancelable branch
        // adds a button that dismisses the dialog and finishes the activity while the download
        // thread keeps running.
        if (cancelable) {
            this.progressDialog.setCancelable(true);
            backgroundButton.setText(R.string.yk_update_background_text);
            backgroundButton.setBackgroundColor(getResources().getColor(R.color.btn_vip_dialog_ok_normal));
            ExitHelper.Companion config = ExitHelper.Companion;
            int textColor = 0;
            if (!TextUtils.isEmpty("#ff0177ae")) {
                try {
                    // Parses the fixed color string after removing spaces; if parsing fails, the
                    // text color stays 0.
                    textColor = Color.parseColor("#ff0177ae".replace(" ", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            backgroundButton.setTextColor(textColor);
            backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YoukuGuideUpGradeActivity.this.progressDialog.dismiss();
                    YoukuGuideUpGradeActivity.this.finish();
                }
            });
        } else {
            backgroundButton.setText(R.string.yk_update_foreground_text);
            this.progressDialog.setCancelable(false);
        }
        this.progressBar = (ProgressBar) this.progressDialog.findViewById(R.id.dialog_progress_bar);
        // Every dismissal finishes the activity. This covers the failure path, the background
        // button and a back press when the dialog is cancelable.
        this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                YoukuGuideUpGradeActivity.this.finish();
            }
        });
        // show() is wrapped because it can throw when the activity window is no longer valid; the
        // error is only printed.
        try {
            this.progressDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * On a supported device the storage permission check is skipped. Otherwise a result of 0,
     * PERMISSION_GRANTED, starts the download straight away. Both paths begin the thread before
     * showing the non-cancelable progress dialog.
     */
    public final void startDownload(boolean requestPermission) {
        if (NetworkUtils.isSupportedDevice()) {
            ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false, "handle32Apk_download", "start_download");
            new DownloadThread(this.apkUrl).start();
            showProgressDialog(false);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // Both the granted and the denied callbacks call startDownload(false). The second pass
            // therefore either downloads or shows the no-permission toast, and never asks again.
            if (requestPermission) {
                Runnable onGranted = new Runnable() {
                    @Override
                    public void run() {
                        YoukuGuideUpGradeActivity.this.startDownload(false);
                    }
                };
                Runnable onDenied = new Runnable() {
                    @Override
                    public void run() {
                        YoukuGuideUpGradeActivity.this.startDownload(false);
                    }
                };
                PermissionRequest2 request = new PermissionRequest2(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                request.rationale = PermissionMessages.rationaleFor(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, "优酷想访问您的手机存储");
                request.showRationale = true;
                request.messageType = "message";
                request.setOnGranted(onGranted);
                request.onDenied = onDenied;
                request.execute();
                return;
            }
            try {
                ToastUtil.show(Toast.makeText(this, "下载失败，没有存储权限", Toast.LENGTH_SHORT));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false, "handle32Apk_download", "start_download");
            new DownloadThread(this.apkUrl).start();
            showProgressDialog(false);
        }
    }
}
