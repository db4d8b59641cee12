package app.media.arch.core;

import com.youku.arch.v2.ICreator;

import app.media.arch.core.create.ModuleCreateInfo;

/**
 * Builds the adapters of a module's components through its creator.
 */
public class BaseAdapterFactory {

    public ICreator creator;

    /** Null while no creator is set or the creator declines. */
    @SuppressWarnings("unchecked")
    public <A, D> A create(ModuleCreateInfo<D> createInfo) {
        return creator == null ? null : (A) creator.create(createInfo);
    }

    /** The adapter for the create info; factories that pick the adapter type override it. */
    public Object createAdapter(app.media.arch.core.create.ModuleCreateInfo info) {
        return create(info);
    }
}
