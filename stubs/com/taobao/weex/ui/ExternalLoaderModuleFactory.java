// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: a module whose class is loaded later by name.
package com.taobao.weex.ui;

public class ExternalLoaderModuleFactory {
    public final String name;
    public final String className;
    public final String[] methods;

    public ExternalLoaderModuleFactory(String name, String[] methods) {
        this(name, name, methods);
    }

    public ExternalLoaderModuleFactory(String name, String className, String[] methods) {
        this.name = name;
        this.className = className;
        this.methods = methods;
    }
}
