/*
 * Holds mutable settings describing a plugin request, plus a shared companion instance slot that
 * stays null until something assigns it.
 */
package app.plugin2

import android.os.Build
import com.hihonor.hm.plugin.service.enums.BizPlatform
import com.hihonor.hm.plugin.service.enums.Env
import com.hihonor.hm.plugin.service.enums.OsType

class PluginConfig {
    companion object {
        @JvmField
        var instance: PluginConfig? = null
    }

    var pluginNo: String? = null
    @JvmField var pluginName: String? = null
    var forceUpdate = false
    var version: String ? = null
    var updatedAt: Long? = null
    /**
     * Defaults target the MAGIC_HOME platform, the SIT environment and Android.
     */
    var platformName: String = BizPlatform.MAGIC_HOME.platformName
    var env: Env = Env.SIT
    var osType: OsType = OsType.ANDROID
    /**
     * Read from the running device's API level when each config is created.
     */
    var sdkVersion = Build.VERSION.SDK_INT.toString()
    var expireTime: Long = -1
}
