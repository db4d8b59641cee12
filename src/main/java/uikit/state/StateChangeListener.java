/*
 * Empty interface that declares no methods for implementors.
 */
package uikit.state;

public interface StateChangeListener {
}
