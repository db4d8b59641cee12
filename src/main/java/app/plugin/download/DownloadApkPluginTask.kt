/*
 * Receives download lifecycle events for one plug-in package and passes the outcome to the
 * request's callback, logging each event with its download info as JSON. On success, the request's
 * version record is saved through the shared PluginVersionStore before the callback's success is
 * called. Stop and error both call fail, with fixed text or the error's message.
 */
package app.plugin.download

import app.download.callback.DownloadListener2
import app.download.model.DownloadInfo2
import plugin.service.log.PluginLog
import plugin.service.storage.PluginVersionStore
import com.hihonor.hm.plugin.service.ktx.getGson

/**
 * 下载插件任务
 */
class DownloadApkPluginTask(private val request: DownloadRequest2,
                            private val mTaskId: String) : DownloadListener2 {

    /**
     * The task ID given at construction is used as the listener tag.
     */
    override fun getTag(): String {
        return mTaskId
    }

    override fun onStart(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug("DownloadApkPluginTask", "Download onStart: " + getGson().toJson(downloadInfo))
        request.callback?.apply {
        }
    }

    override fun onProgress(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug("DownloadApkPluginTask", "Download onProgress: " + getGson().toJson(downloadInfo))
        request.callback?.apply {
        }
    }

    override fun onSuccess(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug("DownloadApkPluginTask", "Download onSuccess: " + getGson().toJson(downloadInfo))
        // Double-checked creation: the second null test inside the lock stops two concurrent
        // successes from each creating a store, and the volatile instance lets the first test see
        // a store published by another thread.
        if (PluginVersionStore.instance == null) {
            synchronized(PluginVersionStore::class) {
                if (PluginVersionStore.instance == null) {
                    PluginVersionStore.instance = PluginVersionStore()
                }
            }
        }
        // The record is saved even when downloadInfo is null; only the success callback needs a
        // non-null downloadInfo.
        PluginVersionStore.instance!!.savePluginInfo(request.pluginInfo)
        downloadInfo?.apply {
            request.callback?.apply {
                this.success(downloadInfo)
            }
        }
    }

    override fun onStop(downloadInfo: DownloadInfo2?) {
        PluginLog.logDebug("DownloadApkPluginTask", "Download onStop: " + getGson().toJson(downloadInfo))
        request.callback?.apply {
            this.fail("download stop.")
        }
    }

    override fun onError(downloadInfo: DownloadInfo2?, error: Throwable) {
        PluginLog.logDebug("DownloadApkPluginTask", "Download onError: " + error + " " + getGson().toJson(downloadInfo))
        request.callback?.apply {
            this.fail(error.message)
        }
    }
}
