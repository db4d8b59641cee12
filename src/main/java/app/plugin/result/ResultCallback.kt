package app.plugin.result

interface ResultCallback <T> {
    fun onSuccess(data : T?)
    fun onError(error: PluginError)
}
