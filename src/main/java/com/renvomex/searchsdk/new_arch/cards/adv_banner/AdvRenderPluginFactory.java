package com.renvomex.searchsdk.new_arch.cards.adv_banner;

import lib.core.ui.render.plugin.AbsRenderPlugin;
import lib.core.ui.render.plugin.RenderPluginFactory;

public class AdvRenderPluginFactory extends RenderPluginFactory {
    @Override
    public AbsRenderPlugin getPlugin() {
        // Each call returns a new plugin, so every banner owns its own AdView.
        return new AdvRenderPlugin<>();
    }
}
