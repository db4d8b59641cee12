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
}
