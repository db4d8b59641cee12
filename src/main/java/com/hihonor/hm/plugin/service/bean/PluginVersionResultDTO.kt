/*
 * Generic result of one plugin version query, with the payload type T chosen by the caller.
 */
package com.hihonor.hm.plugin.service.bean

open class PluginVersionResultDTO<T>(
    var pluginNO: String? = null,
    var pluginType: Int = 0,
    var pluginName: String? = null,
    var resultCode: Int = 0,
    var updatePluginVersionInfo: T? = null
)
