package com.hihonor.hm.plugin.service

import app.plugin.result.ResultCallback
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionReqInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.ktx.asyncCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Asks the plug-in service for the latest versions off the main thread; the callback hears the
 * list or the error.
 */
object PluginService {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun getLatestPluginVersion(
        pluginVersionInfoList: List<PluginVersionReqInfo>,
        platformName: String,
        country: String,
        language: String?,
        osType: Int,
        osVersion: String,
        currentAppVersionCode: Long,
        callback: ResultCallback<List<PluginVersionResultDTO<out PluginInfo>>>?
    ) {
        scope.launch {
            asyncCall({
                requestLatestPluginVersion(pluginVersionInfoList, platformName, country, language,
                    osType, osVersion, currentAppVersionCode, callback)
            }, PluginVersionFailureHandler(callback))
        }
    }
}
