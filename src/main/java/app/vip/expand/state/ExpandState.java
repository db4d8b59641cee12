/*
 * Mutable holder for a single text value, with no behaviour of its own.
 */
package app.vip.expand.state;

public class ExpandState {
    public String text;
}
