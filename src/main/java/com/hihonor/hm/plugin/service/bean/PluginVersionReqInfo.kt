/*
 * Request naming a plugin, with an optional current version and device list.
 */
package com.hihonor.hm.plugin.service.bean

class PluginVersionReqInfo @JvmOverloads constructor(
    var pluginNO: String,
    var currentPluginVersionNO: String? = null,
    var deviceInfoList: List<DeviceInfo>? = null
)
