/*
 * Generic one-way conversion from a T1 value to a T2 value.
 */
package app.vip.center;

public interface Converter<T1, T2> {
    T2 convert(T1 t1);
}
