package app.plugin.download

import app.download.callback.DownloadListener2
import app.download.model.DownloadInfo2
import plugin.service.log.PluginLog

/**
 * Listener of the plug-in downloads restored from the database at start; it only logs them.
 */
object DownloadConfigHolder : DownloadListener2 {
    private const val TAG = "DownloadConfigHolder"

    override fun getTag(): String {
        return TAG
    }

    override fun onStart(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "restored onStart: $downloadInfo")
    }

    override fun onPause(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "restored onPause: $downloadInfo")
    }

    override fun onResume(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "restored onResume: $downloadInfo")
    }

    override fun onComplete(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "restored onComplete: $downloadInfo")
    }

    override fun onError(downloadInfo: DownloadInfo2?, throwable: Throwable) {
        PluginLog.logError(TAG, "restored onError: $throwable $downloadInfo")
    }
}
