package app.main.detail.page.widget.touch;

/**
 * A container that can hold on to a touch gesture it did not handle itself, so touches do not
 * fall through it to the page below (while a half-screen card covers the page).
 */
public interface TouchHoldController {

    void setTouchHoldEnabled(boolean enabled);
}
