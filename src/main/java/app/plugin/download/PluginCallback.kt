/*
 * Download result callback; the shown listeners cast it and never call these methods.
 */
package app.plugin.download

import app.download.model.DownloadInfo2

interface PluginCallback {
    fun onSuccess(downloadInfo: DownloadInfo2?)
    fun onError(downloadInfo: DownloadInfo2?, throwable: Throwable)
}
