/*
 * Models the two shapes of plugin update data as subclasses of one sealed type, and converts any
 * instance into either shape. Conversion serializes the source with the shared Gson from getGson
 * and parses that JSON back as the target class, so only properties with matching JSON names carry
 * over.
 */
package com.hihonor.hm.plugin.service.bean

import com.hihonor.hm.plugin.service.ktx.getGson

sealed class PluginInfo {
    //插件升级版本信息
    data class UpdatePluginVersionInfo(
        var latestPluginVersionNO: String? = null,//插件版本号
        var latestPluginVersionName: String? = null,
        var latestPluginVersionCode: Long? = null,
        var forceUpdate: Int = 0,//是否强制更新
        var updateDesc: String? = null,
        var fullPluginVersionInfo: PluginVersionInfo? = null,//全量升级信息
        var diffPluginVersionInfo: PluginVersionInfo? = null,//差分升级信息
        var matchInfo: PluginVersionMatchInfo? = null
    ) : PluginInfo()

    //直接请求插件url下载插件
    data class DirectRequestPluginInfo(
        var latestPluginVersionNO: String? = null,//插件版本号
        var remoteUrl: String? = null,//静态资源url
        var updateDesc: String? = null,//升级说明
        var unzipH5Url: String? = null,//H5资源压缩包url
        var signature: String? = null,//H5签名值
        var unzipH5: Int? = null
    ) : PluginInfo()

    companion object {
        @JvmStatic
        fun asDirectRequestPluginInfo(pluginInfo: PluginInfo): DirectRequestPluginInfo {
            // For example, an UpdatePluginVersionInfo becomes a DirectRequestPluginInfo that keeps
            // latestPluginVersionNO and updateDesc, the only property names both classes share.
            return getGson().fromJson(
                getGson().toJson(pluginInfo),
                DirectRequestPluginInfo::class.java
            )
        }

        @JvmStatic
        fun asUpdatePluginVersionInfo(pluginInfo: PluginInfo): UpdatePluginVersionInfo {
            // Going the other way, remoteUrl, unzipH5Url, signature and unzipH5 have no
            // counterpart in UpdatePluginVersionInfo and are not carried over.
            return getGson().fromJson(
                getGson().toJson(pluginInfo),
                UpdatePluginVersionInfo::class.java
            )
        }
    }

}
