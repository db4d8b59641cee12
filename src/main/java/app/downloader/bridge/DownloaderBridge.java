package app.downloader.bridge;

import com.youku.flash.downloader.jni.FlashDownloaderJni;
import com.youku.service.acc.AcceleraterManager;

import app.context.AppContext;

/** The download core's calls into the native downloader and the P2P (pcdn) accelerator. */
public class DownloaderBridge {
    /** Pauses every task of the native downloader. */
    public static void pauseAll() {
        FlashDownloaderJni.pauseAllTask();
    }

    /**
     * Asks the accelerator to check a finished cloud task's files (key "repair-finish-task" of the
     * "down" type, value vid:pcdnType); its answer, "" when it has nothing to repair.
     */
    public static String repairFinishedTask(String vid, int pcdnType) {
        return AcceleraterManager.getInstance(AppContext.getAppContext())
                .getPcdnProperties("down", "repair-finish-task", vid + ":" + pcdnType, "");
    }
}
