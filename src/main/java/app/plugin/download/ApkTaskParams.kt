/*
 * Bundles the plugin version result to verify and an optional download callback.
 */
package app.plugin.download

import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class ApkTaskParams (val pluginInfo: PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>, val listener: PluginCallback?)
