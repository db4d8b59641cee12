/*
 * Builds every module as a GenericModule from the creation info's context and node, with no
 * branching on type.
 */
package com.youku.arch.v2.creator;

import app.core.arch.base.impl.ModuleCreateInfo;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;

/**
 * 模块创建类
 *
 */
public class ModuleCreator implements ICreator<IModule, Node> {
    @Override
    public IModule create(ModuleCreateInfo<Node> moduleCreateInfo) {
        return new GenericModule(moduleCreateInfo.context, moduleCreateInfo.node);
    }
}
