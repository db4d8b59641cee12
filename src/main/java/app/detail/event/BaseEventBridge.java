package app.detail.event;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;

import java.util.List;

import app.core.arch.model.ModuleComponent;

/**
 * The base of the detail page's event bridges: it holds the page context of the page's card list
 * and finds the list's module and its components.
 */
public class BaseEventBridge {
    /** The card list's page context; set by the bridge that connects it. */
    public IContext context;

    /** The card list's first module (the page's cards), or null before the page has one. */
    public IModule getModule() {
        IContext pageContext = context;
        if (pageContext == null || pageContext.getPageContainer() == null) {
            return null;
        }
        List<IModule> modules = pageContext.getPageContainer().getModules();
        return modules == null || modules.isEmpty() ? null : modules.get(0);
    }

    /** The first card of this type in the module, or null. */
    public ModuleComponent getComponent(int type) {
        IModule module = getModule();
        List<ModuleComponent> components = module == null ? null : module.getComponents();
        if (components == null) {
            return null;
        }
        for (ModuleComponent component : new java.util.ArrayList<>(components)) {
            if (component != null && component.getType() == type) {
                return component;
            }
        }
        return null;
    }
}
