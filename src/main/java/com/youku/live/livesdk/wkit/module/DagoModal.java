package com.youku.live.livesdk.wkit.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.live.livesdk.wkit.widget.ModalWidget;

import app.media.live.widget.plugin.PluginHost;

import java.util.List;
import java.util.Map;

/**
 * "dago-modal" weex module: opens a weex page in the room's modal layer. Native code calls
 * openModal with the room's plugin host.
 */
public class DagoModal extends WXModule {
    public void openModal(PluginHost host, Map params) {
        if (host == null) {
            return;
        }
        List<app.player.plugin.widget.api.IWidget> modals = host.getWidgetsByType("Modal");
        if (modals == null) {
            return;
        }
        for (app.player.plugin.widget.api.IWidget widget : modals) {
            if (widget instanceof ModalWidget) {
                ((ModalWidget) widget).open(params);
                return;
            }
        }
    }
}
