/*
 * Marker interface with no methods; DaldefenConfig keeps one in its callback field.
 */
package app.daldefen.callback;

public interface ConfigCallback {

}
