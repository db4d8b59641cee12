/*
 * Weex module factory that returns one preset DetailHalfWxModule instead of building a new one.
 * bindDetailHalfModule must be called first, or buildInstance returns null.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5;

import com.taobao.weex.common.TypeModuleFactory;

public class DetailWxModuleFactory extends TypeModuleFactory<DetailHalfWxModule> {

    private DetailHalfWxModule mModule;

    public DetailWxModuleFactory(Class<DetailHalfWxModule> cls) {
        super(cls);
    }

    public void bindDetailHalfModule(DetailHalfWxModule module) {
        this.mModule = module;
    }

    @Override
    public DetailHalfWxModule buildInstance() {
        return mModule;
    }

}
