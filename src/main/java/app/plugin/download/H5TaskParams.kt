/*
 * Bundles the direct-request plugin version result to verify and an optional download callback.
 */
package app.plugin.download

import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class H5TaskParams (val pluginInfo: PluginVersionResultDTO<PluginInfo.DirectRequestPluginInfo>, val listener: PluginCallback?)
