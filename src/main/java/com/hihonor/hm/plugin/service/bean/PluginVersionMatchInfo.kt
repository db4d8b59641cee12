/*
 * Holds the bounds and filters that say which app versions, OS versions and device models a plugin
 * version applies to. Equality, hashing and text output are written by hand so the device model
 * array takes part by its elements rather than its reference. equals and hashCode must keep using
 * the same fields, or instances will misbehave as keys in hash-based collections.
 */
package com.hihonor.hm.plugin.service.bean

data class PluginVersionMatchInfo(
    var appVersionCodeLow:  Long = 0L,
    var appVersionCodeHigh: Long = 0L,
    var appVersionNameLow: String? = null,
    var appVersionNameHigh: String? = null,
    var matchOSType: Int = 0,
    var osVersionLow: String? = null,
    var osVersionHigh: String? = null,
    var matchDeviceModel: Array<String>? = null
) {
    // The device model array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so null or any other type returns false before
        // the cast below.
        if (javaClass != other?.javaClass) return false

        other as PluginVersionMatchInfo

        if (appVersionCodeLow != other.appVersionCodeLow) return false
        if (appVersionCodeHigh != other.appVersionCodeHigh) return false
        if (appVersionNameLow != other.appVersionNameLow) return false
        if (appVersionNameHigh != other.appVersionNameHigh) return false
        if (matchOSType != other.matchOSType) return false
        if (osVersionLow != other.osVersionLow) return false
        if (osVersionHigh != other.osVersionHigh) return false
        // The mutable property is copied to a local so the null check can smart-cast it.
        val deviceModel = matchDeviceModel
        // Two null arrays count as equal, while one null and one non-null array do not.
        if (deviceModel != null) {
            val otherDeviceModel = other.matchDeviceModel ?: return false
            if (!deviceModel.contentEquals(otherDeviceModel)) return false
        } else if (other.matchDeviceModel != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order as equals with the usual 31 multiplier, and null
        // fields add 0.
        var result = appVersionCodeLow.hashCode()
        result = 31 * result + appVersionCodeHigh.hashCode()
        result = 31 * result + (appVersionNameLow?.hashCode() ?: 0)
        result = 31 * result + (appVersionNameHigh?.hashCode() ?: 0)
        result = 31 * result + matchOSType
        result = 31 * result + (osVersionLow?.hashCode() ?: 0)
        result = 31 * result + (osVersionHigh?.hashCode() ?: 0)
        result = 31 * result + (matchDeviceModel?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the array elements, or null when there is no array.
        return "PluginVersionMatchInfo(appVersionCodeLow=" + appVersionCodeLow +
            ", appVersionCodeHigh=" + appVersionCodeHigh +
            ", appVersionNameLow=" + appVersionNameLow +
            ", appVersionNameHigh=" + appVersionNameHigh +
            ", matchOSType=" + matchOSType +
            ", osVersionLow=" + osVersionLow +
            ", osVersionHigh=" + osVersionHigh +
            ", matchDeviceModel=" + java.util.Arrays.toString(matchDeviceModel) + ')'
    }
}
