/*
 * Fills in each request entry's current plugin version from the shared version store, then sends
 * one latest-version request with the platform, locale, OS and app details. The response is
 * converted through Gson into typed results and handed to the optional callback.
 */
package com.hihonor.hm.plugin.service

import app.plugin2.PluginDownloader
import plugin.service.log.PluginLog
import app.plugin.result.ResultCallback
import plugin.service.storage.PluginVersionStore
import com.hihonor.hm.plugin.service.bean.GetLatestPluginVersionReq
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionReqInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.ktx.getGson
import com.hihonor.hm.plugin.service.network.NetworkManager

suspend fun requestLatestPluginVersion(
    pluginVersionInfoList: List<PluginVersionReqInfo>,
    platformName: String,
    country: String,
    language: String?,
    osType: Int,
    osVersion: String,
    currentAppVersionCode: Long,
    callback: ResultCallback<List<PluginVersionResultDTO<out PluginInfo>>>?
) {
    pluginVersionInfoList.forEach {
        // lazily create the shared version store
        if (PluginVersionStore.instance == null) {
            synchronized(PluginVersionStore::class) {
                PluginVersionStore.instance = PluginVersionStore()
            }
        }
        val versionStore = PluginVersionStore.instance!!
        // This writes into the caller's own entries, so the list passed in also carries these
        // versions afterwards.
        it.currentPluginVersionNO = versionStore.getPluginVersion(it.pluginNO)
    }

    val resp = GetLatestPluginVersionReq(
        platformName,
        country,
        language,
        osType,
        osVersion,
        currentAppVersionCode,
        pluginVersionInfoList
    ).run {
        // If this call throws, the exception leaves the function and onSuccess is never reached.
        NetworkManager.getApiService().getLatestPluginVersion(this)
    }
    val versionList = PluginVersionListToken().type
    // The response is turned back into JSON so it can be logged, then re-read as a typed list.
    getGson().toJson(resp).let {
        PluginLog.logDebug(PluginDownloader.TAG, "getLatestPluginVersion onSuccess: $it")
        // The token supplies the element type that Kotlin generics lose at runtime.
        getGson().fromJson<List<PluginVersionResultDTO<out PluginInfo>>>(it, versionList)
    }.let {
        // With a null callback the parsed list is simply dropped.
        callback?.onSuccess(it)
    }
}
