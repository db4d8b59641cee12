package com.yunos.tvhelper.support.api;

/**
 * Definitions of the cast helper's remote-config namespaces: each namespace names the config
 * class (an IOCfg) its values are parsed into.
 */
public class OrangePublic {
    /** A parsed remote-config object of one namespace. */
    public interface IOCfg {
    }

    public enum OrangeNamespace {
        MULTISCREEN("multiscreen", "com.yunos.tvhelper.support.biz.orange.MultiscreenCfg");

        /** Namespace name in the remote config. */
        public final String mName;
        /** Class name of the IOCfg the namespace is parsed into. */
        public final String mCls;

        OrangeNamespace(String name, String cls) {
            mName = name;
            mCls = cls;
        }

        /** The names of all namespaces. */
        public static String[] namespaces() {
            OrangeNamespace[] values = values();
            String[] names = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                names[i] = values[i].mName;
            }
            return names;
        }
    }
}
