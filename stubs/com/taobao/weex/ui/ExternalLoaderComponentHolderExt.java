// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: a page element whose class is loaded later by name.
package com.taobao.weex.ui;

public class ExternalLoaderComponentHolderExt {
    public final String name;
    public final String className;
    public final String[] methods;

    public ExternalLoaderComponentHolderExt(String name) {
        this(name, name, new String[0]);
    }

    public ExternalLoaderComponentHolderExt(String name, String className) {
        this(name, className, new String[0]);
    }

    public ExternalLoaderComponentHolderExt(String name, String className, String[] methods) {
        this.name = name;
        this.className = className;
        this.methods = methods;
    }
}
