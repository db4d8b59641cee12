/*
 * Single-method callback that reloads an object's state on demand.
 */
package app.ad.config.store;

public interface Refreshable {
    void refresh();
}
