package com.youku.newdetail.business.player.plugin.pay;

import com.taobao.weex.common.WXModule;
import com.youku.oneplayer.PlayerContext;

/**
 * The Weex module of the player's pay plug-in page: built by PluginPayEventModuleFactory with the
 * player context of the page that opened it, so the page's pay events reach that player.
 */
public class PluginPayEventModule extends WXModule {

    public final PlayerContext playerContext;

    public PluginPayEventModule(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }
}
