/*
 * Logging contract with debug and error levels, where an error may also carry a Throwable.
 */
package c.q0.u2.api;

public interface Logger2 {
    void logd(String tag, String message);

    void loge(String tag, String message);

    void loge(String tag, String message, Throwable throwable);
}
