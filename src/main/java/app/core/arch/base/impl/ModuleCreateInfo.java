package app.core.arch.base.impl;

import com.youku.arch.v2.core.IContext;

import java.util.HashMap;
import java.util.Map;

/**
 * What a creator needs to build one page element: the page context, the element type, its node
 * (also kept as data), extra parameters, and whether the element may be shared.
 */
public class ModuleCreateInfo<D> {

    public final IContext context;
    public int type;
    public D node;
    public D data;
    /** Where the element goes among its siblings. */
    public int index;
    public Map<String, Object> params = new HashMap<>();
    public boolean shared;

    public ModuleCreateInfo(IContext context) {
        this.context = context;
    }
}
