package com.youku.node.component;

import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.node.http.LoadMoreComponentLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Component whose pages are loaded by a {@link LoadMoreComponentLoader}: page 1 replaces its
 * items, later pages are appended. An empty result shows a no-content placeholder component (type
 * 14992) after it in the module, removed again by {@link #clearNoContent()}.
 */
public class LoadMoreComponent extends GenericComponent<ComponentValue> {
    /** Type of the no-content placeholder component the loader adds. */
    public static final int NO_CONTENT_TYPE = 14992;

    public LoadMoreComponentLoader loader;

    public LoadMoreComponent(IContext pageContext, Node node) {
        super(pageContext, node);
        loader = new LoadMoreComponentLoader(this);
    }

    @Override
    public boolean hasNext() {
        return getProperty() != null && getProperty().isMore();
    }

    /** Returns true only when a next-page request was started. */
    @Override
    public boolean loadMore() {
        if (hasNext()) {
            loader.loadNextPage();
            return true;
        }
        return false;
    }

    /** Removes any no-content placeholder components from the module. */
    public void clearNoContent() {
        IModule module = getModule();
        if (module == null || module.getComponents() == null) {
            return;
        }
        List<ModuleComponent> placeholders = new ArrayList<>();
        for (Object child : module.getComponents()) {
            if (child instanceof ModuleComponent && child != this
                    && ((ModuleComponent) child).getType() == NO_CONTENT_TYPE) {
                placeholders.add((ModuleComponent) child);
            }
        }
        for (ModuleComponent component : placeholders) {
            module.removeComponent(component, true);
        }
    }
}
