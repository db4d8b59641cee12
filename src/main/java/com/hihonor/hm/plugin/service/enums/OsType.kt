package com.hihonor.hm.plugin.service.enums

/**
 * value is the integer code sent as osType in the latest-plugin-version request.
 */
enum class OsType(
    val value: Int,
) {
    ANDROID(1),
}
