/*
 * Immutable set of optional plug-in settings that can only be made through Builder, whose build()
 * fills the two unstored constructor parameters with null and false.
 */
package app.plugin2

import com.hihonor.hm.plugin.service.enums.Env

class PluginConfig2 private constructor(
    val name: String?,
    val env: Env?,
    val versionCode: Long?,
    customFingerPrintUrl: String?,
    val debugEnabled: Boolean?,
    val timeout: Long?,
    reserved: Boolean?,
) {
    class Builder {
        var name: String? = null
        var env: Env? = null
        var versionCode: Long? = null
        var debugEnabled: Boolean? = null
        var timeout: Long? = null
        fun build() = PluginConfig2(name, env, versionCode, null, debugEnabled, timeout, false)
    }
}
