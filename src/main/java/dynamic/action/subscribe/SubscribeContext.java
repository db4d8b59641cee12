/*
 * An empty type passed to the subscribe callbacks, each of which casts it to SubscribeState.
 */
package dynamic.action.subscribe;

public interface SubscribeContext {
}
