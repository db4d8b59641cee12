/*
 * Adds no methods of its own and inherits the four activity lifecycle callbacks.
 */
package app.ad.listener;

public interface LifecycleAwareListener extends LifecycleCallbacks {
}
