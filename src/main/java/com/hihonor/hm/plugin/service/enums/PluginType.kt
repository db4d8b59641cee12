/*
 * Plugin kinds, each mapped to a fixed integer code starting at one.
 */
package com.hihonor.hm.plugin.service.enums

enum class PluginType(
    val value: Int,
) {
    APK(1),
    H5(2),
    PROTOCOL(3),
}
