/*
 * Adapts a callback that expects one plugin version result so it can receive a list of results, by
 * forwarding only the first entry on success and passing errors straight through.
 */
package app.plugin2

import app.plugin.result.PluginError
import app.plugin.result.ResultCallback
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

class DelegatingPluginListener(private val delegate: ResultCallback<PluginVersionResultDTO<out PluginInfo>>?) : ResultCallback<List<PluginVersionResultDTO<out PluginInfo>>> {
    override fun onSuccess(result: List<PluginVersionResultDTO<out PluginInfo>>?) {
        // A null list reaches the delegate as null.
        delegate?.onSuccess(result?.get(0))
    }
    override fun onError(error: PluginError) {
        delegate?.onError(error)
    }
}
