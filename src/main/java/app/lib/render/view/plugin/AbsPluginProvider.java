package app.lib.render.view.plugin;

import app.kit.render.plugin.base.RenderPlugin;

import c.a.j.d.b.b_2;

/**
 * Supplies the render plugin that draws a kind of component.
 */
public abstract class AbsPluginProvider implements b_2 {
    public abstract RenderPlugin getPlugin();
}
