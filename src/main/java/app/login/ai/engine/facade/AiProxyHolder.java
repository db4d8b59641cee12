package app.login.ai.engine.facade;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The switches of the on-device pipeline the home page feeds with its visible range
 * (MpPreloadController): whether it is updated when the list comes to rest, and on every scroll
 * step. Both are read from the home's interactive remote config each time they are asked.
 */
public class AiProxyHolder {
    public static final String NAMESPACE = "interactive_android_orange";
    private static final AiProxyHolder INSTANCE = new AiProxyHolder();

    public static AiProxyHolder getInstance() {
        return INSTANCE;
    }

    /** On unless the config turns it off. */
    public boolean isUpdateOnIdleEnabled() {
        return "1".equals(OrangeConfigImpl.a.a(NAMESPACE, "mp_update_on_idle", "1"));
    }

    /** Off unless the config turns it on. */
    public boolean isUpdateOnScrollEnabled() {
        return "1".equals(OrangeConfigImpl.a.a(NAMESPACE, "mp_update_on_scroll", "0"));
    }
}
