package app.main.middleware.provider.backintercept;

import app.mellaren.listener.MellaRenPage;

import tools.reflect.Reflector;

/** Holds the back-key service once it is loaded. */
public class BackInterceptManager {

    public static BackInterceptProvider provider;

    private static BackInterceptProvider provider() {
        if (provider == null) {
            provider = (BackInterceptProvider) Reflector.on("com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl").create().target;
        }
        return provider;
    }

    public static boolean hasShownToday(String sceneId) {
        return provider().isShownToday(sceneId);
    }

    public static void register(MellaRenPage page) {
        provider().regist(page);
    }

    public static void unregister(MellaRenPage page) {
        provider().unregist(page);
    }

    /** True when the page's back-intercept screen was shown in place of going back. */
    public static boolean tryIntercept(MellaRenPage page) {
        return provider().interceptBack(page);
    }
}
