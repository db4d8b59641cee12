// Stand-in for the network traffic scheduling library (okhttp3.net.core, outside SDK): where the
// scheduler reads its switches.
package okhttp3.net.core;

public interface TrafficConfig {
    /** The value of the switch key, or defaultValue. */
    String get(String key, String defaultValue);
}
