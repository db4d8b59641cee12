/*
 * Empty interface that declares no methods.
 */
package app.detail.tab;

public interface TabEventListener {
}
