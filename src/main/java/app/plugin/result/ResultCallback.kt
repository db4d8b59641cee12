/*
 * Contravariant result callback that receives optional data on success or a PluginError on
 * failure.
 */
package app.plugin.result

interface ResultCallback <in T> {
    fun onSuccess(data : T?)
    fun onError(error: PluginError)
}
