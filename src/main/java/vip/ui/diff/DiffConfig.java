/*
 * Empty generic type, used here only as a required non-null argument to NodeDiffCallback.
 */
package vip.ui.diff;

public class DiffConfig<T> {
}
