package app.plugin2.download

import app.plugin.download.PluginCallback
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class ProtocolTaskParams (val pluginInfo: PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>, val listener: PluginCallback?)
