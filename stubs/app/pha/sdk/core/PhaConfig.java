// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.pha.sdk.core): its setup: the
// app's parameters and the providers the container asks for accounts, storage, network and so on.
package app.pha.sdk.core;

import java.util.Map;

public class PhaConfig {
    public static Object serviceFactory;
    public static Object loader;
    public static Object environment;

    public Map<String, Object> params;
    public Object accountProvider;
    public Object storageProvider;
    public Object networkProvider;
    public Object imageProvider;
    public Object locationProvider;
    public Object cacheProvider;
    public Object fileProvider;
    public Object navigatorProvider;
    public Object bridgeConstants;
}
