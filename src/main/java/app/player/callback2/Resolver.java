/*
 * Turns a string into a value of the type V chosen by the caller.
 */
package app.player.callback2;

public interface Resolver<V> {
	V resolve(String s);
}
