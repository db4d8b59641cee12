package app.web.node;

import app.player.plugin.host.PluginHost;
import app.weex.core.WeexInstance;

public class WebNodeWidget extends WeexInstance {
    public PluginHost nodeWidget;
}
