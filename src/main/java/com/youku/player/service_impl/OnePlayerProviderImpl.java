/*
 * Creates player plugins by name for the plugin framework and supplies the default plugin factory.
 * Only the quality-settings and pay-page names produce a plugin; any other name yields null, so
 * callers get no plugin for it.
 */
package com.youku.player.service_impl;

import android.view.View;

import app.plugin.config.PluginConfig;
import app.core.plugin.runtime.PluginFactory;
import com.youku.oneplayer.plugin.AbsPlugin;
import player.interact.vip.PlayerPlugin;
import player.quality.ChangeQualityPlugin;
import youku.player.util.PlayerStateProvider;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.config.DefaultCreator;

public class OnePlayerProviderImpl implements PlayerStateProvider {

    /**
     * Delegates with a null callback, so a pay-page plugin made through this overload keeps the
     * touch handling of its holder view.
     */
    @Override
    public AbsPlugin createPlugin(PlayerContext playerContext, PluginConfig pC, String pluginName) {
        return createPlugin(playerContext, pC, pluginName, null);
    }
    @Override
    public PluginFactory getDefaultCreator() {
        return new DefaultCreator();
    }

    @Override
    public AbsPlugin createPlugin(PlayerContext playerContext, PluginConfig pC, String pluginName,
            final PlayerStateProvider.Callback callback) {
        if ("player_quality_settings".equals(pluginName)) {
            return new ChangeQualityPlugin(playerContext, pC);
        } else if ("player_pay_page".equals(pluginName)) {
            // Anonymous subclass that overrides inflation to capture the stub's inflated view as
            // the holder view.
            return new PlayerPlugin (playerContext, pC) {
                @Override
                public void onInflate() {
                    mHolderView = this.stub.getInflatedView();
                    // Touch handling is stripped only when a callback was supplied; the callback
                    // itself is never invoked here.
                    if(callback != null){
                        View holderView = this.getHolderView();
                        // The holder view must not consume touches.
                        if (holderView != null) {
                            holderView.setClickable(false);
                            holderView.setOnTouchListener(null);
                        }
                    }
                }
            };
        }
        return null;
    }

}
