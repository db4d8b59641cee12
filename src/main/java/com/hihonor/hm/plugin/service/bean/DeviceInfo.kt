/*
 * Holds three optional, mutable device strings, all defaulting to null.
 */
package com.hihonor.hm.plugin.service.bean

data class DeviceInfo(
    var deviceModelStringY: String? = null, var firmwareVersionStringY: String? = null,
    var hardwareVersionStringY: String? = null,
)
