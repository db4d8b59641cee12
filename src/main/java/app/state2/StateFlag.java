/*
 * Empty marker interface that declares no methods or constants.
 */
package app.state2;

public interface StateFlag {
}
