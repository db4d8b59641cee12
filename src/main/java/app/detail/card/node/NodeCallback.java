/*
 * Empty generic interface over a node type; it declares no methods.
 */
package app.detail.card.node;

public interface NodeCallback<NODE> {
}
