/*
 * Rule contract: matches decides whether a rule applies to two inputs, and getCode turns them into
 * an integer code.
 */
package layout.rule;

public interface LayoutRule<T, S> {
    int getCode(T t, S s);

    boolean matches(T t, S s);
}
