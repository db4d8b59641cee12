// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: makes instances of a module class.
package com.taobao.weex.common;

public class TypeModuleFactory<T extends WXModule> {
    protected final Class<T> moduleClass;

    public TypeModuleFactory(Class<T> moduleClass) {
        this.moduleClass = moduleClass;
    }

    public T buildInstance() throws IllegalAccessException, InstantiationException {
        return moduleClass.newInstance();
    }
}
