/*
 * Empty generic marker interface: it declares no methods, only the type parameter T.
 */
package ad.callback;

public interface AdCallback<T> {
}
