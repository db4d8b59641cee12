/*
 * Mutable holder that pairs a text value with an enabled flag.
 */
package app.state;

public class StateHolder {
    public String text;
    public boolean enabled;
}
