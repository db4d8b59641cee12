/*
 * Builds a SupplySearchModule for every module type and logs the type first. Types 10004 and 12093
 * also get a BasicModuleParser in mModuleParser. Any other type returns the module without that
 * field being set here.
 */
package com.renvomex.searchsdk.new_arch.creators;

import app.chat.page.SupplySearchModule;
import app.dimen.SearchLog;
import app.common.helpers.MiscUtils;
import app.core.arch.base.impl.ModuleCreateInfo;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.parser.module.BasicModuleParser;

public class SearchModuleCreator implements ICreator<IModule, Node> {
    @Override
    public IModule create(ModuleCreateInfo<Node> moduleCreateInfo) {
        if(moduleCreateInfo != null) {
            SearchLog.log(MiscUtils.newStringBuilder("creatModule type:").append(moduleCreateInfo.type).toString());
        }
        switch (moduleCreateInfo.type){
            case 10004:
                GenericModule module = new SupplySearchModule(moduleCreateInfo.context,moduleCreateInfo.node);
                module.mModuleParser = new BasicModuleParser();
                return module;
            case 12093:
                // This reuses the variable declared in the case above, which Java allows because
                // all cases share one switch block. The steps match that case.
                module = new SupplySearchModule(moduleCreateInfo.context,moduleCreateInfo.node);
                module.mModuleParser = new BasicModuleParser();
                return module;
        }
        return new SupplySearchModule(moduleCreateInfo.context,moduleCreateInfo.node);
    }
}
