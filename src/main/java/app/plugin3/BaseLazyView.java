/*
 * Abstract base for lazily inflated views. Each constructor forwards its arguments unchanged to
 * the matching LazyInflatedView constructor. A subclass therefore picks how much it supplies: the
 * parent view provider, stub name and child id, then optionally a placeholder, then a plugin
 * config.
 */
package app.plugin3;

import android.content.Context;
import android.view.ViewGroup;

import app.plugin.config.PluginConfig;
import app.layer.ViewProvider;

import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * 基于 {@link LazyInflatedView} 的懒加载视图基类。
 *
 */
public abstract class BaseLazyView extends LazyInflatedView {
    public BaseLazyView(Context context,
                        ViewProvider<ViewGroup> parentViewProvider,
                        String viewStub, int childViewId) {
        super(context, parentViewProvider, viewStub, childViewId);
    }

    /**
     * Adds a ViewPlaceholder to the arguments passed up.
     */
    public BaseLazyView(Context context,
                        ViewProvider<ViewGroup> parentViewProvider,
                        String viewStub, int childViewId,
                        ViewPlaceholder viewPlaceholder) {
        super(context, parentViewProvider, viewStub, childViewId, viewPlaceholder);
    }

    /**
     * Passes a PluginConfig up as well as the placeholder.
     */
    public BaseLazyView(Context context,
                        ViewProvider<ViewGroup> parentViewProvider,
                        String viewStub, int childViewId,
                        ViewPlaceholder viewPlaceholder,
                        PluginConfig pluginConfig) {
        super(context, parentViewProvider, viewStub, childViewId, viewPlaceholder, pluginConfig);
    }
}
