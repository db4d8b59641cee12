/*
 * Supplies render plugins: each getPlugin call returns a new AbsRenderPlugin.
 */
package arch.render;

import app.lib.render.view.plugin.AbsPluginProvider;
import app.kit.render.plugin.base.RenderPlugin;

import com.youku.arch.v2.view.AbsRenderPlugin;

public class RenderPluginProvider extends AbsPluginProvider {

    @Override
    public RenderPlugin getPlugin() {
        return new AbsRenderPlugin<>();
    }
}
