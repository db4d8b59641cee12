/*
 * Shared state and helpers for the upgrade flow: a process-wide checking flag, the logging helper
 * every result callback calls, a singleton held in a nested class, and a base listener with empty
 * download hooks. Both constructors ignore their Marker argument, and the singleton is built with
 * null.
 */
package app.upgrade;

import android.util.Log;

import app.update.callback.DownloadListener2;
import app.update.callback.DownloadTaskInfo;
import app.update.callback.ResponseInfo;

public class UpgradeManager {
    /**
     * Set true by UpgradeChecker on its first result so later results only log; volatile makes
     * that write visible to callbacks on other threads.
     */
    public static volatile boolean checking = false;


    /**
     * Logs at error level in both cases: a failure message for a null response, otherwise the
     * response's string form; owner is not read.
     */
    public static void logUpgradeData(UpgradeManager owner, ResponseInfo request) {
        if (request == null) {
            Log.e("HihonorAppUpgrade", "返回更新数据失败");
        } else {
            Log.e("HihonorAppUpgrade", "更新数据：" + request);
        }
    }

    public UpgradeManager(Marker marker) {}

    public interface Marker {}

    /**
     * INSTANCE is created when InstanceHolder is first used, and class initialization makes that
     * happen only once.
     */
    public static class InstanceHolder {
        public static final UpgradeManager INSTANCE = new UpgradeManager(null);
    }

    /**
     * Supplies no-op versions of all download, install and shutdown callbacks, so a subclass
     * overrides only the ones it needs.
     */
    public static abstract class UpgradeListenerBase implements DownloadListener2 {

        public UpgradeListenerBase(Marker marker) {}

        @Override
        public void onDownloadPending(DownloadTaskInfo task) {

        }

        @Override
        public void onDownloadStarted(DownloadTaskInfo task) {

        }

        @Override
        public void onDownloadProgress(DownloadTaskInfo task) {

        }

        @Override
        public void onDownloadPaused(DownloadTaskInfo task) {

        }

        @Override
        public void onDownloadResumed(DownloadTaskInfo task) {

        }

        @Override
        public void onDownloadSucceeded(DownloadTaskInfo task) {

        }

        @Override
        public void onDownloadFailed(DownloadTaskInfo task) {

        }

        @Override
        public void onDownloadCanceled(DownloadTaskInfo task) {

        }

        @Override
        public void onInstallStarted(DownloadTaskInfo task) {

        }

        @Override
        public void onInstallFinished(DownloadTaskInfo task) {

        }

        @Override
        public void onServiceShutdown() {

        }
    }
}
