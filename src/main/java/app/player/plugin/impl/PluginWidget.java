/*
 * Base channel component for a player plugin, holding its host, parameters, readiness, visibility
 * and appear state in public fields, with lifecycle callbacks that do nothing here. init stores
 * the host and takes the config's ParamStore as params, so params stays null until init runs.
 */
package app.player.plugin.impl;

import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.WidgetOptions;
import app.player.plugin.data.PropertyWriter;
import app.player.plugin.data.StatsTracker;

import com.youku.live.widgets.constants.AppearState;

public class PluginWidget implements ChannelComponent {
    public String key;
    public PluginHost host;
    public WidgetOptions params;
    public boolean ready;
    public boolean visible;
    /**
     * Starts as disappeared until setAppearState is called.
     */
    public AppearState appearState = AppearState.DID_DISAPPEAR;
    public String label;

    @Override
    public boolean isReady() {
        // Nothing in this class sets ready, so it stays false unless the public field is written.
        return ready;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setAppearState(AppearState appearState) {
        this.appearState = appearState;
    }

    @Override
    public AppearState getAppearState() {
        return appearState;
    }

    public void setHost(PluginHost host) {
        this.host = host;
    }

    public PluginHost getHost() {
        return host;
    }

    // Forwards a key/value pair to the host's stats tracker, if any.
    public void updateProperty(String key, String val) {
        // Host and tracker are checked in turn, so a widget not yet given a host just drops the
        // property.
        StatsTracker collector = null;
        PluginHost host = getHost();
        if (host != null) {
            collector = host.getStatsTracker();
        }
        if (collector != null) {
            ((PropertyWriter) collector).putProperty(key, val);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onBind(PluginHost host) {

    }

    @Override
    public void init(PluginHost host, PluginConfig config) {
        this.host = host;
        this.params = config.store;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onStop() {

    }

    /** Logs a step of the plugin's work. */
    public void log(String tag, String msg) {
        app.logging.core.Logger2.info(tag, msg);
    }
}
