package app.media.arch.core.create;

import com.youku.arch.v2.core.IContext;

/**
 * Create info of a module's components; see the base class for its fields.
 */
public class ModuleCreateInfo<D> extends app.core.arch.base.impl.ModuleCreateInfo<D> {

    public ModuleCreateInfo(IContext context) {
        super(context);
    }
}
