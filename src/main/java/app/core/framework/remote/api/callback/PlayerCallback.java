/*
 * Declares a callback interface with no methods.
 */
package app.core.framework.remote.api.callback;

public interface PlayerCallback {
}
