package app.player.plugin.widget.api;

import com.youku.live.widgets.constants.AppearState;

import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.impl.PluginConfig;

/**
 * A plugin of a live widget host, kept by name (e.g. the message channel "DagoChannel"), with
 * the host's lifecycle.
 */
public interface ChannelComponent {

    boolean isReady();

    boolean isVisible();

    void setVisible(boolean visible);

    void setAppearState(AppearState appearState);

    AppearState getAppearState();

    void onCreate();

    void onBind(PluginHost host);

    void init(PluginHost host, PluginConfig config);

    void onStart();

    void onAppear();

    void onResume();

    void onDetach();

    void destroy();

    void onPause();

    void onDisappear();

    void onStop();
}
