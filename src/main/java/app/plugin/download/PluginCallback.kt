package app.plugin.download

interface PluginCallback {
}
