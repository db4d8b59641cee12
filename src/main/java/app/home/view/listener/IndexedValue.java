/*
 * Pairs a value with an index; they start as -1 and null.
 */
package app.home.view.listener;

public class IndexedValue<T> {
    public int index = -1;
    public T value = null;
}
