package com.hihonor.hm.plugin.service.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取所有插件最新版本请求参数
 **/
data class GetLatestPluginVersionReq(
    @SerializedName("platformName") val platformName: String,
    @SerializedName("country") val country: String,
    @SerializedName("language") val language: String?,
    @SerializedName("osType") val osType: Int,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("currentAppVersionCode") val currentAppVersionCode: Long,//当前主apk对应应用市场版本号
    @SerializedName("pluginVersionInfoList") val pluginVersionInfoList: List<PluginVersionReqInfo>
)
