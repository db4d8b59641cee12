/*
 * Carries one flag; while false, the window wrapper offers the overlay canvas no touches.
 */
package app.layer.window;

public class ViewState {
    public boolean enabled;
}
