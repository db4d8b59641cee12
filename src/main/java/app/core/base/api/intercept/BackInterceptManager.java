package app.core.base.api.intercept;

import android.util.Log;

import app.core.middleware.api.child.ChildComponent;
import tools.reflect.Reflector;

/**
 * Reaches the child (kids mode) component for the detail page request. Its implementation is
 * made on first use from its class name, as the app's other middleware providers are.
 */
public class BackInterceptManager {

    private static final String IMPL_CLASS = "com.youku.middlewareservice_impl.provider.child.ChildComponentProviderImpl";

    private static volatile ChildComponent instance;

    /** The child component; throws when its implementation cannot be made. */
    public static ChildComponent getInstance() {
        if (instance == null) {
            synchronized (BackInterceptManager.class) {
                if (instance == null) {
                    try {
                        instance = (ChildComponent) Reflector.on(IMPL_CLASS).create().target;
                    } catch (Throwable e) {
                        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + IMPL_CLASS, e);
                        throw new IllegalStateException("no child component", e);
                    }
                }
            }
        }
        return instance;
    }
}
