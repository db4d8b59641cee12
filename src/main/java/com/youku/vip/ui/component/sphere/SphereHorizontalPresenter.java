package com.youku.vip.ui.component.sphere;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.core.debug.api.config.DebugConfig;
import app.vip.sphere.RemoveModuleTask;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.v2.IModule;
import com.youku.arch.view.IService;

/**
 * The horizontal sphere card of the vip pages, drawn by its GaiaX template. A card whose component
 * came without items takes its module off the page instead of leaving an empty row.
 */
public class SphereHorizontalPresenter extends AlveNiaCommonPresenter {

    public SphereHorizontalPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        try {
            if (item != null && item.getComponent() != null
                    && (item.getComponent().getItems() == null || item.getComponent().getItems().isEmpty())) {
                IModule module = item.getComponent().getModule();
                PageHost container = module.getContainer();
                item.getPageContext().runOnDomThread(new RemoveModuleTask(this, container, module));
            }
        } catch (Exception e) {
            if (DebugConfig.isDebuggable()) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }
    }
}
