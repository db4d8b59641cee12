/*
 * Single-method hook that SelectionListener calls on each feedback selection.
 */
package app.feedback;

public interface SelectionCallback {
    public void callback();
}
