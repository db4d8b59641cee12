/*
 * Handles failure of the latest-version request by passing the error to the optional callback and
 * then logging it under the downloader's tag.
 */
package com.hihonor.hm.plugin.service

import app.plugin2.PluginDownloader
import plugin.service.log.PluginLog
import app.plugin.result.PluginError
import app.plugin.result.ResultCallback
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class PluginVersionFailureHandler(
    private val callback: ResultCallback<List<PluginVersionResultDTO<out PluginInfo>>>?
) :
    (PluginError) -> Unit {
    override fun invoke(error: PluginError) {
        // A null callback skips notification, but the error is still logged.
        callback?.onError(error)
        PluginLog.logError(PluginDownloader.TAG, "getLatestPluginVersion onFailed: $error")
    }
}
