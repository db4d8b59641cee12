/*
 * Receives plugin version query results and starts a download for each entry whose result code is
 * 20. Every other entry, a null result and a query error are reported to the optional
 * PluginCallback with a null first argument.
 */
package app.plugin2

import app.plugin.download.PluginCallback
import app.plugin.result.PluginError
import app.plugin.result.ResultCallback
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class PluginVersionListener : ResultCallback<Any> {

    private val listener: PluginCallback?

    constructor(listener: PluginCallback?) {
        this.listener = listener
    }

    override fun onError(error: PluginError) {
        // The plugin error reaches the callback only as the message of a new Throwable.
        listener?.onError(
            null,
            Throwable(error.toString())
        )
    }

    override fun onSuccess(result: Any?) {
        // An unchecked cast to a list of version results; a null result is reported and ends the
        // call.
        val pluginVersionResultList = (result as List<PluginVersionResultDTO<out PluginInfo>>?)
            ?: run {
                listener?.onError(
                    null,
                    Throwable("plugin version result from plugin market is null")
                )
                return
            }

        // Entries are handled independently, so one rejected entry does not stop downloads for the
        // rest.
        for (info in pluginVersionResultList) {
            //成功
            if (info.resultCode == 20) {
                PluginDownloader.startDownload(info, listener)
            } else {
                listener?.onError(
                    null,
                    Throwable("${info.pluginNO} return invalid plugin")
                )
            }
        }
    }
}
