package com.youku.comment.archv2.creator;

import app.core.arch.base.impl.ModuleCreateInfo;
import app.main.module.comment.input.CommentInputModule;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

/**
 * Module creator of the comment module (the post detail page registers it for module type 10004):
 * each node becomes a CommentInputModule.
 */
public class CommentModuleCreator implements ICreator<IModule, Node> {
    @Override
    public IModule create(ModuleCreateInfo<Node> moduleCreateInfo) {
        return new CommentInputModule(moduleCreateInfo.context, moduleCreateInfo.node);
    }
}
