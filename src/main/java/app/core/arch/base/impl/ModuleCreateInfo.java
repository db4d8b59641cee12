package app.core.arch.base.impl;

import com.youku.arch.v2.core.IContext;

import java.util.HashMap;
import java.util.Map;

/**
 * What a creator needs to build one page element: the page context, the element type, its node,
 * extra parameters, and whether the element may be shared.
 */
public class ModuleCreateInfo<D> {

    public final IContext context;
    public int type;
    public D node;
    /** Where the element goes among its siblings. */
    public int index;
    public Map<String, Object> params = new HashMap<>();
    public boolean shared;
    /** Set by the feed loaders for the components they build. */
    public boolean enabled;

    public ModuleCreateInfo(IContext context) {
        this.context = context;
    }
}
