package app.middleware.aibehavior;

import java.util.Map;

/** The on-device behaviour service: custom user actions and its key/value store. */
public interface AiBehaviorProvider {

    void trackCustomedAction(String scene, String pageName, String action, String actionName,
                             String page, Map params);

    void daiKvStoreagePut(String namespace, String key, String value);
}
