/*
 * Single-method handler that takes a keyed event value and returns an object result.
 */
package app.ad.listener;

public interface EventHandler {

    public Object handleEvent(String key, Object val);
}
