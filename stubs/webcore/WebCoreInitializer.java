// Stand-in for the UC/WindVane web core SDK's initialiser (webcore): the system WebView needs no
// separate core, so init only records that the web layer may now be used.
package webcore;

public class WebCoreInitializer {

    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
