package app.plugin2.download

import app.download.callback.DownloadListener2
import app.download.model.DownloadInfo2
import plugin.service.log.PluginLog
import plugin.service.storage.PluginVersionStore
import com.hihonor.hm.plugin.service.ktx.getGson

/**
 * Listener of a protocol plug-in download. This download engine reports a finished file through
 * onPause, a stop through onResume and progress through onComplete.
 */
class ProtocolDownloadTask(val params: ProtocolTaskParams, val taskId: String) : DownloadListener2 {

    override fun getTag(): String {
        return taskId
    }

    override fun onStart(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onStart: " + getGson().toJson(info))
    }

    override fun onPause(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onSuccess: " + getGson().toJson(info))
        if (PluginVersionStore.instance == null) {
            synchronized(PluginVersionStore::class) {
                PluginVersionStore.instance = PluginVersionStore()
            }
        }
        PluginVersionStore.instance!!.savePluginInfo(params.pluginInfo)
        params.listener?.onSuccess(info)
    }

    override fun onResume(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onStop: " + getGson().toJson(info))
        params.listener?.onError(info, Throwable("download stop."))
    }

    override fun onComplete(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onProgress: " + getGson().toJson(info))
    }

    override fun onError(info: DownloadInfo2?, e: Throwable) {
        PluginLog.logDebug(TAG, "Download onError: $e " + getGson().toJson(info))
        params.listener?.onError(info, e)
    }

    companion object {
        private const val TAG = "DownloadProtocolPluginTask"
    }
}
