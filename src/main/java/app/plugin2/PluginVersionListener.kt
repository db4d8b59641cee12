package app.plugin2

import app.plugin.download.PluginCallback
import app.plugin.result.PluginError
import app.plugin.result.ResultCallback
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class PluginVersionListener : ResultCallback<Any> {

    private val listener: PluginCallback?

    constructor(listener: PluginCallback?) {
        this.listener = listener
    }

    override fun onError(error: PluginError) {
        listener?.onResult(
            null,
            Throwable(error.toString())
        )
    }

    /**
     * A null result is reported once as an error. Otherwise each entry is handled on its own, so
     * the listener may get one error per rejected plugin while others download.
     */
    override fun onSuccess(result: Any?) {
        val pluginVersionResultList = (result as List<PluginVersionResultDTO<*>>?)
            ?: run {
                listener?.onResult(
                    null,
                    Throwable("plugin version result from plugin market is null")
                )
                return
            }

        for (info in pluginVersionResultList) {
            //成功
            if (info.resultCode == 20) {
                PluginDownloader.startDownload(info, listener)
            } else {
                listener?.onResult(
                    null,
                    Throwable("${info.pluginNO} return invalid plugin")
                )
            }
        }
    }
}
