/*
 * Keeps one JSON record per plug-in in the PrefsHolder preferences, keyed by the record's
 * pluginNO. savePluginInfo writes a record and getPluginInfo reads it back. The path and version
 * lookups convert the record by pluginType before reading latestPluginVersionNO. getPluginPath
 * also checks that the plug-in file exists under the PluginConfig directory and deletes the record
 * if it does not; getPluginVersion runs that check first. Every access dereferences
 * PrefsHolder.prefs with !!, so it must be set before any call.
 */
package plugin.service.storage

import app.plugin2.PluginConfig
import app.archive.PrefsHolder
import app.common.helpers.MiscUtils
import com.google.gson.reflect.TypeToken
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.bean.toDirectPluginInfo
import com.hihonor.hm.plugin.service.bean.toUpdatePluginInfo
import com.hihonor.hm.plugin.service.enums.PluginType
import com.hihonor.hm.plugin.service.ktx.getGson
import java.io.File

/**
 * 插件版本存储
 */
class PluginVersionStore {
    /**
     * Shared store created on demand by callers; volatile so that double-checked creation sees a
     * fully published instance.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: PluginVersionStore? = null
    }
    /**
     * 根据插件ID，返回插件存储路径。
     * @param {String} pluginId 插件ID。
     * @return {String} 路径。
     */
    fun getPluginPath(pluginId: String):  String? {
        // Returns null when there is no record, when the type is not APK, PROTOCOL or H5, or when
        // the payload or its latestPluginVersionNO is null.
        val versionInfo = getPluginInfo(pluginId)
        versionInfo?.apply {
            if (this.pluginType == PluginType.APK.value || this.pluginType == PluginType.PROTOCOL.value) {
                val plugin = toUpdatePluginInfo()
                plugin.updatePluginVersionInfo?.apply {
                    this.latestPluginVersionNO?.apply {
                        // PluginConfig is created here, without a lock, if no instance exists yet.
                        if (PluginConfig.instance == null) {
                            PluginConfig.instance = PluginConfig()
                        }
                        val pluginConfig = PluginConfig.instance!!
                        // The APK or PROTOCOL file is named after the record's pluginNO, directly
                        // under pluginConfig.pluginName; the version only needs to be non-null and
                        // is not part of the path.
                        val pluginType:File = File(pluginConfig.pluginName, versionInfo?.pluginNO)
                        val pluginFile:File? = if (pluginType.exists()) {
                            pluginType
                        } else {
                            null
                        }
                        // After a removal the method falls through to return null, and later
                        // lookups for this pluginId no longer find the record.
                        if (pluginFile != null) {
                            return pluginFile.absolutePath
                        } else {
                            //文件不存在，移除插件版本信息
                            removePluginVersion(pluginId)
                        }
                    }
                }
            } else if (this.pluginType == PluginType.H5.value) {
                val plugin = toDirectPluginInfo()
                plugin.updatePluginVersionInfo?.apply {
                    val newPluginVersionNO = this.latestPluginVersionNO
                    newPluginVersionNO?.apply {
                        if (PluginConfig.instance == null) {
                            PluginConfig.instance = PluginConfig()
                        }
                        val pluginConfig = PluginConfig.instance!!
                        // The H5 entry point is index.html in a per-version folder. pluginName is
                        // joined to pluginId with no separator, so it must end with one: a base
                        // ending in "/", id p and version 3 give base + "p/3/index.html".
                        val pluginType:File = File("${pluginConfig.pluginName}${pluginId}/${newPluginVersionNO}" , "index.html")
                        val pluginFile:File? = if (pluginType.exists()) {
                            pluginType
                        } else {
                            null
                        }
                        if (pluginFile != null) {
                            return pluginFile.absolutePath
                        } else {
                            //文件不存在，移除插件版本信息
                            removePluginVersion(pluginId)
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * 保存插件版本信息。
     * @param {PluginVersionResultDTO<out PluginInfo>} pluginInfo 插件版本信息。
     */
    fun savePluginInfo(pluginInfo: PluginVersionResultDTO<out PluginInfo>) {
        // Records without a pluginNO are dropped without notice; because the key is pluginNO,
        // readers must pass that same value as their pluginId.
        pluginInfo.pluginNO?.apply {
            val pluginData = getGson().toJson(pluginInfo)
            MiscUtils.putString(PrefsHolder.prefs!!, this, pluginData)
        }
    }

    /**
     * Writes the stored record of the plug-in back in the current record format.
     */
    fun syncPluginInfo(pluginId: String) {
        // Reads the record through getGson and saves it again under its pluginNO; nothing is
        // written when no record is found.
        getPluginInfo(pluginId)?.let { savePluginInfo(it) }
    }

    /**
     * 移除插件版本信息。
     * @param {string} pluginId 插件ID。
     */
    fun removePluginVersion(pluginId: String) {
        // This method makes no file-system call; it only removes the preference entry through
        // MiscUtils.
        MiscUtils.removeKey(PrefsHolder.prefs!!, pluginId)
    }

    /**
     * 获取本地插件版本信息。
     * @param {string} pluginId 插件ID。
     * @return {string?} 返回插件版本号。
     */
    fun getPluginVersion(pluginId: String): String? {
        // Called for its side effect: any record whose file is missing is removed before the
        // version below is read.
        getPluginPath(pluginId)
        var version: String? = null
        val versionInfo = getPluginInfo(pluginId)
        versionInfo?.apply {
            // Both branches read latestPluginVersionNO; they differ only in which typed conversion
            // of the record they use.
            if (this.pluginType == PluginType.APK.value || this.pluginType == PluginType.PROTOCOL.value) {
                val plugin = toUpdatePluginInfo()
                plugin.updatePluginVersionInfo?.apply {
                    val latestPluginVersionNO:String? = this.latestPluginVersionNO
                    latestPluginVersionNO?.apply {
                        version = latestPluginVersionNO
                    }
                }
            } else if (this.pluginType == PluginType.H5.value) {
                val plugin = toDirectPluginInfo()
                plugin.updatePluginVersionInfo?.apply {
                    val latestPluginVersionNO:String? = this.latestPluginVersionNO
                    latestPluginVersionNO?.apply {
                        version = latestPluginVersionNO
                    }
                }
            }
        }
        return version
    }

    class PluginVersionStoreTypeToken : TypeToken<PluginVersionResultDTO<*>>()
    /**
     * 获取本地插件版本信息。
     * @param {string} key 插件ID。
     * @return {PluginVersionResultDTO<out PluginInfo>?} 返回插件版本信息。
     */
    fun getPluginInfo(key: String): PluginVersionResultDTO<out PluginInfo>? {
        /**
         * The stored JSON is parsed by getGson into the wildcard PluginVersionStoreTypeToken type;
         * pluginType later decides which typed conversion applies.
         */
        val string = PrefsHolder.prefs!!.getString(key, "")
        var pluginInfo: PluginVersionResultDTO<out PluginInfo>? = null
        string?.apply {
            val t = PluginVersionStoreTypeToken().type
            pluginInfo = getGson().fromJson(string, t)
        }
        return pluginInfo
    }
}
