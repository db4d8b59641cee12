/*
 * A single refresh callback for components that can be refreshed.
 */
package vip.ui.model;

public interface Refreshable {
    void refresh();
}
