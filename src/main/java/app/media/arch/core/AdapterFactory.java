package app.media.arch.core;

import android.util.SparseArray;

import com.youku.arch.v2.ICreator;

import app.media.arch.core.create.ModuleCreateInfo;

/**
 * Builds page elements by type: the creator registered for the type, else the default one.
 */
public class AdapterFactory<T, D> {

    public final SparseArray<ICreator> creators = new SparseArray<>();
    public ICreator defaultCreator;

    public AdapterFactory(ICreator defaultCreator) {
        this.defaultCreator = defaultCreator;
    }

    public void register(int type, ICreator creator) {
        creators.put(type, creator);
    }

    /** Null when no creator handles the type. */
    @SuppressWarnings("unchecked")
    public T createComponent(ModuleCreateInfo<D> createInfo) {
        ICreator creator = creators.get(createInfo.type);
        if (creator == null) {
            creator = defaultCreator;
        }
        return creator == null ? null : (T) creator.create(createInfo);
    }
}
