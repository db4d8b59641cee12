/*
 * WeexInstance subclass that carries one PluginHost reference in nodeWidget.
 */
package app.web.node;

import app.media.live.widget.plugin.PluginHost;
import app.weex.core.WeexInstance;

public class WebNodeWidget extends WeexInstance {
    public PluginHost nodeWidget;
}
