// Stand-in for the WindVane web container SDK's monitor registry (obfuscated d.c.b.r): the JS
// bridge monitor; none is set in this app (null).
package d.c.b.r;

public class o_2 {

    /** Hears the results of JS bridge calls and registrations. */
    public interface JsBridgeMonitor {
        void onJsBridgeReturn(String name, String action, String result, String detail, String data);
    }

    private static JsBridgeMonitor jsBridgeMonitor;

    public static JsBridgeMonitor getJsBridgeMonitor() {
        return jsBridgeMonitor;
    }
}
