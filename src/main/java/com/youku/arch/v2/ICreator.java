package com.youku.arch.v2;

import app.core.arch.base.impl.ModuleCreateInfo;

/**
 * Creates a page element (module, component, item, adapter) from the info of its node.
 */
public interface ICreator<T, D> {
    T create(ModuleCreateInfo<D> createInfo);
}
