/*
 * Pairs the plug-in version record saved after a successful download with an optional result
 * callback.
 */
package app.plugin.download

import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class DownloadRequest2(
        val pluginInfo: PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>,
        val callback: PluginCallback?
)
