package app.core.base.download;

import com.youku.service.download.DownloadManager;

import app.core.net.util.NetworkUtils;

/**
 * The offline-download switches the settings rows change: whether downloads may use mobile data,
 * and the network facts the rows' dialogs and toasts show.
 */
public class TaskScheduler {

    /** The network type last read by refreshNetworkState; -1 before the first read. */
    private static volatile int networkType = -1;

    /** Lets downloads use mobile data (true) or keeps them to the wireless network (false). */
    public static void setTrafficDownloadAllowed(boolean allowed) {
        DownloadManager.getInstance().setCanUse3GDownload(allowed);
    }

    public static boolean isTrafficDownloadAllowed() {
        return DownloadManager.getInstance().canUse3GDownload();
    }

    /** Reads the current network type again, so the download switches work on the current one. */
    public static void refreshNetworkState() {
        networkType = NetworkUtils.getNetworkType();
    }

    public static int getNetworkType() {
        return networkType;
    }

    /** The wireless network's name as the device's settings show it ("WLAN" or "WiFi"). */
    public static String getNetworkTypeLabel() {
        return app.platform.api.network.TaskScheduler.getNetworkName();
    }

    private static final String PREFS = "download_settings";

    private static android.content.SharedPreferences prefs() {
        android.content.Context context = app.core.context.holder.AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE);
    }

    /** A sound plays when a download finishes (on by default). */
    public static boolean isDownloadSoundEnabled() {
        android.content.SharedPreferences sp = prefs();
        return sp == null || sp.getBoolean("download_finish_sound", true);
    }

    public static void setDownloadSoundEnabled(boolean enabled) {
        android.content.SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("download_finish_sound", enabled).apply();
        }
    }

    /** How many videos download at the same time: the VIP mode's workers, else one. */
    public static int getConcurrentCount() {
        int workers = DownloadManager.getInstance().getVipModeWorkerCount();
        return workers > 0 ? workers : 1;
    }
}
