package com.yunos.tvhelper.youku.dlna.api;

import android.util.Log;

/**
 * Entry point of the DLNA bundle: hands out the bundle's services (projection manager, device
 * list, api implementation, ad checker, metadata provider). Each service is the singleton its
 * implementation class keeps (a static {@code getInstance()} or {@code instance}), looked up by
 * name so that this entry point does not tie the bundle's classes together; a service can also be
 * registered explicitly. Callers cast the result to the implementation they use.
 */
public class DlnaApiBu {
    private static final String TAG = "DlnaApiBu";
    private static final DlnaApiBu INSTANCE = new DlnaApiBu();

    private static final String[] PROJ = {"com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr"};
    private static final String[] DEVS = {"com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs"};
    private static final String[] API_IMPL = {"app.dlna.api.DlnaApiImpl", "dlna.impl.DlnaApiImpl",
            "multiscreen.proj.impl.DlnaApiImpl", "app.tvhelper.dlna.impl.DlnaApiImpl"};
    private static final String[] METADATA = {"app.tvhelper.youku.core.dlna.biz.metadata.MetaDataProviderImpl"};
    private static final String[] AD_CHECKER = {"app.dlna.ad.DlnaAdChecker", "multiscreen.proj.ad.DlnaAdChecker"};

    private final java.util.Map<String, Object> registered = new java.util.concurrent.ConcurrentHashMap<>();

    public static DlnaApiBu api() {
        return INSTANCE;
    }

    public static DlnaApiBu h0() {
        return INSTANCE;
    }

    public static DlnaApiBu instance() {
        return INSTANCE;
    }

    /** Lets the bundle put in a service explicitly (role: proj, devs, api, adChecker, metadata). */
    public void register(String role, Object service) {
        if (service == null) {
            registered.remove(role);
        } else {
            registered.put(role, service);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T lookup(String role, String[] classNames) {
        Object o = registered.get(role);
        if (o != null) {
            return (T) o;
        }
        for (String name : classNames) {
            o = singletonOf(name);
            if (o != null) {
                return (T) o;
            }
        }
        return null;
    }

    public static Object singletonOf(String className) {
        Class<?> c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return c.getMethod("getInstance").invoke(null);
        } catch (Exception ignored) {
            // no getInstance(): fall back to the static field
        }
        try {
            return c.getField("instance").get(null);
        } catch (Exception e) {
            Log.w(TAG, "no singleton in " + className, e);
            return null;
        }
    }

    // ---- projection manager ----

    public <T> T projMgr() {
        return lookup("proj", PROJ);
    }

    public <T> T proj() {
        return projMgr();
    }

    public <T> T projApi() {
        return projMgr();
    }

    public <T> T getProjApi() {
        return projMgr();
    }

    public <T> T c() {
        return projMgr();
    }

    // ---- device list ----

    public <T> T devs() {
        return lookup("devs", DEVS);
    }

    public <T> T devsMgr() {
        return devs();
    }

    public <T> T dlnaDevs() {
        return devs();
    }

    public <T> T deviceSource() {
        return devs();
    }

    public <T> T getDeviceSource() {
        return devs();
    }

    // ---- api implementation, ad checker, metadata ----

    public <T> T dlnaApi() {
        return lookup("api", API_IMPL);
    }

    public <T> T apiImpl() {
        return dlnaApi();
    }

    public <T> T N() {
        return dlnaApi();
    }

    public <T> T adChecker() {
        return lookup("adChecker", AD_CHECKER);
    }

    public <T> T Y() {
        return adChecker();
    }

    public <T> T metadata() {
        return lookup("metadata", METADATA);
    }

    /** True when the DLNA implementation (the part that drives the remote player) is present. */
    public boolean isRemoteSoAvailable() {
        return dlnaApi() != null;
    }
}
