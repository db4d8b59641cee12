/*
 * Runs an in-app APK update: reads URL, version, description and type from the launch intent,
 * waits for the shared DownloadManager to be ready, then shows an update dialog or, if the
 * download service is already bound, goes straight to download. Dialog callbacks lead to
 * startDownload, cancelUpdate and exitUpdate. startDownload sends the APK details to the download
 * service through a Messenger and attaches a progress listener. Each stage is recorded as
 * ApkUpdateTraceManager spans, ENV_CHECK first and then EXECUTE. onDestroy unbinds the service and
 * clears the manager's flags so the next instance initializes again.
 */
package com.youku.phone.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;
import app.core.exit.ExitHelper;
import app.login.main.AdTextConstants;
import app.login.main.boot.guide.GuideFlags;
import app.login.main.download.DownloadManager;
import app.login.main.download.SendMessageTask;
import app.login.main.download.UpdateProgressListener;
import app.core.net.util.NetworkUtils;
import app.login.platform.api.env.TaskScheduler;
import app.config.ConfigCenter;
import app.login.support.dialog.ProgressDialogHelper;
import app.login.support.dialog.UpdateDialogHelper;
import app.settings.VipConfig;
import app.vendor.update.dialog.UpdateDialog;
import app.context.AppContext;

import com.hihonor.youku.video.R;
import com.taobao.update.trace.ApkUpdateTraceManager;
import com.youku.phone.clue.Status;

public class UpdateActivity extends Activity implements UpdateDialogHelper.Callback, View.OnClickListener {

    public static final int defaultCode = 0;

    public String updateVersion;
    public String apkUrl;
    public String updateContent;
    public String dialogText;
    public UpdateType updateType;
    /**
     * Raw type from the intent: 3 is force, 2 is push (also used when the extra is empty or not an
     * integer), -2 is check; any other value aborts in onCreate.
     */
    public int updateTypeCode;
    public UpdateDialogHelper updateDialog;
    public ProgressDialogHelper progressDialog;
    public DownloadManager downloadManager = null;


    /**
     * Counts resends of the poll message; it is never reset, so one activity instance gets at most
     * ten retries in total.
     */
    public int retryCount = 0;

    /**
     * Polls readiness with message 5000 every 300 ms: the first poll comes from onCreate, then up
     * to ten resends, so there are at most eleven checks over about 3.3 s before the activity
     * gives up and finishes. downloadManager is already set in onCreate before the first poll is
     * posted.
     */
    public Handler pollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (downloadManager.ready) {
                    prepareUpdate();
                    removeMessages(5000);
                } else {
                    if (retryCount < 10) {
                        sendEmptyMessageDelayed(5000, 300);
                        retryCount++;
                    } else {
                        removeMessages(5000);
                        finish();
                    }
                }
            }
        };

    public enum UpdateType {
        push, check, force
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.application_activity_update);
        ApkUpdateTraceManager.getInstance().startSpan(ApkUpdateTraceManager.UpdateStage.ENV_CHECK, true);

        View layout = findViewById(R.id.layout_container);
        layout.setOnClickListener(this);
        Log.e("UpdateLog", this.getWindow().hashCode() + "window hash code");

        DownloadManager manager;
        // The process-wide manager is created lazily under the class lock, so callers racing here
        // share one instance; init below runs on every activity creation.
        synchronized (DownloadManager.class) {
            if (DownloadManager.instance == null) {
                DownloadManager.instance = new DownloadManager(AdTextConstants.appContext);
                int debugState = DebugFlags.flag;
            }
            manager = DownloadManager.instance;
        }
        downloadManager = manager;
        downloadManager.init();

        Intent intent = getIntent();
        if (intent != null) {
            apkUrl = intent.getStringExtra("updateurl");
            // 如果不是升级线，默认下载32位版本
            if (!GuideFlags.isEnabled()) {
                String updateUrlStr = ConfigCenter.getInstance().getConfig("open-update-download", "updateUrl_32", "");

                if (!TextUtils.isEmpty(updateUrlStr)) {
                    apkUrl = updateUrlStr;
                } else {
                    apkUrl = "https://apk-cdn.example/apk/latest.apk";
                }
            }
            updateVersion = intent.getStringExtra("updateversion");
            updateContent = intent.getStringExtra("updatecontent");
            String type = intent.getStringExtra("updateType");
            //判断type
            if (TextUtils.isEmpty(type) || !MiscUtils.matches("-?[0-9]+", type)) {
                updateTypeCode = 2;
            } else {
                updateTypeCode = Integer.valueOf(type);
            }
            String url = apkUrl;
            String version = updateVersion;
            int debugState = DebugFlags.flag;

            if (updateTypeCode == 3) {
                updateType = UpdateType.force;
            } else if (updateTypeCode == 2) {
                updateType = UpdateType.push;
            } else if (updateTypeCode == -2) {
                updateType = UpdateType.check;
            } else {
                updateType = null;
            }
            // An unknown type or a missing URL or version ends the ENV_CHECK span as failed and
            // closes the activity before any dialog appears.
            if (updateType == null|| TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.ENV_CHECK, true, "setting_config", "" + "empty value");

                finish();
                return;
            }

            if (null == updateContent) {
                updateContent = "";
            }

            // Check and force show "version\ncontent", for example "8.1\nFixes"; push shows the
            // content followed by a download hint naming the current environment.
            if (updateType == UpdateType.check || updateType == UpdateType.force) {
                dialogText = updateVersion + "\n" + updateContent;
            } else {
                dialogText = updateContent + "\n 建议" + TaskScheduler.getEnvName() + "环境下载";
            }

            // If the manager is not ready yet, the poll handler takes over and calls prepareUpdate
            // once it is.
            if (downloadManager.ready) {
                prepareUpdate();
            } else {
                pollHandler.sendEmptyMessageDelayed(5000, 300);
            }

        } else {
            ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.ENV_CHECK, true, "setting_config", "" + "null");

            finish();
        }
    }

    public final void prepareUpdate() {
        // When the download service is already bound the dialog is skipped, and both branches
        // start the download the same way.
        if (downloadManager.bound) {
            if (updateType == UpdateType.force) {
                startDownload();
            } else {
                startDownload();
            }
        } else {
            // Otherwise the EXECUTE span opens and the user sees the dialog, which hides its
            // dismiss option only for the force type; the answer arrives through the Callback
            // methods below.
            ApkUpdateTraceManager.getInstance().startSpan(ApkUpdateTraceManager.UpdateStage.EXECUTE, true);
            UpdateDialog updateDialogBase = new UpdateDialog();
            updateDialogBase.setTitle("发现新版本：" + updateVersion);
            ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_dialog_download", "oldV:"+ AppContext.getVersionName() +",toV:"+updateVersion);
            updateDialogBase.setDescription(dialogText);
            updateDialogBase.setVersion(updateVersion);
            boolean forceUpdate = updateType == UpdateType.force;
            updateDialogBase.setForceUpdate(forceUpdate);
            updateDialog = new UpdateDialogHelper(this);
            updateDialog.display(this, updateDialogBase);
            UpdateDialogHelper.bind(updateDialog);
        }
    }

    /**
     * Saves the current server time under update_server_time_key; UpdateCheckService compares
     * against it, so an optional prompt stays away for a week after a cancel. It then stops
     * UpdateService and reports the cancel step.
     */
    public final void cancelUpdate() {
        // 设置最新的update_server_time
        long last_server_time = VipConfig.config.server_time;
        AdTextConstants.prefsEditor().putLong("update_server_time_key", last_server_time).apply();

        Intent intent = new Intent(getApplicationContext(), UpdateService.class);
        getApplicationContext().stopService(intent);

        DownloadManager.ut_report("step", 3);

        ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_dialog_download", "" + "cancel");

        DownloadManager.ut_report_upgrade("page_upgrade", "optional", "a2h0f.9048786.optional.cancel");

        int debugState = DebugFlags.flag;
    }

    /**
     * Only the force type cancels the download in progress; for other types a running download
     * continues after the activity closes.
     */
    public final void exitUpdate() {
        finish();
        if (updateType == UpdateType.force) {
            downloadManager.cancel();
        }
    }

    public final void startDownload() {
        int debugState = DebugFlags.flag;
        ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_showProgressDialog", "" + "true");

        // The progress dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = ProgressDialogHelper.create(this);
        }
        Log.e("UpdateLog", this.getWindow().hashCode()+"window hash code");
        // The request goes out only while the service is unbound; the listener below is replaced
        // in both cases so progress reaches this activity.
        if (!downloadManager.bound) {
            ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_start_download", updateVersion);
            DownloadManager manager = downloadManager;
            if (!manager.initialized) {
                manager.init();
            }
            manager.apkType = updateTypeCode;
            // Message 1 carries apk_url, apk_version, apk_type and apk_content for the download
            // service.
            Bundle bundle = MiscUtils.newBundle("apk_url", apkUrl, "apk_version", updateVersion);
            bundle.putInt("apk_type", updateTypeCode);
            bundle.putString("apk_content", updateContent);
            Message message = Message.obtain();
            message.what = 1;
            message.setData(bundle);
            try {
                Messenger messenger = manager.messenger;
                // Until the service connection has provided a Messenger, the same message is sent
                // again by SendMessageTask 200 ms later on the main thread.
                if (messenger != null) {
                    messenger.send(message);
                } else {
                    // Service not connected yet, retry shortly on the main thread
                    new Handler(DownloadManager.appContext.getMainLooper()).postDelayed(new SendMessageTask(manager, message), 200L);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                if (manager.initialized) {
                    new Handler(DownloadManager.appContext.getMainLooper()).postDelayed(new SendMessageTask(manager, message), 200L);
                }
            }
        }
        downloadManager.listener = new UpdateProgressListener(this);
    }

    /**
     * Cancel and close behave the same: record the time, stop the service and close the activity.
     */
    @Override
    public UpdateDialogHelper.Callback onCancel() {
        cancelUpdate();
        finish();
        return this;
    }

    @Override
    public UpdateDialogHelper.Callback onClose() {
        cancelUpdate();
        finish();
        return this;
    }

    @Override
    public UpdateDialogHelper.Callback onConfirm() {
        // 用户前台主动操作
        if (updateType == UpdateType.check) {
            startDownload();
            DownloadManager.ut_report("step", 2);
            DownloadManager.ut_report_upgrade("page_upgrade", "optional", "a2h0f.9048786.optional.upgrade");
        } else if (updateType == UpdateType.force) {
            startDownload();
            DownloadManager.ut_report("step", 1);
            DownloadManager.ut_report_upgrade("page_upgrade", "mandatory", "a2h0f.9048786.mandatory.upgrade");
        } else {
            ExitHelper.Companion companion = ExitHelper.Companion;
            boolean network = NetworkUtils.isNetworkAvailable();

            if (network) {
                // Check sd card
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    startDownload();
                    DownloadManager.ut_report("step", 2);
                    DownloadManager.ut_report_upgrade("page_upgrade", "optional", "a2h0f.9048786.optional.upgrade");
                } else {
                    ExitHelper.showToast(R.string.yk_init_none_sdcard);
                    ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_dialog_download", "" + "no_sdcard");

                    exitUpdate();
                }
            } else {
                ExitHelper.showToast(R.string.tips_no_network);
                ApkUpdateTraceManager.getInstance().endSpan(Status.FAILED, ApkUpdateTraceManager.UpdateStage.EXECUTE, true, "setting_dialog_download", "" + "no_network");

                exitUpdate();
            }
        }

        int debugState = DebugFlags.flag;
        return this;
    }

    @Override
    public UpdateDialogHelper.Callback onShow() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // A tap on the outer container dismisses both dialogs and counts as a cancel; for the
        // force type exitUpdate also cancels the download.
        if (v.getId() == R.id.layout_container) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            cancelUpdate();
            exitUpdate();
        }
    }

    @Override
    public void onDestroy() {
        DownloadManager manager = downloadManager;
        // The service is unbound only when the manager was initialized; clearing bound,
        // initialized and ready makes the shared singleton start over on its next use.
        if (manager.initialized) {
            int debugState = DebugFlags.flag;
            DownloadManager.appContext.unbindService(manager.connection);
            manager.bound = false;
            manager.initialized = false;
            manager.ready = false;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
