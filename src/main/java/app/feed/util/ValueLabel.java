/*
 * Pairs a value with a display label; CallbackSpan passes only the value to its callback.
 */
package app.feed.util;

public final class ValueLabel<T> {

    public T value;
    public String label;

    public ValueLabel(T value, String label) {
        this.value = value;
        this.label = label;
    }
}
