package com.yunos.tvhelper.support.api;

import com.yunos.tvhelper.support.biz.orange.Orange;

/**
 * Entry point of the support bundle: hands out its services (remote config, analytics, logger,
 * mtop requester). Each service is the singleton its implementation keeps in a static
 * {@code instance} (or {@code getInstance()}), looked up by name so that this entry point does not
 * tie the bundle's classes together; a service can also be registered explicitly. Callers cast
 * the result to the implementation they use.
 */
public class SupportApiBu {
    private static final SupportApiBu INSTANCE = new SupportApiBu();

    private static final String[] UT = {"app.analytics2.UtAnalyticsTracker"};
    private static final String[] LOGGER = {"app.tlog.TLogLogger"};
    private static final String[] MTOP = {"app.core.biz.support.impl.mtop.MtopRequesterImpl",
            "app.mtop.impl.MtopRequesterImpl", "app.tvhelper.biz.support.impl.mtop.MtopRequesterImpl",
            "app.multiscreen.biz.support.impl.mtop.MtopRequesterImpl"};

    private final java.util.Map<String, Object> registered = new java.util.concurrent.ConcurrentHashMap<>();

    public static SupportApiBu api() {
        return INSTANCE;
    }

    public static SupportApiBu h0() {
        return INSTANCE;
    }

    public static SupportApiBu instance() {
        return INSTANCE;
    }

    /** Lets the bundle put in a service explicitly (role: orange, ut, logger, mtop). */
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
            o = com.yunos.tvhelper.youku.dlna.api.DlnaApiBu.singletonOf(name);
            if (o != null) {
                return (T) o;
            }
        }
        return null;
    }

    // ---- remote config ----

    @SuppressWarnings("unchecked")
    public <T> T orange() {
        Object o = registered.get("orange");
        return (T) (o != null ? o : Orange.instance);
    }

    public <T> T j() {
        return orange();
    }

    // ---- analytics ----

    public <T> T ut() {
        return lookup("ut", UT);
    }

    public <T> T utApi() {
        return ut();
    }

    public <T> T analytics() {
        return ut();
    }

    public <T> T d0() {
        return ut();
    }

    // ---- logging ----

    public <T> T logger() {
        return lookup("logger", LOGGER);
    }

    public <T> T tlog() {
        return logger();
    }

    public <T> T log() {
        return logger();
    }

    public <T> T getLogger() {
        return logger();
    }

    public <T> T getApiLogger() {
        return logger();
    }

    // ---- mtop ----

    public <T> T mtop() {
        return lookup("mtop", MTOP);
    }
}
