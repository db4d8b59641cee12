/*
 * Wraps one mutable value of any type in a public field.
 */
package app.holder;

public final class Holder<T> {

    // fields

    public T value;
}
