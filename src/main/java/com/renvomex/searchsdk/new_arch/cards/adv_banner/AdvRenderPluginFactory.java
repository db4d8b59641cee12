/*
 * Gives the render framework a new AdvRenderPlugin on each getPlugin call, so plugin instances
 * never share state.
 */
package com.renvomex.searchsdk.new_arch.cards.adv_banner;

import lib.core.ui.render.plugin.AbsRenderPlugin;
import app.lib.render.view.plugin.AbsPluginProvider;

public class AdvRenderPluginFactory extends AbsPluginProvider {
    @Override
    public AbsRenderPlugin getPlugin() {
        return new AdvRenderPlugin<>();
    }
}
