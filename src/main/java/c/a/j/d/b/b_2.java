package c.a.j.d.b;

/**
 * A factory of render plugins, registered per config url and view type.
 */
public interface b_2 {
    /** A new render plugin of the view type this factory is registered for. */
    app.kit.render.plugin.base.RenderPlugin getPlugin();
}
