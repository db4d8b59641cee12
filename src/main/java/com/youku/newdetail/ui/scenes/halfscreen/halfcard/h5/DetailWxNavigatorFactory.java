/*
 * Gives the Weex engine the navigator module set through bindDetailHalfModule, so every build
 * request gets that one instance. It yields null until bindDetailHalfModule is called.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5;

import com.taobao.weex.common.TypeModuleFactory;

public class DetailWxNavigatorFactory extends TypeModuleFactory<DetailWXNavigatorModule> {

    private DetailWXNavigatorModule mModule;

    public DetailWxNavigatorFactory(Class<DetailWXNavigatorModule> cls) {
        super(cls);
    }

    public void bindDetailHalfModule(DetailWXNavigatorModule module) {
        this.mModule = module;
    }

    @Override
    public DetailWXNavigatorModule buildInstance() {
        return mModule;
    }

}
