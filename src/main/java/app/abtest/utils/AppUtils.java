package app.abtest.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs a downloaded app through a PackageInstaller session (Android 10 and later) instead of
 * the system's install page. The session asks the user to confirm through its status broadcast.
 */
public class AppUtils {
    private static final String ACTION_INSTALL_STATUS = "app.abtest.utils.action.INSTALL_STATUS";
    private static boolean statusReceiverRegistered;

    /** A session install is possible: Android 8+ and the app may request package installs. */
    public static boolean shouldInstallBySession(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().canRequestPackageInstalls();
    }

    /** Writes the apk at apkPath into a new install session and commits it; throws when that fails. */
    public static void installBySession(Context context, String apkPath) throws IOException {
        File apk = new File(apkPath);
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(apk.length());
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);
        try {
            OutputStream out = session.openWrite("base.apk", 0, apk.length());
            InputStream in = null;
            try {
                in = new FileInputStream(apk);
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                session.fsync(out);
            } finally {
                if (in != null) {
                    in.close();
                }
                out.close();
            }
            registerStatusReceiver(context.getApplicationContext());
            Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(context.getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 0x02000000 : 0);
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, status, flags);
            session.commit(pending.getIntentSender());
        } catch (IOException | RuntimeException e) {
            session.abandon();
            throw e;
        } finally {
            session.close();
        }
    }

    /** Shows the system's confirmation when a session waits for the user. */
    private static synchronized void registerStatusReceiver(final Context context) {
        if (statusReceiverRegistered || context == null) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        c.startActivity(confirm);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Context.RECEIVER_NOT_EXPORTED: only the session's own PendingIntent reaches it.
            context.registerReceiver(receiver, filter, 0x4);
        } else {
            context.registerReceiver(receiver, filter);
        }
        statusReceiverRegistered = true;
    }

    /**
     * The user confirmed the install dialog of a downloaded ad app: the installer is started for
     * the downloaded apk (nothing waits on its result). position is the ad's slot.
     */
    public static void handleConfirmed(Context context, com.alimm.xadsdk.base.model.BidInfo bidInfo,
                                       app.download.manager.AppDownloadInfo downloadInfo, int position) {
        if (context == null || downloadInfo == null || downloadInfo.apkPath == null) {
            return;
        }
        app.download.manager.AppDownloadManager.InstanceHolder.instance.installApp(context, downloadInfo, null);
    }

    /**
     * One "xad_download_confirm" event for the install dialog: code 10000 confirmed, 10001
     * cancelled; elapsed is the time the dialog was shown.
     */
    public static void reportConfirm(com.alimm.xadsdk.base.model.BidInfo bidInfo, int code, String trackingId,
                                     int position, long elapsed) {
        java.util.Map<String, String> params = new java.util.HashMap<>(16);
        if (bidInfo != null) {
            params.put("ca", bidInfo.getCreativeId());
            params.put("impid", bidInfo.getImpressionId());
        }
        params.put("tracking_id", trackingId == null ? "" : trackingId);
        params.put("position", String.valueOf(position));
        params.put("cost", String.valueOf(elapsed));
        ad.track.UtTracker.getInstance().sendUtData("xad_trace", 19999, "xad_download_confirm",
                bidInfo == null ? "" : String.valueOf(bidInfo.getType()), String.valueOf(code), params);
    }
}
