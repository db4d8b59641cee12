package com.youku.newdetail.cms.framework.module;

import app.media.arch.core.loader.BaseModuleLoader;

import com.youku.arch.v2.IModule;

/**
 * Loads the further pages of a detail page feed module. The module itself decides which page comes
 * next (from its last loaded page) before asking this loader for it.
 */
public class DetailModuleLoader extends BaseModuleLoader {

    public DetailModuleLoader(IModule module) {
        super(module);
    }
}
