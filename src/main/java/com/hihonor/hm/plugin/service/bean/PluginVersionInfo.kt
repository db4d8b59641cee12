package com.hihonor.hm.plugin.service.bean

/**
 * @param updateType 更新类型
 * @param size 更新包的大小
 * @param downloadUrl 更新包的下载地址
 * @param iconUrl 插件图标地址
 * @param signature 插件签名
 * @param releaseTime 升级包发布的时间
 */
data class PluginVersionInfo(
    var updateType: Int = 0,
    var size: Long = 0,
    var downloadUrl: String? = null,
    var iconUrl: String? = null,
    val signature: String? = null,
    var releaseTime: Long = 0
)
