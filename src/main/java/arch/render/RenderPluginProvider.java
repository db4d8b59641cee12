package arch.render;

import app.lib.render.view.plugin.AbsPluginProvider;
import app.lib.render.view.plugin.RenderPlugin;

import com.youku.arch.v2.view.AbsRenderPlugin;

public class RenderPluginProvider extends AbsPluginProvider {

    @Override
    public RenderPlugin getPlugin() {
        return new AbsRenderPlugin<>();
    }
}
