/*
 * Re-types a result holding any PluginInfo as a direct-request or update result, copying the
 * header fields unchanged. The JvmName fixes the Java class name for these functions.
 */
@file:JvmName("PluginVersionResultDTOKt")

package com.hihonor.hm.plugin.service.bean

/**
 * A null payload stays null. The !! is needed because the payload is a mutable property that the
 * null check cannot smart-cast.
 */
fun PluginVersionResultDTO<out PluginInfo>.toDirectPluginInfo(): PluginVersionResultDTO<PluginInfo.DirectRequestPluginInfo> =
    PluginVersionResultDTO<PluginInfo.DirectRequestPluginInfo>(
        pluginNO = pluginNO,
        pluginType = pluginType,
        pluginName = pluginName,
        resultCode = resultCode,
        updatePluginVersionInfo = if (updatePluginVersionInfo == null) null
        else PluginInfo.asDirectRequestPluginInfo(updatePluginVersionInfo!!)
    )

/**
 * Same copy as the direct-request conversion, but the payload goes through
 * asUpdatePluginVersionInfo.
 */
fun PluginVersionResultDTO<out PluginInfo>.toUpdatePluginInfo(): PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo> =
    PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>(
        pluginNO = pluginNO,
        pluginType = pluginType,
        pluginName = pluginName,
        resultCode = resultCode,
        updatePluginVersionInfo = if (updatePluginVersionInfo == null) null
        else PluginInfo.asUpdatePluginVersionInfo(updatePluginVersionInfo!!)
    )
