/*
 * A mutable holder for one string, with no behavior of its own.
 */
package text.holder;

public class TextHolder {
    public String text;
}
