package app.discover.content.helper;

/**
 * Told which child-mode setting the user picked in the settings bubble.
 */
public interface ChildModeListener {

    /** The user wants to set the child's age. */
    void onSetAgeClick();

    /** The user wants to set the viewing time limit. */
    void onSetTimeClick();
}
