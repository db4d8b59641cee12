package app.download;

import filedownload.task.DownloadTask2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide download state: the known tasks and the switches that the tasks and the network
 * receiver read.
 */
public class DownloadConfig2 {
    public static class Settings {
        // Tasks marked useWifiOnly wait while the device is not on WiFi.
        public boolean wifiOnlyEnabled = true;
        // A partial temp file is continued with a Range request when the server allows it.
        public boolean resumeEnabled = true;
        // A file that is already complete is downloaded again instead of being reported done.
        public boolean redownloadEnabled = false;
        // NetworkChangeReceiver pauses and resumes WiFi-only tasks on connection changes.
        public boolean networkControlEnabled = true;
    }

    private static final DownloadConfig2 INSTANCE = new DownloadConfig2();

    public final List<DownloadTask2> taskList = new CopyOnWriteArrayList<>();
    public final Settings settings = new Settings();

    public static DownloadConfig2 getInstance() {
        return INSTANCE;
    }
}
